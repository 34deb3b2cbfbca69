package cn.obtelio.greenhome.manager.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels left of every item but the first; with edges, before the first and
 * after the last too.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public HorizontalItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // -1 (NO_POSITION) when the adapter position is unknown, e.g. during a pending update;
        // such a view gets the left gap like a middle item.
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 && !includeEdge ? 0 : space;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Only with edges does the last item get a right gap: 3 items, space 8 gives lefts 8, 8, 8
        // and right 8 on item 2.
        if (includeEdge && adapter != null && position == adapter.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
