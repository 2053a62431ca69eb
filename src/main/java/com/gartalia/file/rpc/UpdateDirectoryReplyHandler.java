/*
 * Delivers the outcome of an asynchronous update-directory operation to the Thrift client that
 * asked for it. Each instance is tied to one request by its frame buffer and sequence id. The
 * service code calls onComplete with a ResMsg or onError with an exception, and either path writes
 * one UpdateDirectoryResult or application exception.
 */
package com.gartalia.file.rpc;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.protocol.TMessageType;

class UpdateDirectoryReplyHandler implements org.apache.thrift.async.AsyncMethodCallback<com.gartalia.cloud.ResMsg> {
	UpdateDirectoryReplyHandler(
			DirectoryService.AsyncProcessor.AsyncUpdateDirectoryOperation function,
			AsyncProcessFunction writer, AsyncFrameBuffer buffer,
			int seqid) {
		this.owner = function;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = seqid;
	}

	final DirectoryService.AsyncProcessor.AsyncUpdateDirectoryOperation owner;

	final AsyncProcessFunction writer;

	final AsyncFrameBuffer frame;

	final int requestId;

	@Override
    public void onComplete(com.gartalia.cloud.ResMsg o) {
		DirectoryService.UpdateDirectoryResult result = new DirectoryService.UpdateDirectoryResult();
		result.success = o;
		try {
			writer.sendResponse(frame, result, TMessageType.REPLY, requestId);
		} catch (Exception e) {
			DirectoryService.AsyncProcessor.logger.error("Exception writing to internal frame buffer", e);
			frame.close();
		}

	}

	@Override
    public void onError(Exception error) {
		DirectoryService.UpdateDirectoryResult result = new DirectoryService.UpdateDirectoryResult();
		TBase msg;
		byte type;
		// The branch picks the message type: a CloudException is set on the result and sent as
		// REPLY so the client gets the typed error, while other exceptions become INTERNAL_ERROR
		// sent as EXCEPTION.
		if (error instanceof com.gartalia.cloud.CloudException) {
			result.ex = (com.gartalia.cloud.CloudException) error;
			result.setExIsSet(true);
			msg = result;
			type = TMessageType.REPLY;
		} else {
			msg = (TBase) new TApplicationException(
					TApplicationException.INTERNAL_ERROR, error.getMessage());
			type = TMessageType.EXCEPTION;
		}

		try {
			writer.sendResponse(frame, msg, type, requestId);
		} catch (Exception e) {
			DirectoryService.AsyncProcessor.logger.error("Exception writing to internal frame buffer", e);
			// Closing the frame buffer ends the connection after a failed write.
			frame.close();
		}
	}
}
