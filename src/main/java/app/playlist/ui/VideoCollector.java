/*
 * Consumer that appends each received element, cast to Video, to the target adapter's items list;
 * it calls no notify method itself.
 */
package app.playlist.ui;

import com.prinorix.entity.Video;

import app.content.list.BaseContentAdapter;

import java8.util.function.Consumer;

public final class VideoCollector implements Consumer {
    public final BaseContentAdapter target;

    public VideoCollector(BaseContentAdapter t) {target = t;}

    @Override
    public final void accept(Object o) {
        target.items.add(((Video) o));
    }
}
