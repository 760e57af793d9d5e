/*
 * Carries the PlaylistListFragment to the view holders, where PlaylistItemClickListener casts to
 * this class and reads the fragment.
 */
package app.playlist;

public final class ContentListener implements ContentAdapter.ItemListener {
    public final PlaylistListFragment fragment;

    public ContentListener(PlaylistListFragment fragment) {
        this.fragment = fragment;
    }
}
