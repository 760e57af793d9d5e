/*
 * Extends the group row with a second horizontal list of suggested assets under a title. For shows
 * and collections it requests up to the remote-config suggestion maximum. When assets load, the
 * base handling fills the main row first, and then the suggested objects from the same response
 * fill adapter2. The second list is built in onViewCreated with its own options, decoration and
 * title styling.
 */
package app.playlist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.network.content.ShowAssetsContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.config.RemoteConfig;
import app.content.list.BaseContentAdapter;
import app.content.list.RowBinder;
import app.content.list.RowDataOptions;
import app.media.FontManager;
import app.network.ContentRequestService;
import app.network.ResponseResult;
import app.playback.ConfigLoader;
import app.util.decoration.LinearItemDecoration;

import java.util.List;

public class SuggestedListFragment extends GroupListFragment {
    /**
     * Adapter for the suggested list, separate from the inherited adapter of the main row.
     */
    public BaseContentAdapter adapter2;
    public TextView suggestedTitleView;

    @Override
    public void loadItems(int position) {
        // The maximum defaults to 0 when settingsSource yields no config. Playlists and any other
        // type use the base loader, which does not pass it.
        int max = (int) settingsSource.map(RemoteConfig::getAssetsSuggestionMax).orElse(0);
        if (App.instance.component.router == null
            || objectType == null) {
            return;
        }

        switch (objectType) {
            case SHOW:
                ((ContentRequestService) App.instance.component.router)
                    .loadShowAssets(parentId, "show", group, position,
                        category, max, this::onShowAssetsLoaded);
                break;
            case COLLECTION:
                ((ContentRequestService) App.instance.component.router)
                    .loadAssetsCollection(parentId, "collection", group, position, category,
                        max, this::onShowAssetsLoaded);
                break;
            default:
                super.loadItems(position);
        }
    }

    @Override
    public void onShowAssetsLoaded(ResponseResult<ShowAssetsContent> response) {
        // adapter2 is created in onViewCreated only after super.onViewCreated has started the
        // first load, so this callback depends on arriving after that.
        super.onShowAssetsLoaded(response);
        try {
            ShowAssetsContent content = response.getOrThrow();
            List<CODESContentObject> objects = content.getSuggested();

            // A non-empty suggestion list replaces adapter2's contents; an empty one leaves them
            // as they are and hides the title.
            if (objects.size() > 0) {
                this.adapter2.items.clear();
                this.adapter2.items.addAll(objects);
                this.adapter2.notifyDataSetChanged();
            } else if (suggestedTitleView != null) {
                suggestedTitleView.setVisibility(View.GONE);
            }
        } catch (DataRequestException e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // This layout holds both the main item list and the suggested list with its title, which
        // onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_list_with_suggested, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RowDataOptions options = new RowDataOptions(null);
        // Shows details when either theme flag is set. Unlike the base row, the decoration uses
        // the full spacing rather than half.
        options.showDetails = filterEnabled || suggestedEnabled;
        options.showSubtitle = false;
        options.title = null;
        options.section = null;
        options.showLoading = true;
        options.showProgress = false;
        options.showHeader = true;
        options.showSuggested = false;
        options.grid = false;
        options.showDate = false;
        options.showDuration = false;
        adapter2 = RowBinder.bind(this, options);

        RecyclerView recyclerView = view.findViewById(R.id.suggestedRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.addItemDecoration(new LinearItemDecoration(spacing));
        recyclerView.setAdapter(adapter2);
        FontManager.FontStyle fontStyle = App.instance.component.getFontManager().navTitleStyle();
        suggestedTitleView = view.findViewById(R.id.suggestedTitle);
        // Playlists get an empty suggestion title.
        if (objectType == ObjectType.PLAYLIST) {
            suggestedTitleView.setText("");
        }
        if (suggestedTitleView != null) {
            suggestedTitleView.setVisibility(View.VISIBLE);
            suggestedTitleView.setTypeface(fontStyle.typeface);
            suggestedTitleView.setTextSize(fontStyle.size);
            suggestedTitleView.setTextColor(fontStyle.color);
            // A spacing of 10 pads the title by 20 left and right and 10 top and bottom.
            suggestedTitleView.setPadding(spacing *2, spacing, spacing *2, spacing);
            ConfigLoader.applyConfigToView(suggestedTitleView);
        }
    }
}
