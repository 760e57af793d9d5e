package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.config.ThemeConfig;
import app.content.plist.form.FormField;
import app.playback.ConfigLoader;
import java8.util.Optional;

/**
 * A form field: an edit text with a rounded, underlined background and an error line below it.
 * A field that is not editable (a date or an option picker) shows the value chosen for it and
 * keeps the value to send in parameterValue.
 */
public class CodesFieldLayout extends LinearLayout {
    /**
     * Base height of a field in dp.
     */
    public static final int BASE_SIZE = 44;

    public final EditText editText;
    public final TextView errorView;
    public FormField formField;
    /**
     * Position of the field in the form's focus order.
     */
    public int index;
    public boolean inputEnabled = true;
    public int underlineColor;
    public int hintColor;
    public int cornerRadius;
    public int borderSize;
    public int errorColor = 0xFFD32F2F;
    public String parameterValue;
    public Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();

    public CodesFieldLayout(Context context) {
        this(context, null);
    }

    public CodesFieldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The form styles the field's text as an AppCompatEditText.
        editText = new AppCompatEditText(context);
        editText.setSingleLine(true);
        editText.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BASE_SIZE,
                getResources().getDisplayMetrics()));
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setVisibility(GONE);
        errorView.setTextColor(errorColor);
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The field's background: rounded by cornerRadius, outlined by borderSize in underlineColor.
     */
    public Drawable createBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(cornerRadius);
        background.setColor(0x00000000);
        background.setStroke(borderSize, underlineColor);
        return background;
    }

    public void setTextViewHeight(int height) {
        if (height > 0) {
            editText.setMinHeight(height);
        }
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
        editText.setHintTextColor(hintColor != 0 ? hintColor : color);
    }

    public void setErrorColor(int color) {
        errorColor = color;
        errorView.setTextColor(color);
    }

    public void setErrorTypeFace(Typeface typeface) {
        errorView.setTypeface(typeface);
    }

    public void setErrorTextSize(int size) {
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setImeOptions(int options) {
        editText.setImeOptions(options);
    }

    public void setMultiTextLine(int lines) {
        editText.setSingleLine(false);
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setMinLines(lines);
        editText.setMaxLines(lines);
    }

    /**
     * A field that can't be typed in still takes focus and clicks, which open its picker.
     */
    public void setEditable(boolean editable) {
        inputEnabled = editable;
        editText.setCursorVisible(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setLongClickable(editable);
        if (!editable) {
            editText.setKeyListener(null);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        editText.setOnClickListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        super.setOnFocusChangeListener(listener);
        editText.setOnFocusChangeListener(listener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setParameterValue(String value) {
        parameterValue = value;
    }

    /**
     * The value sent for the field: the one a picker set, else the typed text.
     */
    public String getParameterValue() {
        return parameterValue != null ? parameterValue : getText();
    }

    public void setError(String error) {
        errorView.setText(error);
        errorView.setVisibility(error == null || error.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Marks the field as wrong by outlining it in the error colour.
     */
    public void setErrorState(boolean error) {
        GradientDrawable background = (GradientDrawable) createBackground();
        if (error) {
            background.setStroke(Math.max(borderSize, 1), errorColor);
        }
        editText.setBackground(background);
        if (!error) {
            errorView.setVisibility(GONE);
        }
    }
}
