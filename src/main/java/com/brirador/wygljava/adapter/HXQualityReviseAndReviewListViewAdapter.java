/*
 * Binds revise or review records to list rows showing code, name, a delay flag, a status label, a
 * summary line and the check remark. Type is fixed at construction and decides whether the label
 * reads the record's ReviseStatus or its ReviewStatus. update swaps in a new record list and
 * redraws. Rows are recycled through a ViewHolder in the view's tag, so each bind rewrites every
 * text it shows.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class HXQualityReviseAndReviewListViewAdapter extends BaseAdapter {
    private List<HX_B_QualityReviseAndReview> hx_b_qualityRevises=new ArrayList<HX_B_QualityReviseAndReview>();
    private LayoutInflater inflater;
    /**
     * 0 selects revise status and 1 selects review status; any other value leaves the status label
     * blank.
     */
    private int Type=0;
    private Context context;
    public HXQualityReviseAndReviewListViewAdapter(Context context, List<HX_B_QualityReviseAndReview> hx_b_qualityRevises,int Type) {
        inflater=LayoutInflater.from(context);
        // The list is held by reference, so getCount and getView read the caller's own list.
        this.hx_b_qualityRevises=hx_b_qualityRevises;
        this.context=context;
        this.Type=Type;
    }
    @Override
    public int getCount() {
        return hx_b_qualityRevises.size();
    }

    @Override
    public Object getItem(int i) {
        return hx_b_qualityRevises.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // On first use of a row, the layout is inflated and its six text views are cached in the
        // holder.
        if (view==null){
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.a_hx_quality_revise_listview_item,null);
            holder.ItemCode=(TextView)view.findViewById(R.id.ItemCode);
            holder.ItemName=(TextView)view.findViewById(R.id.ItemName);
            holder.IsDelay=(TextView)view.findViewById(R.id.IsDelay);
            holder.isRevise=(TextView)view.findViewById(R.id.isRevise);
            holder.contentTxt=(TextView)view.findViewById(R.id.contentTxt);
            holder.checkRemark=(TextView)view.findViewById(R.id.checkRemark);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        holder.ItemCode.setText(hx_b_qualityRevises.get(position).ItemCode);
        holder.ItemName.setText(hx_b_qualityRevises.get(position).ItemName);

        // IsDelay 1 shows the delay marker and 0 hides it. Any other value leaves the row's
        // existing visibility unchanged.
        if(hx_b_qualityRevises.get(position).IsDelay==1){
            holder.IsDelay.setVisibility(View.VISIBLE);
        }
        if(hx_b_qualityRevises.get(position).IsDelay==0){
            holder.IsDelay.setVisibility(View.GONE);
        }

        // Type 0 shows the revise status and type 1 shows the review status; status 1 and other
        // values show an empty label.
        holder.isRevise.setText("");
        if(Type==0){
            //整改
            if(hx_b_qualityRevises.get(position).ReviseStatus==0){
                holder.isRevise.setText("待整改");
            }
            if(hx_b_qualityRevises.get(position).ReviseStatus==2){
                holder.isRevise.setText("已整改");
            }
        }
        if(Type==1){
            //复核
            if (hx_b_qualityRevises.get(position).ReviewStatus == 0) {
                holder.isRevise.setText("待复核");
            }
            if (hx_b_qualityRevises.get(position).ReviewStatus == 2) {
                holder.isRevise.setText("已复核");
            }
        }

        String ReviseType="";
        // ReviseType codes 1, 2 and 3 map to "即刻", "限期" and "系统"; any other code leaves this
        // segment empty.
        switch (hx_b_qualityRevises.get(position).ReviseType){
            case 1:ReviseType="即刻";break;
            case 2:ReviseType="限期";break;
            case 3:ReviseType="系统";break;
        }

        // Joins four fields with " | ". A record with content "Wall", point "B2" and ReviseType 2
        // reads "Wall | B2 | 限期 | ", followed by ReviseLimit formatted by DataUtils with the
        // pattern "yyyyMMdd".
        holder.contentTxt.setText(hx_b_qualityRevises.get(position).CheckContent+" | "+hx_b_qualityRevises.get(position).PointName+" | "+ReviseType+" | "+ DataUtils.getDateTimeFormatCustom(hx_b_qualityRevises.get(position).ReviseLimit,"yyyyMMdd"));
        holder.checkRemark.setText(hx_b_qualityRevises.get(position).CheckRemark);
        holder.ItemName.requestLayout();

        return view;
    }

    public void update(List<HX_B_QualityReviseAndReview> hx_b_qualityRevises){
        // Replaces the reference rather than copying it, then notifies so the list rebinds from
        // the new records.
        this.hx_b_qualityRevises=hx_b_qualityRevises;
        notifyDataSetChanged();
    }

    private static class ViewHolder{
        TextView ItemCode;
        TextView ItemName;
        TextView contentTxt;
        TextView isRevise;
        TextView checkRemark;
        TextView IsDelay;
    }
}
