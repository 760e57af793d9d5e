/*
 * A NodleManager implementation that does nothing: constructing it writes one info line through
 * Timber, and attach, setKey, onCreate, start and stop all return without effect.
 */
package com.prinorix.feature.nodle;

import android.content.Context;

import app.core.nodle.NodleManager;

public class NodleManagerStub implements NodleManager {

    public NodleManagerStub() {
        timber.log.Timber.i("Initialized");
    }

    @Override
    public void attach(Context context) {}

    @Override
    public void setKey(String key) {}

    @Override
    public void onCreate() {}

    @Override
    public void start() {}

    @Override
    public void stop() {}
}
