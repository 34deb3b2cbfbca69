package cn.obtelio.greenhomelib.constant

import com.brirador.wygljava.application.ServerOverride

/**
 * Settings and preference keys of the library. The GH server address is read here at each use;
 * the run setting (ServerOverride) may point it at a stand-in.
 */
object Constants {
    /**
     * These are getters, not stored values, so a change made through ServerOverride shows at the
     * next read. The UTF-8 bytes of AES_KEY are the AES key, so they must number 16, 24 or 32.
     */
    val SERVER_URL: String
        get() = ServerOverride.apply("https://api.greenhome.example")
    /** Key of the password encryption at login; a placeholder here. */
    val AES_KEY: String
        get() = ServerOverride.key("YOUR_AES_KEY_16B")

    const val WEB_APP_NAME = "Homie-PM"
    const val WEB_ACCEPT = "application/json"
    const val WEB_APP_ID = "YOUR_APP_ID"

    /** Action of GHService, started by GHServiceManager. */
    const val SERVICE_NAME = "cn.obtelio.greenhomelib.service.GHService"
    /** Broadcast by GHService when it starts; BaseApplication then binds it. */
    const val ACTION_SERVICE_START = "cn.obtelio.greenhomelib.ACTION_SERVICE_START"

    const val PREF_NAME = "greenhome"
    val LOG_LEVEL = 3
    val STATUS_NORMAL = 1

    /**
     * These names are stored on the device; renaming one loses the value saved under the old name.
     */
    const val PREF_KEY_PHONE = "pref_key_phone"
    const val PREF_KEY_PWD = "pref_key_pwd"
    const val PREF_KEY_USR = "pref_key_usr"
    const val PREF_KEY_LOGIN = "pref_key_login"
    const val PREF_KEY_TOKEN = "pref_key_token"
    const val PREF_KEY_IDENTIFY = "pref_key_identify"
    const val PREF_KEY_QR_CONTENT = "pref_key_qr_content"
    const val PREF_KEY_COMMUNITY = "pref_key_community"
    const val PREF_KEY_COMMUNITY_ID = "pref_key_community_id"
    const val PREF_KEY_PROJECT_CODE = "pref_key_project_code"
    const val PREF_KEY_PRIVACY_POLICY_READ = "pref_key_privacy_policy_read"
    const val PREF_KEY_NEVER_REMIND_VERSION_CODE = "pref_key_never_remind_version_code"
    const val PREF_KEY_NOTIFY_MIUI_LOCK = "pref_key_notify_miui_lock"
    const val PREF_KEY_LAST_MESSAGE_ID = "pref_key_last_message_id"
    const val PREF_KEY_AIR_SENSOR = "pref_key_air_sensor"

    /** How the app process was started: STATUS_NORMAL once the launcher has run. */
    object AppUtils {
        /**
         * Stays 0 until it is set to STATUS_NORMAL, so any other value means the launcher has not
         * run in this process.
         */
        var appStatus = 0
    }
}
