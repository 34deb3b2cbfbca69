/*
 * Exposes the front-page display data and task info requests as cold Observables. Each default
 * method runs its WebApi call inside Observable.create on subscription and passes the response to
 * lineTo, which drives the emitter.
 */
package cn.obtelio.greenhomelib.service.impl

import cn.obtelio.greenhomelib.gen.GHShowDataInfo
import cn.obtelio.greenhomelib.gen.GHTaskInfo
import cn.obtelio.greenhomelib.gen.getShowData
import cn.obtelio.greenhomelib.gen.getTask
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.service.GHService
import cn.obtelio.greenhomelib.utils.lineTo

import io.reactivex.Observable

interface FrontPageInterface {

    val mService: GHService

    /**
     * 获取展示数据
     */
    fun getShowData(): Observable<GHShowDataInfo> {
        return Observable.create { emitter ->
            val webResp = WebApi.getShowData()
            webResp.lineTo(emitter)
        }
    }

    /**
     * 获取任务信息
     */
    fun getTask(): Observable<GHTaskInfo> {
        return Observable.create { emitter ->
            val webResp = WebApi.getTask()
            webResp.lineTo(emitter)
        }
    }

}
