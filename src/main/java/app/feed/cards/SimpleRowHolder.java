package app.feed.cards;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

/**
 * View row holder for simple content
 */
public class SimpleRowHolder extends BaseContentHolder {

    /**
     * Standard initialization method
     *
     * @param config
     */
    public SimpleRowHolder(RowConfig config) {
        super(withSimpleType(config));

        initTitleView();

        initDetailsView();
    }

    // the row type is set before the base holders are constructed
    private static RowConfig withSimpleType(RowConfig config) {
        // Changes the caller's config object itself, not a copy.
        config.type = RowType.SIMPLE;
        return config;
    }


    @Override
    public void bind(int position, CODESContentObject contentObject) {
        super.bind(position, contentObject);

        applyCardLayout((RoundRectLayout) itemView.findViewById(R.id.item_layout));
    }
}
