/*
 * Defines the video-device models for the Saas service, converts them to and from JSON, and wraps
 * the video-device HTTP calls as Observables. Each public WebApi extension builds a request model
 * or a URL path from its arguments. It encodes the model with the matching encode function and
 * passes WebApi.getInstance().request a parser that turns the response text into models through
 * the matching decode function. The stream calls fit together: start returns a GHVideoStream whose
 * streamCode, along with the device id, identifies that stream in the later renew and stop calls.
 */
package cn.obtelio.greenhomelib.gen

import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.http.WebApiCatalogue
import cn.obtelio.greenhomelib.http.WebApiMethod
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.isCustomNull
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject

/*---------------- Saas： 查询视频设备 ----------------*/
/**
 * Saas： 查询视频设备
 */
data class GHVideoDevice(
	///视频设备ID
	var id: String? = null,
	///设备名称
	var name: String? = null,
	///预览图地址
	var thumbUrl: String? = null,
	///设备状态
	var onlineStatus: Int? = null,
	///最大可回放时间
	var playbackTime: Int? = null
)

///解码请求回来的JSON串
fun JsonUtil.Companion.decodeGHVideoDevice(jsonStr: String?): GHVideoDevice? {
	return try {
		// A blank input returns null before any parsing is tried.
		if (jsonStr.isCustomNull())
			return null

		// A malformed string throws here, and the catch below turns that into null. Callers
		// therefore see a parse failure and an empty input the same way.
		val json = JSONObject(jsonStr)
		val id = json.decodeString("id")
		val name = json.decodeString("name")
		val thumbUrl = json.decodeString("thumbUrl")
		val onlineStatus = json.decodeInt("onlineStatus")
		val playbackTime = json.decodeInt("playbackTime")

		GHVideoDevice(id, name, thumbUrl, onlineStatus, playbackTime)
	} catch (e: Exception) {
		e.printStackTrace()
		null
	}
}

///编码请求前的实体类，转成JSON串
fun JsonUtil.Companion.encodeGHVideoDevice(model: GHVideoDevice?): JSONObject {
	// A null model is rejected with an exception rather than encoded as an empty object. Each
	// encode function in this file follows this rule.
	if (model == null)
		throw NullPointerException("GHVideoDevice is null")
	val json = JSONObject()
	// A null field is left out of the object, not written as a JSON null. For example,
	// GHVideoDevice(id = "a") encodes to {"id":"a"}.
	model.id?.let { json.put("id", it) }
	model.name?.let { json.put("name", it) }
	model.thumbUrl?.let { json.put("thumbUrl", it) }
	model.onlineStatus?.let { json.put("onlineStatus", it) }
	model.playbackTime?.let { json.put("playbackTime", it) }
	return json
}

/*---------------- Saas：查询视频设备列表 请求结构 ----------------*/
/**
 * Saas：查询视频设备列表 请求结构
 */
data class GHGetVideoDeviceListP(
	var projectCode: String? = null,
	///是否分页
	var unPage: Boolean? = null,
	var page: Int? = null,
	var size: Int? = null
)

///解码请求回来的JSON串
fun JsonUtil.Companion.decodeGHGetVideoDeviceListP(jsonStr: String?): GHGetVideoDeviceListP? {
	return try {
		if (jsonStr.isCustomNull())
			return null

		val json = JSONObject(jsonStr)
		val projectCode = json.decodeString("projectCode")
		val unPage = json.decodeBoolean("unPage")
		val page = json.decodeInt("page")
		val size = json.decodeInt("size")

		GHGetVideoDeviceListP(projectCode, unPage, page, size)
	} catch (e: Exception) {
		e.printStackTrace()
		null
	}
}

///编码请求前的实体类，转成JSON串
fun JsonUtil.Companion.encodeGHGetVideoDeviceListP(model: GHGetVideoDeviceListP?): JSONObject {
	val json = JSONObject()
	if (model == null)
		throw NullPointerException("GHGetVideoDeviceListP is null")
	model.projectCode?.let { json.put("projectCode", it) }
	// unPage, page and size are sent only when set, so a call with all defaults sends just the
	// keys that were given.
	model.unPage?.let { json.put("unPage", it) }
	model.page?.let { json.put("page", it) }
	model.size?.let { json.put("size", it) }
	return json
}

/*---------------- Saas： 获取拉流 ----------------*/
/**
 * Saas： 获取拉流
 */
data class GHVideoStream(
	///视频播放地址
	var path: String? = null,
	///拉流码
	var streamCode: String? = null,
	///失效时间
	var expiredTime: Long? = null
) : java.io.Serializable

///解码请求回来的JSON串
fun JsonUtil.Companion.decodeGHVideoStream(jsonStr: String?): GHVideoStream? {
	return try {
		if (jsonStr.isCustomNull())
			return null

		val json = JSONObject(jsonStr)
		val path = json.decodeString("path")
		val streamCode = json.decodeString("streamCode")
		// expiredTime is read as a Long, which matches the Long field and the Long written back by
		// encodeGHVideoStream.
		val expiredTime = json.decodeLong("expiredTime")

		GHVideoStream(path, streamCode, expiredTime)
	} catch (e: Exception) {
		e.printStackTrace()
		null
	}
}

///编码请求前的实体类，转成JSON串
fun JsonUtil.Companion.encodeGHVideoStream(model: GHVideoStream?): JSONObject {
	if (model == null)
		throw NullPointerException("GHVideoStream is null")
	val json = JSONObject()
	model.path?.let { json.put("path", it) }
	model.streamCode?.let { json.put("streamCode", it) }
	model.expiredTime?.let { json.put("expiredTime", it) }
	return json
}

/*---------------- Saas：获取拉流 请求结构 ----------------*/
/**
 * Saas：获取拉流 请求结构
 */
data class GHStartDeviceVideoStreamP(
	///开始时间
	var startDate: Long? = null
)

///解码请求回来的JSON串
fun JsonUtil.Companion.decodeGHStartDeviceVideoStreamP(jsonStr: String?): GHStartDeviceVideoStreamP? {
	return try {
		if (jsonStr.isCustomNull())
			return null

		val json = JSONObject(jsonStr)
		val startDate = json.decodeLong("startDate")

		GHStartDeviceVideoStreamP(startDate)
	} catch (e: Exception) {
		e.printStackTrace()
		null
	}
}

///编码请求前的实体类，转成JSON串
fun JsonUtil.Companion.encodeGHStartDeviceVideoStreamP(model: GHStartDeviceVideoStreamP?): JSONObject {
	val json = JSONObject()
	if (model == null)
		throw NullPointerException("GHStartDeviceVideoStreamP is null")
	// With startDate left null the request body is an empty object {}.
	model.startDate?.let { json.put("startDate", it) }
	return json
}

/*---------------- Saas：查询视频设备列表 ----------------*/
/**
 * Saas：查询视频设备列表
 *
 * @param parameter 查询视频设备列表 请求结构
 * @return Pair<Array<GHVideoDevice>, GHSaasListResult>
 */
private fun WebApi.Companion._getVideoDeviceList(parameter: GHGetVideoDeviceListP): Observable<Pair<Array<GHVideoDevice>, GHSaasListResult>> {
	// The list query is a GET, but the encoded parameters are still passed as a string to request.
	return WebApi.getInstance().request(
		WebApiCatalogue.Saas,
		WebApiMethod.GET,
		null,
		"/employees/publics/devices/video", JsonUtil.encodeGHGetVideoDeviceListP(parameter).toString(),
		fun(subStr: String): Array<GHVideoDevice> {
			try {
				// The parser expects the response text to be a JSON array of device objects.
				val array = JSONArray(subStr)
				val list = ArrayList<GHVideoDevice>()
				// For an empty array the range is 0..-1, so the loop body never runs and an empty
				// array is returned.
				for (i in 0..array.length() - 1) {
					// Each element is turned back into text and decoded on its own. An element
					// that decodes to null is skipped, so the result can be shorter than the
					// response array.
					JsonUtil.decodeGHVideoDevice(array.get(i).toString())?.let{
						list.add(it)
					}
				}
				return list.toTypedArray()
			} catch (e: Exception) {
				e.printStackTrace()
				// Any failure while reading the array returns an empty array instead of an error.
				return emptyArray()
			}
		}, true
	)
}

/// 查询视频设备列表
fun WebApi.Companion.getVideoDeviceList (
	projectCode: String? = null,
	unPage: Boolean? = null, //是否分页
	page: Int? = null,
	size: Int? = null,

): Observable<Pair<Array<GHVideoDevice>, GHSaasListResult>> {
	// Every argument defaults to null, so a call with no arguments sends an empty query object.
	return _getVideoDeviceList(GHGetVideoDeviceListP(projectCode, unPage, page, size))
}

/*---------------- Saas：获取拉流 ----------------*/
/**
 * Saas：获取拉流
 *
 * @param parameter 获取拉流 请求结构
 * @param id 视频设备id
 * @return GHVideoStream
 */
private fun WebApi.Companion._startDeviceVideoStream(parameter: GHStartDeviceVideoStreamP, id: String): Observable<GHVideoStream> {
	return WebApi.getInstance().request(
		WebApiCatalogue.Saas,
		WebApiMethod.POST,
		null,
		String.format("/employees/publics/devices/video/%s/stream/start", id), JsonUtil.encodeGHStartDeviceVideoStreamP(parameter).toString(),
		fun(subStr: String): GHVideoStream? {
			return JsonUtil.decodeGHVideoStream(subStr)
		}
	)
}

/// 获取拉流
fun WebApi.Companion.startDeviceVideoStream (
	startDate: Long? = null, //开始时间
	/** [id] 视频设备id */
	id: String
): Observable<GHVideoStream> {
	// Only startDate goes into the request body, while id goes into the path.
	return _startDeviceVideoStream(GHStartDeviceVideoStreamP(startDate), id)
}

/// Saas：停止拉流
fun WebApi.Companion.stopDeviceVideoStream (
	id: String, //视频设备ID
	streamCode: String, //拉流码
): Observable<Unit> {
	// No body and no parser are passed, and the call completes with Unit.
	return WebApi.getInstance().request(
		WebApiCatalogue.Saas,
		WebApiMethod.POST,
		null,
		String.format("/employees/publics/devices/video/%s/stream/%s/stop", id, streamCode)
	)
}

/// 查询视频设备详情
fun WebApi.Companion.getVideoDeviceDetail (
	id: String, //视频设备ID
): Observable<GHVideoDevice> {
	// The device id in the path is the only input, and null is passed as the body.
	return WebApi.getInstance().request(
		WebApiCatalogue.Saas,
		WebApiMethod.GET,
		null,
		String.format("/employees/publics/devices/video/%s", id), null,
		fun(subStr: String): GHVideoDevice? {
			return JsonUtil.decodeGHVideoDevice(subStr)
		}
	)
}

/// Saas：设备视频流续期
fun WebApi.Companion.getDeviceVideoStreamRenew (
	deviceId: String, //视频设备ID
	streamCode: String, //拉流码
): Observable<GHVideoStream> {
	// The path needs both the device id and the streamCode from the stream being renewed. The
	// response is decoded as a new GHVideoStream, so its expiredTime can be read from the result.
	return WebApi.getInstance().request(
		WebApiCatalogue.Saas,
		WebApiMethod.POST,
		null,
		String.format("/employees/publics/devices/video/%s/stream/%s/renew", deviceId, streamCode), null,
		fun(subStr: String): GHVideoStream? {
			return JsonUtil.decodeGHVideoStream(subStr)
		}
	)
}
