package app.init;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import cast.connect.CastSessionApi;
import app.radio.MediaRadioPlayer;
import app.radio.RadioPlayer;

import com.prinorix.entity.RadioStation;
import com.prinorix.entity.Video;

public final class NoOpCastManager
        implements CastSessionApi {

    public NoOpCastManager() {
        timber.log.Timber.i("Initialized");
    }

    @Override
    public void setApplicationId(String appId) {

    }

    @Override
    public boolean isDiscovering() {
        return false;
    }

    @Override
    public void reconnect() {

    }

    @Override
    public void startDiscovery() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public boolean isSessionActive() {
        return false;
    }

    @Override
    public void stopDiscovery() {

    }

    @Override
    public boolean hasActiveDevice() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public RadioPlayer createPlaybackHandle(MediaRadioPlayer.ServiceHost service) {
        // Null, so any caller must check before using the handle.
        return null;
    }

    @Override
    public Dialog createPickerDialog(Activity activity, int itemTextResourceId) {
        // Null; CastDialogFragment checks connectDialog for null before setting a listener or
        // showing it.
        return null;
    }

    @Override
    public void clearSession() {

    }

    @Override
    public void sendMessage(String message) {

    }

    @Override
    public void sendCommand(String command) {

    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void addListener(CastSessionApi.CastSessionListener listener) {

    }

    @Override
    public void removeListener(CastSessionApi.CastSessionListener listener) {

    }

    @Override
    public Fragment createVideoFragment(Video video, boolean isPlayButtonVisible) {
        // A fresh empty Fragment on each call gives callers a non-null fragment that shows
        // nothing.
        return new Fragment();
    }

    @Override
    public Fragment createNowPlayingFragment() {
        return new Fragment();
    }

    @Override
    public Fragment createControllerFragment() {
        return new Fragment();
    }

    @Override
    public Fragment createRadioFragment(RadioStation radioStation) {
        return new Fragment();
    }

    @Override
    public boolean playWhenReady(RadioPlayer player, Runnable runOnSuccess) {
        // Reports failure and never runs runOnSuccess.
        return false;
    }
}
