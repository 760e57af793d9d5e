package com.prinorix.network.content;

/**
 * A response whose whole answer is one yes or no, such as whether an item was liked or added.
 */
public class BooleanContent extends BaseContent {

    private boolean value;

    public boolean getValue() {
        return value;
    }
}
