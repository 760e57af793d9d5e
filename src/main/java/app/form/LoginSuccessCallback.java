/*
 * Handles the reply to a login or registration request carrying the user's info. It tracks the
 * success event, sets the analytics user id, and for registrations also sets user properties from
 * the form's extra params. It then posts a UserInfoHolder with the entered password and starts a
 * purchase sync unless purchasing is disabled. It finishes by hiding the keyboard, closing the
 * menu and posting a PlaceholderI event. A request error goes to the fragment's login-error
 * handling instead.
 */
package app.form;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.analytics.UserDataSink;
import app.analytics.UserDataTracker;
import app.util.purchase.PurchaseHelperImpl;
import app.bootstrap.AppConstants;
import app.component.AppComponents;
import app.event.PlaceholderI;
import app.event.UserInfoHolder;
import app.network.MessagesListener;
import app.network.ResponseResult;

import java.util.Map;

import timber.log.Timber;

public final class LoginSuccessCallback implements MessagesListener {
    public final AbstractFormFragment fragment;

    public LoginSuccessCallback(AbstractFormFragment abstractFormFragment) {
        this.fragment = abstractFormFragment;
    }

    @Override // app.network.MessagesListener
    public final void onResponse(ResponseResult responseResult) {
        AbstractFormFragment fragment = this.fragment;
        // Progress is hidden before the result is read, so it disappears on both success and
        // error.
        fragment.hideProgress();
        try {
            UserInfo userInfo = (UserInfo) responseResult.getOrThrow();
            Timber.d("login / register success", new Object[0]);
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_login_register_successful);
            if (userInfo != null) {
                // The form name is compared ignoring case; only a registration passes its extra
                // params along as user properties.
                if ("register".equalsIgnoreCase(fragment.formName)) {
                    UserDataSink dataSink = App.instance.component.getUserDataTracker();
                    Map<String, String> extraParams = fragment.extraParams;
                    ((UserDataTracker) dataSink).setUserProperties(userInfo, extraParams);
                }
                UserDataSink dataSink = App.instance.component.getUserDataTracker();
                String primaryId = userInfo.getPrimaryId();
                ((UserDataTracker) dataSink).setUserId(primaryId);
            }
            // The signed-in user is published only when userInfo is present.
            if (userInfo != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new UserInfoHolder(userInfo.getUsername(), fragment.password, userInfo));
            }
            // The purchase helper is created on the app component the first time it is needed and
            // reused afterwards.
            if (!AppConstants.isPurchasingDisabled()) {
                AppComponents appComponents = App.instance.component;
                if (appComponents.analytics == null) {
                    appComponents.analytics = new PurchaseHelperImpl();
                }
                ((PurchaseHelperImpl) appComponents.analytics).syncPurchases();
            }
            // These closing steps run on any success, even when the reply carried no user info.
            fragment.hideKeyboard();
            fragment.closeMenu();
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlaceholderI());
        } catch (DataRequestException e) {
            fragment.handleLoginError(e);
        }
    }
}
