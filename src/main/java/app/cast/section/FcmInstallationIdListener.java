package app.cast.section;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media.PreferencesHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Captura el InstallationId generado por FCM y lo persiste localmente
 */
public class FcmInstallationIdListener implements OnCompleteListener<String>
{
    public FcmInstallationIdListener( SetupActivity activity )
    {
    }

    @Override
    public void onComplete( @NonNull Task<String> task )
    {
        // getResult throws if the task failed, so it is only read on success.
        String token = task.isSuccessful() ? task.getResult() : null;

        // An empty id is not stored, so any previously saved value stays.
        if( !TextUtils.isEmpty( token ) )
        {
            SharedPreferences prefs = PreferencesHelper.getGcmPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            // Stored under "fcm_installation_id" in the GCM preferences.
            editor.putString( "fcm_installation_id", token );
            editor.apply();
        }

        // The id itself is written to the log.
        timber.log.Timber.i( "getFCMInstallationId(): firebase called onComplete(): task= %s",
                new Object[] { token } );
    }
}
