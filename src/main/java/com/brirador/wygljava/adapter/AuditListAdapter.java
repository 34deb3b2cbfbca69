/*
 * Lists audit records. When the adapter is built in selection mode, each row shows a checkbox in
 * place of its index, and the checkbox toggles the record in an internal selection list. The
 * selection is kept by record rather than by position, with List contains and remove comparing
 * records through equals, so it survives scrolling and view reuse. Every toggle and every
 * clearSelected call hand that same selection list to the listener, while a tap on the row body
 * only reports its position. The audit status code also decides whether a first-round or
 * second-round label is shown.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.audit.AuditListE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.StrBuilder;

/**
 * 功　　能：审核列表Adapter
 */
public class AuditListAdapter extends BaseAdapter {

    //region ● 全局变量

    private Context context;
    private LayoutInflater inflater;
    private List<AuditListE> list;
    /**
     * getSelected and onSelect expose this instance itself, so a caller that modifies it changes
     * which rows are drawn as checked.
     */
    private List<AuditListE> lstSelected = new ArrayList<>();
    /**
     * Fixed at construction: true shows checkboxes and hides the index, false does the reverse.
     */
    private boolean showSelectView;

    private OnActionListener listener;

    //endregion

    //region ● 构造器

    public AuditListAdapter(Context context, List<AuditListE> list, boolean showSelectView) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.showSelectView = showSelectView;
    }

    //endregion

    //region ● 重写方法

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
        AuditListE auditListE = list.get(position);
        ViewHolder holder;
        // Rows are recycled through the tag, so every field below is reassigned on each bind to
        // avoid showing data left over from the record the view held before.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_audit, null);
            holder.lnlBackground = convertView.findViewById(R.id.lnlBackground);
            holder.txvIndex = convertView.findViewById(R.id.txvIndex);
            holder.fmlCheckBox = convertView.findViewById(R.id.fmlCheckBox);
            holder.checkBox = convertView.findViewById(R.id.checkBox);
            holder.txvAuditItem = convertView.findViewById(R.id.txvAuditItem);
            holder.txvNumber = convertView.findViewById(R.id.txvNumber);
            holder.txvAuditStatus = convertView.findViewById(R.id.txvAuditStatus);
            holder.txvDocNumber_CorrectionUserName_CorrectionFinishDate = convertView.findViewById(R.id.txvDocNumber_CorrectionUserName_CorrectionFinishDate);
            holder.txvAuditObjectDepartmentName = convertView.findViewById(R.id.txvAuditObjectDepartmentName);
            holder.txvAuditProblem = convertView.findViewById(R.id.txvAuditProblem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txvIndex.setText((position + 1) + "");
        holder.txvIndex.setVisibility(showSelectView ? View.GONE : View.VISIBLE);

        // The checkbox state is rebuilt from the selection list on every bind, so a reused view
        // does not keep an earlier record's tick.
        holder.checkBox.setChecked(lstSelected.contains(auditListE));
        holder.fmlCheckBox.setVisibility(showSelectView ? View.VISIBLE : View.GONE);
        holder.txvAuditItem.setText(auditListE.AuditItem);
        holder.txvAuditStatus.setText(auditListE.AuditStatusName);
        // Codes 2 and 12 count as rectified and always show the second round. Other codes from 10
        // to 19 show the first round, codes from 20 to 29 show the second, and anything else hides
        // the label. For example, 11 gives first, 12 and 2 give second, and 5 gives none.
        boolean isRectified = auditListE.AuditStatus == 2 || auditListE.AuditStatus == 12; //是否已整改
        if ((auditListE.AuditStatus >= 10 && auditListE.AuditStatus < 20) && !isRectified) { //第一次检查给出的状态
            holder.txvNumber.setText("第一次");
            holder.txvNumber.setVisibility(View.VISIBLE);
        } else if (((auditListE.AuditStatus >= 20 && auditListE.AuditStatus < 30) || isRectified)) { //第二次检查给出的状态
            holder.txvNumber.setText("第二次");
            holder.txvNumber.setVisibility(View.VISIBLE);
        } else {
            holder.txvNumber.setText("");
            holder.txvNumber.setVisibility(View.GONE);
        }
        // Joins the document number, the responsible person and the correction plan date,
        // separated by vertical bars.
        StrBuilder strBuilder = new StrBuilder();
        strBuilder.append(auditListE.DocNumber).append(" | ");
        strBuilder.append("责任人：").append(auditListE.CorrectionUserName).append(" | ");
        strBuilder.append(DataUtils.getDateTimeFormatShort(auditListE.CorrectionPlanDate));
        holder.txvDocNumber_CorrectionUserName_CorrectionFinishDate.setText(strBuilder.toString());
        holder.txvAuditObjectDepartmentName.setText(auditListE.AuditObjectDepartmentName);
        holder.txvAuditProblem.setText(auditListE.AuditProblem);

        // Listeners are attached again on each bind so the captured position and record match the
        // row currently shown.
        holder.lnlBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        final ViewHolder finalHolder = holder;
        holder.fmlCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the record and updates the box directly instead of redrawing the whole
                // list, then reports the full selection.
                if (lstSelected.contains(auditListE)) {
                    lstSelected.remove(auditListE);
                    finalHolder.checkBox.setChecked(false);
                } else {
                    lstSelected.add(auditListE);
                    finalHolder.checkBox.setChecked(true);
                }
                if (listener != null) {
                    listener.onSelect(lstSelected);
                }
            }
        });

        return convertView;
    }

    //endregion

    //region ● 公共方法

    public void clearSelected() {
        // Redraws so every visible checkbox is unticked, then reports the now-empty list.
        lstSelected.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelect(lstSelected);
        }
    }

    public List<AuditListE> getSelected() {
        return lstSelected;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    //endregion

    //region ● 组件类

    private class ViewHolder {
        public LinearLayout lnlBackground;
        public TextView txvIndex;
        public FrameLayout fmlCheckBox;
        public CheckBox checkBox;
        public TextView txvAuditItem;
        public TextView txvNumber;
        public TextView txvAuditStatus;
        public TextView txvDocNumber_CorrectionUserName_CorrectionFinishDate;
        public TextView txvAuditObjectDepartmentName;
        public TextView txvAuditProblem;
    }

    //endregion

    //region ● 外部接口

    public interface OnActionListener {

        /**
         * Receives the tapped row's position in the adapter's list.
         */
        void onItemClick(int position);

        /**
         * Receives the adapter's own selection list after each change, not a snapshot of it.
         */
        void onSelect(List<AuditListE> selectedList);

    }

    //endregion
}
