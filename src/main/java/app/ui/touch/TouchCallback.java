/*
 * Tells an ItemTouchHelper which ways a RecyclerView row may be dragged or swiped. Two public
 * switches control this, and both default to off. The class also holds the item list, the adapter
 * and the listeners for callers.
 */
package app.ui.touch;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.model.audio.AudioViewInfo;

import java.util.ArrayList;
import java.util.List;

public final class TouchCallback<T> extends ItemTouchHelper.Callback {

    public ArrayList<AudioViewInfo> items;
    public RecyclerView.Adapter adapter;

    public DragListener dragListener;
    public SwipeListener swipeListener;

    public boolean dragEnabled = false;
    public boolean swipeEnabled = false;

    public TouchCallback(List<AudioViewInfo> items, RecyclerView.Adapter adapter) {
        // Throws ClassCastException unless the caller passes an actual ArrayList.
        this.items = (ArrayList<AudioViewInfo>) items;
        this.adapter = adapter;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // up | down
        int dragFlags = this.dragEnabled ? 3 : 0;
        // left | right
        int swipeFlags = this.swipeEnabled ? 12 : 0;

        // With both switches on, 3 | 12 = 15 goes in the low byte, with 12 << 8 and 3 << 16 above
        // it, giving 0x30C0F; with both off the method returns 0.
        int thisFlags = dragFlags | swipeFlags;

        // idle flags in the low byte, swipe flags in the second byte, drag flags in the third
        return dragFlags << 16 | (thisFlags | swipeFlags << 8);
    }

}
