/*
 * Shows how many contacts are on the device and in the cloud, and backs them up or restores them
 * in pages of downUpSize records. Each resume reads the device contacts through B_Contact_Local
 * and asks the server for the cloud count, which onHttpSuccess writes to the screen. The upload
 * and download buttons start batched transfers on mHttpUpload. The Upload_ and Down_ overrides
 * supply the lists, requests and local storage for those transfers, sharing lstContact, cloudCount
 * and rc.
 */
package com.brirador.wygljava.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.agent.data.bean.contact.B_Contact;
import com.brirador.wygljava.agent.data.bean.contact.B_Contact_Local;
import com.brirador.wygljava.agent.data.entity.common.ContactE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 通讯录备份
 */
public class ContactBackupActivity extends BaseActivityUpload {

    private TextView txvTopTitle;
    private TextView txvContactCloudCount;
    private TextView txvContactDeviceCount;
    private ImageView imvContactUpload;
    private ImageView imvContactDownload;
    private LinearLayout lnlTopBack;
    private LinearLayout lnlNoPermission;
    private LinearLayout lnlNoPermission2;
    private Button btnSure;
    private Button btnSure2;

    private B_Contact_Local bllOff;//联系人的离线Bll
    private B_Contact bllOn;//联系人的在线Bll
    /**
     * Only onHttpSuccess sets this, and only for response codes -999 and 0000; any other code
     * leaves the previous Code and Summary in place, and Down_Save hands this same object back.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Loaded in initData and reloaded in onDown_Succ; Upload_GetList stamps and returns it, and
     * Down_Save removes entries from it as cloud records are matched.
     */
    private List<ContactE> lstContact; //联系人列表
    private int deviceCount; //设备上联系人总数
    private int cloudCount; //云端上联系人总数

    /**
     * Page size for both directions, e.g. 23 cloud contacts are fetched as pages 0, 1 and 2
     * holding 10, 10 and 3 records.
     */
    private int downUpSize = 10;  //上传和下载的分包固定写为10条

    private AlphaAnimation anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_contact_backup);
        bllOff = new B_Contact_Local(this);
        bllOn = new B_Contact();
        initView();
        showLoadingMessage();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvContactCloudCount = (TextView) findViewById(R.id.txvContactCloudCount);
        txvContactDeviceCount = (TextView) findViewById(R.id.txvContactDeviceCount);
        imvContactUpload = (ImageView) findViewById(R.id.imvContactUpload);
        imvContactDownload = (ImageView) findViewById(R.id.imvContactDownload);
        lnlNoPermission = (LinearLayout) findViewById(R.id.lnlNoPermission);
        lnlNoPermission2 = (LinearLayout) findViewById(R.id.lnlNoPermission2);
        btnSure = (Button) findViewById(R.id.btnSure);
        btnSure2 = (Button) findViewById(R.id.btnSure2);

        txvTopTitle.setText("通讯录备份");

        // Fades from fully opaque to transparent over 300 ms; both notice panels share this one
        // animation, and its listener hides both when it ends.
        anim = new AlphaAnimation(1, 0);
        anim.setDuration(300);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A device count of zero shows the lnlNoPermission panel; any positive count hides it.
        deviceCount = bllOff.getContactCount();
        if (deviceCount > 0) {
            lnlNoPermission.setVisibility(View.GONE);
        } else {
            lnlNoPermission.setVisibility(View.VISIBLE);
        }
        txvContactDeviceCount.setText(deviceCount + "");
        lstContact = bllOff.getContactInfo();
        // The cloud count arrives later in onHttpSuccess, so the cloud label keeps its old text
        // until then.
        runRunnable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen re-reads device contacts and
        // re-requests the cloud count; the listeners below are replaced each time.
        initData();

        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imvContactUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传按钮
                if (deviceCount <= 0) {
                    toastShow("您没有联系人", Toast.LENGTH_SHORT);
                    return;
                }
                mHttpUpload.runRunnableUpload("正在备份通讯录", downUpSize, 0);
            }
        });
        imvContactDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载按钮
                mHttpUpload.runRunnableDownload("正在获取数据", downUpSize);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnlNoPermission.startAnimation(anim);
            }
        });
        btnSure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnlNoPermission2.startAnimation(anim);
            }
        });
        // A single listener serves both panels, so whichever panel was faded out, both end up
        // GONE.
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                lnlNoPermission.setVisibility(View.GONE);
                lnlNoPermission2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 请求云端联系人总数
     */
    private void runRunnable() {
        // A fresh B_Contact acts as the request handler and its count query as the payload;
        // onHttpSuccess reads the answer from the RowCounts field of the first record in its 9102
        // branch.
        BaseRequestBean successBean = new BaseRequestBean<>();
        B_Contact bll = new B_Contact();
        successBean.t = bll;
        successBean.Data = bll.getContactCount();
        mHttpTask.doRequest(successBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String requestCode) {
        super.onHttpSuccess(response, requestCode);
        JSONObject job;
        List record;

        // "-999" maps to Code -999, which toasts the message and stops; "0000" maps to Code 1,
        // which goes on to read the record.
        if (response.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = response.NWErrMsg;
        } else if (response.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = response.NWErrMsg;
        }

        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }

        if (requestCode.equals("9102")) {
            record = response.Record;
            if (record != null) {
                job = (JSONObject) record.get(0);
                cloudCount = job.getInteger("RowCounts");
                txvContactCloudCount.setText(cloudCount + "");
            }
        }
    }

    /**
     * 上传手机上的全部联系人
     */
    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        // One UUID is drawn per upload and shared by every contact, so all records of one backup
        // carry the same GUID along with the current user ID and time. The stamped list itself is
        // returned, so the changes stay in lstContact.
        UUID uuid = UUID.randomUUID();
        for (ContactE contact : lstContact) {
            contact.GUID = uuid.toString();
            contact.BackUpUserID = LocalStoreSingleton.getInstance().getUserId();
            contact.BackUpDate = DataUtils.getNowToFormatLong();
        }
        return lstContact;
    }

    /**
     * 上传一批联系人
     */
    @Override
    public BaseResponseData Upload_Do(List list) {
        // doSyncRequest returns the response directly instead of reporting it through
        // onHttpSuccess.
        BaseRequestBean successBean = bllOn.contactUpload(list);
        return mHttpTask.doSyncRequest(successBean);
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List list, int callIndex, ReturnCodeE rc) {
        // Contacts carry no files, so no photo list is produced for any batch.
        return new ArrayList<>();
    }

    @Override
    public ReturnCodeE Upload_CallBack(List list) {
        return new ReturnCodeE();
    }

    @Override
    public void onUpload_Succ(String summary) {
        // Re-requests the cloud count so the label reflects the backup just sent.
        runRunnable();
        toastShow(summary, 500);
        dialogDismiss();
    }

    /**
     * 获取云端联系人总数，拆分多次进行下载
     */
    @Override
    public List<JSONObject> Down_GetIDList(ReturnCodeE rc) {
        JSONObject job;

        // Repeats the count query synchronously. cloudCount is reset to 0 first, so a failed query
        // leaves an empty ID list and rc carries -9010 with the server message.
        BaseRequestBean successBean = new BaseRequestBean<>();
        B_Contact bll = new B_Contact();
        successBean.t = bll;
        successBean.Data = bll.getContactCount();
        BaseResponseData response = mHttpTask.doSyncRequest(successBean);
        cloudCount = 0;
        if (!response.isSuccess()) {
            rc.Code = -9010;
            rc.Summary = response.NWErrMsg;
        } else {
            job = (JSONObject) response.Record.get(0);
            cloudCount = job.getInteger("RowCounts");
            // The label change is posted through mHandler rather than set directly from this
            // method.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    txvContactCloudCount.setText(cloudCount + "");
                }
            });
        }
        List<JSONObject> list = new ArrayList<>();

        // Builds one placeholder per cloud contact tagged with its page, e.g. with cloudCount 23,
        // i = 0–9 give page 0, 10–19 page 1 and 20–22 page 2.
        for (int i = 0; i < cloudCount; i++) {
            job = new JSONObject();
            job.put("PageIndex", i / downUpSize);
            list.add(job);
        }
        return list;
    }

    @Override
    public List<JSONObject> Down_GetList(List<JSONObject> IDList, ReturnCodeE rc) {
        // Only the first entry's page is read, so the batch handed in must consist of entries from
        // a single page; a batch of entries 10–19 requests page 1 with size 10.
        int pageIndex = IDList.get(0).getInteger("PageIndex");

        BaseRequestBean successBean = new BaseRequestBean<>();
        B_Contact bll = new B_Contact();
        successBean.t = bll;
        successBean.Data = bll.contactDownload(downUpSize, pageIndex);
        BaseResponseData response = mHttpTask.doSyncRequest(successBean);
        // On failure rc records -9010, but the response's Record is still returned as the batch.
        if (!response.isSuccess()) {
            rc.Code = -9010;
            rc.Summary = response.NWErrMsg;
        }
        return response.Record;
    }

    /**
     * 保存在手机上
     */
    @Override
    public ReturnCodeE Down_Save(List<JSONObject> list) {
        ContactE contact;
        ContactE contact2;

        // list.toString() serialises the JSONObjects as a JSON array, which fastjson parses back
        // into ContactE objects.
        List<ContactE> tempList = JSON.parseArray(list.toString(), ContactE.class);
        for (int i = 0; i < tempList.size(); i++) {
            contact = tempList.get(i);
            // Each cloud record is checked against the current lstContact; a returned match is
            // removed, so later records in this and later batches are compared without it.
            contact2 = bllOff.saveContact(lstContact, contact);
            if (contact2 != null) {
                lstContact.remove(contact2);
            }
        }
        // Returns the shared rc field, whose state comes from the last onHttpSuccess, not from the
        // saves above.
        return rc;
    }

    @Override
    public void onDown_Succ(String summary) {
        // Re-reads the device contacts after the restore so lstContact and the device count
        // include the saved records.
        lstContact = bllOff.getContactInfo();
        deviceCount = bllOff.getContactCount();
        txvContactDeviceCount.setText(deviceCount + "");
        // If the cloud has contacts but the device still reads zero, the second notice panel is
        // shown instead of the success toast.
        if (cloudCount > 0 && deviceCount <= 0)
            lnlNoPermission2.setVisibility(View.VISIBLE);
        else {
            toastShow(summary, 500);
        }
        dialogDismiss();
    }

}
