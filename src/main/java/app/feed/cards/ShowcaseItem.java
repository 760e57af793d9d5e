package app.feed.cards;

import app.feed.cards.ContentRowHolder.RowConfig;
import app.feed.cards.ContentRowHolder.RowType;

import com.prinorix.entity.CODESContentObject;

/**
 * A metadata row that always renders with the showcase row type.
 */
public class ShowcaseItem extends MetadataHolder {
   public ShowcaseItem(RowConfig config) {
      super(asShowcase(config));
   }

   // The row type has to be set before the base constructor reads the config.
   private static RowConfig asShowcase(RowConfig config) {
      // Changes the caller's config object, so the caller sees the showcase type too.
      config.type = RowType.SHOWCASE;
      return config;
   }

   @Override
   public void bind(int position, CODESContentObject object) {
      super.bind(position, object);
   }
}
