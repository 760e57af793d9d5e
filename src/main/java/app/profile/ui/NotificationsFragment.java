/*
 * Notifications screen. onCreate takes the "notifications" section from the app configuration and
 * uses its title. onViewCreated clears the toolbar and reloads.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.estrellatv.R;

import app.columns.PagerHostFragment;
import app.config.Section;
import app.playback.ConfigLoader;

/**
 * Notifications Screen.
 *
 */
public class NotificationsFragment extends PagerHostFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object notifications = ConfigLoader.findSection("notifications").orElse(null);
        // When no notifications section is configured, section and title keep whatever the base
        // class set.
        if (notifications != null) {
            section = (Section) notifications;
            title = section.getTitle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearToolBar();
        // Reloads without checking that a section was found.
        reload();
    }
}
