package app.core.ui.feed.listeners;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

/**
 * Told when a content card of a row is tapped.
 */
public interface ContentListener {

    void onContentClick(View view, CODESContentObject content);
}
