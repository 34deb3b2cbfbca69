/*
 * Controls a card reader device: opening and closing it, setting reader parameters, and sending
 * commands to a card either synchronously or through a listener callback. Instances are cached per
 * package and device name, and every request goes through MasterController with the device name,
 * as GBK bytes, written first. Synchronous calls use RemoteInvoker and return the reply's status
 * code, 0 meaning success. The asynchronous felicaCommand saves an OnCommandListener under an id
 * kept in mCommandListenerID, installs it and sends the request. The listener's onListened later
 * reports the result and calls stopLocal to unregister itself and clear its started flag, after
 * which another command may be issued.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;
import android.text.TextUtils;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.DeviceKeys;
import com.landicorp.android.eptapi.utils.PausableHandler;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FelicaReader {

    /**
     * Status codes returned by the int methods and passed to OnCommandListener.onError;
     * RemoteInvoker itself returns ERROR_FAIL for an empty reply or a RequestException.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_FAIL = 1;
    public static final int ERROR_CRCERR = 3;
    public static final int ERROR_NOTAGERR = 2;
    public static final int ERROR_AUTHERR = 4;
    public static final int ERROR_PARITYERR = 5;
    public static final int ERROR_CODEERR = 6;
    public static final int ERROR_SERNRERR = 7;
    public static final int ERROR_NOTAUTHERR = 8;
    public static final int ERROR_BITCOUNTERR = 9;
    public static final int ERROR_BYTECOUNTERR = 10;
    public static final int ERROR_FRAMINGERR = 18;
    public static final int ERROR_OVFLERR = 17;
    public static final int ERROR_TRANSERR = 162;
    public static final int ERROR_PROTERR = 163;
    public static final int ERROR_MULTIERR = 164;
    public static final int ERROR_NOCARD = 165;
    public static final int ERROR_CARDEXIST = 166;
    public static final int ERROR_ABNORMAL = 180;
    public static final int ERROR_TIMEOUT = 167;
    public static final int ERROR_CARDNOACT = 179;
    public static final int ERROR_DEVICE_DISABLE = 141;
    public static final int ERROR_ERRPARAM = 139;
    public static final int ERROR_DEVICE_USED = 137;

    public static final int OM_MIFS_TYPEA = 0x0000;
    public static final int OM_MIFS_TYPEB = 0x0008;
    public static final int OM_MIFS_TYPEF = 0x0010;
    public static final int CARD_MIFS_S50 = 0x00;
    public static final int CARD_MIFS_S70 = 0x01;
    public static final int CARD_MIFS_PRO = 0x02;
    public static final int CARD_MIFS_PROS50 = 0x03;
    public static final int CARD_MIFS_PROS70 = 0x04;
    public static final int CARD_MIFS_TYPEB = 0x05;

    public static final int PARAM_MIFS_TYPEBCONFIG = 12;
    public static final int PARAM_MIFS_SETCARDTYPE = 13;
    public static final int PARAM_MIFS_EMVCONFIG = 14;
    public static final int PARAM_MIFS_SETFSC = 15;
    public static final int PARAM_MIFS_GAINA = 16;
    public static final int PARAM_MIFS_GAINB = 17;
    public static final int PARAM_MIFS_CIDSUPPORT = 18;
    public static final int PARAM_MIFS_CARRIER_SET = 19;

    static final Logger logger = Logger.getLogger(FelicaReader.class);

    /**
     * Keyed by DeviceKeys.createKey(packageName, deviceName), so one package can hold a separate
     * reader per device name.
     */
    private static Map<String, FelicaReader> sInstances =
            new ConcurrentHashMap<String, FelicaReader>();



    private MasterController mMCtl;
    private String packageName;
    /**
     * Written at the head of every request; USERCARD is also the name the one-argument getInstance
     * passes on.
     */
    private String deviceName = "USERCARD";
    /**
     * Id returned by ServiceVariable.saveListener for the pending asynchronous command, used to
     * look up, remove and uninstall that listener; it is 0 until a command is sent.
     */
    private int mCommandListenerID = 0;

    private FelicaReader() {
        mMCtl = MasterController.getInstance();
    }

    private FelicaReader(String deviceName) {
        mMCtl = MasterController.getInstance();
        this.deviceName = deviceName;
    }

    public static FelicaReader getInstance() {
        return getInstance(MasterController.getInstance()
                .getDefaultAppName());
    }

    public static FelicaReader getInstance(String packageName) {
        return getInstance(packageName, "USERCARD");
    }

    public static FelicaReader getInstance(String packageName,
                                               String deviceName) {
        Precondition.checkNotEmpty(packageName);
        Precondition.checkNotEmpty(deviceName);
        // The map lock makes lookup and insertion one step, so concurrent callers for the same
        // package and device share one reader.
        synchronized (sInstances) {
            String key = DeviceKeys.createKey(packageName, deviceName);
            if (sInstances.containsKey(key)) {
                return sInstances.get(key);
            }

            FelicaReader alcdDev = new FelicaReader(deviceName);
            alcdDev.packageName = packageName;
            sInstances.put(key, alcdDev);
            return alcdDev;
        }
    }

    private static void removeInstance(String packageName) {
        synchronized (sInstances) {
            // Each reader whose key matches the package is removed, along with its saved command
            // listener; removing through the map while iterating its key set is allowed because
            // ConcurrentHashMap iterators are weakly consistent and do not throw
            // ConcurrentModificationException.
            Iterator<String> it = sInstances.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (DeviceKeys.matchPackageName(key, packageName)) {
                    FelicaReader rd = sInstances.remove(key);
                    if (rd !=  null){
                        Integer id = ServiceVariable
                                .removeListener(rd.packageName,
                                        rd.mCommandListenerID);
                        // A null id means the listener was already removed from ServiceVariable,
                        // so there is nothing to uninstall.
                        if (id != null) {
                            MasterController.getInstance()
                                    .uninstallListener(rd.packageName, id);
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开设备. <br/>
     *
     * @param openMode  打开设备的模式
     * @return 0 成功  其他值 失败.
     */
    public int openDevice(final int openMode) {
        // Request 4353 carries the device name and the open mode; the result is the reply's
        // status, or ERROR_FAIL when there is no reply or the request throws.
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(openMode);
            }
        }.invoke(4353);
    }

    /**
     * 关闭设备. <br/>
     *
     * @return 0 成功  其他值 失败.
     */
    public int closeDevice() {
        // Closing sends only the device name, through simpleRequest.
        return simpleRequest(4354);
    }

    /**
     * 发送felica卡命令. <br/>
     *
     * @param maxRespTime  超时时间.
     * @param sendData  发送给felica卡的命令.
     * @param respData  felica卡的返回数据.
     * @return 0 成功  其他值 失败.
     */
    public int felicaCommand(final int maxRespTime,
                             final byte[] sendData, final BytesBuffer respData) {
        Precondition.checkNotNull(respData);
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                // After the device name come the response timeout and the command bytes, the
                // latter written as a length-prefixed array.
                parcel.writeInt(maxRespTime);
                parcel.writeByteArray(sendData);
            }

            // RemoteInvoker.invoke calls onResponse whatever the status, so respData is set from
            // the reply's byte array even when a non-zero code is returned.
            @Override
            protected void onResponse(Parcel reply) {
                if(respData != null){
                    respData.setData(reply.createByteArray());
                }
            }
        }.invoke(4359);
    }


    /**
     * 发送felica命令的监听器. <br/>
     *
     * @param maxRespTime  最大响应时间.
     * @param data         发送到卡片中的命令
     * @param listener     用来监听命令发送结果的监听器
     * @throws RequestException
     *             框架中的请求发生未知的异常
     */
    public synchronized void felicaCommand(final int maxRespTime,
                                    final byte[] data, OnCommandListener listener)
            throws RequestException {
        Precondition.checkNotNull(data);
        Precondition.checkNotNull(listener);

        // Only one asynchronous command per reader may be pending; the method is synchronized on
        // the reader, and while a listener is still saved under mCommandListenerID the call logs
        // and returns without sending or notifying the new listener.
        if (ServiceVariable.getListener(packageName, mCommandListenerID) != null) {
            logger.error("### felicaCommand has not finished! ###");
            return;
        }
        // Locking the listener makes the ownership check and the binding one step; a listener
        // still marked started for another reader is rejected, while a stopped one may be rebound
        // to this reader.
        synchronized (listener) {
            boolean sFlag = listener.isStarted();
            if (sFlag && listener.getReader() != this) {
                throw new IllegalArgumentException(
                        "one listener cannot be used to listen two devices!");
            }
            listener.setReader(this);
            listener.setStarted(true);
            listener.setDeviceName(deviceName);
            listener.setPackageName(packageName);
        }


        // The listener is saved before the request goes out, so the id is already in place when
        // onListened passes it to stopLocal.
        mCommandListenerID = ServiceVariable.saveListener(
                packageName, listener);
        Parcel desParcel = Parcel.obtain();
        // Request 4360 layout: device name as GBK bytes, response timeout, then the command bytes;
        // here the listener receives the reply instead of a reply parcel.
        desParcel.writeByteArray(StringUtil.getGBK(deviceName));
        desParcel.writeInt(maxRespTime);
        desParcel.writeByteArray(data);
        try {
            mMCtl.installListener(packageName, listener);
            mMCtl.setTaskID(packageName, -1);
            mMCtl.request(packageName,
                    4360, desParcel,
                    listener);
        } catch (RequestException e) {
            // On failure the listener is unregistered and its started flag cleared before the
            // exception is rethrown, so the pending-command check does not block a later call.
            listener.stopLocal(mCommandListenerID);
            throw e;
        } finally {
            desParcel.recycle();
        }
    }

    public abstract static class OnCommandListener extends
            BaseRemoteListener {
        public static final int ID = 2563;

        public OnCommandListener() {
            super();
        }

        public OnCommandListener(PausableHandler handler) {
            super(handler);
        }

        @Override
        protected final void onListened(Parcel replyData) {
            // Reply layout: status int, response bytes, then an optional device name string; the
            // method is final, so subclasses only implement onSuccess and onError.
            int error = replyData.readInt();
            logger.debug("# onListened | dataSize: " + replyData.dataSize() + ", error: " + error);
            // stopLocal runs before onError, so the listener is already unregistered and marked
            // stopped when the callback runs.
            if (error != ERROR_NONE) {
                stopLocal(reader.mCommandListenerID);
                onError(error);
                return;
            }
            byte[] respData = replyData.createByteArray();
            // A success status with no response bytes is still reported as ERROR_FAIL.
            if (respData == null || respData.length == 0) {
                stopLocal(reader.mCommandListenerID);
                onError(ERROR_FAIL);
                return;
            }
            logger.debug("# onListened | responseSize: " + respData.length);
            if (replyData.dataAvail() > 0) {
                String str = replyData.readString();
                logger.debug("# onListened | this.deviceName: " + this.deviceName + ", deviceName: " + str);
                // A reply naming a different device is reported as ERROR_FAIL but returns before
                // stopLocal, so the listener stays saved and marked started; an empty or absent
                // name is accepted.
                if (!TextUtils.isEmpty(str)) {
                    if (!str.equals(this.deviceName)) {
                        onError(ERROR_FAIL);
                        return;
                    }
                }
            }
            // stopLocal runs before onSuccess, as on the failure paths, so the listener is
            // unregistered by the time the callback runs.
            stopLocal(reader.mCommandListenerID);
            onSuccess(respData);
        }

        @Override
        public final int getEventId() {
            return ID;
        }

        /**
         * 命令执行成功后，会触发这一方法.
         *
         * @param respData
         *            felica的返回数据
         */
        public abstract void onSuccess(byte[] respData);

        /**
         * 命令执行失败后，会触发这一方法.
         *
         * @param errorCode
         *            错误的错误码
         */
        public abstract void onError(int errorCode);
    }

    private abstract static class BaseRemoteListener extends
            RemoteListener {

        /**
         * Set by felicaCommand when it binds the listener: the device name compared against the
         * reply, the started flag that stops reuse with another reader, and the owning reader
         * whose package name and listener id stopLocal uses.
         */
        protected String deviceName = null;

        protected boolean isStarted = false;

        protected FelicaReader reader;


        public BaseRemoteListener() {
            super();
        }

        public BaseRemoteListener(PausableHandler handler) {
            super(handler);
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }


        public FelicaReader getReader() {
            return reader;
        }

        void setReader(FelicaReader reader) {
            this.reader = reader;
        }

        public void setStarted(boolean flag) {
            isStarted = flag;
        }

        public boolean isStarted() {
            return isStarted;
        }


        /**
         * 在客户端停止监听 <br/>
         *
         * @param listenerID
         *            当前的监听器ID
         */
        protected void stopLocal(int listenerID) {
            // The reader must already have been set by felicaCommand, since its package name is
            // needed to remove and uninstall the listener.
            FelicaReader rd = reader;
            synchronized (BaseRemoteListener.this) {
                setStarted(false);
            }
            // A null id means the listener was already removed, so the uninstall step is skipped.
            Integer id = ServiceVariable.removeListener(rd.packageName,
                    listenerID);
            if (id == null) {
                return;
            }
            MasterController.getInstance().uninstallListener(
                    rd.packageName, id);
        }

        /**
         * 监听器分离时重置启动状态，使得监听器可被重用.
         */
        @Override
        public void onDetached() {
            synchronized (BaseRemoteListener.this) {
                setStarted(false);
            }
        }
    }

    private abstract class RemoteInvoker {

        /**
         * 执行调用.
         *
         * @param requestCode
         *            请求码
         * @return 错误码，0 表示成功
         */
        public final int invoke(int requestCode) {
            Parcel desParcel = Parcel.obtain();
            Parcel respParcel = Parcel.obtain();
            try {
                // The device name always goes first, so onRequest overrides write only their own
                // arguments after it.
                desParcel.writeByteArray(StringUtil.getGBK(deviceName));
                onRequest(desParcel);
                mMCtl.request(packageName, requestCode, desParcel, respParcel);
                // An empty reply has no status to read, so ERROR_FAIL is returned in its place.
                if (respParcel.dataAvail() == 0) {
                    logger.error("RemoteInvoker | reply data error!");
                    return ERROR_FAIL;
                }
                int error = respParcel.readInt();
                // onResponse runs whatever the status, so overrides read the rest of the reply
                // even after an error; the status itself is returned unchanged.
                onResponse(respParcel);
                return error;
            } catch (RequestException e) {
                // A RequestException is printed and turned into ERROR_FAIL below; both parcels are
                // recycled in finally on every path.
                e.printStackTrace();
            } finally {
                desParcel.recycle();
                respParcel.recycle();
            }
            return ERROR_FAIL;
        }

        /**
         * 由调用者实现此方法,序列化用户请求参数.
         *
         * @param desParcel
         *            请求参数包
         */
        protected void onRequest(Parcel desParcel) {
        }

        /**
         * 由调用者实现此方法,反序列为用户响应参数.
         *
         * @param desParcel
         *            响应参数包
         */
        protected void onResponse(Parcel desParcel) {
        }
    }

    /**
     * Sends a request holding only the device name and returns its status; closeDevice uses it.
     */
    private int simpleRequest(int requestCode) {
        return new RemoteInvoker() {
        }.invoke(requestCode);
    }

    public int setParamConfig(final int paramName, final int paramValue) {
        // Request 4361 carries the parameter identifier and its value after the device name; the
        // result is the reply's status code.
        return new RemoteInvoker() {
            @Override
            protected void onRequest(Parcel parcel) {
                parcel.writeInt(paramName);
                parcel.writeInt(paramValue);
            }

        }.invoke(4361);
    }
}
