/*
 * Persists the narration toggle as YES or NO under p_disable_narration, so a checked toggle means
 * narration is disabled. The single INSTANCE holds no state and is shared.
 */
package app.gallavex;

import android.widget.CompoundButton;

import app.media.PreferencesHelper;

public final class NarrationListener implements CompoundButton.OnCheckedChangeListener {
    public static final NarrationListener INSTANCE = new NarrationListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferencesHelper.putString("p_disable_narration", isChecked ? "YES" : "NO");
    }
}
