/*
 * Spaces out the rows of a vertical RecyclerView by giving every item a top offset except the one
 * at adapter position 0.
 */
package cn.obtelio.greenhome.manager.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels above every row but the first.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public VerticalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1), which is not 0, so it keeps the gap.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
