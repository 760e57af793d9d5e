/*
 * Stores the disabled-radio toggle as the string YES or NO under disabled_radio on every change.
 * The single INSTANCE holds no state, so every toggle can share it.
 */
package app.gallavex;

import android.widget.CompoundButton;

import app.media.PreferencesHelper;

public final class DisabledRadioListener implements CompoundButton.OnCheckedChangeListener {
    public static final DisabledRadioListener INSTANCE = new DisabledRadioListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferencesHelper.putString("disabled_radio", isChecked ? "YES" : "NO");
    }
}
