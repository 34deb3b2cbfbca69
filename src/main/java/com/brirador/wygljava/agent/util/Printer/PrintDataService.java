/*
 * Manages one Bluetooth RFCOMM connection to a receipt printer. The socket, output stream and
 * published instance are static, so all objects of this class share one connection. connect blocks
 * while it resolves the device by address, opens the socket and keeps its output stream. send
 * writes raw bytes, or text encoded as GBK, to that stream. disconnect closes the socket and
 * clears all three static fields. getInstance returns the published instance, or an unconnected
 * one built from the printer address in local storage.
 */
package com.brirador.wygljava.agent.util.Printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 蓝牙打印机连接（SPP），连接成功后由调用方发布到instance
 */
@SuppressLint("MissingPermission")
public class PrintDataService {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** 已连接的打印机 */
    public static PrintDataService instance;
    /** 已连接打印机的输出流 */
    public static OutputStream outputStream;
    /**
     * Static, so connecting any instance first tears down whatever connection another instance
     * opened.
     */
    private static BluetoothSocket socket;

    private final Context context;
    private final String deviceAddress;
    private String deviceName = "";

    public PrintDataService(Context context, String deviceAddress) {
        this.context = context;
        this.deviceAddress = deviceAddress;
    }

    /** 已连接的打印机；未连接时为上次保存的打印机（未连接），都没有时为null */
    public static PrintDataService getInstance() {
        if (instance != null) {
            return instance;
        }
        String address = LocalStoreSingleton.getInstance().getPrint_Address();
        return TextUtils.isEmpty(address) ? null : new PrintDataService(GlobalApplication.getInstance(), address);
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /** 连接（阻塞），成功时打开输出流 */
    public boolean connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without an adapter, or an address that fails the format check, returns false
        // before any existing connection is touched.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            return false;
        }
        disconnect();
        try {
            BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
            deviceName = device.getName() == null ? deviceAddress : device.getName();
            adapter.cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            outputStream = socket.getOutputStream();
            return true;
        } catch (IOException | SecurityException e) {
            // A failed connect closes the half-opened socket and resets the static fields, so a
            // later send returns false instead of writing to a dead stream.
            disconnect();
            return false;
        }
    }

    public static void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
        outputStream = null;
        // The published instance is cleared as well, so after a disconnect getInstance falls back
        // to the stored address.
        instance = null;
    }

    /** 发送文字（GBK，打印机的中文编码） */
    public boolean send(String text) {
        return send(text.getBytes(Charset.forName("GBK")));
    }

    public boolean send(byte[] data) {
        // With no open stream (never connected, or after disconnect) nothing is written; a write
        // error also yields false.
        if (outputStream == null) {
            return false;
        }
        try {
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
