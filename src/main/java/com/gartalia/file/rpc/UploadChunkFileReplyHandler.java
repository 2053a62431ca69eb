/*
 * Writes the response for an asynchronous chunk upload once the file service finishes with it. The
 * callback holds the request's frame buffer and sequence id. onComplete sends the returned ResMsg
 * in UploadChunkFileResult, and onError sends either that struct with a CloudException or a
 * generic application exception.
 */
package com.gartalia.file.rpc;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.server.AbstractNonblockingServer.AsyncFrameBuffer;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.protocol.TMessageType;

class UploadChunkFileReplyHandler implements org.apache.thrift.async.AsyncMethodCallback<com.gartalia.cloud.ResMsg> {
	UploadChunkFileReplyHandler(
			FileService.AsyncProcessor.AsyncUploadChunkFile function, AsyncProcessFunction writer, AsyncFrameBuffer buffer,
			int seqid) {
		this.owner = function;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = seqid;
	}

	final FileService.AsyncProcessor.AsyncUploadChunkFile owner;

	final AsyncProcessFunction writer;

	final AsyncFrameBuffer frame;

	/**
	 * Reused as the sequence id of the reply, which is how the client matches it to the upload
	 * call.
	 */
	final int requestId;

	@Override
    public void onComplete(com.gartalia.cloud.ResMsg o) {
		FileService.UploadChunkFileResult result = new FileService.UploadChunkFileResult();
		result.success = o;
		try {
			writer.sendResponse(frame, result, TMessageType.REPLY, requestId);
		} catch (Exception e) {
			FileService.AsyncProcessor.logger.error("Exception writing to internal frame buffer", e);
			frame.close();
		}

	}

	@Override
    public void onError(Exception error) {
		FileService.UploadChunkFileResult result = new FileService.UploadChunkFileResult();
		TBase msg;
		byte type;
		// Only CloudException is kept as a typed error; any other failure becomes INTERNAL_ERROR
		// with the original message.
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
		} catch ( Exception e ) {
			// Logged, then the frame buffer is closed.
			FileService.AsyncProcessor.logger.error("Exception writing to internal frame buffer", e);
			frame.close();
		}
	}
}
