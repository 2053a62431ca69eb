/*
 * Answers an asynchronous ping with a Thrift response. onComplete puts the returned String into
 * PingResult and sends it as REPLY under the request's sequence id. onError has no typed-error
 * branch, so every failure goes out as a TApplicationException.
 */
package com.gartalia.file.rpc;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.protocol.TMessageType;

class StringReplyHandler implements org.apache.thrift.async.AsyncMethodCallback<String> {
	StringReplyHandler(PingStopService.AsyncProcessor.Ping function,
			AsyncProcessFunction writer, AsyncFrameBuffer buffer,
			int seqid) {
		this.owner = function;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = seqid;
	}

	final PingStopService.AsyncProcessor.Ping owner;

	final AsyncProcessFunction writer;

	final AsyncFrameBuffer frame;

	final int requestId;

	@Override
	public void onComplete(String o) {
		PingStopService.PingResult result = new PingStopService.PingResult();
		result.success = o;
		try {
			writer.sendResponse(frame, result, TMessageType.REPLY, requestId);
		} catch (Exception e) {
			PingStopService.AsyncProcessor.LOGGER.error("Exception writing to internal frame buffer", e);
			frame.close();
		}

	}

	@Override
	public void onError(Exception error) {
		new PingStopService.PingResult();
		TBase msg;

		// Every error, whatever its class, is reported as INTERNAL_ERROR with the exception's
		// message and written with message type EXCEPTION.
		msg = (TBase) new TApplicationException(
				TApplicationException.INTERNAL_ERROR, error.getMessage());

		try {
			writer.sendResponse(frame, msg, TMessageType.EXCEPTION, requestId);
		} catch (Exception e) {
			PingStopService.AsyncProcessor.LOGGER.error("Exception writing to internal frame buffer", e);
			// If the response cannot be written, the failure is logged and the frame buffer
			// closed.
			frame.close();
		}
	}
}
