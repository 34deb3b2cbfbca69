/*
 * Wraps an OSS client in RxJava observables that upload local files or byte arrays, download
 * objects into files and delete objects. initOssService has to run first: it fills the singleton's
 * shared client, bucket, displayer and context, and every other method reads them only when its
 * observable is subscribed. File uploads run asynchronously, report percentage progress together
 * with a presigned URL, and stay in a map keyed by object path until a callback fires. Byte-array
 * uploads, downloads and deletes call the client synchronously on the subscribing thread. Failures
 * reach subscribers as GHError carrying a localized string looked up through the stored context.
 */
package thirdService.aliObject

import android.content.Context
import android.util.Log

import cn.obtelio.greenhomelib.R
import cn.obtelio.greenhomelib.constant.GHError
import cn.obtelio.greenhomelib.getMApplicationContext
import cn.obtelio.greenhomelib.thirdService.aliObject.UIDisplayer
import cn.obtelio.greenhomelib.thirdService.aliObject.getOssObjPath
import cn.obtelio.greenhomelib.utils.Logger

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object OssService {

    /**
     * Used only to look up error strings, so while it is null every GHError here is built with a
     * null message.
     */
    private var mCtx: Context? = null
    var mDisplayer: UIDisplayer? = null
    var mBucket: String? = null

    var mOss: OSS? = null
    /**
     * Keyed by object path: an entry is added once asyncPutObject returns a task and removed in
     * whichever completion callback runs.
     */
    private val uploadTaskMap: HashMap<String, OSSAsyncTask<PutObjectResult>> = HashMap()

    /**
     * Calling it again replaces all four shared values, which affects observables subscribed after
     * that point.
     */
    fun initOssService(ctx: Context, oss: OSS, bucket: String, uiDisplayer: UIDisplayer?) {
        mOss = oss
        mBucket = bucket
        mDisplayer = uiDisplayer
        mCtx = ctx
    }

    /**
     * Joins the service error code, request id, host id and raw message into one string for
     * logging.
     */
    fun getOssServiceExceptionMsg(e: ServiceException): String {
        return "Error-Code:" + e.errorCode + "\n" +
                "RequestId:" + e.requestId + ";\t" + "HostId:" + e.hostId + ";\t" +
                "RawMessage:" + e.rawMessage
    }

    // emits (number of uploaded files, their urls)
    fun simpleUploadBatchLocalFile(
        uid: String? = null,
        objectName: Array<String>? = null,
        filePath: Array<String>? = null
    ): Observable<Pair<Int, Array<String>>> {
        // The body runs again on each subscription, so every subscriber starts its own uploads.
        return Observable.create<Pair<Int, Array<String>>> { emitter ->
            if (objectName.isNullOrEmpty() || filePath.isNullOrEmpty() || objectName.size != filePath.size) {
                // Null or empty arrays, or arrays of different lengths, fail before any upload
                // starts; for example, 2 names and 3 paths give this error at once.
                emitter.onError(GHError(getMApplicationContext()?.getString(R.string.error_msg_param_null)))
                return@create
            }

            // Pairs each object name with the path at the same index.
            val needUp = objectName.mapIndexed() { index, s -> Pair(s, filePath[index]) }
            val successOssFile = arrayListOf<String>()

            // concatMap subscribes to the next upload only after the previous one completes, so
            // files go one at a time in array order, and an upload error ends the batch with the
            // remaining files not sent.
            Observable.fromIterable(needUp)
                .concatMap { simpleUploadLocalFile(uid, it.first, it.second) }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Each upload emits many progress events carrying the same URL, so only the
                    // first one counts: for two files the emitter sees (1, [url1]) and then (2,
                    // [url1, url2]). A file is counted at its first progress event, not when it
                    // finishes.
                    if (successOssFile.contains(it.second)) return@subscribe
                    successOssFile.add(it.second)
                    emitter.onNext(Pair(successOssFile.size, successOssFile.toTypedArray()))
                }, { e -> emitter.onError(e) }, { emitter.onComplete() })
        }
    }

    fun simpleUploadLocalFile(
        uid: String? = null,
        objectName: String? = null,
        filePath: String? = null
    ): Observable<Pair<Float, String>> {
        return Observable.create { observableEmitter ->
            val key = getOssObjPath(uid, objectName)
            // Falls back to the bare key when the bucket or client is null, then appends
            // image-processing query parameters and a name parameter built from the key.
            val url = "${mBucket?.let { mOss?.presignPublicObjectURL(it, key) } ?: key}" +
                    "?x-oss-process=image/auto-orient,0/" +
                    "resize,m_lfit,h_2000,w_2000,limit_1/" +
                    "auto-orient,1/" +
                    "&name=name/$key"
            val put = PutObjectRequest(mBucket, key, filePath)
            put.progressCallback =
                OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
                    Logger.d(LOG_TAG, "UploadFile-$filePath:\t currentSize: $currentSize; totalSize: $totalSize")
                    // Float division: 512 of 2048 bytes gives 25.0. A totalSize of 0 gives NaN or
                    // Infinity, not an exception.
                    val curProgress =  currentSize * 100f / totalSize
                    observableEmitter.onNext(Pair(curProgress, url))
                }

            // With a null mOss no request starts, so this observable never emits or terminates.
            val uploadTask = mOss?.asyncPutObject(
                put,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        Logger.d(LOG_TAG, "UploadFile-$filePath:\tUploadSuccess")
                        Logger.d(LOG_TAG, "UploadFile-$filePath:\t ResultTag: ${result.eTag}")
                        Logger.d(LOG_TAG, "UploadFile-$filePath:\t RequestId: ${result.requestId}")

                        if (uploadTaskMap.containsKey(key)) {
                            uploadTaskMap.remove(key)
                        }
                        // Completion is what lets the batch's concatMap go on to the next file.
                        observableEmitter.onComplete()
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // ClientException - here client-side exception
                        // Timeouts during requests, inability
                        // Host access to the network
                        clientException?.printStackTrace()
                        serviceException?.let {
                            val msg = getOssServiceExceptionMsg(it)
                            Logger.d(LOG_TAG, "UploadFile->$filePath:\t UploadFailure")
                            Logger.d(LOG_TAG, msg)
                        }
                        if (uploadTaskMap.containsKey(key)) {
                            uploadTaskMap.remove(key)
                        }
                        // The failure is only logged; subscribers always get the generic
                        // upload-failed message, whichever exception occurred.
                        observableEmitter.onError(GHError(mCtx?.getString(R.string.error_msg_oss_fail_upload)))
                    }
                })
            uploadTask?.let { uploadTaskMap[key] = it }
        }
    }

    /**
     * Emits the object key, not a URL, once the blocking upload returns.
     */
    fun simpleUploadByteArray(
        uid: String? = null,
        objectName: String? = null,
        byteArray: ByteArray
    ): Observable<String> {
        return Observable.create {
            val key = getOssObjPath(uid, objectName)
            val put = PutObjectRequest(mBucket, key, byteArray)
            try {
                // Blocks the subscribing thread. With a null mOss nothing is uploaded, but the key
                // is still emitted and the observable completes.
                val putResult = mOss?.putObject(put)
                it.onNext(key)
                Logger.d("UploadByteArray", "UploadSuccess")
                Logger.d(LOG_TAG, "UploadByteArrayUploadSuccess")
                Logger.d(LOG_TAG, "UploadByteArray ResultTag: ${putResult?.eTag}")
                Logger.d(LOG_TAG, "UploadByteArray RequestId: ${putResult?.requestId}")
                it.onComplete()
            } catch (clientException: ClientException) {
                clientException.printStackTrace()
                Logger.d(LOG_TAG, "UploadByteArray:\t UploadFailure")
                // Client-side failures, such as timeouts or no network, map to the generic HTTP
                // message; service failures below map to the upload-failed message.
                it.onError(GHError(mCtx?.getString(R.string.error_msg_http)))
            } catch (serviceException: ServiceException) {
                val msg = getOssServiceExceptionMsg(serviceException)
                Logger.d(LOG_TAG, "UploadByteArray:\t UploadFailure")
                Logger.d(LOG_TAG, msg)
                it.onError(GHError(mCtx?.getString(R.string.error_msg_oss_fail_upload)))
            }
        }
    }

    /**
     * Emits (bytes transferred, total bytes) from the progress listener, then completes once the
     * content has been written to outputFile.
     */
    fun simpleDownloadFile(
        objPath: String,
        outputFile: File
    ): Observable<Pair<Long, Long>> {
        return Observable.create {
            val getObjectRequest = GetObjectRequest(mBucket, objPath)
            getObjectRequest.setProgressListener(
                OSSProgressCallback<GetObjectRequest> { request, currentSize, totalSize ->
                    val msg = "getObject-$objPath: $currentSize  total_size: $totalSize"
                    Logger.d(LOG_TAG, msg)
                    it.onNext(Pair(currentSize, totalSize))
                })
            // FileOutputStream truncates an existing file, so earlier content is replaced, not
            // appended to.
            if (!outputFile.exists()) outputFile.createNewFile()
            val fout = FileOutputStream(outputFile)
            try {
                val getResult = mOss?.getObject(getObjectRequest)
                Logger.d("Content-Length", "" + (getResult?.contentLength))

                // copy the object content into the output file
                var buffer: ByteArray = ByteArray(2048)
                // Copies the object in 2048-byte chunks until read returns -1. With a null client
                // or content, len is null, the loop is skipped and the file is left empty.
                var len = getResult?.objectContent?.read(buffer);
                while ((len != null) && (len != -1)) {
                    fout.write(buffer, 0, len);
                    len = getResult?.objectContent?.read(buffer);
                }
                fout.flush()
                fout.close()

                val contentType = getResult?.metadata?.contentType;
                Log.d("ContentType", contentType);

                it.onComplete()
            } catch (clientException: ClientException) {
                clientException.printStackTrace()
                Logger.d(LOG_TAG, "DownloadFile-$objPath:\t DownloadFailure")
                it.onError(GHError(mCtx?.getString(R.string.error_msg_http)))
            } catch (serviceException: ServiceException) {
                // display the ServiceException error information
                val msg = getOssServiceExceptionMsg(serviceException)
                Logger.d(LOG_TAG, "DownloadFile-$objPath:\t DownloadFailure")
                Logger.d(LOG_TAG, msg)
                // Service and IO failures both give the download-failed message; only client
                // failures use the generic HTTP message.
                it.onError(GHError(mCtx?.getString(R.string.error_msg_http_download_fail)))
            } catch (e: IOException) {
                e.printStackTrace()
                Logger.d(LOG_TAG, "DownloadFile-$objPath:\t DownloadFailure")
                it.onError(GHError(mCtx?.getString(R.string.error_msg_http_download_fail)))
            }
        }
    }

    fun removeOssFile(objPath: String): Observable<Boolean> {
        return Observable.create {
            try {
                // Deletes the object when it exists and emits true, else emits false. A null mOss
                // gives false.
                if (mOss?.doesObjectExist(mBucket, objPath) == true) {
                    // Deletion is checked with a separate existence call first, so a missing
                    // object emits false and gives no error.
                    mOss?.deleteObject(DeleteObjectRequest(mBucket, objPath))
                    it.onNext(true)
                } else {
                    it.onNext(false)
                }
                it.onComplete()
            } catch (e: ClientException) {
                e.printStackTrace()
                it.onError(GHError(mCtx?.getString(R.string.error_msg_http)))
            } catch (e: ServiceException) {
                val msg = getOssServiceExceptionMsg(e)
                // The formatted service message is built here but not logged, and subscribers get
                // the download-failed string.
                it.onError(GHError(mCtx?.getString(R.string.error_msg_http_download_fail)))
            }
        }
    }
}
