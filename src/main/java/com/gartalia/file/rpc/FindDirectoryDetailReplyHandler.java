package com.gartalia.file.rpc;

import org.apache.b.a_2;
import org.apache.b.e.a_2.c;
import org.apache.b.e_2;
import org.apache.b.f_2;

/**
 * Completes one asynchronous find-directory-detail call, replying on the owning frame under the
 * original request id.
 */
class FindDirectoryDetailReplyHandler implements org.apache.b.a.a_2<com.gartalia.cloud.ResMsg> {
	FindDirectoryDetailReplyHandler(
			DirectoryService.AsyncProcessor.AsyncFindDirectoryDetailOperation perhapsAfunction, a_2 writer,
			c buffer,
			int i) {
		this.owner = perhapsAfunction;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = i;
	}

	final DirectoryService.AsyncProcessor.AsyncFindDirectoryDetailOperation owner;

	final a_2 writer;

	final c frame;

	final int requestId;

	@Override
    public void a(com.gartalia.cloud.ResMsg o) {
		DirectoryService.FindDirectoryDetailResult result = new DirectoryService.FindDirectoryDetailResult();
		result.success = o;
		try {
			// Type 2 marks a normal reply; a failed write is logged and the frame closed.
			writer.a(frame, result, (byte) 2, requestId);
		} catch (Exception e) {
			DirectoryService.AsyncProcessor.logger.e("Exception writing to internal frame buffer", e);
			frame.g();
		}

	}

	@Override
    public void a(Exception error) {
		DirectoryService.FindDirectoryDetailResult result = new DirectoryService.FindDirectoryDetailResult();
		f_2 msg;
		byte type;
		// A CloudException goes back as the result's ex field with type 2, not as a protocol
		// error.
		if (error instanceof com.gartalia.cloud.CloudException) {
			result.ex = (com.gartalia.cloud.CloudException) error;
			result.setExIsSet(true);
			msg = result;
			type = 2;
		} else {
			// Other exceptions keep only their message, possibly null, and are sent with type 3.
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
