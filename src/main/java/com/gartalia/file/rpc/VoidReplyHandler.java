/*
 * Answers an asynchronous stop call, which returns no value. onComplete ignores its Void argument
 * and sends an empty StopResult as REPLY, which the client needs to see the call finish. onError
 * reports every failure as a TApplicationException.
 */
package com.gartalia.file.rpc;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.protocol.TMessageType;

class VoidReplyHandler implements org.apache.thrift.async.AsyncMethodCallback<java.lang.Void> {
	VoidReplyHandler(PingStopService.AsyncProcessor.Stop function,
			AsyncProcessFunction writer, AsyncFrameBuffer buffer,
			int seqid) {
		this.owner = function;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = seqid;
	}

	final PingStopService.AsyncProcessor.Stop owner;

	final AsyncProcessFunction writer;

	final AsyncFrameBuffer frame;

	final int requestId;

	@Override
	public void onComplete(Void o) {
		PingStopService.StopResult result = new PingStopService.StopResult();
		try {
			writer.sendResponse(frame, result, TMessageType.REPLY, requestId);
		} catch (Exception e) {
			PingStopService.AsyncProcessor.LOGGER.error("Exception writing to internal frame buffer", e);
			frame.close();
		}

	}

	@Override
	public void onError(Exception error) {
		new PingStopService.StopResult();
		TBase msg;

		// No exception type is singled out here: each error becomes INTERNAL_ERROR with its
		// message, sent as EXCEPTION.
		msg = (TBase) new TApplicationException(
				TApplicationException.INTERNAL_ERROR, error.getMessage());

		try {
			writer.sendResponse(frame, msg, TMessageType.EXCEPTION, requestId);
		} catch (Exception e) {
			// A write failure is logged and the frame buffer closed.
			PingStopService.AsyncProcessor.LOGGER.error("Exception writing to internal frame buffer", e);
			frame.close();
		}
	}
}
