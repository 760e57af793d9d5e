/*
 * Sizes the choice buttons, their caption widths, the text sizes and the title bar of an ad
 * options fragment from the video size mode reported by the playback fragment. Each branch picks
 * three values and the top text's visibility, then the shared code after the switch writes those
 * values into the owner's views.
 */
package app.ads.ui2;

import android.view.View;

import com.estrellatv.R;

import app.playback2.SimplePlaybackFragment;
import app.download.ui.ViewUtils;
import app.core.util.ScreenUtils;

import java8.util.function.Consumer;

final class LayoutSizeConsumer implements Consumer<SimplePlaybackFragment> {
    private final AdOptionsFragment owner;

    LayoutSizeConsumer(AdOptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(SimplePlaybackFragment playbackFragment) {
        int buttonSize;
        int titleSize;
        int titleBarHeight;

        // Example on a 1080 px wide screen: mode 0 gives 360 px buttons, mode 1 gives 1080 * 0.4 /
        // 3 = 144 px, and any other mode gives 270 px.
        switch (playbackFragment.getVideoSizeMode()) {
            case 0:
                buttonSize = ScreenUtils.getScreenWidth() / 3;
                titleSize = 16;
                titleBarHeight = owner.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                // Mode 0 hides the top text but keeps its space; mode 1 removes it from layout.
                owner.topChoiceText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                buttonSize = (int) ((ScreenUtils.getScreenWidth() * 0.4F) / 3);
                titleSize = 12;
                titleBarHeight = ViewUtils.dpToPx(30.0F);
                owner.topChoiceText.setVisibility(View.GONE);
                break;
            default:
                buttonSize = ScreenUtils.getScreenWidth() / 4;
                titleSize = 20;
                titleBarHeight = owner.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                owner.topChoiceText.setVisibility(View.VISIBLE);
                break;
        }

        owner.choice1Button.getLayoutParams().width = buttonSize;
        owner.choice1Button.getLayoutParams().height = buttonSize;
        owner.choice2Button.getLayoutParams().width = buttonSize;
        owner.choice2Button.getLayoutParams().height = buttonSize;

        owner.leftChoiceText.getLayoutParams().width = buttonSize;
        owner.rightChoiceText.getLayoutParams().width = buttonSize;

        // TextView.setTextSize with a single argument reads the value as scaled pixels.
        owner.topChoiceText.setTextSize(titleSize);
        owner.leftChoiceText.setTextSize(titleSize);
        owner.rightChoiceText.setTextSize(titleSize);

        owner.titleLayout.getLayoutParams().height = titleBarHeight;
    }
}
