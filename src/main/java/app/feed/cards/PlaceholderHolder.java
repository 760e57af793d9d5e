/*
 * Simple-type card that runs updateLayout once at construction and adds nothing of its own to
 * ContentRowHolder's bind.
 */
package app.feed.cards;

import com.prinorix.entity.CODESContentObject;

public class PlaceholderHolder extends ContentRowHolder {

	public PlaceholderHolder(RowConfig config) {
		super(config.withType(RowType.SIMPLE));

		updateLayout();
	}

	@Override
	public void bind(int rowPosition, CODESContentObject content) {
		super.bind(rowPosition, content);
	}

}
