/*
 * Closes the delete dialog that ShowDeleteDialogListener stored on the adapter, leaving both the
 * file and the list unchanged.
 */
package app.adapter;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ShowDeleteDialogListener listener;

    public CancelClickListener(ShowDeleteDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.listener.adapter.dialog.dismiss();
    }
}
