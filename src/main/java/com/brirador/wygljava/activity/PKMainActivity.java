/*
 * Runs the app's main screen: a ViewPager of four fragment pages kept in step with a bottom
 * RadioGroup, plus the launcher that turns a tapped work menu or a scanned QR code into the
 * matching screen. On creation it restyles the tabs by package and app setting, and starts
 * background requests for the push setting, the H5 URL and the face-SDK token. On each resume it
 * asks the server for version and server time, and all replies come back through
 * onHttpSuccess/onHttpFailure keyed by module code. Screens that need a chosen precinct first open
 * SettingPrecinctActivity for a result, and onActivityResult reopens the waiting screen by request
 * code. A static instance field exposes the live activity to other classes.
 */
package com.brirador.wygljava.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.FileProvider7;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.arrears.ArrearsActivity;
import com.brirador.wygljava.activity.assetsCheck.AssetsCheckActivity;
import com.brirador.wygljava.activity.assetsCheck.AssetsScanResultActivity;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseMainActivity;
import com.brirador.wygljava.activity.audit.AuditMainActivity;
import com.brirador.wygljava.activity.charge.ChargeMainActivity;
import com.brirador.wygljava.activity.charge.ChargeWebViewActivity;
import com.brirador.wygljava.activity.dailyReport.dailyReportActivity;
import com.brirador.wygljava.activity.emptyHouseInspect.EmptyHouseInspectActivity;
import com.brirador.wygljava.activity.equip.EquipInfo;
import com.brirador.wygljava.activity.equip.EquipInspectDesk;
import com.brirador.wygljava.activity.equip.EquipMaintainPlanList;
import com.brirador.wygljava.activity.equip.EquipMaintainRecheckList;
import com.brirador.wygljava.activity.equipBuild.EquipBuildInfo;
import com.brirador.wygljava.activity.equipBuild.EquipBuildInspectDesk;
import com.brirador.wygljava.activity.equipBuild.EquipBuildMaintainPlanList;
import com.brirador.wygljava.activity.equipBuild.EquipBuildMaintainRecheckList;
import com.brirador.wygljava.activity.familyRelationsReport.FamilyReportListActivity;
import com.brirador.wygljava.activity.fitmentInspect.FitmentInspectActivity;
import com.brirador.wygljava.activity.hospital.LCHospitalAuthenticationActivity;
import com.brirador.wygljava.activity.importantInfoReport.ImportantInfoListActivity;
import com.brirador.wygljava.activity.maintain.MaintainListActivity;
import com.brirador.wygljava.activity.maintenanceVisaSheet.MaintenanceVisaSheetMainActivity;
import com.brirador.wygljava.activity.matter.MatterFlowTodo;
import com.brirador.wygljava.activity.matter.MatterTodo;
import com.brirador.wygljava.activity.meterRead.MeterReadActivity;
import com.brirador.wygljava.activity.meterRead.ProjectMeterReadActivity;
import com.brirador.wygljava.activity.my.RFIDSettingActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.activity.my.UserLoignMenuActivity;
import com.brirador.wygljava.activity.outManagement.OutManagementListActivity;
import com.brirador.wygljava.activity.parkingInspect.ParkingInspectActivity;
import com.brirador.wygljava.activity.quality.HXQualityCheckActivity;
import com.brirador.wygljava.activity.quality.HXQualityMainActivity;
import com.brirador.wygljava.activity.quality.QualityItems;
import com.brirador.wygljava.activity.quality.QualityMainActivity;
import com.brirador.wygljava.activity.qualityReCheck.QualityReCheckList;
import com.brirador.wygljava.activity.qualityRecord.QualityRecordMainNewActivity;
import com.brirador.wygljava.activity.service.ServiceList;
import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.activity.task.HXTaskAddAndModifyActivity;
import com.brirador.wygljava.activity.task.HXTaskDesk;
import com.brirador.wygljava.activity.trace.TracingActivity;
import com.brirador.wygljava.activity.undertake.UndertakeInspectionActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseMainActivity;
import com.brirador.wygljava.activity.work.OwnerQueryActivity;
import com.brirador.wygljava.activity.yazhushou.YazhushouLoginActivity;
import com.brirador.wygljava.activity.yazhushou.YazhushouQrCodeActivity;
import com.brirador.wygljava.adapter.MainActivityOfStateAdapter;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.bean.my.BVersionInfo;
import com.brirador.wygljava.agent.data.bean.system.B_GetUpdateInfo;
import com.brirador.wygljava.agent.data.bean.work.BWorkInfo;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FineReportHelper;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.helper.YaZhuShouHelper;
import com.brirador.wygljava.agent.util.BaiduFaceUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.agent.util.trace.TraceOperateUtil;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.house.CheckHouseMenuActivity;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.mvpmodule.bleOpenDoor.BleDoorListActivity;
import com.brirador.wygljava.mvpmodule.houseReview.HouseReviewActivity;
import com.brirador.wygljava.mvpmodule.houseVisit.HouseVisitActivity;
import com.brirador.wygljava.order.WOOrderListActivity;
import com.brirador.wygljava.views.basic_views.SpecialMessageDialog;
import com.brirador.wygljava.views.basic_views.WebViewActivity;
import com.brirador.wygljava.weex.Weex;
import com.xkw.saoma.MipcaActivityCapture;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


/**
 * Implements both the RadioGroup and ViewPager listeners so that each control can drive the other;
 * see onCheckedChanged and onPageSelected.
 */
public class PKMainActivity extends BaseActionBarActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{

    private final String TAG = "PKMainActivity";

    /**
     * Request code for the QR scanner; its RESULT_OK reply is routed to gotoCheck in
     * onActivityResult.
     */
    private final int MATTER_QRCODE_SCAN = 10;
    private MainActivityOfStateAdapter adapter;
    private ViewPager viewPager;
    private RadioGroup mRadioGroup;
    private ClipboardManager clipboardManager;
    private AlertDialog.Builder conflictBuilder;
    /**
     * Created in initView and run again through execute() on every onResume.
     */
    private SpecialMessageDialog specialMessageDialog;

    /**
     * Scanned IDs parked here by gotoCheck for gotoQuality (aidInt) and
     * gotoEquip/gotoEquipBuild/gotoAssets (aidLong), which read these fields instead of taking
     * parameters.
     */
    private int aidInt;
    private long aidLong;
    /**
     * Request codes for SettingPrecinctActivity launches; onActivityResult maps each back to the
     * screen that was waiting for a precinct. Values must stay distinct from each other and from
     * MATTER_QRCODE_SCAN (10), because the result is dispatched by code alone.
     */
    private static final int ACTIVITY_FITMENT_INSPECT = 101;
    private static final int ACTIVITY_EMPTY_HOUSE_INSPECT = 102;
    private static final int ACTIVITY_METER_READ = 103;
    private static final int ACTIVITY_METER_READ_2 = 1031;
    private static final int ACTIVITY_PARKING_INSPECT = 104;
    private static final int ACTIVITY_QUALITY = 105;
    private static final int ACTIVITY_QUALITY_HX = 1051;
    private static final int ACTIVITY_CHARGE_MAIN = 106;
    private static final int ACTIVITY_OWNER_QUERY = 107;
    private static final int EQUIP_QUERY = 108;
    private static final int ACTIVITY_SERVICDE = 109;
    private static final int ACTIVITY_ARREARS = 110;
    private static final int ACTIVITY_ASSETSWAREHOUSE = 111;
    private static final int ACTIVITY_HOUSE_VISIT = 112;
    private static final int ACTIVITY_BUILD_QUERY = 113;
    private static final int ACTIVITY_HOUSE_REVIEW = 114;
    private static final int ACTIVITY_BLE_OPEN_DOOR = 115 ;
    private static final int ACTIVITY_CHARGE_WEBVIEW = 120;
    private static final int MAINTENANCEVISASHEET= 121;
    /**
     * Time-mismatch dialog, kept so a repeat check can replace it and a later in-range check can
     * dismiss it.
     */
    private AlertDialog adTimeError;
    /**
     * Charge page path remembered from the menu in gotoWorkDetail case 15 while the precinct
     * picker is open, so onActivityResult can rebuild the URL; left empty, the picker result is
     * treated as a parameter error.
     */
    private String JLCXURL = "";
    /**
     * Download client and the handle of the running APK download; the handle lets the re-download
     * button cancel the transfer before starting another.
     */
    private HttpUtils http;
    private HttpHandler httphandler;
    /**
     * H5 address filled from the module "2552" reply for the LvCheng package; gotoWorkDetail case
     * 55 opens it, so it stays empty until that reply arrives.
     */
    private String LvTuURL = "";
    /**
     * Progress dialog of the current download; onLoading rewrites its message, so it must be the
     * dialog created in download's onStart.
     */
    private AlertDialog adDownLoad;
    /**
     * Builder for the scan-result dialog, created on first use and given a new message on each
     * call.
     */
    private AlertDialog.Builder builderClipboard;
    private AlertDialog.Builder adbDownLoad;
    /**
     * Last version info from the module "4010" reply; the re-download button restarts the download
     * with it.
     */
    private BVersionInfo vInfo;
    /**
     * Callbacks into the fourth and first pages, captured in onAttachFragment and fired when those
     * tabs are selected.
     */
    private OnMainListener mainListener;
    private OnMainListener mainListener0;
    /**
     * Package flags read in initData: isPeiHu swaps the tab labels, isLvCheng triggers the H5 URL
     * request.
     */
    private boolean isPeiHu;
    private boolean isLvCheng;
    /**
     * Repair type of the last startRepair call, replayed when the precinct picker returns under
     * ACTIVITY_SERVICDE.
     */
    private int mRepairType;
    /**
     * Entry to add a task and its placeholder, shown only when the stored start-task flag is 1.
     */
    private LinearLayout lnlTakePhoto;
    private LinearLayout lnlPhotoEmpty;

    /**
     * Counts fragment attachments in n and treats the first as the first page and the fourth as
     * the last page. This relies on the pager attaching its pages once each in page order, which
     * the offscreen limit of 3 set in initView supports by keeping all four pages alive. A
     * fragment at either position that does not implement OnMainListener fails the cast and
     * surfaces as a ClassCastException.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        try {
            // Post-increment: the first attachment sees 0, the fourth sees 3, and attachments past
            // that change nothing.
            int index = n++;
            if (index == 0) {
                mainListener0 = (OnMainListener) fragment;
            } else if (index == 3) {
                mainListener = (OnMainListener) fragment;
            }
        } catch (Exception e) {
            throw new ClassCastException(toString() + " must implementOnMainListener");
        }

    }

    /**
     * Implemented by the fragments on the first and last tabs; onMainAction runs when their tab
     * becomes selected, whether by tap or, through onPageSelected, by swipe.
     */
    public interface OnMainListener{
        void onMainAction();
    }

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no main screen is
     * alive and callers must check for that.
     */
    private static PKMainActivity instance;

    public static PKMainActivity getInstance(){
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pk);

        // Published before initView and initData so anything they trigger can already reach the
        // activity through getInstance.
        instance = this;

        // Order matters: initData sets the visibility of lnlTakePhoto and lnlPhotoEmpty, which
        // initView looks up.
        initView();
        initData();
        initBugly();
    }

    /**
     * Builds a tag of the form "userId$userName$account$serverUrl", for example
     * "15$name$acct$<server>", and hands it to the crash helper.
     */
    private void initBugly() {
        StringBuffer sb = new StringBuffer()
                .append(LocalStoreSingleton.getInstance().getUserId())
                .append("$")
                .append(LocalStoreSingleton.getInstance().getUserName())
                .append("$")
                .append(LocalStoreSingleton.getInstance().getUserAccount())
                .append("$")
                .append(LocalStoreSingleton.getInstance().getServerUrl())
                ;

        try {
            // CrashHelper.getInstance().setUserId(tag) is called through reflection; invoke(null)
            // fits the static getInstance, and any failure, including the class not being found,
            // is only printed so startup goes on.
            Class crashHelperClass = Class.forName("com.brirador.crash.CrashHelper");
            Object crashHelperInstance = crashHelperClass.getDeclaredMethod("getInstance").invoke(null);
            crashHelperClass.getDeclaredMethod("setUserId", String.class).invoke(crashHelperInstance, sb.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up views, wires pager and bottom bar to this activity, and on the first login of the
     * MD package asks once about fingerprint and gesture login.
     */
    private void initView() {
        lnlTakePhoto = (LinearLayout) findViewById(R.id.lnlTakePhoto);
        lnlPhotoEmpty = (LinearLayout) findViewById(R.id.lnlPhotoEmpty);

        viewPager = (ViewPager) findViewById(R.id.content_frame_pager);

        FragmentManager fm = getSupportFragmentManager();
        adapter = new MainActivityOfStateAdapter(fm, PKMainActivity.this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // With four pages a limit of 3 keeps every page alive from any position, so fragments are
        // not destroyed and re-attached and the attachment count in onAttachFragment stays aligned
        // with page positions.
        viewPager.setOffscreenPageLimit(3);


        mRadioGroup = (RadioGroup) findViewById(R.id.bottombar);
        mRadioGroup.setOnCheckedChangeListener(this);


        specialMessageDialog = new SpecialMessageDialog(PKMainActivity.this);

        // Only for the MD package and only while the stored first-login flag is set.
        if(GlobalApplication.getInstance().isPackageMD(this) && LocalStoreSingleton.getInstance().getIsFirstLogin()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示")
                    .setMessage("是否需要开启指纹登录和手势登录功能")
                    .setPositiveButton("是",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Answering yes opens the login-method menu; answering no just closes
                            // the dialog.
                            Intent it =new Intent(PKMainActivity.this, UserLoignMenuActivity.class);
                            PKMainActivity.this.startActivity(it);
                        }
                    })
                    .setNegativeButton("否",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Cleared as soon as the dialog is shown, whatever the answer, so the prompt appears
            // at most once.
            LocalStoreSingleton.getInstance().storeIsFirstLogin(false);
        }

    }

    /**
     * Chooses the tab styling, starts the H5 URL request for LvCheng, replays the launch intent,
     * and sends the push setting and face-SDK auth requests.
     */
    private void initData() {

        isPeiHu = GlobalApplication.getInstance().isPackagePH(this);
        isLvCheng= GlobalApplication.getInstance().isPackageLvCheng(this);

        // A value of 1 shows the add-task entry; any other value hides it.
        if(LocalStoreSingleton.getInstance().getIsShowStartTask()==1){
            lnlTakePhoto.setVisibility(View.VISIBLE);
            lnlPhotoEmpty.setVisibility(View.VISIBLE);
        }else{
            lnlTakePhoto.setVisibility(View.GONE);
            lnlPhotoEmpty.setVisibility(View.GONE);
        }

        // The PeiHu package gets its own tab set regardless of app setting 25.
        if (isPeiHu) {
            initPeiHuView();
        } else {
            // App setting 25 picks the tab look: 0 and 1 give the 2017 look, 2 the 2018 look, and
            // any other value leaves the layout's default icons and labels.
            int appSettingByIndex = LocalStoreSingleton.getInstance().getAppSettingByIndex(25);
            switch (appSettingByIndex) {
                case 0:
                    initOld2017View();
                    break;
                case 1:
                    initOld2017View();
                    break;
                case 2:
                    initNew2018View();
                    break;
            }
        }
        if (isLvCheng) {
            runRunnableGetH5Url();
        }

        // The launch intent reaches the activity only through getIntent, so passing it here gives
        // a "conflict" extra on the first launch the same handling as one delivered later to
        // onNewIntent.
        onNewIntent(getIntent());

        setPushNotify();
        initFaceLib();
    }

    /**
     * Renames the first two tabs and sets old-style top icons on all four; the last two labels
     * come from the layout.
     */
    private void initOld2017View() {

        ((RadioButton) findViewById(lstRadioButton.get(0))).setText("要事");
        ((RadioButton) findViewById(lstRadioButton.get(1))).setText("工作");

        Drawable top1 = getResources().getDrawable(R.drawable.bottombar_tab_remind_selector_old);
        Drawable top2 = getResources().getDrawable(R.drawable.bottombar_tab_work_selector_old);
        Drawable top3 = getResources().getDrawable(R.drawable.bottombar_tab_colleague_selector_old);
        Drawable top4 = getResources().getDrawable(R.drawable.bottombar_tab_my_selector_old);

        ((RadioButton) findViewById(lstRadioButton.get(0))).setCompoundDrawablesWithIntrinsicBounds(null, top1, null, null);
        ((RadioButton) findViewById(lstRadioButton.get(1))).setCompoundDrawablesWithIntrinsicBounds(null, top2, null, null);
        ((RadioButton) findViewById(lstRadioButton.get(2))).setCompoundDrawablesWithIntrinsicBounds(null, top3, null, null);
        ((RadioButton) findViewById(lstRadioButton.get(3))).setCompoundDrawablesWithIntrinsicBounds(null, top4, null, null);


    }

    /**
     * Swaps only the icons; labels stay as the layout defines them.
     */
    private void initNew2018View() {


        ((RadioButton) findViewById(lstRadioButton.get(0))).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottombar_tab_remind_selector), null, null);
        ((RadioButton) findViewById(lstRadioButton.get(1))).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottombar_tab_work_selector), null, null);
        ((RadioButton) findViewById(lstRadioButton.get(2))).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottombar_tab_colleague_selector), null, null);
        ((RadioButton) findViewById(lstRadioButton.get(3))).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottombar_tab_my_selector), null, null);


    }

    /**
     * Relabels all four tabs for the PeiHu package and hides the add-task entry; lnlPhotoEmpty
     * keeps the visibility initData gave it.
     */
    private void initPeiHuView() {
        lnlTakePhoto.setVisibility(View.GONE);

        ((RadioButton) findViewById(lstRadioButton.get(0))).setText("订单");
        ((RadioButton) findViewById(lstRadioButton.get(1))).setText("统计");
        ((RadioButton) findViewById(lstRadioButton.get(2))).setText("护工");
        ((RadioButton) findViewById(lstRadioButton.get(3))).setText("我的");

        ((RadioButton) findViewById(lstRadioButton.get(0))).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottombar_tab_remind_selector), null, null);
        ((RadioButton) findViewById(lstRadioButton.get(1))).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottombar_tab_work_selector), null, null);
        ((RadioButton) findViewById(lstRadioButton.get(2))).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottombar_tab_colleague_selector), null, null);
        ((RadioButton) findViewById(lstRadioButton.get(3))).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottombar_tab_my_selector), null, null);

    }

    /**
     * Initializes the face SDK with a license ID and license file name, then requests an access
     * token. A reply with an "error" key only logs its error_description; otherwise access_token
     * goes into the static BaiduFaceUtils.token for later face calls. Transport failures are
     * ignored, so the token keeps its previous value.
     */
    private void initFaceLib() {
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID", "idl-license.face-android");
        BaiduFaceUtils.getInstance().getAuth(new BaiduFaceUtils.HttpCallBacklistener() {
            @Override
            public void onFaceHttpSuccess(Integer code, ResponseInfo<String> responseInfo) {
                JSONObject jsonObject = JSON.parseObject(responseInfo.result);
                if (jsonObject.containsKey("error")) {
                    LogUtils.d(jsonObject.getString("error_description"));
                } else {
                    BaiduFaceUtils.token = jsonObject.getString("access_token");
                }
            }

            @Override
            public void onFaceHttpFailure(Integer code, HttpException e, String s) {
            }
        });
    }

    /**
     * Asks the server for upgrade-log rows whose estimated update time is later than the server's
     * current time, newest first; onHttpSuccess reads such rows under module "100000" as
     * B_GetUpdateInfo and shows a reminder.
     */
    private void runRunnableGetUpdateInfo() {
        BaseRequestBean requestBean = new BaseRequestBean();
        B_GetUpdateInfo bTem = new B_GetUpdateInfo();
        requestBean.t = bTem;
        requestBean.Data = bTem.getUpdateInfo("select * from System_UpgradeLog where estimateUPDate>GETDATE() order by ID desc");
        mHttpTask.doRequest(requestBean, false);
    }

    /**
     * Runs each time the screen comes to the front: the update reminder request while its flag is
     * set, a silent version and time check, the special message dialog, and a reset of the
     * check-house mode flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared once the reminder dialog appears, after which this request stops
        // being sent.
        if (LocalStoreSingleton.IS_NEED_GETUPDATEINFO_TIP) {
            runRunnableGetUpdateInfo();
        }
        lnlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PKMainActivity.this, HXTaskAddAndModifyActivity.class);
                startActivity(intent);
            }
        });


        // No loading indicator; the module "4010" branch of onHttpSuccess handles the reply and
        // may show the time-error or update dialog.
        checkVersionandTime(mHttpTask, false);

        specialMessageDialog.execute();

        // Resets the stored check-house mode every time the main screen is shown.
        LocalManager.getInstance().storeCheckHouseModel(false);
    }



    /**
     * Public so other screens can run the same check through their own HttpTask; only replies
     * delivered to this activity's onHttpSuccess get the time and version handling below. With
     * isLoading true a loading message is shown first.
     */
    public void checkVersionandTime(HttpTask t, boolean isLoading) {
        if(isLoading)
            showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        BVersionInfo bTem = new BVersionInfo();
        requestBean.t = bTem;
        requestBean.Data = bTem.getReqData(PKMainActivity.this, LocalStoreSingleton.VersionKey);
        t.doRequest(requestBean, false);
    }

    /**
     * Sends the locally stored push-notification preference to the server once per onCreate.
     */
    private void setPushNotify() {
        BaseRequestBean requestBean = new BaseRequestBean();
        BMessageCenter bTem = new BMessageCenter();
        requestBean.t = bTem;
        requestBean.Data = bTem.setIsPushNotify(LocalStoreSingleton.getInstance().getIsPushNotify());
        mHttpTask.doRequest(requestBean, false);
    }

    private void runRunnableGetUnReadCount() {
        BaseRequestBean requestBean = new BaseRequestBean();
        BMessageCenter bTem = new BMessageCenter();
        requestBean.t = bTem;
        requestBean.Data = bTem.setMessageUnReadedCount();
        mHttpTask.doRequest(requestBean, false);
    }

    /**
     * Requests the H5 URL that the module "2552" reply stores into LvTuURL.
     */
    private void runRunnableGetH5Url() {
        BaseRequestBean requestBean = new BaseRequestBean();
        BWorkInfo bTem = new BWorkInfo();
        requestBean.t = bTem;
        requestBean.Data = bTem.getH5Url();
        mHttpTask.doRequest(requestBean);
    }

    /**
     * A true "conflict" extra shows the conflict dialog and stops trace operations through
     * TraceOperateUtil.exit; while isConflictDialogShow is true this is skipped. onHttpFailure
     * also calls this method directly with a synthetic intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
            TraceOperateUtil.getInstance(PKMainActivity.this).exit();
        }
    }

    private void showConflictDialog() {
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Maps the checked button to its page through its position in lstRadioButton and shows that
     * page; tabs 0 and 3 then notify their fragment. Because onPageSelected checks the button for
     * a swiped page, this also runs after swipes, so a swipe ends with the same listener call a
     * tap would give.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The position in lstRadioButton must match the adapter's page order.
        int index = lstRadioButton.indexOf(checkedId);

        viewPager.setCurrentItem(index);
        if (index == 3) {
            if (mainListener != null) {
                mainListener.onMainAction();
            }
        }

        if (mainListener0 != null && index == 0) {
            mainListener0.onMainAction();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Checking the button fires onCheckedChanged, which keeps the bar and the tab listeners in
     * step with swipes.
     */
    @Override
    public void onPageSelected(int position) {

        ((RadioButton) findViewById(lstRadioButton.get(position))).setChecked(true);

    }

    /**
     * Its order defines each tab's page index. As an instance field initializer it runs during
     * construction, before onCreate, so its use earlier in the class already sees the list.
     */
    private List<Integer> lstRadioButton = Arrays.asList(R.id.bottombtn_matter, R.id.bottombtn_work, R.id.bottombtn_colleague, R.id.bottombtn_my);

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        // Cleared before super.onDestroy so getInstance stops returning an activity that is being
        // torn down.
        instance = null;
        super.onDestroy();
    }

    /**
     * Attachment counter for onAttachFragment; since it is public, any outside write shifts which
     * fragments become listeners.
     */
    public int n = 0;
    private boolean isConflictDialogShow = false;
    /**
     * isDownLoading is true from the start of an APK download until it fails and is read by
     * onHttpFailure; isCheckVersion stays true until compareVersion first runs, so the update
     * dialog comes from at most one "4010" reply per activity, while the time check repeats on
     * every resume.
     */
    private boolean isDownLoading = false;
    private boolean isCheckVersion = true;

    @Override
    public void onHttpSuccess(BaseResponseData Data,String Module) {
        super.onHttpSuccess(Data, Module);
        if (Module.equals("4010")){
            vInfo = (BVersionInfo) Data.record;
            if(vInfo != null) {
                // With no server time the clock check is skipped and only the version comparison
                // runs.
                if(vInfo.ServerDatetime != null && !vInfo.ServerDatetime.equals("")){
                    Date serverTime = DataUtils.getDate(vInfo.ServerDatetime);
                    Date localTime = new Date();
                    // Absolute gap in milliseconds, then whole minutes by truncation: 4,230,000 ms
                    // is 70.5 minutes, becomes 70 and shows the dialog; 4,190,000 ms is 69.8,
                    // becomes 69 and passes.
                    long diff = Math.abs((serverTime.getTime() - localTime.getTime()));
                    diff = (int) (diff/60000.0 );
                    if(diff >= 70 || diff <= -70){
                        showTimeErrorDialog(PKMainActivity.this, vInfo.ServerDatetime);
                    }else{
                        // The clocks agree again, so an earlier time-error dialog is closed.
                        if(adTimeError != null){
                            adTimeError.dismiss();
                            adTimeError = null;
                        }
                        // The update prompt waits until the clocks are within range.
                        if(isCheckVersion)
                            compareVersion(PKMainActivity.this, vInfo,null);
                    }
                }else{
                    if(isCheckVersion)
                        compareVersion(PKMainActivity.this, vInfo,null);
                }
            }
        }
        if (Module.equals("100000")) {
            // Only the first record is read, which is the newest because of the ordering in
            // runRunnableGetUpdateInfo's query.
            List lst = Data.Record;
            if (lst != null && !lst.isEmpty()) {
                JSONObject jsonObject = (JSONObject) lst.get(0);
                final B_GetUpdateInfo updateInfo = JSONObject.parseObject(jsonObject.toString(), B_GetUpdateInfo.class);
                Log.d("OMG",updateInfo.estimateUPDate + " ----  " + updateInfo.RemindMessage);
                if (updateInfo.estimateUPDate != null) {
                    try {
                        // Parsed with the pattern yyyy/MM/dd HH:mm:ss; any other format ends in
                        // the printed ParseException and no dialog.
                        Date d = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(updateInfo.estimateUPDate);
                        // Only a future update time produces the reminder.
                        if (d.getTime() > Calendar.getInstance().getTime().getTime()) {
                            // The dialog and the flag change are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The server text uses "<br />" for line breaks, which become
                                    // newlines in the dialog.
                                    showCommitDialog("提示", updateInfo.RemindMessage.replace("<br />", "\n"), null, "确定", true, PKMainActivity.this);
                                    // Cleared so onResume stops requesting the reminder.
                                    LocalStoreSingleton.IS_NEED_GETUPDATEINFO_TIP = false;
                                }
                            });
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (Module.equals("2552")) {
            BWorkInfo workInfo = (BWorkInfo) Data.record;
            // An empty or missing value keeps the previous LvTuURL.
            if (workInfo != null && workInfo.Value != null && !workInfo.Value.equals("")) {
                LvTuURL  = workInfo.Value;
            }

        }
    }

    /**
     * A "-998" response code during an APK download is handled as a session conflict by
     * re-entering onNewIntent with a "conflict" extra; failures of the update reminder ("100000")
     * are dropped silently; everything else gets the base class handling. The "-998" test comes
     * first, so it wins even for module "100000".
     */
    @Override
    public void onHttpFailure(BaseResponseData Data,String Module) {
        if ( (Data != null && Data.NWRespCode != null && Data.NWRespCode.equals("-998")) && isDownLoading) {
            Intent intent = new Intent();
            intent.putExtra("conflict", true);
            onNewIntent(intent);
        }else if (Module.equals("100000")) {
            return;
        }else{
            super.onHttpFailure(Data,Module);
        }
    }

    /**
     * Returns compareVersionName(server, installed): a positive value means the server's version
     * is newer, and only then is callBack run and the update dialog shown. NeedForcedUpdate 1
     * leaves only the update button with back disabled; any other value adds a cancel button.
     * isCheckVersion is cleared first so later "4010" replies skip this.
     */
    public int compareVersion(Context mContext, final BVersionInfo versionInfo, Runnable callBack) {
        isCheckVersion = false;
        int diff = compareVersionName(versionInfo.VersionName, Utils.getVersion(this));
        if (diff > 0) {
            if(callBack != null){
                callBack.run();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("发现新版本，是否更新?");
            builder.setMessage(versionInfo.VersionFeature);
            if (versionInfo.NeedForcedUpdate == 1) {
                builder.setCancelable(false);
            } else {
                builder.setNegativeButton("取消", null);
            }

            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing update starts the APK download with this version info.
                    download(versionInfo, mContext);
                }

            });
            builder.show();
        }
        return diff;
    }

    /**
     * Compares dot-separated parts left to right, padding the shorter name with "0": "2.10"
     * against "2.9" compares 10 with 9 and is positive; "1.2" against "1.2.0" compares 0 with 0
     * and returns 0. A part that is not a whole number, such as "3b", falls back to string order,
     * so "3b" against "3a" is positive. The first unequal part decides and its sign is what
     * matters.
     */
    private static int compareVersionName(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Replaces any open time-error dialog with a non-cancelable one stating the server time and
     * the 70-minute limit; its only button opens the system date settings and clears adTimeError,
     * which an in-range check also clears.
     */
    private void showTimeErrorDialog(final Context mContext, String serverTime) {
        if(adTimeError != null){
            adTimeError.dismiss();
            adTimeError = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("错误提示");
        builder.setMessage("当前服务器时间为"+DataUtils.getDateTimeFormatLong(serverTime)+"与本地时间相差超过70分钟，请确保时差在70分钟之内");
        builder.setCancelable(false);
        builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent= new Intent("android.settings.DATE_SETTINGS");
                startActivity(intent);
                adTimeError = null;
            }
        });
        adTimeError = builder.show();
    }

    /**
     * Builds a dialog from optional parts, where a null text skips its element, and stores builder
     * and dialog in adbDownLoad/adDownLoad, replacing earlier ones; download progress writes into
     * whichever dialog was stored last.
     */
    private void showCommitDialog(String Title, String Message, String NegativeButtonText, String PositiveButtonText, boolean isCancelable, final Context mContext) {

        adbDownLoad = new AlertDialog.Builder(mContext);
        if (Title != null)
            adbDownLoad.setTitle(Title);
        if (Message != null)
            adbDownLoad.setMessage(Message);
        if (isCancelable)
            adbDownLoad.setCancelable(false);
        if (NegativeButtonText != null)
            adbDownLoad.setNegativeButton(NegativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancels the running transfer and starts over from vInfo, so this needs
                    // httphandler set by download.
                    httphandler.cancel();
                    download(vInfo, mContext);
                }
            });
        if (PositiveButtonText != null)
            adbDownLoad.setPositiveButton(PositiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });

        adDownLoad = adbDownLoad.show();
    }

    /**
     * Opens the quality items for the scanned point aidInt with today's date as PlanDate in
     * yyyy-MM-dd form.
     */
    private void gotoQuality(){
        String mCurrDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        mCurrDate = formatter.format(curDate);
        Intent intent = new Intent(PKMainActivity.this, QualityItems.class);
        intent.putExtra("PointID", aidInt);
        intent.putExtra("PlanDate", mCurrDate);
        startActivity(intent);
    }

    /**
     * Opens equipment details for the ID that gotoCheck placed in aidLong; gotoEquipBuild and
     * gotoAssets below work the same way for building equipment and assets.
     */
    private void gotoEquip(){

        Intent intent = new Intent();
        intent.setClass(PKMainActivity.this, EquipInfo.class);
        intent.putExtra("EquipID", aidLong);
        startActivity(intent);

    }

    private void gotoEquipBuild(){

        Intent intent = new Intent();
        intent.setClass(PKMainActivity.this, EquipBuildInfo.class);
        intent.putExtra("EquipID", aidLong);
        startActivity(intent);

    }

    private void gotoAssets(){

        Intent intent = new Intent();
        intent.setClass(PKMainActivity.this, AssetsScanResultActivity.class);
        intent.putExtra("ID", aidLong);
        startActivity(intent);

    }

    /**
     * Shows scans that match no known format as raw text with OK and copy buttons; the copy button
     * writes a plain-text clip labelled ydwg_qr through a ClipboardManager fetched on first use.
     * The builder is made once and reused, with only the message replaced on later calls.
     */
    private void qrCopyToClipboard(final String m){

        if(builderClipboard == null){
            builderClipboard = new AlertDialog.Builder(this);
            builderClipboard.setTitle("扫描结果");
            builderClipboard.setNegativeButton("确定",null);
            builderClipboard.setPositiveButton("复制", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(clipboardManager == null)
                        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("ydwg_qr", m);
                    clipboardManager.setPrimaryClip(clipData);
                }
            });
        }
        builderClipboard.setMessage(m);
        builderClipboard.show();
    }

    /**
     * Downloads the APK from an ID-based URL, or from FileUrl for the PH package, to a fixed file
     * under Constants.APK_SAVE. Callbacks show progress in a dialog, track isDownLoading, and on
     * success pass the file to installApK.
     */
    private void download(final BVersionInfo versionInfo,final Context mContext) {

        http = UploadTask.getHttpUtils();
        String url = MenuUtils.GetDownloadUrlByID(versionInfo.FileEncryptMaxID);
        if (GlobalApplication.getInstance().isPackagePH(this)) {
            url = versionInfo.FileUrl;
        }
        final String target = Constants.APK_SAVE + "/brirador.apk";
        httphandler = http.download(url, target, new RequestCallBack<File>(){
            @Override
            public void onStart() {
                Log.d(TAG, "DoAutoUpdateCheck onStart");
                // Shows the progress dialog with a re-download button; adDownLoad then refers to
                // it for onLoading.
                showCommitDialog("下载进度", "开始下载", "重新下载", null, true, mContext);
                isDownLoading = true;
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                DecimalFormat df = new DecimalFormat("0.0");
                // Percentage with one decimal: 512 of 2048 bytes gives 0.25 × 100, shown as
                // "25.0%".
                String value = "下载进度：" + (df.format((float) (current * 1.0 / total) * 100.0F)) + "%";
                adDownLoad.setMessage(value);
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e(TAG, "DoAutoUpdateCheck onFailure" + msg);
                toastShow("亲,下载失败啦。请稍候重试", Toast.LENGTH_SHORT);
                if (adDownLoad != null) {
                    adDownLoad.dismiss();
                }
                isDownLoading = false;
            }
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Installs from the same target path the download was written to, then closes the
                // progress dialog.
                installApK(target);
                if (adDownLoad != null) {
                    adDownLoad.dismiss();
                }
            }
        });

    }

    /**
     * Opens the downloaded file with ACTION_VIEW and the APK MIME type; FileProvider7 sets the
     * intent's data and type for the file.
     */
    private void installApK(String path) {
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileProvider7.setIntentDataAndType(PKMainActivity.this, intent, "application/vnd.android.package-archive", apkFile, true);
        startActivity(intent);
    }

    /**
     * Two switches: the first maps the menu ID string to a gotoType code, the second acts on the
     * code. IDs not listed keep -1 and go through getMenuE to a web menu, and any branch that
     * leaves menu non-null ends in the web launch at the bottom. A new native screen needs both an
     * ID case and a gotoType case; the codes are only labels and need no order.
     */
    public void gotoWorkDetail(WorkMenuE workMenu) {

        // Checked first because a switch on a null String throws a NullPointerException.
        if (workMenu == null || workMenu.MenuID == null) {
            return;
        }
        Intent intent = new Intent();
        // Map the menu ID to a navigation target; -1 falls back to a web menu.
        int gotoType = -1;
        switch (workMenu.MenuID) {

            case "7700A":
                gotoType = 28;
                break;

            case "7700B":
                gotoType = 29;
                break;

            case "7700C":
                gotoType = 33;
                break;

            case "7700D":
                gotoType = 43;
                break;

            case "7700E":
                gotoType = 54;
                break;

            case "7700F":
                gotoType = 15;
                break;
            case "7700H":
                gotoType = 34;
                break;
            case "7700ZF":
                gotoType = 39;
                break;
            case "7700ZG":
                gotoType = 40;
                break;
            case "7700ZI":
                gotoType = 41;
                break;
            case "7701":
                gotoType = 1;
                break;
            case "7702":
                gotoType = 2;
                break;

            case "7704C":
                gotoType = 44;
                break;
            case "7704E":
                gotoType = 55;
                break;

            case "7705":
                gotoType = 17;
                break;

            case "7705A":
                gotoType = 35;
                break;
            case "7705B":
                gotoType = 36;
                break;

            case "7706":
                gotoType = 27;
                break;

            case "7707":
                gotoType = 22;
                break;

            case "7708":
                gotoType = 56;
                break;
            case "7710":
                gotoType = 18;

                break;
            case "7710H":
                gotoType = 38;
                break;
            case "7710A":
                gotoType = 19;
                break;
            case "7710B":
                gotoType = 20;
                break;
            case "7710C":
                gotoType = 21;
                break;


            case "7711":
                gotoType = 12;
                break;
            case "7712":
                gotoType = 23;
                break;
            case "7715":
                gotoType = 24;
                break;
            case "7716":
                gotoType = 69;
                break;
            case "7717":
                gotoType = 70;
                break;
            case "7745":
                gotoType = 0;
                break;
            case "7746":
                gotoType = 31;
                break;
            case "7721":
                gotoType = 13;
                break;

            case "7721B":
                gotoType = 42;
                break;
            case "7722":
                gotoType = 26;
                break;
            case "7723":
                gotoType = 3;
                break;
            case "7723A":
                gotoType = 5;
                break;
            case "7724":
                gotoType = 25;
                break;
            case "7726":
                gotoType = 68;
                break;
            case "7726A":
                gotoType = 14;
                break;
            case "7726B":
                gotoType = 4;
                break;
            case "7726C":
                gotoType = 6;
                break;
            case "7727":
                gotoType = 9;
                break;
            case "7732":
                gotoType = 7;
                break;
            case "7733":
                gotoType = 16;
                break;
            case "7734":
                gotoType = 8;
                break;
            case "7735":
                gotoType = 10;
                break;

            case "7725":
                gotoType = 57;
                break;
            case "7750":
                gotoType = 11;
                break;

            case "7752":
                gotoType = 37;
                break;

            case "7750A":
                gotoType = 32;
                break;
            case "7748":
                gotoType = 71;
                break;
            case "7799A":
                gotoType = 30;
                break;

            case "7760A":
                gotoType = 45;
                break;

            case "7760B":
                gotoType = 46;
                break;
            case "7760C":
                gotoType = 47;
                break;
            case "7760D":
                gotoType = 48;
                break;
            case "7760E":
                gotoType = 49;
                break;
            case "7760F":
                gotoType = 50;
                break;
            case "7760G":
                gotoType = 51;
                break;
            case "7760H":
                gotoType = 52;
                break;
            case "7760J":
                gotoType = 53;
                break;

            case "7770" :
                gotoType = 58;
                break;
            case "7770A":
                gotoType = 59;
                break;
            case "7770B":
                gotoType = 60;
                break;
            case "7770C":
                gotoType = 61;
                break;
            case "7770D":
                gotoType = 62;
                break;
            case "7770E":
                gotoType = 63;
                break;
            case "7770F":
                gotoType = 64;
                break;
            case "7770G":
                gotoType = 65;
                break;
            case "7770H":
                gotoType = 66;
                break;
            case "7770I":
                gotoType = 67;
                break;
        }

        MenuE menu = null;
        // Many branches first test for a chosen precinct (getPrecinctID() <= 0 means none) and, if
        // none, open SettingPrecinctActivity for a result under a request code that
        // onActivityResult maps back to the same target.
        switch (gotoType) {
            case 0:
                intent.setClass(this, DataSyncActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(this, MatterFlowTodo.class);
                startActivity(intent);
                break;
            case 2:
                if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                    menu = MenuUtils.GetOAMenuUrl(2);
                } else {
                    intent.setClass(this, MatterTodo.class);
                    startActivity(intent);
                }
                break;
            case 3:
                intent.setClass(this, EquipMaintainPlanList.class);
                startActivity(intent);
                break;
            case 4:
                intent.setClass(this, EquipBuildMaintainPlanList.class);
                startActivity(intent);
                break;
            case 5:
                intent.setClass(this, EquipMaintainRecheckList.class);
                startActivity(intent);
                break;
            case 6:
                intent.setClass(this, EquipBuildMaintainRecheckList.class);
                startActivity(intent);
                break;
            case 7:
                // App setting 0 equal to 1 selects the HX quality screens, where the menu name
                // "matter_quality_check" opens the check screen; otherwise the standard quality
                // screen opens, which needs a precinct.
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(0) == 1) {
                    if (workMenu.MenuName.equals("matter_quality_check")) {
                        intent.setClass(this, HXQualityCheckActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(this, HXQualityMainActivity.class);
                        startActivity(intent);

                    }
                } else {
                    if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                        intent.setClass(this, SettingPrecinctActivity.class);
                        startActivityForResult(intent, ACTIVITY_QUALITY);
                    } else {
                        intent.setClass(this, QualityMainActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case 8:
                intent.setClass(this, QualityRecordMainNewActivity.class);
                startActivity(intent);
                break;
            case 9:
                intent.setClass(this, UndertakeInspectionActivity.class);
                startActivity(intent);
                break;
            case 10:
                intent.setClass(this, QualityReCheckList.class);
                startActivity(intent);
                break;
            case 11:
                intent.setClass(this, AssetsCheckActivity.class);
                startActivity(intent);
                break;
            case 12:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, MAINTENANCEVISASHEET);
                } else {
                    intent.setClass(this, MaintenanceVisaSheetMainActivity.class);
                    startActivity(intent);
                }
                break;
            case 13:
                if(LocalStoreSingleton.getInstance().getPrecinctID() <= 0){
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, EQUIP_QUERY);
                }else{
                    intent.setClass(this, EquipInspectDesk.class);
                    startActivity(intent);
                }
                break;
            case 14:
                intent.setClass(mContext,WOOrderListActivity.class);
                startActivity(intent);
                break;
            case 15:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    // The menu URL is parked in JLCXURL because this Intent is not reused after
                    // the picker; onActivityResult rebuilds the same URL from it.
                    JLCXURL = workMenu.URL;
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_CHARGE_WEBVIEW);
                } else {
                    intent.setClass(this, ChargeWebViewActivity.class);
                    intent.putExtra("ShowCenterArrowBtn",true);
                    intent.putExtra("MODETYPE",1);
                    intent.putExtra("Title", LocalStoreSingleton.getInstance().getPrecinctName());
                    // The web root is the server URL minus "/newseeserver.aspx", followed by the
                    // menu path and "?": "<root>/newseeserver.aspx" with path "/x/y" gives
                    // "<root>/x/y?".
                    intent.putExtra("URL", LocalStoreSingleton.getInstance().getServerUrl().replace("/newseeserver.aspx","") + workMenu.URL +"?");
                    startActivity(intent);
                }
                break;
            case 16:
                intent.setClass(this, HXTaskDesk.class);
                startActivity(intent);
                break;
            case 17:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_OWNER_QUERY);
                } else {
                    intent.setClass(this, OwnerQueryActivity.class);
                    startActivity(intent);
                }
                break;
            case 18:
                intent.setClass(mContext,WOOrderListActivity.class);
                startActivity(intent);
                // Returns instead of breaking; with menu still null the tail would do nothing
                // either way.
                return;
            case 19:
                // Repair types 1 and 2 share startRepair, which remembers the type for a retry
                // after precinct selection.
                startRepair(1);
                break;
            case 20:
                startRepair(2);
                break;
            case 21: {
                // Builds "<menu URL>?userid=<id>", so "/page" with user 15 gives
                // "/page?userid=15".
                String url = workMenu.URL + "?userid=" + LocalStoreSingleton.getInstance().getUserId();
                LogUtil.d("url = " + url);
                intent.setClass(mContext, WebViewActivity.class);
                intent.putExtra("matterUrl", url);
                intent.putExtra("matterTitle", workMenu.MenuName);
                startActivity(intent);
                break;
            }
            case 22:
                // This screen checks the precinct list from getResPrecinctIDs instead of a single
                // precinct, and opens the picker in detail mode when the list is empty.
                if (LocalStoreSingleton.getInstance().getResPrecinctIDs().isEmpty()) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    intent.putExtra("isSelectPrecinctDetail", true);
                    startActivityForResult(intent, ACTIVITY_FITMENT_INSPECT);
                } else {
                    intent.setClass(this, FitmentInspectActivity.class);
                    startActivity(intent);
                }
                break;
            case 23:
                intent.setClass(this, EmptyHouseInspectActivity.class);
                startActivity(intent);
                break;
            case 24:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_METER_READ);
                } else {
                    intent.setClass(this, MeterReadActivity.class);
                    startActivity(intent);
                }
                break;
            case 25:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_METER_READ_2);
                } else {
                    intent.setClass(this, ProjectMeterReadActivity.class);
                    startActivity(intent);
                }
                break;
            case 26:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_PARKING_INSPECT);
                } else {
                        intent.setClass(this, ParkingInspectActivity.class);
                        startActivity(intent);
                }
                break;
            case 27:
                intent.setClass(this, SignMainActivity.class);
                startActivity(intent);
                break;
            case 28:
                intent.setClass(this, dailyReportActivity.class);
                startActivity(intent);
                break;
            case 29:
                intent.setClass(this, OutManagementListActivity.class);
                startActivity(intent);
                break;
            case 30:
                intent.setClass(this, RFIDSettingActivity.class);
                startActivity(intent);
                break;
            case 31:
                intent.setClass(this, WarehouseMainActivity.class);
                startActivity(intent);
                break;
            case 32:
                intent.setClass(this, AssetsWarehouseMainActivity.class);
                startActivity(intent);
                break;
            case 33:
                intent.setClass(this, ImportantInfoListActivity.class);
                startActivity(intent);
                break;
            case 34:
                intent.setClass(this, FamilyReportListActivity.class);
                startActivity(intent);
                break;
            case 35:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_CHARGE_MAIN);
                } else {
                    intent.setClass(this, ChargeMainActivity.class);
                    startActivity(intent);
                }
                break;
            case 36:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_ARREARS);
                } else {
                    intent.setClass(this, ArrearsActivity.class);
                    startActivity(intent);
                }
                break;
            case 37:
                intent.setClass(this, AuditMainActivity.class);
                startActivity(intent);
                break;
            case 38:
                intent.setClass(this, ServiceList.class);
                intent.putExtra("IsMyServices", true);
                startActivity(intent);
                break;
            case 39:
                // The YaZhuShou package gets the authorization QR screen behind its login instead
                // of the scanner.
                if (GlobalApplication.getInstance().isPackageYaZhuShou(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Module", YazhushouQrCodeActivity.MODULE_AUTHORIZATION);
                    startActivity(YazhushouLoginActivity.getStartIntent(this, YazhushouQrCodeActivity.class, bundle));
                } else {
                    // The scan result returns as RESULT_OK under MATTER_QRCODE_SCAN and is parsed
                    // by gotoCheck.
                    startActivityForResult(new Intent(this, MipcaActivityCapture.class), MATTER_QRCODE_SCAN);
                }
                break;
            case 40:
                startActivity(YazhushouLoginActivity.getStartIntent(this, Weex.getPath(Weex.YAZHUSHOU_SUGGESTION_LIST), null));
                break;
            case 41:
                startActivity(YazhushouLoginActivity.getStartIntent(this, Weex.getPath(Weex.YAZHUSHOU_MAJORDOMO_QUESTION_LIST), null));
                break;
            case 42:
                // Passes the menu URL to YaZhuShouHelper.openTongTongGuanjia.
                YaZhuShouHelper.openTongTongGuanjia(PKMainActivity.this, workMenu.URL);
                break;
            case 43:
                intent.setClass(this, TracingActivity.class);
                startActivity(intent);
                break;
            case 44:
                FineReportHelper.getInstance().openH5(this);
                break;
            case 45:
                // App setting 9 equal to 1 chooses the STAFF_* pages; otherwise the COMMON_* pages
                // or Weex.DEVELOPING are opened, and cases 46 to 52 repeat this pattern.
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
                    Weex.startActivity(this, Weex.getPath(Weex.STAFF_SELF_SERVICE_USER_INFO), true);
                } else {
                    Weex.startActivity(this, Weex.getPath(Weex.COMMON_STAFF_SELF_SERVICE_BRIRADOR_USER_INFO), true);
                }
                break;
            case 46:
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
                    Weex.startActivity(this, Weex.getPath(Weex.STAFF_SELF_SERVICE_MY_SALARY), true);
                } else {
                    Weex.startActivity(this, Weex.getPath(Weex.COMMON_STAFF_SELF_SERVICE_MY_SALARY), true);
                }
                break;
            case 47:
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
                    Weex.startActivity(this, Weex.getPath(Weex.STAFF_SELF_SERVICE_MY_CARD_DATE), true);
                } else {
                    Weex.startActivity(this, Weex.getPath(Weex.COMMON_STAFF_SELF_SERVICE_MY_CARD_DATE), true);
                }
                break;
            case 48:
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
                    Weex.startActivity(this, Weex.getPath(Weex.STAFF_SELF_SERVICE_COMMON_INCOME), true);
                } else {
                    Weex.startActivity(this, Weex.getPath(Weex.DEVELOPING), true);
                }
                break;
            case 49:
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
                    Weex.startActivity(this, Weex.getPath(Weex.STAFF_SELF_SERVICE_FAQ), true);
                } else {
                    Weex.startActivity(this, Weex.getPath(Weex.COMMON_STAFF_SELF_SERVICE_FAQ_INDEX), true);
                }
                break;
            case 50:
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
                    Weex.startActivity(this, Weex.getPath(Weex.STAFF_SELF_SERVICE_MY_BUSINESS), true);
                } else {
                    Weex.startActivity(this, Weex.getPath(Weex.DEVELOPING), true);
                }
                break;
            case 51:
                // This entry switches on the LvCheng package instead of app setting 9.
                if(GlobalApplication.getInstance().isPackageLvCheng(this)){
                    Weex.startActivity(this, Weex.getPath(Weex.DEVELOPING), true);

                }else{
                    Weex.startActivity(this, Weex.getPath(Weex.COMMON_STAFF_SELF_SERVICE_MY_ASSESS_INDEX), true);
                }

                break;
            case 52:
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
                    Weex.startActivity(this, Weex.getPath(Weex.STAFF_SELF_SERVICE_MY_WELFARE), true);
                } else {
                    Weex.startActivity(this, Weex.getPath(Weex.DEVELOPING), true);
                }
                break;
            case 53:
                Weex.startActivity(this, Weex.getPath(Weex.DEVELOPING), true);
                break;
            case 54: {
                MenuE recruitmentMenu = new MenuE();
                // Builds the recruitment square address from MenuUtils.GetJAVAUrl plus the user ID
                // and opens it through the standard web view intent with sharing enabled.
                recruitmentMenu.WebURL = MenuUtils.GetJAVAUrl("hr/dist/#/recruitmentSquareList?userId=") + LocalStoreSingleton.getInstance().getUserId();
                Intent intent1 = MenuUtils.GetWebviewIntent(PKMainActivity.this, recruitmentMenu);
                intent1.putExtra("isNeedShare", true);
                intent1.putExtra("IsRecruitmentSquare", true);
                startActivity(intent1);
                break;
            }
            case 55:
                // Uses LvTuURL from the "2552" reply; it stays empty for other packages and before
                // the reply arrives.
                Weex.startActivity(this, LvTuURL, true);
                break;
            case 56:
                startActivity(new Intent(this, VoteAndVerifyActivity.class));
                break;
            case 57:
                startActivity(new Intent(this, MaintainListActivity.class));
                break;
            case 58:
                startActivity(new Intent(mContext,CheckHouseMenuActivity.class));
                break;
            case 59:
                // Cases 59 to 67 go through startCheckHouse, which opens CheckHouseMenuActivity
                // like case 58.
                startCheckHouse(CheckStage.CheckTheDetails,false);
                break;
            case 60:
                startCheckHouse(CheckStage.CheckAdvanceDelivery,false);
                break;
            case 61:
                startCheckHouse(CheckStage.CheckFocusOnDelivering,false);
                break;
            case 62:
                startCheckHouse(CheckStage.CheckTheDetails,true);
                break;
            case 63:
                startCheckHouse(CheckStage.CheckAdvanceDelivery,true);
                break;
            case 64:
                startCheckHouse(CheckStage.CheckFocusOnDelivering,true);
                break;
            case 65:
            case 66:
            case 67:
                startCheckHouse(null,true);
                break;
            case 68:
                // House visit, house review and BLE door screens require a precinct; their request
                // codes are replayed by onActivityResult.
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_HOUSE_VISIT);
                } else {
                    intent.setClass(this, HouseVisitActivity.class);
                    startActivity(intent);
                }
                break;
            case 69:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_HOUSE_REVIEW);
                } else {
                    intent.setClass(this, HouseReviewActivity.class);
                    startActivity(intent);
                }
                break;
            case 70:
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    intent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(intent, ACTIVITY_BLE_OPEN_DOOR);
                } else {
                    intent.setClass(this, BleDoorListActivity.class);
                    startActivity(intent);
                }
                break;
            case 71:
                intent.setClass(this, LCHospitalAuthenticationActivity.class);
                // The hospital authentication screen receives the menu URL as extra_url.
                intent.putExtra("extra_url", workMenu.URL);
                startActivity(intent);

                break;
            default:
                // Unmapped IDs become a web menu built by getMenuE.
                menu = getMenuE(workMenu);
                break;
        }
        // Common tail for web menus: name and ID are copied from the tapped item, then the ID
        // chooses the launcher.
        if (menu != null) {
            menu.MenuName = workMenu.MenuName;
            menu.MenuID = workMenu.MenuID;
            Intent intentTem;
            // IDs starting with "7700Z" that reach here, that is those other than ZF, ZG and ZI,
            // open through the YaZhuShou login with the URL from MenuUtils.getUrl.
            if (menu.MenuID.startsWith("7700Z")) {
                menu.WebURL = MenuUtils.getUrl(workMenu.URL);
                intentTem = YazhushouLoginActivity.getStartIntent(this, menu.MenuName, menu.WebURL, null);
                startActivity(intentTem);
            } else if (menu.MenuID.equals("7738")) {
                intentTem = Constants.getOperationalMsg(this);
                // Constants.getOperationalMsg may return no intent, in which case nothing opens.
                if (intentTem == null) return;
                startActivity(intentTem);
            } else {
                intentTem = MenuUtils.GetWebviewIntent(PKMainActivity.this, menu);
                startActivity(intentTem);
            }
        }
    }

    /**
     * For YaZhuShou with a stored service precinct, first copies that precinct and its
     * sub-database config into the current ones. Company "134" and YaZhuShou go straight to
     * ServiceList with the repair type; others need a precinct and open the picker under
     * ACTIVITY_SERVICDE, whose result calls this method again with the saved type.
     */
    private void startRepair(int type) {
        mRepairType = type;
        Intent intent = new Intent();
        if (GlobalApplication.getInstance().isPackageYaZhuShou(this) && LocalStoreSingleton.getInstance().getPrecinctIDServices() != 0) {
            LocalStoreSingleton.getInstance().updatePrecinctID(LocalStoreSingleton.getInstance().getPrecinctIDServices(), LocalStoreSingleton.getInstance().getPrecinctNameServices());
            LocalStoreSingleton.getInstance().storeSubDBConfigID(LocalStoreSingleton.getInstance().getSubDBConfigIDServices());
        }

        if (LocalStoreSingleton.getInstance().getCompanyID().equals("134") || GlobalApplication.getInstance().isPackageYaZhuShou(mContext)) {
            intent.setClass(this, ServiceList.class);
            intent.putExtra("extra_repair_type", type);
            startActivity(intent);
        } else {
            if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                intent.setClass(this, SettingPrecinctActivity.class);
                intent.putExtra("isGetJustPrecinct", true);
                intent.putExtra("extra_report_or_repair", true);
                // Picker options: return just the precinct, mark the report-or-repair flow, and
                // choose automatically when only one precinct exists.
                intent.putExtra("isAutoChooseWhenSinglePrecinct", true);
                if (GlobalApplication.getInstance().isPackageYaZhuShou(this)) {
                    intent.putExtra("isComeFromService", true);
                }


                startActivityForResult(intent, ACTIVITY_SERVICDE);
            } else {
                intent.setClass(this, ServiceList.class);
                intent.putExtra("extra_repair_type", type);
                startActivity(intent);
            }
        }

    }

    /**
     * Opens CheckHouseMenuActivity through mContext.
     */
    private void startCheckHouse(CheckStage stage,boolean isRandomCheck){
        startActivity(new Intent(mContext,CheckHouseMenuActivity.class));
    }

    /**
     * With a usable URL the web address comes from MenuUtils.GetAccessUrl, with mode 3 for "7703"
     * and -1 otherwise. With an empty URL or one starting "{ClassName", only 7703, 7704, 7704A and
     * 7704B get an OA menu from MenuUtils; any other ID gets an empty MenuE, which the caller
     * still passes to the web view launcher.
     */
    private MenuE getMenuE(WorkMenuE workMenu) {
        MenuE menu = new MenuE();
        if (TextUtils.isEmpty(workMenu.URL) || workMenu.URL.startsWith("{ClassName")) {
            switch (workMenu.MenuID) {
                case "7703" :

                    menu = MenuUtils.GetOAMenuUrl(3);
                    break;
                case "7704":
                    menu = MenuUtils.GetOAMenuUrl(11);
                    break;
                case "7704A":
                    menu = MenuUtils.GetOAMenuUrl(10);
                    break;

                case "7704B":
                    menu = MenuUtils.GetOAMenuUrl(12);
                    break;

            }
        } else {
            menu.WebURL = MenuUtils.GetAccessUrl(workMenu.URL, workMenu.MenuID.equals("7703") ? 3 : -1);
        }
        return menu;
    }

    /**
     * Result code 1 from the precinct picker reopens the screen whose request code was used;
     * RESULT_OK (-1) is used only for the QR scanner, so the two paths never mix.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (requestCode == ACTIVITY_FITMENT_INSPECT) {
                Intent intent = new Intent();
                intent.setClass(this, FitmentInspectActivity.class);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_EMPTY_HOUSE_INSPECT) {
                Intent intent = new Intent();
                intent.setClass(this, EmptyHouseInspectActivity.class);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_METER_READ) {
                Intent intent = new Intent();
                intent.setClass(this, MeterReadActivity.class);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_METER_READ_2) {
                Intent intent = new Intent();
                intent.setClass(this, ProjectMeterReadActivity.class);
                // After a fresh precinct choice the project meter screen gets extra_page_type 1,
                // which the direct launch in gotoWorkDetail does not pass.
                intent.putExtra("extra_page_type", 1);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_PARKING_INSPECT) {
                Intent intent = new Intent();
                intent.setClass(this, ParkingInspectActivity.class);
                startActivity(intent);

            } else if (requestCode == ACTIVITY_QUALITY) {
                Intent intent = new Intent();
                intent.setClass(this, QualityMainActivity.class);
                startActivity(intent);
            } else if (requestCode == MAINTENANCEVISASHEET) {
                Intent intent = new Intent();
                intent.setClass(this, MaintenanceVisaSheetMainActivity.class);
                startActivity(intent);

            } else if (requestCode == ACTIVITY_QUALITY_HX) {
                Intent intent = new Intent();
                intent.setClass(this, HXQualityMainActivity.class);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_CHARGE_MAIN) {
                Intent intent = new Intent();
                intent.setClass(this, ChargeMainActivity.class);
                startActivity(intent);

            } else if (requestCode == ACTIVITY_ASSETSWAREHOUSE) {
                Intent intent = new Intent();
                intent.setClass(this, AssetsWarehouseMainActivity.class);
                startActivity(intent);

            } else if (requestCode == ACTIVITY_OWNER_QUERY) {
                Intent intent = new Intent();
                intent.setClass(this, OwnerQueryActivity.class);
                startActivity(intent);
            } else if (requestCode == EQUIP_QUERY) {
                Intent intent = new Intent();
                intent.setClass(this, EquipInspectDesk.class);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_SERVICDE) {
                // Replays startRepair with the type saved before the picker opened.
                startRepair(mRepairType);
            } else if (requestCode == ACTIVITY_CHARGE_WEBVIEW) {
                // Needs the path saved by case 15; without it a toast asks the user to enter
                // again.
                if (JLCXURL != null && !JLCXURL.equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(this, ChargeWebViewActivity.class);
                    intent.putExtra("ShowCenterArrowBtn",true);
                    intent.putExtra("MODETYPE",1);
                    intent.putExtra("Title", LocalStoreSingleton.getInstance().getPrecinctName());
                    intent.putExtra("URL", LocalStoreSingleton.getInstance().getServerUrl().replace("/newseeserver.aspx","") + JLCXURL +"?");
                    startActivity(intent);
                } else {
                    toastShow("参数错误,请重新进入", Toast.LENGTH_SHORT);
                }

            } else if (requestCode == ACTIVITY_ARREARS) {
                Intent intent = new Intent();
                intent.setClass(this, ArrearsActivity.class);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_HOUSE_VISIT) {
                Intent intent = new Intent();
                intent.setClass(this, HouseVisitActivity.class);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_BUILD_QUERY) {
                Intent intent = new Intent();
                intent.setClass(this, EquipBuildInspectDesk.class);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_HOUSE_REVIEW) {
                Intent intent = new Intent();
                intent.setClass(this, HouseReviewActivity.class);
                startActivity(intent);
            } else if (requestCode == ACTIVITY_BLE_OPEN_DOOR) {
                Intent intent = new Intent();
                intent.setClass(this, BleDoorListActivity.class);
                startActivity(intent);
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == MATTER_QRCODE_SCAN) {
                // Hands the scanner's "result" text to gotoCheck.
                String result = data.getStringExtra("result");
                gotoCheck(result);
            }
        }
    }

    /**
     * Decodes a scanned string in a fixed order: strip "YGCSS", require a precinct, then web
     * links, asset labels, and finally "∝"-separated codes by part count. Anything unrecognised is
     * shown as raw text through qrCopyToClipboard.
     */
    public void gotoCheck(String result) {
        // Removes every "YGCSS" occurrence, not just a leading one.
        result = result.replace("YGCSS", "");
        String[] arr;
        // Without a precinct no code is decoded; the dialog tells the user where to choose a
        // property project in settings.
        if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
            new AlertDialog.Builder(PKMainActivity.this)
                    .setTitle("提示")
                    .setMessage("请在“我--设置--房产项目”选择房产")
                    .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Web links open in a Weex page with IsExitConfirm set.
            if (result.startsWith("http://") || result.startsWith("https://")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsExitConfirm",true);
                Weex.startActivity(this, result, true, bundle);
                return;
            }

            // Asset label text: spaces are removed, the second line is taken and the part after
            // its first colon is the asset key, so "资产名称:Pump\nCode:A17" gives "A17". If this
            // fails a toast appears and parsing continues with the "∝" rules below.
            if (result.startsWith("资产名称")) {
                try {
                    result = result.replaceAll(" ","");
                    String nodesStr = result.split("\n")[1];
                    String str = nodesStr.split(":")[1].replace("\r","");
                    Weex.startActivity(this,String.format(Weex.getPath(Weex.ASSETSWARE_HOUSE_GOODS_DETAIL),"",str),true);
                    return;
                } catch (Exception e) {
                    toastShow("信息格式错误", Toast.LENGTH_SHORT);
                }
            }

            // "∝" separates fields, and the part count selects the format.
            arr = result.split("∝");
            if (arr.length == 4) {
                // 4 parts: "@1" marks a quality point with its ID in part 1, so "@1∝25∝x∝y" opens
                // point 25; otherwise part 0 is an equipment ID. A non-numeric ID shows the raw
                // text instead.
                if (arr[0].equals("@1")) {
                    try {
                        aidInt = Integer.parseInt(arr[1]);
                    } catch (Exception e) {
                        qrCopyToClipboard(result);
                        return;
                    }
                    gotoQuality();
                } else {
                    try {
                        aidLong = Long.valueOf(arr[0]);
                    } catch (Exception e) {
                        qrCopyToClipboard(result);
                        return;
                    }
                    gotoEquip();
                }
            } else if (arr.length == 5) {
                try {
                    // 5 parts: "@3" marks building equipment with its ID in part 1; otherwise part
                    // 0 is the ID and part 4 the kind, 2 for equipment and any other number for an
                    // asset, so "88∝a∝b∝c∝2" opens equipment 88. Any parse error shows the raw
                    // text.
                    if (arr[0].equals("@3")) {
                        aidLong = Long.valueOf(arr[1]);
                        gotoEquipBuild();
                    } else {
                        aidLong = Long.valueOf(arr[0]);
                        int code = Integer.valueOf(arr[4]);
                        if (code == 2) {
                            gotoEquip();
                        } else {
                            gotoAssets();
                        }
                    }

                } catch (Exception e) {
                    qrCopyToClipboard(result);
                }
            } else if (arr.length == 2) {
                // 2 parts with "@5": the base address comes from parameter "10605522" through
                // ParamDicTask and the ID is appended, so base "…/page" gives "…/page?ID=<id>" and
                // base "…/page?" gives the same. Errors thrown while starting the request are
                // swallowed.
                if (arr[0].equals("@5")) {
                    try {
                        ParamDicTask pdt = new ParamDicTask(this, mHttpTask);
                        pdt.getParamList("10605522", new ParamDicTask.OnReceiveDataListener() {

                            @Override
                            public void onReceive(List<ParamDicE> paramlst) {
                                // An empty parameter list only shows a toast that no data came
                                // back.
                                if (paramlst.size() >= 1) {
                                    String url = paramlst.get(0).ParamValue + (paramlst.get(0).ParamValue.endsWith("?") ? "ID=" : "?ID=") + arr[1];
                                    MenuE menu = new MenuE();
                                    menu.WebURL = url;
                                    Intent intent = new Intent();
                                    intent = MenuUtils.GetWebviewIntent(PKMainActivity.this, menu);
                                    startActivity(intent);
                                } else {
                                    toastShow("返回数据为空", Toast.LENGTH_SHORT);
                                }
                            }
                        }, true);
                    } catch (Exception e) {

                    }
                } else if(GlobalApplication.getInstance().isPackageHengDa(this) && arr[0].equals("@2") ) {
                    // Only for the HengDa package with "@2": part 1 is a URL that gets worker
                    // phone, name and department appended; "&" joins an existing query, "?" starts
                    // one, and nothing is inserted when it already ends in "?". So "p?a=1" becomes
                    // "p?a=1&WorkerPhone=…" and "p" becomes "p?WorkerPhone=…".
                    Log.e("TAG", "url = " +result);
                    StringBuffer endUrl = new StringBuffer();
                    String url = arr[1].trim();
                    endUrl.append(url);
                    if (url.contains("?")) {
                        if (!url.endsWith("?")) {
                            endUrl.append("&");
                        }
                    } else {
                        endUrl.append("?");
                    }
                    endUrl.append("WorkerPhone=").append(LocalStoreSingleton.getInstance().getMobilePhone());
                    endUrl.append("&WorkerName=").append(LocalStoreSingleton.getInstance().getUserName());
                    endUrl.append("&WorkerDepartmentName=").append(LocalStoreSingleton.getInstance().getDepartmentName());

                    Log.e("TAG", "endUrl = " +endUrl.toString());

                    MenuE menu = new MenuE();
                    menu.WebURL = endUrl.toString();
                    Intent intent = new Intent();
                    intent = MenuUtils.GetWebviewIntent(this, menu);
                    startActivity(intent);

                } else {
                    qrCopyToClipboard(result);
                }
            } else {
                qrCopyToClipboard(result);
            }
        }

    }

}
