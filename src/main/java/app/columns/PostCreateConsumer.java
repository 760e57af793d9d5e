/*
 * Consumer that casts each element to Permissions.PostCreate and adds it to the composer
 * fragment's permittedOptions; an element of any other type throws ClassCastException.
 */
package app.columns;

import com.prinorix.entity.defines.Permissions;

import java8.util.function.Consumer;

public final class PostCreateConsumer implements Consumer {
    public final ContentCreateFragment fragment;

    public PostCreateConsumer(ContentCreateFragment contentCreateFragment) {
        this.fragment = contentCreateFragment;
    }

    @Override
    public final void accept(Object obj) {
        ContentCreateFragment contentCreateFragment = this.fragment;
        contentCreateFragment.permittedOptions.add((Permissions.PostCreate) obj);
    }
}
