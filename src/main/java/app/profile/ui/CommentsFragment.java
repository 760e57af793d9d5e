/*
 * Shows the comments of one post and lets the user add one. onCreate reads the post from the
 * arguments and applies the "comments" config section through CommentsLoadConsumer. onViewCreated
 * loads the list, styles the bottom comment bar from the theme colour, and wires the send button,
 * the keyboard Send action and pull-to-refresh. submitComment sends an "add_comment" request whose
 * reply goes to CommentPostCallback.
 */
package app.profile.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.Post;
import com.estrellatv.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import app.columns.PagerHostFragment;
import app.config.RequestSpec;
import app.media.ViewHelper;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ApiResponseCallback;
import app.playback.ConfigLoader;
import app.download.ui.ViewUtils;
import java8.util.Optional;
import timber.log.Timber;

public class CommentsFragment extends PagerHostFragment {
    public View commentBar;
    public EditText commentEditText;
    public View commentSubmitView;
    public View commentBarDivider;
    public SwipyRefreshLayout refreshLayout;

    public Post post;
    public long lastUpdate = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            post = (Post) args.getSerializable("post");
        }
        // Without a post the screen pops itself and the rest of onCreate is skipped.
        // CommentsLoadConsumer then reads post, so a null post would throw there.
        if (post == null) {
            Timber.w("Can't open comments screen because post is empty", new Object[0]);

            popBackStack();
            return;
        }
        final Optional commentsSection = ConfigLoader.findSection("comments");
        final CommentsLoadConsumer consumer = new CommentsLoadConsumer(this);
        final Object value = commentsSection.orElse(null);
        if (value != null) {
            // Runs only when the config defines a comments section; otherwise section and title
            // stay unset.
            consumer.accept(value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolBar(view);

        reload();

        // On a dark theme colour the spinner is tinted with progressColor. The step is skipped
        // when the layout has no progress bar.
        if (progressBar != null && ViewUtils.isDarkColor(themeColor)) {
            progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
        }

        commentBar = view.findViewById(R.id.commentBar);
        commentEditText = view.findViewById(R.id.commentEditText);
        commentSubmitView = view.findViewById(R.id.commentSubmitView);
        commentBarDivider = view.findViewById(R.id.commentBarDivider);

        refreshLayout = view.findViewById(R.id.swipyRefreshLayout);
        // A pull in either direction reloads the comment list.
        refreshLayout.setOnRefreshListener(new CommentsRefreshListener(this));

        final float barHeight = getResources().getDimension(R.dimen.comment_bar_height);
        // The field height is the bar height minus 2 px plus the spacing. For example, a 48 px bar
        // with 16 px spacing gives 62 px. Half of that height, 31, becomes the corner radius
        // below, which makes the field's ends fully round.
        final float elementHeight = barHeight - 2f + spacing;
        final int dividerColor = ViewUtils.withAlpha(themeColor, 0.25f);
        // The bar contrasts with the theme colour: white behind a dark theme colour, black behind
        // a light one.
        final int elementBackColor = ViewUtils.isDarkColor(themeColor) ? Color.WHITE : 0xff000000;
        commentBar.setBackgroundColor(elementBackColor);
        // The field background is the theme colour at 10% alpha, with a 1 dp outline in the 25%
        // divider colour.
        commentEditText.setBackground(ViewUtils.createRoundedDrawable(ViewUtils.withAlpha(themeColor, 0.1f), (int) (elementHeight * 0.5), ViewUtils.dpToPx(1f), dividerColor));

        ViewUtils.applyTextStyleWithColor(commentEditText, fontManager.secondaryStyle(), themeColor);
        commentEditText.setHintTextColor(ViewUtils.withAlpha(themeColor, 0.5f));

        commentBarDivider.setBackgroundColor(dividerColor);
        commentEditText.getLayoutParams().height = (int) elementHeight;
        final View submitView = commentSubmitView;
        // The end margin is set only when the submit view exists and its params support margins.
        if (submitView != null && submitView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) submitView.getLayoutParams()).setMarginEnd(spacing);
        }
        ViewHelper.setMargins2(commentEditText, spacing);

        commentSubmitView.setOnClickListener(new CommentPostClickListener(this));
        commentEditText.setOnEditorActionListener(new CommentEditorActionListener(this));
    }

    /**
     * Empty text is ignored. Otherwise the method builds a request from the "add_comment" spec,
     * with the post's primary id, its category and the typed body as string parameters, and
     * dispatches it; CommentPostCallback receives the result.
     */
    public final void submitComment() {
        final String body = commentEditText.getText().toString();
        if (TextUtils.isEmpty(body)) {
            return;
        }

        showProgress();
        hideKeyboard();

        final CODESContentObject content = post;
        final CommentPostCallback callback = new CommentPostCallback(this);
        final ContentRequestService service = App.instance.component.router;
        final RequestSpec spec = service.requestFactory.createSpec("add_comment");
        final ApiRequest request = service.requestExecutor.newRequest(spec);
        final String primaryId = content.getPrimaryId();
        // String.valueOf turns a null id or category into the text "null" instead of failing.
        request.params.put("id", String.valueOf(primaryId));
        final String category = content.getCategory();
        request.params.put("category", String.valueOf(category));
        request.params.put("body", String.valueOf(body));
        service.dispatchRequest("add_comment", request, new ApiResponseCallback<>(callback, request.spec));
    }
}
