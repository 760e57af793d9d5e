package app.show.detail;

import com.estrellatv.R;

import j.a.j0.g_2;

/**
 * Inserts the given string into the option_title template.
 */
public final class OptionTitleFormatter implements g_2 {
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
