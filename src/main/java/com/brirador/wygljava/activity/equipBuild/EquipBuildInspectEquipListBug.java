/*
 * Shows the current user's inspection items with ItemResult 2 for one task date, read from the
 * local store through bllOff, and lets the user file a report on each one. Bind rebuilds lstEquip
 * and a new adapter on every onResume and after each search action, using the optional name filter
 * typed in edtSearch. Tapping an uploaded row opens EquipBuildInspectEquipRepair and records the
 * row in Position. When that screen returns OK, the row's report flag and service id are saved
 * locally and then sent to the server through bllOn, and onHttpSuccess turns the reply into a
 * toast. A scanned QR code is handed to EquipBuildInspectDesk.doAfterScanQrCode.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.BuildInspectBugAdapter;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.SearchView;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.Date;
import java.util.List;

public class EquipBuildInspectEquipListBug extends BaseActivity
{
    /**
     * Shared result holder: onActivityResult passes it to SaveIsReport, and onHttpSuccess writes
     * into it; it is never reset between calls.
     */
    ReturnCodeE rc = new ReturnCodeE();
    /**
     * The two request codes tell the scanner result (565) from the report result (567) in
     * onActivityResult; Position is the index of the last tapped row.
     */
    int Position = 0, WIN_MODEL_REQUEST_QR = 565, WIN_MODEL_REQUEST_RE = 567;
    B_InspectTask bllOn;
    B_InspectTask_Sql bllOff;
    Date TASKDATE;

    LinearLayout lnlTopBack;
    FrameLayout fmlScan;
    SearchView edtSearch;
    TextView txvSearch;
    ListView lsvEquip;
    TextView txvEmpty;

    List<CheckItemInspectE> lstEquip;
    BuildInspectBugAdapter itemAdp;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_build_inspect_equip_list_bug);
        bllOn = new B_InspectTask();
        bllOff = new B_InspectTask_Sql(this);
        // Only a placeholder: initData replaces it with the TASKDATE extra before any Bind runs.
        TASKDATE = new Date();
        initView();
        initData();
    }

    private void initView()
    {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        fmlScan = (FrameLayout) findViewById(R.id.fmlScan);
        edtSearch = (SearchView) findViewById(R.id.edtSearch);
        edtSearch.setHint("请输入设备名称搜索");
        txvSearch = (TextView) findViewById(R.id.txvSearch);
        lsvEquip = (ListView) findViewById(R.id.lsvEquip);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the screen, so results saved by the scanner or report screens
        // appear in the list.
        Bind();


        lnlTopBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {
                // Hides the cursor and keyboard, then reloads with whatever text is now in the
                // box.
                edtSearch.setCursorVisible(false);
                PublicFunction.closeKeyBoard(EquipBuildInspectEquipListBug.this);
                Bind();
                return true;
            }
        });

        edtSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                txvSearch.setVisibility(View.VISIBLE);
                edtSearch.setCursorVisible(true);
            }
        });

        txvSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing the text removes the name filter, so the reload shows every item for
                // the date again.
                txvSearch.setVisibility(View.GONE);
                edtSearch.setText("");
                edtSearch.setCursorVisible(false);
                PublicFunction.closeKeyBoard(EquipBuildInspectEquipListBug.this);
                Bind();
            }
        });

        fmlScan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intentSave = new Intent(EquipBuildInspectEquipListBug.this, MipcaActivityCapture.class);
                startActivityForResult(intentSave, WIN_MODEL_REQUEST_QR);
            }
        });

        lsvEquip.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Rows with IsUpLoad 0 are refused with a toast asking the user to upload the
                // inspection results first, and no screen opens.
                if (lstEquip.get(position).IsUpLoad == 0)
                {
                    toastShow("请先上传巡检结果！",Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(EquipBuildInspectEquipListBug.this, EquipBuildInspectEquipRepair.class);
                intent.putExtra("ID", lstEquip.get(position).ID);
                intent.putExtra("EquipID", lstEquip.get(position).BuildID);
                intent.putExtra("ClientID", lstEquip.get(position).ClientID);
                intent.putExtra("EquipName", lstEquip.get(position).BuildName);
                intent.putExtra("Location", lstEquip.get(position).Location);
                intent.putExtra("EquipCode", lstEquip.get(position).BuildCode);
                intent.putExtra("OpDate", lstEquip.get(position).OpDate);
                // Sent as a yyyy-MM-dd string, the same format initData parses.
                intent.putExtra("TASKDATE", DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd"));

                intent.putExtra("OpUserName", lstEquip.get(position).OpUserName);
                intent.putExtra("ItemName", lstEquip.get(position).ItemName);
                intent.putExtra("ItemContent", lstEquip.get(position).ItemContent);
                intent.putExtra("ItemRemark", lstEquip.get(position).ItemRemark);

                //跳转业务反馈界面
                intent.putExtra("IsReport", lstEquip.get(position).IsReport);
                intent.putExtra("ServicesID", lstEquip.get(position).ServicesID);
                intent.putExtra("PrecinctID", lstEquip.get(position).PrecinctID);
                intent.putExtra("PrecinctName", lstEquip.get(position).PrecinctName);

                startActivityForResult(intent, WIN_MODEL_REQUEST_RE);
                // Set after the start call, but the result only arrives later, so onActivityResult
                // still sees the tapped index.
                Position = position;
            }
        });
    }

    private void initData()
    {
        Intent intent = getIntent();
        String TaskDate = intent.getStringExtra("TASKDATE");
        TASKDATE = DataUtils.getDate(TaskDate, "yyyy-MM-dd");
    }

    /**
     * Rebuilds the list from the local store each time, replacing both lstEquip and the adapter.
     */
    private void Bind()
    {
        // Each fragment starts with " and " so it can be joined to other conditions; it limits
        // rows to this task date, the logged-in user and ItemResult 2.
        String Condition = " and Date(c.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") + "' and c.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId() + " and A.ItemResult=2";
        // Trimmed text that ends up empty means no name filter.
        String Search = edtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(Search))
            Condition += " and B.EquipName like '%" + Search.replace("'", "''") + "%'";

        GetListByQueryE query = new GetListByQueryE();
        query.Condition = Condition;
        lstEquip = bllOff.Bug_GetByQuery(query);

        itemAdp = new BuildInspectBugAdapter(this, lstEquip, false);
        lsvEquip.setAdapter(itemAdp);

        // Null and empty results both show the empty-state text.
        txvEmpty.setVisibility(lstEquip == null || lstEquip.isEmpty() ? View.VISIBLE : View.GONE);

    }

    /**
     * Shows the loading indicator and sends the repair callback request; the reply comes back
     * through onHttpSuccess.
     */
    private void runRunnable(CheckItemInspectE.CheckItemInspectE_IsReprot query)
    {
        showLoadingMessage();
        BaseRequestBean request = bllOn.item_RepairCallBack(query);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String typeRequest)
    {
        super.onHttpSuccess(data, typeRequest);

        // "-999" gives Code -999 and "0000" gives Code 1, both carrying the server message; any
        // other code with null records gives -998 with a "data is empty" summary. Any other reply
        // leaves rc as it was.
        if (data.NWRespCode.equals("-999"))
        {
            rc.Code = -999;
            rc.Summary = data.NWErrMsg;
        }
        else if (data.NWRespCode.equals("0000"))
        {
            rc.Code = 1;
            rc.Summary = data.NWErrMsg;
        }
        else if (data.records == null)
        {
            rc.Code = -998;
            rc.Summary = "数据为空";
        }

        // Only codes of zero or below are shown, so a successful "0000" reply gives no toast.
        if (rc.Code <= 0)
            toastShow(rc.Summary,Toast.LENGTH_SHORT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == WIN_MODEL_REQUEST_QR)
        {
            // A cancelled scan does nothing.
            if (resultCode == RESULT_OK)
                EquipBuildInspectDesk.doAfterScanQrCode(this, data, bllOff, TASKDATE);
        }
        else if (requestCode == WIN_MODEL_REQUEST_RE)
        {
            if (resultCode == RESULT_OK)
            {
                //返回后，修改数据，上传数据
                long BusinessID = data.getLongExtra("BusinessID", 0);

                // onActivityResult runs before onResume, so lstEquip is still the list the tap
                // indexed; the onResume that follows reloads it from the store.
                lstEquip.get(Position).ServicesID = BusinessID;
                lstEquip.get(Position).IsReport = 1;
                bllOff.SaveIsReport(lstEquip.get(Position), rc);
                // Redraws the rows so the changed report state shows at once.
                itemAdp.notifyDataSetChanged();

                // 异常上报后，更改当前条目状态
                CheckItemInspectE itemInspect = new CheckItemInspectE();
                // CheckItemInspectE_IsReprot is an inner class, so it needs an outer
                // CheckItemInspectE instance to be created from.
                CheckItemInspectE.CheckItemInspectE_IsReprot query = itemInspect.new CheckItemInspectE_IsReprot();
                query.ID = lstEquip.get(Position).ID;
                query.IsReport = lstEquip.get(Position).IsReport;
                query.ServicesID = lstEquip.get(Position).ServicesID;
                runRunnable(query);

            }
        }
    }
}
