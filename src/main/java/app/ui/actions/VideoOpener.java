/*
 * Consumer that receives a content object and shows it as a video on the activity held at
 * construction. Any object that is not a Video fails the cast before showVideo runs.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

public final class VideoOpener implements Consumer {
    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = this.activity;
        CODESContentObject object = (CODESContentObject) o;
        activity.showVideo((Video)object);
    }

    public VideoOpener(CODESMainActivity activity) {
        super();
        this.activity = activity;
    }

    public final CODESMainActivity activity;
}
