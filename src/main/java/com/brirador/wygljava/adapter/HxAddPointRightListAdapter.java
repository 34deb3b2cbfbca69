/*
 * Backs the right-hand list of check points that can be added, drawing each point's name with a
 * check box. The selection lives in lstSelect and is matched by PointGuid rather than object
 * identity, so an equal point from a reloaded list still shows checked. setSelect(HxCheckPoint)
 * toggles one point under multi- or single-select rules, setSelect(List) replaces the whole
 * selection, and getSelect returns it. Neither setSelect refreshes the rows, so the caller must
 * trigger the redraw; update swaps the displayed list and redraws.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 质量巡检-添加至巡检点适配器
 */
public class HxAddPointRightListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HxCheckPoint> list = new ArrayList<>();
    private List<HxCheckPoint> lstSelect = new ArrayList<>();
    /**
     * When true, several points can stay selected; when false, at most one is kept.
     */
    private boolean isMultiSelect;//是否多选

    public HxAddPointRightListAdapter(Context context, List<HxCheckPoint> lst, boolean isMultiSelect) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = lst;
        this.isMultiSelect = isMultiSelect;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HxCheckPoint item = list.get(position);

        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.a_hx_add_point_list_right_item, parent, false);
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.name.setText(item.CheckPointName);

        // A linear scan of the selection for each row decides the check box state.
        boolean isSelect = false;
        for (HxCheckPoint item2 : lstSelect) {
            if (item2.PointGuid.equals(item.PointGuid)) {
                isSelect = true;
                break;
            }
        }
        vh.checkBox.setChecked(isSelect);

        return convertView;
    }

    /**
     * 获取已选数据
     */
    public List<HxCheckPoint> getSelect() {
        // Returns the adapter's own list, so changes the caller makes to it change what the rows
        // show.
        return lstSelect;
    }

    /**
     * 更新数据
     *
     * @param lst 数据集合
     */
    public void update(List<HxCheckPoint> lst) {
        this.list = lst;
        notifyDataSetChanged();
    }

    /**
     * 设置已选数据
     *
     * @param data 添加数据
     */
    public void setSelect(HxCheckPoint data) {
        // Multi-select toggles the point: an existing entry with the same PointGuid is removed at
        // its index; otherwise the point is appended.
        if (isMultiSelect) {
            boolean isSelect = false;
            int pos = 0;
            for (int n = 0, size = lstSelect.size(); n < size; n++) {
                HxCheckPoint item2 = lstSelect.get(n);
                if (item2.PointGuid.equals(data.PointGuid)) {
                    pos = n;
                    isSelect = true;
                    break;
                }
            }

            if (isSelect) {
                lstSelect.remove(pos);
            } else {
                lstSelect.add(data);
            }
        } else {
            // Single-select: tapping the selected point empties the selection, and tapping another
            // replaces it. For example, with [P1] selected, tapping P2 gives [P2], and tapping P2
            // again gives [].
            boolean isSelect = false;
            for (HxCheckPoint item2 : lstSelect) {
                if (item2.PointGuid.equals(data.PointGuid)) {
                    isSelect = true;
                    break;
                }
            }

            if (isSelect) {
                lstSelect.clear();
            } else {
                lstSelect.clear();
                lstSelect.add(data);
            }
        }
    }

    /**
     * 设置已选数据
     *
     * @param lstData 已选数据
     */
    public void setSelect(List<HxCheckPoint> lstData) {
        // Copies the given points into the existing list instead of keeping the caller's list, so
        // the reference returned by getSelect stays the same.
        lstSelect.clear();

        // A null or empty list leaves the selection empty.
        if (lstData != null && !lstData.isEmpty()) {
            lstSelect.addAll(lstData);
        }
    }

    /**
     * @Description: 优化器
     */
    class ViewHolder {
        private TextView name;
        private CheckBox checkBox;
    }
}
