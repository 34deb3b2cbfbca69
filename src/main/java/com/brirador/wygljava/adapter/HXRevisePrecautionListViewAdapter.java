/*
 * Shows a numbered list of precaution items, each with a check mark when its SolutionID appears in
 * a comma-separated ID string. The constructor and update split that string into strings, and
 * getView scans it once per row to decide the mark. update replaces only the IDs and redraws; the
 * item list stays the one passed to the constructor.
 */
package com.brirador.wygljava.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxItemSolution;

import java.util.ArrayList;
import java.util.List;

/**
 * 注意事项Adapter
 */
public class HXRevisePrecautionListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<HxItemSolution> hxItemSolutions = new ArrayList<>();

    /**
     * Selected IDs as text pieces split on commas; an empty piece is skipped and never matches.
     */
    public String[] strings;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    资源
     * @param ids     已选
     */
    public HXRevisePrecautionListViewAdapter(Context context, List<HxItemSolution> data, String ids) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.hxItemSolutions = data;
        this.strings = ids.split(",");
    }

    @Override
    public int getCount() {
        return hxItemSolutions.size();
    }

    @Override
    public Object getItem(int position) {
        return hxItemSolutions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    /**
     * 获取控件
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.a_hx_quality_project_check_list_item, null);
            vh.img = (ImageView) view.findViewById(R.id.img);
            vh.name = (TextView) view.findViewById(R.id.name);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Rows are numbered from 1, e.g. position 0 shows "1、" before the solution name.
        vh.name.setText((i + 1) + "、" + hxItemSolutions.get(i).SolutionName);

        // count ends at the index of the first matching ID, or at strings.length when nothing
        // matches. For example, IDs "3,7" with SolutionID 7 stop at count 1, which is below 2, so
        // the row shows checked.
        int count = 0;//初始计数
        for (String string : strings) {
            if (!string.equals("") && hxItemSolutions.get(i).SolutionID == Integer.valueOf(string)) {
                break;
            }
            count++; //索引
        }
        if (count < strings.length) { //索引小于数组长度则表示已选择了
            vh.img.setBackgroundResource(R.drawable.hx_check);
        } else {//未选择
            vh.img.setBackgroundResource(R.drawable.hx_uncheck);
        }

        return view;
    }

    /**
     * 更新数据
     */
    public void update(String ids) {
        // Only the selection changes; the redraw re-runs the scan for every visible row.
        this.strings = ids.split(",");
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView img;
        TextView name;
    }
}
