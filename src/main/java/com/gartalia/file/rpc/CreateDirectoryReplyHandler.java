/*
 * Reports the result of an asynchronous create-directory operation to the waiting Thrift client.
 * The directory processor passes this callback, holding the request's frame buffer and sequence
 * id, to the service code. Completion and failure each produce a single write through writer, and
 * a failed write tears the connection down.
 */
package com.gartalia.file.rpc;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.protocol.TMessageType;

class CreateDirectoryReplyHandler implements org.apache.thrift.async.AsyncMethodCallback<com.gartalia.cloud.ResMsg> {
	CreateDirectoryReplyHandler(
			DirectoryService.AsyncProcessor.AsyncCreateDirectoryOperation function,
			AsyncProcessFunction writer, AsyncFrameBuffer buffer,
			int seqid) {
		this.owner = function;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = seqid;
	}

	final DirectoryService.AsyncProcessor.AsyncCreateDirectoryOperation owner;

	final AsyncProcessFunction writer;

	final AsyncFrameBuffer frame;

	final int requestId;

	@Override
    public void onComplete(com.gartalia.cloud.ResMsg o) {
		DirectoryService.CreateDirectoryResult result = new DirectoryService.CreateDirectoryResult();
		// The returned ResMsg becomes the success field of CreateDirectoryResult and is sent as
		// REPLY.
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
		DirectoryService.CreateDirectoryResult result = new DirectoryService.CreateDirectoryResult();
		TBase msg;
		byte type;
		// Only CloudException is carried inside the result struct, so the client sees it as the
		// call's declared error; others surface as a generic INTERNAL_ERROR with the exception's
		// message.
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
			frame.close();
		}
	}
}
