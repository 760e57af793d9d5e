/*
 * Binds a Comment into a card with an avatar, body text, date and a more button, and sends delete
 * and report requests for a comment. bind ignores non-comments after the superclass bind.
 * onCommentAdded posts delete_comment and hands the reply to CommentDeleteCallback.
 * onCommentRemoved posts report_comment and hands the reply to CommentReportCallback. Both show
 * progress before sending.
 */
package app.feed.cards;

import app.core.ui.image.ImageLoader;

import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.Comment;
import com.estrellatv.R;

import app.config.RequestSpec;
import app.util.UiUtils;
import app.media.ViewUtils;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.BooleanCallback;

import timber.log.Timber;

/**
 * view holder with a reusable layout for comments
 */
public class CommentHolder extends SocialItemHolder {
    public ImageView avatarView;
    public TextView bodyView;
    public TextView dateView;

    public CommentHolder(RowConfig config) {
        super(config.withType(RowType.COMMENT));

        // extract sub views
        avatarView = itemView.findViewById(R.id.userImageView);

        bodyView = itemView.findViewById(R.id.bodyView);
        ViewUtils.setMarginsEach(bodyView, gutter, gutter, gutter, 0);

        dateView = itemView.findViewById(R.id.dateView);
        ViewUtils.setMargins2(dateView, gutter);
    }

    @Override
    public void bind(int rowPosition, CODESContentObject content) {
        super.bind(rowPosition, content);
        // Content that is not a Comment keeps only the superclass binding.
        if (!(content instanceof Comment)) {
            return;
        }

        Comment comment = (Comment) content;
        setItemEnabled(comment.isEnabled());

        // Cleared first so that a reused holder never keeps the previous author's listener when
        // this comment has no user info.
        avatarView.setOnClickListener(null);
        if (comment.getUserInfo() != null) {
            imageLoader.load(comment.getUserInfo().getAvatar(), avatarView, 2131231366);
            avatarView.setOnClickListener(new CommentAuthorClickListener(comment));
            ViewUtils.addRippleForeground(avatarView);
        } else {
            avatarView.setImageDrawable(null);
        }

        bodyView.setText(UiUtils.formatText(comment.getBody(), this, iconSize));
        // LinkMovementMethod lets links in the formatted body respond to taps.
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());

        dateView.setText(UiUtils.formatDate(comment.getDateInMillis()));

        socialMoreView.setOnClickListener(new CommentMenuClickListener(this, comment));
        ViewUtils.addRippleForeground(socialMoreView);

        // setVisibleIfAny decides the more button's visibility from the comment's permissions and
        // three codes.
        setVisibleIfAny(socialMoreView, comment.getPermissions(), "SPX", "SPD", "SPE");
    }

    @Override
    public <T extends Comment> void onCommentAdded(T item) {
        Timber.d("onDelete");
        showProgress();

        // router must be a ContentRequestService, or this cast throws ClassCastException.
        ApiCallbacks apiCallbacks = App.instance.component.router;
        String parentId = item.getParentId();
        String primaryId = item.getPrimaryId();
        CommentDeleteCallback callback = new CommentDeleteCallback(this, item);
        ContentRequestService restApi = (ContentRequestService) apiCallbacks;
        RequestSpec endpoint = restApi.requestFactory.createSpec("delete_comment");
        ApiRequest request = restApi.requestExecutor.newRequest(endpoint);
        // String.valueOf sends a null id as the text null.
        request.params.put("id", String.valueOf(primaryId));
        request.params.put("post_id", String.valueOf(parentId));
        // BooleanCallback wraps CommentDeleteCallback, which hides the progress shown above on
        // every outcome.
        restApi.dispatchRequest("delete_comment", request, new BooleanCallback(callback));
    }

    @Override
    public <T extends Comment> void onCommentRemoved(T item) {
        showProgress();

        ApiCallbacks apiCallbacks = App.instance.component.router;
        String parentId = item.getParentId();
        String primaryId = item.getPrimaryId();
        CommentReportCallback callback = new CommentReportCallback(this, item);
        ContentRequestService restApi = (ContentRequestService) apiCallbacks;
        RequestSpec endpoint = restApi.requestFactory.createSpec("report_comment");
        ApiRequest request = restApi.requestExecutor.newRequest(endpoint);
        // Same id and post_id parameters as the delete request, under the report_comment spec.
        request.params.put("post_id", String.valueOf(parentId));
        request.params.put("id", String.valueOf(primaryId));
        restApi.dispatchRequest("report_comment", request, new BooleanCallback(callback));
    }

}
