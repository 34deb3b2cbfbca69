/*
 * Wraps an Ru01Reader for Android use: open() registers for headset plug broadcasts, and each plug
 * or unplug runs openService or closeService on a new thread, which report progress as handler
 * messages. MainHandler turns message 0 into status callbacks, plus onConnect or onDisconnect, and
 * message 1 into inventory callbacks on the adapter. The tag and device methods forward to the
 * reader and map an AudioException to its code, returning STATUS_SUCCESS otherwise. close() closes
 * the reader and unregisters the receiver that open() registered.
 */
package com.zaldador.ru01;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zaldador.audio.AudioException;
import com.zaldador.ru01.reader.Ru01Reader;

public class ZaldaDorService {
    private Ru01Reader service;

    private Context  context;

    private BroadcastReceiver headsetBroadcast;

    private Handler handler;

    /**
     * Returned by each wrapper method when the reader call completes without throwing; the
     * negative codes come from AudioException.getCode().
     */
    public static final int STATUS_SUCCESS                  = 0;

    // 参数无效
    public static final int ERROR_INVALID_PARAMETER         = -101;

    // 设备未打开
    public static final int ERROR_DEVICE_NOT_OPEN          = -201;

    // 设备忙
    public static final int ERROR_DEVICE_BUSY              = -202;

    /**
     * Ru01Reader raises this code when a reply frame has a bad header.
     */
    public static final int ERROR_DEVICE_NOASK              = -203;

    /**
     * Ru01Reader raises this code when the first two reply bytes are not both zero.
     */
    public static final int ERROR_DEVICE_FAILED             = -204;

    // 读卡器电量过低
    public static final int ERROR_DEVICE_LOW_BATTERY        = -205;

    // 通信超时
    public static final int ERROR_COMMUNICATE_TIMEOUT       = -301;

    // 通信错误
    public static final int ERROR_COMMUNICATE_ERROR         = -302;

    // 通信失败
    public static final int ERROR_COMMUNICATE_FAILED        = -303;

    /**
     * Output holder filled by getBatteryBuzzerStatus: battery is a percentage the reader clamps to
     * 0..100, and buzzer is the reply's third byte passed through.
     */
    public static class BatteryBuzzerStatus {
        public byte battery;
        public byte buzzer;
    }

    /**
     * Filled by readEpcAndTid; tid is always 8 bytes, and epc takes whatever follows it in the
     * reply.
     */
    public static class TagEpcAndTid {
        public byte[] epc;
        public byte[] tid;
    }

    public static class TagBlock {
        public byte[] data;
    }

    // 创建服务对象，参数都不能为null
    public ZaldaDorService(
            Context context,
            ZaldaDorAdapter adapter
    ) {
        this(context, adapter, 0);
    }

    // 创建服务对象，参数都不能为null
    public ZaldaDorService(Context context, ZaldaDorAdapter adapter, int audioSource) {

        service = new Ru01Reader(context, audioSource);
        // The listener runs on the reader's polling thread and only posts message 1; it reads the
        // handler field when a tag arrives, so it sees the handler assigned below.
        service.setListener(new Ru01Reader.InventoryListener() {
            @Override
            public void onInventory(byte[] data) {
                handler.obtainMessage(1, data).sendToTarget();
            }
        });

        this.context = context;
        // Handler's no-argument constructor binds to the calling thread's Looper, so this
        // constructor must run on a thread with a Looper, and every adapter callback runs on that
        // thread.
        handler = new MainHandler(adapter);
        headsetBroadcast = new HeadsetBroadcast(this);
    }

    // 关闭服务，不再接收耳机插拔广播
    public void close() {
        // Closing the reader first clears its continuous-inventory flag so the polling thread can
        // stop.
        service.close();
        context.unregisterReceiver(headsetBroadcast);
    }

    // 杀标签
    public int killTag(int password) {
        try {
            service.killTag(password);
            return STATUS_SUCCESS;
        } catch (AudioException e) {
            return e.getCode();
        }
    }

    // 锁定标签
    public int lockTag(int level, byte accessPwdType, byte memBank) {
        try {
            service.lockTag(level, accessPwdType, memBank);
            return STATUS_SUCCESS;
        } catch (AudioException e) {
            return e.getCode();
        }
    }

    // 选择标签
    public int selectTag(int level, byte[] data) {
        try {
            service.selectTag(level, data);
            return STATUS_SUCCESS;
        } catch (AudioException e) {
            return e.getCode();
        }
    }

    // 开启服务，插入后开始服务
    public void open() {
        context.registerReceiver(headsetBroadcast, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    ///发送测试报告
    public boolean sendTestReport() {
        return service.submitReport();
    }

    /// 读取电量信息
    public int getBatteryBuzzerStatus(BatteryBuzzerStatus status) {
        if (status == null) return ERROR_INVALID_PARAMETER;
        try {
            byte[] ret = service.getBatteryStatus();
            status.battery = ret[0];
            status.buzzer = ret[1];
            return STATUS_SUCCESS;
        } catch (AudioException e) {
            return e.getCode();
        }
    }

    // 读tid
    public int readEpcAndTid(int level, TagEpcAndTid value) {
        if (value == null) return ERROR_INVALID_PARAMETER;
        try {
            // The reader returns {epc, tid} in that order.
            byte[][] ret = service.readEpcAndTid(level);
            value.epc = ret[0];
            value.tid = ret[1];
            return STATUS_SUCCESS;
        } catch (AudioException e) {
            return e.getCode();
        }
    }

    // 读标签
    public int readTag(byte pwdType, byte blockLen, byte startBlock, TagBlock value) {
        if (value == null) return ERROR_INVALID_PARAMETER;
        try {
            byte[] ret = service.readBlock(pwdType, blockLen, startBlock);
            value.data = ret;
            return STATUS_SUCCESS;
        } catch (AudioException e) {
            return e.getCode();
        }
    }

    // 写标签
    public int writeTag(byte pwdType, byte blockLen, byte startBlock, byte[] data) {
        try {
            service.writeTag(pwdType, blockLen, startBlock, data);
            return STATUS_SUCCESS;
        } catch (AudioException e) {
            return e.getCode();
        }
    }

    // 设置读卡器蜂鸣器状态
    public int setBuzzerStatus(byte value) {
        try {
            service.setBuzzerStatus(value);
            return STATUS_SUCCESS;
        } catch (AudioException e) {
            return e.getCode();
        }
    }

    // 设置是否读卡
    public int setReadEpcStatus(byte value) {
        try {
            service.setReadEpcStatus(value);
            return STATUS_SUCCESS;
        } catch (AudioException e) {
            return e.getCode();
        }
    }

    /**
     * Runs on a worker thread from HeadsetBroadcast because it sleeps and blocks on device
     * replies. It opens the reader, reports ijsDetecting, watches for about one second (10 checks,
     * 100 ms apart) that the audio stays open, then tries the volume handshake.
     */
    private void openService() {
        System.out.println("open service");
        service.open();

        handler.obtainMessage(0, ZaldaDorStatus.ijsDetecting).sendToTarget();

        // Set when the reader closes during the watch window, in which case no further status is
        // sent. An interrupt ends the watch early but still goes on to the handshake.
        boolean notAudioOpen = false;

        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
                if (!service.isOpen()) {
                    notAudioOpen = true;
                    break;
                }
            } catch (InterruptedException e) {
                break;
            }
        }

        if (!notAudioOpen) {
            int i;
            // Up to three handshake attempts; success reports ijsRecognized with the returned
            // value in arg1. If the reader has closed after a failure, the loop stops early with i
            // below 3, so nothing more is reported.
            for (i = 0; i < 3; i++) {
                try {
                    int volume = service.maximizeVolume();
                    handler.obtainMessage(0, volume, 0,
                            ZaldaDorStatus.ijsRecognized).sendToTarget();
                    break;
                } catch (AudioException e) {
                    Log.e("zaldador", e.getMessage());
                    if (!service.isOpen()) {
                        break;
                    }
                }
            }

            // i only reaches 3 when all three attempts threw while the reader stayed open.
            if (i == 3) {
                handler.obtainMessage(0, ZaldaDorStatus.ijsUnRecognized).sendToTarget();
            }
        }
    }

    /**
     * Reports ijsPlugout, which MainHandler turns into onStatusChange followed by onDisconnect.
     */
    private void closeService() {
        System.out.println("close service");
        service.close();

        handler.obtainMessage(0, ZaldaDorStatus.ijsPlugout).sendToTarget();
    }

    private static class HeadsetBroadcast extends BroadcastReceiver {
        private ZaldaDorService zaldaDorService;

        public HeadsetBroadcast(ZaldaDorService zaldaDorService) {
            this.zaldaDorService = zaldaDorService;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // state is 1 for plugged in and 0 for unplugged; -1 marks a missing extra and matches
            // neither branch, so it is ignored.
            int state = intent.getIntExtra("state", -1);

            if (state > 0) {
                // onReceive runs on the main thread, so the blocking open and close work goes to
                // separate threads.
                new Thread() {
                    @Override
                    public void run() {
                        zaldaDorService.openService();
                    }
                }.start();
            }

            if (state == 0) {
                new Thread() {
                    @Override
                    public void run() {
                        zaldaDorService.closeService();
                    }
                }.start();
            }
        }
    }

    private static class MainHandler extends Handler {

        ZaldaDorAdapter adapter;

        MainHandler(ZaldaDorAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 carries a ZaldaDorStatus in obj, what 1 an EPC byte array; other values are
            // ignored.
            switch (msg.what) {
                case 0:

                    final ZaldaDorStatus status = (ZaldaDorStatus) msg.obj;
                    adapter.onStatusChange(status);

                    // onConnect follows onStatusChange only for ijsRecognized; arg1 holds the
                    // value maximizeVolume returned.
                    if (status == ZaldaDorStatus.ijsRecognized) {
                        int version = msg.arg1;
                        adapter.onConnect(String.format("", (Object) version));
                    }

                    if (status == ZaldaDorStatus.ijsPlugout) {
                        adapter.onDisconnect();
                    }

                    break;

                case 1:
                    adapter.onInventory((byte[])msg.obj);
                    break;
            }
        }
    }
}
