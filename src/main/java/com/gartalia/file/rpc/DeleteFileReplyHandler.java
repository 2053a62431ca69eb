package com.gartalia.file.rpc;

import org.apache.b.a_2;
import org.apache.b.e.a_2.c;
import org.apache.b.e_2;
import org.apache.b.f_2;

/**
 * Completes one asynchronous delete-file call on the frame it came from, using the saved request
 * id.
 */
class DeleteFileReplyHandler implements org.apache.b.a.a_2<com.gartalia.cloud.ResMsg> {
	DeleteFileReplyHandler(
			DirectoryService.AsyncProcessor.AsyncDeleteFileOperation perhapsAfunction, a_2 writer,
			c buffer,
			int i) {
		this.owner = perhapsAfunction;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = i;
	}

	final DirectoryService.AsyncProcessor.AsyncDeleteFileOperation owner;

	final a_2 writer;

	final c frame;

	final int requestId;

	@Override
    public void a(com.gartalia.cloud.ResMsg o) {
		DirectoryService.DeleteFileResponse result = new DirectoryService.DeleteFileResponse();
		result.success = o;
		try {
			// Type 2 marks a normal reply; on a write failure the frame is closed after logging.
			writer.a(frame, result, (byte) 2, requestId);
		} catch (Exception e) {
			DirectoryService.AsyncProcessor.logger.e("Exception writing to internal frame buffer", e);
			frame.g();
		}

	}

	@Override
    public void a(Exception error) {
		DirectoryService.DeleteFileResponse result = new DirectoryService.DeleteFileResponse();
		f_2 msg;
		byte type;
		// CloudException is sent inside the result as a normal reply so the client sees the typed
		// error.
		if (error instanceof com.gartalia.cloud.CloudException) {
			result.ex = (com.gartalia.cloud.CloudException) error;
			result.setExIsSet(true);
			msg = result;
			type = 2;
		} else {
			// Other exceptions are reduced to their message in a type 3 error reply.
			msg = (f_2) new e_2(
					6, error.getMessage());
			type = 3;
		}

		try {
			writer.a(frame, msg, type, requestId);
		} catch (Exception e) {
			DirectoryService.AsyncProcessor.logger.e("Exception writing to internal frame buffer", e);
			frame.g();
		}
	}
}
