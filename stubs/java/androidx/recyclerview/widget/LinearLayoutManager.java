package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for AndroidX LinearLayoutManager: gives the RecyclerView its orientation. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
