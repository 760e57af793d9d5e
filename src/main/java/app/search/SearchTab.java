/*
 * Contract for a search page: inflate its own view, take initial focus once inflated, and hide the
 * keyboard on request.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface SearchTab {

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void requestInitialFocus();

    void hideKeyboard();
}
