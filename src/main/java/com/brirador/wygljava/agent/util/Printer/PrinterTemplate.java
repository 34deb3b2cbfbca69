/*
 * Builds receipt content for paid charge orders and electronic bills from a list of order details.
 * orderLines produces the base receipt lines, and billLines reuses them, swapping the title and
 * adding bill fields. The public methods turn those lines into plain text, into a bitmap 384
 * pixels wide, or into text handed to another app by intent. Each text or bitmap build also stores
 * the joined text in lastReceipt, which the Bluetooth print path resends later.
 */
package com.brirador.wygljava.agent.util.Printer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费小票：缴费订单（第三方POS打印）和电子票据的内容，按终端的形式给出（文字或图片）
 */
public class PrinterTemplate {

    /** 58mm热敏纸的可打印宽度（像素） */
    private static final int PAPER_WIDTH = 384;
    private static final int TEXT_SIZE = 22;
    private static final int LINE_HEIGHT = 30;

    /** 最近一次生成的小票文字，蓝牙打印机打印它 */
    static String lastReceipt;

    /** 缴费订单小票的各行；carbon为存根联，printCount为已打印次数（大于0时标明补打） */
    static List<String> orderLines(List<ChargePayOrderDetailE> orders, boolean carbon, int printCount) {
        List<String> lines = new ArrayList<>();
        ChargePayOrderDetailE first = orders.get(0);
        lines.add("收费凭证" + (carbon ? "（存根联）" : "（客户联）") + (printCount > 0 ? "（补打" + printCount + "）" : ""));
        lines.add("项目：" + nvl(first.PrecinctName));
        lines.add("房号：" + nvl(first.HouseName));
        lines.add("客户：" + nvl(first.CustomerName));
        lines.add("订单号：" + nvl(first.OrderNo));
        lines.add("--------------------------------");
        double total = 0;
        for (ChargePayOrderDetailE order : orders) {
            lines.add(nvl(order.ChargeItemName) + "  " + Utils.getRound(order.OrderAmount, 2) + "元");
            // The period line is added when at least one of the two dates is non-empty.
            if (!TextUtils.isEmpty(order.CalcStartDate) || !TextUtils.isEmpty(order.CalcEndDate)) {
                lines.add("  " + DataUtils.getDateTimeFormatShort(order.CalcStartDate) + "至" + DataUtils.getDateTimeFormatShort(order.CalcEndDate));
            }
            total += order.OrderAmount;
        }
        lines.add("--------------------------------");
        lines.add("合计：" + Utils.getRound(total, 2) + "元");
        lines.add("支付方式：" + nvl(first.PayTypeName));
        // Pay time falls back to the order time when OrderPayTime is empty, and the collector
        // falls back to the logged-in user name from local storage.
        lines.add("支付时间：" + nvl(TextUtils.isEmpty(first.OrderPayTime) ? first.OrderTime : first.OrderPayTime));
        lines.add("收款人：" + nvl(TextUtils.isEmpty(first.UserName) ? LocalStoreSingleton.getInstance().getUserName() : first.UserName));
        if (!TextUtils.isEmpty(first.ChargeRemark)) {
            lines.add("备注：" + first.ChargeRemark);
        }
        return lines;
    }

    /** 电子票据的各行 */
    static List<String> billLines(List<ChargePayOrderDetailE> orders) {
        // Starts from the customer-copy receipt with no reprint mark and replaces that title line.
        // The bill number goes directly under the new title at index 1, and the bill image URL
        // goes at the end.
        List<String> lines = orderLines(orders, false, 0);
        lines.set(0, "电子票据");
        ChargePayOrderDetailE first = orders.get(0);
        if (!TextUtils.isEmpty(first.BillNum)) {
            lines.add(1, "票据号码：" + first.BillNum);
        }
        if (!TextUtils.isEmpty(first.BillJPGUrl)) {
            lines.add("票据地址：" + first.BillJPGUrl);
        }
        return lines;
    }

    // ------------------------------ 缴费订单

    public static String printOwnerPayOrderByYiSheng(Context context, List<ChargePayOrderDetailE> orders, boolean carbon, int printCount) {
        return text(orderLines(orders, carbon, printCount));
    }

    public static Bitmap printOwnerPayOrderByYinLian(Context context, List<ChargePayOrderDetailE> orders, boolean carbon, int printCount, int part) {
        List<String> lines = orderLines(orders, carbon, printCount);
        // A part value of 1 appends a continuation marker as the last line; any other value adds
        // nothing.
        if (part == 1) {
            lines.add("（续）");
        }
        return bitmap(lines);
    }

    /** 恒大版式：抬头为公司名 */
    public static Bitmap printOwnerPayOrderByYinLianHD(Context context, List<ChargePayOrderDetailE> orders, boolean carbon, int printCount) {
        List<String> lines = orderLines(orders, carbon, printCount);
        // Inserted above the receipt title, built from the first order's precinct name.
        lines.add(0, nvl(orders.get(0).PrecinctName) + "物业服务中心");
        return bitmap(lines);
    }

    // ------------------------------ 电子票据

    public static Bitmap printDigitalBillByYinLian(Context context, List<ChargePayOrderDetailE> orders) {
        return bitmap(billLines(orders));
    }

    /** 通联终端：小票文字交给终端应用打印 */
    public static void printDigitalBillByTongLian(Context context, List<ChargePayOrderDetailE> orders) {
        // The bill text goes to another app through ACTION_SEND with a fixed target package.
        // NEW_TASK lets a non-Activity context start it. If no such activity exists, the exception
        // is caught and nothing is printed.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.allinpay.usdk");
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text(billLines(orders)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String printDigitalBillByYiSheng(Context context, List<ChargePayOrderDetailE> orders) {
        return text(billLines(orders));
    }

    public static String printDigitalBillByQingDong(List<ChargePayOrderDetailE> orders) {
        return text(billLines(orders));
    }

    // ------------------------------ 蓝牙打印机

    /** 测试页 */
    public static void printTestByBluetooth(PrintDataService service, Context context) {
        List<String> lines = new ArrayList<>();
        lines.add("打印测试");
        lines.add("项目：" + LocalStoreSingleton.getInstance().getPrecinctName());
        lines.add("打印机：" + service.getDeviceName());
        lines.add("时间：" + DataUtils.getNowToFormatLong());
        // Trailing blank lines are sent after the text so the printed page is followed by empty
        // paper.
        service.send(text(lines) + "\n\n\n");
    }

    // ------------------------------

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    private static String text(List<String> lines) {
        lastReceipt = TextUtils.join("\n", lines);
        return lastReceipt;
    }

    private static Bitmap bitmap(List<String> lines) {
        // Called only so that lastReceipt holds the unwrapped text of this bitmap.
        text(lines);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE);
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            do {
                // breakText gives how many characters fit across PAPER_WIDTH at TEXT_SIZE.
                // Math.max(1, …) forces progress, so a glyph wider than the paper cannot loop
                // forever. An empty line gives n = 0, is added once as an empty string, and keeps
                // its blank slot.
                int n = Math.min(line.length(), Math.max(1, paint.breakText(line, true, PAPER_WIDTH, null)));
                wrapped.add(line.substring(0, n));
                line = line.substring(n);
            } while (!line.isEmpty());
        }
        lines = wrapped;
        // One extra line of height leaves room below the last baseline. Line i is drawn with its
        // baseline at LINE_HEIGHT*(i+1), so 10 wrapped lines give a 384×330 bitmap whose last
        // baseline sits at y = 300.
        Bitmap bitmap = Bitmap.createBitmap(PAPER_WIDTH, LINE_HEIGHT * (lines.size() + 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), 0, LINE_HEIGHT * (i + 1), paint);
        }
        return bitmap;
    }
}
