/*
 * Wraps the payment and arrears calls of WebApi as cold RxJava Observables that run only when
 * subscribed. Every method forwards its optional arguments by name, unchanged, to the matching
 * WebApi function and passes the response to lineTo to drive the emitter. None of them checks for
 * null, so null filters reach WebApi as they are.
 */
package cn.obtelio.greenhomelib.service.impl

import cn.obtelio.greenhomelib.gen.GHBillType
import cn.obtelio.greenhomelib.gen.GHGetPropertyInfoQ
import cn.obtelio.greenhomelib.gen.GHGetPropertyListQ
import cn.obtelio.greenhomelib.gen.GHGetPropertyRateQ
import cn.obtelio.greenhomelib.gen.GHPropertyCount
import cn.obtelio.greenhomelib.gen.GHPropertyType
import cn.obtelio.greenhomelib.gen.GHQueryPayType
import cn.obtelio.greenhomelib.gen.callProperty
import cn.obtelio.greenhomelib.gen.getPropertyCount
import cn.obtelio.greenhomelib.gen.getPropertyInfo
import cn.obtelio.greenhomelib.gen.getPropertyList
import cn.obtelio.greenhomelib.gen.getPropertyRate
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.service.GHService
import cn.obtelio.greenhomelib.utils.lineTo

import io.reactivex.Observable

import kotlin.Unit

interface PayInterface {
    /**
     * Supplied by the implementing class, as in the other service interfaces.
     */
    val mService: GHService

    /**
     * 催缴
     */
    fun callProperty(
        projectCode: String? = null, resourceCode: String? = null, propertyBillId: Array<String>? = null
    ): Observable<Unit> {
        // Named arguments keep each value bound to its WebApi parameter, even though several
        // arguments share the String? type.
        return Observable.create { emitter ->
            val webResp = WebApi.callProperty(projectCode = projectCode, resourceCode = resourceCode,
                propertyBillId = propertyBillId)
            webResp.lineTo(emitter)
        }
    }

    /**
     * 获取欠费数量/金额
     */
    fun getPropertyCount(projectCode: String? = null): Observable<GHPropertyCount> {
        return Observable.create { emitter ->
            val webResp = WebApi.getPropertyCount(projectCode = projectCode)
            webResp.lineTo(emitter)
        }
    }

    /**
     * 查询所欠账单
     */
    fun getPropertyInfo(
        projectCode: String? = null, resourceCode: String? = null,
        ownerId: String? = null, propertyType: GHPropertyType? = null
    ): Observable<GHGetPropertyInfoQ> {
        // All four filters are optional and independent; no combination is rejected before the
        // request is built.
        return Observable.create { emitter ->
            val webResp = WebApi.getPropertyInfo(projectCode = projectCode, resourceCode = resourceCode,
                ownerId = ownerId, propertyType = propertyType)
            webResp.lineTo(emitter)
        }
    }

    /**
     * 查询缴费记录
     */
    fun getPropertyList(
        projectCode: String? = null, resourceCodeList: Array<String>? = null, type: GHQueryPayType? = null,
        billType: GHBillType? = null, page: Int? = null, pageSize: Int? = null
    ): Observable<GHGetPropertyListQ> {
        // page and pageSize are optional here, unlike getCommunities, which fixes its page size at
        // 100.
        return Observable.create { emitter ->
            val webResp = WebApi.getPropertyList(
                projectCode = projectCode, resourceCodeList = resourceCodeList, type = type,
                billType = billType, page = page, pageSize = pageSize
            )
            webResp.lineTo(emitter)
        }
    }

    /**
     * 查询缴费率
     */
    fun getPropertyRate(
        projectCode: String? = null, resourceCodeList: Array<String>? = null, type: GHQueryPayType? = null
    ): Observable<GHGetPropertyRateQ> {
        // Takes the same projectCode, resourceCodeList and type filters as getPropertyList, but
        // without bill type or paging.
        return Observable.create { emitter ->
            val webResp = WebApi.getPropertyRate(
                projectCode = projectCode, resourceCodeList = resourceCodeList, type = type)
            webResp.lineTo(emitter)
        }
    }

}
