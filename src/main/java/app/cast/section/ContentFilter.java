/*
 * Predicate that keeps a content object only when ContentAccessManager.showLockIfBlocked returns
 * false for it, evaluated with the fragment's current context each time test runs.
 */
package app.cast.section;

import androidx.fragment.app.Fragment;

import app.content.unlock.ContentAccessManager;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Predicate;

public final class ContentFilter implements Predicate
{
    private final BaseShowcaseFragment fragment;

    @Override
    public final boolean test( Object o )
    {
        Fragment owner = fragment;
        CODESContentObject item = (CODESContentObject) o;
        return !ContentAccessManager.showLockIfBlocked( owner.getContext(), item );
    }

    public ContentFilter( BaseShowcaseFragment owner )
    {
        fragment = owner;
    }
}
