/*
 * Maps a label string to the fragment's localized footer action text, with the label as the format
 * argument.
 */
package app.cast.section;

import com.estrellatv.R;

import java8.util.function.Function;

import java.util.Objects;

public final class FooterLabelMapper implements Function
{
    private final TvSectionFragment fragment;

    @Override
    public final Object apply( Object value )
    {
        TvSectionFragment target = fragment;
        String label = (String) value;
        Objects.requireNonNull( target );
        // Fragment.getString needs an attached context and throws IllegalStateException when the
        // fragment is detached.
        return target.getString( R.string.tv_footer_label_action, label );
    }

    public FooterLabelMapper( TvSectionFragment target )
    {
        fragment = target;
    }
}
