/*
 * Lets the user submit a new repair order with precinct, contact, address, text and photos. The
 * defaults come from the logged-in user in LocalStoreSingleton and from the launching Intent.
 * Tapping submit validates the fields, stores the not-yet-uploaded photo records in pe, and starts
 * mHttpUpload from the base class. The Upload_ overrides then supply that upload's work.
 * Upload_GetList builds one ServicesE from the form, and Upload_GetFileList returns pe. Upload_Do
 * sends the save request, and Upload_CallBack puts the new ID into this screen's result. Because
 * Upload_GetList and Upload_GetFileList both read pe, they depend on submit having run first.
 */
package com.brirador.wygljava.activity.equip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备巡检-新增工单
 */

public class EquipInspectEquipRepairEdit extends BaseActivityUpload {

    private TextView txvTopTitle, txvTopOp;
    private LinearLayout lnlTopBack;
    private Button btnMe;
    private LinearLayout llDate; //隐藏期望完成时间框
    private AutoCompleteTextView txtHouseName;
    private AutoCompleteTextView txtName;
    private AutoCompleteTextView txtPhone;
    private AutoCompleteTextView txtAddress;
    private EditText txtContent;
    private GridView gvPhotos;

    private B_InspectTask bllOn;
    private B_Photo_Sql bllFile;
    private String Site, Content, PhotoPath;
     /**
      * Combined with FILE_KIND, this selects which local photo records are uploaded with the
      * order.
      */
     long ClientID;

    /**
     * Request code for the precinct picker. onActivityResult matches it in a switch, which is why
     * it is a final constant.
     */
    private final int WIN_MODEL_SELECT_Project = 291; //选择房产项目

    int EDIT_PICTURE = 2;
    int FILE_KIND = 10;

    private ArrayList<String> PhotoPaths = new ArrayList<String>();
    private GridImageAdapter adp;

    /**
     * Result holder passed into the photo query at submit time.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    private List<PhotoE> pe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_inspect_equip_repair_edit);
        bllOn = new B_InspectTask();
        bllFile = new B_Photo_Sql(this);

        initView();
        initData();
    }

    private void initView() {
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvTopOp = (TextView) findViewById(R.id.txvTopOp);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        llDate = (LinearLayout) findViewById(R.id.llDate);
        llDate.setVisibility(View.GONE); //设备巡检 隐藏期望完成时间框

        btnMe = (Button) findViewById(R.id.btnMe);
        txtHouseName = (AutoCompleteTextView) findViewById(R.id.txtHouseName);
        txtName = (AutoCompleteTextView) findViewById(R.id.txtName);
        txtPhone = (AutoCompleteTextView) findViewById(R.id.txtPhone);
        txtAddress = (AutoCompleteTextView) findViewById(R.id.txtAddress);
        txtContent = (EditText) findViewById(R.id.txtContent);
        gvPhotos = (GridView) findViewById(R.id.gvPhotos);
    }


    @Override
    protected void onResume() {
        super.onResume();
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /** 我的信息*/
        btnMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMeInfo();
            }
        });

        /** 选择房产项目 */
        txtHouseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 使用startActivityForResult激活另一个Activity，当结果(Result）返回时会执行onActivityResult方法
                Intent intent = new Intent(EquipInspectEquipRepairEdit.this,
                        SettingPrecinctActivity.class);
                startActivityForResult(intent, WIN_MODEL_SELECT_Project);
            }
        });

        /** 照片预览 */
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long offset) {
                PhotoShowViewActivity.setPaperSource((String) ((GridImageAdapter) adp)
                        .getFileNames().get(position));

                Intent intent = new Intent(EquipInspectEquipRepairEdit.this, PhotoShowViewActivity.class);
                startActivityForResult(intent, EDIT_PICTURE);
            }
        });

        txvTopOp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in this order: precinct, name, phone, content. The first failure
                // shows a toast and stops the submit. A value made only of spaces passes the
                // isEmpty checks.
                if(LocalStoreSingleton.getInstance().getPrecinctID() <= 0){
                    toastShow("请选择房产项目!",Toast.LENGTH_SHORT);
                    return;
                }

                if(txtName.getText().toString().isEmpty()){
                    toastShow("请输入委托人姓名!",Toast.LENGTH_SHORT);
                    return;
                }

                if(txtPhone.getText().toString().isEmpty()){
                    toastShow("请输入联系号码!",Toast.LENGTH_SHORT);
                    return;
                }

                if(txtContent.getText().toString().isEmpty()){
                    toastShow("请输入维修内容!",Toast.LENGTH_SHORT);
                    return;
                }

                // Builds a filter for this ClientID's kind-10 photos that are still marked as not
                // uploaded. With ClientID 42, for example, the string reads " and ClientTableID
                // in(42) and FileKind in(10) and IsUpload=0 ".
                pe = bllFile.GetByQuery(" and ClientTableID in("+ClientID+") " +
                        "and FileKind in("+FILE_KIND+") and IsUpload=0 ",rc);
                mHttpUpload.runRunnableUpload("正在上传新增保修", 1, FILE_KIND);
            }
        });
    }

    private void initData(){
        txvTopTitle.setText("新增报修");
        txvTopOp.setText("提交");
        Intent intent = getIntent();
        Site = intent.getStringExtra("Site");
        Content = intent.getStringExtra("Content");
        PhotoPath = intent.getStringExtra("PhotoPath");
        // Replaced by whatever the Intent holds, so this can become null when the extra is absent.
        // The check below allows for that.
        PhotoPaths = intent.getStringArrayListExtra("PhotoPaths");
        ClientID = intent.getLongExtra("ClientID",0);
        setMeInfo();
        // The grid only gets an adapter when a single PhotoPath was passed. The PhotoPaths list is
        // then shown if it is non-empty, and otherwise only PhotoPath is shown. Without PhotoPath,
        // adp stays null and the grid shows nothing to tap.
        if(PhotoPath!=null&&!PhotoPath.isEmpty()){
            adp = new GridImageAdapter(this,new ArrayList<String>(), 80, 80);
            if(PhotoPaths!=null&&PhotoPaths.size()>0){
                for(String photo:PhotoPaths){
                    adp.addOneItem(photo);
                }
            }
            else {
                adp.addOneItem(PhotoPath);
            }
            gvPhotos.setAdapter(adp);
        }
    }

    /**
     * 设置用户信息
     */
    private void setMeInfo() {
        if (LocalStoreSingleton.getInstance().getPrecinctID() > 0) {
            txtHouseName.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        } else {
            txtHouseName.setText("");
        }
        txtName.setText(LocalStoreSingleton.getInstance().getUserName());
        // A stored placeholder text for a missing phone number is shown as an empty field, so the
        // submit check asks the user to enter a number.
        if(LocalStoreSingleton.getInstance().getMobilePhone().equals("未设置手机账号")){
            txtPhone.setText("");
        }
        else {
            txtPhone.setText(LocalStoreSingleton.getInstance().getMobilePhone());
        }
        // Both this method's load of the screen and the "me" button run it. Each call clears the
        // address and resets the content to the Intent's Content, which discards anything the user
        // has typed there.
        txtAddress.setText("");
        txtContent.setText(Content);
    }

    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        // Only the first pending photo's file name goes into the record, or "" when none is
        // pending. For example, with two pending photos only the first name is sent.
        String PhotoName = pe.size()>0?pe.get(0).FileName:"";
        List<ServicesE> list = new ArrayList<ServicesE>();
        list.add(new ServicesE(LocalStoreSingleton.getInstance().getPrecinctID()//房产项目
                , txtPhone.getText().toString()//联系号码
                , txtAddress.getText().toString()//维修地址
                , txtContent.getText().toString()//报修内容
                , LocalStoreSingleton.getInstance().getUserId()//报修人Id
                , LocalStoreSingleton.getInstance().getUserName() //报修人姓名
                , PhotoName//报修图片
        ));
        return list;
    }

    @Override
    public BaseResponseData Upload_Do(List pArr) {
        // Relies on Upload_GetList having produced ServicesE items. The request runs synchronously
        // and its response is returned to the caller as-is.
        BaseRequestBean requestBean = bllOn.reCheck_Save((List<ServicesE>) pArr);
        return mHttpTask.doSyncRequest(requestBean);
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List pArr, int FileKind, ReturnCodeE rc) {
        // Ignores its arguments, so the files uploaded are exactly the records found when submit
        // was tapped.
        return pe;
    }

    @Override
    public ReturnCodeE Upload_CallBack(List pArr, long newID) {
        // The new ID goes out under BusinessID, the same key EquipInspectEquipRepair reads from
        // its result.
        Intent intent = new Intent();
        intent.putExtra("BusinessID", newID);
        setResult(Activity.RESULT_OK, intent);
        return super.Upload_CallBack(pArr);
    }

    @Override
    public void onUpload_Succ(String msg) {
        // Closing the screen here is what delivers the result set in Upload_CallBack to the
        // caller.
        toastShow(msg,500);
        dialogDismiss();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker is expected to answer with result code 1, not RESULT_OK (-1). Any other code
        // leaves the field unchanged.
        if (resultCode == 1) {
            switch (requestCode) {
                case WIN_MODEL_SELECT_Project: { // 选择房产项目小区
                    // Shows the precinct name from LocalStoreSingleton rather than reading it from
                    // the returned Intent. Clearing focus afterwards keeps the auto-complete field
                    // from staying active.
                    txtHouseName.setText(LocalStoreSingleton.getInstance().getPrecinctName());
                    if (txtHouseName.hasFocus()) {
                        txtHouseName.clearFocus();
                    }
                }
                break;
            }
        }
    }
}
