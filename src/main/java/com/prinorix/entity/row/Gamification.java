/*
 * Holds a user's gamification progress: points and rank as strings, a state string, and the Level
 * reached. It is serializable so it can be passed as a whole, and its state string drives isState
 * and lockedState.
 */
package com.prinorix.entity.row;

import java.io.Serializable;

public class Gamification implements Serializable {

    private String points;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRank() {
        return rank;
    }

    private String rank;

    public String getState() {
        return state;
    }

    /**
     * The parameter shadows the field and is compared against getState(), so a null argument
     * returns false even when the stored state is also null.
     */
    public boolean isState(String state) {
        return state != null && state.equals(getState());
    }

    /**
     * True only for "failed" or "completed"; a null state is not locked.
     */
    public boolean lockedState() {
        return "failed".equals(this.state) || "completed".equals(this.state);
    }

    private String state;
    public Level getLevel() {
        return level;
    }
    private Level level;


    public void setState(String state) {
        this.state = state;
    }
}
