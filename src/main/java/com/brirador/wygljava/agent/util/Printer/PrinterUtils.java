/*
 * Sends the most recently built receipt text to a Bluetooth printer, or prints a test page if no
 * receipt has been built yet. It then posts an empty message with the given what code to the
 * handler, when one is given.
 */
package com.brirador.wygljava.agent.util.Printer;

import android.content.Context;
import android.os.Handler;

/**
 * 蓝牙打印
 */
public class PrinterUtils {

    /** 打印最近生成的小票（没有时打印测试页），完成后向handler发送what */
    public static void printByBluetooth(PrintDataService service, Context context, Handler handler, int what) {
        if (PrinterTemplate.lastReceipt == null) {
            PrinterTemplate.printTestByBluetooth(service, context);
        } else {
            service.send(PrinterTemplate.lastReceipt + "\n\n\n");
        }
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
