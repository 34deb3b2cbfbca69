/*
 * Lists problem items and marks each one checked or unchecked by whether its ProblemID appears in
 * a comma-separated ID string. The string is split into strings in the constructor and again in
 * update, which then redraws. The marks therefore follow the latest ID list, while the item list
 * stays the one passed in.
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
import com.brirador.wygljava.agent.data.entity.quality.HxItemProblem;

import java.util.ArrayList;
import java.util.List;

public class HXQualityProjectCheckListViewAdapter extends BaseAdapter {
    private List<HxItemProblem> hxItemProblemList=new ArrayList<HxItemProblem>();
    private LayoutInflater inflater;
    private Context context;
    public String[] strings;
    public HXQualityProjectCheckListViewAdapter(Context context, List<HxItemProblem> hxItemProblemList,String PlanProblemList) {
        inflater=LayoutInflater.from(context);
        this.context=context;
        this.hxItemProblemList=hxItemProblemList;
        // String.split drops trailing empty pieces but keeps leading or middle ones, so "3,,7"
        // gives "3", "" and "7", and an empty input gives one empty entry that getView skips.
        strings=PlanProblemList.split(",");
    }
    @Override
    public int getCount() {
        return hxItemProblemList.size();
    }

    @Override
    public Object getItem(int i) {
        return hxItemProblemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view==null){
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.a_hx_quality_project_check_list_item,null);
            holder.img=(ImageView)view.findViewById(R.id.img);
            holder.name=(TextView)view.findViewById(R.id.name);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }

        holder.name.setText(hxItemProblemList.get(position).ProblemName);
        // i is declared outside the loop so its final value shows whether a match was found: it
        // stops below strings.length on a match and ends equal to it otherwise.
        int i=0;
        for(i=0;i<strings.length;i++){
            // Empty entries are skipped because Integer.valueOf throws NumberFormatException on
            // them, as it does on any non-numeric entry.
            if(!strings[i].equals(""))
            if(hxItemProblemList.get(position).ProblemID==Integer.valueOf(strings[i])){
                break;
            }
        }

        // With IDs "3,7", ProblemID 7 breaks at i=1, which is below 2, so the checked icon is set.
        // ProblemID 5 runs i up to 2 and gets the unchecked one.
        if(i<strings.length){
            holder.img.setBackgroundResource(R.drawable.hx_check);
        }else{
            holder.img.setBackgroundResource(R.drawable.hx_uncheck);
        }
        return view;
    }
    private static class ViewHolder{
        ImageView img;
        TextView name;
    }

    public void update(String AllCPIDs){
        strings=AllCPIDs.split(",");
        notifyDataSetChanged();
    }
}
