/*
 * Records whether the cellular video-resolution cap is enabled as a boolean preference.
 * GallaVexFragment reads the same key, with a default of false, to set the toggle. The single
 * INSTANCE holds no state and is shared.
 */
package app.gallavex;

import android.widget.CompoundButton;

import app.media.PreferencesHelper;

public final class VideoResolutionCellularListener implements CompoundButton.OnCheckedChangeListener {
    public static final VideoResolutionCellularListener INSTANCE = new VideoResolutionCellularListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferencesHelper.putBoolean("param_video_resolution_cellular_max_enabled", Boolean.valueOf(isChecked));
    }
}
