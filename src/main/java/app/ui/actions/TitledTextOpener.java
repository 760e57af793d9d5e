/*
 * Consumer that, given the main activity, adds a text fragment showing the title and text held at
 * construction, passed as key_title and key_text. The tag argument is null, unlike the openers
 * that pass a fragment name.
 */
package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.profile.ui.SimpleTextFragment;

import java8.util.function.Consumer;

public final class TitledTextOpener implements Consumer {
    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        Fragment fragment = (Fragment)(new SimpleTextFragment());
        Bundle bundle = new Bundle();
        bundle.putString("key_title", this.title);
        bundle.putString("key_text", this.text);
        fragment.setArguments(bundle);
        activity.addFragment(fragment, null, false, true);
    }

    public TitledTextOpener(String title, String text) {
        super();
        this.title = title;
        this.text = text;
    }

    public final String title;
    public final String text;
}
