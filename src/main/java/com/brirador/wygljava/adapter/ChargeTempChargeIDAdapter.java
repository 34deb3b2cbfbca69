/*
 * Shows at most six charge choices in a RecyclerView grid and tracks one selected index,
 * highlighting that cell with a main-colour background and text. When there are more than six
 * entries, the sixth cell is relabelled as a more button. That button is highlighted whenever the
 * selection sits at or beyond its slot. The caller moves the selection with
 * notifyDataSetChangedWithSelectedPosition, which redraws every cell. SpaceItemDecoration supplies
 * the gaps between cells.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;

import java.util.List;

public class ChargeTempChargeIDAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ChargeTempPayChargeIDE> list;

    /**
     * This caps the number of visible cells. When the list is longer, the last visible cell
     * doubles as the more button.
     */
    private final int maxSize = 6;
    /**
     * -1 means nothing is selected, because no cell position can equal it.
     */
    private int selectedPosition = -1;

    public ChargeTempChargeIDAdapter(Context context, List<ChargeTempPayChargeIDE> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.basic_grid_item_charge_temp_charge_id, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder vh = (ViewHolder) holder;
        final ChargeTempPayChargeIDE entity = list.get(position);

        // Every bind draws the cell in one of the two states, so a recycled cell never keeps an
        // old highlight.
        if (position == selectedPosition) {
            showSelectedView(vh, entity.ChargeName);
        }else{
            showUnSelectedView(vh, entity.ChargeName);
        }

        // This overrides the label just drawn. Example: with 9 entries and selectedPosition 7,
        // only positions 0 to 5 exist. Position 5 shows the more label and, since 7 >= 5, it is
        // highlighted.
        if (getIsMoreBtn(position)) {
            if (selectedPosition >= position) {
                showSelectedView(vh, "更多");
            }else{
                showUnSelectedView(vh, "更多");
            }
        }

    }

    private void showUnSelectedView(ViewHolder vh, String name) {
        vh.cdvBackground.setBackgroundResource(R.drawable.basic_text_corner_boder_666);
        vh.txvName.setTextColor(Color.parseColor("#333333"));
        vh.txvName.setText(name);
    }

    private void showSelectedView(ViewHolder vh, String name) {
        vh.cdvBackground.setBackgroundResource(R.drawable.tab_bg_with_main_color);
        vh.txvName.setTextColor(context.getResources().getColor(R.color.MainColor));
        vh.txvName.setText(name);
    }

    @Override
    public int getItemCount() {
        int size = list.size();
        // Example: 9 entries give 6 cells, and 4 entries give 4 cells.
        return  size > maxSize ? maxSize : size;
    }

    /**
     * The selection is stored before the full redraw so that every bind sees the new index. The
     * value is not range-checked.
     */
    public void notifyDataSetChangedWithSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean getIsMoreBtn(int position) {
        // This is true only for index 5, and only when the list holds 7 or more entries.
        if (list.size() > maxSize && position == (maxSize - 1)){
            return true;
        } else {
            return false;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cdvBackground;
        public TextView txvName;

        public ViewHolder(View itemView) {
            super(itemView);
            cdvBackground = (CardView) itemView.findViewById(R.id.cdvBackground);
            txvName = (TextView) itemView.findViewById(R.id.txvName);
        }
    }


    /**
     * Applies the same offsets to every cell, whatever its position in the grid.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spaceH;
        private int spaceV;

        public SpaceItemDecoration(int spaceH, int spaceV) {
            this.spaceH = spaceH;
            this.spaceV = spaceV;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //每个格子都设左右和底部的间距
            outRect.left = spaceH;
            // Together with the left offset, this puts neighbouring cells 2 × spaceH apart
            // horizontally. Only the bottom gets spaceV, and no top offset is set here.
            outRect.right = spaceH;
            outRect.bottom = spaceV;
        }
    }
}
