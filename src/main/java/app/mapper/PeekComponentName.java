package app.mapper;

import android.content.ComponentName;

import app.bootstrap.ActivityStackTracker;

import java8.util.function.Function;

/**
 * Maps an ActivityStackTracker to its top ComponentName without removing it, or null when the stack is
 * empty.
 */
public final class PeekComponentName implements Function {
    public static final PeekComponentName INSTANCE = new PeekComponentName();

    @Override // java8.util.function.Function
    public final Object apply(Object obj) {
        ActivityStackTracker componentStack = (ActivityStackTracker) obj;
        // Checked first because peek on an empty Stack throws rather than returning null.
        if (componentStack.componentStack.isEmpty()) {
            return null;
        }
        return componentStack.componentStack.peek();
    }
}
