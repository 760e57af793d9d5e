package app.columns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.cues.PollChoice;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.config.ContentSection;
import app.event.ContentFlagHolder;
import app.event.PollChoiceHolder;
import app.event.StringFlagHolder;
import app.network.ApiClient;
import app.network.DataResponse;
import app.playlist.ui.BaseItemListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * One page of a columns pager: a vertical list of the column's content, loaded page by page from
 * the column's endpoint and refreshed by a swipe, or when a comment on the post it lists the
 * comments of changes, or, for the feed, when a post or comment is made. The column comes in the
 * "key_column" argument.
 */
public class ColumnPageFragment extends BaseItemListFragment {

    public ContentSection column;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            column = (ContentSection) args.getSerializable("key_column");
        }
        // On the bus while the page exists, so a page under another screen follows the changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A comment added to or deleted from the post whose comments the column lists: the column
     * loads again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostCommentsChanged(StringFlagHolder event) {
        if (column != null && column.isComments() && column.getParameters() != null
                && event.text != null && event.text.equals(column.getParameters().get("id"))) {
            onRefresh();
        }
    }

    /**
     * A post published, or a comment added or removed: a column that takes the user's posts (the
     * feed) loads again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocialContentChanged(ContentFlagHolder event) {
        if (column != null && column.isInsertUserPosts()) {
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefresh();
    }

    /**
     * A swipe on the list clears it and loads the first page again.
     */
    public void setupRefresh() {
        refreshLayout = requireView().findViewById(R.id.swipeToRefreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public ContentSection getContentSection() {
        return column;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Requests one page of the column, starting at the given item index; without a column or a
     * request client nothing is loaded.
     */
    @Override
    public void loadItems(int startIndex) {
        ApiClient controller = App.instance.component.controller;
        if (column == null || controller == null) {
            return;
        }
        showProgress();
        ApiClient.RequestOptions options = new ApiClient.RequestOptions();
        options.setStartIndex(startIndex);
        // Lists that change on the device (comments, followers, following, the feed ...), a
        // poll's choices, with the votes counted so far, and the leaderboard and notifications,
        // which other users' actions change, bypass the cache.
        options.setAllowCaching(!column.isSocialType() && !column.isInsertUserPosts() && !column.isPollOptions()
                && !column.isNotifications() && !"leaderboard".equals(column.getType()));
        controller.fetchData(column, options, this::onDataReceived);
    }

    /**
     * Appends a page of results to the list and ends the refresh and progress indicators.
     */
    public void onDataReceived(DataResponse<CODESObject> response) {
        hideProgress();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        try {
            DataContent<CODESObject> content = response.getOrThrow();
            if (content == null || adapter == null) {
                return;
            }
            List<CODESObject> results = extractItems(content, column);
            int start = adapter.items.size();
            for (CODESObject object : results) {
                if (object instanceof CODESContentObject) {
                    adapter.items.add((CODESContentObject) object);
                }
            }
            adapter.loadedCount += results.size();
            adapter.notifyItemRangeInserted(start, adapter.items.size() - start);
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    /**
     * A chosen poll option goes to the poll it belongs to; any other item opens as in any list.
     */
    @Override
    public void onItemClick(View view, CODESContentObject object) {
        if (object instanceof PollChoice) {
            EventBus.getDefault().post(new PollChoiceHolder((PollChoice) object));
        } else {
            super.onItemClick(view, object);
        }
    }

    @Override
    public void showDetail(CODESObject object) {
        if (object instanceof CODESContentObject) {
            openObject((CODESContentObject) object);
        }
    }
}
