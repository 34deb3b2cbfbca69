/*
 * Drives a segment-display device and its indicator lights by turning each public call into a
 * numbered request sent through MasterController. Instances are cached per package name, and each
 * instance sends its package name with every request. Each call builds an anonymous RemoteInvoker:
 * onRequest writes the arguments into a Parcel, and invoke sends it and reads a leading status
 * int. When bytes remain, onResponse fills an IntegerBuffer or array that the outer method then
 * returns. The boolean methods report success, while the getters return -1 on failure, or null for
 * getLightType.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.RequestCode;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数码管控制 模块, 使用该模块进行数码管控制.
 */
public class Digled {

    /** 开灯. */
    public static final int LIGHT_ON = 1;
    /** 关灯. */
    public static final int LIGHT_OFF = 0;
    /** 对齐方式 左对齐. */
    public static final int ALIGN_LEFT = 0x31;
    /** 对齐方式 左对齐(正向). */
    public static final int ALIGN_LEFT_POSITIVE = 0xB1;
    /** 对齐方式 右对齐. */
    public static final int ALIGN_RIGHT = 0x32;
    /** 对齐方式 右对齐(正向). */
    public static final int ALIGN_RIGHT_POSITIVE = 0xB2;

    /** 灯类型: 金额. */
    public static final int LIGHT_AMOUT = 1;
    /** 灯类型: 余额. */
    public static final int LIGHT_BALANCE = 2;

    /** 默认的打开方式. */
    public static final int OPEN_MODE_DEFAULT = 0;
    /** 操作成功. */
    public static final int EM_SUCCESS = 0;
    /** 未知错误. */
    public static final int EM_ERROR = 1;
    /** 没有找到设备. */
    public static final int EM_digled_NO_DEVICE = 16;
    /** 设置数码管显示内容超过最大显示位数. */
    public static final int EM_digled_OVERFLOW = 17;
    /** 数据错误. */
    public static final int EM_digled_ERRDATA = 18;
    /** 设备失效. */
    public static final int EM_DEVICE_DISABLE = 141;
    /** 参数错误. */
    public static final int EM_ERRPARAM = 139;

    /** 日志. */
    static final Logger logger = Logger.getLogger(Digled.class);
    /** 键为packageName,用于多应用情况. */
    private static Map<String, Digled> sInstances =
            new ConcurrentHashMap<String, Digled>();

    /*The following constant is used to get line number*/
    private final int ITEM_LINE_NUMBER = 1;

    /*The following constant is used to get light number*/
    private final int ITEM_LIGHT_NUMBER = 2;

    /*The following constant is used to get max display number of specified line*/
    private final int ITEM_LINE_MAX = 3;

    /*The following constant is used to get light type*/
    private final int ITEM_LIGHT_TYPE = 4;

    /**
     * Controller that carries every request; fetched once in the constructor and used by
     * RemoteInvoker.invoke.
     */
    private MasterController mMCtl ;
    /**
     * Identifies the calling app in each request; getInstance assigns it right after construction
     * rather than the constructor.
     */
    private String packageName;

    private Digled() {
        mMCtl = MasterController.getInstance();
    }

    /**
     * 获取数码管控制模块.  <br/>
     *
     * @return Digled类的实例
     */
    public static Digled getInstance() {
        // Delegates to the per-package lookup with the controller's default app name, so callers
        // that give no package share that app's instance.
        return getInstance(MasterController.getInstance().getDefaultAppName());
    }

    /**
     * 获取数码管控制模块. 多应用时使用的方法 <br/>
     *
     * @param packageName 应用程序的包名 {@code Context.getPackageName()}.
     *
     * @return Digled类的实例
     */
    public static Digled getInstance(String packageName) {
        Precondition.checkNotEmpty(packageName);
        // Locking the map makes the containsKey check and the put one step, so two threads asking
        // for the same new package get the same object; the ConcurrentHashMap alone would not stop
        // two being created.
        synchronized (sInstances) {
            if (sInstances.containsKey(packageName)) {
                return sInstances.get(packageName);
            }
            Digled alcdDev = new Digled();
            alcdDev.packageName = packageName;
            sInstances.put(packageName, alcdDev);
            return alcdDev;
        }
    }

    /**
     * 根据包名删除对象.
     *
     * @param packageName 应用程序的包名 {@code Context.getPackageName()}.
     */
    private static void removeInstance(String packageName) {
        Precondition.checkNotEmpty(packageName);
        // Dropping the cached entry means the next getInstance for this package builds a fresh
        // instance.
        synchronized (sInstances) {
            if (sInstances.containsKey(packageName)) {
                sInstances.remove(packageName);
            }
        }
    }

    /**
     * 清除指定行. <br/>
     *
     * @param line   要清除的显示行.
     * @return true -执行成功 false - 执行失败.
     */
    public boolean clearLine(final int line) {
        // Line numbers start at 1; zero or negative lines are rejected before any request is
        // built.
        Precondition.checkArgument(line >= 1);
        // Request 3589 carries only the line number; the result is true only when the reply's
        // leading status is EM_SUCCESS.
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(line);
            }
        }.invoke(3589);
    }

    /**
     * 显示数值到数码管. <br/>
     *
     * @param line   显示在第几行.
     * @param align  对齐方式.
     * @param format 显示格式.
     * @param number 要显示的数值.
     * @return 执行是否成功.
     */
    public boolean dispaly(final int line, final int align,
                           final String format, final float number) {
        Precondition.checkArgument(line >= 1);
        Precondition.checkNotEmpty(format);
        // Request 3587 layout, in this order: line, align, the format string as GBK bytes, then
        // the float value.
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(line);
                parcel.writeInt(align);
                parcel.writeByteArray(StringUtil.getGBK(format));
                parcel.writeFloat(number);
            }
        }.invoke(3587);
    }

    /**
     * 用分段数值形式显示在对应的行. <br/>
     *
     * @param line   数码管的第几行.
     * @param align  对齐方式.
     * @param seg  每个段的显示内容.
     * @return 执行是否成功.
     */
    public boolean displaySeg(final int line, final int align,final int[] seg) {
        Precondition.checkArgument(line >= 1);
        Precondition.checkArgument(seg != null && seg.length > 0);
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(line);
                parcel.writeInt(align);
                final int length = seg.length;
                // The count goes before the values so the receiver knows how many ints follow; for
                // seg {5, 6, 7} the parcel holds line, align, 3, 5, 6, 7.
                parcel.writeInt(seg.length);
                for (int i = 0; i < length; i++){
                     parcel.writeInt(seg[i]);
                }
            }
        }.invoke(3588);
    }

    /**
     * 获取显示行的数目.  <br/>
     *
     * @return 显示行的数目，失败时为-1.
     */
    public int getLineNumber() {
        final IntegerBuffer lineNum = new IntegerBuffer();
        // Request 3592 is the query shared by all four getters: an item code, a line number (0
        // when no line applies) and a count of values, here one.
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(ITEM_LINE_NUMBER);
                parcel.writeInt(0);
                parcel.writeInt(1);
            }

            @Override
            protected void onResponse(Parcel reply) {
                // invoke has already consumed the status; one more int precedes the value, so it
                // is read and left unused to reach the value itself.
                int ret = reply.readInt();
                int a = reply.readInt();
                lineNum.setData(a);
            }
        }.invoke(3592) ? lineNum.getData() : -1;
    }

    /**
     * 获取灯的数目.  <br/>
     *
     * @return 灯的数目，失败时为-1.
     */
    public int getLightNumber() {
        final IntegerBuffer lightNum = new IntegerBuffer();
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                // Same query as getLineNumber but for the light-count item; no line applies, so 0
                // is sent.
                parcel.writeInt(ITEM_LIGHT_NUMBER);
                parcel.writeInt(0);
                parcel.writeInt(1);
            }

            @Override
            protected void onResponse(Parcel reply) {
                int ret = reply.readInt();
                int a = reply.readInt();
                lightNum.setData(a);
            }
        }.invoke(3592) ? lightNum.getData() : -1;
    }

    /**
     * 获取某行的最大显示个数.  <br/>
     *
     * @return 某行的最大显示个数.
     */
    public int getLineMax(final int line) {
        Precondition.checkArgument(line >= 1);
        final IntegerBuffer lineMax = new IntegerBuffer();
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(ITEM_LINE_MAX);
                // This query names a specific line, so the caller's line goes in the second slot.
                parcel.writeInt(line);
                parcel.writeInt(1);
            }

            @Override
            protected void onResponse(Parcel reply) {
                int ret = reply.readInt();
                int a = reply.readInt();
                lineMax.setData(a);
            }
        }.invoke(3592) ? lineMax.getData() : -1;
    }

    /**
     * 获取灯的类型.  <br/>
     *
     * @return 获取灯的类型.
     */
    public int[] getLightType() {

        // A first round trip fetches the light count, which sets how many type values the second
        // request asks for; a count of 0, or -1 on failure, returns null without a second request.
        final int length = getLightNumber();
        if (length <= 0){
            logger.error("light number must > 0");
            return null;
        }

        // Replies are read into a fixed 32-slot buffer, and only the first count entries are
        // copied out as the result.
        final int[] value = new int[32];
        final IntegerBuffer typeNum = new IntegerBuffer();
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(ITEM_LIGHT_TYPE);
                parcel.writeInt(0);
                parcel.writeInt(length);
            }

            @Override
            protected void onResponse(Parcel reply) {
                // Here the reply is read starting at the count, without the extra int the other
                // getters read first.
                int a = reply.readInt();
                if (a < 0 || a > value.length) {
                    logger.error("light type number out of range: " + a);
                    // Clamping keeps the read loop inside the buffer: a reported count of 40
                    // becomes 32 and -3 becomes 0, and the returned array has that many entries.
                    a = Math.max(0, Math.min(a, value.length));
                }
                typeNum.setData(a);
                for (int i = 0; i < a; i++){
                    value[i] = reply.readInt();
                }
            }
        }.invoke(3592) ? Arrays.copyOf(value, typeNum.getData()) : null;
    }
    /**
     * 获取灯的状态，开或关.  <br/>
     *
     * @return 返回状态.
     */
    public int getLightStatus(final int lightName) {
        final IntegerBuffer status = new IntegerBuffer();
        // Request 3591 sends only the light identifier; the value after the status is the light's
        // state, and -1 is returned when the request fails.
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(lightName);
            }

            @Override
            protected void onResponse(Parcel reply) {
                int st = reply.readInt();
                status.setData(st);
            }
        }.invoke(3591) ? status.getData() : -1;
    }


    /**
     * 设置指示灯状态，开或关.  <br/>
     *
     * @param lightName  灯的名称.
     * @param status 状态值 开 {@link #LIGHT_ON} / 关 {@link #LIGHT_OFF}
     * @return 执行是否成功.
     */
    public boolean setLightStatus(final int lightName, final int status) {
        // Request 3590 sends the light identifier and the status value as given; neither is
        // range-checked here.
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(lightName);
                parcel.writeInt(status);
            }
        }.invoke(3590);
    }

    /**
     * IPC调用基类.
     */
    private abstract class RemoteInvoker {

        /**
         * 执行调用.
         *
         * @param requestCode 请求码
         * @return 是否调用成功
         */
        final boolean invoke(int requestCode) {
            // Both parcels are recycled in the finally block on every exit, including the early
            // returns and the caught exception.
            Parcel desParcel = Parcel.obtain();
            Parcel respParcel = Parcel.obtain();
            try {
                onRequest(desParcel);
                mMCtl.request(packageName, requestCode, desParcel, respParcel);
                // An empty reply carries no status at all, so it is treated as failure.
                if (respParcel.dataAvail() == 0) {
                    logger.error("# RemoteInvoker | invoke[" + RequestCode.getDescription(requestCode)
                            + "]| reply data error!");
                    return false;
                }
                int error = respParcel.readInt();
                // A non-zero status stops here, so onResponse is skipped and the caller sees
                // false.
                if (error != EM_SUCCESS) {
                    logger.warn("invoke[" + RequestCode.getDescription(requestCode) + "]" + " | error: " + error);
                    return false;
                }
                // onResponse runs only when bytes remain after the status; with a status-only
                // reply the getters' buffers are left unset.
                if (respParcel.dataAvail() > 0) {
                    onResponse(respParcel);
                }

                if (error == EM_SUCCESS) {
                    return true;
                } else {
                    return false;
                }
            } catch (RequestException e) {
                // A RequestException is printed and the method falls through to return false.
                e.printStackTrace();
            } finally {
                desParcel.recycle();
                respParcel.recycle();
            }
            return false;
        }

        /**
         * Default no-op hooks let each caller override only the side it needs; clearLine, for
         * example, overrides only onRequest.
         */
        protected void onRequest(Parcel desParcel) {
        }

        protected void onResponse(Parcel reply) {
        }

    }
}
