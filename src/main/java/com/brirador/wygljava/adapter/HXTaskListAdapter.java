/*
 * Lists tasks for quick handling, one card per task showing its class type, status, creator,
 * creation time, priority tag, delay flag, content and an optional photo grid. getView binds each
 * card from lst by position and builds a fresh GridHttpImgAdapter from the task's photo IDs
 * whenever the task has files. Taps on the card and taps on blank space in the photo grid both go
 * through doOnClick to the single registered OnItemClickListener with the row position. The last
 * card gets an extra bottom margin.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskDetailE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.ClickableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 任务快速处理列表适配器
 */
public class HXTaskListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HXTaskDetailE> lst;
    /**
     * Holds only the photo adapter of the most recently bound row; each bound row with files gets
     * its own new instance.
     */
    private GridHttpImgAdapter imgAdapter;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param lst     任务
     */
    public HXTaskListAdapter(Context context, List<HXTaskDetailE> lst) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.lst = lst;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_hx_task, null);
            vh.txvClassType = (TextView) convertView
                    .findViewById(R.id.txvClassType);
            vh.txvTaskStatus = (TextView) convertView
                    .findViewById(R.id.txvTaskStatus);
            vh.txvInfo = (TextView) convertView
                    .findViewById(R.id.txvInfo);
            vh.txvIsDelay = (TextView) convertView
                    .findViewById(R.id.txvIsDelay);
            vh.txvTaskContent = (TextView) convertView
                    .findViewById(R.id.txvTaskContent);
            vh.gvPhotos = (ClickableGridView) convertView
                    .findViewById(R.id.gvPhotos);
            vh.lnlItem = (LinearLayout) convertView
                    .findViewById(R.id.lnlItem);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final HXTaskDetailE task = lst.get(position);

        vh.txvClassType.setText(task.ClassTypeName);
        vh.txvTaskStatus.setText(task.TaskStatusName);

        // TaskTag values 1 to 3 map to a priority label. Index 0 is the label used for any other
        // value, so a TaskTag of 0 or 5 appends an empty label after the separator.
        String[] taskTags = {"", "一般", "重要", "紧急"};
        String info = task.CreateUserName + " | " + DataUtils.getDateTimeFormatLong(task.CreateDate);
        if (task.TaskTag > 0 && task.TaskTag <= 3) {
            info += (" | " + taskTags[task.TaskTag]);
        } else {
            info += (" | " + taskTags[0]);
        }
        vh.txvInfo.setText(info);

        // The delay badge shows only when IsDelay is 1 and TaskStatus is below 2.
        vh.txvIsDelay.setVisibility(task.IsDelay == 1 && task.TaskStatus < 2 ? View.VISIBLE
                : View.GONE);

        vh.txvTaskContent.setText(task.TaskContent);

        // A null or empty file list hides the grid; otherwise the grid is filled with the IDs of
        // every attached photo.
        if (task.FileList != null && !task.FileList.isEmpty()) {
            List<Long> photoIDs = new ArrayList<>();
            for (PhotoE photo : task.FileList) {
                photoIDs.add(photo.ID);
            }
            imgAdapter = new GridHttpImgAdapter(context, photoIDs);
            imgAdapter.setOnItemClickCommonListener(vh.gvPhotos);
            vh.gvPhotos.setAdapter(imgAdapter);
            vh.gvPhotos.setVisibility(View.VISIBLE);
        } else {
            vh.gvPhotos.setVisibility(View.GONE);
        }

        // Touching an empty part of the photo grid acts like tapping the card, so the grid does
        // not swallow the card's click.
        vh.gvPhotos.setOnTouchBlankPositionListener(new ClickableGridView.OnTouchBlankPositionListener() {
            @Override
            public void onTouchBlank(MotionEvent event) {
                doOnClick(position);
            }
        });

        vh.lnlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnClick(position);
            }
        });

        // Margins are reset on every bind because views are recycled. The last row gets a 10dp
        // bottom margin and every other row gets 0, so a recycled former last row loses its extra
        // space.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.lnlItem.getLayoutParams();
        int margin10 = Utils.dp2px(context, position == lst.size() - 1 ? 10 : 0);
        layoutParams.setMargins(0, 0, 0, margin10);
        vh.lnlItem.setLayoutParams(layoutParams);

        vh.txvClassType.requestLayout();

        return convertView;
    }

    /**
     * With no listener set, taps are ignored.
     */
    private void doOnClick(int position) {
        if (listener != null) {
            listener.onClick(position);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private class ViewHolder {
        public TextView txvClassType, txvTaskStatus, txvInfo, txvIsDelay, txvTaskContent;
        public ClickableGridView gvPhotos;
        public LinearLayout lnlItem;
    }
}
