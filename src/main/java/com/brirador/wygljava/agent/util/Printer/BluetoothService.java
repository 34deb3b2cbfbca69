/*
 * Switches the default Bluetooth adapter on or off and keeps a toggle button's background and a
 * status label in step. Opening first tries adapter.enable() and falls back to the system enable
 * request; closing first disconnects the print service, then disables the adapter.
 */
package com.brirador.wygljava.agent.util.Printer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.brirador.wygljava.R;

/**
 * 蓝牙开关：打开、关闭及状态（界面上的开关按钮和连接状态随之变化）
 */
@SuppressLint("MissingPermission")
public class BluetoothService {

    /** 选中的蓝牙设备地址（设备列表返回） */
    public static final String EXTRA_DEVICE = "device_address";

    private final Activity activity;
    private final Button toggle;
    private final TextView status;
    /**
     * Null when the device has no Bluetooth; isOpen, openBluetooth1 and closeBluetooth check it
     * before use.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    public BluetoothService(Activity activity, Button toggle, TextView status) {
        this.activity = activity;
        this.toggle = toggle;
        this.status = status;
    }

    public boolean isOpen() {
        return adapter != null && adapter.isEnabled();
    }

    /** 请用户打开蓝牙 */
    public void openBluetooth(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
        // The toggle is switched on as soon as the request is sent, before the user answers it.
        toggle.setBackgroundResource(R.drawable.toggle_line_on);
    }

    /** 直接打开蓝牙 */
    public void openBluetooth1() {
        if (adapter == null) {
            return;
        }
        try {
            // A false return or a SecurityException leaves the choice to the user through the
            // system request.
            if (!adapter.enable()) {
                openBluetooth(activity);
                return;
            }
        } catch (SecurityException e) {
            openBluetooth(activity);
            return;
        }
        toggle.setBackgroundResource(R.drawable.toggle_line_on);
    }

    public void closeBluetooth() {
        PrintDataService.disconnect();
        if (adapter != null) {
            try {
                adapter.disable();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // The toggle and status are reset even when disabling failed or there is no adapter.
        toggle.setBackgroundResource(R.drawable.toggle_line_off);
        status.setText("未连接");
    }
}
