/*
 * Provides account operations as default methods over a shared GHService: login, logout, cached
 * record and housekeeper lookups, and reading stored credentials. Each Observable-returning method
 * wraps its work in Observable.create, so nothing runs until it is subscribed. Login builds the
 * GHAccountManager held on mService. The record and housekeeper lookups read and fill caches on
 * that manager, and logout calls the manager's own logOut.
 */
package cn.obtelio.greenhomelib.service.impl

import cn.obtelio.greenhomelib.BaseApplication
import cn.obtelio.greenhomelib.R
import cn.obtelio.greenhomelib.mApplicationContext
import cn.obtelio.greenhomelib.constant.Constants
import cn.obtelio.greenhomelib.constant.GHError
import cn.obtelio.greenhomelib.gen.GHHousekeeperInfo
import cn.obtelio.greenhomelib.gen.GHLoginResult
import cn.obtelio.greenhomelib.gen.GHRecordInfo
import cn.obtelio.greenhomelib.gen.getHouseKeeper
import cn.obtelio.greenhomelib.gen.getRecordInfo
import cn.obtelio.greenhomelib.gen.login
import cn.obtelio.greenhomelib.gen.logout
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.manager.GHAccountManager
import cn.obtelio.greenhomelib.service.GHService
import cn.obtelio.greenhomelib.utils.AESUtil
import cn.obtelio.greenhomelib.utils.Logger
import cn.obtelio.greenhomelib.utils.SharePreferenceUtils
import cn.obtelio.greenhomelib.utils.lineToNext
import cn.obtelio.greenhomelib.utils.saveAccountInfo
import cn.obtelio.greenhomelib.utils.subscribeNone

import io.reactivex.Observable

import java.net.URLEncoder

/**
 * Account
 */
interface AccountInterface {

    /**
     * Shared service instance; account state lives in its mAccountManager, which login replaces.
     */
    val mService: GHService

    /**
     * Login to Green Home Server, save account info if success.
     * @param phoneNumber Phone Number (String)
     * @param password Password (String, Unencrypted)
     * @return LoginResult (GHLoginResult)
     */
    fun login(phoneNumber: String?, password: String?): Observable<GHLoginResult> {
        return Observable.create<GHLoginResult>{ emitter ->
            if (phoneNumber == null || password == null) {
                // If either credential is missing, the call fails at once with a localized error
                // and no request is made.
                emitter.onError(GHError(mService.getString(R.string.error_msg_param_null)))
            } else {
                // Held outside the chain because the value to emit is the login response, while
                // the chain's last stage is the project list request.
                var loginResult: GHLoginResult? = null
                // The password is AES-encrypted with the fixed key and then URL-encoded before
                // sending; saveAccountInfo below still receives the plain password.
                WebApi.login(phoneNumber, URLEncoder.encode(AESUtil.Encrypt(password, Constants.AES_KEY)))
                        .flatMap {
                            loginResult = it
                            Logger.i(LOG_TAG, "Login Success!($phoneNumber)")
                            saveAccountInfo(phoneNumber, it.userInfo, it.tokenInfo?.acccessToken, true, password)
                            // A new manager replaces any previous one, and the access token from
                            // the response is then set on it.
                            mService.mAccountManager = GHAccountManager(mService, it)
                            mService.mAccountManager?.mAccessToken = it.tokenInfo?.acccessToken
                            // Login counts as finished only when the project list load completes;
                            // items from that stream are ignored by the empty onNext.
                            mService.getUserProjectList()
                        }.subscribe({}, {
                            // A failure in either the login request or the project list load ends
                            // here, after any account info already saved in the flatMap stays
                            // saved.
                            emitter.onError(it)
                        }, {
                            // Completion path: it clears the WebApi re-login and removed-user
                            // flags, reports the device id without waiting for it, then emits the
                            // login response once.
                            Logger.i(LOG_TAG, "getUserProjectList Success!($phoneNumber)")
                            WebApi.getInstance().isTokenReLogin = false
                            WebApi.getInstance().isUserRemoved = false
                            // Fire-and-forget, so its outcome does not affect the login result.
                            mService.reportDeviceId().subscribeNone()
                            emitter.onNext(loginResult!!)
                            emitter.onComplete()
                        })
            }
        }
    }

    //Log out.
    fun logOut(): Observable<Unit> = Observable.create<Unit> { emitter ->
        WebApi.logout().subscribe({}, {
            // The error path mirrors the completion path. Local logout and stopping the push
            // service happen even when the server call fails, and the Observable completes without
            // emitting a value.
            mService.mAccountManager?.logOut()
            (mApplicationContext as BaseApplication).stopPushService()
            emitter.onComplete()
        }, {
            mService.mAccountManager?.logOut()
            (mApplicationContext as BaseApplication).stopPushService()
            emitter.onComplete()
        })
    }

    //Get record info.
    fun getRecordInfo(): Observable<GHRecordInfo> = Observable.create<GHRecordInfo> {
        // Served from the account manager's cache when present. With no cached value or no
        // manager, the network request is used.
        if (mService.mAccountManager?.mGHRecordInfo != null) {
            it.onNext(mService.mAccountManager?.mGHRecordInfo!!)
            it.onComplete()
        } else {
            WebApi.getRecordInfo().lineToNext(it) {
                // Caches the fetched record on the manager so later calls take the branch above.
                mService.mAccountManager?.mGHRecordInfo = it
            }
        }
    }

    //Get housekeeper.
    fun getHouseKeeper(): Observable<GHHousekeeperInfo> = Observable.create<GHHousekeeperInfo> {
        // Same cache-first lookup as getRecordInfo, using the housekeeper field.
        if (mService.mAccountManager?.mGHHousekeeperInfo != null) {
            it.onNext(mService.mAccountManager?.mGHHousekeeperInfo!!)
            it.onComplete()
        } else {
            WebApi.getHouseKeeper().lineToNext(it) {
                // Stores the fetched housekeeper info for later calls.
                mService.mAccountManager?.mGHHousekeeperInfo = it
            }
        }
    }

    //Get latest login info.
    fun getLoginInfo(): Pair<String, String>? {
        // Both values come from shared preferences. A missing value or unavailable preferences
        // yields null for the whole pair.
        val phoneNumber = SharePreferenceUtils.getSharePreference()?.getString(Constants.PREF_KEY_PHONE, null)
        val password = SharePreferenceUtils.getSharePreference()?.getString(Constants.PREF_KEY_PWD, null)
        return if (phoneNumber != null && password != null) {
            Pair(phoneNumber, password)
        } else {
            null
        }
    }

}
