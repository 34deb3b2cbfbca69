/*
 * Package-wide hot stream of GHMessage values; subscribers see only messages emitted after they
 * subscribe.
 */
package cn.obtelio.greenhomelib.manager

import cn.obtelio.greenhomelib.gen.GHMessage
import io.reactivex.subjects.PublishSubject

val msgObservable: PublishSubject<GHMessage> = io.reactivex.subjects.PublishSubject.create()
