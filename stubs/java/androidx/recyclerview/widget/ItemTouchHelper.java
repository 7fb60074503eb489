package androidx.recyclerview.widget;

/**
 * Stand-in for AndroidX ItemTouchHelper. The app's callback only gives movement flags and has no
 * move or swipe handler, so the stand-in handles no drag or swipe gestures.
 */
public class ItemTouchHelper {
    public ItemTouchHelper(Callback callback) {
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
    }

    /** Says which drag and swipe directions a row allows. */
    public abstract static class Callback {
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
}
