package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.playback.ConfigLoader;

import j.a.j0.d;
import j.a.t_2;

/**
 * Consumer that finds a section by key and opens it.
 */
public final class LoadSectionAction implements d {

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
        t_2 section = ConfigLoader.findSection(sectionKey);
        OpenSectionAction openSection = new OpenSectionAction(activity, keep);
        Object found = section.a;
        // An unknown key does nothing.
        if (found != null) {
            openSection.accept(found);
        }
    }

}
