package app.epg.header;

import android.view.View;

import com.prinorix.ui.view.custom.ProductsLayout;

/**
 * Selects the tapped product tile in its products layout, in place of the one selected before.
 */
public final class ProductsLayoutClickListener implements View.OnClickListener {

    public final ProductsLayout layout;

    public ProductsLayoutClickListener(ProductsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        layout.markDefault(view);
    }
}
