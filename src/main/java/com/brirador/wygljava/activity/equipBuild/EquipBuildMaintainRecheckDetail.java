/*
 * Shows one maintenance-plan spot-check record, chosen by the "ID" intent extra, and lets the user
 * mark it passed or failed, edit the monitor content and attach photos, then stores the record and
 * its photo list locally. onCreate builds the two SQL helpers, then initView binds the widgets and
 * initData loads the record and its local photos. onResume wires the photo download button and the
 * jump to the plan detail screen, and the title bar's save button runs save. The other methods
 * read PlanE, which initData sets only when the query returns a row.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_MaintainPlanRecheck_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.MaintainPlanE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.List;

//抽查
public class EquipBuildMaintainRecheckDetail extends BaseActivity {
    private ReturnCodeE rc = new ReturnCodeE();

    private TextView txvEquipCode;
    private TextView txvTypeName;
    private TextView txvAncestorName;
    private TextView txvLocation;
    private TextView txvChargeUserName;
    private EditText txtMonitorContent;
    private MediaTakerGridView gvPhotos;
    private ImageButton imgDown;
    private RadioGroup rdgIsReCheckPass;

    private B_MaintainPlanRecheck_Sql bllMaintain;
    private B_Photo_Sql bllPhoto;

    private GridImageAdapter imgAdp;

    private MaintainPlanE PlanE;
    /**
     * Photo kind code used for the local photo lookup, the download and the photo save alike, so
     * stored photos are found again only under this same value.
     */
    private short FILE_KIND = 9101;
    /**
     * Filled from the intent, defaulting to 0 when the extra is absent, and handed back in the
     * result and to the plan detail screen.
     */
    private long ID = 0;
    private String TAG="EquipBuildMaintainRecheckDetail";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_build_maintain_recheck_detail);

        bllMaintain = new B_MaintainPlanRecheck_Sql(this);
        bllPhoto = new B_Photo_Sql(this);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.search_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("设备维保");
        mTitleBar.setRightBtnTextXZ("保存");
        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                save();
            }
        });
        imgDown = (ImageButton) findViewById(R.id.imgDown);

        txvEquipCode = (TextView) findViewById(R.id.txvEquipCode);
        txvTypeName = (TextView) findViewById(R.id.txvTypeName);
        txvAncestorName = (TextView) findViewById(R.id.txvAncestorName);
        txvLocation = (TextView) findViewById(R.id.txvLocation);
        txvChargeUserName = (TextView) findViewById(R.id.txvChargeUserName);
        txtMonitorContent = (EditText) findViewById(R.id.txtMonitorContent);

        gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);
        rdgIsReCheckPass = (RadioGroup) findViewById(R.id.rdgIsReCheckPass);

    }

    private void initData() {
        ID = this.getIntent().getLongExtra("ID", 0);

        // The id is a long, so it is appended to the where clause as a plain number; only the
        // first returned row is used.
        List<MaintainPlanE> maintainEs = bllMaintain.getByQuery(new GetListByQueryE(
                " and ID=" +ID), rc);

        // With no row, confirming the dialog closes the screen, cancelling does nothing, and the
        // early return leaves PlanE and the photo adapter unset.
        if (maintainEs == null || maintainEs.isEmpty()) {
            showConfirmDialog("提醒", "维保抽查不存或未下载！", "确定", null, true,
                    new OnDialogListener() {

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

        PlanE = maintainEs.get(0);
        txvEquipCode.setText(PlanE.BuildCode);
        txvTypeName.setText(PlanE.TypeName);
        txvAncestorName.setText(PlanE.AncestorName);
        txvLocation.setText(PlanE.Location);
        // Start date and responsible user share one text view, which onResume also makes clickable
        // to open the plan detail.
        txvChargeUserName.setText(DataUtils.getDateTimeFormatShort(PlanE.BeginDate) + " " + PlanE.ChargeUserName);
        txtMonitorContent.setText(PlanE.MonitorContent);
        mTitleBar.setCenterTitle(PlanE.BuildName);
        List<String> paths = bllPhoto.GetPhotoNameList(PlanE.ID, FILE_KIND);
        imgAdp = new GridImageAdapter(this);
        gvPhotos.setMeidaAdapter(this, true, true, false, false, 3, imgAdp);
        // Local photos are shown only when their count equals ReCheckFileCount. For example, 2
        // local photos against a count of 3 hides the grid and shows the download button instead.
        // A count of 0 leaves the grid visible and empty.
        if (paths.size() > 0 && paths.size() == PlanE.ReCheckFileCount) {
            imgAdp.addItems(paths);
            imgAdp.notifyDataSetChanged();
        }else if(PlanE.ReCheckFileCount>0){
            imgDown.setVisibility(View.VISIBLE);
            gvPhotos.setVisibility(View.GONE);
        }
        // The radio choice is preset only for a record already checked; IsReCheckPass 1 selects
        // rb1, any other value selects rb0.
        if (PlanE.ReCheckStatus == 1) {
            if (PlanE.IsReCheckPass== 1) {
                rdgIsReCheckPass.check(R.id.rb1);
            }else {
                rdgIsReCheckPass.check(R.id.rb0);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set here rather than in initView, so they are attached again on every
        // resume.
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads the recheck files by ReCheckFileID under FILE_KIND. On success the
                // names are appended to the adapter and the grid replaces the download button.
                new FileTask(EquipBuildMaintainRecheckDetail.this, mHttpTask, new FileTask.OnSuccListener() {
                    @Override
                    public void onSucc(List<String> fileNames) {
                        imgAdp.addItems(fileNames);
                        imgAdp.notifyDataSetChanged();

                        imgDown.setVisibility(View.GONE);
                        gvPhotos.setVisibility(View.VISIBLE);
                    }
                }, null).downloadByFileID(PlanE.ID, PlanE.ReCheckFileID, FILE_KIND);
            }
        });
        txvChargeUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EquipBuildMaintainRecheckDetail.this, EquipBuildMaintainRecheckDetail_PlanDetail.class);
                intent.putExtra("ID", ID);
                startActivity(intent);
            }
        });
    }

    /**
     * 保存抽查结果
     */
    private void save() {
        // rb0 records a fail and rb1 a pass. With neither checked, ReCheckStatus keeps its loaded
        // value, so an already checked record still saves with its earlier result.
        if(rdgIsReCheckPass.getCheckedRadioButtonId()==R.id.rb0){
            PlanE.ReCheckStatus = 1;
            PlanE.IsReCheckPass = 0;
        }else if (rdgIsReCheckPass.getCheckedRadioButtonId()==R.id.rb1){
            PlanE.ReCheckStatus = 1;
            PlanE.IsReCheckPass = 1;
        }
        if (PlanE.ReCheckStatus == 0) {
            toastShow("请选择抽查结果", Toast.LENGTH_SHORT);
            return;
        }
        PlanE.MonitorUserName = LocalStoreSingleton.getInstance().getUserName();
        PlanE.MonitorUserID = LocalStoreSingleton.getInstance().getUserId();
        PlanE.MonitorDate = DataUtils.getNowToFormatLong();
        PlanE.MonitorContent = txtMonitorContent.getText().toString().trim();
        // While the download button is visible, the grid does not hold the real photos, so the
        // stored count is kept instead of being overwritten with the adapter's size.
        if (imgDown.getVisibility() != View.VISIBLE) {
            PlanE.ReCheckFileCount = imgAdp.getFileNames().size();
        }
        // Clearing IsUpload marks the edited record as not yet sent.
        PlanE.IsUpload = 0;
        ReturnCodeE rc = bllMaintain.Save(PlanE);

        // A Code above 0 counts as success; the photos are saved only after the record itself is
        // stored.
        if (rc.Code > 0) {
            PhotoE p = new PhotoE();
            // The photo rows are keyed to the plan id on both the client and the server side.
            p.ClientTableID = PlanE.ID;
            p.ServerTableID = PlanE.ID;
            p.IsUpLoad = 0;
            p.FileKind = FILE_KIND;

            ReturnCodeE rc2 = bllPhoto.Save(p, imgAdp.getFileNames());
            if (rc2.Code > 0) {
                showOpSucc("操作成功");
                // Returns the id with RESULT_OK so the calling screen knows which record changed.
                Intent intent = new Intent();
                intent.putExtra("ID", ID);
                setResult(RESULT_OK,intent);
                finish();
            }
            else {
                showOpErr(rc2);
            }
        }
        else {
            showOpErr(rc);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the grid so it can pick up newly taken media paths.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
    }
}
