package app.show.detail;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.defines.AssociationType;
import com.estrellatv.R;

import java.util.Objects;

import j.a.j0.g_2;

/**
 * Builds an option from a content object, preferring its association title and otherwise using the
 * name of its association type.
 */
public final class OptionBuilder implements g_2 {
    public final BaseVideoDetailFragment fragment;

    @Override
    public final Object apply(Object obj) {
        BaseVideoDetailFragment fragment = this.fragment;
        CODESContentObject contentObject = (CODESContentObject) obj;
        Objects.requireNonNull(fragment);
        j.a.t_2 titleFormatter = j.a.t_2.h(contentObject.getAssociationTitle()).f(new OptionTitleFormatter(fragment));
        String label = (String) titleFormatter.a;
        // A null association title leaves the formatted value null, which triggers the fallback
        // label.
        if (label == null) {
            label = fragment.getString(R.string.option_title, fragment.getString(AssociationType.getTitle(contentObject.getAssociationType())));
        }
        return new LabeledOption(label, contentObject);
    }

    public OptionBuilder(BaseVideoDetailFragment baseVideoDetailFragment) {
        this.fragment = baseVideoDetailFragment;
    }
}
