/*
 * Looks up a section by key and, when found, opens it on the given activity through
 * OpenSectionAction, passing the keep flag as its replace flag.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.playback.ConfigLoader;

import java8.util.function.Consumer;
import java8.util.Optional;

public final class LoadSectionAction implements Consumer {

    public final String key;
    public final boolean keepFragment;

    public LoadSectionAction(String key, boolean keepFragment) {
        this.key = key;
        this.keepFragment = keepFragment;
    }

    @Override public final void accept(Object value) {
        String sectionKey = key;
        boolean keep = keepFragment;
        CODESMainActivity activity = (CODESMainActivity) value;
        // An unknown key yields an empty Optional, and the action then does nothing.
        Optional section = ConfigLoader.findSection(sectionKey);
        OpenSectionAction openSection = new OpenSectionAction(activity, keep);
        Object found = section.orElse(null);
        if (found != null) {
            // keepFragment becomes OpenSectionAction's replace flag, which makes layout-only
            // sections open through showSection.
            openSection.accept(found);
        }
    }

}
