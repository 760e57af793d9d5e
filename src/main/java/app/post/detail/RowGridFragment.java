/*
 * Row fragment for grid or vertical list rows with an optional title header and level badge.
 * setHasMore decides whether the row can expand: with a title it shows the details icon, and
 * without one it adds an adapter footer. refreshRowState then opens a pager over this single
 * section only when expansion was enabled. Layout choice, margins and nested scrolling are fixed
 * when the view is created.
 */
package app.post.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.entity.row.Level;
import com.prinorix.ui.view.custom.LevelBadge;
import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;

import app.config.RemoteConfig;
import app.config.Section;
import app.media.ViewUtils;
import app.ui.sections.SectionsPagerFragment;

import java.util.ArrayList;

public class RowGridFragment extends RowFragment {

    /**
     * Set from the remote gamification flag in onCreate; false when no setting is available.
     */
    public boolean showLevelBadge;
    /**
     * Only the titled branch of setHasMore sets this, so rows without a title never open the pager
     * through refreshRowState.
     */
    public boolean expanded = false;

    @Override
    public void updateRowVisibility(boolean hasAdapter) {
        super.updateRowVisibility(hasAdapter);

        if(isAssetsRow) {
            // Asset rows lose their list margin while an adapter is present and keep the spacing
            // margin without one.
            ViewUtils.setMargins2(recyclerView, hasAdapter ? 0 : spacing);
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        if(titleEnabled) {
            // The details icon is hidden when there is no more content.
            ViewUtils.setVisibilityById(getView(), R.id.detailsIconView,
                    (hasMore ? View.VISIBLE : View.GONE));
            expanded = hasMore;
        } else {
            adapter.hasFooter = hasMore;
            adapter.listener = this;
        }
    }

    @Override
    public void refreshRowState() {
        // Does nothing until setHasMore(true) has run on a titled row.
        if(!expanded) return;
        ArrayList<Section> array = new ArrayList<>();
        // The pager receives a list holding just this row's section.
        array.add(Section.fromRow(row));

        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            androidx.fragment.app.FragmentManager manager = getActivity().getSupportFragmentManager();

            FragmentTransaction transaction = manager.beginTransaction();
            Fragment pager = new SectionsPagerFragment();
            Bundle bundle = new Bundle();

            bundle.putSerializable("param_pager_section", array);
            pager.setArguments(bundle);

            // Adds the pager over the current content instead of replacing it; Back removes it.
            transaction.add(R.id.content_layout, pager);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public boolean shouldShowHeader() {
        return true;
    }

    @Override
    public void bindTitle(View view) {
        super.bindTitle(view);

        // The badge appears only when gamification is enabled and the row carries a level; the
        // layout must then contain levelBadge.
        if(showLevelBadge && row.getGamification() != null && row.getGamification().getLevel() != null) {
            Level level = row.getGamification().getLevel();

            LevelBadge badge = view.findViewById(R.id.levelBadge);
            badge.setLevel(level);
            // Margins mix the full and half spacing; integer division turns a spacing of 15 into
            // 7.
            ViewUtils.setMarginsEach(badge, spacing, spacing / 2, 0, spacing / 2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showLevelBadge = settingsSource.map(RemoteConfig::isGamificationEnabled).orElse(Boolean.FALSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turns off nested scrolling so the list does not scroll on its own inside its parent.
        recyclerView.setNestedScrollingEnabled(false);
        ViewUtils.setMargins2(recyclerView, spacing);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Grid rows span as many columns as the row's grid config gives; other rows get a vertical
        // list, reversed when the row says so.
        if(row.isGrid()) {

            Context context = getContext();
            int spans = row.getGrid().getColumns();
            return new GridLayoutManager(context, spans);

        } else {
            Context activity = getActivity();
            boolean reverse = row.isReversed();

            return new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, reverse);
        }
    }
}
