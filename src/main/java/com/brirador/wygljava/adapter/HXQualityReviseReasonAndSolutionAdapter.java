/*
 * Builds a checkable list of rectification text values (reasons, secondary reasons or measures,
 * chosen by the type passed in) and tracks which of them are selected. The constructor pulls the
 * non-blank text of the chosen kind from each record and seeds the selection from a "/"-joined
 * string. getView paints each row checked or unchecked and toggles that value's membership on tap.
 * After each toggle, getSelectStr rebuilds the selection into a "/"-joined string, performClick
 * pushes it to the registered listener, and the rows are redrawn. setEnable switches every row's
 * container on or off and redraws.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseReasonAndSolution;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 整改-原因、措施适配器
 */
public class HXQualityReviseReasonAndSolutionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Display values in data order; a value that is blank after trimming is skipped, but a kept
     * value is stored untrimmed.
     */
    private List<String> list;
    /**
     * Currently selected values; their order here is the order they appear in the joined string
     * from getSelectStr.
     */
    private List<String> lstSelect;
    private int type;
    private boolean isEnable = true;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    资源
     */
    public HXQualityReviseReasonAndSolutionAdapter(Context context, List<HX_B_QualityReviseReasonAndSolution> data, String selected, int type) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        this.type = type;
        list = new ArrayList<>();
        for (HX_B_QualityReviseReasonAndSolution d : data) {
            // Type 1 reads ReviseReason, 2 reads Revise2ndReason and 3 reads ReviseSolution; any
            // other type leaves the list empty, so no rows are shown.
            if (type == 1) {// 原因
                if (!TextUtils.isEmpty(d.ReviseReason.trim())) {
                    list.add(d.ReviseReason);
                }
            } else if (type == 2) {// 二级原因
                if (!TextUtils.isEmpty(d.Revise2ndReason.trim())) {
                    list.add(d.Revise2ndReason);
                }
            } else if (type == 3) {// 措施
                if (!TextUtils.isEmpty(d.ReviseSolution.trim())) {
                    list.add(d.ReviseSolution);
                }
            }
        }

        //获取当前选择项
        lstSelect = new ArrayList<>();
        // Seeds the selection in the order of the stored string, keeping only parts that exactly
        // match a listed value; e.g. "A/X/B" against the list [A, B, C] selects [A, B] and drops
        // X.
        if (!TextUtils.isEmpty(selected)) {
            String[] select = selected.split("/");
            for (String s : select) {
                for (String ms : list) {
                    if (s.equals(ms)) {
                        lstSelect.add(ms);
                    }
                }
            }
        }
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

    /**
     * 获取控件
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_hx_revise_reason_and_solution, null);
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.img = (ImageView) convertView.findViewById(R.id.img);
            vh.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final String str = list.get(position);

        // The check state is decided by value, so two rows with the same text always show the same
        // state.
        boolean isSelect = lstSelect.contains(str);

        vh.name.setText(str);
        vh.name.setTextColor(Color.parseColor(isSelect ? "#000000" : "#999999"));
        vh.img.setBackgroundResource(isSelect ? R.drawable.hx_check : R.drawable.hx_uncheck);

        vh.lnlItem.setEnabled(isEnable);
        vh.lnlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelect was captured when the row was bound, so the tap toggles against that
                // state; remove drops only the first equal entry.
                if (isSelect) {//删除已选择
                    lstSelect.remove(str);
                } else {//新增已选择
                    lstSelect.add(str);
                }

                // The listener receives the new joined selection before the rows redraw with the
                // new check marks.
                performClick();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 获取已选择项
     */
    public String getSelectStr() {
        String result = "";

        // Joins selections with "/" in selection order, e.g. [A, B] gives "A/B"; with nothing
        // selected the result stays an empty string.
        for (int n = 0, size = lstSelect.size(); n < size; n++) {
            if (n != 0) {
                result += "/";
            }

            result += lstSelect.get(n);
        }

        return result;
    }

    /**
     * Applied to each row's container on the next bind, which notifyDataSetChanged triggers for
     * the visible rows.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public TextView name;
        public ImageView img;
        public LinearLayout lnlItem;
    }

    private OnClickListener listener;

    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    public void performClick() {
        if (listener != null) {
            listener.onClick(getSelectStr());
        }
    }

    public interface OnClickListener {
        void onClick(String result);
    }
}
