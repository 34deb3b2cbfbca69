/*
 * Binds quality check tasks to recycled ListView rows showing code, name, house, class type,
 * planned dates, cycle and progress. IsChecked selects each row's mode: 0 offers a start button, 2
 * offers a finish button, and 1 shows used time plus a rectify button when ReviseCount is above
 * zero. The three buttons report to the OnClickListener given at construction, passing action code
 * 0, 1 or 2 and the bound item. getView also writes a unit name back into each item's CycleName
 * before building the cycle text.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

/**
 * 质检相关数据适配器
 */
public class HXQualityCheckListViewAdapter extends BaseAdapter {

    private List<HX_B_QualityCheck> hx_b_qualityChecks;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Called without a null check on every button tap, so the constructor must receive a non-null
     * listener.
     */
    private OnClickListener onHxPopListener;


    public HXQualityCheckListViewAdapter(Context context, List<HX_B_QualityCheck> hx_b_qualityChecks, OnClickListener onHxPopListener) {
        this.inflater = LayoutInflater.from(context);
        this.hx_b_qualityChecks = hx_b_qualityChecks;
        this.context = context;
        this.onHxPopListener = onHxPopListener;
    }

    @Override
    public int getCount() {
        return hx_b_qualityChecks.size();
    }

    @Override
    public Object getItem(int position) {
        return hx_b_qualityChecks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Views are looked up once per inflated row. Recycled rows reuse the holder from the tag,
        // so each branch below must set every view whose state it depends on.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.a_hx_quality_check_listview_item, null);

            holder.ItemCode = (TextView) convertView.findViewById(R.id.ItemCode);
            holder.CheckedNum = (TextView) convertView.findViewById(R.id.CheckedNum);
            holder.ItemName = (TextView) convertView.findViewById(R.id.ItemName);
            holder.change_num = (TextView) convertView.findViewById(R.id.change_num);//整改数
            holder.IsDelay = (TextView) convertView.findViewById(R.id.IsDelay);
            holder.IsChecked = (TextView) convertView.findViewById(R.id.IsChecked);
            holder.ClassTypeName = (TextView) convertView.findViewById(R.id.ClassTypeName);
            holder.PlanStartDate = (TextView) convertView.findViewById(R.id.PlanStartDate);
            holder.PlanEndDate = (TextView) convertView.findViewById(R.id.PlanEndDate);
            holder.CycleName = (TextView) convertView.findViewById(R.id.CycleName);
            holder.timeComplete = (LinearLayout) convertView.findViewById(R.id.timeComplete);
            holder.lnlBottom = (LinearLayout) convertView.findViewById(R.id.lnlBottom);
            holder.used_time = (TextView) convertView.findViewById(R.id.used_time);//用时
            holder.HouseName = (TextView) convertView.findViewById(R.id.HouseName);

            holder.changeRL = (RelativeLayout) convertView.findViewById(R.id.changeRL);//整改布局
            holder.finishRL = (RelativeLayout) convertView.findViewById(R.id.finishRL);
            holder.startRL = (RelativeLayout) convertView.findViewById(R.id.startRL);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty listener makes the bottom bar clickable, so taps on it are handled there and do
        // nothing.
        holder.lnlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.ItemCode.setText(hx_b_qualityChecks.get(position).ItemCode);
        holder.ItemName.setText(hx_b_qualityChecks.get(position).ItemName);

        // IsDelay 1 shows the delay badge; any other value hides it.
        if (hx_b_qualityChecks.get(position).IsDelay == 1) {

            holder.IsDelay.setVisibility(View.VISIBLE);
        } else {

            holder.IsDelay.setVisibility(View.GONE);
        }

        // Not yet checked: only the start button shows, and the time row and rectify count are
        // hidden.
        if (hx_b_qualityChecks.get(position).IsChecked == 0) {

            holder.IsChecked.setText("待检查");
            holder.timeComplete.setVisibility(View.GONE);//开始时间-结束时间  检查用时
            holder.changeRL.setVisibility(View.GONE);//整改数
            holder.finishRL.setVisibility(View.GONE);//完成检查按钮
            holder.startRL.setVisibility(View.VISIBLE);//开始检查按钮
        }
        // Checked: the used time is the difference between CheckStart and CheckEnd as formatted by
        // DataUtils. With ReviseCount 0 the rectify block becomes INVISIBLE rather than GONE, so
        // it keeps its space in the row.
        if (hx_b_qualityChecks.get(position).IsChecked == 1) {

            holder.IsChecked.setText("已检查");
            holder.timeComplete.setVisibility(View.VISIBLE);
            String usedTime=DataUtils.getTimeDifference(hx_b_qualityChecks.get(position).CheckStart,hx_b_qualityChecks.get(position).CheckEnd);
            holder.used_time.setText(usedTime);
            holder.finishRL.setVisibility(View.GONE);
            holder.startRL.setVisibility(View.GONE);
            holder.change_num.setText(hx_b_qualityChecks.get(position).ReviseCount + "");

            if (hx_b_qualityChecks.get(position).ReviseCount > 0) {

                holder.changeRL.setVisibility(View.VISIBLE);
            } else {

                holder.changeRL.setVisibility(View.INVISIBLE);
            }
        }
        // In progress: only the finish button shows.
        if (hx_b_qualityChecks.get(position).IsChecked == 2) {

            holder.IsChecked.setText("检查中");
            holder.timeComplete.setVisibility(View.GONE);
            holder.changeRL.setVisibility(View.GONE);
            holder.finishRL.setVisibility(View.VISIBLE);//完成检查按钮
            holder.startRL.setVisibility(View.GONE);

        }

        // Progress reads checked over total, for example CheckCount 2 and ItemCount 5 give (2/5).
        // It is hidden while IsChecked is 0.
        if (hx_b_qualityChecks.get(position).IsChecked == 0) {
            holder.CheckedNum.setVisibility(View.GONE);//已检查数/总数
        } else {

            holder.CheckedNum.setVisibility(View.VISIBLE);
            holder.CheckedNum.setText("(" + hx_b_qualityChecks.get(position).CheckCount + "/" + hx_b_qualityChecks.get(position).ItemCount + ")");
        }

        holder.ClassTypeName.setText(hx_b_qualityChecks.get(position).ClassTypeName);
        // Planned start and end dates are both formatted with the yyyyMMdd pattern through
        // DataUtils.
        holder.PlanStartDate.setText(DataUtils.getDateTimeFormatCustom(hx_b_qualityChecks.get(position).PlanStartDate, "yyyyMMdd"));
        holder.PlanEndDate.setText(DataUtils.getDateTimeFormatCustom(hx_b_qualityChecks.get(position).PlanEndDate, "yyyyMMdd"));
        holder.HouseName.setText(hx_b_qualityChecks.get(position).HouseName);

        // CycleType 1 to 8 overwrites the item's own CycleName with a unit label. Any other value
        // keeps the CycleName the item already holds.
        switch (hx_b_qualityChecks.get(position).CycleType) {
            case 1:
                hx_b_qualityChecks.get(position).CycleName = "日";
                break;
            case 2:
                hx_b_qualityChecks.get(position).CycleName = "周";
                break;
            case 3:
                hx_b_qualityChecks.get(position).CycleName = "双周";
                break;
            case 4:
                hx_b_qualityChecks.get(position).CycleName = "半月";
                break;
            case 5:
                hx_b_qualityChecks.get(position).CycleName = "月";
                break;
            case 6:
                hx_b_qualityChecks.get(position).CycleName = "季";
                break;
            case 7:
                hx_b_qualityChecks.get(position).CycleName = "半年";
                break;
            case 8:
                hx_b_qualityChecks.get(position).CycleName = "年";
                break;
        }
        // Joins count, unit, value and 次, for example CycleCount 1, CycleType 2 and CycleValue 3
        // give 1周3次.
        holder.CycleName.setText(hx_b_qualityChecks.get(position).CycleCount + "" + hx_b_qualityChecks.get(position).CycleName + hx_b_qualityChecks.get(position).CycleValue + "次");
        //开始检查
        holder.startRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Action code 0 means start. Each bind sets new listeners capturing this position,
                // and the item is read from the current list at tap time.
                onHxPopListener.onClickAction(0, hx_b_qualityChecks.get(position));
            }
        });
        //整改
        holder.changeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action code 1 means rectify; this block is only visible for checked items with
                // at least one rectification.
                onHxPopListener.onClickAction(1, hx_b_qualityChecks.get(position));
            }
        });
        //完成检查
        holder.finishRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action code 2 means finish the check; this button only shows while IsChecked is
                // 2.
                onHxPopListener.onClickAction(2, hx_b_qualityChecks.get(position));
            }
        });
        holder.ItemName.requestLayout();

        return convertView;
    }


    /**
     * Keeps the caller's list reference itself and redraws the visible rows.
     */
    public void update(List<HX_B_QualityCheck> hx_b_qualityChecks) {

        this.hx_b_qualityChecks = hx_b_qualityChecks;
        notifyDataSetChanged();
    }

    private static class ViewHolder {

        TextView ItemCode;
        TextView CheckedNum;
        TextView ItemName;
        TextView change_num;
        TextView IsDelay;
        TextView IsChecked;
        TextView ClassTypeName;
        TextView PlanStartDate;
        TextView PlanEndDate;
        TextView CycleName;
        LinearLayout timeComplete;
        LinearLayout lnlBottom;
        TextView used_time;
        TextView HouseName;

        RelativeLayout startRL;
        RelativeLayout changeRL;
        RelativeLayout finishRL;
    }

    /**
     * pos carries the action code 0, 1 or 2 from the row buttons, not a list position.
     */
    public interface OnClickListener {
        public void onClickAction(int pos, HX_B_QualityCheck check);
    }
}
