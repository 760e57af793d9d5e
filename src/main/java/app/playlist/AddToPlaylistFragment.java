/*
 * Builds the add-to-playlist panel for one video. onCreate copies theme values from the optional
 * settings into fields and reads the video from the arguments. onViewCreated then uses those
 * fields to style the title, description, create button and dividers, and embeds a
 * PlaylistListFragment that receives the same param_object. The create button opens a name dialog,
 * and tapping the root view closes the panel. The blur view is hidden on pause and shown again on
 * resume.
 */
package app.playlist;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.media.FontManager;
import app.cast.section.ProgressFragment;
import app.download.ui.ViewUtils;
import app.util.UiUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.CodesButton;
import com.estrellatv.R;

import eightbitlab.com.blurview.BlurView;

import androidx.fragment.app.FragmentTransaction;

import java8.util.Optional;

public class AddToPlaylistFragment extends ProgressFragment {
    /**
     * Read once in the constructor; when it is empty, each field mapped from it below falls back
     * to 0.
     */
    public Optional<ThemeConfig> settings;

    public static final int DEFAULT_FLAG = 0x0;
    public FontManager.FontStyle textStyle;
    public int padding;
    public int textColor;
    public int dividerColor;
    public int dividerHeight;
    public int titleHeight;
    public int buttonCornerTopLeft;
    public int buttonCornerTopRight;
    public int buttonCornerBottomRight;
    public int buttonCornerBottomLeft;

    public CODESContentObject contentObject;

    public AddToPlaylistFragment() {
        this.settings = ConfigLoader.observeSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textStyle = App.instance.component.getFontManager().primaryStyle();
        padding = settings.map(ThemeConfig::getEdgeMargin).orElse(0);
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, and it is used for the title, the
        // description and the button text.
        textColor = -1;
        dividerColor = settings.map(ThemeConfig::getAppColor).orElse(0);
        // These four values are passed, in this order, to the create button's setGradients in
        // onViewCreated.
        buttonCornerTopLeft = settings.map(ThemeConfig::getButtonEnabledUpperGradient).orElse(0);
        buttonCornerTopRight = settings.map(ThemeConfig::getButtonEnabledLowerGradient).orElse(0);
        buttonCornerBottomRight = settings.map(ThemeConfig::getButtonDisabledUpperGradient).orElse(0);
        buttonCornerBottomLeft = settings.map(ThemeConfig::getButtonDisabledLowerGradient).orElse(0);
        dividerHeight = settings.map(ThemeConfig::getDividerHeight).orElse(0);
        titleHeight = settings.map(ThemeConfig::getNavBackgroundHeight).orElse(0);

        CODESObject contentObject;
        // Arguments must be non-null, and a present param_object must be a Video or the cast
        // throws ClassCastException; without it the panel pops itself and contentObject stays
        // null.
        if ((contentObject = (CODESObject) getArguments().getSerializable("param_object")) != null) {
            this.contentObject = (Video) contentObject;
        } else {
            popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_to_play_list, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // getView is null before the view is created and after it is destroyed, which is why both
        // this method and onResume check it.
        if (getView() != null) {
            View blurView = getView().findViewById(R.id.blurView);
            if (blurView != null) {
                blurView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            View blurView = getView().findViewById(R.id.blurView);
            if (blurView != null) {
                blurView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        if (getActivity() != null && getView() != null) {
            BlurView blurView = getView().findViewById(R.id.blurView);
            UiUtils.checkBlurSupport();
            blurView.setOverlayColor(getResources().getColor(R.color.black_non_blur_shadow));
        }

        TextView tvTitle = v.findViewById(R.id.title);
        tvTitle.setTypeface(textStyle.typeface);
        tvTitle.setTextSize(textStyle.size);
        tvTitle.setTextColor(textColor);
        ConfigLoader.applyConfigToView(tvTitle);
        ConfigLoader.applyConfigToView(tvTitle);
        // With no settings titleHeight is 0, which gives the title zero height.
        tvTitle.getLayoutParams().height = titleHeight;

        tvTitle.setText(getString(R.string.add_to_playlist));

        TextView tvDescription = v.findViewById(R.id.tvDescription);
        tvDescription.setTypeface(textStyle.typeface);
        tvDescription.setTextSize(textStyle.size);
        tvDescription.setTextColor(textColor);
        ConfigLoader.applyConfigToView(tvDescription);
        tvDescription.setPadding(padding, padding, padding, padding);

        tvDescription.setText(getString(R.string.select_playlist));

        CodesButton button = v.findViewById(R.id.button_create);
        button.setTypeface(textStyle.typeface);
        // The two text views use setTextSize(float), which is in scaled pixels, but the button
        // size is set in dp, so the button text ignores the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textStyle.size);
        button.setTextColor(textColor);
        // Tablets get a fixed 350 dp wide button, and phones stretch it to the parent width.
        button.getLayoutParams().width = App.instance.component.getPrefs().isTablet() ? ViewUtils.dpToPx(350) : ViewGroup.LayoutParams.MATCH_PARENT;
        button.setGradients(
                buttonCornerTopLeft,
                buttonCornerTopRight,
                buttonCornerBottomRight,
                buttonCornerBottomLeft,
                ViewUtils.dpToPx(40)
        );
        ConfigLoader.applyConfigToView(button);
        button.setOnClickListener(new CreatePlaylistClickListener(this));
        button.setText(R.string.create_new_playlist);

        // The top divider is always styled; tablets also style the middle one and phones the
        // bottom one, and styleDivider is what makes each of them visible.
        styleDivider(v.findViewById(R.id.topDivider));
        if (App.instance.component.getPrefs().isTablet()) {
            styleDivider(v.findViewById(R.id.middleDivider));
        } else {
            styleDivider(v.findViewById(R.id.bottomDivider));
        }

        // The child list gets the same param_object so that it can read the id of the content it
        // will add to a chosen playlist.
        Fragment fragment = new PlaylistListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_object", contentObject);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getChildFragmentManager();
        // Child-manager transaction: add puts the list fragment into R.id.listGroups and commitAllowingStateLoss commits
        // it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.listGroups, fragment);
        transaction.commitAllowingStateLoss();

        // A click on the root view, or on any child that does not consume the click, closes the
        // panel.
        v.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Skips a null divider, so a layout without that divider is left alone; otherwise it applies
     * the themed height and colour and makes the divider visible.
     */
    public final void styleDivider(View divider) {
        if (divider == null) {
            return;
        }

        divider.getLayoutParams().height = dividerHeight;
        divider.setBackgroundColor(dividerColor);
        divider.setVisibility(View.VISIBLE);
    }
}
