package cn.obtelio.greenhomelib

import android.content.Context

/** The application context, in the call form that thirdService.aliObject uses. */
fun getMApplicationContext(): Context? = mApplicationContext
