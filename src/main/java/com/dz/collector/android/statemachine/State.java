/*
 * Lists 21 player states, split into content (CT_) and ad (AD_) phases, each with an index, a
 * name, and an optional coarse player-state name such as idle or playing. Allowed transitions and
 * entry and exit handlers are stored on the enum constants themselves through chained setters, so
 * they are process-wide mutable state shared by every user.
 */
package com.dz.collector.android.statemachine;

/**
 * The possible player states. The set of allowed transitions is also
 * expressed in this class and the states directly
 */
public enum State {
    // @formatter:off
    IDLE(0, "IDLE", "idle"),
    /**
     * States built with two arguments get a null player-state name.
     */
    CT_REQUESTED(1, "CT_REQUESTED"),
    CT_BUFFERING(2, "CT_BUFFERING", "buffering"),
    CT_PLAYING(3, "CT_PLAYING", "playing"),
    CT_PAUSED(4, "CT_PAUSED", "paused"),
    CT_SEEKING(5, "CT_SEEKING", "seeking"),
    CT_SEEKED(6, "CT_SEEKED"),
    /**
     * Content completion, skip and error map back to "idle", while the matching ad states carry no
     * player-state name.
     */
    CT_COMPLETED(7, "CT_COMPLETED", "idle"),
    CT_SKIPPED(8, "CT_SKIPPED", "idle"),
    CT_ERROR(9, "CT_ERROR", "idle"),
    AD_REQUESTED(10, "AD_REQUESTED"),
    AD_BUFFERING(11, "AD_BUFFERING", "buffering"),
    AD_PLAYING(12, "AD_PLAYING", "playing"),
    AD_PAUSED(13, "AD_PAUSED", "paused"),
    AD_SEEKING(14, "AD_SEEKING", "seeking"),
    AD_SEEKED(15, "AD_SEEKED"),
    AD_COMPLETED(16, "AD_COMPLETED"),
    AD_SKIPPED(17, "AD_SKIPPED"),
    AD_ERROR(18, "AD_ERROR"),
    AD_BREAK_STARTED(19, "AD_BREAK_STARTED"),
    AD_BREAK_ENDED(20, "AD_BREAK_ENDED");
    // @formatter:on

    public final int mIndex;
    public final String mName;
    public final String mPlayerStateName;
    // one flag per state, indexed by mIndex
    public final boolean[] mTransitionFlags = new boolean[21];
    /**
     * Both handlers are null until set.
     */
    public StateEntryHandler mEntryHandler;
    public StateExitHandler mExitHandler;

    /**
     * The index must equal the state's position in the transition array.
     */
    State(int index, String name, String uiName) {
        mIndex = index;
        mName = name;
        mPlayerStateName = uiName;
    }

    State(int index, String name) {
        this(index, name, null);
    }


    /**
     * Marks newState as reachable from this state and returns this for chaining; for example,
     * IDLE.addTransition(CT_REQUESTED) sets IDLE.mTransitionFlags[1] to true. Flags are never
     * cleared, and an index of 21 or more would throw ArrayIndexOutOfBoundsException, so adding a
     * state means growing the array.
     */
    public State addTransition(State newState) {
        mTransitionFlags[newState.mIndex] = true;
        return this;
    }

    public State setEntryHandler(StateEntryHandler handler) {
        mEntryHandler = handler;
        return this;
    }

    public State setExitHandler(StateExitHandler handler) {
        mExitHandler = handler;
        return this;
    }

}
