package app.cast.section;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.prinorix.app.App;

import app.media.PreferencesHelper;
import app.network.ContentRequestService;
import app.util.purchase.PurchaseHelperImpl;
import app.util.purchase.PushRegistrationCallback;

/**
 * Keeps the FCM registration token under "fcm_token" in the GCM preferences and registers the
 * device for push messages with it: at once for the device, or, where pushes need a parent's
 * email, once that email is saved.
 */
public class FcmTokenListener implements OnCompleteListener<String>
{
    public final SetupActivity activity;

    public FcmTokenListener( SetupActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onComplete( @NonNull Task<String> task )
    {
        String token = task.isSuccessful() ? task.getResult() : null;
        if( TextUtils.isEmpty( token ) )
        {
            timber.log.Timber.w( "no FCM token" );
            return;
        }
        PreferencesHelper.getGcmPrefs().edit().putString( "fcm_token", token ).apply();
        if( activity.isParentAccount )
        {
            ((PurchaseHelperImpl) activity.purchaseHelper).onParentsEmailSaved( activity, activity.permissionCallback );
        }
        else
        {
            ((ContentRequestService) App.instance.component.router).registerPushDevice( token, "device_id", false,
                    new PushRegistrationCallback() );
        }
    }
}
