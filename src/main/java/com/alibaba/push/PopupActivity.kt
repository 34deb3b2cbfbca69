/*
 * Turns a tapped push-SDK system notification into an EventBus event carrying an optional id. The
 * extras map is rebuilt as JSON, decoded to a payload, and only for three payload types is the
 * detail's "id" read. With a main activity on the stack the event is posted directly; otherwise
 * the launcher starts and a sticky event waits for a later subscriber.
 */
package com.alibaba.push

import android.content.Intent
import android.os.Bundle
import cn.obtelio.greenhome.manager.ui.LauncherActivity
import cn.obtelio.greenhome.manager.util.ActivityStackManager
import cn.obtelio.greenhomelib.gen.GHPlayloadType
import cn.obtelio.greenhomelib.gen.decodeGHPlayload
import cn.obtelio.greenhomelib.model.GlobalPushEvent
import cn.obtelio.greenhomelib.model.PushEvent
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.Logger
import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

private val LOG_TAG = "msg-receiver"

class PopupActivity: AndroidPopupActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onSysNoticeOpened(title: String, summary: String, extMap: Map<String, String>) {
        Logger.i(LOG_TAG, "OnPushSysNoticeOpened, title: $title, content: $summary, extMap: $extMap")

        val builder = JsonObject()
        // Each extra becomes a string property, so numeric or nested values in extras reach the
        // decoder as strings.
        extMap.forEach { (k, v) ->
            builder.addProperty(k, v)
        }

        val payload = JsonUtil.decodeGHPlayload(builder.toString())
        Logger.i(LOG_TAG,payload.toString())

        var id :String? =null
        when(payload?.type){
            GHPlayloadType.RepairOrderStatus, GHPlayloadType.EquipmentInspection, GHPlayloadType.EquipmentMaintenance ->
                id = JSONObject(payload.detail.toString()).getString("id")
            null -> {}
        }
        Logger.i(LOG_TAG, id.toString())

        if (ActivityStackManager.getInstance().hasMainActivity()) {
            EventBus.getDefault().post(GlobalPushEvent(id))
        } else {
            startActivity(Intent(this, LauncherActivity::class.java))
            // Sticky so that a subscriber registered after this post still receives the id.
            EventBus.getDefault().postSticky(PushEvent(id))
        }
    }
}
