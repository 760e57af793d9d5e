/*
 * Turns a content object into a LabeledOption for the options list and keeps the object as the
 * option's value.
 */
package app.show.detail;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.defines.AssociationType;
import com.estrellatv.R;

import java.util.Objects;

import java8.util.function.Function;

public final class OptionBuilder implements Function<Object, LabeledOption> {
    public final BaseVideoDetailFragment fragment;

    @Override
    public final LabeledOption apply(Object obj) {
        BaseVideoDetailFragment fragment = this.fragment;
        CODESContentObject contentObject = (CODESContentObject) obj;
        Objects.requireNonNull(fragment);
        // A non-null association title is wrapped in the option_title string; a null title leaves
        // the Optional empty, and orElse then yields null.
        java8.util.Optional titleFormatter = java8.util.Optional.ofNullable(contentObject.getAssociationTitle()).map(new OptionTitleFormatter(fragment));
        String label = (String) titleFormatter.orElse(null);
        if (label == null) {
            // Fallback: option_title is filled with the localized title of the object's
            // association type instead.
            label = fragment.getString(R.string.option_title, fragment.getString(AssociationType.getTitle(contentObject.getAssociationType())));
        }
        return new LabeledOption(label, contentObject);
    }

    public OptionBuilder(BaseVideoDetailFragment baseVideoDetailFragment) {
        this.fragment = baseVideoDetailFragment;
    }
}
