/*
 * Stateless shared consumer that calls onBack on its argument, which must be a ToolbarCallbacks or
 * the cast throws.
 */
package app.post.detail;

import app.cast.section.ToolbarCallbacks;

import java8.util.function.Consumer;

public final class DisposeConsumer implements Consumer {

	public DisposeConsumer() {
	}

	public void accept(Object obj) {
		obj = ((ToolbarCallbacks) obj);
		((ToolbarCallbacks) obj).onBack();
	}

	public static final DisposeConsumer INSTANCE = new DisposeConsumer();
}
