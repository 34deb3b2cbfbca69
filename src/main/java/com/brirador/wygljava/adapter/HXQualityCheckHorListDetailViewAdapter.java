/*
 * Shows check contents as a horizontal RecyclerView strip in which one index, pos, is drawn as
 * selected: red text, a visible bottom marker and a special background. A tap reports the tapped
 * index through SelPos.Pick but does not change pos. The highlight moves only when the caller
 * hands that index back to update, which redraws every item.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 质检相关横列适配器
 */
public class HXQualityCheckHorListDetailViewAdapter extends RecyclerView.Adapter<HXQualityCheckHorListDetailViewAdapter.ViewHolder> {

    /**
     * Index of the highlighted item, starting at the first one. It is not checked against the list
     * size, so an out-of-range value highlights nothing.
     */
    private int pos = 0;
    private List<HxCheckContent> hxCheckContentList = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    private SelPos selPos;

    public HXQualityCheckHorListDetailViewAdapter(Context context, List<HxCheckContent> hxCheckContentList, SelPos selPos) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.hxCheckContentList = hxCheckContentList;
        this.selPos = selPos;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.a_hx_quality_check_detail_horlistview_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.bottom_img = (ImageView) view.findViewById(R.id.bottom_img);
        holder.bg_LL = (LinearLayout) view.findViewById(R.id.bg_LL);
        holder.txtName = (TextView) view.findViewById(R.id.txtName);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both branches set colour, marker and background, so a recycled holder never keeps its
        // previous item's look. The marker uses INVISIBLE rather than GONE, which keeps its space
        // when selection moves.
        if (position == pos) {

            holder.txtName.setTextColor(context.getResources().getColor(R.color.hxred));
            holder.bottom_img.setVisibility(View.VISIBLE);
            holder.bg_LL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hx_quality_check_list_item_type_bg));

        } else {

            holder.txtName.setTextColor(context.getResources().getColor(R.color.common_text));
            holder.bottom_img.setVisibility(View.INVISIBLE);
            holder.bg_LL.setBackgroundResource(R.color.white);
        }

        holder.txtName.setText(hxCheckContentList.get(position).CheckContent);
        // The bind-time position is stored as a tag and read back on click, so Pick receives the
        // index this holder was last bound to.
        holder.bg_LL.setTag(position);
        holder.bg_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selPos.Pick((int)v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return hxCheckContentList.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView bottom_img;
        LinearLayout bg_LL;
        TextView txtName;

        public ViewHolder(View view) {

            super(view);
        }
    }

    /**
     * Call this to move the highlight; it redraws all items because both the old and the new
     * selected item change.
     */
    public void update(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public interface SelPos {
        void Pick(int pos);
    }
}
