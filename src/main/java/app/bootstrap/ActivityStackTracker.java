/*
 * Keeps a stack of activity component names, pushing on create and popping on destroy, while the
 * inherited callbacks keep logging through super.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;

import java.util.Stack;

/**
 * Helper class for tracking composition of the activity stack
 */
public class ActivityStackTracker extends ActivityLogger {

    /**
     * Destroy removes the most recent entry whichever activity was destroyed, so entries match
     * activities only in creation order.
     */
    public Stack<ComponentName> componentStack = new Stack<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        componentStack.push(activity.getComponentName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        // Stack.pop on an empty stack throws EmptyStackException, so a destroy with no earlier
        // push is ignored.
        if (!componentStack.isEmpty()) {
            componentStack.pop();
        }
    }
}
