package com.prinorix.ui.search;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.search.ClearTextClickListener;
import app.search.SearchActionListener;
import app.search.SearchFocusListener;
import app.search.SearchTextWatcher;

/**
 * The search bar: a search icon, the query field and a clear button that shows while text is
 * typed. The keyboard's search action, or leaving an empty field, reports the query to the
 * OnSearchListener.
 */
public class SearchViewLayout extends LinearLayout {
    /**
     * Told the query to search for.
     */
    public interface OnSearchListener {
        void onSearch(String query);
    }

    public final ImageView searchImage;
    public final EditText editText;
    public final ImageView closeImage;
    public OnSearchListener searchListener;

    public SearchViewLayout(Context context) {
        this(context, null);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (getResources().getDisplayMetrics().density * 8);

        searchImage = new ImageView(context);
        searchImage.setPadding(padding, padding, padding, padding);
        addView(searchImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setBackground(null);
        editText.setOnEditorActionListener(new SearchActionListener(this));
        editText.setOnFocusChangeListener(new SearchFocusListener(this));
        editText.addTextChangedListener(new SearchTextWatcher(this));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        closeImage = new ImageView(context);
        closeImage.setPadding(padding, padding, padding, padding);
        closeImage.setVisibility(GONE);
        closeImage.setOnClickListener(new ClearTextClickListener(this));
        addView(closeImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    /**
     * Puts a query in the field, with the cursor at its end.
     */
    public void setEditText(String query) {
        editText.setText(query);
        if (query != null) {
            editText.setSelection(query.length());
        }
    }

    public void setSearchImageResource(int resId) {
        searchImage.setImageResource(resId);
    }

    public void setCloseImageResource(int resId) {
        closeImage.setImageResource(resId);
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Focus goes to the query field.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }
}
