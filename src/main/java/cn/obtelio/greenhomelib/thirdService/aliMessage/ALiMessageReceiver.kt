/*
 * Receives push callbacks from the Alibaba push SDK and turns notification extras into GHPlayload
 * events. Only onNotification and onNotificationOpened publish anything: the first feeds
 * msgNotifyObservable when a notification arrives, and the second feeds msgNotifyOpened when the
 * user opens one. Every other callback only logs.
 */
package cn.obtelio.greenhomelib.thirdService.aliMessage

import android.content.Context

import cn.obtelio.greenhomelib.gen.decodeGHPlayload
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.Logger

import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.google.gson.JsonObject

internal class ALiMessageReceiver : MessageReceiver() {

    override fun onMessage(ctx: Context?, cPushMsg: CPushMessage?) {
        Logger.d(LOG_TAG,"onMessage: AppId->${cPushMsg?.appId}; MsgId -> ${cPushMsg?.messageId}" +
                "MsgTitle->${cPushMsg?.title}; MsgContent->${cPushMsg?.content}")
    }

    override fun onNotification(ctx: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>?) {
        Logger.d(LOG_TAG,"onNotification: (title=$title; summary=$summary; extraMap=$extraMap;)")
        // The extras map is rebuilt as a JSON object, with each value added as a string property.
        // A null map gives an empty object "{}" before decoding.
        val obj = JsonObject().apply {
            extraMap?.forEach { (k, v) ->
                addProperty(k, v)
            }
        }
        // Nothing is published when decodeGHPlayload returns null.
        JsonUtil.decodeGHPlayload(obj.toString())?.let { msgNotifyObservable.onNext(it) }
    }

    override fun onNotificationRemoved(ctx: Context?, msgId: String?) {
        Logger.d(LOG_TAG,"onNotificationRemoved: msgId -> $msgId")
    }

    override fun onNotificationOpened(ctx: Context?, title: String?, summary: String?, extraMap: String?) {
        Logger.d(LOG_TAG, "onNotificationOpened: (title=$title; summary=$summary; extraMap=$extraMap;)")
        // Here the extras already arrive as a string, so they are decoded directly instead of
        // being rebuilt from a map.
        JsonUtil.decodeGHPlayload(extraMap)?.let { msgNotifyOpened.onNext(it) }
    }

    override fun onNotificationReceivedInApp(ctx: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>?, openType: Int, openActivity: String?, openUrl: String?) {
        Logger.d(LOG_TAG, "onNotificationReceivedInApp: (title=$title; summary=$summary; extraMap=$extraMap; openType=$openType; openActivity=$openActivity; openUrl = $openUrl)")
    }

    override fun onNotificationClickedWithNoAction(ctx: Context?, title: String?, summary: String?, extraMap: String?) {
        Logger.d(LOG_TAG, "onNotificationClickedWithNoAction: (title=$title; summary=$summary; extraMap=$extraMap;)")
    }

}
