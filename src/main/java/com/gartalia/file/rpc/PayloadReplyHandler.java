package com.gartalia.file.rpc;

import org.apache.b.a_2;
import org.apache.b.e.a_2.c;
import org.apache.b.e_2;
import org.apache.b.f_2;

/**
 * Completes one asynchronous create-directory call, replying on the owning frame with the matching
 * request id.
 */
class PayloadReplyHandler implements org.apache.b.a.a_2<com.gartalia.cloud.ResMsg> {
	PayloadReplyHandler(
			DirectoryService.AsyncProcessor.AsyncCreateDirectoryOperation AsyncCreateDirectoryOperation,
			a_2 writer, c buffer,
			int i) {
		this.owner = AsyncCreateDirectoryOperation;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = i;
	}

	final DirectoryService.AsyncProcessor.AsyncCreateDirectoryOperation owner;

	final a_2 writer;

	final c frame;

	final int requestId;

	@Override
    public void a(com.gartalia.cloud.ResMsg o) {
		DirectoryService.CreateDirectoryResult result = new DirectoryService.CreateDirectoryResult();
		result.success = o;
		try {
			// A write failure cannot be reported to the caller, so it is logged and the frame
			// closed.
			writer.a(frame, result, (byte) 2, requestId);
		} catch (Exception e) {
			DirectoryService.AsyncProcessor.logger.e("Exception writing to internal frame buffer", e);
			frame.g();
		}

	}

	@Override
    public void a(Exception error) {
		DirectoryService.CreateDirectoryResult result = new DirectoryService.CreateDirectoryResult();
		f_2 msg;
		byte type;
		// A CloudException is part of the declared result, so it travels as a normal type 2 reply
		// with ex set.
		if (error instanceof com.gartalia.cloud.CloudException) {
			result.ex = (com.gartalia.cloud.CloudException) error;
			result.setExIsSet(true);
			msg = result;
			type = 2;
		} else {
			// Any other exception becomes a generic error reply of type 3 carrying only its
			// message.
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
