/*
 * Inflates its own section layout, and once the view exists it calls the inherited reload() so the
 * pager host can fill it; it also declares itself a ToolBarHost.
 */
package app.columns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.estrellatv.R;

import app.cast.section.ToolBarHost;

public class PagerSectionFragment extends PagerHostFragment implements ToolBarHost {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_section, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }
}
