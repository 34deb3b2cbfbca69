/*
 * Shared log tag and the four package-level subscription handles that each new GHAccountManager
 * disposes and replaces.
 */
package cn.obtelio.greenhomelib.manager

import io.reactivex.disposables.Disposable

internal const val LOG_TAG = "AccountManager"

internal var msgDisposable: Disposable? = null
internal var msgOpenDisposable: Disposable? = null
internal var reloginDisposable: Disposable? = null
internal var userRemovedDisposable: Disposable? = null
