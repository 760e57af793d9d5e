/*
 * Handles clicks on poll choices in a RowBinder row. Only choices whose poll mode is choices
 * react. For those, the row's selection moves to the clicked choice and the click is passed on to
 * the row's own listener.
 */
package app.content.list;

import android.view.View;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.PollChoice;

public class PollChoiceClickHandler implements RowBinder.ContentListener {

    public final RowBinder binder;

    public PollChoiceClickHandler(RowBinder RowBinder) {
        this.binder = RowBinder;
    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {

    }

    @Override
    public void onItemClick(View view, CODESContentObject choice) {

        RowBinder RowBinder = this.binder;
        PollChoice pollChoice = (PollChoice) choice;

        if ("choices".equals(pollChoice.getPollMode())) {
            int previousPosition = RowBinder.getSelectedPosition();
            RowBinder.selectedPosition = RowBinder.items.indexOf(pollChoice);
            RowBinder.selectionActive = true;
            // Both the old and the new positions are redrawn, so the previous choice loses its
            // selected look. The clicked object must be a PollChoice for the cast above.
            RowBinder.notifyItemChanged(previousPosition);
            RowBinder.notifyItemChanged(RowBinder.getSelectedPosition());

            RowBinder.listener.onItemClick(view, pollChoice);
        }
    }
}
