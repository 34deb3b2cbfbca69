/*
 * Turns a long URL into a short one through one of three public shortening services. Each is a
 * static method that builds a GET request, sends it synchronously with the shared HTTP client from
 * UploadTask, and pulls the short link out of the JSON reply. Any failure in sending or parsing is
 * caught, so the caller gets null. Every attempt is logged through logout with the request, the
 * raw reply and the result. Because the request blocks, these methods must be called off the UI
 * thread.
 */
package com.brirador.wygljava.agent.helper;

import android.util.Log;

import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortUrlHelper {
	
	/**
	 * 新浪转建议
	 * http://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_SINA_APP_KEY&url_long=www.dwz.cn
	 * result：[{"url_short":"http:\/\/sinaurl.cn\/hVuZje","url_long":"www.dwz.cn","type":0}]
	 * @param longUrl
	 * @return SinaShortUrl
	 */
	public static String getSinaShortUrl(String longUrl){
		// The long URL is percent-encoded, so it may contain its own query string.
		String url = "http://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_SINA_APP_KEY&url_long="+URLEncoder.encode(longUrl) ;
		String SinaShortUrl = null ;
		String result = null;
		try {
			// The reply is a JSON array; only the first element's url_short is used.
			result = UploadTask.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, url).readString() ;
			JSONArray jsonArray = new JSONArray(result) ;
			// isNull is also true for an empty array, which leaves the result null.
			if(!jsonArray.isNull(0)){
				JSONObject objectShort = jsonArray.getJSONObject(0) ;
				SinaShortUrl = objectShort.getString("url_short") ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		logout(url,result,SinaShortUrl) ;
		return SinaShortUrl ;
	}
	
	/**
	 *  http://api.ft12.com/api.php?format=json&url=www.dwz.cn
	 * result：{"url":"http:\/\/www.dwz.cn\/a8oH"}
	 * @param longUrl
	 */
	public static String getFT12ShortUrl(String longUrl){
		String url = "http://api.ft12.com/api.php?format=json&url="+URLEncoder.encode(longUrl) ;
		String FT12ShortUrl = null ;
		String result = null;
		try {
			// A leading byte-order mark would make the JSON parser reject the reply, so it is
			// stripped first.
			result = UploadTask.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, url).readString().replace("\ufeff", "") ;
			JSONObject object = new JSONObject(result) ;
			FT12ShortUrl = object.getString("url") ;
		} catch (Exception e) {
			e.printStackTrace();
		}

		logout(url,result,FT12ShortUrl) ;

		return FT12ShortUrl ;
	}

	/**
	 * As in getFT12ShortUrl, the long URL is percent-encoded here, so it may contain its own
	 * query parameters.
	 */
	public static String getSuoShortUrl(String longUrl){
		String url = "http://api.ft12.com/api.php?format=json&apikey=YOUR_API_KEY&url=" +URLEncoder.encode(longUrl) ;
		String suoShortUrl = null ;
		String result = null;
		try {
			result = UploadTask.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, url).readString().replace("\ufeff", "") ;
			JSONObject object = new JSONObject(result) ;
			suoShortUrl = object.getString("url") ;
			// Re-decodes the link's platform-default bytes as UTF-8.
			suoShortUrl = new String(suoShortUrl.getBytes(),"UTF-8") ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		logout(url,result,suoShortUrl) ;
		return suoShortUrl ;
	}
	

	/**
	 * Logs all three values even after a failure, in which case response or result is null.
	 */
	private static void logout(String request , String response , String result){
		Log.d("ShortUrlHelper", "request="+request+"\nresponse="+response+"\nshortUrl="+result);
	}
	
}
