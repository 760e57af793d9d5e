/*
 * Consumer that carries a fragment, a back stack flag and a tag, and asks the CODESMainActivity it
 * receives to show that fragment with them. One instance can be applied to several activities.
 */
package app.ui.actions;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

public final class FragmentDisplayConsumer implements Consumer {
    public final boolean addToBackStack;
    public final Fragment fragment;
    public final String tag;

    public FragmentDisplayConsumer(Fragment fragment, boolean addToBackStack, String tag) {
        this.fragment = fragment;
        this.addToBackStack = addToBackStack;
        this.tag = tag;
    }

    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).showFragment(this.fragment, this.addToBackStack, this.tag);
    }
}
