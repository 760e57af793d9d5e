/*
 * Handles a tap on one of a post's reaction checkboxes. Logged-out users and posts without the
 * "SPA" permission get a message instead. Otherwise the tapped reaction becomes the only checked
 * one, and each Reaction's enabled flag and count are adjusted to match its checkbox. The full
 * enabled set is then sent as a JSON array through the "update_reactions" request. A
 * ReactionResultCallback receives the holder, index and net change, and the card is redrawn at
 * once from the locally updated post.
 */
package app.feed.cards;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.config.RequestSpec;
import app.core.util.json.JsonArray;
import app.core.util.json.JsonMap;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ApiResponseCallback;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.social.Post;
import com.prinorix.entity.social.Reaction;
import com.estrellatv.R;

import java.util.List;

import timber.log.Timber;

public final class ReactionToggleListener implements View.OnClickListener {
   public final PostViewHolder owner;
   public final Post post;
   public final int reactionIndex;

   public ReactionToggleListener(PostViewHolder owner, Post post, int reactionIndex) {
      this.owner = owner;
      this.post = post;
      this.reactionIndex = reactionIndex;
   }

   @Override
   public final void onClick(View view) {
      PostViewHolder holder = this.owner;
      Post post = this.post;
      int reactionIndex = this.reactionIndex;
      CompoundButton clicked = (CompoundButton)view;
      if (!UserSession.isLoggedIn()) {
         // The checkbox has already toggled itself on click, so it is flipped back to undo the
         // change for a logged-out user.
         clicked.setChecked(clicked.isChecked() ^ true);
         ViewUtils.showMessage(holder.itemView.getContext(), R.string.react_login);
      } else if (!post.getPermissions().contains("SPA")) {
         ViewUtils.showMessage(holder.itemView.getContext(), R.string.react_no_permission);
      } else {
         Object[] logArgs = new Object[]{reactionIndex};
         Timber.d("onReactionButtonClicked: %s", logArgs);
         // Net change in enabled reactions: switching from reaction 0 to reaction 2 disables one
         // and enables one, giving 0, while unchecking the only enabled one gives -1.
         int delta = 0;

         // Only one reaction can stay checked; keep each reaction's state and count in step with its checkbox.
         for(int index = 0; index < holder.reactionButtons.getChildCount(); ++index) {
            CheckBox button = (CheckBox)holder.reactionButtons.getChildAt(index);
            if (index != reactionIndex) {
               button.setChecked(false);
            }

            // Buttons beyond the post's reactions list have no reaction to keep in step.
            if (index >= post.getSocial().getReactions().size()) {
               continue;
            }
            Reaction reaction = (Reaction)post.getSocial().getReactions().get(index);
            int count = reaction.getReactionsCount();
            // Only a state mismatch changes anything; a checkbox that already agrees with its
            // reaction leaves the count and delta alone.
            if (!button.isChecked() && reaction.isReactionEnabled()) {
               delta--;
               reaction.setReactionEnabled(false);
               // The count is lowered only when positive, so it never drops below zero.
               if (count > 0) {
                  count--;
                  reaction.setReactionsCount(count);
               }
            } else if (button.isChecked() && !reaction.isReactionEnabled()) {
               delta++;
               reaction.setReactionEnabled(true);
               count++;
               reaction.setReactionsCount(count);
            }
         }

         ApiCallbacks api = App.instance.component.router;
         String primaryId = post.getPrimaryId();
         List<Reaction> reactions = post.getSocial().getReactions();
         ReactionResultCallback callback = new ReactionResultCallback(holder, reactionIndex, delta);
         ContentRequestService service = (ContentRequestService)api;
         JsonArray reactionsJson = new JsonArray();
         // Null reactions and ones without an id are left out of the payload.
         for (Reaction reaction : reactions) {
            if (reaction != null && reaction.getId() != null) {
               JsonMap entry = new JsonMap();
               entry.put("id", reaction.getId());
               // Enabled is sent as the string "1" or "0", not as a boolean.
               entry.put("enabled", reaction.isReactionEnabled() ? "1" : "0");
               reactionsJson.items.add(entry);
            }
         }

         // The spec is looked up by request name, and the post id and serialized reactions are
         // added as string parameters.
         RequestSpec spec = service.requestFactory.createSpec("update_reactions");
         ApiRequest request = service.requestExecutor.newRequest(spec);
         request.params.put("id", String.valueOf(primaryId));
         String reactionsString = reactionsJson.toString();
         request.params.put("reactions", String.valueOf(reactionsString));
         service.dispatchRequest("update_reactions", request, new ApiResponseCallback<>(callback, request.spec));
         // The card is refreshed from local state right after dispatching, without waiting for the
         // server reply.
         holder.updateReactions(post, true);
      }

   }
}
