/*
 * Visitor over the four content kinds, collection, playlist, show and video; a subclass must
 * handle each through its own callback.
 */
package app.media;

import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;

public abstract class ContentVisitor {
    public abstract void visitCollection(Collection collection);

    public abstract void visitPlaylist(CODESPlaylist playlist);

    public abstract void visitShow(Show show);

    public abstract void visitVideo(Video video);
}
