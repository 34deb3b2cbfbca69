/*
 * Collects a new repair request. The form is prefilled from the logged-in user's stored profile
 * and from intent extras (site, content, photo paths and a local ClientID). Tapping the project
 * field opens a precinct picker, and tapping a photo opens a viewer. On submit the code checks
 * that a precinct is chosen and that name, phone and content are filled, loads this record's
 * not-yet-uploaded photo rows into pe, and starts the inherited upload. The Upload_ overrides
 * supply one ServicesE built from the form, send it through reCheck_Save, hand over pe as the file
 * list, and put the returned BusinessID into the activity result.
 */
package com.brirador.wygljava.activity.equipBuild;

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
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;

import java.util.ArrayList;
import java.util.List;

public class EquipBuildInspectEquipRepairEdit extends BaseActivityUpload{

    private B_InspectTask bllOn;
    private B_Photo_Sql bllFile;
    /**
     * Pending photo rows loaded by the submit handler; Upload_GetList calls pe.size() and
     * Upload_GetFileList returns pe, so it has to be loaded before either runs.
     */
    private List<PhotoE> pe;

    private TextView txvTopTitle, txvTopOp;
    private LinearLayout lnlTopBack;
    private LinearLayout llDate;// 日期
    private Button btnMe;
    private AutoCompleteTextView txtHouseName;// 项目名称
    private AutoCompleteTextView txtName;// 委托人
    private AutoCompleteTextView txtPhone;// 联系电话
    private AutoCompleteTextView txtAddress;// 联系地址
    private EditText txtContent;// 维修内容
    private GridView gvPhotos;// 照片

    /**
     * Request code for the precinct picker, matched in onActivityResult.
     */
    private final int WIN_MODEL_SELECT_Project = 291;
    /**
     * Request code passed when opening the photo viewer.
     */
    int EDIT_PICTURE = 2;// 编辑照片

    private GridImageAdapter adp;// 照片

    private String PhotoPath;// 照片
    private ArrayList<String> PhotoPaths = new ArrayList<String>();
    /**
     * Local record ID from the ClientID extra, 0 if absent; pending photos are matched on it
     * through ClientTableID.
     */
    long ClientID;

    private String Site;
    private String Content;
    /**
     * Photo kind used both in the pending-photo query and as the file kind argument when the
     * upload starts.
     */
    int FILE_KIND = 1001;
    private ReturnCodeE rc = new ReturnCodeE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_build_inspect_equip_repair_edit);
        bllOn = new B_InspectTask();
        bllFile = new B_Photo_Sql(this);
        initView();// 绑定控件
        initData();// 绑定控件数据
    }

    private void initView() {
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvTopOp = (TextView) findViewById(R.id.txvTopOp);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        llDate = (LinearLayout) findViewById(R.id.llDate);
        llDate.setVisibility(View.GONE);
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
        // Listeners are attached on every resume; each call replaces the previous listener on the
        // same view.
        super.onResume();
        // 返回
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 本人
        btnMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMeInfo();
            }
        });


        // 点击项目名称，跳转选择小区
        txtHouseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EquipBuildInspectEquipRepairEdit.this,
                        SettingPrecinctActivity.class);
                startActivityForResult(i, WIN_MODEL_SELECT_Project);
            }
        });


        // 点击照片，跳转查看照片
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long id) {

                // The viewer receives the file name through a static setter rather than an intent
                // extra; the clicked position indexes the adapter's file list.
                PhotoShowViewActivity.setPaperSource(adp.getFileNames().get(
                        position));
                Intent Photo_View = new Intent(EquipBuildInspectEquipRepairEdit.this,
                        PhotoShowViewActivity.class);
                startActivityForResult(Photo_View, EDIT_PICTURE);
            }
        });

        txvTopOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure; the precinct check reads the
                // stored precinct ID, not txtHouseName, so a typed name alone does not pass, and
                // the address is never required.
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    toastShow("请选择房产项目!", Toast.LENGTH_SHORT);
                    return;
                }
                if (txtName.getText().toString().isEmpty()) {
                    toastShow("请输入委托人姓名!", Toast.LENGTH_SHORT);
                    return;
                }
                if (txtPhone.getText().toString().isEmpty()) {
                    toastShow("请输入联系号码!", Toast.LENGTH_SHORT);
                    return;
                }
                if (txtContent.getText().toString().isEmpty()) {
                    toastShow("请输入维修内容!", Toast.LENGTH_SHORT);
                    return;
                }

                //文件上传
                pe = bllFile.GetByQuery(" and ClientTableID in("
                        + ClientID + ") and FileKind in("
                        + FILE_KIND + ") and IsUpload=0 ", rc);
                // The query just above selects this record's pending photos; with ClientID 57 the
                // filter reads " and ClientTableID in(57) and FileKind in(1001) and IsUpload=0 ".
                // The upload then starts with a progress message and the arguments 1 and
                // FILE_KIND.
                mHttpUpload.runRunnableUpload("正在上传新增保修", 1, FILE_KIND);

            }
        });
    }

    private void initData() {
        txvTopTitle.setText("新增报修");
        txvTopOp.setText("提交");

        Intent intent = getIntent();
        // Absent extras leave these null; a null Content is later passed to txtContent by
        // setMeInfo and shows as an empty field.
        Site = intent.getStringExtra("Site");
        Content = intent.getStringExtra("Content");
        PhotoPath = intent.getStringExtra("PhotoPath");
        PhotoPaths = intent.getStringArrayListExtra("PhotoPaths");
        ClientID = intent.getLongExtra("ClientID", 0);

        setMeInfo();

        // The grid gets an adapter only when PhotoPath is non-empty; a non-empty PhotoPaths then
        // replaces it, so two entries there give two cells and PhotoPath itself is not added.
        if (PhotoPath != null && !PhotoPath.isEmpty()) {
            adp = new GridImageAdapter(EquipBuildInspectEquipRepairEdit.this,
                    new ArrayList<String>(), 80, 80);// 照片
            if (PhotoPaths != null && PhotoPaths.size() > 0){
                for(String Url : PhotoPaths){
                    adp.addOneItem(Url);
                }
            }
            else{
                adp.addOneItem(PhotoPath);
            }
            gvPhotos.setAdapter(adp);
        }
    }

    /**
     * Fills the form from the stored login profile; it runs at startup and from the me button, so
     * pressing that button also clears the address and resets the content to the Content extra,
     * discarding edits.
     */
    private void setMeInfo(){
        //设置当前登录人的小区
        if (LocalStoreSingleton.getInstance().getPrecinctID() > 0) {
            txtHouseName.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        } else {
            txtHouseName.setText("");
        }

        txtName.setText(LocalStoreSingleton.getInstance().getUserName());

        // A stored phone equal to the "not set" placeholder text is shown as an empty field, so
        // the phone check on submit fails until a number is typed.
        if (LocalStoreSingleton.getInstance().getMobilePhone().equals("未设置手机账号")) {
            txtPhone.setText("");
        } else {
            txtPhone.setText(LocalStoreSingleton.getInstance().getMobilePhone());
        }
        txtAddress.setText("");

        txtContent.setText(Content);
    }

    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        String Url = "";
        if (pe.size() > 0) {
            Url = pe.get(0).FileName;
        }

        List<ServicesE> items = new ArrayList<ServicesE>();
        items.add(new ServicesE(LocalStoreSingleton.getInstance()
                .getPrecinctID(), txtPhone.getText().toString(), txtAddress
                .getText().toString(), txtContent.getText().toString(),
                LocalStoreSingleton.getInstance().getUserId(),
                LocalStoreSingleton.getInstance().getUserName(), Url));

        return items;
    }

    @Override
    public BaseResponseData Upload_Do(List items) {
        // Wraps the items in a save request and sends it synchronously, returning the server
        // response.
        BaseRequestBean request = bllOn.reCheck_Save(items);
        return mHttpTask.doSyncRequest(request);
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List items, int FileKind,
                                           ReturnCodeE rc) {
        // Returns the photos loaded at submit time; the items and FileKind arguments are not used.
        return pe;
    }

    @Override
    public ReturnCodeE Upload_CallBack(List items, long BusinessID){

        // BusinessID is placed in the result before delegating to the base callback, so the caller
        // receives it when this screen finishes.
        Intent intent = new Intent();
        intent.putExtra("BusinessID", BusinessID);
        setResult(RESULT_OK, intent);

        return super.Upload_CallBack(items);
    }

    /**
     * 上传执行完成 成功，将执行本方法
     *
     * @param succMsg
     */
    @Override
    public void onUpload_Succ(String succMsg) {
        // Closes the progress dialog and then the screen; any result set earlier, such as in
        // Upload_CallBack, goes back to the caller.
        toastShow(succMsg, 500);
        dialogDismiss();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 is acted on; any other code, including RESULT_OK (-1), leaves the
        // project field unchanged.
        if (resultCode == 1) {

            switch (requestCode) {
                // 接收选择的项目
                case WIN_MODEL_SELECT_Project: {
                    // The picker's choice is read back from LocalStoreSingleton, not from the
                    // returned intent.
                    txtHouseName.setText(LocalStoreSingleton.getInstance().getPrecinctName());

                    // 如果当前autoCompleteTextView有焦点
                    if (txtHouseName.hasFocus()) {
                        // 清除当前焦点，不然点击autoCompleteTextView也不会弹出下拉框
                        txtHouseName.clearFocus();
                    }
                    break;
                }
            }
        }
    }


}
