/*
 * One reaction type on an item, with its count and whether the current user's reaction is on. Both
 * are stored as strings under the JSON keys "count" and "enabled", while the accessors work with
 * int and boolean.
 */
package com.prinorix.entity.social;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reaction implements Serializable {

    private String id;

    @SerializedName("enabled")
    private String reactionEnabled;

    @SerializedName("count")
    private String reactionsCount;

    public Reaction() {
    }

    public Reaction(int reactionsCount, boolean reactionEnabled) {
        this.reactionsCount = String.valueOf(reactionsCount);
        // Enabled is encoded as "1" or "0", the same form the setter writes.
        this.reactionEnabled = reactionEnabled ? "1" : "0";
    }

    public String getId() {
        return id;
    }

    public int getReactionsCount() {
        // Null, empty or non-digit text gives 0; "-2" also gives 0 because the minus sign is not a
        // digit.
        if (TextUtils.isEmpty(reactionsCount) || !TextUtils.isDigitsOnly(reactionsCount)) {
            return 0;
        }
        return Integer.parseInt(reactionsCount);
    }

    public boolean isReactionEnabled() {
        // Only "1" counts as enabled, so "true" or null read as false.
        return "1".equals(reactionEnabled);
    }

    public void setReactionEnabled(boolean reactionEnabled) {
        this.reactionEnabled = reactionEnabled ? "1" : "0";
    }

    public void setReactionsCount(int reactionsCount) {
        this.reactionsCount = String.valueOf(reactionsCount);

    }
}
