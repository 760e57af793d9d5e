/*
 * Full-screen show variant of the video detail screen, with a horizontal option row. It rewrites
 * the widescreen poster URL to screen-capped dimensions, and sizes the assets and poster layouts
 * to the whole screen under a black gradient. When options exist, the play button is pinned to the
 * top. It also overrides the title, description and count binding hooks with its own styling.
 */
package app.show.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.playback.ConfigLoader;
import app.util.UiUtils;

public class ShowDetailFragment extends BaseVideoDetailFragment {

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // A single horizontal row of options.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * The URL is split on "/", and the segment after the last "widescreen" or "width" marker is
     * taken as the width code. The size is capped at 1280x720. For kaltura.com URLs the width code
     * becomes the capped width, and the segment two places later becomes the capped height; other
     * URLs get "WxH" in place of the width code. String.replace swaps every occurrence of the
     * code, not only that segment.
     */
    @Override
    public String getPosterUrl() {
        String posterURL = video.getThumbnailUrl();
        final int deviceWidth = ViewUtils.getScreenWidth();
        final int deviceHeight = ViewUtils.getScreenHeight();

        if (!TextUtils.isEmpty(video.getWidescreenThumbnailUrl())) {
            String[] parts = video.getWidescreenThumbnailUrl().split("/");
            int widthCodeIndex = -1;
            // Every segment is scanned, so a later marker overrides an earlier one.
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                if (part.equals("widescreen") || part.equals("width")) widthCodeIndex = i + 1;
            }

            posterURL = video.getWidescreenThumbnailUrl();
            // A missing marker leaves the index at -1, and a marker as the final segment has
            // nothing after it; both keep the URL unchanged.
            if (widthCodeIndex > 0 && widthCodeIndex < parts.length) {
                String widthCode = parts[widthCodeIndex];
                int maxWidth = Math.min(deviceWidth, 1280);
                int maxHeight = Math.min(deviceHeight, 720);
                String discreteWidth = String.valueOf(maxWidth).replaceAll(" ", "");
                String discreteHeight = String.valueOf(maxHeight).replaceAll(" ", "");
                String widthVariable = maxWidth + "x" + discreteHeight;
                if (posterURL.contains("kaltura.com")) {
                    // For example, ".../width/600/height/400" on a 1080x1920 screen becomes
                    // ".../width/1080/height/720".
                    posterURL = video.getWidescreenThumbnailUrl().replace(widthCode, discreteWidth);

                    // the height value follows two path segments after the width value
                    int heightCodeIndex = widthCodeIndex + 2;
                    if (heightCodeIndex < parts.length) {
                        String heightCode = parts[heightCodeIndex];
                        posterURL = posterURL.replace(heightCode, discreteHeight);
                    }
                } else {
                    // For example, "600x338" following a "widescreen" segment becomes "1080x720"
                    // on a 1080x1920 screen.
                    posterURL = video.getWidescreenThumbnailUrl().replace(widthCode, widthVariable);
                }
            }
        }
        return posterURL;
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episode_assets, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The super call may have popped the fragment or returned early without a video.
        if (video == null) {
            return;
        }

        // The light theme puts a translucent white backdrop behind the frame and recolors the
        // description.
        if (lightTheme) {
            View showFrameLayout = view.findViewById(R.id.showFrameLayout);

            if (showFrameLayout != null) {
                showFrameLayout.setBackgroundColor(0x88FFFFFF);
            }

            descriptionView.setTextColor(descriptionColor);
        }

        ViewGroup assetLayout = view.findViewById(R.id.assetsView);
        int screenWidth = ViewUtils.getScreenWidth();
        int screenHeight = ViewUtils.getScreenHeight();

        // The assets container is forced to full screen width and height.
        FrameLayout.LayoutParams assetsLayoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);

        if(assetLayout != null) {
            assetLayout.setLayoutParams(assetsLayoutParams);
        }

        optionsView.setPadding(0, horizontalPadding / 2, 0, 0);

        ViewUtils.applyOverscanInset(optionsView, (int)getResources().getDimension(R.dimen.overscan_inset));
        ViewUtils.applyOverscanInset((ViewGroup) view.findViewById(R.id.addRemoveFavoritesContainer), (int)getResources().getDimension(R.dimen.overscan_inset));


        // Calling loadOptions again rebuilds the list and re-sets the option row's visibility;
        // only the size is used here.
        if (loadOptions().size() > 0) {

            // Both FrameLayout gravity and RelativeLayout rules are handled; other parameter types
            // only get the top margin below.
            if (playButton.getLayoutParams() != null &&
                    playButton.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams playBtnParams
                        = (FrameLayout.LayoutParams) playButton.getLayoutParams();
                playBtnParams.gravity = Gravity.TOP;
                playButton.setLayoutParams(playBtnParams);
                playButton.requestLayout();
            } else if (playButton.getLayoutParams() != null &&
                    playButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams playBtnParams
                        = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
                playBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                playButton.setLayoutParams(playBtnParams);
            }
            playButton.requestLayout();

            // A 30dp top margin keeps the pinned button clear of the top edge.
            final int playBtnOffset = UiUtils.dpToPx(30);
            ViewUtils.applyTopMargin(playButton, playBtnOffset);
        }
    }

    /**
     * Binds the count line with the theme's total style.
     */
    @Override public void bindTotalResult(View view) {
        totalResultView = view.findViewById(R.id.tvTotalResult);
        UiUtils.applyCountStyle(totalResultView, totalStyle);
    }

    @Override
    public void bindTitle(View view, String title) {
        TextView titleView = view.findViewById(R.id.title);
        UiUtils.applyTitleStyle(titleView, descriptionStyle, 2);
        ConfigLoader.applyConfigToView(titleView);
        titleView.setTextColor(descriptionColor);
        titleView.setText(title);
        // Top padding is removed, and the bottom padding is twice the horizontal padding,
        // separating the title from the text below.
        titleView.setPadding(titleView.getPaddingLeft(), 0,
                titleView.getPaddingRight(), horizontalPadding * 2);
        titleView.setBackgroundColor(titleBackgroundColor);
    }

    @Override
    public void bindDescription(View view) {
        descriptionView = view.findViewById(R.id.tvDescription);

        UiUtils.applyTextStyle(descriptionView, descriptionStyle, descriptionColor);
    }

    @Override
    public void updateDividerVisibility(View view){
        // The divider is always hidden in this layout.
        view.setVisibility(View.GONE);
    }

    @Override
    public void bindContentView(View view) {
        // Skips sizing when there is no theme config or no poster frame in the layout.
        if(themeConfig == null) {
            return;
        }

        RoundRectLayout showFrameLayout = view.findViewById(R.id.ivShowLayout);
        int screenWidth = ViewUtils.getScreenWidth();
        int screenHeight = ViewUtils.getScreenHeight();

        RelativeLayout.LayoutParams showFrameLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);

        if(showFrameLayout == null) {
            return;
        }

        showFrameLayout.setLayoutParams(showFrameLayoutParams);

        View gradientView = view.findViewById(R.id.bottomGradient);

        // Five stops run from fully transparent to opaque black.
        int[] colors = { 0x00000000, 0x12000000, 0x19000000, 0x99000000, 0xFF000000 };

        Drawable gradientDrawable = UiUtils.createGradient(colors, false);
        gradientView.setBackground(gradientDrawable);

        ViewGroup.LayoutParams gradientViewParams = gradientView.getLayoutParams();
        // Stretches the gradient to the full screen height so it covers the full-screen poster
        // frame.
        gradientViewParams.height = ViewUtils.getScreenHeight();

        gradientView.setLayoutParams(gradientViewParams);
    }
}
