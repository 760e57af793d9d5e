package app.feed.cards;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

import app.deeplink.Router;

/**
 * Opens the content packaged in a notification when its image is tapped.
 */
public final class PackageClickListener implements View.OnClickListener {
    public final CODESContentObject content;

    public PackageClickListener(CODESContentObject content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        Router.routeObject(content);
    }
}
