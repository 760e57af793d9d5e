/*
 * Plain form screen: it uses the standard form layout and a default CodesFieldLayout for each
 * field, and adds no extra styling.
 */
package app.form;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;
import com.estrellatv.R;

public class DefaultFormFragment extends AbstractFormFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form;
    }

    @Override
    public CodesFieldLayout createFieldLayout() {
        return new CodesFieldLayout(getActivity());
    }

    @Override
    public void applyStyle(View view) {
    }
}
