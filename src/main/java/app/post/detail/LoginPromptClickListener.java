package app.post.detail;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

/**
 * Navigates to the login workflow for use cases that are tied to a specific
 * user account.
 */
public final class LoginPromptClickListener implements DialogInterface.OnClickListener {
    public final VideoDescriptionFragment fragment;
    public final int messageId;

    public LoginPromptClickListener(final VideoDescriptionFragment fragment, final int messageId) {
        this.fragment = fragment;
        this.messageId = messageId;
    }

    /**
     * The message id is reused as the analytics event, so the event names which prompt led to
     * login.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((FirebaseTracker) App.instance.component.getDiscovery())
                .trackEventWithParam(messageId, "Alert", "Login/Register");

        Router.routeNav("loginregister");
    }
}
