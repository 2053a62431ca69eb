package com.gartalia.file.rpc;

import org.apache.b.a_2;
import org.apache.b.e.a_2.c;
import org.apache.b.e_2;
import org.apache.b.f_2;

/**
 * Completes one asynchronous Stop call, writing an empty result on success or an error reply on
 * failure.
 */
class VoidReplyHandler implements org.apache.b.a.a_2<java.lang.Void> {
	VoidReplyHandler(ControlService.AsyncProcessor.StopFunction perhapsAfunction,
			a_2 writer, c buffer,
			int i) {
		this.owner = perhapsAfunction;
		this.writer = writer;
		this.frame = buffer;
		this.requestId = i;
	}

	final ControlService.AsyncProcessor.StopFunction owner;

	final a_2 writer;

	final c frame;

	final int requestId;

	@Override
	public void a(Void o) {
		ControlService.StopResult result = new ControlService.StopResult();
		try {
			// The result has no fields set, so the reply only signals completion; type 2 marks a
			// normal reply.
			writer.a(frame, result, (byte) 2, requestId);
		} catch (Exception e) {
			ControlService.AsyncProcessor.LOGGER.e("Exception writing to internal frame buffer", e);
			frame.g();
		}

	}

	@Override
	public void a(Exception error) {
		// This result object is never used; every failure goes out as a generic error message.
		new ControlService.StopResult();
		f_2 msg;

		msg = (f_2) new e_2(
				6, error.getMessage());

		try {
			// Type 3 marks the error reply; a write failure is logged and the frame closed.
			writer.a(frame, msg, (byte) 3, requestId);
		} catch (Exception e) {
			ControlService.AsyncProcessor.LOGGER.e("Exception writing to internal frame buffer", e);
			frame.g();
		}
	}
}
