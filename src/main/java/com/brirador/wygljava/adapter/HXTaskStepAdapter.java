/*
 * Draws the steps of a work order as a vertical timeline, one row per TaskStepE, showing its name,
 * status, operation time, operator, remark and photos. Each call to getView inflates a new row and
 * a new ViewHolder rather than reusing convertView. It then sets the timeline decorations from the
 * row's position relative to lst: the step number badge, the connectors above and below it, the
 * divider indent and a top spacer. Taps on the row and taps on blank parts of its photo grid both
 * reach the registered OnClickListener with the position.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.task.TaskStepE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.ClickableGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 工单步骤适配器
 */
public class HXTaskStepAdapter extends ArrayAdapter<TaskStepE> {

    private LayoutInflater INFLATER;
    private Context context;
    private Handler handler;
    private List<TaskStepE> lst;
    private Map<Long, List<Long>> mapPhotoIDs = new HashMap<Long, List<Long>>();
    private GridHttpImgAdapter imgAdapter;
    private FileTask fileTask;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param lst        步骤
     * @param httpThread 请求任务
     */
    public HXTaskStepAdapter(Context context, List<TaskStepE> lst, HttpTask httpThread) {
        // The layout id passed to the superclass is 0; rows are inflated here in getView, not by
        // ArrayAdapter.
        super(context, 0, lst);
        INFLATER = LayoutInflater.from(context);
        this.context = context;
        this.lst = lst;
        handler = new Handler();
        fileTask = new FileTask(context, httpThread);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskStepE item = getItem(position);
        convertView = INFLATER.inflate(R.layout.basic_list_item_hx_task_step, parent, false);
        ViewHolder holder = new ViewHolder();
        convertView.setTag(R.layout.basic_list_item_hx_task_step, holder);

        holder.fmlItem = (FrameLayout) convertView
                .findViewById(R.id.fmlItem);
        holder.txvStepName = (TextView) convertView
                .findViewById(R.id.txvStepName);
        holder.txvStepStatusName = (TextView) convertView
                .findViewById(R.id.txvStepStatusName);
        holder.txvOpDate = (TextView) convertView
                .findViewById(R.id.txvOpDate);
        holder.txvOpUserName = (TextView) convertView
                .findViewById(R.id.txvOpUserName);
        holder.txvOpRemark = (TextView) convertView
                .findViewById(R.id.txvOpRemark);
        holder.gvPhotos = (ClickableGridView) convertView
                .findViewById(R.id.gvPhotos);
        holder.txvTag = (TextView) convertView
                .findViewById(R.id.txvTag);
        holder.viewTag1 = convertView.findViewById(R.id.viewTag1);
        holder.viewTag2 = convertView.findViewById(R.id.viewTag2);
        holder.viewDivider = convertView.findViewById(R.id.viewDivider);
        holder.viewTop = convertView.findViewById(R.id.viewTop);

        holder.txvStepName.setText(item.StepName);
        holder.txvStepStatusName.setText(item.StepStatusName);
        holder.txvOpDate.setText(DataUtils.getDateTimeFormatNormal(item.OpDate));
        holder.txvOpUserName.setText(item.OpUserName);
        holder.txvOpRemark.setText(item.OpRemark);

        // A null photo list and an empty one both leave the grid INVISIBLE, which keeps its space
        // in the layout instead of collapsing it.
        if (item.PhotoIDs != null) {
            imgAdapter = new GridHttpImgAdapter(context, item.PhotoIDs);
            imgAdapter.setOnItemClickCommonListener(holder.gvPhotos);
            holder.gvPhotos.setAdapter(imgAdapter);
            holder.gvPhotos.setVisibility(item.PhotoIDs.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        } else {
            holder.gvPhotos.setVisibility(View.INVISIBLE);
        }

        // The badge shows the 1-based step number and is green only on the last step. The
        // connector above the badge is hidden on the first step, and the one below on the last.
        // For three steps, step 1 shows only the lower connector, step 2 shows both, and step 3
        // shows only the upper one with a green badge.
        boolean isLast = position == lst.size() - 1;
        holder.txvTag.setText((position + 1) + "");
        holder.txvTag.setBackgroundResource(isLast ? R.drawable.fitment_reorganize_follow_tag_green
                : R.drawable.fitment_reorganize_follow_tag_gray);
        holder.viewTag1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.viewTag2.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.viewDivider
                .getLayoutParams();
        // The divider is indented by 40dp under every step except the last, which spans from the
        // left edge.
        layoutParams.setMargins(Utils.dp2px(context, isLast ? 0 : 40), 0, 0, 0);
        holder.viewDivider.setLayoutParams(layoutParams);
        // The top spacer appears only above the first step.
        holder.viewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        holder.fmlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, row taps are ignored.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

        // A touch on blank grid space is replayed as a click on the row container, so it reaches
        // the same listener as a row tap.
        holder.gvPhotos.setOnTouchBlankPositionListener(new ClickableGridView.OnTouchBlankPositionListener() {
            @Override
            public void onTouchBlank(MotionEvent event) {
                holder.fmlItem.performClick();
            }
        });

        return convertView;
    }

    /**
     * @Description: 优化器
     */
    private class ViewHolder {
        public FrameLayout fmlItem;
        public TextView txvStepName, txvStepStatusName, txvOpDate,
                txvOpUserName, txvOpRemark, txvTag;
        public ClickableGridView gvPhotos;
        public View viewTag1, viewTag2, viewDivider, viewTop;
    }

    /**
     * 点击事件
     */
    private OnClickListener listener;

    public void setOnItemClickListener(OnClickListener l) {
        listener = l;
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
