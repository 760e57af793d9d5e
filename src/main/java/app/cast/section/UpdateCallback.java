/*
 * Update listener for a download started from the update dialog: it drives the activity's progress
 * dialog and finishes the activity when the update completes.
 */
package app.cast.section;

import app.ui.actions.utils.update.UpdateListener;
import app.ui.actions.utils.update.UpdateManager;

public class UpdateCallback implements UpdateListener
{
    private final SetupActivity activity;

    public UpdateCallback( SetupActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onUpdateComplete( int status )
    {
        // Only status 1 triggers the install; the activity finishes for every status.
        if( status == 1 )
        {
            UpdateManager.getInstance().installUpdate( activity );
        }

        activity.finish();
    }

    @Override
    public void onDownloadProgress( int progress )
    {
        if( activity.progressDialog != null && activity.progressDialog.isShowing() )
        {
            activity.progressDialog.setProgress( progress );

            if( progress >= 100 )
            {
                // Resetting to 0 before dismissing means the reused managed dialog starts empty if
                // it is shown again.
                activity.progressDialog.setProgress( 0 );
                activity.dismissDialog( SetupActivity.DIALOG_PROGRESS );
            }
        }
    }
}
