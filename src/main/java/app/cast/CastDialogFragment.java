/*
 * Shows a cast button in a progress fragment and drives the cast session from it. onCreate reads
 * remote config and builds the device picker and two pairing dialogs. onViewCreated wires the
 * button, and onStart sets its icon and registers for session callbacks until onStop. A tap either
 * asks to stop an active cast or reconnects and opens the picker with an animated icon. The small
 * listener classes in this package call back into this fragment and its castManager.
 */
package app.cast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.bootstrap.AppConstants;
import cast.connect.CastSessionApi;
import cast.connect.ControlListener;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.event.BooleanHolder;
import app.media.ViewUtils;
import app.cast.section.ProgressFragment;

import com.prinorix.app.App;
import com.estrellatv.R;

import java.util.Objects;

public class CastDialogFragment extends ProgressFragment
    implements CastSessionApi.CastSessionListener {

    public static final int errorCode = 0;
    public ImageView castButton;
    public Dialog connectDialog;
    public AlertDialog pairingTvDialog;
    public AlertDialog pairingCodeDialog;

    /**
     * Fetched from the app component once, at construction; the dialog listener classes reach the
     * session through this field.
     */
    public final CastSessionApi castManager = App.instance.component.getCastSession();

    /**
     * While true, isCastAvailable reports false, so the button is hidden and dialog setup and
     * listener registration are skipped.
     */
    public boolean castFlagEnabled = false;

    @Override
    public void onDeviceConnected() {
        // This and the other callbacks use dialogs built by setupDialogs; registration in onStart
        // uses the same isCastAvailable check that setupDialogs needs to build them.
        pairingCodeDialog.show();
    }

    @Override
    public void onDeviceDisconnected() {
        pairingTvDialog.show();
    }

    @Override
    public void onMediaPlayerReady() {
        timber.log.Timber.d("onConnectionEnded");
        if (pairingTvDialog.isShowing()) {
            pairingTvDialog.dismiss();
        }
        updateCastState(false);
    }

    @Override
    public void onVolumeChanged() {
        timber.log.Timber.d("onConnectionFailed");
        updateCastState(true);
    }

    @Override
    public void onPlaybackChanged() {
        timber.log.Timber.d("onRegisterSuccess");
        if (pairingTvDialog.isShowing()) {
            pairingTvDialog.dismiss();
        }
        // connected cast icon
        castButton.setBackgroundResource(2131230861);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setupDialogs because isCastAvailable reads it; an absent service config
        // gives false.
        castFlagEnabled = ConfigLoader.serviceStream().map(RemoteConfig::hasVizbeeId).orElse(false);
        setupDialogs();
    }

    @Override public void onStart() {
        super.onStart();
        // castButton is already set because onViewCreated runs before onStart; adding the listener
        // here pairs with removing it in onStop.
        if (isCastAvailable()) {
            if (castManager.isConnected()) {
                castButton.setBackgroundResource(2131230861);
            } else castButton.setBackgroundResource(2131230859);
            castManager.addListener(this);
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (isCastAvailable()) {
            castManager.removeListener(this);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        castButton = view.findViewById(R.id.chromeCastButton);
        if (!isCastAvailable()) castButton.setVisibility(View.GONE);
        castButton.setOnClickListener(new CastButtonClickListener(this));
        ViewUtils.addRippleForeground(castButton);

        if (castFlagEnabled) {
            View castButton = view.findViewById(R.id.chromeCastButton);
            ControlListener sessionListener = App.instance.component.getTrackSource();
            castButton.getLayoutParams();
            Objects.requireNonNull(sessionListener);
        }
    }

    public final boolean isCastAvailable() {
        // True only when the config enables casting, isCastBlocked is false and castFlagEnabled is
        // false; a missing config counts as disabled.
        if (ConfigLoader.serviceStream().map(RemoteConfig::isCastEnabled).orElse(false)
                && !isCastBlocked()) {
            Integer appCode = AppConstants.appCode;
            return !castFlagEnabled;
        }
        return false;
    }

    public void onChromeCastButtonClicked() {
        timber.log.Timber.d("onChromeCastButtonClicked");

        // With a device active, ask before disconnecting; setCancelable(false) blocks back and
        // outside taps, so Yes or No must be chosen.
        if (castManager.hasActiveDevice()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.confirm_stop_casting);
            builder.setPositiveButton(R.string.yes, new DisconnectClickListener(this));
            builder.setNegativeButton("No", CancelClickListener.INSTANCE);
            builder.setCancelable(false);
            builder.create().show();
        } else {
            timber.log.Timber.d("opening connection");
            // Builds the dialogs lazily when onCreate skipped them; connectDialog can still be
            // null afterwards, hence the check before show.
            if (connectDialog == null) setupDialogs();
            castManager.reconnect();
            if (connectDialog != null) connectDialog.show();
            // The drawable must be an AnimationDrawable, or the cast on the next line throws
            // ClassCastException.
            castButton.setBackgroundResource(R.drawable.cast_openning);
            ((AnimationDrawable) castButton.getBackground()).start();
        }
    }

    @Override
    public void onConnecting() {
        castButton.setBackgroundResource(R.drawable.cast_openning);
        ((AnimationDrawable) castButton.getBackground()).start();
    }

    public void updateCastState(boolean conFailed) {
        // idle cast icon
        castButton.setBackgroundResource(2131230859);
        org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanHolder(false));
        // Only the failure path shows a toast; the icon reset and the false event happen on every
        // call.
        if (conFailed) {
            Toast.makeText(getContext(), "Connection failed", Toast.LENGTH_SHORT).show();
        }
    }

    public void setupDialogs() {
        // Returning early leaves the dialog fields as they were, which is null on the first call.
        if (!isCastAvailable()) {
            timber.log.Timber.w("casting disabled");
            return;
        }

        // Releases any earlier idle session state before new dialogs are built.
        if (!castManager.isConnected() && !castManager.hasActiveDevice()) {
            App.instance.component.getCastSession().release();
        }

        connectDialog =
                castManager.createPickerDialog(getActivity(), R.string.connect_message);
        // The session can return no picker, as NoOpCastManager does, so the dismiss listener is
        // set only when one exists.
        if (connectDialog != null) {
            connectDialog.setOnDismissListener(new CastDismissListener(this));
        }

        // OK has a null listener and just closes the dialog; Cancel restarts discovery and reruns
        // the tap handler.
        pairingTvDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pairing_tv_dialog_title)
                .setMessage(R.string.pairing_tv_dialog_description)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new PairingCancelListener(this))
                .create();

        EditText pairingCodeEditText = new EditText(getActivity());
        // Numeric keyboard; PairingCodeSubmitListener reads and trims this field when OK is
        // pressed.
        pairingCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        pairingCodeDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pairing_code_dialog_title)
                .setView(pairingCodeEditText)
                .setPositiveButton(R.string.ok, new PairingCodeSubmitListener(this, pairingCodeEditText))
                .setNegativeButton(R.string.cancel, new CastOkClickListener(this))
                .create();
    }

    /**
     * Always false here; being public and non-final, a subclass can override it to turn
     * isCastAvailable off.
     */
    public boolean isCastBlocked() {
        return false;
    }
}
