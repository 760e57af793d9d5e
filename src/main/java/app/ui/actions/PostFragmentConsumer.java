/*
 * Opens a PostFragment for the captured post on the activity it receives, after closing the
 * drawer.
 */
package app.ui.actions;

import android.os.Bundle;

import com.prinorix.entity.social.Post;
import com.prinorix.ui.CODESMainActivity;

import app.profile.ui.PostFragment;

import java8.util.function.Consumer;

public final class PostFragmentConsumer implements Consumer {
    public final Post post;

    public PostFragmentConsumer(Post post) {
        this.post = post;
    }

    @Override
    public final void accept(Object obj) {
        CODESMainActivity activity = (CODESMainActivity) obj;
        activity.closeDrawer();
        PostFragment postFragment = new PostFragment();
        Bundle bundle = new Bundle();
        // The post travels under key_post as a Serializable, so Post must stay serializable for
        // the fragment to read it.
        bundle.putSerializable("key_post", this.post);
        postFragment.setArguments(bundle);
        activity.openFragment(postFragment, null, false, true);
    }
}
