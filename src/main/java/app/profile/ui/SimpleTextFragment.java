/*
 * Shows a title and a block of text passed as arguments; tapping a link in the text routes it
 * inside the app through Router. onCreate reads theme values: the background decides between a
 * white and a black page, and another config value becomes textSize for the link builder. The
 * toolbar host state is reset on pause and refreshed on resume.
 */
package app.profile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.cast.section.ToolBarFragment;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.media.LayoutUtils;
import app.media.LinkClickCallback;
import app.download.ui.ViewUtils;

public class SimpleTextFragment extends ToolBarFragment implements LinkClickCallback {

    public int textSize;
    public String text;
    /** The app's background colour; 0 when it is unset or given as an image. */
    public int theme;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to 0 when there is no main config.
        textSize = mainSource.map(ThemeConfig::getPostStatusAttributeColor).orElse(0);
        String background = mainSource.map(config -> config.getAppBackground(App.instance)).orElse(null);
        try {
            theme = ViewUtils.parseColorOrZero(background);
        } catch (IllegalArgumentException e) {
            // A background given as an image name is no colour.
            theme = 0;
        }

        final Bundle args = getArguments();
        if (args != null) {
            title = args.getString("key_title");
            text = args.getString("key_text");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_text, container, false);
    }

    @Override
    public void onLinkClick(String link) {
        Router.routeSequence(link);
    }

    @Override
    public void onPause() {
        super.onPause();
        getToolBarHost().ifPresent(ViewStateResetConsumer.instance);
    }

    @Override
    public void onResume() {
        super.onResume();
        getToolBarHost().ifPresent(ViewStateRefreshConsumer.instance);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View leftView = view.findViewById(R.id.ivLeft);
        final BackClickListener2 backClick = new BackClickListener2(this);

        // The layout may lack the left icon, so the click listener is attached only when the view
        // exists.
        if (leftView != null) {
            leftView.setOnClickListener(backClick);
        }

        // A light theme gives a white page; any other value, including 0, gives a black one.
        view.setBackgroundColor(ViewUtils.isLightTheme(theme) ? Color.WHITE : Color.BLACK);

        setupToolBar(view);

        final TextView textView = (TextView)view.findViewById(R.id.textView);

        ViewUtils.applyTextStyle(textView, settings.secondaryStyle());

        LayoutUtils.setMargins2(textView, toolBarIcon);

        // Passing this as the LinkClickCallback lets taps on links in the built text reach
        // onLinkClick.
        textView.setText(ViewUtils.buildLinkedText(text, this, textSize));
    }
}
