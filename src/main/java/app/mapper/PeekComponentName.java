package app.mapper;

import android.content.ComponentName;

import app.core.stack.ComponentStack;

import j.a.j0.g_2;

/**
 * Maps a ComponentStack to its top ComponentName without removing it, or null when the stack is
 * empty.
 */
public final class PeekComponentName implements g_2 {
    public static final PeekComponentName INSTANCE = new PeekComponentName();

    @Override // j.a.j0.g_2
    public final Object apply(Object obj) {
        ComponentStack componentStack = (ComponentStack) obj;
        // Checked first because peek on an empty Stack throws rather than returning null.
        if (componentStack.stack.isEmpty()) {
            return null;
        }
        return (ComponentName) componentStack.stack.peek();
    }
}
