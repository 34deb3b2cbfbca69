/*
 * Holds the shared log tag and the two push-event streams that ALiMessageReceiver feeds.
 */
package cn.obtelio.greenhomelib.thirdService.aliMessage

import cn.obtelio.greenhomelib.gen.GHPlayload

import io.reactivex.subjects.PublishSubject

internal const val LOG_TAG = "msg-receiver"


/**
 * A PublishSubject reaches only current subscribers, so events sent before subscribing are lost.
 */
val msgNotifyObservable = PublishSubject.create<GHPlayload>()

val msgNotifyOpened = PublishSubject.create<GHPlayload>()
