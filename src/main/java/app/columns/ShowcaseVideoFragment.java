/*
 * Runs a snapping list of showcase items in which autoplaying video items play inline inside their
 * rows. playbackQueue holds at most three SimplePlaybackFragment entries, ordered by adapter
 * position around the centred item, each with a matching session in the app's
 * ShowcasePlaybackManager. initPlaybackAt rebuilds that window from scratch, while initFragments
 * slides it by one when a scroll settles on a new item. updateActivePlayback then resumes the
 * centred session and pauses its neighbours. Lifecycle hooks, back-stack changes and event-bus
 * events tear the window down or rebuild it, and currentPosition records where it was last
 * centred.
 */
package app.columns;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import app.config.SectionSummary;
import app.event.DestroyShowcasesEvent;
import app.event.InitShowcaseEvent;
import app.feed.cards.ShowcaseVideoViewHolder;
import app.download.ui.ViewUtils;
import app.network.DataResponse;
import app.player.showcase.PlaybackSession;
import app.player.showcase.ShowcasePlaybackManager;
import app.player.showcase.ShowcasePlaybackManager.PlaybackMode;
import app.playback.control.PlayerControls;
import app.playback2.SimplePlaybackFragment;
import app.ui.actions.ContentViewModel;
import app.ui.util.decoration.ShowcaseItemDecoration;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ShowcaseVideoFragment extends ColumnPageFragment implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {
    public static final int INITIAL_INDEX = 0;
    /**
     * Kept in adapter-position order: initPlaybackAt fills it in ascending order, and
     * initFragments adds higher positions at the tail and lower ones at the head.
     */
    public final Deque<PlaybackEntry> playbackQueue = new ArrayDeque<>();
    /**
     * Base for the per-row container ids: the player frame for row N gets containerId + N.
     */
    public final int containerId = View.generateViewId();
    /**
     * -2 marks that no window has been centred yet; getCurrentPosition never returns it, so the
     * first settled scroll always counts as a move.
     */
    public int currentPosition = -2;

    public ContentViewModel viewModel;
    public androidx.recyclerview.widget.PagerSnapHelper snapHelper;

    @Override
    public void handleItemClick(View view, CODESObject object) {
        final androidx.fragment.app.FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        final PlaybackMode playbackMode = App.instance.component.showcasePlaybackManager().getPlaybackMode();
        final Fragment singleShowcaseFragment = fragmentManager.findFragmentByTag("SimplePlaybackFragment");

        // In SINGLE mode with the full player open, a tap closes that player and restores inline
        // playback around the last centred item instead of opening the item.
        if (playbackMode == PlaybackMode.SINGLE && singleShowcaseFragment != null && requireActivity() instanceof CODESMainActivity) {
            ((CODESMainActivity) requireActivity()).closeFragment("SimplePlaybackFragment");
            initPlaybackAt(currentPosition);
        } else {
            super.handleItemClick(view, object);
        }
    }

    @Override
    public void configureRecycler(RecyclerView list) {
        super.configureRecycler(list);

        Timber.d("setupRecyclerView");
        // PagerSnapHelper makes each scroll settle with one item centred, and getCurrentPosition
        // reads that item through findSnapView.
        snapHelper.attachToRecyclerView(list);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is the idle scroll state
                if (newState == 0) {
                    // Only settled scrolls are handled; positions passed mid-fling are ignored.
                    final int newPosition = getCurrentPosition();
                    if (currentPosition != newPosition) {
                        final PlaybackMode playbackMode = App.instance.component.showcasePlaybackManager().getPlaybackMode();

                        // Outside SHOWCASES mode the position is still tracked, so a later
                        // initPlaybackAt from handleItemClick starts at the visible item, but no
                        // players are created.
                        if (playbackMode == PlaybackMode.SHOWCASES) {
                            initFragments(newPosition);
                            currentPosition = newPosition;
                        } else {
                            currentPosition = newPosition;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setupRefresh() {
        final View contentView = requireView();
        refreshLayout = contentView.findViewById(R.id.swipeToRefreshLayout);
        if (refreshLayout != null) {
            // Pull-to-refresh is turned off for showcase columns; the layout may lack the refresh
            // view, hence the null check.
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onDataReceived(DataResponse<CODESObject> response) {
        // The count is read before the superclass takes in the response, so the first batch can be
        // told apart from later ones.
        final int currentCount = adapter.getContentCount();
        super.onDataReceived(response);

        // Only on the first batch, and only while resumed, the list jumps to the section's start
        // index if StartIndexPredicate accepts it, else to 0; the jump is posted to run after the
        // current main-thread work.
        if (isResumed() && currentCount == 0) {
            final int startIndex = (Integer) column.getSectionInfo()
                    .map(SectionSummary::getStartIndexPosition)
                    .filter(new StartIndexPredicate(this))
                    .orElse(0);

            requireView().post(new ScrollToPositionRunnable(this, startIndex));
        }
    }

    public final void destroyShowcaseVideoFragments() {
        Timber.d("destroyShowcasesVideoFragments");

        // Every player fragment is removed and the queue emptied before the manager's sessions are
        // destroyed, so both sides are empty for a following initPlaybackAt.
        for (PlaybackEntry item : playbackQueue) {
            removeFragment(item.fragment);
        }

        playbackQueue.clear();
        App.instance.component.showcasePlaybackManager().destroyShowcaseSessions();
    }

    public final void initPlaybackIfEmpty() {
        // Starts only when there are items, no window is loaded and the mode is SHOWCASES, so
        // repeated onStart calls don't stack players; the posted task reads the centred position
        // when it runs.
        if (adapter != null && adapter.getItemCount() > 0 && playbackQueue.isEmpty() && App.instance.component.showcasePlaybackManager().getPlaybackMode() == PlaybackMode.SHOWCASES) {
            requireView().post(new InitPlaybackRunnable(this));
        }
    }

    public final void initPlaybackAt(int position) {
        Timber.d("init VideoFragment %s ", position);

        // Clearing the old window and starting fresh sessions first means the window is rebuilt,
        // never merged with leftovers.
        destroyShowcaseVideoFragments();
        App.instance.component.showcasePlaybackManager().initShowcaseSessions();

        // Covers the centred item and one neighbour on each side; e.g. position 5 tries 4, 5 and
        // 6, and only those isVideoItem accepts get a session and a player.
        for (int i = position - 1; i <= position + 1; i++) {
            if (isVideoItem(i)) {
                final Video video = (Video) adapter.getItem(i);

                App.instance.component.showcasePlaybackManager().addShowcaseSessionLast(i, video);
                playbackQueue.addLast(new PlaybackEntry(i, createShowcaseFragment(i, video)));
            }
        }

        // The sessions must already exist here, because updateActivePlayback looks them up by
        // session id to resume or pause them.
        updateActivePlayback(position);
        currentPosition = position;
        logPlaybackQueue();
    }

    private void initFragments(int newPosition) {
        Timber.d("updated VideoFragment %s ", newPosition);
        // Moving forward loads the item after the new centre at the tail and evicts the head once
        // three entries are held; e.g. queue 4,5,6 with a move from 5 to 6 adds 7 and drops 4,
        // leaving 5,6,7.
        if (currentPosition < newPosition) {
            if (isVideoItem(newPosition + 1)) {
                final PlaybackEntry last = playbackQueue.peekLast();
                // Skipped when that neighbour is already at the tail, so settling again does not
                // add a duplicate player.
                if (last == null || last.position != newPosition + 1) {
                    if (playbackQueue.size() >= 3) {
                        final PlaybackEntry first = playbackQueue.pollFirst();
                        if (first != null) {
                            removeFragment(first.fragment);
                        }
                    }

                    final Video video = (Video) adapter.getItem(newPosition + 1);

                    // The session goes at the end to match the queue's order.
                    App.instance.component.showcasePlaybackManager().addShowcaseSessionLast(newPosition + 1, video);
                    playbackQueue.addLast(new PlaybackEntry(newPosition + 1, createShowcaseFragment(newPosition + 1,video)));
                }
            }

        } else {
            // Moving back mirrors the forward case; e.g. queue 5,6,7 with a move from 6 to 5 adds
            // 4 at the head and drops 7, leaving 4,5,6.
            if (isVideoItem(newPosition - 1)) {
                final PlaybackEntry first = playbackQueue.peekFirst();
                if (first == null || first.position != newPosition - 1) {
                    if (playbackQueue.size() >= 3) {
                        final PlaybackEntry last = playbackQueue.pollLast();
                        if (last != null) {
                            removeFragment(last.fragment);
                        }
                    }

                    final Video video = (Video) adapter.getItem(newPosition - 1);

                    App.instance.component.showcasePlaybackManager().addShowcaseSessionFirst(newPosition - 1, video);
                    playbackQueue.addFirst(new PlaybackEntry(newPosition - 1, createShowcaseFragment(newPosition - 1,video)));
                }
            }
        }

        logPlaybackQueue();
        // Activation runs after the window shifts, so a newly added neighbour is paused straight
        // away.
        updateActivePlayback(newPosition);
    }

    public final SimplePlaybackFragment createShowcaseFragment(int position, Video video) {
        final Timber.Tree logger = Timber.asTree();
        logger.d("initShowcaseFragment %s", position);

        // Each position has its own session id; the fragment's arguments and the later pause and
        // resume lookups use the same id.
        final String playbackSession = ShowcasePlaybackManager.sessionIdFor(position);
        SimplePlaybackFragment fragment = new SimplePlaybackFragment();
        fragment.setArguments(SimplePlaybackFragment.createArguments(video, 0, playbackSession, false));

        FrameLayout frameContainer;
        // The player is attached only when the row's view holder is laid out now and no fragment
        // sits in its container id yet; otherwise the fragment is returned unattached but is still
        // queued.
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder instanceof ShowcaseVideoViewHolder) {
            if (getChildFragmentManager().findFragmentById(containerId + position) == null) {
                ViewGroup playbackContainer = (ViewGroup) ((ShowcaseVideoViewHolder) holder).playbackContainer;
                // An existing first child frame is reused and given this position's id, since a
                // recycled row can hold a frame set up for another position.
                if (playbackContainer.getChildCount() > 0) {
                    frameContainer = (FrameLayout) playbackContainer.getChildAt(0);
                    frameContainer.setId(containerId + position);
                } else {
                    frameContainer = new FrameLayout(getContext());
                    frameContainer.setId(containerId + position);
                    playbackContainer.addView(frameContainer);
                }

                logger.d("ChildCount %s", playbackContainer.getChildCount());

                final androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
                final androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(frameContainer.getId(), fragment, "SimplePlaybackFragment");
                // commitNow attaches the player synchronously, before updateActivePlayback runs.
                fragmentTransaction.commitNow();
            }
        }

        return fragment;
    }

    public final boolean isVideoItem(int position) {
        // True only when ItemCountAbovePredicate accepts the position, the item there is a VIDEO,
        // and AutoplayEnabledFunction yields true; a null adapter gives false.
        return java8.util.Optional.ofNullable(adapter)
                .filter(new ItemCountAbovePredicate(position))
                .map(new ItemAtFunction(position))
                .filter(ObjectType.VIDEO::isTypeFor)
                .map(AutoplayEnabledFunction.INSTANCE)
                .orElse(Boolean.FALSE);
    }

    public final int getCurrentPosition() {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            final View centerView = snapHelper.findSnapView(layoutManager);
            if (centerView != null) {
                return layoutManager.getPosition(centerView);
            }
        }

        // Returns 0 when there is no layout manager or no snap view, which callers cannot tell
        // apart from the first item.
        return 0;
    }

    /**
     * Debug summary of the window: the entry count, the active session id, and each entry's
     * position with its fragment's hash code.
     */
    public final void logPlaybackQueue() {
        final StringBuilder logMessage = new StringBuilder()
                .append("----PlaybackQueue").append(" count: ").append(playbackQueue.size())
                .append(", active: ").append(" ").append(App.instance.component.showcasePlaybackManager().getActiveSessionId())
                .append(", ").append("PlaybackQueue item: ");

        for (PlaybackEntry item : playbackQueue) {
            logMessage.append(item.position)
                    .append(", ")
                    .append(item.fragment.hashCode())
                    .append("; ");
        }

        Timber.d(logMessage.toString());
    }

    public final void updateActivePlayback(final int position) {
        Timber.d("Update Active Playback Position %s", position);

        for (PlaybackEntry item : playbackQueue) {
            if (item.position == position) {
                // The centred player resumes only while this fragment is resumed and the
                // activity's back stack is empty, so nothing starts behind another screen.
                if (isFragmentForeground()) {
                    resumeShowcasePlayback(item.position);
                }
            } else if (item.position == position - 1 || item.position == position + 1) {
                pauseShowcasePlayback(ShowcasePlaybackManager.sessionIdFor(item.position));
            }
        }
    }

    public final void pauseShowcasePlayback(String playbackTag) {
        Timber.d("pauseShowcasePlayback %s", playbackTag);

        final Object playback = App.instance.component.showcasePlaybackManager().getPlaybackManagerById(playbackTag).orElse(null);
        if (playback != null) {
            // A playback found for the tag is passed to FeedRefreshConsumer, and the session is
            // marked inactive whether or not one was found.
            FeedRefreshConsumer.INSTANCE.accept(playback);
        }

        App.instance.component.showcasePlaybackManager().setInactiveSession(playbackTag);
    }

    public final void resumeShowcasePlayback(int newPosition) {
        Timber.d("resumeShowcasePlayback %s", newPosition);

        final String playbackSession = ShowcasePlaybackManager.sessionIdFor(newPosition);
        // Marked active first, so onBackStackChanged's active-session check later matches this
        // position.
        App.instance.component.showcasePlaybackManager().setSessionActive(playbackSession);

        // Resumes only when the session has a player with a video and LinearVideoFunction returns
        // true for it; any missing step gives false.
        final boolean shouldResume = java8.util.Optional.ofNullable(App.instance.component.showcasePlaybackManager().getPlaybackSession(playbackSession))
                .map(PlaybackSession::getPlaybackManager)
                .map(PlayerControls::getVideo)
                .map(LinearVideoFunction.INSTANCE)
                .orElse(Boolean.FALSE);

        if (shouldResume) {
            final java8.util.Optional receiver = App.instance.component.showcasePlaybackManager().getPlaybackManagerById(playbackSession);
            // ResultConsumer gets this position along with the playback object found for the
            // session.
            final ResultConsumer consumer = new ResultConsumer(this, newPosition);
            final Object target = receiver.orElse(null);
            if (target != null) {
                consumer.accept(target);
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        // Works on the last centred position: covering this fragment pauses its session;
        // uncovering resumes it only in SHOWCASES mode, while it is still the active session, and
        // when the grandparent composer is not hidden.
        final String playbackSession = ShowcasePlaybackManager.sessionIdFor(currentPosition);
        if (isFragmentForeground()) {
            if (App.instance.component.showcasePlaybackManager().getPlaybackMode() == PlaybackMode.SHOWCASES && playbackSession.equals(App.instance.component.showcasePlaybackManager().getActiveSessionId()) && !isParentHidden()) {
                resumeShowcasePlayback(currentPosition);
            }
        } else {
            pauseShowcasePlayback(playbackSession);
        }
    }

    public boolean isParentHidden() {
        // Looks two fragment levels up; true only when the grandparent is a hidden
        // PostComposerBase, and false when a level is missing or of another type.
        return java8.util.Optional.ofNullable(getParentFragment())
                .map(Fragment::getParentFragment)
                .filter(PlaybackFragmentPredicate.INSTANCE)
                .map(Fragment::isHidden)
                .orElse(Boolean.FALSE);
    }

    public final boolean isFragmentForeground() {
        // Checks the activity's back stack, not the child manager's, so any pushed screen counts
        // as covering this list.
        return isResumed() && requireActivity().getSupportFragmentManager().getBackStackEntryCount() ==  0;
    }

    public final void removeFragment(Fragment fragment) {
        if (fragment != null) {
            Timber.d("Remove %s", fragment.hashCode());

            final androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
            final androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            // State loss is allowed, so teardown from onDestroyView or an event handler does not
            // throw if state has already been saved.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // The decoration is told whether the screen is portrait or square, meaning width ≤ height.
        return new ShowcaseItemDecoration(ViewUtils.getScreenWidth() <= ViewUtils.getScreenHeight());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // In landscape the list becomes a horizontal LinearLayoutManager, reversed when the column
        // is; otherwise the parent's manager is kept.
        if (ViewUtils.getScreenWidth() > ViewUtils.getScreenHeight()) {
            return new LinearLayoutManager(getContext(), 0, column.isReversed());
        } else {
            return super.createLayoutManager();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Timber.d("onAttach");

        androidx.fragment.app.FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

        // Paired with the removal in onDetach, since the activity's manager would otherwise keep
        // calling into this fragment after it detaches.
        fragmentManager.addOnBackStackChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("onCreate");
        // Created here because configureRecycler and getCurrentPosition both use it.
        snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        // Scoped to the activity, so sectionLiveData is shared with other fragments of the same
        // activity.
        viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(ContentViewModel.class);
    }

    /**
     * Delivered on the main thread because it runs fragment transactions.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroyShowcases(DestroyShowcasesEvent event) {
        Timber.d("onDestroy Showcases");
        destroyShowcaseVideoFragments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView");
        // The players sit in row containers of the view being torn down, so the window and its
        // sessions are cleared along with it.
        destroyShowcaseVideoFragments();
    }

    @Override
    public void onDetach() {
        Timber.d("onDetach");

        final androidx.fragment.app.FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        fragmentManager.removeOnBackStackChangedListener(this);

        super.onDetach();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onInitShowcaseEvents(InitShowcaseEvent event) {
        // No thread mode is given, so EventBus delivers on the posting thread; the work is posted
        // to the view, and the event is dropped when there is no view.
        Timber.d("onInitShowcaseEvent");
        View view = getView();

        if (view != null) {
            view.post(new RefreshRunnable(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Timber.d("onStart");
        // Restores playback on start when the window is empty, e.g. after onDestroyView has
        // cleared it.
        initPlaybackIfEmpty();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Timber.d("onViewCreated");

        final View startShadow = requireView().findViewById(R.id.view_shadow_start);
        final View endShadow = requireView().findViewById(R.id.view_shadow_end);
        // Clickable, so touches on the shadow areas are taken by the shadows instead of passing
        // through.
        startShadow.setClickable(true);
        endShadow.setClickable(true);

        // Each shadow gets a third of the space left after one item along the long side; e.g. a
        // 1080 px height and a 600 px item give (1080 - 600) / 3 = 160 px each.
        final int itemSize = ViewUtils.getItemSize();

        if (ViewUtils.getScreenWidth() > ViewUtils.getScreenHeight()) {
            int shadowSize = (ViewUtils.getScreenWidth() - itemSize) / 3;
            startShadow.getLayoutParams().width = shadowSize;
            endShadow.getLayoutParams().width = shadowSize;
        } else {
            int shadowSize = (ViewUtils.getScreenHeight() - itemSize) / 3;
            startShadow.getLayoutParams().height = shadowSize;
            endShadow.getLayoutParams().height = shadowSize;
        }

        // Bound to the view lifecycle, so the observer stops when this view is destroyed.
        viewModel.sectionLiveData.observe(getViewLifecycleOwner(), new SectionObserver(this));
    }

    /**
     * Pairs an adapter position with the player fragment made for it; initFragments and
     * updateActivePlayback compare positions, and removal uses the fragment.
     */
    public static class PlaybackEntry {
        public final int position;
        public final SimplePlaybackFragment fragment;

        public PlaybackEntry(int position, SimplePlaybackFragment fragment) {
            this.position = position;
            this.fragment = fragment;
        }
    }
}
