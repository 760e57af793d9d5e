/*
 * Base setup activity that, on creation, reads remote flags, obtains a shared purchase helper from
 * the app component, stores Firebase installation and messaging identifiers through three
 * completion listeners and starts an update check. Download progress goes to a single managed
 * progress dialog: onCreateDialog builds it, and both onDownloadProgress and UpdateCallback update
 * it and dismiss it at 100. The parents email prompt feeds the purchase helper together with the
 * permission requester that onRequestPermissionsResult forwards results to.
 */
package app.cast.section;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prinorix.app.App;
import com.estrellatv.R;

import app.component.AppComponents;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.content.api.ContentUnlockMarker;
import app.media.CancelAndNotifyListenerAlt;
import app.media.DialogTextConfirmListenerAlt;
import app.media.PermissionRequester;
import app.media.PreferencesHelper;
import app.media.StatusListener;
import app.playback.ConfigLoader;
import app.ui.actions.LocaleBaseActivity;
import app.download.ui.ViewUtils;
import app.ui.actions.utils.update.UpdateListener;
import app.ui.actions.utils.update.UpdateManager;
import app.util.purchase.PurchaseHelperImpl;

import java.util.Objects;

public abstract class SetupActivity extends LocaleBaseActivity implements ToolbarCallbacks, UpdateListener
{
    /**
     * Managed dialog id used with showDialog and dismissDialog; onCreateDialog handles only this
     * id.
     */
    public static final int DIALOG_PROGRESS = 0;

    public java8.util.Optional<ThemeConfig> mainSource;
    public java8.util.Optional<RemoteConfig> accountSource;
    public boolean isParentAccount;
    public ProgressDialog progressDialog;
    public ContentUnlockMarker purchaseHelper;
    /**
     * Created with the activity and handed to the purchase helper, so the permission results
     * forwarded below reach that same object.
     */
    public PermissionRequester permissionCallback;

    public SetupActivity()
    {
        mainSource = ConfigLoader.observeSettings();
        accountSource = ConfigLoader.serviceStream();
        permissionCallback = new PermissionRequester();
    }

    @Override
    public void onUpdateComplete( int flowType )
    {
        // Installs on every completion report, whatever the flowType value is.
        UpdateManager.getInstance().installUpdate( this );
    }

    @Override
    public void onDownloadProgress( int progress )
    {
        if( progressDialog != null && progressDialog.isShowing() )
        {
            progressDialog.setProgress( progress );

            // Updates arrive only while the dialog is showing, and at 100 or more it is dismissed.
            if( progress >= 100 )
            {
                dismissDialog( DIALOG_PROGRESS );
            }
        }
    }
    
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        int edgeMargin = mainSource.map( ThemeConfig::getEdgeMargin ).orElse( 0 );
        // A missing config defaults to false.
        isParentAccount = accountSource.map( RemoteConfig::isPushRequireEmailEnabled ).orElse( Boolean.FALSE );

        AppComponents components = App.instance.component;

        // The helper is created at most once and kept in the shared app component, so later
        // activities reuse it; requireNonNull throws if the component's lifecycle is null.
        if( components.analytics == null )
        {
            Objects.requireNonNull( components.lifecycle );
            components.analytics = new PurchaseHelperImpl();
        }

        purchaseHelper = components.analytics;
        // The installation's id and token, and the FCM token that the device registers for pushes with.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener( new FcmInstallationIdListener( this ) );
        FirebaseInstallations.getInstance().getToken( false ).addOnCompleteListener( new FcmInstallationTokenListener( this ) );
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener( new FcmTokenListener( this ) );
        // Called after the Firebase requests have been started; those requests complete
        // asynchronously through their listeners.
        UpdateManager.getInstance().checkForUpdate( new UpdateCheckListener( this ) );
    }

    @Override
    public Dialog onCreateDialog( int id )
    {
        switch( id )
        {
            case DIALOG_PROGRESS:
                // Android builds a managed dialog once per id and reuses it for later showDialog
                // calls, and this field keeps it reachable for the progress callbacks.
                progressDialog = new ProgressDialog( this );
                // Not cancelable, so only dismissDialog removes it.
                progressDialog.setCancelable( false );
                progressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
                progressDialog.setMessage( getString( R.string.loading ) );
                return progressDialog;
        }

        // Ids other than DIALOG_PROGRESS get no dialog.
        return null;
    }
    
    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String permissions[], @NonNull int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        
        if( permissionCallback != null )
        {
            permissionCallback.onRequestPermissionsResult( requestCode, grantResults );
        }
    }

    public final void showParentsEmailDialog()
    {
        final EditText emailInput = new EditText( this );
        StatusListener callback = new StatusListener()
        {
            @Override
            public void onSuccess()
            {
            }

            @Override
            public void onFailure( String value )
            {
                // A value that matches the platform email pattern is saved and handed on; anything
                // else shows an error and opens a fresh prompt, and this repeats for each invalid
                // value.
                if( Patterns.EMAIL_ADDRESS.matcher( value ).matches() )
                {
                    // The cast below requires purchaseHelper to hold a PurchaseHelperImpl, which
                    // onCreate creates when the component had none.
                    PreferencesHelper.putString( "parentsEmailAddress", value );
                    ((PurchaseHelperImpl) purchaseHelper).onParentsEmailSaved( SetupActivity.this, permissionCallback );
                }

                else
                {
                    ViewUtils.showMessage( SetupActivity.this, R.string.register_valid_email );
                    showParentsEmailDialog();
                }
            }
        };

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder( this );
        builder.setTitle( R.string.enter_parents_email );

        builder.setView( emailInput )
                .setPositiveButton( R.string._continue, new DialogTextConfirmListenerAlt( callback, emailInput ) )
                .setNegativeButton( R.string.cancel, new CancelAndNotifyListenerAlt( callback ) )
                .show();
    }

    public void showUpdateAlert(int message, boolean isUpgradeMandatory )
    {
        // The message resource is followed by the version held by UpdateManager in parentheses,
        // and the neutral button receives the mandatory flag.
        AlertDialog.Builder alert = new AlertDialog.Builder(this)
                .setTitle(R.string.title_alert_update)
                .setMessage(getResources().getString(message) + " (version " + UpdateManager.getInstance().version + ")")
                .setPositiveButton(R.string.alert_update_yes, new UpdateClickListener(this))
                .setNeutralButton(R.string.alert_update_not_now, new UpgradeDialogListener(this, isUpgradeMandatory));

        try {
            if (!isFinishing()) {
                // Not cancelable, so the user must pick one of the two buttons; nothing is shown
                // once the activity is finishing.
                alert.setCancelable(false);
                alert.create().show();
            }
        } catch (Exception e) {

        }
    }


}
