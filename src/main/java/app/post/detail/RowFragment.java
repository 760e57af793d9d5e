/*
 * Base fragment for one horizontal row of content items on a section page. It reads theme and
 * remote config, loads the row's items through the local content manager or the API client,
 * filters them, appends them to the adapter, and binds the row's title, image and empty-state
 * views. Loading starts in loadItems, and each delivered response lands in onDataLoaded, which
 * also shows or hides the row and reports it to a SectionPageFragment parent. EPG rows from the
 * video segments endpoint switch to a gridded mode (isNestedScrollDisabled) with a channel image,
 * dividers, a capped list and no paging. In that mode, rows keep their horizontal scroll in step
 * through ListScrollEvents on the EventBus. A ContentUpdateFlags object is registered on the bus
 * from onCreate to onDestroy and marked active while paused; onResume consumes its flags to decide
 * on a reload.
 */
package app.post.detail;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.News;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.storage.LocalContentManager;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.prinorix.ui.view.custom.UnFocusedScrollView;
import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;

import app.download.ui.ViewUtils;
import app.util.decoration.GridItemDecoration;
import app.util.decoration.LinearItemDecoration;
import app.download.ui.SpacingItemDecoration;
import app.content.list.RowBinder;
import app.content.list.RowDataOptions;
import app.playlist.ui.BaseItemListFragment;
import app.cast.section.BaseShowcaseFragment;
import app.cast.section.TvSectionFragment;
import app.media.Dimensions;
import app.media.FontManager;
import app.media.LayoutUtils;
import app.playback.ConfigLoader;
import app.config.ContentSection;
import app.config.ImageInfo;
import app.config.RemoteConfig;
import app.config.SectionSummary;
import app.config.ThemeConfig;
import app.deeplink.RowTracker;
import app.media.thumbnail.AbstractThumbnail;
import app.network.ApiClient;
import app.network.DataResponse;
import app.component.AppComponents;
import app.event.IndexLabelPair;
import app.event.ListScrollEvent;
import app.event.RowsIndicesEvent;
import app.event.PlaylistEvent;
import app.event.TextHolder;
import app.event.TitleHolder;
import app.playback.access.UserSession;
import app.ui.sections.SectionPageFragment;
import app.bootstrap.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public abstract class RowFragment extends BaseShowcaseFragment
{
    public static final int DUMMY_INDEX = 0;

    /**
     * The section this fragment shows, read from the "param_row" argument in onCreate. Most
     * methods dereference it without a null check, so they assume it was supplied.
     */
    public ContentSection row;
    public View headerView;
    /**
     * Set from "param_isEnableTitle" when arguments exist; onViewCreated binds the title and row
     * image only while this is true and the row is not gridded EPG.
     */
    public boolean titleEnabled = true;
    public int headerBackgroundColor;
    public int titleColor;
    public boolean showFavoritesFlag;
    public boolean videoDetailEnabled;
    public boolean showDetailsIcon;
    public boolean showDetailsBackground;
    public boolean isSearchRow;
    public boolean isLinearRow;

    public RoundRectLayout epgRowImage;
    /**
     * Copied from the remote config's empty-controllers-header flag; when true,
     * updateRowVisibility keeps a non-gridded row visible even when it is empty.
     */
    public boolean isAssetsRow;

    public RelativeLayout epgChannelCountContainer;
    public ImageView epgRowImageView;
    public View epgRowDivider;
    public View epgCellDivider;
    public RoundRectLayout epgImageLayout;
    public FrameLayout rowListLayout;

    public int emptyIndicatorColor;
    public int epgChannelCountColor;
    public int cornerRadius;
    public float cornerRatio;
    public int imageSpacing;
    /**
     * Separate EventBus subscriber bound to this row. It stays registered while the fragment is
     * paused, so onResume can ask it which updates arrived in the meantime.
     */
    public ContentUpdateFlags rowTracker;
    /**
     * Remote config stream captured once, when the fragment object is constructed; onCreate reads
     * the video-detail and empty-header flags from it.
     */
    public java8.util.Optional<RemoteConfig> contentRegistry = ConfigLoader.serviceStream();

    /**
     * This row's position among the page's rows, from "param_index". It is compared with the
     * RowTracker snapshot below to decide whether this row holds the current item.
     */
    public Integer rowIndex = 0;
    /**
     * Snapshot of RowTracker's row index, item index and section name; -1 and empty mean no
     * snapshot yet. Refreshed in onCreate and on every RowsIndicesEvent.
     */
    public int currentRowsIndex = -1;
    public int currentRowPosition = -1;

    public String currentEndpointKey = "";

    /**
     * The UnFocusedScrollView or NestedScrollView two levels above this fragment's view, found in
     * onViewCreated; null when neither is there.
     */
    public ViewGroup scrollContainer;
    /**
     * Despite its name, this is true while any part of the list is visible inside the scroll
     * container and false otherwise. It decides whether a sibling row's scroll is applied now or
     * stored in pendingScrollDelta.
     */
    public boolean isScrolledToEnd;
    /**
     * Sum of horizontal deltas forwarded since the list last became idle; reset to 0 on
     * SCROLL_STATE_IDLE.
     */
    public int scrollDeltaTotal = 0;
    /**
     * Horizontal distance received from sibling rows while this list was off screen, and the flag
     * saying it still has to be applied.
     */
    public int pendingScrollDelta = 0;
    public boolean hasPendingScroll;

    public TextView emptyTextView;
    public ImageView emptyIconView;

    /**
     * Attached to the scroll container only for gridded EPG rows. On each vertical scroll it
     * recomputes visibility, and when the list comes back into view it applies any stored
     * horizontal delta once.
     */
    public final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener()
    {
        @Override
        public void onScrollChanged()
        {
            Rect scrollBounds = new Rect();
            if( scrollContainer != null )
            {
                // Get the visible part of the scrolled layout to decide whether to scroll this layout.
                scrollContainer.getHitRect( scrollBounds );
                if( getActivity() != null )
                {
                    if( recyclerView.getLocalVisibleRect( scrollBounds ) )
                    {
                        // The stored delta is applied only on the transition from hidden to
                        // visible. Later scroll changes while visible skip it because
                        // isScrolledToEnd is already true. Example: deltas 30 and -10 arrived
                        // while hidden, so scrollBy(20, 0) runs once and the counters reset.
                        if( !isScrolledToEnd && hasPendingScroll )
                        {
                            recyclerView.scrollBy( pendingScrollDelta, 0 );
                            hasPendingScroll = false;
                            pendingScrollDelta = 0;
                        }
                        isScrolledToEnd = true;
                    }
                    else
                        isScrolledToEnd = false;
                }
            }
        }
    };

    /**
     * Marks the list as touched so that onScrolled forwards its movement to the other rows. It
     * returns false, so the touch still reaches the list itself.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch( View v, MotionEvent event )
        {
            pressed = true;
            return false;
        }
    };

    /**
     * Broadcasts this gridded EPG list's horizontal movement so the sibling rows can follow it.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged( RecyclerView recyclerView, int newState )
        {
            // When scrolling stops, the running total and the touch flag are cleared, so the next
            // movement is forwarded only after a new touch or while scrolling is set.
            if( newState == RecyclerView.SCROLL_STATE_IDLE )
            {
                scrollDeltaTotal = 0;
                pressed = false;
            }
        }

        @Override
        public void onScrolled( RecyclerView recyclerView, final int dx, int dy )
        {
            // Only movement made while pressed or scrolling is forwarded. A scrollBy applied for
            // another row's event does not set pressed.
            if( pressed || scrolling )
            {
                int xForCount = dx;
                scrollDeltaTotal += xForCount;
                // Each delta is added to the parent's counter, which so holds how far the rows
                // have scrolled in all.
                if( getParentFragment() instanceof TvSectionFragment )
                {
                    ( ( TvSectionFragment )getParentFragment() ).requestCounter.addAndGet( xForCount );
                }
                // The list's hashCode travels as the source id, so that onGriddedEPGRowScrollEvent
                // in this same fragment can ignore its own event.
                EventBus.getDefault().post( new ListScrollEvent( xForCount, dy, recyclerView.hashCode() ) );
            }
        }
    };

    public RowFragment()
    {
        new LinearInterpolator();
    }

    /**
     * Records a clicked video in recently watched before the base class handles the click. Taps on
     * the info view are skipped, as are all videos when the video detail view is enabled.
     * Favorites rows record the show id; other rows record the video object.
     */
    @Override
    public void handleItemClick( View view, CODESObject clickedObject )
    {
        if( clickedObject instanceof Video )
        {
            if( !( view.getId()==R.id.info))
            {
                Video video = ( Video ) clickedObject;
                if( row.isFavorites() && !videoDetailEnabled )
                {
                    App.instance.component.localContent.addShowToRecentlyWatched( video.getId() );
                }
                else if(!videoDetailEnabled) App.instance.component.localContent.addToRecentlyWatched( video );
            }
        }
        // Runs for every clicked object, whether or not it was recorded above.
        super.handleItemClick(view, clickedObject);
    }

    /**
     * Opens a description screen inside the row. Videos get VideoDescriptionFragment; any other
     * object must be a CODESContentObject, or the cast throws, and it is passed to
     * EpisodeDescriptionFragment under "param_object".
     */
    @Override
    public void showDetail( CODESObject clickedObject )
    {
        Fragment fragment;
        if( ObjectType.VIDEO.isTypeFor( clickedObject ) )
        {
            Video video = ( Video ) clickedObject;
            fragment = VideoDescriptionFragment.newInstance( video );
        }
        else
        {
            CODESContentObject picked = ( CODESContentObject ) clickedObject;
            fragment = new EpisodeDescriptionFragment();

            Bundle args = new Bundle();
            args.putSerializable( "param_object", picked );
            fragment.setArguments( args );
        }

        androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace( R.id.layoutRow, fragment, null );
        // The fragment goes on the child back stack, so Back returns to the row, and onDataLoaded
        // pops it when new data arrives.
        transaction.addToBackStack( null );
        transaction.commit();
    }

    public abstract void setHasMore( boolean hasMore );

    /**
     * Loads the row items starting at the given index.
     */
    @Override
    public void loadItems( int startIndex )
    {
        // A row without a section, or a library row while no user is logged in, is hidden and
        // never requests data, so onDataLoaded is not called for it.
        if( row == null )
        {
            View fragmentView = getView();
            if( fragmentView != null )
            {
                fragmentView.setVisibility( View.GONE );
            }
        }
        else if( row.isLibraryType() && !UserSession.isLoggedIn() )
        {
            View fragmentView = getView();
            if( fragmentView != null )
            {
                fragmentView.setVisibility( View.GONE );
            }
        }
        else
        {
            ApiClient.RequestOptions options = new ApiClient.RequestOptions();
            options.setStartIndex( startIndex );
            boolean isPlaylistCase = row.isPlaylists();
            boolean isFav = row.isFavorites();
            // Playlist and favorites rows are requested with caching disallowed.
            if( isPlaylistCase || isFav )
            {
                options.setAllowCaching( false );
            }
            AppComponents fc = App.instance.component;
            LocalContentManager lcm = fc != null ? fc.localContent : null;
            // All three paths deliver to onDataLoaded. If the app component or its local content
            // manager is missing, no request is made at all, including the remote fetch.
            if( lcm != null )
            {
                if( isPlaylistCase )
                {
                    lcm.loadPlaylists( row, options, this::onDataLoaded );
                }
                else if( isFav )
                {
                    lcm.loadFavorites( row, options, this::onDataLoaded );
                }
                else
                {
                    ApiClient controller = fc.controller;
                    if( controller != null )
                    {
                        controller.fetchData( row, options, this::onDataLoaded );
                    }
                }
            }
        }
    }

    public abstract boolean shouldShowHeader();

    /**
     * True for EPG rows loaded from the video segments endpoint.
     */
    @Override
    public boolean isNestedScrollDisabled()
    {
        // This is the switch for gridded EPG mode used across the class. A null row yields false,
        // because isSegmentsEndpoint checks the row first and the && stops before row.isEPG().
        return isSegmentsEndpoint() && row.isEPG();
    }

    @Override
    public void setupAdapter()
    {
        final boolean isAssetsRequest = isAssetsRequest( row );
        final boolean isSearchRequest = isSearchRequest( row );
        // Linear style needs the search-row flag, or the linear-row flag on a "search" section. It
        // also requires that no tutorial is shown, that the "linear_channel" parameter does not
        // equal "linear_channel", and that the row is not gridded EPG. A null row or empty
        // parameters count as no match.
        final boolean hasLinearStyle = ( isSearchRow || ( isLinearRow && isSearchRequest ) )
                && !tutorialShown
                && !java8.util.Optional.ofNullable( row ).map( ContentSection::getParameters )
                .filter( params -> !params.isEmpty() )
                .map( params -> params.get( "linear_channel" ) )
                .map( "linear_channel"::equals )
                .orElse( false )
                && !isNestedScrollDisabled();

        // From here on the row is dereferenced directly, so setupAdapter needs a non-null row.
        final Float scaleFactor = row.getScaleFactor();
        final boolean showTitle = videoDetailEnabled && !isNestedScrollDisabled();
        final boolean showHeader = shouldShowHeader();
        final boolean isSegmentsEndpoint = isSegmentsEndpoint();
        final boolean limitItemsToStart = isNestedScrollDisabled();
        final RowDataOptions options = new RowDataOptions( null );
        options.linearStyle = hasLinearStyle;
        options.showTitle = showTitle;
        options.scaleFactor = scaleFactor;
        options.section = row;
        options.assetsRow = isAssetsRequest;
        options.showHeader = showHeader;
        options.assetsStyle = isAssetsRequest;
        options.searchRow = isSearchRequest;
        options.epgWithSegments = false;
        options.segmentsEndpoint = isSegmentsEndpoint;
        options.nestedScrollDisabled = limitItemsToStart;
        adapter = RowBinder.bind( this, options );
    }

    public abstract void refreshRowState();

    /**
     * Shows or hides the header and the fragment view for an empty or non-empty row. In the
     * forced-visible branch the parent SectionPageFragment is not told about the load.
     */
    public void updateRowVisibility( boolean isEmpty )
    {
        // When enabled, the header and the row stay visible even if the row is empty
        if( isAssetsRow && !isNestedScrollDisabled() )
        {
            if( headerView != null )
            {
                headerView.setVisibility( View.VISIBLE );
            }
            View view = getView();
            if( view != null )
            {
                view.setVisibility( View.VISIBLE );
            }
        }
        else
        {
            if( getView() != null )
            {
                if( headerView != null )
                {
                    headerView.setVisibility( isEmpty ? View.GONE : View.VISIBLE );
                }
                View view = getView();
                if( view != null )
                {
                    view.setVisibility( isEmpty ? View.GONE : View.VISIBLE );
                }
            }

            // The parent receives true when the row has content. Example: isEmpty false gives
            // onRowLoaded(true).
            if( getParentFragment() instanceof SectionPageFragment )
            {
                ( ( SectionPageFragment )getParentFragment() ).onRowLoaded( !isEmpty );
            }
        }
    }

    public int getItemSpacing()
    {
        return spacing;
    }

    /**
     * Exact match on the endpoint string; a null row gives false, but a row whose endpoint is null
     * would throw here.
     */
    public boolean isSegmentsEndpoint()
    {
        return row != null && row.getEndpoint().equals( "getvideosegments" );
    }

    /**
     * Gridded EPG that also shows channel numbers: it needs section info to be present and its
     * channel-number flag to be true.
     */
    public boolean isEpgWithSegments()
    {
        return isSegmentsEndpoint() && row.isEPG() &&
                row.getSectionInfo().isPresent() && row.getSectionInfo().get().getIsEPGChannelNumbersEnabled();
    }

    /**
     * Case-insensitive match of the section info name. A null row, missing section info or a null
     * name all end in an empty Optional and so in false. Example: a name of "Assets" gives true.
     */
    public boolean isAssetsRequest( ContentSection row )
    {
        return java8.util.Optional.ofNullable( row )
                .flatMap( ContentSection::getSectionInfo )
                .map( SectionSummary::getName )
                .map( "assets"::equalsIgnoreCase )
                .orElse( false );
    }

    /**
     * Same lookup as isAssetsRequest, matching "search"; a name of "SEARCH" gives true and
     * "searches" gives false.
     */
    public boolean isSearchRequest( ContentSection row )
    {
        return java8.util.Optional.ofNullable( row )
                .flatMap( ContentSection::getSectionInfo )
                .map( SectionSummary::getName )
                .map( "search"::equalsIgnoreCase )
                .orElse( false );
    }

    /**
     * Handles every response from loadItems. It closes any open description screen, shows the
     * empty icon and text, filters and appends the items, updates paging and visibility, and posts
     * the current-row event. Request failures and IllegalStateException are logged and the row is
     * hidden.
     */
    public void onDataLoaded( final DataResponse<CODESObject> response )
    {
        try
        {
            hideProgress(); // always hide

            // The child manager can be used only while the fragment is attached. Popping closes a
            // description opened by showDetail so the refreshed list is visible.
            if( isAdded() )
            {
                // Pops fragment from back stack.
                androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
                if( fm.getBackStackEntryCount() > 0 )
                {
                    fm.popBackStack();
                }
            }

            // getOrThrow raises DataRequestException for a failed request, which the outer catch
            // turns into a hidden row.
            final DataContent<CODESObject> content = response.getOrThrow();
            if( content == null )
            {
                View view = getView();
                if( view != null )
                {
                    view.setVisibility( View.GONE );
                }
                // A null content hides the view and returns before the final updateRowVisibility,
                // so the parent is not notified in this case.
                return;
            }
            // The content title is used only under the JW Player setup and only when the row has
            // neither a rich nor a plain title. The title is then rebound on the current view.
            if( AppConstants.isJwPlayerActive() && !TextUtils.isEmpty( content.getContentTitle() ) )
            {
                // Use the content title when the row has no title of its own
                if( TextUtils.isEmpty( row.getRichTitle() ) && TextUtils.isEmpty( row.getTitle() ) )
                {
                    row.setTitle( content.getContentTitle() );
                    bindTitle( getView() );
                }
            }
            setEmptyIcon( content.getEmptyIcon() );
            setEmptyText( content.getEmptyText() );

            final List<CODESObject> results = BaseItemListFragment.extractItems( content, row );

            // Gridded EPG lists are capped at maxDays times 96 entries, using a default of 3 days
            // when the theme has no value. Example: 3 days gives 288, so 300 results lose their
            // last 12. Clearing the subList view shortens results itself, so the list must be
            // modifiable.
            if( isNestedScrollDisabled() && results.size() > 0 )
            {
                int maxDays = config.map( ThemeConfig::getGriddedEpgMaxDays ).orElse( 3 );
                int maxItems = maxDays * 24 * 4; // 24 * 4 = 96 items per day

                if( results.size() > maxItems )
                {
                    results.subList( maxItems, results.size() ).clear(); // Remove excess items
                }
            }

            final List<CODESObject> finalList = new ArrayList<>();

            if( !results.isEmpty() )
            {
                // Set once from the row's loaded timestamp on the first News item and never
                // updated in the loop. Every segment is compared against that same time.
                long previousEndTime = -1L;

                for( CODESObject co : results )
                {
                    if( ObjectType.NEWS.isTypeFor( co ) && isNestedScrollDisabled() )
                    {
                        if( previousEndTime == -1L )
                        {
                            previousEndTime = row.getLoadedTimeStamp();
                        }

                        News n = ( News )co;

                        // A segment is dropped when it has no end time or ends more than 900
                        // before the loaded time. Example: loaded at 10000, an end of 9050 is
                        // under 9100 and skipped, while 9200 is kept.
                        if( TextUtils.isEmpty( n.getSegmentEndTime() ) ||
                                ViewUtils.parseLongOr( n.getSegmentEndTime(), 0 ) < previousEndTime - 900 )
                        {
                            continue; // skip this one
                        }

                        // Only the first kept segment can be stretched back. If it starts more
                        // than 60 after the loaded time, its start is moved to the loaded time.
                        // The start is set before the duration is computed, so the duration uses
                        // the new start. Example: loaded 10000, start 10100, end 10900 gives start
                        // 10000 and duration 900.
                        if( finalList.size() == 0 && ViewUtils.parseLongOr( n.getSegmentStartTime(), 0 ) > previousEndTime + 60 )
                        {
                            n.setSegmentStartTime( String.valueOf( previousEndTime ) );
                            n.setSegmentDuration( String.valueOf( ViewUtils.parseLongOr( n.getSegmentEndTime(), 0 ) - ViewUtils.parseLongOr( n.getSegmentStartTime(), 0 ) ) );
                            co = n;
                        }
                    }

                    // A post is replaced by its first package, and a post with no packages is left
                    // out. Every other type is added unchanged.
                    if( ObjectType.POST.isTypeFor( co ) && ( ( CODESContentObject )co ).getPackages().size() > 0 )
                    {
                        finalList.add( ( CODESObject )( ( CODESContentObject )co ).getPackages().get( 0 ) );
                    }
                    else if( !ObjectType.POST.isTypeFor( co ) )
                    {
                        finalList.add( co );
                    }
                }

                // Add the leading item, if any, before the loaded items
                Object leadingItem = java8.util.Optional.ofNullable( null ).orElse(null);
                if( leadingItem != null )
                {
                    adapter.items.add( ( CODESContentObject )leadingItem );
                }

                adapter.items.addAll( finalList );
                // The count uses the trimmed results before filtering. Dropped segments and posts
                // still count, so the paging offset follows what the server returned.
                adapter.loadedCount += results.size();
                updateRowVisibility( adapter.getItemCount() == 0 );
                // Paging continues while fewer items than the server's total have been counted.
                // Gridded EPG rows never page. Example: loadedCount 20 of 50 means more can be
                // loaded.
                setHasMore( adapter.loadedCount < response.getOrThrow().getTotalResults() && !isNestedScrollDisabled() );

                try
                {
                    adapter.notifyDataSetChanged();

                    // The current-row event is posted only when this row's index matches the
                    // RowTracker snapshot, an item position is set, and the section name matches
                    // the stored key case-insensitively.
                    if( currentRowsIndex == rowIndex && currentRowPosition >= 0 && row.getSectionInfo().isPresent() && row.getSectionInfo().get().getName().equalsIgnoreCase( currentEndpointKey ) )
                    {
                        final IndexLabelPair evt = new IndexLabelPair( rowIndex, row.getSectionInfo().get().getName() );

                        // Notify that this row holds the current item
                        EventBus.getDefault().post( evt );
                    }
                }
                catch( IllegalStateException ex )
                {
                    timber.log.Timber.w( "Can't notify when Recycler View Scrolling" );
                }
                // The early return keeps the row visible by skipping the updateRowVisibility(true)
                // call at the end.
                return;
            }
            else
            {
                // An empty list is logged with the endpoint, the view is hidden, and control falls
                // through to updateRowVisibility(true) so the parent learns the row has no
                // content.
                timber.log.Timber.w( "list objects for '%s' is empty", row.getEndpoint() );
                View view = getView();
                if( view != null )
                {
                    view.setVisibility( View.GONE );
                }
            }
        }
        catch( DataRequestException | IllegalStateException e )
        {
            timber.log.Timber.e( e );
            View view = getView();
            if( view != null )
            {
                view.setVisibility( View.GONE );
            }
        }
        // Reached for empty results and for caught failures, never after a successful non-empty
        // load.
        updateRowVisibility( true );
    }

    /**
     * Binds the row title. It is hidden when the row has no title, or for a slider row without a
     * scale factor unless the search-row flag or the tutorial is on. Otherwise it is styled and
     * its click listeners are chosen by whether the row has a detail or is a grid.
     */
    public void bindTitle( View fragmentView )
    {
        if( fragmentView == null )
        {
            return;
        }
        TextView titleView = fragmentView.findViewById( R.id.row_title );
        LayoutUtils.setMarginsEach( titleView, getItemSpacing(), spacing, spacing, spacing );
        if( titleView != null )
        {
            titleView.setVisibility( View.VISIBLE );
        }
        else
        {
            return;
        }
        // A slider row without a scale factor hides its title, except in the cases tested just
        // below.
        boolean forcedHidden = row.getScaleFactor() == null && row.isSlider();

        // Hide when no title is provided, or for slider rows without a scale factor
        if( ( TextUtils.isEmpty( row.getRichTitle() ) && TextUtils.isEmpty( row.getTitle() ) ) ||
                ( forcedHidden && !isSearchRow && !tutorialShown ) )
        {
            titleView.setVisibility( View.GONE );
        }
        else
        {
            View header = headerView;
            if( header != null )
            {
                header.setBackgroundColor( headerBackgroundColor );
            }

            // textColor starts as the default color and changes only in the plain-title branch for
            // rows that are neither search nor assets. That difference later decides whether
            // ConfigLoader's styling is applied.
            int textColor = color;
            boolean isSearch = isSearchRequest( row );
            boolean isAssets = isAssetsRequest( row );
            CharSequence spannable;

            String titleText = ( String )java8.util.Optional.ofNullable( null ).orElse( row.getRichTitle() );

            // A rich title is treated as HTML. If buildSpannable returns null, the view is styled
            // directly with the theme title color and nav size, and the text is parsed with
            // Html.fromHtml.
            if( !TextUtils.isEmpty( titleText ) )
            {
                timber.log.Timber.d( "spannable: %s", titleText );
                FontManager.FontStyle mediumStyle = App.instance.component.getFontManager().secondaryStyle();
                Typeface fontTypeface = mediumStyle.typeface;
                FontManager.FontStyle navFontStyle = App.instance.component.getFontManager().navTitleStyle();
                float fontSize = navFontStyle.size;
                int titleColor = ConfigLoader.observeSettings().map( ThemeConfig::getHomeRowTitleColorValue ).orElse( 0 );
                // Italic or bold markup keeps the secondary typeface. Only markup-free titles
                // switch to the nav title typeface, and that typeface is applied only in the
                // fallback below.
                if( !titleText.contains( "<i>" ) && !titleText.contains( "<b>" ) &&
                        !titleText.contains( "font-style" ) && !titleText.contains( "font-weight" ) )
                {
                    fontTypeface = navFontStyle.typeface;
                }
                spannable = ViewUtils.buildSpannable( titleText, 1.0f, fontSize );
                if( spannable == null )
                {
                    titleView.setTypeface( fontTypeface );
                    titleView.setTextColor( titleColor );
                    titleView.setTextSize( fontSize * 1.0f );
                    spannable = Html.fromHtml( titleText );
                }
            }
            else
            {
                // Search and assets rows use the nav title style in the default color; other rows
                // use the HOME_ROW style in the theme's row title color.
                if( isSearch || isAssets )
                {
                    textColor = color;
                    ViewUtils.styleText( titleView, styleProvider.navTitleStyle(), textColor );
                }
                else
                {
                    textColor = titleColor;
                    ViewUtils.styleText( titleView, styleProvider.styleFor( FontManager.StyleType.HOME_ROW ), textColor );
                }
                // A null plain title becomes empty text; otherwise the title is passed through
                // UppercaseMapper.
                spannable = ( CharSequence )java8.util.Optional.ofNullable( row.getTitle() ).map( new UppercaseMapper( this ) ).orElse( "" );
            }

            // Under the JW Player setup, search rows show an empty title while the rest of the
            // binding still runs.
            boolean hideSearchLabel = AppConstants.isJwPlayerActive() && isSearch;
            titleView.setText( hideSearchLabel ? "" : spannable );
            if( textColor == color )
            {
                ConfigLoader.applyConfigToView( titleView ); // if it's default
            }
            // Rows with no detail that are not grids only open a link on title tap. Other rows get
            // a view-all control and a title tap handled by ShareClickListener.
            if( row.getDetail() == null && !row.isGrid() )
            {
                titleView.setOnClickListener( new OpenLinkClickListener( this ) );
            }
            else
            {
                FontManager.FontStyle smallStyle = styleProvider.navTitleStyle();

                int fontSize = smallStyle.size;
                // The details icon uses half the nav title size, with integer division, so 41
                // becomes 20. Its border background is added only when the theme enables it.
                if( showDetailsIcon )
                {
                    fontSize = ( fontSize ) / 2;
                    TextView detailsIconView = fragmentView.findViewById( R.id.detailsIconView );
                    FontManager.FontStyle secondaryStyle = styleProvider.secondaryStyle();
                    ViewUtils.styleIcon( detailsIconView, secondaryStyle, fontSize );

                    detailsIconView.setPadding( spacing, 0, spacing, 0 );
                    detailsIconView.setOnClickListener( new ReloadClickListener( this ) );
                    if( showDetailsBackground )
                    {
                        detailsIconView.setBackground( ViewUtils.roundedBackground( Color.TRANSPARENT, 20, 2, ViewUtils.withAlpha( color, 0.25f ) ) );
                    }
                }
                else
                {
                    // The arrow is a square of 0.6 times the nav font size, with a third of it as
                    // top padding. Example: size 40 gives a 24 by 24 button with 13 px padding.
                    View arrowBtn = fragmentView.findViewById( R.id.arrowBtn );
                    arrowBtn.getLayoutParams().width = ( int )( fontSize * 0.6 );
                    arrowBtn.getLayoutParams().height = ( int )( fontSize * 0.6 );
                    arrowBtn.setPadding( 0, fontSize / 3, 0, 0 );
                    arrowBtn.setVisibility( View.VISIBLE );
                    arrowBtn.setOnClickListener( new FragmentOpenClickListener( this ) );
                }
                titleView.setOnClickListener( new ShareClickListener( this ) );
            }
        }
    }

    public final boolean isEpgLayout()
    {
        // && binds tighter than ||, so this means: the row exists, and either the theme enables
        // EPG row dividers on a segments endpoint or the row is gridded EPG.
        return row != null && ( ( Boolean )config.map( ThemeConfig::isEpgRowDividerEnabled ).orElse( false ) && isSegmentsEndpoint() || isNestedScrollDisabled() );
    }

    public final void setEmptyIcon( String icon )
    {
        if( emptyIconView != null )
        {
            // Only a positive resource id shows the icon; any other result hides it. Nothing
            // happens before onViewCreated has found the view.
            int resId = ViewUtils.getDrawableResId( getContext(), icon );
            if( resId > 0 )
            {
                emptyIconView.setImageResource( resId );
                emptyIconView.setVisibility( View.VISIBLE );
            }
            else
            {
                emptyIconView.setVisibility( View.GONE );
            }
        }
    }

    public final void setEmptyText( String text )
    {
        if( emptyTextView != null )
        {
            // Null or empty text hides the label, so each load either replaces the text or hides
            // it.
            if( !TextUtils.isEmpty( text ) )
            {
                emptyTextView.setText( text );
                emptyTextView.setVisibility( View.VISIBLE );
            }
            else
            {
                emptyTextView.setVisibility( View.GONE );
            }
        }
    }

    @Override
    public void onRequiresLogin( int x, int y )
    {
        // The login popup opens at the given coordinates only while the fragment is attached to an
        // activity.
        if( getActivity() != null )
        {
            ViewUtils.showPopupMenu( getActivity(), x, y, new LoginDialogClickListener( this, y ) );
        }
    }

    @Override
    public void onContentChanged()
    {
    }

    /*
     * ANDROID FRAGMENT RELATED OVERRIDES
     * **********************************
     */

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // This fragment is registered here and unregistered in onDestroy, so its subscribers also
        // receive events while it is paused or its view is gone.
        EventBus.getDefault().register( this );

        // Theme values are read once per fragment with fixed defaults of 0 or false, so a later
        // config change reaches this row only when the fragment is recreated.
        headerBackgroundColor = config.map( ThemeConfig::getContentHeaderBackgroundColor ).orElse( 0 );
        titleColor = config.map( ThemeConfig::getHomeRowTitleColorValue ).orElse( 0 );
        showFavoritesFlag = config.map( ThemeConfig::isForceUppercaseRowTitles ).orElse( false );
        showDetailsIcon = config.map( ThemeConfig::isContentDetailsAsViewAllEnabled ).orElse( false );
        showDetailsBackground = config.map( ThemeConfig::isContentDetailViewAllBorderEnabled ).orElse( false );
        isSearchRow = config.map( ThemeConfig::isGeneralShowDetails ).orElse( false );
        isLinearRow = config.map( ThemeConfig::isSearchShowDetails ).orElse( false );
        isAssetsRow = contentRegistry.map( RemoteConfig::isEmptyControllersHeaderEnabled ).orElse( false );
        emptyIndicatorColor = config.map( ThemeConfig::getEmptyControllerIndicatorColor ).orElse( 0 );
        epgChannelCountColor = config.map( ThemeConfig::getInlineTextBackgroundColor ).orElse( 0 );
        cornerRadius = config.map( ThemeConfig::getShadowColor ).orElse( 0 );
        cornerRatio = config.map( ThemeConfig::getShadowOpacity ).orElse( 0.0f );
        imageSpacing = config.map( ThemeConfig::getShadowRadius ).orElse( 0 );

        videoDetailEnabled = contentRegistry.map( RemoteConfig::isVideoDetailViewEnabled ).orElse( false );

        // Without arguments, row stays null, rowIndex stays 0 and titleEnabled stays true.
        // loadItems then hides the row.
        if( getArguments() != null )
        {
            row = ( ContentSection )getArguments().getSerializable( "param_row" );
            titleEnabled = getArguments().getBoolean( "param_isEnableTitle" );
            rowIndex = getArguments().getInt( "param_index" );
        }
        // The tracker is built after the arguments are read so it receives the row, and it has its
        // own bus registration alongside this fragment's.
        rowTracker = new ContentUpdateFlags( row );
        EventBus.getDefault().register( rowTracker );
        // Snapshot of the shared RowTracker, compared with rowIndex in onDataLoaded and
        // onRowsIndicesEvent.
        currentRowsIndex = RowTracker.getInstance().getRowIndex();
        currentRowPosition = RowTracker.getInstance().getRowItemIndex();
        currentEndpointKey = RowTracker.getInstance().getCurrentSectionName();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_row_list, container, false );
    }

    @Override
    public void onDestroy()
    {
        timber.log.Timber.d( "On Destroy" );
        // Both bus registrations from onCreate are undone here, and the gridded EPG scroll hooks
        // are detached from the list.
        EventBus.getDefault().unregister( rowTracker );
        if( recyclerView != null )
        {
            recyclerView.setOnTouchListener( null );
            recyclerView.removeOnScrollListener( scrollListener );
        }
        EventBus.getDefault().unregister( this );
        super.onDestroy();
    }

    /**
     * Triggered when a favorite-related event is posted on the EventBus:
     * - Reloads favorites if row is marked as 'Favorites'
     *
     * @param favs Favorites-related event wrapper
     */

    @org.greenrobot.eventbus.Subscribe ( threadMode = ThreadMode.MAIN )
    public void onFavoritesRefresh( final TextHolder favs )
    {
        // Pass the updated favorite ids to the row
        if( row.isFavorites() )
        {
            if( AppConstants.isJwPlayerActive() &&
                    row.getParameters() != null &&
                    row.getParameters().containsKey( "media_ids" ) &&
                    !TextUtils.isEmpty( favs.text ) )
            {

                Map<String, String> params = row.getParameters();
                params.put( "media_ids", favs.text );
                row.setParameters( params );
            }

            onRefresh(); // Reload the data
        }
    }

    @org.greenrobot.eventbus.Subscribe ( threadMode = ThreadMode.MAIN )
    public void onGriddedEPGRowScrollEvent( final ListScrollEvent scrollEvent )
    {

        // Gridded EPG rows follow the scroll of sibling rows and ignore events from their own
        // list. A visible list scrolls now on the UI thread; a hidden one adds the delta to
        // pendingScrollDelta for scrollChangedListener to apply.
        if( recyclerView != null && recyclerView.hashCode() != scrollEvent.sourceId && isNestedScrollDisabled() )
        {
            if( isScrolledToEnd )
            {
                hasPendingScroll = false;
                // getActivity() is used without a check, so the fragment must still be attached
                // when such an event arrives.
                getActivity().runOnUiThread( new ScrollRunnable( this, scrollEvent )
                );
            }
            else
            {
                hasPendingScroll = true;
                pendingScrollDelta += scrollEvent.scrollDelta;
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // While active is true the tracker is marked as covering a paused fragment; onResume sets
        // it back to false.
        rowTracker.active = true;
    }

    @org.greenrobot.eventbus.Subscribe ( threadMode = ThreadMode.MAIN )
    public void onPlaylistUpdated( final PlaylistEvent evt )
    {
        // Only playlist rows reload, and only when the event's enabled flag is set.
        if( row.isPlaylists() && evt.event.enabled )
        {
            onRefresh(); // Reload the data
        }
    }

    @org.greenrobot.eventbus.Subscribe ( threadMode = ThreadMode.MAIN )
    public void onRecentsRefresh( final TitleHolder recents )
    {
        // Pass the updated recent ids to the row
        if( row.isRecent() )
        {
            if( AppConstants.isJwPlayerActive() &&
                    row.getParameters() != null &&
                    row.getParameters().containsKey( "media_ids" ) &&
                    !TextUtils.isEmpty( recents.title ) )
            {

                Map<String, String> params = row.getParameters();
                params.put( "media_ids", recents.title );
                row.setParameters( params );
            }

            onRefresh(); // Reload the data
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ContentUpdateFlags tracker = rowTracker;
        tracker.active = false;
        // Reload when the row's content changed while the fragment was paused
        if( tracker.consumeFlag( ContentUpdateFlags.favoritesUpdated, ContentSection::isFavorites )
                || tracker.consumeFlag( ContentUpdateFlags.recentsUpdated, ContentSection::isRecent )
                || tracker.consumeFlag( ContentUpdateFlags.playlistUpdated, ContentSection::isPlaylists )
                || tracker.fullRefreshPending.getAndSet( false ) )
        {
            onRefresh();
        }
    }

    @org.greenrobot.eventbus.Subscribe ( threadMode = ThreadMode.MAIN )
    public void onRowsIndicesEvent( RowsIndicesEvent indexEvent )
    {
        // The snapshot is refreshed on each event, and the current-row event is posted again if
        // this row now matches it.
        currentRowsIndex = RowTracker.getInstance().getRowIndex();
        currentRowPosition = RowTracker.getInstance().getRowItemIndex();
        currentEndpointKey = RowTracker.getInstance().getCurrentSectionName();
        // Nothing is posted when the section info is missing.
        if( currentRowsIndex == rowIndex && currentRowPosition >= 0 && row.getSectionInfo().isPresent() && row.getSectionInfo().get().getName().equalsIgnoreCase( currentEndpointKey ) )
        {
            final IndexLabelPair evt = new IndexLabelPair( currentRowsIndex,
                    row.getSectionInfo().get().getName() );
            EventBus.getDefault().post( evt );
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        // Views that other methods use later are found before calling super.
        emptyIconView = view.findViewById( R.id.emptyIconView );
        emptyTextView = view.findViewById( R.id.emptyTextView );
        headerView = view.findViewById( R.id.layoutRowHeader );
        epgRowImage = view.findViewById( R.id.griddedepg_row_image );
        epgRowDivider = view.findViewById( R.id.view_epg_row_divider );
        epgCellDivider = view.findViewById( R.id.view_epg_cell_divider );
        super.onViewCreated( view, savedInstanceState );
        // Determine if our row list is within a scroll view
        if( getView().getParent().getParent() != null )
        {
            if( getView().getParent().getParent() instanceof UnFocusedScrollView )
            {
                scrollContainer = ( UnFocusedScrollView )getView().getParent().getParent();
            }
            else if( getView().getParent().getParent() instanceof NestedScrollView )
            {
                scrollContainer = ( NestedScrollView )getView().getParent().getParent();
            }
            if( scrollContainer != null && isNestedScrollDisabled() )
            {
                ViewTreeObserver vto = scrollContainer.getViewTreeObserver();
                vto.addOnScrollChangedListener( scrollChangedListener );
                scrollContainer.addOnAttachStateChangeListener( new ScrollDetachListener( this ) );
            }
        }

        LayoutUtils.setMargins( emptyIconView, spacing );
        ViewUtils.styleText( emptyTextView, styleProvider.secondaryStyle(), emptyIndicatorColor );

        // Gridded EPG rows hide the header and show a channel image beside the list. When the row
        // has no image URL, only the image layout is hidden.
        if( row != null && isNestedScrollDisabled() )
        {
            headerView.setVisibility( View.GONE );

            epgChannelCountContainer = view.findViewById( R.id.griddedEpgChannelCountContainer );
            TextView epgChannelCountTextView = view.findViewById( R.id.griddedEpgChannelCountTextView );
            epgRowImageView = view.findViewById( R.id.view_gridded_epg_row_image );
            epgImageLayout = view.findViewById( R.id.griddedepg_row_image );
            rowListLayout = view.findViewById( R.id.fragmentListLayout );
            String epgImageUrl = row.getImage().map( ImageInfo::getUrl ).orElse( "" );

            if( TextUtils.isEmpty( epgImageUrl ) )
            {
                epgImageLayout.setVisibility( View.GONE );
            }
            else
            {
                AbstractThumbnail ft = row.getThumbnailFormat();
                Float scale = row.getScaleFactor();

                CODESContentObject ref = row.getReferenceObject();
                // Whether the reference object carries inline text
                boolean hasInlineText;
                if( ref != null )
                {
                    java8.util.Optional inlineText = java8.util.Optional.ofNullable( null );
                    if( !inlineText.isPresent() )
                    {
                        inlineText = ref.getInlineText();
                    }
                    hasInlineText = inlineText.isPresent();
                }
                else
                {
                    hasInlineText = false;
                }
                // The thumbnail size depends on the scale factor and on whether the row's
                // reference object carries inline text. A missing reference counts as no inline
                // text.
                Dimensions size = ft.resolveSize( scale, hasInlineText );

                int imageWidth = row.getImage().map( ImageInfo::getWidth ).orElse( size.width );
                int imageHeight = row.getImage().map( ImageInfo::getHeight ).orElse( size.width );

                epgImageLayout.setVisibility( View.VISIBLE );
                epgImageLayout.getLayoutParams().height = size.height;
                // Dividers use the theme's cell divider thickness, defaulting to 0, and its
                // divider color, defaulting to gray. The cell divider takes the image layout's
                // height so the two line up.
                if( isEpgLayout() )
                {
                    // Row divider thickness and color
                    epgRowDivider.getLayoutParams().height = config.map( ThemeConfig::getEpgCellDividerThickness ).orElse( 0 );
                    epgRowDivider.setBackgroundColor( config.map( ThemeConfig::getEpgRowDividerColor ).orElse( Color.GRAY ) );
                    // Cell divider matches the image height
                    epgCellDivider.getLayoutParams().width = config.map( ThemeConfig::getEpgCellDividerThickness ).orElse( 0 );
                    epgCellDivider.getLayoutParams().height = epgImageLayout.getLayoutParams().height;
                    epgCellDivider.setBackgroundColor( config.map( ThemeConfig::getEpgRowDividerColor ).orElse( Color.GRAY ) );
                }
                // In EPG layout the image, the channel count and the list are laid out below the
                // row divider, which has no top margin.
                if( isEpgLayout() )
                {
                    LayoutUtils.setTopMargin( epgRowDivider, 0 );
                    if( isEpgWithSegments() && isEpgLayout() )
                    {
                        ( ( RelativeLayout.LayoutParams )epgChannelCountContainer.getLayoutParams() ).addRule( RelativeLayout.BELOW, R.id.view_epg_row_divider );
                    }
                    if( epgRowImage.getVisibility() == View.VISIBLE )
                    {
                        ( ( RelativeLayout.LayoutParams )( epgRowImage.getLayoutParams() ) ).addRule( RelativeLayout.BELOW, R.id.view_epg_row_divider );
                        epgRowImageView.setScaleType( ImageView.ScaleType.FIT_XY );
                        epgRowImageView.setAdjustViewBounds( true );
                    }
                    ( ( RelativeLayout.LayoutParams )( rowListLayout.getLayoutParams() ) ).addRule( RelativeLayout.BELOW, R.id.view_epg_row_divider );
                }
                // With channel numbers the image and divider sit flush at the start; otherwise
                // they are inset by half the spacing, so spacing 16 gives 8.
                if( isEpgWithSegments() )
                {
                    LayoutUtils.setStartMargin( epgImageLayout, 0 );
                    LayoutUtils.setStartMargin( epgRowDivider, 0 );
                }
                else
                {
                    LayoutUtils.setStartMargin( epgImageLayout, spacing / 2 );
                    LayoutUtils.setStartMargin( epgRowDivider, spacing / 2 );
                }

                // The corner radius and shadow values read in onCreate style the image layout. The
                // aspect ratio comes from the image width and height.
                epgImageLayout.setAspectRatio( ( float )imageWidth / imageHeight );
                epgImageLayout.setRadius( ViewUtils.withAlpha( cornerRadius, cornerRatio ), imageSpacing );
                App.instance.component.getImageLoader().loadPoster( epgImageUrl, epgRowImageView, new PosterBitmapCallback( this ) );
                epgRowImageView.setOnClickListener( new OpenLinkClickListener( this ) );
                if( isEpgWithSegments() )
                {
                    // The channel column width comes from the theme entry for the device type
                    // ("tv", "tablet" or other) and is then passed through ViewUtils.getMax.
                    int epgChannelWidth = config.map( ThemeConfig::getGriddedEpgChannelNumberWidth ).orElse( 0 );
                    // if device is tv.
                    if( App.instance.component.getPrefs().getDeviceType().equals( "tv" ) )
                    {
                        epgChannelWidth = config.map( ThemeConfig::getGriddedEpgChannelNumberWidthTv ).orElse( 0 );
                    }
                    // if device is tablet.
                    else if( App.instance.component.getPrefs().getDeviceType().equals( "tablet" ) )
                    {
                        epgChannelWidth = config.map( ThemeConfig::getGriddedEpgChannelNumberWidthTablet ).orElse( 0 );
                    }
                    epgChannelWidth = ViewUtils.getMax( epgChannelWidth );
                    String epgChannelCountText = ( row != null && !TextUtils.isEmpty( row.getEpgChannelNumber() ) ) ? row.getEpgChannelNumber() : String.valueOf( new Random().nextInt( 1000 ) );
                    epgChannelCountContainer.setBackgroundColor( epgChannelCountColor );
                    epgChannelCountContainer.getLayoutParams().width = epgChannelWidth;
                    epgChannelCountContainer.getLayoutParams().height = epgImageLayout.getLayoutParams().height;
                    epgChannelCountContainer.setVisibility( View.VISIBLE );
                    epgChannelCountTextView.setText( epgChannelCountText );
                    int line = styleProvider.navTitleStyle().size;
                    float epgFontLevel = 0.7f;
                    ViewUtils.styleFont( epgChannelCountTextView, styleProvider.primaryStyle(), epgFontLevel );
                    epgChannelCountTextView.setTextColor( color );
                    // The right padding is half the nav title size plus spacing. Example: size 40
                    // and spacing 16 give 36.
                    epgChannelCountTextView.setPadding( 0, 0, line / 2 + spacing, 0 );
                }
            }
        }
        // Row has title
        else if( row != null && titleEnabled )
        {
            // Bind the row title
            bindTitle( view );

            // Bind image if source is provided
            ImageView rowImageView = view.findViewById( R.id.view_row_image );
            RoundRectLayout imageLayout = view.findViewById( R.id.layout_row_image );
            String imageUrl = row.getImage().map( ImageInfo::getUrl ).orElse( "" );
            if( TextUtils.isEmpty( imageUrl ) )
            {
                imageLayout.setVisibility( View.GONE );
            }
            else
            {
                FontManager.FontStyle largeStyle = styleProvider.navTitleStyle();
                int fontSizeLarge = largeStyle.size;
                // The row image height follows the nav title font size. A missing width or height
                // falls back to that height, so the aspect ratio becomes 1.
                int imageHeight = ViewUtils.heightFor( fontSizeLarge );
                int imageWidth = row.getImage().map( ImageInfo::getWidth ).orElse( imageHeight );
                int imagePureHeight = row.getImage().map( ImageInfo::getHeight ).orElse( imageHeight );

                imageLayout.setVisibility( View.VISIBLE );
                imageLayout.getLayoutParams().height = imageHeight;
                LayoutUtils.setMarginsEach( imageLayout, spacing, 0, 0, 0 );
                imageLayout.setAspectRatio( ( float )imageWidth / imagePureHeight );
                imageLayout.setRadius( ViewUtils.withAlpha( cornerRadius, cornerRatio ), imageSpacing );
                App.instance.component.getImageLoader().loadPoster( imageUrl, rowImageView );
                rowImageView.setOnClickListener( new OpenLinkClickListener( this ) );
            }
        }
        else
        {
            // Rows with no title, or with no row at all, hide the title view when the layout has
            // one.
            View rowTitleComp = view.findViewById( R.id.row_title );
            if( rowTitleComp != null )
            {
                rowTitleComp.setVisibility( View.GONE );
            }
        }
        // Bind the epg row divider and check if it is enabled or not.
        epgRowDivider.setVisibility( isEpgLayout() ? View.VISIBLE : View.GONE );
        epgCellDivider.setVisibility( isEpgLayout() ? View.VISIBLE : View.GONE );
        if( config.map( ThemeConfig::isEpgRowDividerEnabled ).orElse( false ) || isNestedScrollDisabled() )
        {
            LayoutUtils.setMargins( epgRowDivider, 0 );
            LayoutUtils.setMargins( epgCellDivider, 0 );
        }
        // Scroll syncing is wired only for gridded EPG rows; onDestroy removes both listeners.
        if( isNestedScrollDisabled() )
        {
            recyclerView.setOnTouchListener( touchListener );
            recyclerView.addOnScrollListener( scrollListener );
        }
    }

    /**
     * Chooses the spacing decoration. Gridded EPG rows get no gap. Grid rows use the thumbnail's
     * span count over the screen width minus twice the spacing, so 1080 and 16 give 1048.
     * Character rows and all other rows use half the spacing.
     */
    @Override
    public RecyclerView.ItemDecoration createItemDecoration()
    {
        boolean isEpgLayout = isNestedScrollDisabled();
        if( isEpgLayout )
        {
            return new LinearItemDecoration( 0 );
        }
        else if( row.isGrid() )
        {
            int dimension = LayoutUtils.getScreenWidth() - ( spacing * 2 );
            return new GridItemDecoration( row.getThumbnailFormat().getSpanCount(), dimension );
        }
        else if( row.isCharacters() )
        {
            return new SpacingItemDecoration( spacing / 2 );
        }
        else
        {
            return new LinearItemDecoration( spacing / 2 );
        }
    }
}
