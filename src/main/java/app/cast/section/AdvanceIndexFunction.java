/*
 * Moves an adapter's selection one step forward and returns a Boolean telling whether it moved; at
 * the last item it changes nothing.
 */
package app.cast.section;

import app.content.list.SelectableContentAdapter;

import java8.util.function.Function;

public final class AdvanceIndexFunction implements Function {
   public static final AdvanceIndexFunction INSTANCE = new AdvanceIndexFunction();

   @Override
   public final Object apply(Object value) {
      SelectableContentAdapter adapter = (SelectableContentAdapter) value;
      int selected = adapter.selectedPosition;
      int count = adapter.getItemCount();
      boolean moved = true;
      // With five items, 3 becomes 4 and rows 4 and 3 redraw; 4 returns false.
      if (selected < count - 1) {
         adapter.notifyItemChanged(++adapter.selectedPosition);
         adapter.notifyItemChanged(adapter.selectedPosition - 1);
      } else {
         moved = false;
      }
      return moved;
   }
}
