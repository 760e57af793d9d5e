package app.ui.actions.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.estrellatv.R;

import app.columns.PagerHostFragment;
import app.config.Section;
import app.playback.ConfigLoader;

/**
 * The social network's home: the configured feed section's columns (the feed of posts and the
 * leaderboard), each a list loaded from its endpoint. The section is named as the app's links to
 * the feed name it ("my%20feed").
 */
public class SocialHomeFragment extends PagerHostFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object social = ConfigLoader.findSection("my%20feed").orElse(null);
        if (social != null) {
            section = (Section) social;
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
        reload();
    }
}
