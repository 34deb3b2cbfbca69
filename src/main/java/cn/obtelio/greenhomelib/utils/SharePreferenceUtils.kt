/*
 * Keeps a Context given once through setApplication and opens the private preferences file named
 * Constants.PREF_NAME from it; before that call, getSharePreference returns null.
 */
package cn.obtelio.greenhomelib.utils

import android.content.Context
import android.content.SharedPreferences

import cn.obtelio.greenhomelib.constant.Constants

object SharePreferenceUtils {
    private lateinit var ctx : Context
    fun setApplication(context: Context){
        ctx = context
    }

    fun getSharePreference(): SharedPreferences? =
        if(::ctx.isInitialized){
            ctx.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE)
        } else null
}
