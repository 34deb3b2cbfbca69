/*
 * Holds the signed-in session built from a login result and keeps the shared WebApi instance in
 * step with the token and project code. Construction enables database access, copies the token,
 * user and employee data, then swaps the package-level subscriptions for fresh ones. Push notices
 * become EventBus events, and relogin or user-removed signals both end in logOut.
 */
package cn.obtelio.greenhomelib.manager

import android.content.Context
import cn.obtelio.greenhomelib.BaseApplication
import cn.obtelio.greenhomelib.db.setDBRWEnable
import cn.obtelio.greenhomelib.gen.GHAccountInfo
import cn.obtelio.greenhomelib.gen.GHEmployeeInfo
import cn.obtelio.greenhomelib.gen.GHHousekeeperInfo
import cn.obtelio.greenhomelib.gen.GHListProjectInfo
import cn.obtelio.greenhomelib.gen.GHLoginResult
import cn.obtelio.greenhomelib.gen.GHPlayloadType
import cn.obtelio.greenhomelib.gen.GHRecordInfo
import cn.obtelio.greenhomelib.gen.GHVersionInfo
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.mApplicationContext
import cn.obtelio.greenhomelib.model.GlobalPushEvent
import cn.obtelio.greenhomelib.model.MessageEvent
import cn.obtelio.greenhomelib.service.reLoginObservable
import cn.obtelio.greenhomelib.service.userRemovedObservable
import cn.obtelio.greenhomelib.thirdService.aliMessage.msgNotifyObservable
import cn.obtelio.greenhomelib.thirdService.aliMessage.msgNotifyOpened
import cn.obtelio.greenhomelib.utils.Logger
import cn.obtelio.greenhomelib.utils.clearAccountInfo
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class GHAccountManager(ctx: Context, loginResult: GHLoginResult) {

  var mContext: Context
  /**
   * The setter mirrors every assignment, null included, onto WebApi so later requests carry the
   * current token.
   */
  var mAccessToken: String? = null
    set(value) {
      field = value
      WebApi.getInstance().mAccessToken = value
    }

  var mLoginUser: GHAccountInfo? = null
  var mEmployeeInfo: GHEmployeeInfo? = null
  var mVersionInfo: GHVersionInfo? = null
  /**
   * The setter passes projectCode to WebApi, or null when the project is cleared.
   */
  var mProjectInfo: GHListProjectInfo? = null
    set(value) {
      field = value
      WebApi.getInstance().mProjectCode = value?.projectCode
    }

  var mGHRecordInfo: GHRecordInfo? = null
  var mGHHousekeeperInfo: GHHousekeeperInfo? = null
  var mChosenApartment: ArrayList<String>? = null

  init {
    mContext = ctx
    setDBRWEnable(mContext, true)
    // This assignment goes through the setter, so WebApi receives the token here; a missing
    // tokenInfo yields null.
    mAccessToken = loginResult.tokenInfo?.acccessToken
    mLoginUser = loginResult.userInfo
    mEmployeeInfo = loginResult.employeeInfo

    // Drop subscriptions left over from a previous account manager
    if(msgDisposable != null && !(msgDisposable!!.isDisposed))msgDisposable?.dispose()
    if(msgOpenDisposable != null && !(msgOpenDisposable!!.isDisposed))msgOpenDisposable?.dispose()
    if (reloginDisposable != null && !(reloginDisposable!!.isDisposed)) reloginDisposable!!.dispose()
    if (userRemovedDisposable != null && !(userRemovedDisposable!!.isDisposed)) userRemovedDisposable!!.dispose()

    // Because the handles are package-level, only the most recently built manager keeps live
    // subscriptions; earlier instances stop receiving pushes and logout signals.
    msgDisposable = msgNotifyObservable.subscribe {
      Logger.i("msg-receive PushEvent", it.toString())
      EventBus.getDefault().post(MessageEvent())
    }
    msgOpenDisposable = msgNotifyOpened.subscribe {
      Logger.i("msg-receive PushEvent Open", it.toString())
      // A null type gives a null id. For the three listed types, detail is turned into text,
      // parsed as JSON, and its id string is read; this throws if the key is absent.
      val id = when (it.type) {
        null -> null
        GHPlayloadType.RepairOrderStatus, GHPlayloadType.EquipmentInspection, GHPlayloadType.EquipmentMaintenance -> {
          val res = JSONObject(it.detail.toString())
          res.getString("id")
        }
      }
      Logger.i("msg-receive PushEvent Open id", id.toString())
      // The event is posted even when id is null.
      EventBus.getDefault().post(GlobalPushEvent(id))
    }

    // Both signals lead to the same logOut. The subscriptions stay active afterwards, so a later
    // signal runs logOut again.
    reloginDisposable = reLoginObservable.subscribe {
      Logger.w(LOG_TAG, "Relogin, Logout!!!")
      logOut()
    }
    userRemovedDisposable = userRemovedObservable.subscribe {
      Logger.w(LOG_TAG, "UserRemoved, Logout!!!")
      logOut()
    }
  }

  /**
   * Clears stored account data, turns off database access and nulls every session field; the
   * setters also null WebApi's token and project code. It then stops push through the application,
   * which must be a BaseApplication or the cast throws.
   */
  fun logOut() {
    Logger.d(LOG_TAG, "App Do Logout!!!")
    clearAccountInfo()
    setDBRWEnable(mContext, false)
    mLoginUser = null
    mEmployeeInfo = null
    mAccessToken = null
    WebApi.getInstance().mAccessToken = null
    mProjectInfo = null
    mGHRecordInfo = null
    mGHHousekeeperInfo = null
    mChosenApartment = null
    (mApplicationContext as BaseApplication).stopPushService()
  }
}
