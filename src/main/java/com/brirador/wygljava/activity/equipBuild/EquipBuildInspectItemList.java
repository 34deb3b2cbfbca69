/*
 * Lists a building plan's check items, records a 正常 or 异常 answer for each through a per-item
 * result screen, and saves all answers with the plan's timing in one call. initData finds the plan
 * by ID, or by building ID when no plan ID came, and loads its items into lstItem, which the
 * adapter shows and edits in place. Radio taps open EquipBuildInspectItemAbnormal with the item's
 * position, and the answer reaches lstItem only when that screen returns RESULT_OK. save refuses
 * while any item is unanswered, then stamps user and time on each item and fills the plan's
 * duration, counts and status.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectPlanE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 楼栋巡检项目: the check items of one building's plan, the building twin of EquipInspectItemList.
 * Each item is answered 正常/异常 through EquipBuildInspectItemAbnormal; saving stores the results
 * and the plan's times locally for the desk's upload. With NotAllowCheck the items are only shown.
 */
public class EquipBuildInspectItemList extends BaseActivity {

    /**
     * Request code of the per-item result screen.
     */
    private static final int ITEM_ABNORMAL = 10;

    private LinearLayout lnlTopBack;
    private TextView txvTopTitle, txvSave;
    private TextView txvEquipName, txvEquipCode, txvNoItem;
    private ListView lsvItem;

    private B_InspectTask_Sql bllOff;
    private InspectPlanE plan;
    /**
     * Holds the plan's items in load order; list positions are the keys passed to and back from
     * the result screen.
     */
    private final List<CheckItemInspectE> lstItem = new ArrayList<>();
    private ItemAdapter adp;

    private String equipName, equipCode, operationType;
    /**
     * From the NotAllowCheck extra; when true, answers are refused, readings are disabled and the
     * save button stays hidden.
     */
    private boolean notAllowCheck;
    /** the inspection starts when the screen opens */
    private final Date startTime = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_inspect_item_list);
        bllOff = new B_InspectTask_Sql(this);
        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvSave = (TextView) findViewById(R.id.txvSave);
        txvEquipName = (TextView) findViewById(R.id.txvEquipName);
        txvEquipCode = (TextView) findViewById(R.id.txvEquipCode);
        txvNoItem = (TextView) findViewById(R.id.txvNoItem);
        lsvItem = (ListView) findViewById(R.id.lsvItem);

        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        long planID = intent.getLongExtra("ID", 0);
        long buildID = intent.getLongExtra("EquipID", 0);
        equipName = intent.getStringExtra("EquipName");
        equipCode = intent.getStringExtra("EquipCode");
        operationType = intent.getStringExtra("OperationType");
        notAllowCheck = intent.getBooleanExtra("NotAllowCheck", false);

        txvTopTitle.setText("巡检项目");
        txvEquipName.setText(equipName);
        txvEquipCode.setText(equipCode);

        ReturnCodeE rc = new ReturnCodeE();
        // A positive ID extra selects the plan directly; otherwise the plan is looked up by the
        // EquipID extra, e.g. ID 0 with EquipID 57 looks up the plan of building 57.
        plan = planID > 0 ? bllOff.plan_GetById(planID, rc) : bllOff.plan_GetByEquipID(buildID, rc);
        // Without a plan the screen only offers the dialog, whose confirm closes it; adp is never
        // created on this path, which onActivityResult allows for.
        if (plan == null) {
            txvNoItem.setVisibility(View.VISIBLE);
            txvSave.setVisibility(View.INVISIBLE);
            showConfirmDialog("提醒", "你尚未下载巡检任务或此楼栋暂不需巡检！", "确定", null, true, new OnDialogListener() {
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
        // The query text restricts the items to this plan by its ID.
        GetListByQueryE query = new GetListByQueryE(" and a.InspectPlanID=" + plan.ID);
        lstItem.addAll(bllOff.item_GetByQuery(query, rc));
        adp = new ItemAdapter(this, lstItem);
        lsvItem.setAdapter(adp);
        txvNoItem.setVisibility(lstItem.isEmpty() ? View.VISIBLE : View.GONE);
        // The save button is made invisible, keeping its space, when there is nothing to answer or
        // answering is not allowed.
        txvSave.setVisibility(lstItem.isEmpty() || notAllowCheck ? View.INVISIBLE : View.VISIBLE);
    }

    /** Opens the result screen of one item; the result comes back in onActivityResult. */
    private void gotoAbnormal(int position, short result) {
        // The tapped radio button has already changed its checked state, so the redraw puts it
        // back to the stored result.
        if (notAllowCheck) {
            toastShow("请扫描楼栋二维码后巡检", Toast.LENGTH_SHORT);
            adp.notifyDataSetChanged();
            return;
        }
        CheckItemInspectE item = lstItem.get(position);
        Intent intent = new Intent(this, EquipBuildInspectItemAbnormal.class);
        intent.putExtra("ID", item.ID);
        intent.putExtra("ClientID", item.ClientID);
        intent.putExtra("ItemRemark", item.ItemRemark);
        // The position goes out and comes back so the answer can be written to the same lstItem
        // entry.
        intent.putExtra("Position", position);
        // the first item of the list is the one whose photo OperationType "x1xx" asks for
        intent.putExtra("FirtstInputType", 0);
        intent.putExtra("EquipCode", equipCode);
        intent.putExtra("EquipName", equipName);
        intent.putExtra("ItemName", item.ItemName);
        intent.putExtra("ItemContent", item.ItemContent);
        // The tapped answer, 1 from rdoOK or 2 from rdoBug, is passed on; lstItem is not changed
        // until the result screen returns.
        intent.putExtra("ItemResult", result);
        intent.putExtra("OperationType", operationType);
        startActivityForResult(intent, ITEM_ABNORMAL);
    }

    private void save() {
        int count = 0;
        int bug = 0;
        // ItemResult 0 counts as unanswered and 2 as a fault; e.g. results 1, 2, 0, 0 give count 2
        // and bug 1, and the save stops with 您还剩2项未巡检.
        for (CheckItemInspectE item : lstItem) {
            if (item.ItemResult == 0) {
                count++;
            } else if (item.ItemResult == 2) {
                bug++;
            }
        }
        if (count > 0) {
            toastShow("您还剩" + count + "项未巡检，请完成后再保存！", Toast.LENGTH_SHORT);
            return;
        }
        // One end time serves as each item's OpDate and as the plan's OpEndTime, so all carry the
        // same stamp.
        Date endTime = new Date();
        String opDate = DataUtils.getDateStrFormat(endTime, "yyyy-MM-dd HH:mm:ss");
        long userID = LocalStoreSingleton.getInstance().getUserId();
        for (CheckItemInspectE item : lstItem) {
            item.OpUserID = userID;
            item.OpDate = opDate;
        }
        plan.OpUserID = userID;
        plan.OpStartTime = DataUtils.getDateStrFormat(startTime, "yyyy-MM-dd HH:mm:ss");
        plan.OpEndTime = opDate;
        // Whole seconds since the screen opened, truncated, e.g. 95,400 ms gives 95.
        plan.Seconds = (int) ((endTime.getTime() - startTime.getTime()) / 1000);
        // Both counts equal the list size, since saving only gets here when no item is left at 0;
        // the status below becomes 300 when any item holds 2 and 200 otherwise.
        plan.CompleteCount = lstItem.size();
        plan.CheckItemCount = lstItem.size();
        // 巡检状态: 200 正常, 300 故障
        plan.BuildStatus = (short) (bug > 0 ? 300 : 200);

        // Items and plan go to the store in one call; a Code above 0 closes the screen with
        // RESULT_OK, otherwise showOpErr reports the failure.
        ReturnCodeE ret = bllOff.SaveResult(lstItem, plan);
        if (ret.Code > 0) {
            toastShow("保存成功", Toast.LENGTH_SHORT);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showOpErr(ret);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ITEM_ABNORMAL && resultCode == Activity.RESULT_OK && data != null) {
            // The returned position indexes lstItem directly, so the list must keep its order
            // while the result screen is open.
            int position = data.getIntExtra("Position", 0);
            CheckItemInspectE item = lstItem.get(position);
            item.ItemResult = data.getShortExtra("ItemResult", (short) 0);
            // The remark is overwritten with whatever came back, including null when the extra is
            // absent.
            item.ItemRemark = data.getStringExtra("ItemRemark");
        }
        // Redrawn for any result, so a cancelled answer also resets the radio buttons to the
        // stored result.
        if (adp != null) {
            adp.notifyDataSetChanged();
        }
    }

    private class ItemAdapter extends ArrayAdapter<CheckItemInspectE> {
        private final LayoutInflater inflater;

        ItemAdapter(Context context, List<CheckItemInspectE> objects) {
            // Resource 0 is passed because getView inflates its rows itself.
            super(context, 0, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CheckItemInspectE item = getItem(position);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.basic_list_item_equip_item, parent, false);
                holder = new ViewHolder();
                holder.txvItemName = (TextView) convertView.findViewById(R.id.txvItemName);
                holder.txvItemContent = (TextView) convertView.findViewById(R.id.txvItemContent);
                holder.txvItemRemark = (TextView) convertView.findViewById(R.id.txvItemRemark);
                holder.lnlValue = (LinearLayout) convertView.findViewById(R.id.lnlValue);
                holder.edtValue = (EditText) convertView.findViewById(R.id.edtValue);
                holder.txvValueUnit = (TextView) convertView.findViewById(R.id.txvValueUnit);
                holder.rdgResult = (RadioGroup) convertView.findViewById(R.id.rdgResult);
                holder.rdoOK = (RadioButton) convertView.findViewById(R.id.rdoOK);
                holder.rdoBug = (RadioButton) convertView.findViewById(R.id.rdoBug);
                holder.edtValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A null item means getView is rebinding this row, so text set during the
                        // rebind is not written into any item.
                        if (holder.item == null) return;
                        holder.item.ItemStrValue = s.toString().trim();
                        try {
                            // Text that is not a number, including an empty field, stores 0 as the
                            // value while the raw text is kept; "12.5" stores 12.5.
                            holder.item.ItemValue = Float.parseFloat(holder.item.ItemStrValue);
                        } catch (NumberFormatException ex) {
                            holder.item.ItemValue = 0;
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Cleared before edtValue.setText so the watcher ignores that text, then set to the
            // new item at the end of binding; a recycled row would otherwise copy the new row's
            // text into the item it showed before.
            holder.item = null;
            // Rows are numbered from 1, e.g. position 0 shows as "1." before the name.
            holder.txvItemName.setText((position + 1) + "." + item.ItemName);
            holder.txvItemContent.setText(item.ItemContent);
            holder.txvItemRemark.setText(item.ItemRemark);
            holder.txvItemRemark.setVisibility(TextUtils.isEmpty(item.ItemRemark) ? View.GONE : View.VISIBLE);

            // a reading is asked for where the item gives a range or a unit
            boolean hasValue = !TextUtils.isEmpty(item.MinValue) || !TextUtils.isEmpty(item.MaxValue)
                    || !TextUtils.isEmpty(item.ValueUnit);
            // The reading row appears only when the item has a minimum, a maximum or a unit.
            holder.lnlValue.setVisibility(hasValue ? View.VISIBLE : View.GONE);
            holder.edtValue.setText(item.ItemStrValue);
            // With no range the hint is 巡检值; otherwise min~max with an empty side for a missing
            // bound, e.g. MinValue "10" alone gives "10~".
            holder.edtValue.setHint(TextUtils.isEmpty(item.MinValue) && TextUtils.isEmpty(item.MaxValue) ? "巡检值"
                    : (item.MinValue == null ? "" : item.MinValue) + "~" + (item.MaxValue == null ? "" : item.MaxValue));
            holder.edtValue.setEnabled(!notAllowCheck);
            holder.txvValueUnit.setText(item.ValueUnit);
            holder.item = item;

            // The radio state is set from ItemResult on each bind, since a recycled row may still
            // show another item's choice.
            if (item.ItemResult == 1) {
                holder.rdgResult.check(holder.rdoOK.getId());
            } else if (item.ItemResult == 2) {
                holder.rdgResult.check(holder.rdoBug.getId());
            } else {
                holder.rdgResult.clearCheck();
            }
            // Listeners are replaced on each bind so they carry this row's position.
            holder.rdoOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAbnormal(position, (short) 1);
                }
            });
            holder.rdoBug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAbnormal(position, (short) 2);
                }
            });
            return convertView;
        }
    }

    private static class ViewHolder {
        /**
         * The item the row shows, or null while the row is being rebound; read by the row's text
         * watcher.
         */
        CheckItemInspectE item;
        TextView txvItemName, txvItemContent, txvItemRemark, txvValueUnit;
        LinearLayout lnlValue;
        EditText edtValue;
        RadioGroup rdgResult;
        RadioButton rdoOK, rdoBug;
    }
}
