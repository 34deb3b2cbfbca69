/*
 * Exposes property lookups (projects, groups, buildings, apartments, managed houses and resources)
 * as RxJava Observables through default methods, so an implementer only has to supply mService.
 * Each method wraps a WebApi call in Observable.create, so no request is made until subscription,
 * and each new subscriber triggers a fresh call. Results reach the emitter through lineTo or
 * lineToNext. Only getUserProjectList touches shared state: it stores the first returned project
 * on the service's account manager.
 */
package cn.obtelio.greenhomelib.service.impl

import cn.obtelio.greenhomelib.gen.GHBuildList
import cn.obtelio.greenhomelib.gen.GHGroupList
import cn.obtelio.greenhomelib.gen.GHProjectList
import cn.obtelio.greenhomelib.gen.GHResourceList
import cn.obtelio.greenhomelib.gen.GHSaasListResult
import cn.obtelio.greenhomelib.gen.GHUserManageHouseInfo
import cn.obtelio.greenhomelib.gen.GHUserManageResourceInfo
import cn.obtelio.greenhomelib.gen.getBuildList
import cn.obtelio.greenhomelib.gen.getGroupList
import cn.obtelio.greenhomelib.gen.getManageHouse
import cn.obtelio.greenhomelib.gen.getManageResourceList
import cn.obtelio.greenhomelib.gen.getResourceList
import cn.obtelio.greenhomelib.gen.getUserProjectList
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.service.GHService
import cn.obtelio.greenhomelib.utils.lineTo
import cn.obtelio.greenhomelib.utils.lineToNext

import io.reactivex.Observable

internal interface PropertyInterface {

    /**
     * Only getUserProjectList reads this, to reach the account manager whose current project it
     * updates.
     */
    val mService: GHService

    fun getApartmentList (
        projectCode: String,
        buildingCode: String
    ): Observable<GHResourceList> {
        return Observable.create { ob ->
            WebApi.getResourceList(projectCode, buildingCode).lineTo(ob)
        }
    }

    fun getBuildList(projectCode: String, groupCode: String): Observable<GHBuildList> {
        return Observable.create { ob ->
            WebApi.getBuildList(projectCode, groupCode).lineTo(ob)
        }
    }

    fun getGroupList(projectCode: String): Observable<GHGroupList> {
        return Observable.create { ob ->
            WebApi.getGroupList(projectCode).lineTo(ob)
        }
    }

    fun getManageHouse(projectCode: String): Observable<GHUserManageHouseInfo> {
        return Observable.create { ob ->
            WebApi.getManageHouse(projectCode).lineTo(ob)
        }
    }

    /**
     * groupCode and resourceName default to null but come before the required page and pageSize,
     * so a caller that skips them must pass page and pageSize by name.
     */
    fun getManageResourceList(
        projectCode: String?,
        groupCode: String? = null,
        resourceName: String? = null,
        page: Int,
        pageSize: Int
    ): Observable<Pair<Array<GHUserManageResourceInfo>, GHSaasListResult>> {
        return Observable.create { ob ->
            WebApi.getManageResourceList(
                projectCode, groupCode,  resourceName, page, pageSize
            ).lineTo(ob)
        }
    }

    /**
     * If projectList is null or empty, mProjectInfo is set to null. If mAccountManager is null,
     * nothing is stored.
     */
    fun getUserProjectList(): Observable<GHProjectList> {
        return Observable.create { ob ->
            WebApi.getUserProjectList().lineToNext(ob) {
                // The first project of the user becomes the current one
                mService.mAccountManager?.let { manager ->
                    manager.mProjectInfo = it?.projectList?.firstOrNull()
                }
            }
        }
    }

}
