/*
 * Opens a dialog that asks for a new playlist name when the create button is clicked. The OK
 * button hands the text field to CreatePlaylistDialogListener, which reads the text only at that
 * moment.
 */
package app.playlist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.estrellatv.R;

public final class CreatePlaylistClickListener implements View.OnClickListener {
    public final AddToPlaylistFragment fragment;

    public CreatePlaylistClickListener(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        AddToPlaylistFragment fragment = this.fragment;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.alert_with_input, null);
        TextView title = dialogView.findViewById(R.id.title);
        // The title and message views are optional in the dialog layout, but the text field is
        // used without a check and must exist.
        if (title != null) {
            title.setText(R.string.create_new_playlist);
        }
        TextView message = dialogView.findViewById(R.id.message);
        if (message != null) {
            message.setText(R.string.choose_name);
        }
        EditText nameInput = dialogView.findViewById(R.id.editText);
        nameInput.setHint(R.string.hint_add_to_playlist);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, new CreatePlaylistDialogListener(fragment, nameInput));
        // With a null listener, Cancel still dismisses the dialog and creates nothing.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
