/*
 * Positive button of the update alert: starts downloading the update package, then replaces the
 * alert with the progress dialog.
 */
package app.cast.section;

import android.content.DialogInterface;

import app.ui.actions.utils.download.DownloadTask;
import app.ui.actions.utils.update.UpdateDownloadTask;
import app.ui.actions.utils.update.UpdateManager;

import java.util.Objects;

public final class UpdateClickListener implements DialogInterface.OnClickListener
{
    private final SetupActivity owner;

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        SetupActivity activity = owner;
        Objects.requireNonNull( activity );
        UpdateManager instance = UpdateManager.getInstance();
        UpdateCallback callback = new UpdateCallback( activity );

        // A download runs only when none is in progress and a URL is known; otherwise no task
        // starts, yet the progress dialog below is still shown.
        if( !instance.inProgress && instance.downloadUrl != null )
        {
            UpdateDownloadTask task = new UpdateDownloadTask( instance, callback );
            DownloadTask d = new DownloadTask( task );
            // The URL and the target file name are passed as the task's two parameters.
            d.execute( instance.downloadUrl, "tg_update.apk" );
        }

        dialog.dismiss();
        activity.showDialog( SetupActivity.DIALOG_PROGRESS );
    }

    public UpdateClickListener( SetupActivity activity )
    {
        owner = activity;
    }
}
