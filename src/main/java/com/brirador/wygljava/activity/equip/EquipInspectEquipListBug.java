/*
 * Lists the check items recorded with result 2 in the current user's inspections for one date, can
 * be searched by equipment name, and lets the user file a repair for an uploaded item. Bind()
 * queries the local store each time the screen resumes or a search runs, and replaces both the
 * list and its adapter. Tapping an item opens EquipInspectEquipRepair and remembers the item's
 * index in Position. When that screen returns OK, onActivityResult marks the item as reported,
 * saves it locally and sends the report flag to the server through runRunnable, and onHttpSuccess
 * checks the reply. Successful scan results go to EquipInspectDesk.doAfterScanQrCode.
 */
package com.brirador.wygljava.activity.equip;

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
import com.brirador.wygljava.adapter.InspectEquipBugAdapter;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.SearchView;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.Date;
import java.util.List;

public class EquipInspectEquipListBug extends BaseActivity {

    LinearLayout lnlTopBack;
    FrameLayout fmlScan;
    SearchView edtSearch;
    TextView txvSearch;
    ListView lsvEquip;
    TextView txvEmpty;

    /**
     * Index of the item last opened for repair; onActivityResult uses it to find the entry to
     * update, so it must still match lstEquip when the result arrives.
     */
    int Position = 0;
    int WIN_MODEL_REQUEST_QR = 565;
    int WIN_MODEL_REQUEST_RE = 567;

    InspectEquipBugAdapter itemAdp;
    List<CheckItemInspectE> lstEquip;
    Date TASKDATE;
    B_InspectTask bllOn;
    B_InspectTask_Sql bllOff;
    /**
     * Shared result holder: SaveIsReport and onHttpSuccess both write into it, and onHttpSuccess
     * decides from its Code whether to show a toast.
     */
    ReturnCodeE rc = new ReturnCodeE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_inspect_equip_list_bug);
        bllOn = new B_InspectTask();
        bllOff = new B_InspectTask_Sql(this);
        // Today's date is only a starting value; initData replaces it right after with the
        // TASKDATE extra.
        TASKDATE = new Date();//巡检日期
        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        fmlScan = (FrameLayout) findViewById(R.id.fmlScan);
        edtSearch = (SearchView) findViewById(R.id.edtSearch);
        edtSearch.setHint("请输入设备名称搜索");
        txvSearch = (TextView) findViewById(R.id.txvSearch);
        lsvEquip = (ListView) findViewById(R.id.lsvEquip);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up the IsReport change that onActivityResult saved
        // locally, because Android delivers the activity result before onResume.
        Bind();
        lnlTopBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EquipInspectEquipListBug.this.finish();
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only the search key, runs the search with the current
                // text.
                edtSearch.setCursorVisible(false);
                PublicFunction.closeKeyBoard(EquipInspectEquipListBug.this);
                Bind();
                return true;
            }
        });

        edtSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the search box reveals txvSearch, which works as a cancel control: it
                // clears the text and reloads the unfiltered list.
                txvSearch.setVisibility(View.VISIBLE);
                edtSearch.setCursorVisible(true);
            }
        });

        txvSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                txvSearch.setVisibility(View.GONE);
                edtSearch.setText("");
                edtSearch.setCursorVisible(false);
                PublicFunction.closeKeyBoard(EquipInspectEquipListBug.this);
                Bind();
            }
        });

        fmlScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(EquipInspectEquipListBug.this, MipcaActivityCapture.class);
                startActivityForResult(openCameraIntent, WIN_MODEL_REQUEST_QR);
            }
        });

        lsvEquip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int Possition,
                                    long Id) {
                // Items whose result has not been uploaded (IsUpLoad 0) cannot be opened; a toast
                // asks the user to upload first.
                if (lstEquip.get(Possition).IsUpLoad == 0) {
                    toastShow("请先上传巡检结果！", Toast.LENGTH_SHORT);
                    return;
                }

                Intent itn = new Intent(EquipInspectEquipListBug.this, EquipInspectEquipRepair.class);
                itn.putExtra("ID", lstEquip.get(Possition).ID);
                itn.putExtra("EquipID", lstEquip.get(Possition).EquipID);
                itn.putExtra("ClientID", lstEquip.get(Possition).ClientID);
                itn.putExtra("EquipName", lstEquip.get(Possition).EquipName);
                itn.putExtra("Location", lstEquip.get(Possition).Location);
                itn.putExtra("EquipCode", lstEquip.get(Possition).EquipCode);
                itn.putExtra("OpDate", lstEquip.get(Possition).OpDate);
                itn.putExtra("TASKDATE", DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd"));
                itn.putExtra("OpUserName", lstEquip.get(Possition).OpUserName);
                itn.putExtra("ItemName", lstEquip.get(Possition).ItemName);
                itn.putExtra("ItemContent", lstEquip.get(Possition).ItemContent);
                itn.putExtra("ItemRemark", lstEquip.get(Possition).ItemRemark);
                itn.putExtra("IsReport", lstEquip.get(Possition).IsReport);
                itn.putExtra("ServicesID", lstEquip.get(Possition).ServicesID);
                itn.putExtra("PrecinctID", lstEquip.get(Possition).PrecinctID);
                itn.putExtra("PrecinctName", lstEquip.get(Possition).PrecinctName);
                startActivityForResult(itn, WIN_MODEL_REQUEST_RE);
                // Position is recorded after the screen is started, which still works because the
                // result only comes back later in onActivityResult.
                Position = Possition;
            }
        });
    }

    private void initData() {
        TASKDATE = DataUtils.getDate(getIntent().getStringExtra("TASKDATE"), "yyyy-MM-dd");
    }

    //绑定列表数据
    private void Bind() {
        // For example, for user 12 and the search text pump, the condition reads " and
        // Date(c.TaskDate)='<yyyy-MM-dd>' and c.TaskUserID=12 and A.ItemResult=2 and B.EquipName
        // like '%pump%'".
        String Condition = " and Date(c.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") + "' and c.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId() + " and A.ItemResult=2";
        String key = edtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            // escape single quotes so the search text stays a literal
            Condition += " and B.EquipName like '%" + key.replace("'", "''") + "%'";
        }

        GetListByQueryE g = new GetListByQueryE();
        g.Condition = Condition;
        // A fresh list comes back on each call, so the adapter below is recreated to point at it
        // instead of being notified.
        lstEquip = bllOff.Bug_GetByQuery(g);

        itemAdp = new InspectEquipBugAdapter(this, lstEquip, false);
        lsvEquip.setAdapter(itemAdp);
        // A null or empty result shows txvEmpty.
        txvEmpty.setVisibility(lstEquip != null && !lstEquip.isEmpty() ? View.GONE : View.VISIBLE);
    }

    //提交报修结果
    private void runRunnable(CheckItemInspectE.CheckItemInspectE_IsReprot IsReprot) {

        // Sends only the report flag to the server; the reply is handled in onHttpSuccess.
        showLoadingMessage();

        BaseRequestBean Rbean = bllOn.item_RepairCallBack(IsReprot);
        mHttpTask.doRequest(Rbean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String RequestTag) {
        super.onHttpSuccess(data, RequestTag);
        // Maps the server code into rc: "-999" becomes -999 with the server message, "0000"
        // becomes 1, and any other code with null records becomes -998 with an empty-data message.
        // For any other code that has records, rc keeps whatever the last SaveIsReport call or
        // reply left in it.
        if (data.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = data.NWErrMsg;
        } else if (data.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = data.NWErrMsg;
        } else if (data.records == null) {
            rc.Code = -998;
            rc.Summary = "数据为空";
        }
        // Only non-positive codes are shown, so a "0000" reply passes silently.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WIN_MODEL_REQUEST_QR) {

            if (resultCode == RESULT_OK) {
                EquipInspectDesk.doAfterScanQrCode(this, data, bllOff, TASKDATE);
            }
        } else if (requestCode == WIN_MODEL_REQUEST_RE) {
            if (resultCode == RESULT_OK) {
                // BusinessID defaults to 0 when the repair screen returns none, and that 0 is then
                // stored as ServicesID.
                long bsID = data.getLongExtra("BusinessID", 0);
                lstEquip.get(Position).ServicesID = bsID;
                // The flag is updated in memory first and then persisted with SaveIsReport, so the
                // Bind() that runs in onResume reads it back from the local store.
                lstEquip.get(Position).IsReport = 1;
                bllOff.SaveIsReport(lstEquip.get(Position), rc);
                itemAdp.notifyDataSetChanged();
                CheckItemInspectE isrep = new CheckItemInspectE();
                // CheckItemInspectE_IsReprot is a non-static inner class, so creating it needs an
                // enclosing CheckItemInspectE instance.
                CheckItemInspectE.CheckItemInspectE_IsReprot isrept = isrep.new CheckItemInspectE_IsReprot();
                isrept.ID = lstEquip.get(Position).ID;
                isrept.IsReport = lstEquip.get(Position).IsReport;
                isrept.ServicesID = lstEquip.get(Position).ServicesID;
                // Only ID, IsReport and ServicesID are sent, and the request starts after the
                // local save, so the local record is already marked as reported whatever the
                // server replies.
                runRunnable(isrept);
            }
        }
    }
}
