package app.cast.section;

import j.a.j0.d;

/**
 * Calls bind on each ToolbarCallbacks value; any other type throws.
 */
public final class BindConsumer implements d {
   public static final BindConsumer INSTANCE = new BindConsumer();

   @Override
   public final void accept(Object value) {
      ((ToolbarCallbacks) value).bind();
   }
}
