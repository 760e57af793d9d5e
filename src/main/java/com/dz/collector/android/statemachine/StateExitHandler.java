package com.dz.collector.android.statemachine;

import com.dz.collector.android.v2.EventMessage;

/**
 * Told when the player leaves a state.
 */
public interface StateExitHandler {
    void onExit(State from, State to, long mediaPosition, EventMessage message);
}
