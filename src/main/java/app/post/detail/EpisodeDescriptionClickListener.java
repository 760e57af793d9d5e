/*
 * Click handler that calls the description fragment's popBackStack; the fragment sets it on the
 * description text so tapping the text also closes it.
 */
package app.post.detail;

import android.view.View;

@SuppressWarnings("UnusedDeclaration")
public final class EpisodeDescriptionClickListener implements View.OnClickListener {

    public final EpisodeDescriptionFragment fragment;

    public EpisodeDescriptionClickListener(EpisodeDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStack();
    }
}
