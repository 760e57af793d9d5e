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
import app.media.ViewUtils;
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

import t.a.a;

/**
 * Column of showcase videos that keeps up to three players (centered item and its neighbours) and
 * moves them as the list snaps from item to item.
 */
public class ShowcaseVideoFragment extends ColumnPageFragment implements f.p.b.z.m_2 {
    public static final int INITIAL_INDEX = 0;
    /**
     * Ordered by position, lowest first; initFragments relies on this order to add and drop
     * entries at the matching end.
     */
    public final Deque<PlaybackEntry> playbackQueue = new ArrayDeque<>();
    public final int containerId = View.generateViewId();
    /**
     * -2 matches no real position, so the first settled scroll always counts as a change.
     */
    public int currentPosition = -2;

    public ContentViewModel viewModel;
    public f.a0.b.u snapHelper;

    @Override
    public void handleItemClick(View view, CODESObject object) {
        final f.p.b.z fragmentManager = requireActivity().getSupportFragmentManager();
        final PlaybackMode playbackMode = App.instance.component.showcasePlaybackManager().getPlaybackMode();
        final Fragment singleShowcaseFragment = fragmentManager.I("SimplePlaybackFragment");

        // In single mode with a single player already open, closing it and rebuilding the showcase
        // players replaces the default item handling.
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

        a.d.a("setupRecyclerView");
        snapHelper.a(list);
        list.h(new RecyclerView.q_2() {
            @Override
            public void a(RecyclerView recyclerView, int newState) {
                // 0 is the idle scroll state
                if (newState == 0) {
                    final int newPosition = getCurrentPosition();
                    if (currentPosition != newPosition) {
                        final PlaybackMode playbackMode = App.instance.component.showcasePlaybackManager().getPlaybackMode();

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
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onDataReceived(DataResponse<CODESObject> response) {
        // Count taken before the parent appends data, so the initial scroll happens only on the
        // first page of data.
        final int currentCount = adapter.getContentCount();
        super.onDataReceived(response);

        if (isResumed() && currentCount == 0) {
            final int startIndex = (Integer) column.getSectionInfo()
                    .f(SectionSummary::getStartIndexPosition)
                    .a(new StartIndexPredicate(this))
                    .j(0);

            // Posted so the scroll runs after the new items are laid out.
            requireView().post(new ScrollToPositionRunnable(this, startIndex));
        }
    }

    public final void destroyShowcaseVideoFragments() {
        a.d.a("destroyShowcasesVideoFragments");

        // Removes the fragments before clearing the queue; clearing first would leave them
        // attached with no reference.
        for (PlaybackEntry item : playbackQueue) {
            removeFragment(item.fragment);
        }

        playbackQueue.clear();
        App.instance.component.showcasePlaybackManager().clearSessions();
    }

    public final void initPlaybackIfEmpty() {
        // Starts playback only when there are items, no players yet and showcase mode is active.
        if (adapter != null && adapter.a() > 0 && playbackQueue.isEmpty() && App.instance.component.showcasePlaybackManager().getPlaybackMode() == PlaybackMode.SHOWCASES) {
            requireView().post(new InitPlaybackRunnable(this));
        }
    }

    public final void initPlaybackAt(int position) {
        a.d.a("init VideoFragment %s ", position);

        // Existing players and sessions are torn down before new sessions are prepared, so none
        // from the old position remain.
        destroyShowcaseVideoFragments();
        App.instance.component.showcasePlaybackManager().prepareSessions();

        // Creates players for the item and its direct neighbours, skipping positions that are out
        // of range or not autoplay videos.
        for (int i = position - 1; i <= position + 1; i++) {
            if (isVideoItem(i)) {
                final Video video = (Video) adapter.getItem(i);

                App.instance.component.showcasePlaybackManager().addShowcaseSessionLast(i, video);
                playbackQueue.addLast(new PlaybackEntry(i, createShowcaseFragment(i, video)));
            }
        }

        updateActivePlayback(position);
        currentPosition = position;
        logPlaybackQueue();
    }

    /**
     * Adds one neighbour player in the scroll direction and, once three exist, drops the player at
     * the far end so the queue never exceeds three.
     */
    private void initFragments(int newPosition) {
        a.d.a("updated VideoFragment %s ", newPosition);
        if (currentPosition < newPosition) {
            if (isVideoItem(newPosition + 1)) {
                final PlaybackEntry last = playbackQueue.peekLast();
                // Skips the add when the next item already has a player, so repeated settles do
                // not duplicate it.
                if (last == null || last.position != newPosition + 1) {
                    if (playbackQueue.size() >= 3) {
                        final PlaybackEntry first = playbackQueue.pollFirst();
                        if (first != null) {
                            removeFragment(first.fragment);
                        }
                    }

                    final Video video = (Video) adapter.getItem(newPosition + 1);

                    App.instance.component.showcasePlaybackManager().addShowcaseSessionLast(newPosition + 1, video);
                    playbackQueue.addLast(new PlaybackEntry(newPosition + 1, createShowcaseFragment(newPosition + 1,video)));
                }
            }

        } else {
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

                    // Added at the front so queue order and session order both stay lowest
                    // position first.
                    App.instance.component.showcasePlaybackManager().addShowcaseSessionFirst(newPosition - 1, video);
                    playbackQueue.addFirst(new PlaybackEntry(newPosition - 1, createShowcaseFragment(newPosition - 1,video)));
                }
            }
        }

        logPlaybackQueue();
        updateActivePlayback(newPosition);
    }

    public final SimplePlaybackFragment createShowcaseFragment(int position, Video video) {
        final a.b logger = a.d;
        logger.a("initShowcaseFragment %s", position);

        // Session ids are derived from the position, so a player and its session are found again
        // through that position alone.
        final String playbackSession = ShowcasePlaybackManager.sessionIdFor(position);
        SimplePlaybackFragment fragment = new SimplePlaybackFragment();
        fragment.setArguments(SimplePlaybackFragment.createArguments(video, 0, playbackSession, false));

        FrameLayout frameContainer;
        // No holder means the item is not laid out; the fragment is then returned without being
        // attached to any container.
        final RecyclerView.c0 holder = recyclerView.I(position, false);
        if (holder instanceof ShowcaseVideoViewHolder) {
            // Container ids are containerId plus the position, so each item has its own id and an
            // existing fragment there is not added twice.
            if (getChildFragmentManager().H(containerId + position) == null) {
                ViewGroup playbackContainer = (ViewGroup) ((ShowcaseVideoViewHolder) holder).playbackContainer;
                if (playbackContainer.getChildCount() > 0) {
                    // Reuses the holder's existing frame, giving it this position's id for a
                    // recycled view.
                    frameContainer = (FrameLayout) playbackContainer.getChildAt(0);
                    frameContainer.setId(containerId + position);
                } else {
                    frameContainer = new FrameLayout(getContext());
                    frameContainer.setId(containerId + position);
                    playbackContainer.addView(frameContainer);
                }

                logger.a("ChildCount %s", playbackContainer.getChildCount());

                final f.p.b.z fragmentManager = getChildFragmentManager();
                final f.p.b.i0 fragmentTransaction = new f.p.b.a(fragmentManager);
                fragmentTransaction.j(frameContainer.getId(), fragment, "SimplePlaybackFragment");
                fragmentTransaction.g();
            }
        }

        return fragment;
    }

    /**
     * True only if the position is within the item count, is a video, and that video allows
     * autoplay; otherwise false.
     */
    public final boolean isVideoItem(int position) {
        return (Boolean) j.a.t_2.h(adapter)
                .a(new ItemCountAbovePredicate(position))
                .f(new ItemAtFunction(position))
                .a(ObjectType.VIDEO::isTypeFor)
                .f(AutoplayEnabledFunction.INSTANCE)
                .j(Boolean.FALSE);
    }

    /**
     * Position of the view the snap helper would center; 0 when nothing is laid out or no view is
     * found.
     */
    public final int getCurrentPosition() {
        final RecyclerView.m_2 layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            final View centerView = snapHelper.c(layoutManager);
            if (centerView != null) {
                return layoutManager.R(centerView);
            }
        }

        return 0;
    }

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

        a.d.a(logMessage.toString());
    }

    /**
     * Resumes only the centered item, and only while this fragment is in the foreground; direct
     * neighbours are paused.
     */
    public final void updateActivePlayback(final int position) {
        a.d.a("Update Active Playback Position %s", position);

        for (PlaybackEntry item : playbackQueue) {
            if (item.position == position) {
                if (isFragmentForeground()) {
                    resumeShowcasePlayback(item.position);
                }
            } else if (item.position == position - 1 || item.position == position + 1) {
                pauseShowcasePlayback(ShowcasePlaybackManager.sessionIdFor(item.position));
            }
        }
    }

    public final void pauseShowcasePlayback(String playbackTag) {
        a.d.a("pauseShowcasePlayback %s", playbackTag);

        final Object playback = App.instance.component.showcasePlaybackManager().findPlayback(playbackTag).a;
        if (playback != null) {
            FeedRefreshConsumer.INSTANCE.accept(playback);
        }

        App.instance.component.showcasePlaybackManager().pauseSession(playbackTag);
    }

    public final void resumeShowcasePlayback(int newPosition) {
        a.d.a("resumeShowcasePlayback %s", newPosition);

        final String playbackSession = ShowcasePlaybackManager.sessionIdFor(newPosition);
        App.instance.component.showcasePlaybackManager().resumeSession(playbackSession);

        // Defaults to false when there is no session, player or video along the chain.
        final boolean shouldResume = (Boolean) j.a.t_2.h(App.instance.component.showcasePlaybackManager().getSession(playbackSession))
                .f(PlaybackSession::getPlaybackManager)
                .f(PlayerControls::getVideo)
                .f(LinearVideoFunction.INSTANCE)
                .j(Boolean.FALSE);

        if (shouldResume) {
            final j.a.t_2 receiver = App.instance.component.showcasePlaybackManager().findPlaybackTarget(playbackSession);
            final ResultConsumer consumer = new ResultConsumer(this, newPosition);
            final Object target = receiver.a;
            if (target != null) {
                consumer.accept(target);
            }
        }
    }

    /**
     * Activity back stack changed: pauses when something covers this fragment, and resumes only if
     * the active session is still the current one, showcase mode holds and the parent is visible.
     */
    @Override
    public void Y() {
        final String playbackSession = ShowcasePlaybackManager.sessionIdFor(currentPosition);
        if (isFragmentForeground()) {
            if (App.instance.component.showcasePlaybackManager().getPlaybackMode() == PlaybackMode.SHOWCASES && playbackSession.equals(App.instance.component.showcasePlaybackManager().getActiveSessionId()) && !isParentHidden()) {
                resumeShowcasePlayback(currentPosition);
            }
        } else {
            pauseShowcasePlayback(playbackSession);
        }
    }

    /**
     * Checks the grandparent fragment; it only counts as hidden when it is a PostComposerBase that
     * is itself hidden.
     */
    public boolean isParentHidden() {
        return (Boolean) j.a.t_2.h(getParentFragment())
                .f(Fragment::getParentFragment)
                .a(PlaybackFragmentPredicate.INSTANCE)
                .f(Fragment::isHidden)
                .j(Boolean.FALSE);
    }

    /**
     * Foreground means resumed with an empty activity back stack.
     */
    public final boolean isFragmentForeground() {
        return isResumed() && requireActivity().getSupportFragmentManager().K() ==  0;
    }

    public final void removeFragment(Fragment fragment) {
        if (fragment != null) {
            a.d.a("Remove %s", fragment.hashCode());

            final f.p.b.z fragmentManager = getChildFragmentManager();
            final f.p.b.a fragmentTransaction = new f.p.b.a(fragmentManager);
            fragmentTransaction.i(fragment);
            fragmentTransaction.g();
        }
    }

    @Override
    public RecyclerView.l_2 createItemDecoration() {
        return new ShowcaseItemDecoration(!App.instance.component.layoutConfig().isHorizontal());
    }

    @Override
    public RecyclerView.m_2 createLayoutManager() {
        if (App.instance.component.layoutConfig().isHorizontal()) {
            return new LinearLayoutManager(0, column.isReverseLayout());
        } else {
            return super.createLayoutManager();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        a.d.a("onAttach");

        f.p.b.z fragmentManager = requireActivity().getSupportFragmentManager();
        // Registers this fragment as a back stack listener on the activity's manager, creating the
        // list on first use; onDetach removes it.
        if (fragmentManager.l == null) {
            fragmentManager.l = new ArrayList<>();
        }

        fragmentManager.l.add(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a.d.a("onCreate");
        snapHelper = new f.a0.b.u();
        viewModel = new f.s.d0(requireActivity()).a(ContentViewModel.class);
    }

    @r.c.a.l_2(threadMode = ThreadMode.MAIN)
    public void onDestroyShowcases(DestroyShowcasesEvent event) {
        a.d.a("onDestroy Showcases");
        destroyShowcaseVideoFragments();
    }

    /**
     * Players are released with the view, since their containers live in the recycled item views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        a.d.a("onDestroyView");
        destroyShowcaseVideoFragments();
    }

    @Override
    public void onDetach() {
        a.d.a("onDetach");

        final f.p.b.z fragmentManager = requireActivity().getSupportFragmentManager();
        if (fragmentManager.l != null) {
            fragmentManager.l.remove(this);
        }

        super.onDetach();
    }

    @r.c.a.l_2
    public void onInitShowcaseEvents(InitShowcaseEvent event) {
        a.d.a("onInitShowcaseEvent");
        View view = getView();

        if (view != null) {
            view.post(new RefreshRunnable(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        a.d.a("onStart");
        initPlaybackIfEmpty();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        a.d.a("onViewCreated");

        final View startShadow = requireView().findViewById(R.id.view_shadow_start);
        final View endShadow = requireView().findViewById(R.id.view_shadow_end);
        startShadow.setClickable(true);
        endShadow.setClickable(true);

        final int itemSize = ViewUtils.getItemSize();

        if (App.instance.component.layoutConfig().isHorizontal()) {
            // Each shadow takes a third of the screen space left around the centered item, e.g.
            // (1080 - 600) / 3 = 160 px.
            int shadowSize = (ViewUtils.getScreenWidth() - itemSize) / 3;
            startShadow.getLayoutParams().width = shadowSize;
            endShadow.getLayoutParams().width = shadowSize;
        } else {
            int shadowSize = (ViewUtils.getScreenHeight() - itemSize) / 3;
            startShadow.getLayoutParams().height = shadowSize;
            endShadow.getLayoutParams().height = shadowSize;
        }

        viewModel.sectionLiveData.e(getViewLifecycleOwner(), new SectionObserver(this));
    }

    /**
     * A player fragment paired with the list position it plays.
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
