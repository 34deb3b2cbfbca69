/*
 * Shows one failed building inspection item, read-only from the launching intent, with its anomaly
 * photos, and collects a recheck remark plus recheck photos. onCreate builds the two local stores,
 * binds the views, then initData fills the fields and both photo adapters. onResume then attaches
 * the listeners, which read the adapters that initData created, so initData must run first. Saving
 * builds a CheckItemInspectE from the intent's IDs and the typed remark, hands it with the recheck
 * file list to the task store, and on success returns the remark to the caller with RESULT_OK.
 * Picked or captured media arrive through onActivityResult and are passed to the recheck grid.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼栋巡检复检, the building twin of EquipInspectEquipReCheck: shows one failed item with its
 * anomaly photos, and lets the user save a recheck remark and recheck photos.
 */
public class EquipBuildInspectEquipReCheck extends BaseActivity {
    Button btnSave;
    //ID
    long id;
    //ClientID
    long clientID;
    //巡检计划项ID
    long inspectPlanID;
    //关键字
    String itemName;
    String equipName;
    String opUserName;
    String itemRemark;
    String opDate;
    String recheckRemark;
    LinearLayout lnlTopBack;
    TextView txvItemName, txvEquipName, txvOpUserName, txvItemRemark, txvOpDate;
    EditText txtReCheckRemark;
    GridImageAdapter adpAbnormal, adpReCheck;
    GridView gvPhotos;
    MediaTakerGridView gvReCheckPhotos;
    /**
     * Local photo table, queried by clientID, item ID and a photo type.
     */
    B_Photo_Sql bPhotoDB;
    /**
     * Local inspection task store; its SaveReCheck writes the recheck result.
     */
    B_InspectTask_Sql bllOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_inspect_equip_recheck);

        bPhotoDB = new B_Photo_Sql(this);
        bllOff = new B_InspectTask_Sql(this);

        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        btnSave = (Button) findViewById(R.id.btnSave);
        txvItemName = (TextView) findViewById(R.id.txvItemName);
        txvEquipName = (TextView) findViewById(R.id.txvEquipName);
        txvOpUserName = (TextView) findViewById(R.id.txvOpUserName);
        txvItemRemark = (TextView) findViewById(R.id.txvItemRemark);
        txvOpDate = (TextView) findViewById(R.id.txvOpDate);
        txtReCheckRemark = (EditText) findViewById(R.id.txtReCheckRemark);
        gvPhotos = (GridView) findViewById(R.id.gvPhotos);
        //重检上传
        gvReCheckPhotos = (MediaTakerGridView) findViewById(R.id.gvReCheckPhotos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set in onResume, so they are attached again each time the screen returns
        // to the foreground, each call replacing the previous listener.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipBuildInspectEquipReCheck.this.finish();
            }
        });

        //图片预览
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped position indexes the abnormal adapter's file list, so the grid and that
            // adapter must hold the same order; the path is handed over through a static call
            // before the viewer starts.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //设置预览的图片
                PhotoShowViewActivity.setPaperSource((String) adpAbnormal.getFileNames().get(position));
                Intent intent = new Intent(EquipBuildInspectEquipReCheck.this, PhotoShowViewActivity.class);
                startActivity(intent);
            }
        });

        //保存
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入值
                CheckItemInspectE itemE = new CheckItemInspectE();
                itemE.ID = id;
                itemE.ClientID = clientID;
                itemE.InspectPlanID = inspectPlanID;
                // RecheckStatus is set to 2 here whatever the item held before.
                itemE.RecheckStatus = 2;
                itemE.RecheckUserID = LocalStoreSingleton.getInstance().getUserId();
                // The text is trimmed, so a remark made only of spaces counts as empty and is
                // refused below.
                itemE.RecheckRemark = txtReCheckRemark.getText().toString().trim();

                //数据验证
                if (itemE.RecheckRemark == null || itemE.RecheckRemark.isEmpty()) {
                    toastShow("请输入复检结果！", Toast.LENGTH_SHORT);
                    return;
                }
                // The save is refused while the recheck adapter counts one entry or none.
                if (adpReCheck.getCount() <= 1) {
                    toastShow("请上传附件！", Toast.LENGTH_SHORT);
                    return;
                }

                // Passes the item and every file name the recheck adapter holds; a Code above 0
                // counts as success, anything else shows the returned Summary.
                ReturnCodeE returnCodeE = bllOff.SaveReCheck(itemE, adpReCheck.getFileNames());

                if (returnCodeE.Code > 0) {
                    toastShow("操作成功！", Toast.LENGTH_SHORT);
                    // Only the remark travels back to the caller; no photo list goes with it.
                    Intent ReturnIntent = new Intent();
                    //重检备注
                    ReturnIntent.putExtra("RecheckRemark", itemE.RecheckRemark);

                    setResult(RESULT_OK, ReturnIntent);
                    EquipBuildInspectEquipReCheck.this.finish();
                } else {
                    toastShow("操作失败！原因：" + returnCodeE.Summary, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initData() {
        // Every extra is read without a check; a missing string shows as empty text and a missing
        // ID reads 0.
        Intent intent = this.getIntent();
        equipName = intent.getStringExtra("EquipName");
        itemName = intent.getStringExtra("ItemName");
        opDate = intent.getStringExtra("OpDate");
        opUserName = intent.getStringExtra("OpUserName");
        itemRemark = intent.getStringExtra("ItemRemark");
        //重检备注
        recheckRemark = intent.getStringExtra("RecheckRemark");
        //巡检计划项ID
        inspectPlanID = intent.getLongExtra("InspectPlanID", 0);
        id = intent.getLongExtra("ID", 0);
        clientID = intent.getLongExtra("ClientID", 0);

        txvItemName.setText(itemName);
        txvEquipName.setText(equipName);
        txvItemRemark.setText(itemRemark);
        txvOpUserName.setText(opUserName);
        // OpDate arrives with seconds and is shown without them, e.g. 08:15:30 becomes 08:15; the
        // parsing is left to DataUtils.
        txvOpDate.setText(DataUtils.getDateStrFormat(opDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        txtReCheckRemark.setText(recheckRemark);

        // The abnormal grid uses the 80 by 80 constructor and starts from an empty list, filled
        // below from the photo table.
        adpAbnormal = new GridImageAdapter(this, new ArrayList<String>(), 80, 80);
        adpReCheck = new GridImageAdapter(this);

        gvPhotos.setAdapter(adpAbnormal);
        // When app setting 43 reads 0 the second flag passed to the media grid is true, otherwise
        // false; the other arguments, including the 3, are the same in both calls.
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(43) == 0) {
            gvReCheckPhotos.setMeidaAdapter(this, true, true, false, false, 3, adpReCheck);
        } else {
            gvReCheckPhotos.setMeidaAdapter(this, true, false, false, false, 3, adpReCheck);
        }

        List<String> photoSelects = new ArrayList<>();
        List<String> photoReCheck = new ArrayList<>();
        // Photos are loaded only for a positive ClientID. Otherwise both grids start empty. Type
        // 1001 holds a building item's anomaly photos and type 11 the recheck photos.
        if (clientID > 0) {
            photoSelects = bPhotoDB.GetPhotoNameList(clientID, id, (short) 1001);
            photoReCheck = bPhotoDB.GetPhotoNameList(clientID, id, (short) 11);
        }

        for (String path : photoSelects) {
            adpAbnormal.addOneItem(path);
        }
        //重检上传
        for (String path : photoReCheck) {
            adpReCheck.addOneItem(path);
        }
        // The adapters are refreshed after both loops, so each grid redraws once with all its
        // paths.
        adpAbnormal.notifyDataSetChanged();
        adpReCheck.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, is handed to the recheck grid, which
        // reads the media path from it.
        gvReCheckPhotos.getMeidaPath(requestCode, resultCode, data);
    }
}
