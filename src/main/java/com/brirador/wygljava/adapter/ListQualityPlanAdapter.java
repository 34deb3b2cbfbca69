/*
 * Shows quality inspection plans as rows with point, item, house, plan period, score, and a
 * circular progress of score against full marks. getView reuses rows through a ViewHolder and
 * rebuilds the per-row state on each bind, including which action button appears. That choice
 * depends on whether the plan was checked and whether rectification was started. The reform and
 * scan-check buttons report back through the OnClickListenerBtn given to the constructor, with
 * type 2 for reform and 1 for scan check, along with the plan at that position. The plan-date
 * colour depends on how many whole days remain until PlanEndDate.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;

import java.util.Date;
import java.util.List;

public class ListQualityPlanAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<QualityPlanE> list;
    private Context context;
    /**
     * Called from the reform and scan-check click handlers that getView installs on each row.
     */
    private OnClickListenerBtn listenerBtn;

    public ListQualityPlanAdapter(Context context, List<QualityPlanE> list, OnClickListenerBtn listenerBtn) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.listenerBtn = listenerBtn;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final QualityPlanE e = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_quality_plan, null);
            holder.txvPointName = (TextView) convertView.findViewById(R.id.txvPointName);
            holder.txvItemName = (TextView) convertView.findViewById(R.id.txvItemName);
            holder.txvPlanDate = (TextView) convertView.findViewById(R.id.txvPlanDate);
            holder.txvCheckDate = (TextView) convertView.findViewById(R.id.txvCheckDate);
            holder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);
            holder.txvCheckScore = (TextView) convertView.findViewById(R.id.txvCheckScore);
            holder.txvItemScore = (TextView) convertView.findViewById(R.id.txvItemScore);
            holder.prgBar = (DonutProgress) convertView.findViewById(R.id.prgBar);
            holder.txvNoPassCount = (TextView) convertView.findViewById(R.id.txvNoPassCount);
            holder.txvIsImprove = (TextView) convertView.findViewById(R.id.txvIsImprove);
            holder.txvCycleName = (TextView) convertView.findViewById(R.id.txvCycleName);
            holder.txvIdx = (TextView)convertView.findViewById(R.id.txvIdx);
            holder.txvIsExamin = (TextView)convertView.findViewById(R.id.txvIsExamin);
            holder.txvViewDetail = (TextView)convertView.findViewById(R.id.txvViewDetail);
            holder.txvReform = (TextView)convertView.findViewById(R.id.txvReform);
            holder.txvScanCheck = (TextView)convertView.findViewById(R.id.txvScanCheck);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shown index is one-based, so position 0 prints 1.
        holder.txvIdx.setText(position+1+"");
        holder.txvPointName.setText(e.PointName);
        holder.txvItemName.setText(e.ItemName);
        holder.txvPlanDate.setText(e.PlanDate + "~" + e.PlanEndDate);
        holder.txvCycleName.setText(e.CycleName);
        holder.txvCheckDate.setText("检查时间：" + e.CheckDate);
        holder.txvHouseName.setText(e.HouseName);
        holder.txvNoPassCount.setText("不合格：" + e.NoPassCount);
        // Rounds to one decimal. For example, 87.46 becomes 874.6, rounds to 875, and 875 / 10f
        // gives 87.5.
        holder.txvCheckScore.setText(Math.round(e.CheckScore * 10) / 10f + "");
        holder.txvItemScore.setText("共" + Math.round(e.ItemScore * 10) / 10f + "分");

        // Gives the percent of full marks, rounded. CheckScore 45 with ItemScore 60 gives 4500 /
        // 60 = 75. A zero ItemScore shows 0 instead of dividing by zero.
        holder.prgBar.setProgress(e.ItemScore ==0 ? 0:Math.round(e.CheckScore * 100 / e.ItemScore));
        //设置进度条样式
        holder.prgBar.setStartingDegree(-90);
        holder.prgBar.setTextColor(Color.parseColor("#ff6600"));
        holder.prgBar.setUnfinishedStrokeWidth(Utils.dp2px(context, 6));
        holder.prgBar.setFinishedStrokeWidth(Utils.dp2px(context, 6));

        //设置考试标签
        if (e.IsExamin==0){
            holder.txvIsExamin.setVisibility(View.GONE);
        }else if (e.IsExamin==1){
            holder.txvIsExamin.setVisibility(View.VISIBLE);
        }

        // IsChecked 0 hides score, check date and fail count, and offers only the scan-check
        // button. IsChecked 1 hides scan check and shows those results.
        if (e.IsChecked == 0) {
            holder.txvIsImprove.setText("未检查");
            holder.txvScanCheck.setVisibility(View.VISIBLE);
            holder.txvReform.setVisibility(View.GONE);
            holder.txvCheckScore.setVisibility(View.GONE);
            holder.txvCheckDate.setVisibility(View.GONE);
            holder.txvNoPassCount.setVisibility(View.GONE);
        } else if (e.IsChecked == 1) {
            holder.txvScanCheck.setVisibility(View.GONE);
            holder.txvReform.setVisibility(View.GONE);
            // A checked plan with failures and no rectification yet (IsImprove 0, NoPassCount
            // non-zero) shows the reform button and a red "rectification needed" status. Otherwise
            // the status is grey: "checked" when nothing failed and IsImprove is 0, and
            // "rectification started" in every other case.
            if (e.IsImprove==0&&e.NoPassCount!=0){
                holder.txvReform.setVisibility(View.VISIBLE);
                holder.txvIsImprove.setText("需发起整改");
                holder.txvIsImprove.setTextColor(Color.parseColor("#ff0000"));
            }else {
                if (e.NoPassCount==0&&e.IsImprove==0) {
                    holder.txvIsImprove.setText("已检查");
                }else {
                    holder.txvIsImprove.setText("已发起整改");
                }
                holder.txvIsImprove.setTextColor(Color.parseColor("#999999"));
            }

            holder.txvCheckDate.setVisibility(View.VISIBLE);
            holder.txvCheckScore.setVisibility(View.VISIBLE);
            holder.txvNoPassCount.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on each bind, so a recycled row reports the position it now
        // shows. The plan is read from the list at click time rather than captured from e.
        holder.txvReform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerBtn.onClickActionBtn(2,list.get(position));
            }
        });
        holder.txvScanCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerBtn.onClickActionBtn(1,list.get(position));
            }
        });
        //根据计划结束时间，设置计划时间颜色
        Date curDate = new Date();
        // The end date is parsed with the yyyy-MM-dd pattern and compared with the current moment
        // in milliseconds.
        Date planDate = DataUtils.getDate(e.PlanEndDate, "yyyy-MM-dd");
        long diff = planDate.getTime() - curDate.getTime();// 这样得到的差值是毫秒级别
        // Converts milliseconds to whole days, truncating toward zero. A diff of 9 hours gives 0
        // days and red, and 2 days 9 hours gives 2 and orange. Six days or more gives grey. A diff
        // of -30 hours gives -1, which is at most 5 and so also takes orange.
        long days = diff / 3600 / 1000 / 24;
        if (days == 0) {
            holder.txvPlanDate.setTextColor(Color.parseColor("#ff0000"));
        } else if (days <= 5) {
            holder.txvPlanDate.setTextColor(Color.parseColor("#ff9900"));
        } else {
            holder.txvPlanDate.setTextColor(Color.parseColor("#cccccc"));
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView txvPointName;
        private TextView txvItemName;
        private TextView txvPlanDate;
        private TextView txvCheckDate;
        private TextView txvHouseName;
        private TextView txvCheckScore;
        private TextView txvItemScore;
        private DonutProgress prgBar;
        private TextView txvNoPassCount;
        private TextView txvIsImprove;
        private TextView txvCycleName;
        private TextView txvIdx;
        private TextView txvIsExamin;
        private TextView txvViewDetail;
        private TextView txvReform;
        private TextView txvScanCheck;
    }

    /**
     * Callback for the row buttons. type is 1 for scan check and 2 for reform, as sent by the
     * handlers in getView.
     */
    public interface OnClickListenerBtn{
        public void onClickActionBtn(int type,QualityPlanE e);
    }
}
