/*
 * Casts each value to ToolbarCallbacks and calls its onCreateRow; it keeps no state.
 */
package app.cast.section;

import java8.util.function.Consumer;

public final class BindConsumer implements Consumer {
   public static final BindConsumer INSTANCE = new BindConsumer();

   @Override
   public final void accept(Object value) {
      ((ToolbarCallbacks) value).onCreateRow();
   }
}
