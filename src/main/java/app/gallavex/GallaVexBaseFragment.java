/*
 * Builds the parental-controls screen. onCreateView inflates the subclass layout, styles the
 * labels, sets each toggle from its stored preference and attaches a shared listener that writes
 * changes back. Subclasses choose the layout through getLayoutResId and set up the volume sliders
 * in initVolumeControls, which runs after every view field is assigned. onResume then sets the
 * visibility of the radio row from the free-access state, and of the sound rows from the remote
 * sound-settings flag. It therefore depends on onCreateView having filled these fields.
 */
package app.gallavex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.config.RemoteConfig;
import app.media.PreferencesHelper;
import app.media.ViewUtils;
import app.playback.ConfigLoader;
import app.playback.access.FreeAccessLimits;
import app.post.detail.BaseEpisodeFragment;

import java8.util.Optional;

public abstract class GallaVexBaseFragment extends BaseEpisodeFragment {
    public SeekBar effectVolumeSeekBar;
    public TextView effectVolumeText;
    public SeekBar musicVolumeSeekBar;
    public TextView musicVolumeText;
    public ToggleButton narrationToggle;
    public TextView narrationText;
    public ToggleButton parentControlRadioToggle;
    public TextView parentControlRadioText;
    public ToggleButton parentControlToggle;
    /**
     * Read once, when the fragment object is created. It supplies the sound-settings flag here and
     * the cellular resolution limit in subclasses.
     */
    public Optional<RemoteConfig> productOptional = ConfigLoader.serviceStream();
    public ToggleButton externalLinksToggle;
    public TextView videoResolutionText;
    public ToggleButton videoResolutionToggle;

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup viewGroup, Bundle b) {
        View it = i.inflate(getLayoutResId(), viewGroup, false);
        // The title is set before setupToolBar runs below, so the toolbar shows it.
        this.title = getString(R.string.parental_controls);
        this.videoResolutionText = (TextView) it.findViewById(R.id.text_video_resolutio_cellular_control);
        this.videoResolutionToggle = (ToggleButton) it.findViewById(R.id.toggleVideoResolutionCellularMax);
        this.narrationText = (TextView) it.findViewById(R.id.disableNarration);
        setupToolBar(it);
        styleTextView((TextView) it.findViewById(R.id.text_parent_control));
        styleTextView(this.videoResolutionText);
        styleTextView(this.narrationText);
        TextView textView = (TextView) it.findViewById(R.id.text_parent_control_radio);
        this.parentControlRadioText = textView;
        styleTextView(textView);
        ToggleButton toggleButton = (ToggleButton) it.findViewById(R.id.toggleButtonParentControl);
        this.parentControlToggle = toggleButton;
        // Each toggle is checked before its listener is attached, so loading the stored value does
        // not write it straight back.
        toggleButton.setChecked("YES".equals(PreferencesHelper.getString("preschoolLock")));
        this.parentControlToggle.setOnCheckedChangeListener(PreschoolLockListener.INSTANCE);
        this.externalLinksToggle = (ToggleButton) it.findViewById(R.id.toggle_disable_external_links);
        TextView textView2 = (TextView) it.findViewById(R.id.txt_disable_external_links);
        styleTextView(textView2);
        this.externalLinksToggle.setChecked(PreferencesHelper.isExternalEnabled());
        this.externalLinksToggle.setOnCheckedChangeListener(ExternalLinksListener.INSTANCE);
        ToggleButton toggleButton2 = (ToggleButton) it.findViewById(R.id.toggleButtonParentControlRadio);
        this.parentControlRadioToggle = toggleButton2;
        // Unlike the other toggles, a missing disabled_radio value counts as YES, so this toggle
        // starts checked when nothing has been stored yet.
        toggleButton2.setChecked("YES".equals(PreferencesHelper.getStringWithDefault("disabled_radio", "YES")));
        this.parentControlRadioToggle.setOnCheckedChangeListener(DisabledRadioListener.INSTANCE);
        ToggleButton toggleButton3 = (ToggleButton) it.findViewById(R.id.toggleNarration);
        this.narrationToggle = toggleButton3;
        toggleButton3.setChecked("YES".equals(PreferencesHelper.getString("p_disable_narration")));
        this.narrationToggle.setOnCheckedChangeListener(NarrationListener.INSTANCE);
        this.effectVolumeSeekBar = (SeekBar) it.findViewById(R.id.effect_volume_seek_bar);
        this.effectVolumeText = (TextView) it.findViewById(R.id.tvEffectsVolume);
        this.musicVolumeText = (TextView) it.findViewById(R.id.tvMusicVolume);
        this.musicVolumeSeekBar = (SeekBar) it.findViewById(R.id.music_volume_seek_bar);
        // Runs last, after the seek bars and their labels are assigned, because subclasses read
        // these fields.
        initVolumeControls(it);
        return it;
    }

    public abstract int getLayoutResId();

    @Override
    public void onResume() {
        super.onResume();
        // The radio label and toggle always share one visibility, chosen by hasFreeAccess.
        if (!FreeAccessLimits.INSTANCE.hasFreeAccess) {
            this.parentControlRadioText.setVisibility(8);
            this.parentControlRadioToggle.setVisibility(8);
        } else {
            this.parentControlRadioText.setVisibility(0);
            this.parentControlRadioToggle.setVisibility(0);
        }
        // When no remote config is loaded, the missing flag maps to FALSE and all six sound views
        // take the second branch.
        if (((Boolean) this.productOptional.map(RemoteConfig::isSoundSettingsEnabled).orElse(Boolean.FALSE)).booleanValue()) {
            this.narrationToggle.setVisibility(0);
            this.narrationText.setVisibility(0);
            this.musicVolumeSeekBar.setVisibility(0);
            this.musicVolumeText.setVisibility(0);
            this.effectVolumeText.setVisibility(0);
            this.effectVolumeSeekBar.setVisibility(0);
            return;
        }
        this.narrationToggle.setVisibility(8);
        this.narrationText.setVisibility(8);
        this.musicVolumeSeekBar.setVisibility(8);
        this.musicVolumeText.setVisibility(8);
        this.effectVolumeText.setVisibility(8);
        this.effectVolumeSeekBar.setVisibility(8);
    }

    /**
     * Skips null views, so a label absent from the inflated layout is ignored. Otherwise it
     * applies the text shadow and the primary typeface from the app's font manager.
     */
    public void styleTextView(TextView textView) {
        if (textView != null) {
            ViewUtils.applyTextShadow(textView);
            textView.setTypeface(App.instance.component.getFontManager().primaryStyle().typeface);
        }
    }

    public abstract void initVolumeControls(View view);
}
