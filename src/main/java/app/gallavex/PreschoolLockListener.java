/*
 * Saves the parental-control toggle as YES or NO under preschoolLock, the key GallaVexBaseFragment
 * reads back to set the same toggle. Its single INSTANCE holds no state.
 */
package app.gallavex;

import android.widget.CompoundButton;

import app.media.PreferencesHelper;

public final class PreschoolLockListener implements CompoundButton.OnCheckedChangeListener {
    public static final PreschoolLockListener INSTANCE = new PreschoolLockListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferencesHelper.putString("preschoolLock", isChecked ? "YES" : "NO");
    }
}
