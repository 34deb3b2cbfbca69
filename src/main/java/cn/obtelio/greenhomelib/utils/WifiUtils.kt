/*
 * A process-wide helper that reads Wi-Fi and Ethernet state from Android system services and
 * reports connectivity changes to subscribers. The WifiManager, the Context and the registered
 * receiver live in the companion object, so every instance method reads that shared state.
 * getWifiUtils builds the instance, whose init block stores the context and registers
 * ConnectivityReceiver, and only then fetches the WifiManager. Address getters turn the platform's
 * packed int addresses into dotted strings, and prefer Ethernet over Wi-Fi when Ethernet is the
 * active network.
 */
package cn.obtelio.greenhomelib.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import io.reactivex.subjects.PublishSubject
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

/**
 * The constructor is private, so callers go through getWifiUtils, which hands back the stored
 * instance once one exists.
 */
class WifiUtils private constructor(context: Context) {
    /**
     * Carries the active network type constant on each change; ConnectivityReceiver sends -1 when
     * no usable network exists, while MyNetworkReceiver sends null.
     */
    val connectRecv: PublishSubject<Int?> = PublishSubject.create()
    /**
     * The platform may report the SSID wrapped in double quotes, so a quoted name such as "Home"
     * comes back as Home; returns null when there is no manager or no connection info.
     */
    fun getWifiSsid(): String? {
        val wifiInfo = mWifiManager?.connectionInfo ?: return null
        var wifiSSID = wifiInfo.ssid ?: return null
        if (wifiSSID.startsWith("\"") && wifiSSID.endsWith("\"")) {
            wifiSSID = wifiSSID.substring(1, wifiSSID.length - 1)
        }
        return wifiSSID
    }

    /**
     * Fetches the WifiManager again from the stored context if it is still unset; this reports
     * whether the Wi-Fi radio is on, not whether it is connected.
     */
    private val isWifiEnabled: Boolean
        private get() {
            if (mWifiManager == null) {
                init(mContext!!)
            }
            return mWifiManager != null && mWifiManager!!.isWifiEnabled
        }
    /**
     * True only when the active network's type name is exactly ETHERNET.
     */
    private val isEthEnabled: Boolean
        private get() {
            val connectivityManager =
                mContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connectivityManager != null) {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && "ETHERNET" == networkInfo.typeName) {
                    return true
                }
            }
            return false
        }
    /**
     * True when the Wi-Fi radio is on, otherwise falls back to whether Ethernet is the active
     * network.
     */
    val isSupportGWLocal: Boolean
        get() = if (isWifiEnabled) {
            true
        } else isEthEnabled
    /**
     * Ethernet is checked before Wi-Fi, so a device on both reports the eth0 address; the Wi-Fi
     * branch unpacks the int low byte first, the same way getIp does.
     */
    val ipAddr: String?
        get() {
            var ipAddress: Int
            return if (!isSupportGWLocal) {
                null
            } else if (isEthEnabled) {
                ethIpAndMac.first
            } else {
                val wifiInfo = mWifiManager!!.connectionInfo
                ipAddress = wifiInfo.ipAddress
                (ipAddress and 0xff).toString() + "." + (ipAddress shr 8 and 0xff).toString() + "." + (ipAddress shr 16 and 0xff).toString() + "." + (ipAddress shr 24 and 0xff).toString()
            }
        }
    /**
     * Scans interfaces for the one named eth0 and pairs its first non-loopback IPv4 address with
     * its MAC; any other interface is skipped.
     */
    val ethIpAndMac: Pair<String, String>
        get() {
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val anInterface = en.nextElement()
                    val networkName = anInterface.displayName
                    Logger.i("tag", "网络名字" + networkName)
                    if (networkName == "eth0") {
                        val addresses = anInterface.inetAddresses
                        //获取mac地址
                        val macBytes = anInterface.hardwareAddress
                        val macStringBuffer = StringBuffer()
                        for (i in macBytes.indices) {
                            if (i != 0) {
                                macStringBuffer.append(':')
                            }
                            // Masking with 0xff turns a negative byte back into 0 to 255, so -1
                            // becomes ff; a one-digit result such as a is padded to 0a, and the
                            // whole MAC is later uppercased.
                            val str = Integer.toHexString(macBytes[i].toInt() and 0xff)
                            macStringBuffer.append(if (str.length == 1) 0.toString() + str else str)
                        }
                        val macString = macStringBuffer
                            .toString().uppercase()
                        while (addresses.hasMoreElements()) {
                            val address = addresses.nextElement()
                            if (!address.isLoopbackAddress && address is Inet4Address) {
                                Logger.i("tag", address.hostAddress + "   ")
                                return Pair(address.hostAddress, macString)
                            }
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            // An empty pair means that no eth0 interface with an IPv4 address was found or that
            // the interface query threw.
            return Pair("", "")
        }
    val gwIp: String?
        get() = if (mWifiManager != null) {
            getIp(mWifiManager!!.dhcpInfo.gateway)
        } else "0.0.0.0"
    /**
     * Any of the five mobile subtypes of the active network counts as mobile.
     */
    val isMobileNetwork: Boolean
        get() {
            var mobileNetWorkInfo: NetworkInfo? = null
            val connManager =
                mContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connManager != null) {
                mobileNetWorkInfo = connManager.activeNetworkInfo
            }
            if (mobileNetWorkInfo != null) {
                when (mobileNetWorkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI, ConnectivityManager.TYPE_MOBILE_MMS, ConnectivityManager.TYPE_MOBILE_SUPL -> return true
                    else -> {}
                }
            }
            return false
        }
    val isWifiNetwork: Boolean
        get() {
            var netWorkInfo: NetworkInfo? = null
            val connManager =
                mContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connManager != null) {
                netWorkInfo = connManager.activeNetworkInfo
            }
            return netWorkInfo != null && netWorkInfo.type == ConnectivityManager.TYPE_WIFI
        }
    val wifiMac: String?
        get() = if (mWifiManager != null && mWifiManager!!.connectionInfo != null) mWifiManager!!.connectionInfo.macAddress else null

    /**
     * Stored configurations keep the SSID in double quotes, so the plain name is wrapped before
     * comparing; the WifiManager must already be set.
     */
    fun getWifiConfiguration(SSID: String): WifiConfiguration? {
        val existingConfigs =
            mWifiManager!!.configuredNetworks
        if (null != existingConfigs && existingConfigs.size > 0) {
            for (existingConfig in existingConfigs) {
                if (existingConfig != null && existingConfig.SSID != null && existingConfig.SSID == "\"" + SSID + "\"") {
                    return existingConfig
                }
            }
        }
        return null
    }

    enum class PwdType {
        Open, WEP, WPA
    }

    /**
     * The address is packed with its first octet in the lowest byte, so 0x0101A8C0 gives
     * 192.168.1.1.
     */
    private fun getIp(ipAddress: Int): String {
        return (ipAddress and 0xff).toString() + "." + (ipAddress shr 8 and 0xff).toString() + "." + (ipAddress shr 16 and 0xff).toString() + "." + (ipAddress shr 24 and 0xff).toString()
    }

    /**
     * Registered on the stored context at construction and kept in the companion, so it stays
     * registered for as long as that context lives.
     */
    private fun registerConnectivityReceiver() {
        connectivityReceiver = ConnectivityReceiver()
        val filter = IntentFilter()
        filter.addAction("android.net.wifi.STATE_CHANGE")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        mContext?.registerReceiver(connectivityReceiver, filter)
    }

    /**
     * On each broadcast, emits the type of the active network if it is available, otherwise emits
     * null.
     */
    inner class MyNetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
            val conn =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = conn.activeNetworkInfo
            if (activeNetInfo != null && activeNetInfo.isAvailable) {
                // 网络可用
                val type = activeNetInfo.type
                connectRecv.onNext(type)
                if (type == ConnectivityManager.TYPE_WIFI) {
                    Logger.e("NETSTATUE", "当前网络状态为-wifi")
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    Logger.e("NETSTATUE", "当前网络状态为-mobile")
                }
            } else {
                connectRecv.onNext(null)
                // 网络不可用
                Logger.e("NETSTATUE", "无网络连接")
            }
        }
    }

    /**
     * Only CONNECTIVITY_ACTION broadcasts emit a value; the Wi-Fi STATE_CHANGE action is also
     * registered, but it passes through without emitting anything.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = manager.activeNetworkInfo
                if (info != null && info.isAvailable) {
                    connectRecv.onNext(info.type)
                } else {
                    connectRecv.onNext(-1)
                }
            }
        }
    }

    fun getWifiManager(): WifiManager? {
        return mWifiManager
    }

    companion object {
        /**
         * Shared by every caller; mContext keeps the first context passed in, and later contexts
         * are ignored once the instance exists.
         */
        private var mWifiUtils: WifiUtils? = null
        private var mWifiManager: WifiManager? = null
        private var mContext: Context? = null
        private var connectivityReceiver: ConnectivityReceiver? = null

        private const val WHAT_RECONNECT_WIFI_TIMEOUT = 8193
        /**
         * The constructor runs before init, so the receiver is registered before the WifiManager
         * is fetched.
         */
        fun getWifiUtils(context: Context): WifiUtils? {
            if (mWifiUtils == null) {
                mWifiUtils = WifiUtils(context)
                init(context)
            }
            return mWifiUtils
        }

        private fun init(context: Context) {

            mWifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
    }

    /**
     * Runs on construction: stores the context first, because registerConnectivityReceiver
     * registers through it.
     */
    init {
        mContext = context
        registerConnectivityReceiver()
    }
}
