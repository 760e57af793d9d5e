package app.tabs;

import android.text.TextUtils;
import android.widget.TextView;

import com.prinorix.entity.UserInfo;
import com.estrellatv.R;

import androidx.lifecycle.Observer;

public final class ScreenNameObserver implements Observer {
    public final MainDrawer host;
    public final TextView nameView;

    public ScreenNameObserver(MainDrawer host, TextView nameView) {
        this.host = host;
        this.nameView = nameView;
    }

    @Override
    public void onChanged(Object o) {
        // A null user falls through to the app name, so the view never shows empty text.
        UserInfo info = (UserInfo) o;
        // Prefer the screen name, fall back to the user name, then to the app name.
        String screenName;
        if (info != null) {
            screenName = info.getScreenName();
            if (TextUtils.isEmpty(screenName)) {
                screenName = info.getUsername();
            }
        } else {
            screenName = null;
        }
        // An empty screen name and an empty user name both end in the app name.
        nameView.setText(TextUtils.isEmpty(screenName) ? host.getStringRes(R.string.app_name) : screenName);
    }
}
