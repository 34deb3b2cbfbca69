/*
 * Reports this device's push identifier to the server. reportDeviceId collects the phone brand and
 * Android release and resumes the push service. It then passes the application's messageDevId to
 * uploadPushDeviceId, which checks its inputs and sends them with WebApi.bindPush. Both methods
 * defer their work until subscribed.
 */
package cn.obtelio.greenhomelib.service.impl

import android.os.Build

import cn.obtelio.greenhomelib.BaseApplication
import cn.obtelio.greenhomelib.R
import cn.obtelio.greenhomelib.constant.GHError
import cn.obtelio.greenhomelib.gen.GHOs
import cn.obtelio.greenhomelib.gen.bindPush
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.service.GHService
import cn.obtelio.greenhomelib.utils.lineTo

import io.reactivex.Observable

/**
 * App Config Interface (Upload Push Device ID)
 */
interface AppConfigInterface {

    val mService: GHService

    fun reportDeviceId(): Observable<Unit> {
        return Observable.create<Unit> {
            val brand = Build.BRAND
            val sysVersion = Build.VERSION.RELEASE
            (mService.application as BaseApplication).resumePushService()
            // The OS is always reported as Android on this path.
            uploadPushDeviceId((mService.application as BaseApplication).messageDevId, brand, GHOs.Android, sysVersion).lineTo(it)
        }
    }

    fun uploadPushDeviceId(aliDeviceId: String? = null,
                           brand: String? = null,
                           os: GHOs? = null,
                           sysVersion: String? = null): Observable<Unit> {
        return Observable.create<Unit> {
            // Device id and OS are required and fail with a localized error when null; brand and
            // system version may be null and are passed through unchanged.
            if (aliDeviceId == null || os == null) {
                it.onError(GHError(mService.getString(R.string.error_msg_param_null)))
            } else {
                WebApi.bindPush(aliDeviceId, brand, os, sysVersion).lineTo(it)
            }
        }
    }
}
