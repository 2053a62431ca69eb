package com.gartalia.file.rpc;

import org.apache.b.a_2;
import org.apache.b.e.a_2.c;
import org.apache.b.e_2;
import org.apache.b.f_2;

/**
 * Completes one asynchronous Ping call by writing its reply or an error back to the same frame,
 * tagged with the caller's request id.
 */
class StringReplyHandler implements org.apache.b.a.a_2<String> {
	StringReplyHandler(ControlService.AsyncProcessor.PingFunction perhapsAfunction,
			a_2 writer, c buffer,
			int i) {
		this.owner = perhapsAfunction;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = i;
	}

	final ControlService.AsyncProcessor.PingFunction owner;

	final a_2 writer;

	final c frame;

	final int requestId;

	@Override
	public void a(String o) {
		ControlService.PingResult result = new ControlService.PingResult();
		result.success = o;
		try {
			// Message type 2 carries a normal result; a failed write is logged and the frame
			// closed.
			writer.a(frame, result, (byte) 2, requestId);
		} catch (Exception e) {
			ControlService.AsyncProcessor.LOGGER.e("Exception writing to internal frame buffer", e);
			frame.g();
		}

	}

	@Override
	public void a(Exception error) {
		// The result object is built and dropped; only the generic error message is sent.
		new ControlService.PingResult();
		f_2 msg;

		msg = (f_2) new e_2(
				6, error.getMessage());

		try {
			// Type 3 marks an application error reply, built from the exception message, which may
			// be null.
			writer.a(frame, msg, (byte) 3, requestId);
		} catch (Exception e) {
			ControlService.AsyncProcessor.LOGGER.e("Exception writing to internal frame buffer", e);
			frame.g();
		}
	}
}
