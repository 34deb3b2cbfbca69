/*
 * Starts and stops GHService for the application package of the context it was created with.
 * startService defers the start by 100 ms and prints and swallows any exception from it, so
 * callers get no failure signal. getInstance returns null for a null context.
 */
package cn.obtelio.greenhomelib.service

import android.content.Context
import android.content.Intent
import android.os.Handler

class GHServiceManager
private constructor(private val context: Context) {

    fun startService() {
        // Handler() uses the calling thread's Looper, so startService must run on a thread that
        // has one, such as the main thread.
        Handler().postDelayed({
            try {
                context.startService(
                        GHService.getIntent().apply { `package` = context.packageName })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 100)
    }

    fun stopService() {
        // Builds the same package-restricted intent as startService, so the stop targets the same
        // service.
        GHService.getIntent().apply { `package` = context.packageName }.let {
            context.stopService(it)
        }
    }

    companion object {
        private val SERVICE_MANAGER: GHServiceManager? = null
        private val LOGTAG = GHServiceManager::class.java.canonicalName
        fun getInstance(context: Context?): GHServiceManager? {
            if (context == null) {
                return null
            }
            return SERVICE_MANAGER ?: GHServiceManager(context)
        }
    }
}
