/*
 * Receives the result of a Firebase installation token request and stores a non-empty token in the
 * GCM shared preferences under "fcm_installation_token".
 */
package app.cast.section;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media.PreferencesHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

/**
 * Captura el InstallationToken generado por FCM y lo persiste localmente
 */
public class FcmInstallationTokenListener implements OnCompleteListener<InstallationTokenResult>
{
    /**
     * The activity argument is not kept.
     */
    public FcmInstallationTokenListener( SetupActivity activity )
    {
    }

    @Override
    public void onComplete( @NonNull Task<InstallationTokenResult> task )
    {
        String token = null;

        try
        {
            // getResult throws a RuntimeException when the task failed, and the catch below logs
            // it so it does not propagate out of the completion callback.
            token = task.getResult().getToken();

            if( !TextUtils.isEmpty( token ) )
            {
                SharedPreferences prefs = PreferencesHelper.getGcmPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString( "fcm_installation_token", token );
                // apply writes asynchronously, so the value is visible in memory at once but may
                // reach disk later.
                editor.apply();
            }

            // the token itself is a credential and is not written to the log
            timber.log.Timber.i("getFCMInstallationToken(): firebase called onComplete(): task= %s", new Object[]{
                    TextUtils.isEmpty( token ) ? token : "[redacted]"
            });
        }

        catch( RuntimeException ex )
        {
            // Only a fixed message and the stack trace are logged here, not the token.
            timber.log.Timber.i("getFCMInstallationToken(): firebase called onComplete(): Runtime Exception", new Object[]{});
            ex.printStackTrace();
        }
    }
}
