/*
 * Shows a horizontal RecyclerView strip of BMatterNews categories by KindName, and draws the
 * selected entry in the main color with an underline. A tap is reported to the OnListListener with
 * the item and its position. The highlight moves only when the caller passes a position to
 * setSelectedPosition, which rebinds every item.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNews;

import java.util.List;

public class MatterHListADapter extends RecyclerView.Adapter<MatterHListADapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<BMatterNews> list;
    private OnListListener onListListener;

    /**
     * -1 means no item is highlighted at first; each bind compares its position with this value.
     */
    private int selectedPosition = -1;



    public MatterHListADapter(Context context, List<BMatterNews> list, OnListListener onListListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.onListListener = onListListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.a_matter_horlist_item_text,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(inflate);



        // The child views are looked up once per holder here, so onBindViewHolder only sets their
        // state.
        viewHolder.text1 = inflate.findViewById(R.id.text1);
        viewHolder.v_lines = inflate.findViewById(R.id.v_lines);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both branches set the underline and the text color, so a recycled holder never keeps the
        // previous item's highlight.
        if (selectedPosition == position) {
            holder.v_lines.setVisibility(View.VISIBLE);
            holder.text1.setTextColor(context.getResources().getColor(R.color.MainColor));
        } else {
            holder.v_lines.setVisibility(View.GONE);
            holder.text1.setTextColor(context.getResources().getColor(R.color.common_text));
        }
        holder.text1.setText(list.get(position).KindName);

        // The listener keeps the position from this bind and reads the item from the current list
        // when the tap happens.
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListListener.onListAction(list.get(position), position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference and rebinds every item, so the selected position now refers to
     * the new list.
     */
    public void update(List<BMatterNews> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text1;
        public View v_lines;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnListListener{
        void onListAction(BMatterNews data,int position);
    }

}
