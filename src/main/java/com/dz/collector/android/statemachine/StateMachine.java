package com.dz.collector.android.statemachine;

import com.dz.collector.android.collector.DZEventCollector;
import com.dz.collector.android.v2.EventMessage;

import static com.dz.collector.android.statemachine.State.*;

/**
 * Follows the player through its states. A change is taken only along an allowed transition; the
 * old state's exit handler and the new state's entry handler run, and the change's event goes to
 * the collector when asked for. Changes that are not allowed, such as a pause while idle, are
 * dropped.
 */
public final class StateMachine {

    private static boolean transitionsAdded;

    public final DZEventCollector collector;
    private State current = IDLE;

    public StateMachine(DZEventCollector collector) {
        this.collector = collector;
        addTransitions();
    }

    private static synchronized void addTransitions() {
        if (transitionsAdded) {
            return;
        }
        transitionsAdded = true;
        allow(IDLE, CT_REQUESTED, AD_REQUESTED, AD_BREAK_STARTED);
        allow(CT_REQUESTED, CT_BUFFERING, CT_PLAYING, CT_ERROR, AD_BREAK_STARTED, AD_REQUESTED);
        allow(CT_BUFFERING, CT_PLAYING, CT_PAUSED, CT_SEEKING, CT_COMPLETED, CT_ERROR, AD_BREAK_STARTED);
        allow(CT_PLAYING, CT_BUFFERING, CT_PAUSED, CT_SEEKING, CT_COMPLETED, CT_SKIPPED, CT_ERROR, AD_BREAK_STARTED);
        allow(CT_PAUSED, CT_PLAYING, CT_BUFFERING, CT_SEEKING, CT_COMPLETED, CT_SKIPPED, CT_ERROR, AD_BREAK_STARTED);
        allow(CT_SEEKING, CT_SEEKED, CT_ERROR);
        allow(CT_SEEKED, CT_PLAYING, CT_PAUSED, CT_BUFFERING, CT_SEEKING, CT_COMPLETED, CT_ERROR);
        allow(CT_COMPLETED, CT_REQUESTED, CT_SEEKING, AD_BREAK_STARTED);
        allow(CT_SKIPPED, CT_REQUESTED, AD_BREAK_STARTED);
        allow(CT_ERROR, CT_REQUESTED, CT_BUFFERING, CT_PLAYING);
        allow(AD_BREAK_STARTED, AD_REQUESTED, AD_BREAK_ENDED);
        allow(AD_REQUESTED, AD_BUFFERING, AD_PLAYING, AD_ERROR, AD_BREAK_ENDED);
        allow(AD_BUFFERING, AD_PLAYING, AD_PAUSED, AD_ERROR);
        allow(AD_PLAYING, AD_BUFFERING, AD_PAUSED, AD_SEEKING, AD_COMPLETED, AD_SKIPPED, AD_ERROR);
        allow(AD_PAUSED, AD_PLAYING, AD_BUFFERING, AD_COMPLETED, AD_SKIPPED, AD_ERROR);
        allow(AD_SEEKING, AD_SEEKED, AD_ERROR);
        allow(AD_SEEKED, AD_PLAYING, AD_PAUSED, AD_BUFFERING);
        allow(AD_COMPLETED, AD_REQUESTED, AD_BREAK_ENDED);
        allow(AD_SKIPPED, AD_REQUESTED, AD_BREAK_ENDED);
        allow(AD_ERROR, AD_REQUESTED, AD_BREAK_ENDED);
        allow(AD_BREAK_ENDED, CT_REQUESTED, CT_BUFFERING, CT_PLAYING, CT_PAUSED, CT_COMPLETED);
        for (State state : values()) {
            // any state may end in idle, when the player is released
            state.addTransition(IDLE);
        }
    }

    private static void allow(State from, State... to) {
        for (State state : to) {
            from.addTransition(state);
        }
    }

    public synchronized State getState() {
        return current;
    }

    public void setState(State state, long mediaPosition, EventMessage message, boolean triggerEvent) {
        State from;
        synchronized (this) {
            from = current;
            if (state == null || state == from || !from.mTransitionFlags[state.mIndex]) {
                return;
            }
            current = state;
        }
        if (from.mExitHandler != null) {
            from.mExitHandler.onExit(from, state, mediaPosition, message);
        }
        if (state.mEntryHandler != null) {
            state.mEntryHandler.onEntry(from, state, mediaPosition, message);
        }
        if (triggerEvent && message != null) {
            collector.addEvent(message);
        }
    }
}
