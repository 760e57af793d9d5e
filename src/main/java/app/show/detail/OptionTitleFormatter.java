/*
 * Wraps a string argument, such as an association title, in the fragment's option_title resource;
 * a non-String argument fails the cast.
 */
package app.show.detail;

import com.estrellatv.R;

import java8.util.function.Function;

public final class OptionTitleFormatter implements Function {
    public final BaseVideoDetailFragment fragment;

    @Override
    public final Object apply(Object obj) {
        BaseVideoDetailFragment fragment = this.fragment;
        return fragment.getString(R.string.option_title, (String) obj);
    }

    public OptionTitleFormatter(BaseVideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
