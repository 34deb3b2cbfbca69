/*
 * Starts a set of third-party SDKs and binds an in-app service when the application is created.
 * onCreate runs the steps in a fixed order: push registration and the notification channel, the
 * OSS client, the error context, the web API singleton, a broadcast receiver, the service manager,
 * and Umeng analytics. The receiver waits for the service-start broadcast and binds GHService. The
 * connection callback then keeps the service and gives it the OssService that initOssService has
 * already set up. The push helpers keep a list of tags whose binding succeeded, so stopPushService
 * can unbind them later.
 */
package cn.obtelio.greenhomelib

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import cn.obtelio.greenhomelib.constant.Constants
import cn.obtelio.greenhomelib.constant.initErrorContext
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.model.GHALiPush
import cn.obtelio.greenhomelib.model.GHALiStorage
import cn.obtelio.greenhomelib.service.GHService
import cn.obtelio.greenhomelib.service.GHServiceManager
import cn.obtelio.greenhomelib.utils.Logger
import cn.obtelio.greenhomelib.utils.SharePreferenceUtils

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister
import com.alibaba.sdk.android.push.register.VivoRegister
import com.aliyun.sls.android.sdk.LOGClient
import com.brirador.wygljava.application.GlobalApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import io.reactivex.plugins.RxJavaPlugins

import thirdService.aliObject.OssService

/**
 * Set to the application near the end of onCreate, so it is null before that point.
 */
var mApplicationContext: Context? = null

const val LOG_TAG = "BaseApplication"

open class BaseApplication : GlobalApplication() {
    private var mServiceManager: GHServiceManager? = null
    private var devId : String? = null
    /**
     * Points at OssService itself instead of a new instance, so initOssService and the bound
     * service work with the same object.
     */
    private var ossService = OssService
    private var logClient : LOGClient? = null
    private var mService : GHService? = null
    /**
     * A tag is added here only after bindTag reports success, and the list is emptied only after a
     * successful unbind.
     */
    private val bindTags = arrayListOf<String>()
    /**
     * Used by the receiver's bindService call. A disconnect is only logged and leaves mService at
     * its last value.
     */
    private val conn = object : ServiceConnection{
        override fun onServiceDisconnected(name: ComponentName) {
            Logger.i(LOG_TAG, "onNHServiceDisconnected:$name")
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Only a GHService.GHBinder is accepted. With any other binder, mService and the
            // service property stay unchanged.
            if (service is GHService.GHBinder) {
                mService = service.ghService
                mService?.mOssService = ossService
                Logger.i(LOG_TAG, "onServiceConnected:$name")
            }
        }

    }

    override fun onCreate() {
        super.onCreate()

        initPushService(GHALiPush("YOUR_PUSH_APP_KEY", "YOUR_PUSH_APP_SECRET"))
        initOssService(GHALiStorage("oss-cn-shanghai.aliyuncs.com", "homie-app", "YOUR_OSS_ACCESS_KEY", "YOUR_OSS_ACCESS_SECRET"))
        initErrorContext(applicationContext)
        initWebApi()
        initReceiver()
        // The receiver is registered on the line before, so an ACTION_SERVICE_START broadcast sent
        // after the service starts already has a listener.
        startServer()
        initUmeng(this)

        SharePreferenceUtils.setApplication(applicationContext)
        // Any code that reads mApplicationContext before this line, including the SDK setup above,
        // still sees null.
        mApplicationContext = this

        try {
            // Errors that RxJava cannot deliver are logged and printed here instead of going to
            // the default handler, which rethrows them to the thread.
            RxJavaPlugins.setErrorHandler { e->
                Logger.w("Application", "Detail Uncaught Error!!!")
                e.printStackTrace()
            }
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }

    internal fun initOssService(ali : GHALiStorage){
        val conf = ClientConfiguration()
        // Both timeouts are in milliseconds: 15 * 1000 = 15000 ms, so connecting and reading each
        // wait at most 15 seconds.
        conf.connectionTimeout = 15 * 1000;
        conf.socketTimeout = 15 * 1000;
        conf.maxConcurrentRequest = 5;
        // At most 5 requests run at once, and a failed request is retried up to 2 more times.
        conf.maxErrorRetry = 2;

        val ossCli = OSSClient(applicationContext, ali.endPoint, OSSPlainTextAKSKCredentialProvider(ali.accessKey, ali.accessSecret), conf)
        // bucketName!! throws a NullPointerException when the storage settings have no bucket
        // name.
        ossService.initOssService(this, ossCli, ali.bucketName!!, null)
    }

    fun startServer() {
        // The manager is created once and then reused, but startService runs on every call.
        if (mServiceManager == null) {
            mServiceManager = GHServiceManager.getInstance(this)
        }
        mServiceManager?.startService()
        Logger.d(LOG_TAG, "startServices")
    }

    private fun initReceiver() {
        val filter = IntentFilter()
        filter.addAction(Constants.ACTION_SERVICE_START)
        // The receiver listens for one action only and stays registered for the life of the
        // application.
        registerReceiver(receiver, filter)
    }

    private fun initWebApi() {
        // This call only creates the singleton with the application context. Later code reads it
        // with the no-argument getInstance(), as initPushService does.
        WebApi.getInstance(applicationContext)
    }

    internal fun resumePushService(){
        // The channel is turned back on only when the status string is exactly "off". Any other
        // result, or a failed check, changes nothing.
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.checkPushChannelStatus(object : CommonCallback{
            override fun onSuccess(p0: String?) {
                Logger.d(LOG_TAG, "Check Push Service Status $p0")
                if (p0 == "off") {
                    pushService.turnOnPushChannel(object : CommonCallback{
                        override fun onSuccess(p0: String?) {
                            Logger.d(LOG_TAG, "Turn on Push Service Success")
                        }

                        override fun onFailed(p0: String?, p1: String?) {
                            Logger.w(LOG_TAG, "Turn on Push Service Fail")
                        }

                    })
                }
            }

            override fun onFailed(p0: String?, p1: String?) {
                Logger.w(LOG_TAG, "Check Push Service Status Fail")
            }

        })
    }

    internal fun stopPushService() {
        val pushService = PushServiceFactory.getCloudPushService()

        // The turn-off call and the tag unbind start one after the other without waiting for each
        // other's callbacks.
        pushService.turnOffPushChannel(object : CommonCallback {
            override fun onSuccess(p0: String?) {
                Logger.d(LOG_TAG, "Turn off Push Service Success")
            }

            override fun onFailed(p0: String?, p1: String?) {
                Logger.w(LOG_TAG, "Turn off Push Service Fail")
            }
        })

        if(bindTags.size > 0){
            // Uses target type 1, the same as bindPushTags. When unbinding fails, the tags stay in
            // bindTags, so a later call tries them again.
            pushService.unbindTag(1, bindTags.toTypedArray(), null, object : CommonCallback{
                override fun onSuccess(p0: String?) {
                    Logger.d(LOG_TAG, "Unbind Tags($bindTags) Success")
                    bindTags.clear()
                }

                override fun onFailed(p0: String?, p1: String?) {
                    Logger.w(LOG_TAG, "Unbind Tags($bindTags) Fail")
                }

            })
        }
    }

    /**
     * The list or its entries may be null. Null entries are skipped when successful tags are
     * recorded.
     */
    internal fun bindPushTags(tags: List<String?>?) {
        val pushService = PushServiceFactory.getCloudPushService()

        val callback = object : CommonCallback {
            override fun onSuccess(p0: String?) {
                Logger.d(LOG_TAG, "Bind Tags($tags) Success")
                tags?.forEach {
                    if (it != null) {
                        bindTags.add(it)
                    }
                }
            }

            override fun onFailed(p0: String?, p1: String?) {
                Logger.w(LOG_TAG, "Bind Tags($tags) Fail")
            }
        }

        // When tags is null, a null array is passed straight to bindTag.
        pushService.bindTag(1, tags?.toTypedArray(), null, callback)
    }

    internal fun initPushService(ali : GHALiPush) {
        // init must run before getCloudPushService and register can be used.
        PushServiceFactory.init(applicationContext, ali.appKey, ali.appSecret)
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.setLogLevel(2)

        pushService.register(applicationContext, object : CommonCallback {
            override fun onSuccess(response: String) {
                // The device id is read only after registration succeeds, so messageDevId stays
                // null until then and also if registration fails.
                devId = pushService.getDeviceId()
                val appCtx = applicationContext
                Logger.d(LOG_TAG, "init cloudchannel success : devId = $devId")
                MiPushRegister.register(appCtx, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
                HuaWeiRegister.register(this@BaseApplication)
                OppoRegister.register(appCtx, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                VivoRegister.register(appCtx)
                // With no access token yet, the device id is not reported here, but the vendor
                // channel registrations above have already run.
                if (WebApi.getInstance().mAccessToken == null) {
                    Logger.d(LOG_TAG, "AccessToken is not ready")
                    return
                }
                // service is null until the broadcast-driven binding finishes. In that case the
                // safe call skips reporting.
                service?.reportDeviceId()?.subscribe({
                }, {e ->
                    Logger.w(LOG_TAG, "Push-DevId register Fail: ${e.message}")
                }, {
                    Logger.d(LOG_TAG, "Push-DevId register Success")
                })
            }


            override fun onFailed(errorCode: String, errorMessage: String) {
                Logger.e(LOG_TAG, "init cloudchannel failed -- errorcode:$errorCode -- errorMessage:$errorMessage")
            }

        })

        // Notification channels exist only from API 26 onward, so older devices skip this step. In
        // the vibration pattern, values alternate between wait and vibrate times in milliseconds,
        // starting with a 100 ms wait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel: NotificationChannel = NotificationChannel("com.obtelio.homie","Homie-PM",NotificationManager.IMPORTANCE_HIGH)
        channel.description = "Homie-PM msg push"
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        channel.vibrationPattern= longArrayOf(100,200,300,400,500,400,300,200,400)
        notificationManager.createNotificationChannel(channel)
        }
    }

    private fun initUmeng(applicationContext: Context) {
        /**
         * 初始化组件化基础库, 所有友盟业务SDK都必须调用此初始化接口
         * context 当前应用的ApplicationContext
         * appKey 在友盟注册的appKey
         * channel 渠道名称
         * deviceType 设备类型, UMConfigure.DEVICE_TYPE_PHONE为手机, UMConfigure.DEVICE_TYPE_BOX为盒子
         * pushSecret 仅适用于使用友盟推送SDK的应用
         */
        UMConfigure.init(
                applicationContext,
                "YOUR_UMENG_APP_KEY",
                "obtelioUmeng",
                UMConfigure.DEVICE_TYPE_PHONE,
                null
        )
        // Page views are collected automatically instead of through manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
    }

    /**
     * Stays null until onServiceConnected receives a GHBinder.
     */
    val service: GHService?
        get() = mService

    /**
     * Null until push registration succeeds.
     */
    val messageDevId: String?
        get() = devId

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The filter already limits the receiver to this action. Each matching broadcast calls
            // bindService again with the same connection, and BIND_AUTO_CREATE creates the service
            // if it is not running.
            if (intent.action == Constants.ACTION_SERVICE_START) {
                Logger.i(LOG_TAG, "bind GHServer")
                val intent = Intent(this@BaseApplication, GHService::class.java)
                bindService(intent, conn, Context.BIND_AUTO_CREATE)
            }
        }
    }
}
