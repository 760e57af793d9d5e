/*
 * Episode variant of the video detail screen. It lays options out in a two-column grid and sizes
 * the poster to 16:9 of the screen width. A collapsible info panel is opened by the info button
 * and closed by tapping the panel. The panel starts collapsed, and a blur overlay is shown only
 * while it is open.
 */
package app.show.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.ui.utils.WrapGridLayoutManager;
import com.estrellatv.R;

import app.download.ui.ViewUtils;

public class EpisodeDetailFragment extends BaseVideoDetailFragment {
    public View showsInfoView;
    public View blurView;

    public View infoButton;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns of options.
        return new WrapGridLayoutManager(getContext(), 2);
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episode_assets, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The super call must come first, since it binds posterView and the shared controls used
        // afterwards.
        super.onViewCreated(view, savedInstanceState);
        showsInfoView = view.findViewById(R.id.showsInfoLayout);
        applyBackground(showsInfoView);
        infoButton  = view.findViewById(R.id.info);

        blurView = view.findViewById(R.id.blurViewShow);

        SecondaryClickListener infoClickListener = new SecondaryClickListener(this);
        if (infoButton != null) {
            infoButton.setOnClickListener(infoClickListener);
        }

        ViewUtils.setupClickable(infoButton);

        // Starts in the collapsed state: panel and blur hidden, info button shown.
        showInfoView();
        View divider = view.findViewById(R.id.bottomAssetsDivider);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindContentView(View view) {
        // Integer division runs before the multiply, so a width of 1080 gives 1080/16 = 67, times
        // 9 = 603, not 607.
        posterView.getLayoutParams().height = ViewUtils.getScreenWidth() / 16 * 9;
    }

    /**
     * When the panel is visible it collapses. Otherwise it opens, hides the info button, shows the
     * blur and lets a tap on the panel act through PrimaryClickListener.
     */
    public final void toggleInfoView() {
        if (showsInfoView != null) {
            if (showsInfoView.getVisibility() == View.VISIBLE) {
                showInfoView();
            } else {
                if(infoButton != null){
                    infoButton.setVisibility(View.GONE);
                }

                showsInfoView.setOnClickListener(new PrimaryClickListener(this));

                showsInfoView.setVisibility(View.VISIBLE);

                if (blurView != null) {
                    blurView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Despite the name, this puts the view in the collapsed state: panel and blur gone, info
     * button visible.
     */
    public final void showInfoView() {
        if(showsInfoView != null){
            showsInfoView.setVisibility(View.GONE);
        }

        if(infoButton != null){
            infoButton.setVisibility(View.VISIBLE);
        }

        if(blurView != null){
            blurView.setVisibility(View.GONE);
        }
    }
}
