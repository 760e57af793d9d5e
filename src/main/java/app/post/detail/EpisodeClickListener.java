/*
 * Click handler that calls the description fragment's popBackStack on every tap; the fragment sets
 * it on its root view.
 */
package app.post.detail;

import android.view.View;

@SuppressWarnings("UnusedDeclaration")
public final class EpisodeClickListener implements View.OnClickListener {

    public final EpisodeDescriptionFragment fragment;

    public EpisodeClickListener(EpisodeDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStack();
    }
}
