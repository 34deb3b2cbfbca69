package cn.obtelio.greenhomelib.constant

import android.content.Context

/** The context that GHErrorCode.getMsg reads its messages from. */
internal var ctx: Context? = null

/**
 * Call this before a GHError is made from a code: that constructor reads the message at once.
 */
fun initErrorContext(context: Context) {
    ctx = context
}

/** An error of the library: a message, or a GHErrorCode whose message it carries. */
class GHError(message: String?, val error: GHErrorCode? = null) : Throwable(message) {
    constructor(error: GHErrorCode) : this(error.getMsg(), error)
}
