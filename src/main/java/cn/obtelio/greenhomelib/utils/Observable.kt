/*
 * Extension functions that subscribe to an Observable and relay its next, error and complete
 * signals into another Emitter. Some variants first run a side callback for a given signal. Each
 * returns the Disposable from subscribe, which the caller keeps in order to stop relaying. Because
 * each one passes an error handler, failures reach the lambdas rather than RxJava's global error
 * handler.
 */
package cn.obtelio.greenhomelib.utils

import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun <T> Observable<T>.lineTo(emitter: Emitter<T>) =
    subscribe({ emitter.onNext(it) }, { emitter.onError(it) }, { emitter.onComplete() })

/**
 * Each item is converted by extraNext before it is forwarded, so the target emitter's type P can
 * differ from T.
 */
fun <T, P> Observable<T>.lineToList(emitter: Emitter<P>, extraNext: (T) -> P) =
    subscribe({ emitter.onNext(extraNext(it)) }, { emitter.onError(it) }, { emitter.onComplete() })

/**
 * The side callback runs before onNext, so it sees every item before the target emitter does.
 */
fun <T> Observable<T>.lineToNext(emitter: Emitter<T>, extraNext: (T) -> Unit) =
    subscribe(
        { extraNext(it);emitter.onNext(it) },
        { emitter.onError(it) },
        { emitter.onComplete() })

fun <T> Observable<T>.lineToNextAndError(
    emitter: Emitter<T>,
    extraNext: (T) -> Unit,
    extraError: (Throwable) -> Unit
) =
    subscribe(
        { extraNext(it); emitter.onNext(it) },
        { extraError(it); emitter.onError(it) },
        { emitter.onComplete() }
    )

fun <T> Observable<T>.lineToErrorAndComplete(
    emitter: Emitter<T>,
    extraError: (Throwable) -> Unit,
    extraComplete: () -> Unit
) =
    subscribe(
        { emitter.onNext(it) },
        { extraError(it);emitter.onError(it) },
        { extraComplete(); emitter.onComplete() })


/**
 * Errors go only to extraError, so the emitter gets no terminal signal when the source fails.
 */
fun <T> Observable<T>.lineToErrorWithoutReport(emitter: Emitter<T>, extraError: (Throwable) -> Unit) =
    subscribe({ emitter.onNext(it) }, { extraError(it) }, { emitter.onComplete() })

fun <T> Observable<T>.lineToError(emitter: Emitter<T>, extraError: (Throwable) -> Unit) =
    subscribe(
        { emitter.onNext(it) },
        { extraError(it);emitter.onError(it) },
        { emitter.onComplete() })

fun <T> Observable<T>.lineToComplete(emitter: Emitter<T>, extraComplete: () -> Unit) =
    subscribe(
        { emitter.onNext(it) },
        { emitter.onError(it) },
        { extraComplete();emitter.onComplete() })

/**
 * The empty handlers discard every signal, including errors.
 */
fun <T> Observable<T>.subscribeNone() =
    subscribe({}, {}, {})
