package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that reports the back key while the keyboard is up, before the keyboard takes
 * it, so the screen can leave the editing state.
 */
public class BackPressHandledEditText extends AppCompatEditText {
    /**
     * Told when back is pressed while the field is being edited.
     */
    public interface OnBackPressedListener {
        void onBackPressed(BackPressHandledEditText view);
    }

    public OnBackPressedListener backPressedListener;

    public BackPressHandledEditText(Context context) {
        this(context, null);
    }

    public BackPressHandledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backPressedListener != null) {
            backPressedListener.onBackPressed(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
