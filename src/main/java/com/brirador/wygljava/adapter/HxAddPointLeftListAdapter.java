/*
 * Backs the left-hand list of point types when adding check points, showing each type name and
 * highlighting at most one selected row. setSelectedPosition stores the highlighted index, redraws
 * and hands back the previous one; update swaps the type list and redraws. getView inflates a new
 * row on each call. A row whose position equals the stored index gets orange text on the "on" tab
 * background; every other row gets grey text on the "off" one.
 */
package com.brirador.wygljava.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPointType;

import java.util.List;

public class HxAddPointLeftListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HxCheckPointType> list;
    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    private int selectedPosition = -1;// 选中的位置

    public HxAddPointLeftListAdapter(Context context, List<HxCheckPointType> lst) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = lst;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.a_hx_add_point_list_left_item, parent, false);
        holder.mTv = (TextView) convertView.findViewById(R.id.title);
        holder.mTv.setText(list.get(position).PointTypeName);
        if (selectedPosition == position) {
            holder.mTv.setBackgroundResource(R.drawable.hx_point_add_left_tab_on);
            holder.mTv.setTextColor(Color.parseColor("#ff6600"));
        } else {
            holder.mTv.setBackgroundResource(R.drawable.hx_point_add_left_tab_off);
            holder.mTv.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }

    /**
     * @Description: 优化器
     */
    class ViewHolder {
        private TextView mTv;
    }

    /**
     * @Description: 设置选中风格，返回之前选中的位置
     */
    public int setSelectedPosition(int position) {
        // Returns the old index so the caller can tell which row was highlighted before; e.g.
        // moving from 2 to 5 returns 2.
        int copy = selectedPosition;
        selectedPosition = position;
        notifyDataSetChanged();
        return copy;
    }

    /**
     * @Description: 更新数据
     */
    public void update(List<HxCheckPointType> lst) {
        // The highlighted index is kept as is, so after a swap it points at whatever type now sits
        // at that position.
        this.list = lst;
        notifyDataSetChanged();
    }

}
