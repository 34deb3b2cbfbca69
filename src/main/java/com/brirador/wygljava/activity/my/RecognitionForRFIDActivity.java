/*
 * Reads a tag either from an external reader through a reader service (RFID mode) or from NFC
 * intents, splits it into a type and an ID, and opens the matching inspection screen. In RFID
 * mode, audio permission leads to opening the service; its status callbacks start reading on a
 * worker thread. onInventory decodes the first tag and stops reading, and MainHandler on the main
 * looper then acts on closeType. In NFC mode, NfcUtils listens between onResume and onPause, and
 * onNewIntent accepts a tag only while NfcWriteTyep is 0. After a detail screen returns with the
 * UPDATE code, scanning starts again.
 */
package com.brirador.wygljava.activity.my;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldador.ru01.ZaldaDorAdapter;
import com.zaldador.ru01.ZaldaDorService;
import com.zaldador.ru01.ZaldaDorStatus;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.equip.EquipInspectItemList;
import com.brirador.wygljava.activity.parkingInspect.ParkingInspectItem;
import com.brirador.wygljava.activity.quality.QualityItems;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.NfcUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.RadarView;
import com.xkw.saoma.MipcaActivityCapture;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：RFID/NFC标签识别
 */

public class RecognitionForRFIDActivity extends BaseActivity implements ZaldaDorAdapter {
    public final static int GET_DATA_ID = 66;
    /**
     * Intent extra keys read in setData. A missing type gives 0, which only sets the "NFC" title,
     * and a missing flag gives NFC mode.
     */
    public static final String ISRFID = "ISRFID";
    public static final String TYPE = "type";
    /*
    * 用于存储展示出的界面
    * */
    private int type = 0;


    /**
     * Matched in onRequestPermissionsResult to open the reader once audio permission is granted.
     */
    private static final int REQUEST_FOR_PERMISSION = 1;

    private final String TAG = RecognitionForRFIDActivity.class.getSimpleName();

    /**
     * Static, and set only in RFID mode. It is used by the buzzer calls, StartTask, StopTask and
     * the test report, and closed and nulled in onDestroy.
     */
    public static ZaldaDorService service;
    private TextView tv_connect_type;//连接状态提示
    private RadarView redarView;//雷达图
    private ProgressBar progress_bar;//进度条
    private ImageView plugout_image;//未链接状态的图片
    private LinearLayout main_llyt;//雷达图容器
    private RelativeLayout scan_rlyt;
    /**
     * Posts worker-thread results to the main looper; it must exist before any StartTask or
     * StopTask runs.
     */
    private MainHandler handler;
    /**
     * Request code for the detail screens; their return restarts scanning in onActivityResult.
     */
    private final int UPDATE = 25;//详情页返回的标示
    private TextView tvNote;//扫描提示
    private TextView tvNoteSS;//扫码
    private ImageView imvScan;//扫描

    /**
     * Tells MainHandler what to do after a stop. 1 means back or freshly started, so nothing
     * happens; 2 means a tag was recognized, so the detail screen opens; 3 means the radar was
     * tapped off. onInventory also uses 2 to ignore further tags.
     */
    private int closeType = 1;//关闭的原因
    public final static int QR_SCAN = 15;//二维码回调
    /**
     * DataID holds eight hex digits and TypeID two. Both are filled by onInventory or onNewIntent
     * and read by gotoDetail.
     */
    private String DataID;
    private String TypeID;
    private boolean IsRFID = false;//是否是RFID
    private NfcUtils nfcUtils;
    private HomeTitleBar titleBar;//标题
    private B_InspectTask_Sql bllOff;
    /**
     * Gate for NFC reads. It is cleared on each accepted tag so that one tag opens one screen, and
     * set back to 0 when scanning resumes.
     */
    private int NfcWriteTyep = -1;//0.写数据 -1 不写数据
    /**
     * Kept so a second report is not started while one is still running.
     */
    private Thread testReportThread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_parking_rfid);
        bllOff = new B_InspectTask_Sql(this);
        initView();//初始化View
        setData();//查询并填充数据
    }

    private void initView() {
        redarView = (RadarView) findViewById(R.id.redarView);
        main_llyt = (LinearLayout) findViewById(R.id.main_llyt);
        scan_rlyt = (RelativeLayout) findViewById(R.id.scan_rlyt);
        titleBar = (HomeTitleBar) findViewById(R.id.a_title);
        plugout_image = (ImageView) findViewById(R.id.plugout_image);
        imvScan = (ImageView) findViewById(R.id.imvScan);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        tv_connect_type = (TextView) findViewById(R.id.tv_connect_type);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvNoteSS = (TextView) findViewById(R.id.tvNoteSS);
    }

    /**
     * Runs after initView because initForGetId and the title calls need the views found there.
     */
    private void setData() {
        type = getIntent().getIntExtra(TYPE, 0);
        IsRFID = getIntent().getBooleanExtra(ISRFID, false);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        initForGetId();
        // Created before the reader opens, since a recognized status starts StartTask, which posts
        // to this handler.
        handler = new MainHandler();

        if (IsRFID) {
            initRfidMoudle();//RFID初始化
        } else {
            initNFCMoudle();//NFC初始化
            initIntentNFCFilter();//动态注册intent
        }
    }

    /**
     * On API 23 and above, the service is built only once RECORD_AUDIO is granted. Without it the
     * method returns, and onRequestPermissionsResult opens the service later.
     */
    private void initRfidMoudle() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_FOR_PERMISSION);
                return;
            } else {
                service = new ZaldaDorService(this, this, 1);
                service.open();
            }
        } else {
            service = new ZaldaDorService(this, this, 1);
            service.open();
        }
    }

    /**
     * If register throws, the exception message is shown and the radar stays hidden. On success,
     * scanning is shown as connected and NfcWriteTyep is armed to accept the next tag.
     */
    private void initNFCMoudle() {
        nfcUtils = new NfcUtils(this);
        try {
            nfcUtils.register();
            redarView.start();
            NfcWriteTyep = 0;//0.写数据 -1 不写数据
            tv_connect_type.setText("设备已连接");
            plugout_image.setVisibility(View.GONE);
            main_llyt.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            plugout_image.setVisibility(View.VISIBLE);
            main_llyt.setVisibility(View.GONE);
            tv_connect_type.setText(e.getMessage());
        }
    }

    /**
     * Re-runs initNFCMoudle on every adapter state change, so switching NFC on or off updates the
     * screen.
     */
    private void initIntentNFCFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) && !IsRFID) {
                    initNFCMoudle();
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nfcUtils exists only in NFC mode, so the listener calls are guarded by the mode flag
        // here and in onPause.
        if (!IsRFID) {//NFC  开启监听
            nfcUtils.startNfcListener();
        }
        //返回键关闭
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                // closeType 1 makes MainHandler ignore the stop result, because the screen is
                // finishing.
                closeType = 1;
                new Thread(new StopTask()).start();
                finish();
            }
        });
        //雷达图控制
        redarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles scanning. In RFID mode it starts or stops the reader thread; in NFC mode
                // it only opens or closes the NFC gate.
                if (!redarView.isStart()) {
                    redarView.start();
                    if (IsRFID) {//RFID 线程开启
                        new Thread(new StartTask()).start();
                    }else {//NFC 打开写的状态
                        NfcWriteTyep = 0;//0.写数据 -1 不写数据
                    }
                } else {
                    closeType = 3;
                    redarView.close();
                    if (IsRFID) {//RFID 线程关闭
                        // Disabled until the stop result arrives; MainHandler case 3 enables it
                        // again.
                        redarView.setEnabled(false);
                        new Thread(new StopTask()).start();
                    }else {//NFC 关闭写的状态
                        NfcWriteTyep = -1;
                    }
                }
            }
        });
        //扫描控制
        imvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognitionForRFIDActivity.this, MipcaActivityCapture.class);
                startActivityForResult(intent, QR_SCAN);
            }
        });
    }


    @Override
    public void onConnect(String s) {
        plugout_image.setVisibility(View.GONE);
        main_llyt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDisconnect() {
        plugout_image.setVisibility(View.VISIBLE);
        main_llyt.setVisibility(View.GONE);
    }

    @Override
    public void onStatusChange(ZaldaDorStatus status) {
        switch (status) {
            case ijsDetecting:
                tv_connect_type.setText("正在检测设备");
                progress_bar.setVisibility(View.VISIBLE);
                break;

            // On recognition, the buzzer is switched on, a test report may be sent, and reading
            // starts at once without a tap.
            case ijsRecognized:
                tv_connect_type.setText("设备已连接");
                progress_bar.setVisibility(View.GONE);
                plugout_image.setVisibility(View.GONE);
                main_llyt.setVisibility(View.VISIBLE);
                startBeep();
                sendTestReport(true);
                redarView.start();
                new Thread(new StartTask()).start();
                break;

            case ijsUnRecognized:
                tv_connect_type.setText("未知的设备,请重新插入设备");
                progress_bar.setVisibility(View.GONE);
                plugout_image.setVisibility(View.VISIBLE);
                main_llyt.setVisibility(View.GONE);
                sendTestReport(false);
                break;
            case ijsPlugout:
                tv_connect_type.setText("设备链接失败,请重新插入设备");
                progress_bar.setVisibility(View.GONE);
                plugout_image.setVisibility(View.VISIBLE);
                main_llyt.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!IsRFID) {
            nfcUtils.stopNfcListener();//为false 暂停监听
        }
    }

    //RFID 返回的内容
    @Override
    public void onInventory(byte[] epc) {
        // Set to 2 once a tag is taken. Further inventory callbacks are dropped until StartTask
        // resets it to 1.
        if (closeType == 2) {
            return;
        }
        closeBeep();
        // sb holds the full hex string. sb2 is the same string in groups of four bytes, and is
        // only logged.
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < epc.length; i++) {
            sb.append(String.format("%02X", epc[i]));
            sb2.append(String.format("%02X", epc[i]));
            if ((i + 1) % 4 == 0) {
                sb2.append(" ");
            }
            Log.d("OMG", String.format("%02X", epc[i]));//将字节转化为十六进制字符串
        }
        Log.d("OMG", sb.toString());//输出十六进制总字符串
        Log.d("OMGepc", sb2.toString());//输出十六进制总字符串
        // The first byte gives the type and the next four bytes the ID. Example: bytes 01 00 00 00
        // 2A give TypeID "01" and DataID "0000002A".
        DataID = sb.toString().substring(2, 10);
        TypeID = sb.toString().substring(0, 2);
        Log.d("OMGDataID and TypeID", DataID + "----" + TypeID);
        // Set before the stop so that MainHandler case 2 opens the detail screen when the stop
        // result arrives.
        closeType = 2;
        new Thread(new StopTask()).start();
    }

    //NFC intent 返回的内容
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (nfcUtils.isNfcIntent(intent)) {
            // Tags that arrive while the gate is closed are ignored. Otherwise the gate closes
            // before reading, so a second tag during processing is dropped.
            if (NfcWriteTyep == -1){
                return;
            }else {
                NfcWriteTyep = -1;
            }

            String data = nfcUtils.readData();//前2位数据类型，后8位数据id
            // Too short to hold a type and an ID, so the gate is re-armed to wait for another tag.
            // Example: "030000000A" gives TypeID "03" and DataID "0000000A", which becomes quality
            // point 10.
            if (data.length() < 10) {
                NfcWriteTyep = 0;
                return;
            }
            DataID = data.substring(2, 10);
            TypeID = data.substring(0, 2);
            gotoDetail();
        }
    }

    /**
     * Returns early when a report is already recorded and either it was a success or this
     * connection failed. Example: stored flag true, stored result false, connectResult true, so
     * the report is sent again and can overwrite the failure.
     */
    private void sendTestReport(final boolean connectResult) {
        final SharedPreferences sp = getSharedPreferences("ru01", MODE_PRIVATE);
        if (sp.getBoolean("TestReportFlag", false) && (sp.getBoolean("TestReportResult", false) || !connectResult)) {//take insure that report only be sended once
            return;
        }
        if (testReportThread != null && testReportThread.isAlive()) {
            return;
        }
        testReportThread = new Thread() {
            public void run() {
                SharedPreferences.Editor editor = sp.edit();
                // Runs on the worker thread. The flags are committed only when the send returns
                // true, so a failed send is retried on the next status change.
                if (service.sendTestReport()) {
                    editor.putBoolean("TestReportFlag", true);
                    editor.putBoolean("TestReportResult", connectResult);
                    editor.commit();
                    Log.i("ru01", "send test report success");
                }
            }
        };
        testReportThread.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FOR_PERMISSION:
                // Granted: the service opens here. Denied: a toast is shown and the screen closes,
                // since RFID mode cannot work without the reader.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    service = new ZaldaDorService(this, this, 1);
                    service.open();
                } else {
                    Toast.makeText(this, "audio record perssion denied.", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Reading is stopped on a worker thread, then the shared service is closed and cleared.
        if (IsRFID && service != null) {
            new Thread(new StopTask()).start();
            service.close();
            service = null;
        }
        super.onDestroy();
    }

    /**
     * Buzzer on when the device is recognized, and off again at the first tag in onInventory.
     */
    private void startBeep() {
        service.setBuzzerStatus((byte) 1);
    }

    private void closeBeep() {
        service.setBuzzerStatus((byte) 0);
    }

    /**
     * Any other type keeps the layout's own title. The screen starts with the unplugged look; the
     * reader callbacks or NFC setup then reveal the radar.
     */
    private void initForGetId() {
        switch (type) {
            case 0:
                titleBar.setCenterTitle("NFC识别");
                break;
            case 1:
                titleBar.setCenterTitle("园区巡检");
                break;
            case 2:
                titleBar.setCenterTitle("设备巡检");
                break;
            case 3:
                titleBar.setCenterTitle("品质检查");
                break;
        }
        plugout_image.setVisibility(View.VISIBLE);
        main_llyt.setVisibility(View.GONE);
        scan_rlyt.setVisibility(View.GONE);
    }

    private void gotoDetail() {
        // DataID is parsed as hex, then turned into a long through its decimal string. Example:
        // "0000002A" gives 42. Quality checks pass it on cast to int.
        long dataID = Long.parseLong(new BigInteger(DataID, 16) + "");
        Log.d("OMGID", dataID + "");
        Log.d("OMGTypeID", TypeID + "");
        // TypeID is parsed as hex, so "01" to "03" pick the module. Other types such as "0A"
        // open nothing.
        if (Integer.valueOf(TypeID, 16) == 3) {//品质检查
            Log.d("OMG", "33333");
            String planDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Intent intent = new Intent(this, QualityItems.class);
            intent.putExtra("PointID", (int) dataID);
            intent.putExtra("PlanDate", planDate);
            startActivityForResult(intent, UPDATE);
        }
        if (Integer.valueOf(TypeID, 16) == 1) {//园区巡检
            Intent intent = new Intent(this, ParkingInspectItem.class);
            intent.putExtra("ParkingID", dataID);
            startActivityForResult(intent, UPDATE);
        }
        if (Integer.valueOf(TypeID, 16) == 2) {//设备巡检
            // Equipment needs a locally stored plan for this ID. Without one, a toast is shown and
            // no screen opens.
            InspectPlanE inspectPlanE = bllOff.plan_GetByEquipID(dataID, new ReturnCodeE());
            if (inspectPlanE == null) {
                Toast.makeText(this, "你尚未下载巡检任务或此设备暂不需巡检！", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, EquipInspectItemList.class);
            intent.putExtra("EquipID", dataID);
            intent.putExtra("EquipCode", inspectPlanE.EquipCode);
            intent.putExtra("EquipName", inspectPlanE.EquipName);
            intent.putExtra("OperationType", inspectPlanE.OperationType);
            intent.putExtra("TASKDATE", DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd"));
            startActivityForResult(intent, UPDATE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from detail screens restart scanning: the reader thread in RFID mode, or
        // the NFC gate in NFC mode.
        if (requestCode == UPDATE) {
            redarView.start();
            if (IsRFID) {//RFID 线程开启
                new Thread(new StartTask()).start();
            }else {//NFC 打开写的状态
                NfcWriteTyep = 0;
            }
        }
    }

    /**
     * Bound to the main looper so that results from StartTask and StopTask can change views.
     */
    class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // what 0 comes from StartTask, carrying the reader's return value; 0 means
                    // reading started.
                    int ret = (Integer) msg.obj;
                    if (0 == ret) {//成功
                        toastShow("扫描中...", Toast.LENGTH_SHORT);
                    }
                    break;
                case 1:
                    // what 1 comes from StopTask; the action depends on why the stop was
                    // requested.
                    switch (closeType) {
                        case 1://返回键
                            break;
                        case 2://识别到数据
                            redarView.close();
                            gotoDetail();
                            break;
                        case 3://点击雷达图
                            toastShow("已关闭,重新扫描请点击按钮", Toast.LENGTH_SHORT);
                            redarView.setEnabled(true);
                            break;
                    }
                    break;
            }
        }
    }

    //停止线程
    class StopTask implements Runnable {
        @Override
        public void run() {
            try {
                // Reader call made off the main thread. If it throws, the error is only logged and
                // no message is posted, so MainHandler never reacts.
                int ret = service.setReadEpcStatus((byte) 0);
                handler.obtainMessage(1, ret).sendToTarget();
            } catch (Exception e) {
                Log.d("OMG", e.toString());
            }
        }
    }

    //开启线程
    class StartTask implements Runnable {
        @Override
        public void run() {
            try {
                // Resets the reason to 1 before enabling reading, so onInventory accepts tags
                // again.
                closeType = 1;
                int ret = service.setReadEpcStatus((byte) 1);
                handler.obtainMessage(0, ret).sendToTarget();
            } catch (Exception e) {
                Log.d("OMG", e.toString());
            }
        }
    }
}
