/*
 * Starts from the i(4, null) result of a default instance that must fail j(), and hands that
 * working message out from build and clone. ensureMutable swaps in a fresh copy filled through
 * jh6.c whenever j() is false on the current message.
 */
package unnamed;

public abstract class GeneratedMessageBuilder implements Cloneable {
	public final rg6 defaultInstance;
	public rg6 message;

	public GeneratedMessageBuilder(final rg6 defaultInstance) {
		this.defaultInstance = defaultInstance;
		if (defaultInstance.j()) {
			ErrorDispatcher.throwIllegalArgumentMessage(
					"Default instance must be immutable.");
			throw null;
		}
		this.message = (rg6) defaultInstance.i(4, null);
	}

	public final void ensureMutable() {
		if (!message.j()) {
			final rg6 original = message;
			final rg6 copy = (rg6) defaultInstance.i(4, null);
			jh6.c.a(copy.getClass()).c(copy, original);
			message = copy;
		}
	}

	public final rg6 build() {
		rg6 msg = message;
		if (msg.j()) {
			jh6.c.a(msg.getClass()).h(msg);
			msg.k();
			msg = message;
		}
		boolean isInitialized = true;
		byte state = (Byte) msg.i(1, null);
		// A state byte of 1 passes and 0 throws below. Any other value is settled by the g check
		// through jh6.c, whose outcome is recorded by passing msg or null to i(2, ...).
		if (state != 1) {
			if (state == 0) {
				isInitialized = false;
			} else {
				isInitialized = jh6.c.a(msg.getClass()).g(msg);
				msg.i(2, isInitialized ? msg : null);
			}
		}
		if (!isInitialized) {
			throw new UninitializedMessageStateException("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
		}
		return msg;
	}

	@Override
	public final Object clone() {
		final GeneratedMessageBuilder builder = 
			(GeneratedMessageBuilder) defaultInstance.i(5, null);
		rg6 msg = message;
		if (msg.j()) {
			jh6.c.a(msg.getClass()).h(msg);
			msg.k();
			msg = message;
		}
		builder.message = msg;

		return builder;
	}
}
