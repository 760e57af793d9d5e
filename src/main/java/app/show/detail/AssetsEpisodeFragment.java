/*
 * Episode detail screen that shows its items in a grid, a styled subtitle and a poster sized from
 * the screen width. onCreateView styles the subtitle with totalStyle, which the base onCreate
 * fills; onViewCreated runs the base setup first, then adds light-theme tints and the subtitle
 * text built from the video's metadata.
 */
package app.show.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.ui.utils.WrapGridLayoutManager;
import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.core.util.DisplayUtils;

public class AssetsEpisodeFragment extends BaseVideoDetailFragment {

    public TextView subtitleView;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Grid layout manager created with 2 as its span argument.
        return new WrapGridLayoutManager(getContext(), 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assets_episode_with_detail, container, false);
        this.subtitleView = view.findViewById(R.id.tvSubTitle);
        ViewUtils.applyStyle(subtitleView, this.totalStyle);
        return view;
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        // Without a video there is no metadata for the subtitle, so only the base setup applies.
        if (video == null) {
            return;
        }
        if (lightTheme) {
            View frameLayout = itemView.findViewById(R.id.showFrameLayout);
            // The base class has just made showFrameLayout transparent, so in the light theme this
            // half-transparent white (alpha 0x88) takes over.
            if (frameLayout != null)
                frameLayout.setBackgroundColor(0x88ffffff);
            descriptionView.setTextColor(descriptionColor);
        }
        subtitleView.setText(ViewUtils.formatSubtitle(getContext(), video.getMeta()));
    }

    @Override
    public void bindContentView(View contentView) {
        // 16:9 height based on the screen width
        ViewGroup.LayoutParams posterLayoutParams = posterView.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth();
        // Integer division truncates first: a 1080-pixel width gives 1080 / 16 = 67, times 9 =
        // 603, a little under the exact 607.5.
        posterLayoutParams.height = screenWidth / 16 * 9;
    }
}
