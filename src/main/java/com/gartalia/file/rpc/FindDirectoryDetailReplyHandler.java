/*
 * Delivers the result of an asynchronous find-directory-detail lookup back to the client. The
 * directory processor creates this callback with the request's frame buffer and sequence id. The
 * service code then calls onComplete with the ResMsg it found or onError with what went wrong, and
 * each path writes one Thrift message.
 */
package com.gartalia.file.rpc;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.protocol.TMessageType;

class FindDirectoryDetailReplyHandler implements org.apache.thrift.async.AsyncMethodCallback<com.gartalia.cloud.ResMsg> {
	FindDirectoryDetailReplyHandler(
			DirectoryService.AsyncProcessor.AsyncFindDirectoryDetailOperation function, AsyncProcessFunction writer,
			AsyncFrameBuffer buffer,
			int seqid) {
		this.owner = function;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = seqid;
	}

	final DirectoryService.AsyncProcessor.AsyncFindDirectoryDetailOperation owner;

	final AsyncProcessFunction writer;

	final AsyncFrameBuffer frame;

	final int requestId;

	@Override
    public void onComplete(com.gartalia.cloud.ResMsg o) {
		DirectoryService.FindDirectoryDetailResult result = new DirectoryService.FindDirectoryDetailResult();
		// The ResMsg is stored as the success value and sent as REPLY.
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
		DirectoryService.FindDirectoryDetailResult result = new DirectoryService.FindDirectoryDetailResult();
		TBase msg;
		byte type;
		// A CloudException keeps its type inside the result struct; any other exception is
		// flattened into an INTERNAL_ERROR TApplicationException sent as EXCEPTION.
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
			// Closing the frame buffer drops the connection when the reply could not be written.
			DirectoryService.AsyncProcessor.logger.error("Exception writing to internal frame buffer", e);
			frame.close();
		}
	}
}
