/*
 * Loads the unchecked plans of one point and date from the local quality store, together with all
 * their contents, and shows the contents in one list grouped by plan. Each row's controls write
 * straight into its QualityPlanDetailE, so lstDetail holds the current answers. save refuses while
 * any content is unanswered. It then goes plan by plan: it sums the scores of the passed contents,
 * counts the failed ones, stamps the checker and the times, and writes the plan with its contents
 * back through B_QualityPlan_Sql.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 品质检查 of one check point (extras PointID and PlanDate, as the RFID search and a scanned @1 code
 * give them): the downloaded plans of the point that run on that date, each content answered
 * 合格/不合格 with its reading and remark, saved in the local quality store for upload.
 */
public class QualityItems extends BaseActivity {

    private TextView txvTopTitle, txvSave, txvPointName, txvNoItem;
    private ListView lsvItem;

    private B_QualityPlan_Sql bllOff;
    /**
     * Plans of the point that are unchecked and cover the date, in query order.
     */
    private final List<QualityPlanE> lstPlan = new ArrayList<>();
    /** the contents of the plans still to check, in plan order */
    private final List<QualityPlanDetailE> lstDetail = new ArrayList<>();
    /**
     * Set when the activity object is created; saved as each plan's CheckStart.
     */
    private final Date startTime = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_quality_items);
        bllOff = B_QualityPlan_Sql.getInstance(this);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvSave = (TextView) findViewById(R.id.txvSave);
        txvPointName = (TextView) findViewById(R.id.txvPointName);
        txvNoItem = (TextView) findViewById(R.id.txvNoItem);
        lsvItem = (ListView) findViewById(R.id.lsvItem);
        txvTopTitle.setText("品质检查");
        txvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void initData() {
        int pointID = getIntent().getIntExtra("PointID", 0);
        // The date is quoted as an SQL string literal before it goes into the query; a missing
        // extra becomes the text "null".
        String date = DatabaseUtils.sqlEscapeString(String.valueOf(getIntent().getStringExtra("PlanDate")));
        ReturnCodeE rc = new ReturnCodeE();
        // Keeps only plans of this point with IsChecked 0 whose span from PlanDate to PlanEndDate,
        // compared by day, contains the date.
        List<QualityPlanE> plans = bllOff.GetByQuery(new GetListByQueryE(" and a.PointID=" + pointID
                + " and a.IsChecked=0 and Date(a.PlanDate)<=" + date + " and Date(a.PlanEndDate)>=" + date), rc);
        if (plans != null) {
            lstPlan.addAll(plans);
        }
        // Contents are added plan by plan, so those of one plan sit together; getView relies on
        // this to show each plan name once.
        for (QualityPlanE plan : lstPlan) {
            List<QualityPlanDetailE> details = bllOff.GetByQueryDetail(new GetListByQueryE(" and a.PlanID=" + plan.ID), rc);
            if (details != null) {
                lstDetail.addAll(details);
            }
        }
        // With no plan the list stays empty, saving is hidden, and confirming the dialog closes
        // the screen.
        if (lstPlan.isEmpty()) {
            txvNoItem.setVisibility(View.VISIBLE);
            txvSave.setVisibility(View.INVISIBLE);
            showConfirmDialog("提醒", "您尚未下载品质检查计划或此点位今日无需检查", "确定", null, true, new OnDialogListener() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
            return;
        }
        // All plans share the point, so the first plan gives its name.
        txvPointName.setText(lstPlan.get(0).PointName);
        // Plans without contents still count: the list is empty, but save stays visible and would
        // mark those plans checked with score 0.
        txvNoItem.setVisibility(lstDetail.isEmpty() ? View.VISIBLE : View.GONE);
        lsvItem.setAdapter(new DetailAdapter(this, lstDetail));
    }

    /**
     * Finds a content's plan by PlanID; it returns null when no plan in lstPlan matches, which
     * leaves the heading blank.
     */
    private QualityPlanE planOf(QualityPlanDetailE detail) {
        for (QualityPlanE plan : lstPlan) {
            if (plan.ID == detail.PlanID) return plan;
        }
        return null;
    }

    private void save() {
        // A content counts as done once a 合格 or 不合格 choice sets its IsChecked to 1. Any open
        // content blocks the save; for example, 2 open contents give the message with 2.
        int left = 0;
        for (QualityPlanDetailE detail : lstDetail) {
            if (detail.IsChecked == 0) left++;
        }
        if (left > 0) {
            toastShow("您还剩" + left + "项未检查，请完成后再保存！", Toast.LENGTH_SHORT);
            return;
        }
        LocalStoreSingleton user = LocalStoreSingleton.getInstance();
        String now = DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm");
        for (QualityPlanE plan : lstPlan) {
            List<QualityPlanDetailE> details = new ArrayList<>();
            float score = 0;
            int noPass = 0;
            for (QualityPlanDetailE detail : lstDetail) {
                if (detail.PlanID != plan.ID) continue;
                // Score example: contents worth 5, 10 and 5, with the 10 failed, give CheckScore
                // 5, 0 and 5, a plan score of 10 and NoPassCount 1.
                detail.CheckScore = detail.IsPass == 1 ? detail.ItemScore : 0;
                score += detail.CheckScore;
                if (detail.IsPass != 1) noPass++;
                details.add(detail);
            }
            plan.IsChecked = 1;
            plan.CheckUserID = user.getUserId();
            plan.CheckUserName = user.getUserName();
            // CheckStart is when this screen was opened; CheckEnd and CheckDate share the save
            // time.
            plan.CheckStart = DataUtils.getDateStrFormat(startTime, "yyyy-MM-dd HH:mm");
            plan.CheckEnd = now;
            plan.CheckDate = now;
            plan.CheckScore = score;
            plan.NoPassCount = noPass;
            // IsUpload 0 leaves the plan for the later upload.
            plan.IsUpload = 0;
            ReturnCodeE rc = bllOff.Update(plan, details);
            // A failed update stops the loop: plans written before it stay saved, later plans are
            // not written, and the screen stays open.
            if (rc.Code <= 0) {
                showOpErr(rc);
                return;
            }
        }
        toastShow("保存成功", Toast.LENGTH_SHORT);
        setResult(RESULT_OK);
        finish();
    }

    private class DetailAdapter extends ArrayAdapter<QualityPlanDetailE> {
        private final LayoutInflater inflater;

        DetailAdapter(Context context, List<QualityPlanDetailE> objects) {
            super(context, 0, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final QualityPlanDetailE detail = getItem(position);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.basic_list_item_quality_item, parent, false);
                holder = new ViewHolder();
                holder.txvPlanName = (TextView) convertView.findViewById(R.id.txvPlanName);
                holder.txvItemName = (TextView) convertView.findViewById(R.id.txvItemName);
                holder.txvCheckMethod = (TextView) convertView.findViewById(R.id.txvCheckMethod);
                holder.lnlValue = (LinearLayout) convertView.findViewById(R.id.lnlValue);
                holder.edtValue = (EditText) convertView.findViewById(R.id.edtValue);
                holder.edtRemark = (EditText) convertView.findViewById(R.id.edtRemark);
                holder.rdgPass = (RadioGroup) convertView.findViewById(R.id.rdgPass);
                holder.rdoPass = (RadioButton) convertView.findViewById(R.id.rdoPass);
                holder.rdoNoPass = (RadioButton) convertView.findViewById(R.id.rdoNoPass);
                // Listeners are added once per inflated view and read holder.detail, so a recycled
                // row writes into whichever content it shows now.
                holder.edtValue.addTextChangedListener(new Watcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (holder.detail == null) return;
                        try {
                            // Text that is not a number, including an empty field, stores 0.
                            holder.detail.CheckValue = Double.parseDouble(s.toString().trim());
                        } catch (NumberFormatException ex) {
                            holder.detail.CheckValue = 0;
                        }
                    }
                });
                holder.edtRemark.addTextChangedListener(new Watcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (holder.detail != null) holder.detail.CheckRemark = s.toString().trim();
                    }
                });
                holder.rdgPass.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // -1 comes from clearCheck and is ignored. Any real choice marks the
                        // content checked, with 合格 as IsPass 1 and 不合格 as 0.
                        if (holder.detail == null || checkedId == -1) return;
                        holder.detail.IsChecked = 1;
                        holder.detail.IsPass = checkedId == holder.rdoPass.getId() ? 1 : 0;
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Cleared while the row is refilled, so the setText, clearCheck and check calls below
            // fire the listeners without writing into any content; it is set again at the end.
            holder.detail = null;
            QualityPlanE plan = planOf(detail);
            // The plan name shows only on a plan's first row; for example, rows of plans A, A, B
            // show it on rows 0 and 2.
            boolean first = position == 0 || getItem(position - 1).PlanID != detail.PlanID;
            holder.txvPlanName.setVisibility(first ? View.VISIBLE : View.GONE);
            holder.txvPlanName.setText(plan == null ? "" : plan.ItemName);
            holder.txvItemName.setText(detail.ItemName + "（" + detail.ItemScore + "分）");
            holder.txvCheckMethod.setText(detail.CheckMethod);
            // a reading is asked for where the content gives a range
            boolean hasRange = detail.MaxValue != detail.MinValue;
            holder.lnlValue.setVisibility(hasRange ? View.VISIBLE : View.GONE);
            holder.edtValue.setHint(detail.MinValue + "~" + detail.MaxValue);
            // A reading of 0 shows as an empty field, the same as no reading.
            holder.edtValue.setText(detail.CheckValue != 0 ? String.valueOf(detail.CheckValue) : "");
            holder.edtRemark.setText(detail.CheckRemark);
            // The choice is restored from the content, since a recycled view may still hold
            // another row's choice.
            if (detail.IsChecked == 0) {
                holder.rdgPass.clearCheck();
            } else {
                holder.rdgPass.check(detail.IsPass == 1 ? holder.rdoPass.getId() : holder.rdoNoPass.getId());
            }
            holder.detail = detail;
            return convertView;
        }
    }

    /**
     * Lets the row listeners override only afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private static class ViewHolder {
        /**
         * The content this row shows; null while the row is being bound.
         */
        QualityPlanDetailE detail;
        TextView txvPlanName, txvItemName, txvCheckMethod;
        LinearLayout lnlValue;
        EditText edtValue, edtRemark;
        RadioGroup rdgPass;
        RadioButton rdoPass, rdoNoPass;
    }
}
