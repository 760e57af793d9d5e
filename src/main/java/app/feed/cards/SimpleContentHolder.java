/*
 * Simple-type card with only a title view. No details view is set up, and each bind resizes the
 * item layout through applyCardLayout.
 */
package app.feed.cards;

import com.prinorix.entity.CODESContentObject;

import com.estrellatv.R;

public class SimpleContentHolder extends BaseContentHolder {

	public SimpleContentHolder(RowConfig config) {
		super(config.withType(RowType.SIMPLE));

		initTitleView();
	}

	@Override
	public void bind(int rowPosition, CODESContentObject content) {
		super.bind(rowPosition, content);
		applyCardLayout(itemView.findViewById(R.id.item_layout));
	}

}
