package app.ui.actions.launch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.estrellatv.R;
import com.prinorix.app.App;

import java.util.Map;

import app.download.ui.ViewUtils;
import app.playback.ConfigLoader;

/**
 * Shows the configured launch screen (the "launch_screen" settings of the config): its image, its
 * title and its text, with a button that closes it. Missing entries stay empty.
 */
public class LaunchScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launch_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Map<String, Object> launchScreen = ConfigLoader.getExtraParams();
        TextView title = view.findViewById(R.id.launch_title);
        TextView text = view.findViewById(R.id.launch_text);
        ImageView image = view.findViewById(R.id.launch_image);
        title.setText(ViewUtils.getLocalizedString(getContext(), value(launchScreen, "title")));
        text.setText(ViewUtils.getLocalizedString(getContext(), value(launchScreen, "text")));
        String imageUrl = value(launchScreen, "image");
        if (!TextUtils.isEmpty(imageUrl)) {
            App.instance.component.getImageLoader().load(imageUrl, image);
        }
        view.findViewById(R.id.launch_close).setOnClickListener(new CloseClickListener(this));
    }

    private static String value(Map<String, Object> settings, String key) {
        Object value = settings == null ? null : settings.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Closes the launch screen.
     */
    static final class CloseClickListener implements View.OnClickListener {
        private final Fragment fragment;

        CloseClickListener(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.requireFragmentManager().popBackStack();
        }
    }
}
