package androidx.recyclerview.widget;

/**
 * Stand-in for AndroidX ItemTouchHelper: keeps the callback and the RecyclerView it is attached to.
 * The stand-in handles no drag or swipe gestures.
 */
public class ItemTouchHelper {
    private final Callback callback;
    private RecyclerView recyclerView;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Says which drag and swipe directions a row allows. */
    public abstract static class Callback {
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
}
