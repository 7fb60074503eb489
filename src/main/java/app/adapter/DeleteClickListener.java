/*
 * Confirms a delete: it removes the file at the stored position from disk and from the adapter's
 * path list, refreshes the list, shows a toast once no paths remain, and closes the dialog.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener {
    public final ShowDeleteDialogListener listener;

    public DeleteClickListener(ShowDeleteDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String path = listener.adapter.paths.get(listener.position);
        File f = new File(listener.adapter.paths.get(listener.position));
        if (f.exists()) {
            f.delete();
        }
        // The path is dropped from the list whether or not a file existed on disk, so a missing
        // file still disappears from the view.
        listener.adapter.paths.remove(listener.position);
        listener.adapter.notifyDataSetChanged();
        if (listener.adapter.paths.size() == 0) {
            Toast.makeText(listener.adapter.context, "No Video Found..", Toast.LENGTH_LONG).show();
        }
        listener.adapter.notifyDataSetChanged();
        listener.adapter.dialog.dismiss();
    }
}
