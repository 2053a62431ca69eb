/*
 * Answers an asynchronous delete-file operation from the directory service over Thrift. The
 * response type here is DeleteFileResponse. The callback holds the request's frame buffer and
 * sequence id and turns a ResMsg or an exception into one written message.
 */
package com.gartalia.file.rpc;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.protocol.TMessageType;

class DeleteFileReplyHandler implements org.apache.thrift.async.AsyncMethodCallback<com.gartalia.cloud.ResMsg> {
	DeleteFileReplyHandler(
			DirectoryService.AsyncProcessor.AsyncDeleteFileOperation function, AsyncProcessFunction writer,
			AsyncFrameBuffer buffer,
			int seqid) {
		this.owner = function;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = seqid;
	}

	final DirectoryService.AsyncProcessor.AsyncDeleteFileOperation owner;

	final AsyncProcessFunction writer;

	final AsyncFrameBuffer frame;

	/**
	 * Must match the incoming call's sequence id for the client to accept the reply.
	 */
	final int requestId;

	@Override
    public void onComplete(com.gartalia.cloud.ResMsg o) {
		DirectoryService.DeleteFileResponse result = new DirectoryService.DeleteFileResponse();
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
		DirectoryService.DeleteFileResponse result = new DirectoryService.DeleteFileResponse();
		TBase msg;
		byte type;
		// A CloudException is sent inside DeleteFileResponse as a REPLY, so the client rethrows it
		// as that type; other exceptions lose their type and arrive as an INTERNAL_ERROR
		// application exception.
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
			// When even the response cannot be written, the frame buffer is closed after logging.
			DirectoryService.AsyncProcessor.logger.error("Exception writing to internal frame buffer", e);
			frame.close();
		}
	}
}
