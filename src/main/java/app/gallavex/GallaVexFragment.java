/*
 * Concrete parental-controls screen built on fragment_parent_controls. It adds the cellular
 * video-resolution toggle when remote config names a limit, and it backs the effect and music
 * volume sliders with string preferences.
 */
package app.gallavex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.estrellatv.R;

import app.config.RemoteConfig;
import app.media.PreferencesHelper;

public class GallaVexFragment extends GallaVexBaseFragment {

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The row keeps its layout-defined state unless the config gives a non-empty limit. An
        // empty string counts as absent, and so does a missing config.
        String authCellularLimit = this.productOptional.map(RemoteConfig::getVideoResolutionCellularMax).orElse(null);
        if (!TextUtils.isEmpty(authCellularLimit)) {
            this.videoResolutionText.setVisibility(0);
            this.videoResolutionToggle.setVisibility(0);
            // The limit string is inserted into the label text, and the label is styled again
            // after the new text is set.
            this.videoResolutionText.setText(getResources().getString(R.string.video_resolution_cellular_max, authCellularLimit));
            styleTextView(this.videoResolutionText);
            // Defaults to off when the preference was never written. The value is seeded before
            // the listener is attached, so it is not written back.
            this.videoResolutionToggle.setChecked(PreferencesHelper.getBoolean("param_video_resolution_cellular_max_enabled", false));
            this.videoResolutionToggle.setOnCheckedChangeListener(VideoResolutionCellularListener.INSTANCE);
        }
    }

    @Override // app.gallavex.GallaVexBaseFragment
    public void initVolumeControls(View view) {
        // Volumes are stored as decimal strings with a default of 100. The listener below writes
        // String.valueOf(progress), which parseInt reads back here.
        this.effectVolumeSeekBar.setProgress(Integer.parseInt(PreferencesHelper.getStringWithDefault("p_effect_volume", "100")));
        this.effectVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves on every progress change, whether from the user or from code, without
                // waiting for the drag to end; for example, sliding to 40 stores the string 40.
                PreferencesHelper.putString("p_effect_volume", String.valueOf(progress));
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        styleTextView(this.effectVolumeText);
        styleTextView(this.musicVolumeText);
        // Music volume follows the same scheme as the effect volume, under p_music_volume.
        this.musicVolumeSeekBar.setProgress(Integer.parseInt(PreferencesHelper.getStringWithDefault("p_music_volume", "100")));
        this.musicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferencesHelper.putString("p_music_volume", String.valueOf(progress));
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override // app.gallavex.GallaVexBaseFragment
    public int getLayoutResId() {
        return R.layout.fragment_parent_controls;
    }
}
