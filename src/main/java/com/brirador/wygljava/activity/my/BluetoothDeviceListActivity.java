/*
 * Lists bonded Bluetooth devices and devices found by a discovery scan in two list views, and
 * connects to or disconnects from a printer when a list row's button fires Onbtn. A broadcast
 * receiver registered in getDeviceList adds ACTION_FOUND devices to mNewlist and updates the scan
 * tip when discovery finishes. Connecting runs on a worker thread that builds a PrintDataService
 * and reports the outcome to myHandler with one of the REQUEST_CONNECT_* codes. On success the
 * service is published to PrintDataService.instance and the activity finishes with RESULT_OK. The
 * field connected records the device the adapters show as connected, and is cleared on failure or
 * disconnect.
 */
package com.brirador.wygljava.activity.my;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.BlueToothDevicesListViewAdapter;
import com.brirador.wygljava.agent.util.Printer.BluetoothService;
import com.brirador.wygljava.agent.util.Printer.PrintDataService;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceListActivity extends BaseActivity implements BlueToothDevicesListViewAdapter.OnbtnClick {
    // 标签
    private static final String DEBUG_TAG = "DeviceListActivity";
    public static LinearLayout deviceNamelinearLayout;
    private HomeTitleBar title_lay;
    // 已搜索到的设备
    private ListView lvPairedDevice = null;
    private ListView lvNewDevice = null;
    // 当前显示的标题
    private TextView tvPairedDevice = null;
    private TextView tvNewDevice = null;
    //提示文字
    private TextView tip = null;
    //滚动试图
    private ScrollView scroll_view;
    //进度条 搜索设备
    private ProgressBar progress_bar = null;
    //搜索设备
    private Button btDeviceScan = null;

    // 蓝牙适配器
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothService bluetoothService = null;
    //已配对设备列表
    private List<BluetoothDevice> mPairedlist = new ArrayList<>();
    //未配对设备列表
    private List<BluetoothDevice> mNewlist = new ArrayList<>();
    private BlueToothDevicesListViewAdapter mPairedDevicesArrayAdapter;
    private BlueToothDevicesListViewAdapter mNewDevicesArrayAdapter;
    private PrintDataService printDataService;
    //连接失败
    public static final int REQUEST_CONNECT_FAILURE = 5;
    //连接成功
    public static final int REQUEST_CONNECT_SUCCESS = 4;
    //连接断开
    public static final int REQUEST_CONNECT_DISCONNECT = 6;
    /**
     * Device the two adapters are told is connected on every update; set by Onbtn before the
     * attempt starts and reset to null when the attempt fails or a disconnect completes.
     */
    private BluetoothDevice connected = null;
    /**
     * Marks that discoveryDevice cancelled a running scan before restarting it, so the
     * ACTION_DISCOVERY_FINISHED broadcast caused by that cancel is consumed once without hiding
     * the progress bar or replacing the "scanning" tip.
     */
    private boolean isTrue = false;
    /**
     * Receives connection results from doConnectAboutThread; because the worker calls
     * dispatchMessage rather than sendMessage, handleMessage runs synchronously on that worker
     * thread, which is why the adapter refresh, toast and dialog dismissal are wrapped in
     * runOnUiThread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String finalTextTiP;
            switch (msg.what) {
                // -1 is handled exactly like success: the new service becomes the shared instance,
                // the caller receives RESULT_OK and the activity finishes, and the toast and
                // adapter refresh still run afterwards through runOnUiThread.
                case -1:
                case REQUEST_CONNECT_SUCCESS:
                    // 更新接口实例值
                    dialogDismiss();
                    // Assigned only on success, so a failed attempt leaves whatever instance was
                    // there before in place.
                    PrintDataService.instance = printDataService;
                    setResult(RESULT_OK);
                    finish();
                    finalTextTiP = "连接成功!";
                    break;
                case REQUEST_CONNECT_FAILURE:
                    connected = null;
                    finalTextTiP = "连接失败!";
                    break;
                case REQUEST_CONNECT_DISCONNECT:
                    connected = null;
                    finalTextTiP = "成功断开连接!";
                    break;
                default:
                    finalTextTiP = "";
                    break;
            }
            // Every outcome, including unknown codes with an empty tip, refreshes both lists so
            // the row for connected reflects its new state.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPairedDevicesArrayAdapter.update(mPairedlist, connected);
                    mNewDevicesArrayAdapter.update(mNewlist, connected);
                    toastShow(finalTextTiP, Toast.LENGTH_SHORT);
                    dialogDismiss();
                }
            });
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口的布局
        setContentView(R.layout.dialog_bluetooth_list);
        // 输出一下Log信息
        Log.e(DEBUG_TAG, "On Create");
        initView();

    }

    /**
     * Binds the views and the scan button, then calls getDeviceList, which creates the adapters;
     * the scan click handler uses mNewDevicesArrayAdapter, so getDeviceList must have run before
     * any click.
     */
    void initView() {

        title_lay = findViewById(R.id.title_lay);
        title_lay.setLeftBtnVisibleFH(View.VISIBLE);
        title_lay.setCenterTitle("打印机设置");
        //初始化界面组件

        scroll_view = findViewById(R.id.scroll_view);
        // "已配对设备"textview
        tvPairedDevice = findViewById(R.id.tvPairedDevices);
        progress_bar = findViewById(R.id.progress_bar);
        tip = findViewById(R.id.tip);
        // 已配对设备listview
        lvPairedDevice = findViewById(R.id.lvPairedDevices);
        // "未配对设备"textview
        tvNewDevice = findViewById(R.id.tvNewDevices);
        // 未配对设备listview
        lvNewDevice = findViewById(R.id.lvNewDevices);
        // 搜索设备
        btDeviceScan = findViewById(R.id.btBluetoothScan);

        //搜索设备点击事件
        btDeviceScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击搜索，清空数据
                mNewlist.clear();
                // Clearing first and passing null as the connected device empties the new-device
                // list before discovery refills it, so a rescan does not show results from the
                // previous scan.
                mNewDevicesArrayAdapter.update(mNewlist, null);
                discoveryDevice();
                tip.setText("正在扫描...");
                progress_bar.setVisibility(View.VISIBLE);
            }
        });

        //设置初始状态
        progress_bar.setVisibility(View.GONE);
        //获取数据
        getDeviceList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消搜索
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        // 注销掉广播
        if (mFindBlueToothReceiver != null) {
            unregisterReceiver(mFindBlueToothReceiver);
        }
    }

    /**
     * 得到配对的蓝牙模块和未配对的蓝牙模块
     */
    protected void getDeviceList() {
        // 已配对和未配对设备的Adapter
        mPairedDevicesArrayAdapter = new BlueToothDevicesListViewAdapter(this, mPairedlist, BluetoothDeviceListActivity.this);
        // Both adapters receive this activity as the OnbtnClick callback, so a button press in
        // either list ends up in Onbtn.
        mNewDevicesArrayAdapter = new BlueToothDevicesListViewAdapter(this, mNewlist, BluetoothDeviceListActivity.this);
        // 设置已配对和未配对设备的listview的adapter
        lvPairedDevice.setAdapter(mPairedDevicesArrayAdapter);
        lvNewDevice.setAdapter(mNewDevicesArrayAdapter);
        // 得到一个蓝牙适配器---如果为null，说明设备不可用
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        /* 得到已配对设备的集合 */
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                .getBondedDevices();
        // Each bonded device is appended and the paired adapter refreshed once per device; with no
        // bonded devices the paired title keeps its layout visibility and the list stays empty.
        if (pairedDevices.size() > 0) {
            // 显示已配对的textview
            tvPairedDevice.setVisibility(View.VISIBLE);
            // 遍历已配对的设备集合,取得每个设备并加入到已配对列表中
            for (BluetoothDevice device : pairedDevices) {
                mPairedlist.add(device);
                mPairedDevicesArrayAdapter.update(mPairedlist, null);
            }
        }
        // 注册广播接收者
        initIntentFilter();
    }

    /**
     * 注册广播接收者
     **/
    private void initIntentFilter() {
        // The receiver listens for three actions (device found, bond state changed and discovery
        // finished) and stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
        // 配对状态改变
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);// 搜索完成
        registerReceiver(mFindBlueToothReceiver, filter);
    }

    // 发现蓝牙监听器:获取搜索动作和动作返回的不同数据
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because getDeviceList already shows them in the
                // paired list, and unnamed devices are skipped so every row in the new list has a
                // name.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED)
                    return;
                //device.getName()有为null的可能
                if (device.getName() == null) return;

                //添加一次蓝牙信息只刷新一次(避免闪烁)
                if (!(mNewlist.contains(device))) {
                    // BluetoothDevice equality compares addresses, so a device reported several
                    // times during one scan is added once and the list refreshes only for new
                    // entries.
                    Log.d("OMG", device.getName() + "  " + device.getAddress());
                    mNewlist.add(device);
                    // After the refresh, the scroll to the bottom is posted 100 ms later so it
                    // runs after the list has been laid out with the new row.
                    mNewDevicesArrayAdapter.update(mNewlist, null);
                    //每次刷新界面之后滚到底部 (100ms 避免刷新和滚动顺序乱)
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 100);
                }
            }
            // 搜索完成时更新提示
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {
                Log.i("tag", "finish discovery" + mNewDevicesArrayAdapter.getCount());
                // A finish broadcast that follows a restart's cancel only clears the flag; the
                // real end of the new scan then sets the tip and hides the progress bar.
                if (isTrue) {
                    isTrue = false;
                } else {
                    tip.setText("搜索完成，请连接打印机");
                    progress_bar.setVisibility(View.GONE);
                }
            }
            // 配对状态改变时，输出日志
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond changes are only logged; neither list is refreshed here.
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("BlueToothTestActivity", "正在配对......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("BlueToothTestActivity", "完成配对");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.d("BlueToothTestActivity", "取消配对");
                    default:
                        break;
                }
            }
        }
    };

    // 设备listview项点击监听器
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        // 设备点击事件触发时，停止搜索,将MAC地址发送回主Intent，选择结束
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
            // 在进行搜索之前确保已经将搜索取消
            mBluetoothAdapter.cancelDiscovery();
            // Get the device MAC address, which is the last 17 chars in the
            // View
            String info = ((TextView) v).getText().toString();
            Log.i("tag", info);
            if (info.equals("没有配对的设备") || info.equals("没有搜索到蓝牙设备")) {
                return;
            }
            String address = info.substring(info.length() - 17);
            // 设置结果，并将MAC地址返回Intent
            Intent intentResult = new Intent();
            intentResult.putExtra(BluetoothService.EXTRA_DEVICE, address);
            setResult(RESULT_OK, intentResult);
            finish();
        }
    };

    // 搜索蓝牙设备--点击Scan
    private void discoveryDevice() {
        setTitle("正在扫描...");
        // The new-device title and list are made visible before scanning so devices found by the
        // receiver appear as they arrive.
        tvNewDevice.setVisibility(View.VISIBLE); // listview显示
        lvNewDevice.setVisibility(View.VISIBLE);
        // isTrue is set before cancelling so the finish broadcast from this cancel does not end
        // the scanning UI.
        if (mBluetoothAdapter.isDiscovering()) {
            isTrue = true;
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * 连接打印机
     *
     * @param btDev 要连接的蓝牙设备
     */
    void doConnectAboutThread(final BluetoothDevice btDev, final boolean IsConnect) {

        showLoadingMessage("请稍等", false, true);

        // The attempt runs off the main thread; IsConnect true means the device is currently
        // connected, so the thread disconnects instead of connecting.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                //如果未连接,则进行连接
                if (!IsConnect) {
                    //进行连接
                    printDataService = new PrintDataService(BluetoothDeviceListActivity.this, btDev.getAddress());
                    // A new PrintDataService is built for the device address on each attempt and
                    // kept in printDataService, where the success branch of myHandler reads it.
                    if (printDataService.connect()) {
                        message.what = REQUEST_CONNECT_SUCCESS;
                        myHandler.dispatchMessage(message);
                    } else {
                        message.what = REQUEST_CONNECT_FAILURE;
                        myHandler.dispatchMessage(message);
                    }
                }
                //如果已连接,则断开连接
                else {
                    // Disconnect goes through the static PrintDataService.disconnect rather than
                    // through printDataService, and REQUEST_CONNECT_DISCONNECT is reported without
                    // checking a result.
                    PrintDataService.disconnect();
                    message.what = REQUEST_CONNECT_DISCONNECT;
                    myHandler.dispatchMessage(message);
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void Onbtn(BluetoothDevice connected, boolean IsConnect) {
        // 记录当前设备，并进行连接或断开
        this.connected = connected;
        doConnectAboutThread(connected, IsConnect);
    }
}
