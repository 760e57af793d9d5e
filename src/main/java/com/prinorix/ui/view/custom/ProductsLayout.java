package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.cues.Product;

import java.util.ArrayList;
import java.util.List;

import app.config.ThemeConfig;
import app.media.FontManager;
import app.playback.ConfigLoader;

/**
 * The row of products that an offering sells, one tile each; the user selects one tile and
 * getSelectedProduct tells the purchase which. The tiles themselves are built by the offering
 * screen with the helpers here.
 */
public class ProductsLayout extends LinearLayout {
    public List<Product> items = new ArrayList<>();
    public int selectedIndex = -1;
    public int margin;
    public int accentColor;
    public int strokeColor = Color.WHITE;
    public int textColor;
    public FontManager.FontStyle textStyle;
    /**
     * Largest text sizes of the price and the term, in sp.
     */
    public float priceTextSize = 28;
    public float termTextSize = 16;

    public ProductsLayout(Context context) {
        this(context, null);
    }

    public ProductsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        margin = (int) (getResources().getDisplayMetrics().density * 8);
        ThemeConfig theme = ConfigLoader.observeSettings().orElse(null);
        accentColor = theme != null ? theme.getAppColor() : Color.WHITE;
        textColor = theme != null ? theme.getProductTextColor() : Color.WHITE;
        textStyle = App.instance.component.getFontManager().primaryStyle();
    }

    /**
     * The selected product, or null while none is selected.
     */
    public Product getSelectedProduct() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    /**
     * Selects the tile of a product marked as the default choice.
     */
    public void markDefault(View tile) {
        selectedIndex = indexOfChild(tile);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
        }
    }

    public RelativeLayout.LayoutParams createLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public RelativeLayout.LayoutParams createLayoutParams(int rule) {
        RelativeLayout.LayoutParams params = createLayoutParams();
        params.addRule(rule);
        return params;
    }

    /**
     * A band in the accent colour across the top of the tile, such as "Best value".
     */
    public View createHighlightView(String text, ViewGroup tile) {
        TextView highlight = new TextView(getContext());
        highlight.setText(text);
        highlight.setGravity(Gravity.CENTER);
        highlight.setTextColor(textColor);
        highlight.setBackgroundColor(accentColor);
        highlight.setTypeface(textStyle.typeface);
        highlight.setPadding(margin, margin / 2, margin, margin / 2);
        if (tile instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            highlight.setLayoutParams(params);
        }
        return highlight;
    }

    /**
     * The product's text: for a single product its price and term, for a tile (which already
     * shows those) the product's note along its bottom edge.
     */
    public View createProductView(Product product, boolean single) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setPadding(margin, margin, margin, margin);
        if (single) {
            view.addView(createText(product.getPrice(), priceTextSize));
            view.addView(createText(product.getTerm(), termTextSize));
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(params);
        }
        if (!TextUtils.isEmpty(product.getNote())) {
            view.addView(createText(product.getNote(), termTextSize * 0.75f));
        }
        return view;
    }

    public final TextView createText(String text, float size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        view.setTypeface(textStyle.typeface);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return view;
    }
}
