/*
 * Shows one row per problem ID in a comma-separated string, each labelled with the ProblemName of
 * the revise item whose ProblemID matches. Row count and order come from the ID string, and the
 * item list is only searched for names. update replaces the ID string and its split copy together
 * before redrawing.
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
import com.brirador.wygljava.agent.data.entity.quality.HxReviseItemProblem;

import java.util.ArrayList;
import java.util.List;

public class HXQualityProjectReviseListViewAdapter extends BaseAdapter {
    private List<HxReviseItemProblem> hxReviseItemProblems=new ArrayList<HxReviseItemProblem>();
    private LayoutInflater inflater;
    private Context context;
    public String[] strings;
    public String PlanProblemList;
    public HXQualityProjectReviseListViewAdapter(Context context, List<HxReviseItemProblem> hxReviseItemProblems,String PlanProblemList) {
        inflater=LayoutInflater.from(context);
        this.context=context;
        this.hxReviseItemProblems=hxReviseItemProblems;
        this.PlanProblemList=PlanProblemList;
        // PlanProblemList is kept alongside its split form because getCount tests the raw string
        // for emptiness.
        strings=PlanProblemList.split(",");
    }

    @Override
    public int getCount() {
        // Guards against the one-element [""] array that splitting an empty string gives, which
        // would otherwise count as one row.
        if(PlanProblemList.equals("")){
            return 0;
        }
        return strings.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the ID text at that position, e.g. "12" for "4,12" at position 1.
        return strings[i];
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

        // The image in the shared layout is hidden, so these rows carry text only.
        holder.img.setVisibility(View.GONE);
        for(int j=0;j<hxReviseItemProblems.size();j++){
            // Empty pieces from doubled commas are skipped, since Integer.valueOf throws
            // NumberFormatException on them and on any other non-numeric text.
            if(!strings[position].equals("")) {
                if (hxReviseItemProblems.get(j).ProblemID == Integer.valueOf(strings[position])) {
                    // Unlike the review list, no position number is added. The loop keeps going
                    // after a match, so the last matching item's name wins.
                    holder.name.setText(hxReviseItemProblems.get(j).ProblemName);
                }
            }
        }

        return view;
    }
    private static class ViewHolder{
        ImageView img;
        TextView name;
    }

    /**
     * Replaces the ID list; getCount tests the new PlanProblemList, so an empty list gives zero
     * rows.
     */
    public void update(String AllCPIDs){
        PlanProblemList=AllCPIDs;
        strings=AllCPIDs.split(",");
        notifyDataSetChanged();
    }
}
