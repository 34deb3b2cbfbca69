/*
 * An Android service that clients reach through GHBinder and that carries the account, config,
 * community, front page, pay and property interfaces. Those interfaces reach the service through
 * the overridden mService. Its network methods wrap WebApi observables in Observable.create and
 * copy results into mAccountManager. Login and employee data are read from that manager, so it
 * must be assigned before they return anything. Module-wide PublishSubjects carry re-login,
 * user-removed and local-gateway events to subscribers through the getter methods.
 * SharedPreferences hold the privacy-policy flag and a per-login community choice.
 */
package cn.obtelio.greenhomelib.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import cn.obtelio.greenhomelib.constant.Constants
import cn.obtelio.greenhomelib.gen.GHAccountInfo
import cn.obtelio.greenhomelib.gen.GHEmployeeInfo
import cn.obtelio.greenhomelib.gen.GHListProjectInfo
import cn.obtelio.greenhomelib.gen.GHMessage
import cn.obtelio.greenhomelib.gen.GHOs
import cn.obtelio.greenhomelib.gen.GHPlayload
import cn.obtelio.greenhomelib.gen.GHSaasListResult
import cn.obtelio.greenhomelib.gen.GHToken
import cn.obtelio.greenhomelib.gen.GHVersionInfo
import cn.obtelio.greenhomelib.gen.getLatestVersion
import cn.obtelio.greenhomelib.gen.getMsgList
import cn.obtelio.greenhomelib.gen.refreshToken
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.manager.GHAccountManager
import cn.obtelio.greenhomelib.service.impl.AccountInterface
import cn.obtelio.greenhomelib.service.impl.AppConfigInterface
import cn.obtelio.greenhomelib.service.impl.CommunityInterface
import cn.obtelio.greenhomelib.service.impl.FrontPageInterface
import cn.obtelio.greenhomelib.service.impl.PayInterface
import cn.obtelio.greenhomelib.service.impl.PropertyInterface
import cn.obtelio.greenhomelib.thirdService.aliMessage.msgNotifyObservable
import cn.obtelio.greenhomelib.utils.JsonUtils
import cn.obtelio.greenhomelib.utils.Logger
import cn.obtelio.greenhomelib.utils.SharePreferenceUtils
import cn.obtelio.greenhomelib.utils.lineTo
import cn.obtelio.greenhomelib.utils.lineToNext

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import thirdService.aliObject.OssService

import kotlin.Unit

private val LOG_TAG = GHService::class.java.canonicalName
/**
 * Internal so other code in this module can emit on them. A PublishSubject delivers only events
 * that occur after a subscriber attaches, so earlier events are lost to late subscribers.
 */
internal val reLoginObservable = PublishSubject.create<Unit>()
internal val userRemovedObservable = PublishSubject.create<Unit>()
internal val gatewayLocalHostObservable = PublishSubject.create<Unit>()

class GHService : Service(), AccountInterface, AppConfigInterface, CommunityInterface, FrontPageInterface, PayInterface, PropertyInterface {

    // The same binder object is returned from every onBind.
    private val binder = GHBinder()

    // Assigned from outside. While it is null, the login getters return null and the version and
    // token callbacks store nothing.
    var mAccountManager: GHAccountManager? = null
    var mOssService: OssService? = null

    // Reads always come from the account manager; the stored value is only written.
    var mLoginUser: GHAccountInfo? = null
        get() = mAccountManager?.mLoginUser
        set(value) {
            field = value
        }

    // Like mLoginUser, reads go to the manager's mEmployeeInfo and the backing field is only
    // written.
    var mLoginEmployeeInfo: GHEmployeeInfo? = null
        get() = mAccountManager?.mEmployeeInfo
        set(value) {
            field = value
        }

    // Declared inner so ghService can reach the enclosing service instance.
    inner class GHBinder() : Binder() {
        val ghService: GHService
            get() = mService
    }

    // Overrides a property declared by one of the implemented interfaces, which gives those
    // interfaces their reference to this service.
    override val mService: GHService
        get() = this


    companion object {
        /**
         * The intent carries only an action. GHServiceManager adds the package name before
         * starting or stopping the service.
         */
        fun getIntent(): Intent {
            return Intent(Constants.SERVICE_NAME)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onRebind(intent: Intent) {
    }

    // Returning true asks the system to call onRebind for later binds, and onRebind here does
    // nothing.
    override fun onUnbind(intent: Intent): Boolean {
        return true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Logger.d(LOG_TAG, "StartCommand")
        // A start broadcast is sent on every start command, not only the first.
        sendBroadcast(Intent(Constants.ACTION_SERVICE_START))
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY
    }

    fun getNewVersion(): Observable<GHVersionInfo> {
        return Observable.create { emitter ->
            WebApi.getLatestVersion(GHOs.Android).lineToNext(emitter){
                mAccountManager?.mVersionInfo = it
            }
        }
    }


    fun refreshToken(): Observable<GHToken> {
        return Observable.create { emitter ->
            WebApi.refreshToken().lineToNext(emitter) {
                mAccountManager?.mAccessToken = it.acccessToken
            }
        }
    }

    fun getReLoginObservable(): PublishSubject<Unit> = reLoginObservable
    fun getUserRemovedObservable(): PublishSubject<Unit> = userRemovedObservable

    fun downloadFile(url: String,
                     outDirectory: String,
                     fileName: String? = null,
                     isContinue:Boolean = false): Observable<Float> {
        return WebApi.getInstance().requestDownloadFile(url, outDirectory, fileName,isContinue)
    }

    fun getMsgNotifyObservable(): PublishSubject<GHPlayload> = msgNotifyObservable

    // Requests page 0 with size 1 and emits the id of the single message. When the list is null or
    // empty, it emits an empty string.
    fun getLastMsgId(): Observable<String> {
        return Observable.create { emitter ->
            WebApi.getMsgList(0, 1).subscribe({ pair ->
                emitter.onNext(pair.first?.firstOrNull()?.id ?: "")
            }, {
                emitter.onError(it)
            }, {
                emitter.onComplete()
            }
            )
        }
    }

    fun getMsgList(pageIndex:Int?,pageSize:Int?): Observable<Pair<Array<GHMessage>?, GHSaasListResult?>> {
        return Observable.create { emitter ->
            WebApi.getMsgList(pageIndex,pageSize).lineTo(emitter)
        }
    }

    fun getLocalGatewayHostObservable(): PublishSubject<Unit> = gatewayLocalHostObservable

    fun isPrivacyPolicyRead(): Boolean {
        // Reports false when the SharedPreferences object is unavailable or the flag was never
        // set.
        return SharePreferenceUtils.getSharePreference()?.getBoolean(Constants.PREF_KEY_PRIVACY_POLICY_READ, false) ?: false
    }

    fun setPrivacyPolicyRead(): Boolean? {
        // commit writes synchronously and returns whether it succeeded. The result is null when
        // preferences are unavailable.
        return SharePreferenceUtils.getSharePreference()?.edit()?.putBoolean(Constants.PREF_KEY_PRIVACY_POLICY_READ, true)?.commit()
    }


    fun setCommunityStore(projectInfo: GHListProjectInfo) {
        // The key is the constant followed by the login name. With no logged-in user, Kotlin
        // string concatenation appends the text "null", so every anonymous store shares one key.
        // apply writes asynchronously.
        SharePreferenceUtils.getSharePreference()?.edit()?.putString(Constants.PREF_KEY_COMMUNITY + mLoginUser?.loginName, JsonUtils.objToJson(projectInfo))?.apply()

    }

    fun getCommunityStore(): GHListProjectInfo? {

        // The empty-string default makes a missing key take the fallback branch below.
        val storeInfo =  SharePreferenceUtils.getSharePreference()?.getString(Constants.PREF_KEY_COMMUNITY + mLoginUser?.loginName, "")
        return if(storeInfo.isNullOrEmpty()){
            // With no stored choice for this login, the project info already held by the account
            // manager is returned.
            mAccountManager?.mProjectInfo
        }else{
            JsonUtils.jsonToObj(storeInfo, GHListProjectInfo::class.java)
        }

    }
}
