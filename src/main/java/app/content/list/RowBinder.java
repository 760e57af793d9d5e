package app.content.list;

import android.view.View;
import android.view.ViewGroup;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.cues.PollChoice;
import com.estrellatv.R;

import app.feed.cards.BookHolder;
import app.feed.cards.BookViewHolder;
import app.feed.cards.CategoryViewHolder;
import app.feed.cards.CharacterItemHolder;
import app.feed.cards.CharacterViewHolder;
import app.feed.cards.CommentHolder;
import app.feed.cards.ContentRowHolder;
import app.feed.cards.FooterCard;
import app.feed.cards.GameCard;
import app.feed.cards.GameThumbCard;
import app.feed.cards.HashTagCard;
import app.feed.cards.ImageCard;
import app.feed.cards.MarkupCard;
import app.feed.cards.MetadataHolder;
import app.feed.cards.NewsItemHolder;
import app.feed.cards.NewsVideoItemHolder;
import app.feed.cards.NotificationItemHolder;
import app.feed.cards.PollChoiceViewHolder;
import app.feed.cards.PostSquareCard;
import app.feed.cards.PostViewHolder;
import app.feed.cards.RenditionHolder;
import app.feed.cards.ShowcaseItem;
import app.feed.cards.ShowcaseVideoViewHolder;
import app.feed.cards.SimpleContentHolder;
import app.feed.cards.SimpleRowHolder;
import app.feed.cards.UserHeaderHolder;
import app.feed.cards.UserStatsHolder;
import app.feed.cards.UserViewHolder;
import app.feed.cards.VideoCard;
import app.feed.cards.VideoItemHolder;
import app.feed.cards.VideoProgressItemHolder;
import app.feed.cards.VideoViewHolder;
import app.playlist.ui.BaseItemListFragment;

import java.util.EnumMap;
import java.util.Map;

/**
 * Adapter of one content row. Each item's row type comes from the resolver registered for its
 * object type and the row options; the type picks the feed card that draws it. Item clicks and
 * login prompts go to the row's listener.
 */
public class RowBinder extends SelectableContentAdapter
        implements app.core.ui.feed.listeners.ContentListener {

    /** View type of the footer that follows the items while more can be loaded. */
    public static final int VIEW_TYPE_FOOTER = -1;

    /** The resolver for each object type; types not listed are drawn as simple content. */
    public static final Map<ObjectType, TypeResolver> resolvers = new EnumMap<>(ObjectType.class);

    static {
        resolvers.put(ObjectType.VIDEO, VideoTypeResolver.INSTANCE);
        resolvers.put(ObjectType.BOOK, BookTypeResolver.INSTANCE);
        resolvers.put(ObjectType.CATEGORY, CategoryTypeResolver.INSTANCE);
        resolvers.put(ObjectType.CHARACTER, CharacterTypeResolver.INSTANCE);
        resolvers.put(ObjectType.COMMENT, CommentTypeResolver.INSTANCE);
        resolvers.put(ObjectType.CUE_PACKAGE_POLL_CHOICE, CuePollTypeResolver.INSTANCE);
        resolvers.put(ObjectType.GAME, GameTypeResolver.INSTANCE);
        resolvers.put(ObjectType.HASHTAG, HashtagTypeResolver.INSTANCE);
        resolvers.put(ObjectType.IMAGE, ImageTypeResolver.INSTANCE);
        resolvers.put(ObjectType.INFO, InfoTypeResolver.INSTANCE);
        resolvers.put(ObjectType.MARKUP, MarkupTypeResolver.INSTANCE);
        resolvers.put(ObjectType.NEWS, NewsTypeResolver.INSTANCE);
        resolvers.put(ObjectType.NOTIFICATION, NotificationTypeResolver.INSTANCE);
        resolvers.put(ObjectType.POST, PostTypeResolver.INSTANCE);
        resolvers.put(ObjectType.USER, UserTypeResolver.INSTANCE);
        resolvers.put(ObjectType.WEBSITE, WebsiteTypeResolver.INSTANCE);
    }

    public final RowDataOptions options;
    /**
     * Told of the cards' clicks; the base class's listener also serves paging, which takes it
     * while a page loads.
     */
    public final ContentListener rowListener;

    public RowBinder(ContentListener listener, RowDataOptions options) {
        this.listener = listener;
        this.rowListener = listener;
        this.options = options;
        // Rows that show a loading state keep a footer after their items.
        this.hasFooter = options.showLoading;
    }

    public static RowBinder bind(ContentListener listener, RowDataOptions options) {
        return new RowBinder(listener, options);
    }

    /** Same as {@link #bind}. */
    public static RowBinder create(ContentListener listener, RowDataOptions options) {
        return bind(listener, options);
    }

    /** Same as {@link #bind}. */
    public static RowBinder createAdapter(ContentListener listener, RowDataOptions options) {
        return bind(listener, options);
    }

    /**
     * Row type of an item: the resolver of its object type decides, and objects without one are
     * simple content.
     */
    public RowType resolveType(CODESContentObject object) {
        TypeResolver resolver = object != null ? resolvers.get(object.getObjectType()) : null;
        if (resolver == null) {
            resolver = SimpleTypeResolver.INSTANCE;
        }
        return resolver.resolveType(object, options);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return VIEW_TYPE_FOOTER;
        }
        return resolveType(items.get(position)).ordinal();
    }

    @Override
    public ContentRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContentRowHolder.RowConfig config = new ContentRowHolder.RowConfig();
        config.container = parent;
        config.state = options.section;
        config.widthRatio = options.scaleFactor;
        config.compactMode = options.nestedScrollDisabled;
        config.isLandscape = options.fullWidth;
        config.showWidescreenThumb = options.assetsStyle;
        config.hasFocus = focused;

        if (viewType == VIEW_TYPE_FOOTER) {
            config.layoutRes = R.layout.item_row_footer;
            return new FooterCard(config);
        }

        RowType type = RowType.values()[viewType];
        config.layoutRes = type.layoutRes;
        ContentRowHolder holder = createHolder(type, config);
        holder.clickListener = this;
        if (holder instanceof VideoItemHolder) {
            ((VideoItemHolder) holder).rowBinder = this;
        } else if (holder instanceof NewsVideoItemHolder) {
            ((NewsVideoItemHolder) holder).rowBinder = this;
        }
        return holder;
    }

    /**
     * The card for each row type.
     */
    public static ContentRowHolder createHolder(RowType type, ContentRowHolder.RowConfig config) {
        switch (type) {
            case SHOWCASE:
                return new ShowcaseItem(config);
            case SHOWCASE_VIDEO:
                return new ShowcaseVideoViewHolder(config);
            case VIDEO_COLLECTION_MODE:
                return new VideoViewHolder(config);
            case VIDEO_WITH_DETAILS:
                return new VideoItemHolder(config);
            case VIDEO_WITH_PROGRESS:
                return new VideoProgressItemHolder(config);
            case VIDEO:
                return new VideoCard(config);
            case SIMPLE_WITH_DETAILS:
            case WEBSITE_WITH_DETAILS:
                return new SimpleRowHolder(config);
            case WEBSITE:
                return new SimpleContentHolder(config);
            case BOOK:
                return new BookViewHolder(config);
            case BOOK_WITH_DETAILS:
                return new BookHolder(config);
            case CHARACTER:
                return new CharacterItemHolder(config);
            case CHARACTER_WITH_DETAILS:
                return new CharacterViewHolder(config);
            case GAME:
                return new GameThumbCard(config);
            case GAME_WITH_DETAILS:
                return new GameCard(config);
            case NEWS:
                return new NewsVideoItemHolder(config);
            case NEWS_WITH_DETAILS:
                return new NewsItemHolder(config);
            case CATEGORY:
                return new CategoryViewHolder(config);
            case COMMENT:
                return new CommentHolder(config);
            case CUE_POLL_CHOICE:
                return new PollChoiceViewHolder(config);
            case HASHTAG:
                return new HashTagCard(config);
            case IMAGE:
                return new ImageCard(config);
            case INFO:
                return new MetadataHolder(config);
            case MARKUP:
                return new MarkupCard(config);
            case NOTIFICATION:
                return new NotificationItemHolder(config);
            case POST:
                return new PostViewHolder(config);
            case GRID_POST_VIEW_HOLDER:
                return new PostSquareCard(config);
            case USER:
                return new UserViewHolder(config);
            case USER_STATS:
                return new UserStatsHolder(config);
            case USER_HEADER:
                return new UserHeaderHolder(config);
            case SIMPLE:
            default:
                return new RenditionHolder(config);
        }
    }

    /**
     * Reaching the footer asks the list for the page after its items once, as the playlist
     * adapter does: the listener is taken until the list hands itself back with the next page.
     */
    @Override
    public void onBindViewHolder(ContentRowHolder holder, int position) {
        if (holder instanceof FooterCard && hasFooter && !items.isEmpty() && listener instanceof BaseItemListFragment) {
            BaseItemListFragment fragment = (BaseItemListFragment) listener;
            listener = null;
            fragment.loadItems(fragment.adapter.getContentCount());
        }
        holder.bind(position, getItem(position));
        holder.onSelectedChanged(position == selectedPosition && (focused || selectionActive));
    }

    /**
     * A card was tapped: the row's listener handles it, after a poll choice has been selected in
     * the row.
     */
    @Override
    public void onContentClick(View view, CODESContentObject content) {
        if (content instanceof PollChoice) {
            new PollChoiceClickHandler(this).onItemClick(view, content);
        } else if (rowListener != null) {
            rowListener.onItemClick(view, content);
        }
    }

    /**
     * Hands an item action, such as removing it from a playlist, to the row's listener, which
     * tells the action apart by the tapped view.
     */
    public void showContentMenu(View view, CODESContentObject content) {
        if (rowListener != null) {
            rowListener.onItemClick(view, content);
        }
    }

    /**
     * Asks the row's listener to prompt for a login before an action that needs a user.
     */
    public void showLoginPrompt(int titleResId, int msgResId) {
        if (rowListener != null) {
            rowListener.onRequiresLogin(titleResId, msgResId);
        }
    }

    /**
     * Picks the row type of one item from the row options.
     */
    public interface TypeResolver {
        RowType resolveType(CODESContentObject object, RowDataOptions options);
    }

    /**
     * The kinds of card a row can draw, each with the layout stubbed into its card.
     */
    public enum RowType {
        SIMPLE(R.layout.item_row_rendition),
        SIMPLE_WITH_DETAILS(R.layout.item_row_details),
        SHOWCASE(R.layout.item_row_metadata),
        SHOWCASE_VIDEO(R.layout.item_row_showcase_video),
        VIDEO(R.layout.item_row_video),
        VIDEO_WITH_DETAILS(R.layout.item_row_video_details),
        VIDEO_WITH_PROGRESS(R.layout.item_row_video_progress),
        VIDEO_COLLECTION_MODE(R.layout.item_row_video_collection),
        BOOK(R.layout.item_row_book),
        BOOK_WITH_DETAILS(R.layout.item_row_book),
        CHARACTER(R.layout.item_row_image),
        CHARACTER_WITH_DETAILS(R.layout.item_row_details),
        GAME(R.layout.item_row_game),
        GAME_WITH_DETAILS(R.layout.item_row_game),
        NEWS(R.layout.item_row_news),
        NEWS_WITH_DETAILS(R.layout.item_row_news_details),
        WEBSITE(R.layout.item_row_details),
        WEBSITE_WITH_DETAILS(R.layout.item_row_details),
        CATEGORY(R.layout.item_row_category),
        COMMENT(R.layout.item_row_comment),
        CUE_POLL_CHOICE(R.layout.item_row_poll_choice),
        HASHTAG(R.layout.item_row_hashtag),
        IMAGE(R.layout.item_row_image),
        INFO(R.layout.item_row_metadata),
        MARKUP(R.layout.item_row_markup),
        NOTIFICATION(R.layout.item_row_notification),
        POST(R.layout.item_row_post),
        GRID_POST_VIEW_HOLDER(R.layout.item_row_post_square),
        USER(R.layout.item_row_user),
        USER_STATS(R.layout.item_row_user_stats),
        USER_HEADER(R.layout.item_row_user_header);

        public final int layoutRes;

        RowType(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }
}
