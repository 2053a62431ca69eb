package com.gartalia.file.rpc;

import org.apache.b.a_2;
import org.apache.b.e.a_2.c;
import org.apache.b.e_2;
import org.apache.b.f_2;

/**
 * Completes one asynchronous search-directory call, replying on the owning frame under the
 * original request id.
 */
class SearchDirectoryReplyHandler implements org.apache.b.a.a_2<com.gartalia.cloud.ResMsg> {

	SearchDirectoryReplyHandler(
			DirectoryService.AsyncProcessor.AsyncSearchDirectoryOperation AsyncSearchDirectoryOperation,
			a_2 writer, c buffer,
			int i) {
		this.owner = AsyncSearchDirectoryOperation;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = i;
	}

	final DirectoryService.AsyncProcessor.AsyncSearchDirectoryOperation owner;

	final a_2 writer;

	final c frame;

	final int requestId;

	@Override
    public void a(com.gartalia.cloud.ResMsg o) {
		DirectoryService.SearchDirectoryResult result = new DirectoryService.SearchDirectoryResult();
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
		DirectoryService.SearchDirectoryResult result = new DirectoryService.SearchDirectoryResult();
		f_2 msg;
		byte type;
		// A CloudException goes back inside the result with type 2 so the client gets the typed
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
