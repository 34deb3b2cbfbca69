/*
 * Wraps the community, area and video-device calls of WebApi as cold RxJava Observables, one per
 * call. Each method builds an Observable.create block, so the request is sent only on subscription
 * and again for each subscriber. The response is then handed to lineTo or lineToComplete to drive
 * the emitter. Methods that need a device id or stream code check these first. If any is null,
 * they emit a GHError with localized text from mService and send no request.
 */
package cn.obtelio.greenhomelib.service.impl

import cn.obtelio.greenhomelib.R
import cn.obtelio.greenhomelib.constant.GHError
import cn.obtelio.greenhomelib.gen.GHAreaInfo
import cn.obtelio.greenhomelib.gen.GHProjectInfo
import cn.obtelio.greenhomelib.gen.GHSaasListResult
import cn.obtelio.greenhomelib.gen.GHVideoDevice
import cn.obtelio.greenhomelib.gen.GHVideoStream
import cn.obtelio.greenhomelib.gen.getAreas
import cn.obtelio.greenhomelib.gen.getDeviceVideoStreamRenew
import cn.obtelio.greenhomelib.gen.getProjects
import cn.obtelio.greenhomelib.gen.getVideoDeviceDetail
import cn.obtelio.greenhomelib.gen.getVideoDeviceList
import cn.obtelio.greenhomelib.gen.startDeviceVideoStream
import cn.obtelio.greenhomelib.gen.stopDeviceVideoStream
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.service.GHService
import cn.obtelio.greenhomelib.utils.lineTo
import cn.obtelio.greenhomelib.utils.lineToComplete

import io.reactivex.Observable

import kotlin.Pair
import kotlin.Unit

/**
 * 小区相关
 */
interface CommunityInterface {
    /**
     * Supplied by the implementing class; here it is read only to look up the localized message
     * for missing-parameter errors.
     */
    val mService: GHService

    /**
     * 查询项目行政区域信息
     */
    fun getAreas(): Observable<Pair<Array<GHAreaInfo>, GHSaasListResult>> {
        return Observable.create { emitter ->
            val webResp = WebApi.getAreas(0, 999999)
            webResp.lineTo(emitter)
        }
    }

    /**
     * 获取项目列表
     * @param name 项目名称（模糊查询）
     * @param page 页码
     */
    fun getCommunities(
        name: String? = null, page: Int
    ): Observable<Pair<Array<GHProjectInfo>, GHSaasListResult>> {
        return Observable.create { emitter ->
            val webResp = WebApi.getProjects(projectName = name, page = page, pageSize = 100)
            webResp.lineTo(emitter)
        }
    }

    /**
     * 视频流续期
     * @param id 视频设备ID
     * @param streamCode 视频流编码
     */
    fun getDeviceVideoStreamRenew(id: String?, streamCode: String?): Observable<GHVideoStream> {
        return Observable.create { emitter ->
            if (id == null || streamCode == null)
                // If either value is null the stream ends with a GHError and no request is made;
                // for example, id "d1" with a null streamCode fails here.
                emitter.onError(GHError(mService.getString(R.string.error_msg_param_null)))
            else {
                val webResp = WebApi.getDeviceVideoStreamRenew(id, streamCode)
                webResp.lineTo(emitter)
            }
        }
    }

    /**
     * 获取视频设备详情
     * @param id 视频设备id
     */
    fun getVideoDeviceDetail(id: String?): Observable<GHVideoDevice> {
        // The null check runs inside the create block, so a null id reaches each subscriber as
        // onError rather than being thrown when the method is called.
        return Observable.create { emitter ->
            if (id == null) emitter.onError(GHError(mService.getString(R.string.error_msg_param_null)))
            else {
                val webResp = WebApi.getVideoDeviceDetail(id)
                webResp.lineTo(emitter)
            }
        }
    }

    /**
     * 查询视频设备列表
     */
    fun getVideoDeviceList(
        projectCode: String? = null
    ): Observable<Pair<Array<GHVideoDevice>, GHSaasListResult>> {
        return Observable.create { emitter ->
            val webResp = WebApi.getVideoDeviceList(projectCode)
            webResp.lineTo(emitter)
        }
    }

    /**
     * 开启视频流
     * @param id 视频设备id
     * @param startDate 开始时间
     */
    fun startDeviceVideoStream(id: String?, startDate: Long? = null): Observable<GHVideoStream> {
        return Observable.create { emitter ->
            if (id == null) emitter.onError(GHError(mService.getString(R.string.error_msg_param_null)))
            else {
                // startDate stays null unless the caller supplies one, and is forwarded as null in
                // that case.
                val webResp = WebApi.startDeviceVideoStream(startDate = startDate, id = id)
                webResp.lineTo(emitter)
            }
        }
    }

    /**
     * 关闭视频流
     * @param id 视频设备id
     * @param streamCode 推流编码
     */
    fun stopDeviceVideoStream(id: String?, streamCode: String?): Observable<Unit> {
        return Observable.create { emitter ->
            if (id == null || streamCode == null)
                emitter.onError(GHError(mService.getString(R.string.error_msg_param_null)))
            else {
                val webResp = WebApi.stopDeviceVideoStream(id = id, streamCode = streamCode)
                // lineToComplete is given a block that emits Unit on the emitter, which matches
                // the Observable<Unit> return type.
                webResp.lineToComplete(emitter) { emitter.onNext(Unit) }
            }
        }
    }

}
