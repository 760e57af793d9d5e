package com.dz.collector.android.statemachine;

import com.dz.collector.android.v2.EventMessage;

/**
 * Told when the player enters a state.
 */
public interface StateEntryHandler {
    void onEntry(State from, State to, long mediaPosition, EventMessage message);
}
