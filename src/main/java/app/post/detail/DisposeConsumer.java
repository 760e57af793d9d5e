package app.post.detail;

import app.cast.section.ToolbarCallbacks;

import j.a.j0.d;

public final class DisposeConsumer implements d {

	public DisposeConsumer() {
	}

	public void accept(Object obj) {
		// Sends a back action to the given toolbar callbacks.
		obj = ((ToolbarCallbacks) obj);
		((ToolbarCallbacks) obj).onBack();
	}

	public static final DisposeConsumer INSTANCE = new DisposeConsumer();
}
