package com.gartalia.file.rpc;

import org.apache.b.a_2;
import org.apache.b.e.a_2.c;
import org.apache.b.e_2;
import org.apache.b.f_2;

/**
 * Completes one asynchronous get-file-detail call, replying on its frame under the original
 * request id.
 */
class GetFileDetailReplyHandler implements org.apache.b.a.a_2<com.gartalia.cloud.ResMsg> {
	GetFileDetailReplyHandler(
			FileService.AsyncProcessor.AsyncGetFileDetail perhapsAfunction, a_2 writer, c buffer,
			int i) {
		this.owner = perhapsAfunction;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = i;
	}

	final FileService.AsyncProcessor.AsyncGetFileDetail owner;

	final a_2 writer;

	final c frame;

	final int requestId;

	@Override
    public void a(com.gartalia.cloud.ResMsg o) {
		FileService.GetFileDetailResult result = new FileService.GetFileDetailResult();
		result.success = o;
		try {
			// Type 2 marks a normal reply; a failed write is logged and the frame closed.
			writer.a(frame, result, (byte) 2, requestId);
		} catch (Exception e) {
			FileService.AsyncProcessor.logger.e("Exception writing to internal frame buffer", e);
			frame.g();
		}

	}

	@Override
    public void a(Exception error) {
		FileService.GetFileDetailResult result = new FileService.GetFileDetailResult();
		f_2 msg;
		byte type;
		// A CloudException is returned inside the result as a type 2 reply.
		if (error instanceof com.gartalia.cloud.CloudException) {
			result.ex = (com.gartalia.cloud.CloudException) error;
			result.setExIsSet(true);
			msg = result;
			type = 2;
		} else {
			// Other exceptions keep only their message, possibly null, and are sent as a type 3
			// error.
			msg = (f_2) new e_2(
					6, error.getMessage());
			type = 3;
		}

		try {
			writer.a(frame, msg, type, requestId);
		} catch ( Exception e ) {
			FileService.AsyncProcessor.logger.e("Exception writing to internal frame buffer", e);
			frame.g();
		}
	}
}
