/*
 * Stand-in for Amazon's platform metrics service, which no registry serves and this device lacks:
 * getInstance finds no metrics service and answers null. Only the members the app calls are here.
 */
package com.amazon.client.metrics;

import android.content.Context;

public final class AndroidMetricsFactoryImpl {

    private AndroidMetricsFactoryImpl() {
    }

    /** No metrics service runs on this device. */
    public static MetricsFactory getInstance(Context context) {
        return null;
    }
}
