/*
 * Feeds a five-tile menu grid. Each tile pairs a fixed label (check, rectification and review
 * tasks, quality report, data sync) with the icon at the same index in a parallel array, so both
 * arrays must keep the same length and order. The first three tiles also carry a count badge. The
 * host pushes those counts in through update, which stores them and asks the grid to redraw.
 * getView recycles row views through a ViewHolder kept in the view's tag, so each bind rewrites
 * the icon and label of the reused view.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;

public class HXQualityMainGridviewAdapter extends BaseAdapter {
    /**
     * Index i here matches icon[i], and getCount reads this array's length, so adding a tile needs
     * an entry in both arrays.
     */
    private String[] strings={"检查任务","整改任务","复核任务","品质报表","数据同步"};
    private Integer[] icon={R.drawable.hx_checkplan,R.drawable.hx_change,R.drawable.hx_recheck,R.drawable.hx_qualityreport,R.drawable.data_sync_gray_2};
    private LayoutInflater inflater;
    private Context context;
    /**
     * Badge counts for tiles 0, 1 and 2. Zero hides the badge, and all three stay zero until
     * update is called.
     */
    private int CheckTotalQuantity=0;
    private int ReviseTotalQuantity=0;
    private int ReviewTotalQuantity=0;
    public HXQualityMainGridviewAdapter(Context context) {
        inflater=LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, since tiles have no other identity.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its child lookups
        // are cached in a holder stored as the tag.
        if (view==null){
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.a_hx_quality_main_grid_item_info,null);

            holder.infoImg=(ImageView)view.findViewById(R.id.infoImg);
            holder.infoTxt=(TextView)view.findViewById(R.id.infoTxt);
            holder.infoNumTxt=(TextView)view.findViewById(R.id.infoNumTxt);

            view.setTag(holder);
        }else {
            // For a reused row, the cached children are taken instead of searching the view tree
            // again.
            holder=(ViewHolder)view.getTag();
        }

        holder.infoImg.setImageDrawable(context.getResources().getDrawable(icon[position]));
        holder.infoTxt.setText(strings[position]);

        // Badge logic runs only for positions 0 to 2. A count of 3 on tile 0 shows "3", while a
        // count of 0 sets the badge to GONE so it takes no space.
        if(position==0){
            if(CheckTotalQuantity!=0){
                holder.infoNumTxt.setVisibility(View.VISIBLE);
                holder.infoNumTxt.setText(CheckTotalQuantity+"");
            }else{
                holder.infoNumTxt.setVisibility(View.GONE);
            }
        }
        if(position==1){
            if(ReviseTotalQuantity!=0){
                holder.infoNumTxt.setVisibility(View.VISIBLE);
                holder.infoNumTxt.setText(ReviseTotalQuantity+"");
            }else{
                holder.infoNumTxt.setVisibility(View.GONE);
            }
        }
        if(position==2){
            if(ReviewTotalQuantity!=0){
                holder.infoNumTxt.setVisibility(View.VISIBLE);
                holder.infoNumTxt.setText(ReviewTotalQuantity+"");
            }else{
                holder.infoNumTxt.setVisibility(View.GONE);
            }
        }
        return view;
    }
    private static class ViewHolder{
        public ImageView infoImg;
        public TextView infoTxt;
        public TextView infoNumTxt;
    }
    /**
     * Stores all three counts at once, then notifies so visible tiles rebind with the new badges.
     * The arguments map to the check, revise and review counts in that order.
     */
    public void update(int CTQ,int RVTQ,int RWTQ){
        CheckTotalQuantity=CTQ;
        ReviseTotalQuantity=RVTQ;
        ReviewTotalQuantity=RWTQ;
        notifyDataSetChanged();
    }
}
