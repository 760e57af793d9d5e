/*
 * Writes the external-links toggle to preferences as YES or NO under enable_external on every
 * change. It holds no state, so the single INSTANCE is shared by all callers.
 */
package app.gallavex;

import android.widget.CompoundButton;

import app.media.PreferencesHelper;

public final class ExternalLinksListener implements CompoundButton.OnCheckedChangeListener {
    public static final ExternalLinksListener INSTANCE = new ExternalLinksListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferencesHelper.putString("enable_external", isChecked ? "YES" : "NO");
    }
}
