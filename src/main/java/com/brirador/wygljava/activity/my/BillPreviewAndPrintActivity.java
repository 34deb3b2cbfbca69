/*
 * Drives a screen for choosing, connecting to and printing on a Bluetooth printer. setData reads
 * the intent's type extra (1 for a test print, anything else for a real print), restores the last
 * saved printer name and address, and builds a BluetoothService tied to the switch button and
 * status label. In test mode, onResume auto-connects on a worker thread when the saved printer is
 * still bonded. The connect result goes through myHandler, which updates the status label on the
 * UI thread. The device list screen is opened for a result, onActivityResult saves the chosen
 * printer, and printing runs on a new thread using the PrintDataService singleton.
 */
package com.brirador.wygljava.activity.my;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Printer.BluetoothService;
import com.brirador.wygljava.agent.util.Printer.PrintDataService;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;
import com.brirador.wygljava.agent.util.Printer.PrinterUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.Set;

public class BillPreviewAndPrintActivity extends BaseActivity {
    /**
     * Connection result codes read by myHandler: 4 and -1 mean connected, while 5 and 6 mean not
     * connected.
     */
    public static final int REQUEST_CONNECT_FAILURE = 5;
    public static final int REQUEST_CONNECT_DISCONNECT = 6;
    public static final int START_FOR_SETTING = 1;
    public static final int START_FOR_PRINT = 2;
    public static final String TYPE = "type";
    public static final int LENGTH = 32;
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 7;
    /**
     * Request code for the device list screen, and the only code onActivityResult acts on.
     */
    public static final int REQUEST_CONNECT_DEVICE = 3;
    public static final int REQUEST_IIME = 20;
    public static final int REQUEST_CONNECT_SUCCESS = 4;
    /**
     * Filled from the saved printer address when one exists, and null otherwise.
     */
    private String deviceAddress = null;
    private HomeTitleBar title_lay;
    private Button btnOnOffNotify1, print_btn;
    private TextView isConnect_Text, device_name_text, device_addr_text;
    private ImageView print_img;
    /**
     * Taken from the singleton here, then read again after a device is picked and before each
     * connect attempt.
     */
    private PrintDataService printDataService = PrintDataService.getInstance();
    private BluetoothService bluetoothService = null;
    /**
     * Cleared right after a device is picked so that the following onResume neither reconnects nor
     * overwrites the connected label; onResume sets it back to true.
     */
    private boolean isOk = true;
    /**
     * 1 selects test printing plus auto-connect on resume, and 2 selects real printing; setData
     * sets it from the intent extra.
     */
    private int Type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_work_bill_print);

        initView();
        setData();
    }

    private void initView() {
        title_lay = (HomeTitleBar) findViewById(R.id.title_lay);
        title_lay.setRightBtnBCText("更换打印机");

        btnOnOffNotify1 = (Button) findViewById(R.id.btnOnOffNotify1);

        print_btn = (Button) findViewById(R.id.print_btn);
        isConnect_Text = (TextView) findViewById(R.id.isConnect_Text);
        device_name_text = (TextView) findViewById(R.id.device_name_text);
        device_addr_text = (TextView) findViewById(R.id.device_addr_text);
        print_img = (ImageView) findViewById(R.id.print_img);
    }

    private void setData() {
        title_lay.setCenterTitle("蓝牙打印机");
        title_lay.setLeftBtnVisibleFH(View.VISIBLE);
        title_lay.setRightBtnVisibleBC(View.VISIBLE);

        // A missing extra defaults to test mode, and any value other than 1 switches to real
        // printing.
        int printType = getIntent().getIntExtra(TYPE, 1);
        if (printType == 1) {
            print_btn.setText("测试打印");
            Type = 1;
        } else {
            print_btn.setText("打印");
            Type = 2;
        }

        // An empty saved address means no printer has been chosen yet, so the labels keep their
        // layout text and deviceAddress stays null.
        if (!LocalStoreSingleton.getInstance().getPrint_Address().equals("")) {
            device_name_text.setText(LocalStoreSingleton.getInstance().getPrint_Name());
            device_addr_text.setText(LocalStoreSingleton.getInstance().getPrint_Address());
            deviceAddress = LocalStoreSingleton.getInstance().getPrint_Address();
        }

        // The service gets the switch button and status label so it can update them itself; here
        // only the starting switch image is set from the current adapter state.
        bluetoothService = new BluetoothService(this, btnOnOffNotify1, isConnect_Text);
        if (bluetoothService.isOpen()) {
            btnOnOffNotify1.setBackgroundResource(R.drawable.toggle_line_on);
        } else {
            btnOnOffNotify1.setBackgroundResource(R.drawable.toggle_line_off);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title bar's right button and the printer image both open the device list. When the
        // adapter is off, they instead show a dialog whose callbacks do nothing, and nothing is
        // launched.
        title_lay.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Only STATE_OFF blocks; the turning-on and turning-off states still open the
                // list.
                if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    showConfirmDialog("提示", "请先打开蓝牙", "确定", null, true,
                            new OnDialogListener() {
                                @Override
                                public void confirm() {
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                    return;
                }
                Intent serverIntent = new Intent(BillPreviewAndPrintActivity.this, BluetoothDeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            }
        });
        // Listeners are set again on every resume, and each setOnClickListener call replaces the
        // earlier listener on that view.
        print_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    showConfirmDialog("提示", "请先打开蓝牙", "确定", null, true,
                            new OnDialogListener() {
                                @Override
                                public void confirm() {
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                    return;
                }
                Intent serverIntent = new Intent(BillPreviewAndPrintActivity.this, BluetoothDeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            }
        });

        btnOnOffNotify1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bluetoothService.isOpen()) {
                    bluetoothService.closeBluetooth();
                    isConnect_Text.setBackgroundResource(R.drawable.basic_button_bg_red);
                    isConnect_Text.setText("未连接");
                } else {
                    // Below API 21 the activity is passed to openBluetooth; newer versions call
                    // openBluetooth1.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        bluetoothService.openBluetooth(BillPreviewAndPrintActivity.this);
                    } else {
                        bluetoothService.openBluetooth1();
                    }
                }
            }
        });

        // 打印
        print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the adapter off, the static instance is cleared. A later test print then
                // reports no printer until a connect succeeds and myHandler sets the instance
                // again.
                if (!(bluetoothService.isOpen())) {
                    toastShow("打开蓝牙开关", Toast.LENGTH_LONG);
                    PrintDataService.instance = null;
                    return;
                }
                // A non-null static output stream is taken as proof that a printer is set up;
                // without it the user is asked to set one.
                if (printDataService != null && PrintDataService.outputStream != null) {
                    if (Type == 2) {
                        // Real printing runs on a new thread so the UI thread is not held while
                        // writing; mHandler and the value 1 are passed through to PrinterUtils.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PrinterUtils.printByBluetooth(printDataService, BillPreviewAndPrintActivity.this, mHandler, 1);
                            }
                        }).start();
                    } else {
                        // Test printing also needs the static instance. myHandler sets it on a
                        // successful connect, and the print button clears it when Bluetooth is
                        // off.
                        if (PrintDataService.instance != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PrinterTemplate.printTestByBluetooth(printDataService, BillPreviewAndPrintActivity.this);
                                }
                            }).start();
                        } else {
                            toastShow("打印机未连接", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    toastShow("请先设置打印机", Toast.LENGTH_SHORT);
                }
            }
        });

        // The label is corrected here because the adapter may have been switched off while this
        // screen was paused.
        if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF) {
            isConnect_Text.setBackgroundResource(R.drawable.basic_button_bg_red);
            isConnect_Text.setText("未连接");
        }

        // Auto-connect needs test mode, a service instance, Bluetooth on, isOk true and the saved
        // printer still bonded. Every other path shows the not-connected label unless isOk is
        // false, then resets isOk. Example: just after a device is picked, isOk is false, so this
        // pass leaves the label reading connected and rearms the flag.
        if (this.Type == 1) {
            if (PrintDataService.getInstance() != null && bluetoothService.isOpen() && isOk) {
                if (isHaveThisDevices()) {
                    doConnectAboutThread();
                } else {
                    if (isOk) {
                        isConnect_Text.setBackgroundResource(R.drawable.basic_button_bg_red);
                        isConnect_Text.setText("未连接");
                    }
                    isOk = true;
                }
            } else {
                if (isOk) {
                    isConnect_Text.setBackgroundResource(R.drawable.basic_button_bg_red);
                    isConnect_Text.setText("未连接");
                }
                isOk = true;
            }
        } else {
            if (isOk) {
                isConnect_Text.setBackgroundResource(R.drawable.basic_button_bg_red);
                isConnect_Text.setText("未连接");
            }
            isOk = true;
        }
    }

    /**
     * startActivityForResult监听请求
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CONNECT_DEVICE with RESULT_OK is handled, so a cancelled pick leaves all
        // state unchanged.
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    printDataService = PrintDataService.getInstance();
                    if (printDataService != null) {
                        // onActivityResult runs before onResume, which is why clearing isOk here
                        // affects the resume that follows.
                        isOk = false;
                        isConnect_Text.setText("已连接");
                        isConnect_Text.setBackgroundResource(R.drawable.basic_button_bg);
                        device_addr_text.setText(printDataService.getDeviceAddress());
                        device_name_text.setText(printDataService.getDeviceName());
                        // The name and address are saved so that setData and isHaveThisDevices can
                        // find this printer on later visits.
                        LocalStoreSingleton.getInstance().storePrintInfo(printDataService.getDeviceName(), printDataService.getDeviceAddress());

                    } else {
                        toastShow("请重新连接打印机", Toast.LENGTH_SHORT);
                    }
                }
                break;

        }
    }

    /**********************************
     * 蓝牙连接处理消息队列
     ******************************************/
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final String result;
            // Falls through so that two codes share each outcome; any unlisted code gives an empty
            // label.
            switch (msg.what) {
                case REQUEST_CONNECT_SUCCESS:
                case -1:
                    result = "已连接";
                    // Publishes the connected service as the static instance that the test-print
                    // path checks.
                    PrintDataService.instance = printDataService;
                    break;
                case REQUEST_CONNECT_FAILURE:
                case REQUEST_CONNECT_DISCONNECT:
                    result = "未连接";
                    break;
                default:
                    result = "";
                    break;
            }
            // dispatchMessage is called directly from the worker thread, so this method runs
            // there. The view changes and the loading dialog dismissal are therefore posted to the
            // UI thread. An empty result keeps the normal background.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.equals("未连接")) {
                        isConnect_Text.setBackgroundResource(R.drawable.basic_button_bg_red);
                    } else {
                        isConnect_Text.setBackgroundResource(R.drawable.basic_button_bg);
                    }
                    isConnect_Text.setText(result);
                    dialogDismiss();
                }
            });
        }
    };

    // 连接打印机线程
    public void doConnectAboutThread() {
        // The loading dialog opened here is dismissed by myHandler on both success and failure.
        showLoadingMessage("请稍等", false, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Reads the singleton again so the connect uses the current instance; connect runs
                // on this worker thread rather than the UI thread.
                printDataService = PrintDataService.getInstance();
                if (printDataService.connect()) { /* 连接打印机 */
                    msg.what = REQUEST_CONNECT_SUCCESS;
                    myHandler.dispatchMessage(msg);
                } else {
                    msg.what = REQUEST_CONNECT_FAILURE;
                    myHandler.dispatchMessage(msg);
                }
            }
        }).start();
    }

    /**
     * True only when a bonded device matches both the saved address and the saved name; an empty
     * bonded set or a renamed device gives false.
     */
    boolean isHaveThisDevices() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> mBound = mBluetoothAdapter.getBondedDevices();
        if (mBound.size() > 0) {
            for (BluetoothDevice btd : mBound) {
                if (btd.getAddress().equals(LocalStoreSingleton.getInstance().getPrint_Address()) && btd.getName().equals(LocalStoreSingleton.getInstance().getPrint_Name())) {
                    return true;
                }
            }
        }
        return false;
    }
}
