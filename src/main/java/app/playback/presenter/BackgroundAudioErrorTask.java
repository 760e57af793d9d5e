/*
 * Shows the background-audio error message as a postable Runnable, using the application context
 * from the app component rather than an activity.
 */
package app.playback.presenter;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.download.ui.ViewUtils;

public final class BackgroundAudioErrorTask implements Runnable {
    public static final BackgroundAudioErrorTask instance = new BackgroundAudioErrorTask();

    @Override
    public final void run() {
        ViewUtils.showMessage(App.instance.component.context, R.string.background_audio_error);
    }
}
