/*
 * Shows the checklist items of one parking inspection record from the local database and lets the
 * user mark each item and save the whole record. onCreate runs initView and then initData, which
 * loads the record by inspection ID or by parking ID. bindData then loads the record's items into
 * ItemAdapter. Tapping either radio button in a row stores the row index in POSITION and opens
 * ParkingInspectAbnormal for a result; onActivityResult writes the returned item back at that
 * index. The save button, set up in onResume, writes the record and its items only when no item is
 * left unmarked.
 */
package com.brirador.wygljava.activity.parkingInspect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.ParkingInspect.B_ParkingInspect_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParkingInspectItem extends BaseActivity
{

    // 顶部控件
    private LinearLayout lnlTopTitle;
    private TextView txvTopTitle;
    private LinearLayout lnlTopBack;
    /**
     * Hidden in initView and shown by bindData only when isCanSave is true and at least one item
     * was loaded.
     */
    private TextView txvSave;

    // 控件
    private TextView txvParkingName;
    private ListView lsvItem;
    private TextView txvNoItem;

    /**
     * Local data access used for the record query, the item query and the final save; created in
     * onCreate before initView and initData need it.
     */
    private B_ParkingInspect_Sql bllOff;
    /**
     * Request code sent with startActivityForResult in gotoAbnormal and matched in
     * onActivityResult.
     */
    private final int PARKING_INSPECT_ABNORMAL = 10;
    /**
     * One return-code object is passed into every bllOff call in this class.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Replaced by bindData with the query result, and that same list is handed to the adapter. An
     * in-place set in onActivityResult therefore shows after notifyDataSetChanged. Save counts
     * entries whose ItemResult is still 0.
     */
    private List<ParkingInspectItemE> lstItem = new ArrayList<ParkingInspectItemE>();
    /**
     * Set to the first matching record in initData. Its ID keys the item query, and the save
     * handler updates its status, end time and operator before writing it.
     */
    private ParkingInspectE plan = new ParkingInspectE();
    private ItemAdapter adp;
    /**
     * Index of the row whose radio button was tapped last. gotoAbnormal sets it before launching,
     * and onActivityResult reads it to know which list entry the returned item replaces.
     */
    private int POSITION = 0;
    /**
     * Indexed by PlanStatus; save sets PlanStatus to 2 and takes the name at index 2 so both stay
     * in step.
     */
    private String[] PlanStatusNameArr = { "未巡检", "部分巡检", "已完成" };

    /**
     * True only when the screen is opened without a positive ParkingInspectID. It controls whether
     * the save button appears and is forwarded to the abnormal-detail screen.
     */
    private boolean isCanSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_parkinginspect_item);
        bllOff = new B_ParkingInspect_Sql(this);
        // initView must run before initData, because initData and bindData write into the views it
        // looks up.
        initView();
        initData();
    }

    private void initView()
    {
        lnlTopTitle = (LinearLayout) findViewById(R.id.lnlTopTitle);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvSave = (TextView) findViewById(R.id.txvSave);
        txvParkingName = (TextView) findViewById(R.id.txvParkingName);
        lsvItem = (ListView) findViewById(R.id.lsvItem);
        txvNoItem = (TextView) findViewById(R.id.txvNoItem);
        txvSave.setVisibility(View.INVISIBLE);
    }

    private void initData()
    {
        // Both extras default to 0. A positive ParkingInspectID selects the record by ID;
        // otherwise ParkingID is used and saving is enabled. Example: ParkingInspectID absent and
        // ParkingID 7 give " and ParkingID = 7 and PrecinctID = <current precinct>" with isCanSave
        // true.
        long PID = this.getIntent().getLongExtra("ParkingInspectID", 0);
        long PPID = this.getIntent().getLongExtra("ParkingID", 0);
        GetListByQueryE queryE;
        if (PID > 0)
        {
            queryE = new GetListByQueryE(" and ID = " + PID + " and PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID());
        }
        else
        {
            queryE = new GetListByQueryE(" and ParkingID = " + PPID + " and PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID());
            isCanSave = true;//从车位过来
        }
        queryE.OrderStr = " a.rowID ";
        // Only the first row of the result is used, in the order given by rowID.
        List<ParkingInspectE> lstPlan = bllOff.GetByQuery(queryE, rc);
        // With no record, the no-item text shows and the dialog's confirm closes the screen;
        // cancel does nothing.
        if (lstPlan == null || lstPlan.isEmpty())
        {
            txvNoItem.setVisibility(View.VISIBLE);
            showConfirmDialog("提醒", "您尚未下载或没有此巡查记录", "确定", null, true, new OnDialogListener()
            {

                @Override
                public void confirm()
                {
                    ParkingInspectItem.this.finish();
                }

                @Override
                public void cancel()
                {

                }
            });
        }
        else
        {
            ParkingInspectE entity = lstPlan.get(0);
            plan = entity;
            txvParkingName.setText(entity.ParkingName);
            // When the parsed OpStartTime reports a year value of zero or less, the start time is
            // set to now in "yyyy-MM-dd HH:mm". Because entity and plan are the same object, the
            // new time is part of what save writes.
            if (DataUtils.getDate(entity.OpStartTime, "yyyy-MM-dd HH:mm").getYear() <= 0)
            {
                entity.OpStartTime = DataUtils.getDateStrFormat(new java.util.Date(), "yyyy-MM-dd HH:mm");
            }
            bindData();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Listeners are set again on each resume; each call replaces the previous listener on the
        // view.
        lnlTopBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ParkingInspectItem.this.finish();
            }
        });

        txvSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ItemResult 0 means neither OK (1) nor Bug (2) is recorded. Example: with 5 items
                // and 2 still at 0, the toast reports 2 left and nothing is saved.
                int count = 0;
                for (ParkingInspectItemE item : lstItem)
                {
                    if (item.ItemResult == 0)
                    {
                        count++;
                    }
                }
                if (count > 0)
                {
                    ParkingInspectItem.this.toastShow("您还剩" + count + "项未巡查，请" + "完成后再保存！", Toast.LENGTH_SHORT);
                    return;
                }
                else
                {
                    // Every item is marked, so the record becomes status 2 with the current time
                    // as end time and the current user as operator. It is then written together
                    // with all its items.
                    plan.PlanStatus = 2;
                    plan.PlanStatusName = PlanStatusNameArr[2];
                    plan.OpEndTime = DataUtils.getDateStrFormat(new java.util.Date(), "yyyy-MM-dd HH:mm");
                    plan.OpUserID = LocalStoreSingleton.getInstance().getUserId();
                    plan.OpUserName = LocalStoreSingleton.getInstance().getUserName();
                    bllOff.updateParkingInspect(plan, lstItem, 0, rc);
                    showConfirmDialog("提醒", "保存成功", "确定", null, true, new OnDialogListener()
                    {
                        @Override
                        public void confirm()
                        {
                            // RESULT_OK tells the calling screen that the save step was reached
                            // before this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void cancel()
                        {

                        }
                    });
                }
            }
        });
    }

    private void bindData()
    {
        txvTopTitle.setText("园区巡查");
        GetListByQueryE query = new GetListByQueryE();
        // Items belong to the record through ParkingInspectPlanID equal to plan.ID, ordered by
        // rowID.
        query.Condition = " and ParkingInspectPlanID = " + plan.ID;
        query.OrderStr = " a.rowID ";
        lstItem = bllOff.GetByQueryItem(query, rc);
        if (lstItem == null || lstItem.isEmpty())
        {
            // With no items, the save button stays hidden even when isCanSave is true.
            txvNoItem.setVisibility(View.VISIBLE);
            txvSave.setVisibility(View.INVISIBLE);
        }
        else
        {
            txvNoItem.setVisibility(View.GONE);
            // A new adapter wraps the freshly loaded list on each call.
            adp = new ItemAdapter(this, lstItem);
            lsvItem.setAdapter(adp);
            if (isCanSave)
            {
                txvSave.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the returned item replaces the entry at POSITION. On RESULT_CANCELED the
        // refresh alone redraws the row from its stored ItemResult, which clears the radio button
        // the user just tapped.
        if (requestCode == PARKING_INSPECT_ABNORMAL)
        {
            if (resultCode == RESULT_OK)
            {
                ParkingInspectItemE eo = (ParkingInspectItemE) data.getSerializableExtra("Item");
                lstItem.set(POSITION, eo);
                adp.notifyDataSetChanged();
            }
            else if(resultCode == RESULT_CANCELED)
            {
                adp.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row adapter that draws each item's text and OK/Bug state and routes radio taps to the
     * abnormal-detail screen.
     */
    public class ItemAdapter extends ArrayAdapter<ParkingInspectItemE>
    {

        // 填充器
        private LayoutInflater INFLATER;
        List<ParkingInspectItemE> lst;

        @SuppressWarnings("unchecked")
        public ItemAdapter(Context context, List<ParkingInspectItemE> objects)
        {
            super(context, 0, objects);
            this.lst = objects;
            INFLATER = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ParkingInspectItemE item = getItem(position);
            ViewHolder holder;

            if (convertView == null)
            {// convertView为空时创建并缓存holder
                convertView = INFLATER.inflate(R.layout.basic_list_item_parkinginspect_item, parent, false);
                holder = new ViewHolder();
                // The holder is stored under the layout resource ID as the tag key, and the
                // recycled branch reads it back with that same key.
                convertView.setTag(R.layout.basic_list_item_parkinginspect_item, holder);
                holder.txvItemContent = (TextView) convertView.findViewById(R.id.txvContent);
                holder.rdgOKBug = (RadioGroup) convertView.findViewById(R.id.rdgOKBug);
                holder.rdoOK = (RadioButton) convertView.findViewById(R.id.rdoOK);
                holder.rdoBug = (RadioButton) convertView.findViewById(R.id.rdoBug);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_parkinginspect_item);
            }
            holder.txvItemContent.setText(item.ItemContent);
            // Every branch sets the radio group, so a recycled row never keeps the previous row's
            // check. 1 checks OK, 2 checks Bug, and any other value clears both.
            if (item.ItemResult == 1)
            {
                holder.rdgOKBug.check(holder.rdoOK.getId());
            }
            else if (item.ItemResult == 2)
            {
                holder.rdgOKBug.check(holder.rdoBug.getId());
            }
            else
            {
                holder.rdgOKBug.clearCheck();
            }
            // Listeners are rebound on every getView so that a recycled row captures the position
            // and item it now shows.
            holder.rdoOK.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Neither radio button changes ItemResult here. The chosen value, 1 for OK or
                    // 2 for Bug, travels to the detail screen, and the list changes only through
                    // the item it returns.
                    gotoAbnormal(position, item, 1);
                }
            });
            holder.rdoBug.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    gotoAbnormal(position, item, 2);
                }
            });
            return convertView;
        }
        
        /**
         * POSITION is written before the launch so onActivityResult can find the row. The item,
         * the chosen result and the save permission go along as extras.
         */
        private void gotoAbnormal(int position, ParkingInspectItemE item, int result)
        {
            POSITION = position;
            Intent intent = new Intent(ParkingInspectItem.this, ParkingInspectAbnormal.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Item", item);
            bundle.putInt("ItemResult", result);
            bundle.putBoolean("IsCanSave", isCanSave);
            intent.putExtras(bundle);
            startActivityForResult(intent, PARKING_INSPECT_ABNORMAL);
        }

        // 控件
        private class ViewHolder
        {
            public TextView txvItemContent;
            public RadioGroup rdgOKBug;
            public RadioButton rdoOK;
            public RadioButton rdoBug;
        }
    }

}
