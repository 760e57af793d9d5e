/*
 * Social state of a post: interaction settings, comment and share counts as strings, and
 * reactions. Getters replace absent values with an empty list or an empty Optional, and
 * updateNumComments changes the comment count in place when it is numeric.
 */
package com.prinorix.entity.social;

import android.text.TextUtils;

import java8.util.Optional;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Social implements Serializable {

    private Interactions interactions;

    private String numComments;

    private String numShares;

    private List<Reaction> reactions;

    public String getNumComments() {
        return numComments;
    }

    public String getNumShares() {
        return numShares;
    }

    /**
     * Returns an immutable empty list when none is stored.
     */
    public List<Reaction> getReactions() {
        return reactions == null ? Collections.emptyList() : reactions;
    }

    public void setReactions(List<Reaction> reactions) {
        this.reactions = reactions;
    }

    /**
     * Uses the java8.util backport of Optional, so an absent value comes back as an empty Optional
     * rather than null.
     */
    public Optional<Interactions> getInteractions() {
        return Optional.ofNullable(interactions);
    }

    public void setNumComments(String numComments) {
        this.numComments = numComments;
    }

    public void setNumShares(String numShares) {
        this.numShares = numShares;
    }

    /**
     * Does nothing if the count is empty or non-numeric. For example, "4" becomes "5" on increase,
     * while "0" becomes "-1" on decrease, and later updates then leave it unchanged because '-' is
     * not a digit.
     */
    public void updateNumComments(boolean increase) {
        if (!TextUtils.isEmpty(numComments) && TextUtils.isDigitsOnly(numComments)) {
            int comments = Integer.parseInt(numComments);
            if (increase) {
                comments++;
            } else {
                comments--;
            }
            numComments = String.valueOf(comments);
        }
    }
}
