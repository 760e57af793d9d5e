/*
 * Shows a content object's title, description and blurred thumbnail in a panel sized to its parent
 * row. onCreate loads theme values, the shared font manager and the content object from the
 * arguments. onViewCreated then sizes the root view, binds text, loads the background image, tints
 * the blur overlay and styles the divider strips. hideButtons and bindTitle are the hooks that
 * subclasses override for the button row and the title.
 */
package app.post.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.view.custom.FadeOutImageView;
import com.estrellatv.R;

import eightbitlab.com.blurview.BlurView;

import app.media.FontManager;
import app.media.ViewUtils;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.cast.section.ProgressFragment;
import app.util.UiUtils;

import timber.log.Timber;

@SuppressWarnings("UnusedDeclaration")
public class EpisodeDescriptionFragment extends ProgressFragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * Read from the "param_object" argument; the view binding in onViewCreated and bindTitle needs
     * it to be non-null.
     */
    public CODESContentObject content;
    public FontManager settings;
    public int padding;
    public int textColor;
    /**
     * When true the blur view gets the white overlay colour, otherwise the black one.
     */
    public boolean blurEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Font styles for the title and description come from the app-wide component, which must
        // exist before onCreate runs.
        settings = App.instance.component.getFontManager();
        // Theme values fall back when unset: no edge margin, opaque black text and the dark blur
        // overlay.
        padding = mainSource.map(ThemeConfig::getEdgeMargin).orElse(0);
        textColor = mainSource.map(ThemeConfig::getTextColorValue).orElse(Color.BLACK);
        blurEnabled = mainSource.map(ThemeConfig::isAssetUseLightStyle).orElse(Boolean.FALSE);

        if(getArguments() != null) {
            content = (CODESContentObject) getArguments().getSerializable("param_object");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.episode_description,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Borrows the parent's height only when the parent matches DetailFragmentPredicate. A
        // missing parent, a non-matching parent or a null parent view all give 0. So does a view
        // not yet laid out, because getHeight is 0 before layout.
        int height = java8.util.Optional.ofNullable(getParentFragment())
                .filter(DetailFragmentPredicate.INSTANCE)
                .map(Fragment::getView)
                .map(View::getHeight)
                .orElse(0);

        // Fallback height: for example, a scaled value of 200 and padding of 16 give 200 + 16 * 2
        // = 232.
        if(height == 0) {
            height = ConfigLoader.getScaledValue(false) + padding * 2;
        }

        // Assumes the inflated root already has layout params, which inflating with a container
        // supplies.
        view.getLayoutParams().height = height;
        view.setOnClickListener(new EpisodeClickListener(this));

        ViewUtils.addRippleForeground(view);

        // The cast allows a null result, and bindTitle returns early on null.
        bindTitle((TextView) view.findViewById(R.id.episodeTitle));

        TextView descr = view.findViewById(R.id.episodeDescr);

        if(descr != null) {
            UiUtils.styleText(descr, settings.secondaryStyle(), textColor);
            descr.setText(content.getDescription());

            descr.setOnClickListener(new EpisodeDescriptionClickListener(this));
            ViewUtils.addRippleForeground(descr);
        }

        // Hook for the button row: the base version hides the whole layout, while subclasses may
        // show single buttons instead.
        hideButtons(view);

        FadeOutImageView background = view.findViewById(R.id.episodeBlured_background);
        // The widescreen thumbnail wins whenever it is non-empty; otherwise the regular thumbnail
        // URL is used.
        String url = content.getThumbnailUrl();
        if(!TextUtils.isEmpty(content.getWidescreenThumbnailUrl())) {
            url = content.getWidescreenThumbnailUrl();
        }

        App.instance.component.getImageLoader().load(url, background);
        BlurView blurView = view.findViewById(R.id.blurView);

        UiUtils.checkBlurSupport();
        Timber.w("Blur not supported");

        if(blurEnabled) {
            blurView.setOverlayColor(getResources().getColor(R.color.white_non_blur_shadow));
        } else {
            blurView.setOverlayColor(getResources().getColor(R.color.black_non_blur_shadow));
        }

        // Top and bottom dividers get the same colour and thickness from the theme.
        styleStrip(view.findViewById(R.id.descTopStrip));
        styleStrip(view.findViewById(R.id.descBottomStrip));
    }

    public void hideButtons(View view) {
        View ll = view.findViewById(R.id.buttonsLayout);
        // Hides the whole button row, with no space kept for it, when the layout has one.
        if(ll != null) ll.setVisibility(View.GONE);
    }

    /**
     * Colours the strip with the app colour and sets its height to the divider height; both fall
     * back to 0, and a null strip is skipped.
     */
    public final void styleStrip(View strip) {
        if(strip == null) return;
        int color = mainSource.map(ThemeConfig::getAppColor).orElse(0);
        strip.setBackgroundColor(color);

        strip.getLayoutParams().height = mainSource.map(ThemeConfig::getDividerHeight).orElse(0);
    }

    /**
     * Styles the title with the primary font style and the theme text colour, then shows the
     * content name; a null view is ignored.
     */
    public void bindTitle(TextView title) {
        if(title == null) return;
        UiUtils.styleText(title, settings.primaryStyle(), textColor);
        title.setText(content.getName());
    }
}
