/*
 * Shows the current user's stats pages. On creation it records an analytics event, and once the
 * view exists it applies the configured app background when a main config and a context are
 * present. If no section exists yet, it shows progress and hands the session user, if any, to
 * UserStatsCallback; if a section exists, it reloads the pages directly.
 */
package app.profile.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.columns.PagerHostFragment;
import app.config.ThemeConfig;
import app.download.ui.ViewUtils;
import app.playback.access.UserSession;

import java8.util.Optional;

public class StatsFragment extends PagerHostFragment {

    public static final int INITIAL_VALUE = 0;

    public StatsFragment() { super(); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        @ColorInt int group = mainSource.map(ThemeConfig::getMenuBackgroundColor).orElse(0);

        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(
                R.string.event_user_stats_loaded);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title comes from the section only when one exists; otherwise it keeps its earlier
        // value.
        if (null != section) {
            title = section.getTitle();
        }
        clearToolBar();

        mainSource.ifPresent(colors -> {
            Context context = getContext();
            if (context != null) {
                String resourceName = colors.getAppBackground(context);
                if (resourceName != null) {
                    ViewUtils.applyBackground(context, view, resourceName);
                }
            }
        });

        if (null == section) {
            showProgress();

            // This is empty when no user is in the session, and then no stats request is made.
            final Optional<UserInfo> userInfo = UserSession.INSTANCE.asLiveData();

            userInfo.ifPresent(new UserStatsCallback(this));
        } else {
            reload();
        }
    }
}
