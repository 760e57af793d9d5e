/*
 * Passes an item only when ContentAccessManager.showLockIfBlocked returns false for it.
 * requireContext throws IllegalStateException if the fragment is not attached, and an argument
 * that is not a CODESContentObject throws ClassCastException.
 */
package app.post.detail;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.CODESContentObject;

import app.content.unlock.ContentAccessManager;

/**
 * Passes content objects that are not blocked for the current user.
 */
public final class NotInLibraryPredicate implements java8.util.function.Predicate {
    public final SliderFragment fragment;

    public NotInLibraryPredicate(final SliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(final Object object) {
        final Fragment host = fragment;
        return !ContentAccessManager.showLockIfBlocked(host.requireContext(), (CODESContentObject) object);
    }
}
