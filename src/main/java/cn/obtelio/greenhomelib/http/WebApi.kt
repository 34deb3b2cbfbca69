/*
 * Wraps REST calls to the server as RxJava Observables built on one shared OkHttp client. A
 * request() call picks the GET, POST, PUT or DELETE helper, which builds the URL, the JSON body
 * and the default headers, and hands the request to httpDoRequest to be enqueued. The response
 * then passes through doResponse, which checks the HTTP status, and decodeResponse, which checks
 * the envelope's code and runs the caller's decode function. extraErrorCode turns some server
 * codes into session events. The token, project and resource fields are read again for every
 * request, and getInstance(ctx) must run before the no-argument getInstance().
 */
package cn.obtelio.greenhomelib.http

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import cn.obtelio.greenhomelib.BaseApplication
import cn.obtelio.greenhomelib.R
import cn.obtelio.greenhomelib.constant.Constants
import cn.obtelio.greenhomelib.constant.GHError
import cn.obtelio.greenhomelib.constant.GHErrorCode
import cn.obtelio.greenhomelib.gen.GHSaasResponseBody
import cn.obtelio.greenhomelib.gen.decodeGHSaasListResult
import cn.obtelio.greenhomelib.gen.decodeGHSaasResponseBody
import cn.obtelio.greenhomelib.http.download.DownloadManager
import cn.obtelio.greenhomelib.mApplicationContext
import cn.obtelio.greenhomelib.service.reLoginObservable
import cn.obtelio.greenhomelib.service.userRemovedObservable
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.Logger
import cn.obtelio.greenhomelib.utils.getAppVersion
import cn.obtelio.greenhomelib.utils.getAppVersionCode
import cn.obtelio.greenhomelib.utils.lineTo
import com.facebook.stetho.okhttp3.StethoInterceptor
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

internal const val LOG_TAG = "Web-Api"

@SuppressLint("HardwareIds")
class WebApi private constructor(private var httpClient: OkHttpClient?, private var ctx: Context?) {
    /**
     * Read each time headers are built. A null value leaves out the matching header, so a change
     * here applies to the next request, not to ones already in flight.
     */
    var mAccessToken: String? = null
    var mProjectCode: String? = null
    var mResourceCode: String? = null
    private val downloadManager = DownloadManager

    /**
     * A getter, so every request without its own baseUrl reads Constants.SERVER_URL at that
     * moment.
     */
    private val baseUrl: String
        get() = Constants.SERVER_URL
    /**
     * Read once when the object is built. Unlike mUuid and localLanguage, it is never read again.
     */
    private var mVersion = getAppVersion(ctx)
    private var mAppName: String = Constants.WEB_APP_NAME
    private val mVersionCode: Int = getAppVersionCode(ctx)
    private var mAccept: String = Constants.WEB_ACCEPT
    private var mAppId: String = Constants.WEB_APP_ID

    /**
     * Looked up in Settings.Secure on every header build. It is the reason for the HardwareIds
     * suppression on the class.
     */
    private val mUuid: String
        get() {
            return Settings.Secure.getString(ctx?.contentResolver,
                Settings.Secure.ANDROID_ID)
        }
    /**
     * Within this class these flags are only ever set to true. They make reLoginObservable and
     * userRemovedObservable fire once, not once per failing request.
     */
    internal var isTokenReLogin = false
    internal var isUserRemoved = false

    /**
     * Passes the context to DownloadManager so that requestDownloadFile can use it.
     */
    init {
        downloadManager.initContext(ctx)
    }

    /**
     * T is the item emitted and Q is what decode returns. When isArray is true, T must be Pair<Q?,
     * list result>; otherwise T must be Q, since both are unchecked casts in decodeResponse.
     * Observable.create runs its lambda per subscription, so each subscribe sends a new HTTP call.
     */
    fun <T, Q> request(catalogue: WebApiCatalogue,
                       method: WebApiMethod,
                       baseUrl: String? = null,
                       path: String,
                       jsonParam: String? = null,
                       decode: ((String) -> Q)? = null,
                       isArray: Boolean? = false): Observable<T> {
        return Observable.create<T> { emitter ->
            when (method) {
                WebApiMethod.GET -> httpDoGet(catalogue, emitter, baseUrl, path, jsonParam, decode, isArray)
                WebApiMethod.POST -> httpDoPost(catalogue, emitter, baseUrl, path, jsonParam, decode, isArray)
                WebApiMethod.PUT -> httpDoPut(catalogue, emitter, baseUrl, path, jsonParam, decode, isArray)
                WebApiMethod.DELETE -> httpDoDelete(catalogue, emitter, baseUrl, path, jsonParam, decode, isArray)
                else -> {
                }
            }
        }
    }

    /**
     * Passes the decode function {}, which returns Unit. A "200" envelope with non-null data
     * therefore emits one Unit and then completes, while null data only completes.
     */
    fun request(catalogue: WebApiCatalogue,
                method: WebApiMethod,
                baseUrl: String? = null,
                path: String,
                jsonParam: String? = null): Observable<Unit> {
        return Observable.create<Unit> { emitter ->
            when (method) {
                WebApiMethod.GET -> httpDoGet(catalogue, emitter, baseUrl, path, jsonParam, {})
                WebApiMethod.POST -> httpDoPost(catalogue, emitter, baseUrl, path, jsonParam, {})
                WebApiMethod.PUT -> httpDoPut(catalogue, emitter, baseUrl, path, jsonParam, {})
                WebApiMethod.DELETE -> httpDoDelete(catalogue, emitter, baseUrl, path, jsonParam, {})
                else -> {
                }
            }
        }
    }

    /**
     * Delegates to DownloadManager with the same OkHttp client, subscribes on the io scheduler,
     * and forwards every Float item, error and completion to this emitter through lineTo.
     */
    fun requestDownloadFile(url: String, outDirectory: String,
                            fileName: String? = null,
                            isContinue: Boolean = false)
            : Observable<Float> =
        Observable.create<Float> { emitter ->
            downloadManager
                .downloadFile(httpClient, url, outDirectory,
                    fileName, isContinue)
                .subscribeOn(Schedulers.io())
                .lineTo(emitter)
        }

    /**
     * Header() replaces any existing value of the same name. Content-Type takes the same value as
     * Accept. Time is the current epoch time in milliseconds, taken when the request is built, not
     * when it is sent.
     */
    private fun defaultHeader(requestBuilder: Request.Builder): Request.Builder {
        val time = Date().time.toString()
        var rb = requestBuilder.header("Appname", mAppName)
            .header("Accept", mAccept)
            .header("Appid", mAppId)
            .header("Version", mVersion)
            .header("VersionCode", mVersionCode.toString())
            .header("UUID", mUuid)
            .header("Language", localLanguage)
            .header("Content-Type", mAccept)
            .header("Time", time)
        // Sent as "bearer <token>". The request helpers strip this header before logging.
        mAccessToken?.let {
            rb = rb.header("Authorization", "bearer $it")
        }
        mProjectCode?.let {
            rb = rb.header("projectCode", it)
        }

        mResourceCode?.let {
            rb = rb.header("resourceCode", it)
        }

        return rb
    }

    /**
     * Locale.CHINA.language is "zh", so any Chinese locale maps to "cn". English maps to "en". Any
     * other language, or a null ctx, falls back to "cn".
     */
    private val localLanguage: String
        get() {
            return when (ctx?.resources?.configuration?.locale?.language) {
                Locale.CHINA.language -> "cn"
                Locale.ENGLISH.language -> "en"
                else -> "cn"
            }
        }

    /**
     * Disposing the Observable cancels the OkHttp call, but only when the emitter really is an
     * ObservableEmitter. The callbacks run on OkHttp's dispatcher threads, not on the subscriber's
     * thread.
     */
    private fun <T, Q> httpDoRequest(method: WebApiMethod, request: Request,
                                     emitter: Emitter<T>, decode: ((String) -> Q)?,
                                     isArray: Boolean? = false, catalogue: WebApiCatalogue) {
        val call = httpClient?.newCall(request)
        if (call != null) {
            (emitter as? ObservableEmitter<T>)?.setCancellable { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.d(LOG_TAG, "Http do $method Failure!!! msg = " + e.message)
                    e.printStackTrace()
                    // A cancelled call means the subscriber has already disposed, so the error is
                    // dropped instead of being sent to a disposed emitter.
                    if (call.isCanceled()) return
                    // Every other IOException is reported as Timeout, whatever its real cause.
                    emitter.onError(GHError(GHErrorCode.Timeout))
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    Logger.d(LOG_TAG, "Http do $method Success!!! response = $response")
                    try {
                        // Any exception from body reading, envelope parsing, decode or the casts
                        // ends up in the catch block below as a generic request failure.
                        doResponse(response, emitter, decode, isArray, catalogue)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (!call.isCanceled()) {
                            emitter.onError(GHError(ctx?.getString(R.string.error_msg_web_request_fail)))
                        }
                    }
                }
            })
        } else {
            Logger.e(LOG_TAG, "WebApi Not Ready!!!")
            emitter.onError(GHError(ctx?.getString(R.string.error_msg_web_api_error)))
        }
    }

    private fun <T, Q> httpDoPost(catalogue: WebApiCatalogue, emitter: Emitter<T>,
                                  baseUrl: String? = null, path: String? = null,
                                  jsonParam: String? = null, decode: ((String) -> Q)?,
                                  isArray: Boolean? = false) {
        val url = (baseUrl ?: this.baseUrl) + path
        try {
            // A null jsonParam sends an empty body, not "null".
            val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(),
                jsonParam ?: "")
            // Request.Builder.url throws on a malformed URL. That exception lands in the catch
            // block and is reported with the "param json illegal" message.
            val request = defaultHeader(Request.Builder())
                .url(url)
                .post(requestBody)
                .build()
            // Authorization is removed from a copy of the headers so that the token is never
            // written to the log.
            Logger.d(LOG_TAG,
                "HttpDoPost: PATH = $path;\n"
                        + " JsonParam={$jsonParam};\n"
                        + " header=" + request.headers.newBuilder().removeAll("Authorization").build())
            httpDoRequest(WebApiMethod.POST, request, emitter, decode, isArray, catalogue)
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(GHError(ctx?.getString(R.string.error_msg_param_json_illegal)))
        }
    }

    private fun <T, Q> httpDoGet(catalogue: WebApiCatalogue, emitter: Emitter<T>,
                                 baseUrl: String? = null, path: String? = null,
                                 jsonParam: String? = null, decode: ((String) -> Q)?,
                                 isArray: Boolean? = false) {
        val url = (baseUrl ?: this.baseUrl) + path
        try {
            // A GET has no body, so jsonParam is turned into a query string by addUrlJsonStr.
            val request = defaultHeader(Request.Builder())
                .url(url.addUrlJsonStr(jsonParam))
                .get()
                .build()
            Logger.d(LOG_TAG,
                "HttpDoGet: PATH = $path;\n"
                        + " JsonParam={$jsonParam}\n"
                        + " Header=" + request.headers.newBuilder().removeAll("Authorization").build())
            httpDoRequest(WebApiMethod.GET, request, emitter, decode, isArray, catalogue)
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(GHError(ctx?.getString(R.string.error_msg_param_json_illegal)))
        }
    }

    private fun <T, Q> httpDoDelete(catalogue: WebApiCatalogue, emitter: Emitter<T>,
                                    baseUrl: String? = null, path: String? = null,
                                    jsonParam: String? = null, decode: ((String) -> Q)?,
                                    isArray: Boolean? = false) {
        val url = (baseUrl ?: this.baseUrl) + path
        try {
            // Same as POST, with the JSON sent as a DELETE body.
            val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(),
                jsonParam ?: "")
            val request = defaultHeader(Request.Builder())
                .url(url)
                .delete(requestBody)
                .build()
            Logger.d(LOG_TAG,
                "HttpDoDelete: PATH = $path;\n"
                        + " JsonParam={$jsonParam};\n"
                        + " header=" + request.headers.newBuilder().removeAll("Authorization").build())
            httpDoRequest(WebApiMethod.DELETE, request, emitter, decode, isArray, catalogue)
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(GHError(ctx?.getString(R.string.error_msg_param_json_illegal)))
        }
    }

    private fun <T, Q> httpDoPut(catalogue: WebApiCatalogue, emitter: Emitter<T>,
                                 baseUrl: String? = null, path: String? = null,
                                 jsonParam: String? = null, decode: ((String) -> Q)?,
                                 isArray: Boolean? = false) {
        val url = (baseUrl ?: this.baseUrl) + path
        try {
            // Same as POST, sent with PUT.
            val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(),
                jsonParam ?: "")
            val request = defaultHeader(Request.Builder())
                .url(url)
                .put(requestBody)
                .build()
            Logger.d(LOG_TAG,
                "HttpDoPut: PATH = $path;\n"
                        + " JsonParam={$jsonParam};\n"
                        + " header=" + request.headers.newBuilder().removeAll("Authorization").build())
            httpDoRequest(WebApiMethod.PUT, request, emitter, decode, isArray, catalogue)
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(GHError(ctx?.getString(R.string.error_msg_param_json_illegal)))
        }
    }

    /**
     * Handles the server envelope once the HTTP status is 200. A null body or a missing code field
     * fails with the generic request-failure message.
     */
    private fun <T, Q> decodeResponse(mResponse: GHSaasResponseBody?, emitter: Emitter<T>,
                                      decode: ((String) -> Q)?, isArray: Boolean? = false,
                                      catalogue: WebApiCatalogue) {
        when {
            mResponse?.code == null -> emitter.onError(GHError(ctx?.getString(R.string.error_msg_web_request_fail)))
            // Success is the string "200", not a number. If decode is null, nothing is emitted and
            // the Observable only completes.
            mResponse.code == "200" -> {
                mResponse.data?.let {
                    if (decode != null) {
                        // Example: data {"records":[...],...} is parsed as a list result, decode
                        // gets the records string, and Pair(decoded, listResult) is emitted. When
                        // records is null, the pair's first value is null.
                        if (isArray == true) {
                            val listResult = JsonUtil.decodeGHSaasListResult(it)
                            var result: Q? = null
                            listResult?.records?.let { data -> result = decode(data) }
                            emitter.onNext(Pair(result, listResult) as T)
                        } else {
                            emitter.onNext(decode(it) as T)
                        }
                    }
                }
                emitter.onComplete()
            }
            else -> {
                // Any other code is mapped, together with the server message, to a GHErrorCode.
                val errorCode = GHErrorCode.decodeNHErrorCodeByCustom(
                        mResponse.code,
                        mResponse.message)
                extraErrorCode(errorCode, emitter)
            }
        }
    }

    /**
     * Turns mapped server codes into errors, and for session codes also into app-wide signals.
     */
    private fun <T> extraErrorCode(errorCode: GHErrorCode, emitter: Emitter<T>) {
        when (errorCode) {
            GHErrorCode.ErrorTokenExpire -> {
                // Requires the application context to be a BaseApplication. The refresh runs
                // without being awaited, and this request still fails with ErrorTokenExpire, so
                // the caller has to try again.
                val service = (mApplicationContext as BaseApplication).service
                service?.refreshToken()?.subscribe({}, {
                    Logger.w(LOG_TAG, it.message)
                }, {})
                emitter.onError(GHError(errorCode))
            }
            GHErrorCode.ErrorTokenFormat, GHErrorCode.ErrorTokenReLogin -> {
                if (!isTokenReLogin) {
                    isTokenReLogin = true
                    reLoginObservable.onNext(Unit)
                }
                // A bare Throwable with no message. Callers react through reLoginObservable, not
                // through this error.
                emitter.onError(Throwable())
            }
            GHErrorCode.ErrorUserRemoved -> {
                if (!isUserRemoved) {
                    isUserRemoved = true
                    userRemovedObservable.onNext(Unit)
                }
                emitter.onError(Throwable())
            }
            else -> {
                emitter.onError(GHError(errorCode))
            }
        }
    }

    /**
     * response.body.string() reads the body fully and can be called only once, so the text is kept
     * in responseStr for both logging and decoding.
     */
    private fun <T, Q> doResponse(response: Response, emitter: Emitter<T>,
                                  decode: ((String) -> Q)?, isArray: Boolean? = false,
                                  catalogue: WebApiCatalogue) {
        val responseStr = response.body?.string()
        response.headers.toString()
        val code = response.code
        when (code) {
            200 -> {
                // 服务器正常响应
                Logger.d(LOG_TAG, "HTTP 200OK: $responseStr")
                val responseBody = JsonUtil.decodeGHSaasResponseBody(responseStr)
                decodeResponse(responseBody, emitter, decode, isArray, catalogue)
            }
            // HTTP 401 takes the same once-only relogin path as ErrorTokenFormat and
            // ErrorTokenReLogin in extraErrorCode.
            401 -> {
                // 服务器错误，未授权或Token失效，强制退出
                if (!isTokenReLogin) {
                    isTokenReLogin = true
                    reLoginObservable.onNext(Unit)
                }
                emitter.onError(Throwable())
            }
            else -> {
                // 服务器错误
                Logger.w(LOG_TAG, "HTTP Response Code :$code")
                // The HTTP status is written into the HttpFail constant's code. For example, 503
                // gives code "503".
                val errorCode = GHErrorCode.HttpFail
                errorCode.code = code.toString()
                emitter.onError(GHError(errorCode))
            }
        }
    }

    fun String.addUrlJsonStr(jsonStr: String?): String {
        return try {
            // Null, the exact text "{}", and JSON that fails to parse (caught below) all return
            // the URL unchanged. "{ }" parses to no keys and returns the URL with a bare "?".
            if (jsonStr != null && jsonStr != "{}") {
                val jo = JSONObject(jsonStr)
                val sb = StringBuffer(this)
                sb.append("?")
                jo.keys().forEach { key ->
                    sb.append("$key=${jo[key]}&")
                }
                // Each pair is written with a trailing "&", so the last one is trimmed here.
                if (sb.last() == '&') {
                    sb.deleteCharAt(sb.length - 1)
                }
                sb.toString()
            } else {
                this
            }
        } catch (e: Exception) {
            this
        }
    }

    companion object {
        /**
         * One WebApi per process. Its ctx and client come from the first getInstance(ctx) call.
         */
        private var instance: cn.obtelio.greenhomelib.http.WebApi? = null

        fun getInstance(): cn.obtelio.greenhomelib.http.WebApi {
            // Throws NullPointerException if getInstance(ctx) has not run yet.
            return instance!!
        }

        /**
         * Later calls return the existing instance and ignore their ctx. The client retries on
         * connection failure, keeps cookies in MyCookieJar, sends traffic through Stetho, and uses
         * a 30-second read timeout.
         */
        fun getInstance(ctx: Context): WebApi =
                instance ?: WebApi(OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .cookieJar(MyCookieJar())
                        .addNetworkInterceptor(StethoInterceptor())
                        .readTimeout(30000L, TimeUnit.MILLISECONDS)
                        .build(), ctx).also { instance = it }
    }
}
