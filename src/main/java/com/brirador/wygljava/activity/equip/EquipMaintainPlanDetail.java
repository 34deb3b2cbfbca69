/*
 * Shows one maintenance plan and, when the IsCanCheck extra is true, lets the user complete it.
 * onCreate reads the flag, binds the views, gets the plan from loadPlan and, if one is found,
 * fills the screen in bind. bind builds one CheckBox per plan item into itemChecks in the same
 * order as plan.ItemList, and save depends on that order to map ticks back to items. save checks
 * the input against the plan's operation type, writes the plan through B_MaintainPlan_Sql and then
 * its photos through B_Photo_Sql, and closes with RESULT_OK only when both succeed. Photos taken
 * in the grid come back through onActivityResult.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equip.B_MaintainPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanItemE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanMaterialE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保计划详情: one maintenance plan (extra EXTRA_MAINTAIN_PLAN). With IsCanCheck the user ticks
 * the items done, enters the work and its photos and saves it locally for the list's upload;
 * otherwise it is shown read-only.
 */
public class EquipMaintainPlanDetail extends BaseActivity {

    /**
     * Set once in onCreate; when loadPlan finds nothing it stays null and bind is skipped.
     */
    protected MaintainPlanE plan;
    protected boolean isCanCheck;

    private TextView txvTopTitle, txvSave;
    private TextView txvEquipName, txvEquipCode, txvPlanName, txvClassCycName, txvAncestorName, txvLocation,
            txvBeginDate, txvChargeUserName, txvStatus;
    private LinearLayout lnlItems, lnlMaterials;
    private RadioGroup rdgFinishStatus;
    private EditText txtUnusualReason, txtManHour, txtMaintainContent;
    private MediaTakerGridView gvPhotos;
    private GridImageAdapter imgAdp;
    /**
     * Entry i is the box for plan.ItemList entry i.
     */
    private final List<CheckBox> itemChecks = new ArrayList<>();

    private B_Photo_Sql bllPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_maintain_plan_detail);
        bllPhoto = new B_Photo_Sql(this);
        // Read before bind, which enables or disables every input from it.
        isCanCheck = getIntent().getBooleanExtra("IsCanCheck", false);
        initView();
        plan = loadPlan();
        if (plan == null) {
            showConfirmDialog("提醒", "维保计划不存在或未下载！", "确定", null, true, new OnDialogListener() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
            // Returning skips bind, so the views keep their layout defaults behind the dialog.
            return;
        }
        bind();
    }

    /**
     * The plan passed in; a plan of the local list (passed without items) is read again from the
     * local database with its items and materials.
     */
    protected MaintainPlanE loadPlan() {
        MaintainPlanE passed = (MaintainPlanE) getIntent().getSerializableExtra("EXTRA_MAINTAIN_PLAN");
        // A plan that already carries an ItemList, even an empty one, is used as passed; only a
        // null ItemList triggers the reload, and a null plan is returned as null.
        if (passed == null || passed.ItemList != null) {
            return passed;
        }
        B_MaintainPlan_Sql bllOff = new B_MaintainPlan_Sql(this);
        ReturnCodeE rc = new ReturnCodeE();
        List<MaintainPlanE> list = bllOff.getByQuery(new GetListByQueryE(" and a.ID=" + passed.ID), rc);
        // No local row for that ID returns null, which leads onCreate to show the missing-plan
        // dialog.
        if (list.isEmpty()) {
            return null;
        }
        MaintainPlanE local = list.get(0);
        // Items are sorted by ItemOrderID so the boxes always appear in the same order; materials
        // are read with no sort.
        GetListByQueryE byPlan = new GetListByQueryE(" and a.MaintainPlanID=" + local.ID, " a.ItemOrderID asc");
        local.ItemList = new ArrayList<>(bllOff.getByQuery_Item(byPlan, rc));
        local.MaterialList = new ArrayList<>(bllOff.getByQuery_Material(new GetListByQueryE(" and a.MaintainPlanID=" + local.ID), rc));
        return local;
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
        txvEquipName = (TextView) findViewById(R.id.txvEquipName);
        txvEquipCode = (TextView) findViewById(R.id.txvEquipCode);
        txvPlanName = (TextView) findViewById(R.id.txvPlanName);
        txvClassCycName = (TextView) findViewById(R.id.txvClassCycName);
        txvAncestorName = (TextView) findViewById(R.id.txvAncestorName);
        txvLocation = (TextView) findViewById(R.id.txvLocation);
        txvBeginDate = (TextView) findViewById(R.id.txvBeginDate);
        txvChargeUserName = (TextView) findViewById(R.id.txvChargeUserName);
        txvStatus = (TextView) findViewById(R.id.txvStatus);
        lnlItems = (LinearLayout) findViewById(R.id.lnlItems);
        lnlMaterials = (LinearLayout) findViewById(R.id.lnlMaterials);
        rdgFinishStatus = (RadioGroup) findViewById(R.id.rdgFinishStatus);
        txtUnusualReason = (EditText) findViewById(R.id.txtUnusualReason);
        txtManHour = (EditText) findViewById(R.id.txtManHour);
        txtMaintainContent = (EditText) findViewById(R.id.txtMaintainContent);
        gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);

        txvTopTitle.setText("维保计划");
        txvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        rdgFinishStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The reason field is shown only while the 异常 option is selected.
                txtUnusualReason.setVisibility(checkedId == R.id.rbUnusual ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void bind() {
        txvTopTitle.setText(plan.EquipName);
        txvEquipName.setText(plan.EquipName);
        txvEquipCode.setText(plan.EquipCode);
        txvPlanName.setText(plan.PlanName);
        txvClassCycName.setText(plan.ClassCycName);
        txvAncestorName.setText(plan.AncestorName);
        txvLocation.setText(plan.Location);
        txvBeginDate.setText(DataUtils.getDateTimeFormatShort(plan.BeginDate));
        txvChargeUserName.setText(plan.ChargeUserName);
        // Status "1" reads 新建; any other status reads 正常完成 when FinishStatus is "1" and 异常完成
        // otherwise.
        txvStatus.setText("1".equals(plan.Status) ? "新建" : ("1".equals(plan.FinishStatus) ? "正常完成" : "异常完成"));

        lnlItems.removeAllViews();
        itemChecks.clear();
        if (plan.ItemList != null) {
            for (MaintainPlanItemE item : plan.ItemList) {
                CheckBox check = (CheckBox) LayoutInflater.from(this)
                        .inflate(R.layout.basic_list_item_equip_maintain_item, lnlItems, false);
                check.setText(item.ItemName);
                // Any non-zero IsChecked shows the box ticked.
                check.setChecked(item.IsChecked != 0);
                check.setEnabled(isCanCheck);
                lnlItems.addView(check);
                itemChecks.add(check);
            }
        }
        lnlMaterials.removeAllViews();
        if (plan.MaterialList != null) {
            for (MaintainPlanMaterialE material : plan.MaterialList) {
                TextView row = (TextView) LayoutInflater.from(this)
                        .inflate(R.layout.basic_list_item_equip_maintain_material, lnlMaterials, false);
                // A material with amount 2 shows as its name followed by "  ×2".
                row.setText(material.MaterialName + "  ×" + material.MaterialAmount);
                lnlMaterials.addView(row);
            }
        }

        // New plans default to normal completion; finished plans show the finish status they were
        // saved with.
        if (!"1".equals(plan.Status)) {
            rdgFinishStatus.check("1".equals(plan.FinishStatus) ? R.id.rbNormal : R.id.rbUnusual);
        } else {
            rdgFinishStatus.check(R.id.rbNormal);
        }
        txtUnusualReason.setText(plan.UnusualFinishReason);
        // Zero or negative hours leave the field empty rather than showing 0.
        txtManHour.setText(plan.ManHour > 0 ? String.valueOf(plan.ManHour) : "");
        txtMaintainContent.setText(plan.MaintainContent);

        imgAdp = new GridImageAdapter(this);
        if (isCanCheck) {
            // Editable and read-only plans differ only in the first two flags given to the grid.
            gvPhotos.setMeidaAdapter(this, true, true, false, false, 3, imgAdp);
        } else {
            gvPhotos.setMeidaAdapter(this, false, false, false, false, 3, imgAdp);
        }
        // Loads the photos already stored under this plan's ID and the list's FILE_KIND, so photos
        // saved earlier reappear.
        imgAdp.addItems(bllPhoto.GetPhotoNameList(plan.ID, (short) EquipMaintainPlanList.FILE_KIND));
        imgAdp.notifyDataSetChanged();

        txvSave.setVisibility(isCanCheck ? View.VISIBLE : View.INVISIBLE);
        // Each option of the group is disabled one by one, because the options themselves must not
        // respond in read-only mode.
        for (int i = 0; i < rdgFinishStatus.getChildCount(); i++) {
            rdgFinishStatus.getChildAt(i).setEnabled(isCanCheck);
        }
        txtUnusualReason.setEnabled(isCanCheck);
        txtManHour.setEnabled(isCanCheck);
        txtMaintainContent.setEnabled(isCanCheck);
    }

    private void save() {
        boolean normal = rdgFinishStatus.getCheckedRadioButtonId() == R.id.rbNormal;
        String content = txtMaintainContent.getText().toString().trim();
        String reason = txtUnusualReason.getText().toString().trim();
        // Counts the files now in the grid; the number is used for the photo checks and stored as
        // FileCount.
        int photoCount = imgAdp.getFileNames().size();
        // 作业类型: 正常完成 needs the work (0) and photos (1), 异常完成 the reason (2) and photos (3)
        if (normal) {
            // An index holding "0" means that input is optional; any other value makes it
            // required.
            if (!"0".equals(plan.getOperationTypeByIndex(0)) && content.isEmpty()) {
                toastShow("请输入维保内容", Toast.LENGTH_SHORT);
                return;
            }
            if (!"0".equals(plan.getOperationTypeByIndex(1)) && photoCount == 0) {
                toastShow("请上传附件", Toast.LENGTH_SHORT);
                return;
            }
        } else {
            // The reason is required whatever index 2 holds.
            if (reason.isEmpty()) {
                toastShow("请输入异常原因", Toast.LENGTH_SHORT);
                return;
            }
            if (!"0".equals(plan.getOperationTypeByIndex(3)) && photoCount == 0) {
                toastShow("请上传附件", Toast.LENGTH_SHORT);
                return;
            }
        }
        double manHour = 0;
        // Blank hours are saved as 0; text that does not parse stops the save before anything is
        // written, while "1.5" gives 1.5.
        if (!TextUtils.isEmpty(txtManHour.getText().toString().trim())) {
            try {
                manHour = Double.parseDouble(txtManHour.getText().toString().trim());
            } catch (NumberFormatException ex) {
                toastShow("请输入正确的工时", Toast.LENGTH_SHORT);
                return;
            }
        }

        // One timestamp is shared by the item completion times and CompletedDate.
        String now = DataUtils.getNowToFormatLong();
        LocalStoreSingleton user = LocalStoreSingleton.getInstance();
        for (int i = 0; i < itemChecks.size(); i++) {
            // Relies on itemChecks and ItemList having the same size and order, as bind built
            // them.
            MaintainPlanItemE item = plan.ItemList.get(i);
            boolean checked = itemChecks.get(i).isChecked();
            // Only items ticked in this save get the current user and time; items ticked before
            // keep their earlier completor, and an unticked item clears only IsChecked.
            if (checked && item.IsChecked == 0) {
                item.ProjectCompletor = user.getUserId();
                item.ProjectCompletorName = user.getUserName();
                item.ProjectCompletTime = now;
            }
            item.IsChecked = checked ? 1 : 0;
        }
        // Status "2" marks the plan done, and FinishStatus "1" or "2" records a normal or abnormal
        // finish; IsUpload 0 marks it as not yet uploaded.
        plan.Status = "2";
        plan.FinishStatus = normal ? "1" : "2";
        plan.UnusualFinishReason = normal ? "" : reason;
        plan.MaintainContent = content;
        plan.ManHour = manHour;
        plan.CompletedDate = now;
        plan.MaintainUserID = user.getUserId();
        plan.MaintainUserName = user.getUserName();
        plan.FileCount = photoCount;
        plan.IsUpload = 0;

        // The plan is written before its photos, so if the photo save fails the plan stays saved
        // and the screen stays open with the error.
        ReturnCodeE code = new B_MaintainPlan_Sql(this).Save(plan);
        if (code.Code <= 0) {
            showOpErr(code);
            return;
        }
        PhotoE photo = new PhotoE();
        // Both IDs are set to plan.ID, the same ID bind reads the photos with.
        photo.ClientTableID = plan.ID;
        photo.ServerTableID = plan.ID;
        photo.IsUpLoad = 0;
        photo.FileKind = (short) EquipMaintainPlanList.FILE_KIND;
        ReturnCodeE photoCode = bllPhoto.Save(photo, imgAdp.getFileNames());
        if (photoCode.Code <= 0) {
            showOpErr(photoCode);
            return;
        }
        toastShow("保存成功", Toast.LENGTH_SHORT);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the grid with no request-code filter here, so the grid must handle
        // only its own requests.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
    }
}
