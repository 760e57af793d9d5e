/*
 * Opens an indexed message on the routes listener. When the text mentions a password, in any case,
 * it uses a reset-password title and a prompt built from the remote config.
 */
package app.deeplink;

import android.text.TextUtils;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;

import java8.util.function.Consumer;

/** Shows the text, or a reset-password prompt when the text mentions the password */
public final class PasswordPromptConsumer implements Consumer {
    public final String text;

    public PasswordPromptConsumer(String text) {
        this.text = text;
    }

    @Override
    public void accept(Object listener) {
        String bodyText = this.text;
        // This default title is kept when the text does not mention a password.
        int titleResId = R.string.hey;
        if (bodyText.toLowerCase().contains("password")) {
            titleResId = R.string.forgot_password;
            String config = ConfigLoader.serviceStream().map(RemoteConfig::getForgotPasswordPath).orElse(null);
            if (!TextUtils.isEmpty(config)) {
                // replaceAll takes regexes, so each dot matches any character. The longer pattern
                // runs first so that "internal-ott.host" becomes "account.host" and not
                // "account.ott.host".
                config = config.replaceAll("internal-ott.", "account.").replaceAll("internal.", "account.");
            }
            // The prompt replaces the captured text completely.
            bodyText = App.instance.getApplicationContext().getString(R.string.reset_password_prompt, (Object) config);
        }
        ((ActivityRoutes) listener).openIndexed(titleResId, bodyText);
    }
}
