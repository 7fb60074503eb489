/*
 * Opens a full-screen delete confirmation for one row. Each click builds a new dialog and stores
 * it in the adapter's dialog field, where CancelClickListener and DeleteClickListener find it to
 * dismiss. The delete listener also reads the position kept here.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorledor.videocompressor.fastvideo.R;

public class ShowDeleteDialogListener implements View.OnClickListener {
    public final MyCreationAdapter adapter;
    public final int position;

    public ShowDeleteDialogListener(MyCreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyDataSetChanged();
        adapter.dialog = new Dialog(adapter.context, R.style.customDialog);
        adapter.dialog.setContentView(R.layout.dialog_delete);
        // Both -1 values are MATCH_PARENT.
        adapter.dialog.getWindow().setLayout(-1, -1);
        ((TextView) adapter.dialog.findViewById(R.id.txt_cancel)).setOnClickListener(new CancelClickListener(this));
        ((TextView) adapter.dialog.findViewById(R.id.txt_ok)).setOnClickListener(new DeleteClickListener(this));
        adapter.dialog.show();
        // After show(), the window's current attributes are copied and width and height are set to
        // MATCH_PARENT again, so the shown window gets the full-screen size.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = adapter.dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = -1;
        lp.height = -1;
        window.setAttributes(lp);
    }
}
