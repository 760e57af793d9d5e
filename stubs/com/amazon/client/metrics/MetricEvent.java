/*
 * Stand-in for Amazon's platform metrics service, which no registry serves and this device lacks:
 * getInstance finds no metrics service and answers null. Only the members the app calls are here.
 */
package com.amazon.client.metrics;

public interface MetricEvent {
    void addCounter(String name, double value);
}
