package cn.obtelio.greenhomelib.service

import io.reactivex.subjects.PublishSubject

import kotlin.Unit

private val LOG_TAG = GHService::class.java.canonicalName
/**
 * Subjects with no replay: subscribers only see events emitted after they subscribe.
 */
internal val reLoginObservable = PublishSubject.create<Unit>()
internal val userRemovedObservable = PublishSubject.create<Unit>()
internal val gatewayLocalHostObservable = PublishSubject.create<Unit>()
