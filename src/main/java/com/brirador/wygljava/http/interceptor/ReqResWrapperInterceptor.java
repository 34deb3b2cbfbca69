/*
 * Rewrites OkHttp traffic according to the serviceType request header; requests without that
 * header pass straight through. For netApiCode, the flat JSON body is wrapped into
 * {"Request":{"Head":...,"Data":...}}, with the account, user, precinct and location added from
 * LocalStoreSingleton. The reply's Response.Data is then extracted, and rebuilt into a paged
 * Record shape when the request also carries a recordCount header. Replies to requests marked
 * login, ssoLogin or HGJLogin have their account data or tokens copied into LocalStoreSingleton or
 * LocalManager. For javaCheckHouse, replies with resultCode -1 or -2 are cut down to a fixed
 * shape.
 */
package com.brirador.wygljava.http.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brirador.core.http.interceptor.BaseInterceptor;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/*
  按请求头 serviceType 包装请求并拆解响应
 */
public class ReqResWrapperInterceptor extends BaseInterceptor
{
    /**
     * One Gson instance serves every request, which works because Gson is thread-safe.
     */
    private Gson mGson;

    public ReqResWrapperInterceptor()
    {
        mGson = new Gson();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        Request request = chain.request();
        // header returns null when absent, so the check below covers both a missing header and an
        // empty one.
        String serviceType = request.header("serviceType");
        if (serviceType != null && !serviceType.isEmpty())
        {
            request = requestWrapper(request, serviceType);
            // The response is unwrapped only after the rewritten request comes back, so callers
            // never see the envelope.
            Response response = chain.proceed(request);
            response = responseTakeOffWrapper(request, response, serviceType);
            return response;
        }
        else
        {
           return chain.proceed(request);
        }
    }

    private Response responseTakeOffWrapper(Request request, Response response, String serviceType) throws IOException
    {
        // Non-2xx responses are returned untouched, envelope included.
        if (response.isSuccessful())
        {
            // Each rebuilt body reuses the original content type.
            MediaType mediaType =  response.body().contentType();
            String responseDetail =  getResponseDetail(response);
            // A body that is not a JSON object makes Gson throw here, before any case runs.
            JsonObject jsonObj = mGson.fromJson(responseDetail, JsonObject.class);

            switch (serviceType)
            {
                case "netApiCode":
                    String recordCount = request.header("recordCount");
                    // Unwrapping runs before the login cache. The cache reads the already parsed
                    // original object, not the rebuilt body.
                    Response newResponse = takeOffNetApiCodeResponse(recordCount, response, jsonObj, mediaType);
                    String reqLogin = request.header("login");
                    if (!TextUtils.isEmpty(reqLogin))
                        doAccountCache(response, jsonObj);

                    // A null result means the reply lacked the Response/Head/Data structure, so
                    // the original response goes to the caller.
                    if (newResponse != null)
                    {
                        return newResponse;
                    }
                    break;
                case "javaCheckHouse":
                    String reqSSOLogin = request.header("ssoLogin");
                    if (!TextUtils.isEmpty(reqSSOLogin))
                        doSSOCache(response, jsonObj);

                    JsonObject jsonObj1 = mGson.fromJson(getResponseDetail(response), JsonObject.class);
                    // Example: {"resultCode":"-1","resultMsg":"m","resultData":{...}} is rebuilt
                    // as resultCode "-1", resultMsg "m" and an empty resultData list. Any other
                    // code keeps the original body.
                    if (jsonObj1.get("resultCode").getAsString().equals("-1"))
                    {
                        Map<String, Object> newResultMap = new HashMap<>();
                        newResultMap.put("resultCode", jsonObj1.get("resultCode").getAsString());
                        newResultMap.put("resultMsg", jsonObj1.get("resultMsg").getAsString());
                        newResultMap.put("resultData", new ArrayList<>());
                        ResponseBody newResBody = ResponseBody.create(mediaType, mGson.toJson(newResultMap));
                        return response.newBuilder().body(newResBody).build();
                    }
                    // For -2 the rebuilt body has no resultData key at all.
                    if (jsonObj1.get("resultCode").getAsString().equals("-2"))
                    {
                        Map<String, Object> newResultMap = new HashMap<>();
                        newResultMap.put("resultCode", jsonObj1.get("resultCode").getAsString());
                        newResultMap.put("resultMsg", jsonObj1.get("resultMsg").getAsString());
                        ResponseBody newResBody = ResponseBody.create(mediaType, mGson.toJson(newResultMap));
                        return response.newBuilder().body(newResBody).build();
                    }

                    break;
                // javaHGJ bodies are never changed; only the token is cached when the HGJLogin
                // header is present.
                case "javaHGJ":
                    String HGJReqLogin = request.header("HGJLogin");
                    if (!TextUtils.isEmpty(HGJReqLogin))
                        doHGJCache(response, jsonObj);

                    break;
            }
        }
        return response;
    }

    /**
     * Example: Data
     * {"NWRespCode":"0000","NWErrMsg":"","RecordCount":2,"TotalRecordCount":"10","Record":[a,b]}.
     * Without recordCount it is returned as it is. With recordCount it becomes the same codes plus
     * "Record":{"RecordCount":2,"Data":[a,b]}. Any missing field or type mismatch lands in the
     * catch, and the method returns null.
     */
    private Response takeOffNetApiCodeResponse(String recordCount, Response response, JsonObject jsonObj, MediaType mediaType)
    {
        try
        {
            JsonObject jsonObjResponse = jsonObj.get("Response").getAsJsonObject();
            JsonObject jsonObjHead = jsonObjResponse.get("Head").getAsJsonObject();
            JsonObject jsonObjData = jsonObjResponse.get("Data").getAsJsonObject();

            // parseHead returns a modified Data only for the two head codes it handles. Otherwise
            // the original Data is kept.
            JsonObject newJsonObjData = parseHead(jsonObjHead, jsonObjData);
            if (newJsonObjData != null)
                jsonObjData = newJsonObjData;

            // 非分页结构，去掉外壳后直接返回data的JsonOBJ
            if (TextUtils.isEmpty(recordCount))
            {
                ResponseBody newResBody = ResponseBody.create(mediaType, mGson.toJson(jsonObjData));
                return response.newBuilder().body(newResBody).build();
            }

            //分页结构
            JsonObject newResponseData = new JsonObject();
            newResponseData.addProperty("NWRespCode", jsonObjData.get("NWRespCode").getAsString());
            newResponseData.addProperty("NWErrMsg", jsonObjData.get("NWErrMsg").getAsString());
            // RecordCount is copied to both levels, so the page count appears beside the codes and
            // inside Record.
            int totalCount = jsonObjData.get("RecordCount").getAsInt();
            newResponseData.addProperty("RecordCount", totalCount);
            // TotalRecordCount is forwarded as a string, unlike RecordCount, which is written back
            // as a number.
            newResponseData.addProperty("TotalRecordCount", jsonObjData.get("TotalRecordCount").getAsString());

            JsonObject newResponseRecord = new JsonObject();
            newResponseRecord.addProperty("RecordCount", totalCount);

            // Record 为 null 时不添加 Data
            if (!jsonObjData.get("Record").isJsonNull())
            {
                // A Record that is present but not an array throws here. The whole rewrite is then
                // abandoned and the original response passes through.
                JsonArray dataJsonArray = jsonObjData.get("Record").getAsJsonArray();
                newResponseRecord.add("Data", dataJsonArray);
            }

            newResponseData.add("Record", newResponseRecord);

            // 当前data接上一服务端返回的Record（当前data就是一个RecordCount对象）
            ResponseBody newResBody = ResponseBody.create(mediaType, mGson.toJson(newResponseData));
            return response.newBuilder().body(newResBody).build();

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs only for replies to requests marked login, and stores only when the head NWCode is "1".
     * That is the same value rebuildNetApiCodeRequest treats as a login call.
     */
    private void doAccountCache(Response response, JsonObject jsonObj)
    {
        try
        {
            JsonObject joResponse = jsonObj.get("Response").getAsJsonObject();
            JsonObject joHead = joResponse.get("Head").getAsJsonObject();
            JsonObject joData = joResponse.get("Data").getAsJsonObject();

            if (joHead.get("NWCode").getAsString().equals("1"))
            {
                String NWExID = joHead.get("NWExID").getAsString();
                LogUtil.d("NWExID = " + NWExID);
                // The ExtID from the head is stored before the response code is checked, so even a
                // rejected login updates it.
                LocalStoreSingleton.getInstance().updateExtID(NWExID);

                String NWRespCode = joData.get("NWRespCode").getAsString();
                // Accepts a success code of one to five zeros, "0" through "00000".
                if (NWRespCode.equals("0") ||
                        NWRespCode.equals("00") ||
                        NWRespCode.equals("000") ||
                        NWRespCode.equals("0000") ||
                        NWRespCode.equals("00000"))
                {
                    JsonArray jsonArray = joData.get("Record").getAsJsonArray();

                    // The flag is raised before the loop, so an empty Record array still sets it.
                    LocalStoreSingleton.IS_NEED_GETUPDATEINFO_TIP = true;

                    // Each record overwrites the same fields, so with several records the last one
                    // wins.
                    for (JsonElement element : jsonArray)
                    {
                        JsonObject jsonRecord = element.getAsJsonObject();
                        // Any missing field throws into the catch below. Values stored by earlier
                        // lines stay stored, so a partial record leaves a partial cache.
                        LocalStoreSingleton.getInstance().Account = jsonRecord.get("Account").getAsString();
                        LocalStoreSingleton.getInstance().UserId = jsonRecord.get("UserId").getAsInt();
                        LocalStoreSingleton.getInstance().updatePrecinct();
                        LocalStoreSingleton.getInstance().storeUserId(LocalStoreSingleton.getInstance().UserId);
                        //缓存服务端获取的用户名及手机号
                        String username = jsonRecord.get("UserName").getAsString();
                        String mobilePhone = jsonRecord.get("MobilePhone").getAsString();
                        LocalStoreSingleton.getInstance().storeUserName(username, mobilePhone);

                        LocalStoreSingleton.getInstance().storeDepartmentName(jsonRecord.get("DepartmentName").getAsString());
                        LocalStoreSingleton.getInstance().storeDepartmentID(jsonRecord.get("DepartmentID").getAsString());
                        LocalStoreSingleton.getInstance().storeLoginUserInfo(jsonRecord.get("Account").getAsString(), "");
                        LocalStoreSingleton.getInstance().storeLoginUserToken(jsonRecord.get("UserToken").getAsString());

                        LocalStoreSingleton.getInstance().storeUnderLings(jsonRecord.get("UnderLings").getAsString());
                        LocalStoreSingleton.getInstance().storeCertificateName(jsonRecord.get("Certificatename").getAsString());
                        LocalStoreSingleton.getInstance().storeIsShowStartTask(jsonRecord.get("IsShowStartTask").getAsInt());

                        LocalStoreSingleton.getInstance().storeCompanyID(jsonRecord.get("CompanyID").getAsString());

                        LocalStoreSingleton.getInstance().storeAppSetting(jsonRecord.get("AppSetting").getAsString());
                        LocalStoreSingleton.getInstance().storeJavaApiURL(jsonRecord.get("JavaApiURL").getAsString());
                        LocalStoreSingleton.getInstance().storeAccountForThirdSystem(jsonRecord.get("AccountForThirdSystem").getAsString());
                    }
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void doSSOCache(Response response, JsonObject jsonObj)
    {
        try
        {
            // response.request() is the request actually sent, after wrapping, so its URL decides
            // whether this was the SSO call.
            String url = response.request().url().toString();
            // Only replies from the api/oauth/sso path are cached. Any exception here is discarded
            // without logging.
            if (url.contains("api/oauth/sso"))
            {
                JsonObject resData = jsonObj.get("resultData").getAsJsonObject();
                String token = resData.get("token").getAsString();
                LocalManager.getInstance().storeSSOToken(token);

                String userAccount = resData.get("userAccount").getAsString();
                LocalManager.getInstance().storeCheckHouseUserAccount(userAccount);

                String userName = resData.get("userName").getAsString();
                LocalManager.getInstance().storeCheckHouseUserName(userName);

                long userId = resData.get("userId").getAsLong();
                LocalManager.getInstance().storeCheckHouseUserId(userId);
            }
        }
        catch (Exception e){}
    }

    /**
     * Parse errors are swallowed, so a reply without data.accessToken leaves the stored token as is.
     */
    private void doHGJCache(Response response, JsonObject jsonObj)
    {
        try
        {
            JsonObject resData = jsonObj.get("data").getAsJsonObject();
            String token =  resData.get("accessToken").getAsString();
            LocalManager.getInstance().storeHGJToken(token);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Example with head NWCode 104091: Data {"NWRespCode":"1"} becomes
     * {"NWRespCode":"0000","Record":1}, and "0" gives Record 0. Any other response code returns
     * null, leaving Data unchanged.
     */
    private JsonObject parseHead(JsonObject head, JsonObject data)
    {
        try
        {
            String NWCode = head.get("NWCode").getAsString();
            // 结果集中只包含是否存在这个信息，并没有Record对象（104091，104090）
            // 增加Record属性，修改 NWRespCode 值为0000
            if (NWCode.equals("104091") || NWCode.equals("104090"))
            {
                String NWRespCode = data.get("NWRespCode").getAsString();
                if (NWRespCode.equals("1"))
                {
                    // The Data object is changed in place, so the parsed reply held by the caller
                    // changes too.
                    data.addProperty("NWRespCode", "0000");
                    data.addProperty("Record", 1);
                    LogUtil.e(data.toString());
                    return data;
                }
                else if(NWRespCode.equals("0"))
                {
                    data.addProperty("NWRespCode", "0000");
                    data.addProperty("Record", 0);
                    LogUtil.e(data.toString());
                    return data;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty body is sent as it is. Only netApiCode bodies are rewritten; javaCheckHouse and any
     * other type keep their body.
     */
    private Request requestWrapper(Request request, String serviceType) throws IOException
    {
        String requestBodyString =  getRequestDetail(request);
        if (TextUtils.isEmpty(requestBodyString))
            return request;

        switch (serviceType)
        {
            case "netApiCode":
                request = rebuildNetApiCodeRequest(request, requestBodyString);
                break;
            case "javaCheckHouse":
                break;
        }
        return request;
    }

    private Request rebuildNetApiCodeRequest(Request request, String requestBodyString)
    {
        try
        {
            // Gson reads JSON numbers into this Map as Double. A numeric NWCode of 1 arrives as
            // 1.0, so a login call must send NWCode as the string "1".
            Map<String, Object> reqMap = mGson.fromJson(requestBodyString, Map.class);
            boolean isLogin = false;
            if (reqMap.containsKey("NWCode"))
            {
                Object NWCode = reqMap.get("NWCode");
                // A null NWCode value throws here. The catch then sends the original, unwrapped
                // request.
                if (NWCode.equals("1"))
                    isLogin = true;
            }

            // 非登陆请求
            if (!isLogin)
                reqMap.put("Account", LocalStoreSingleton.getInstance().getUserAccount());
            // put replaces any caller-supplied UserID, PrecinctID, LngLat or OS with the stored
            // values.
            reqMap.put("UserID", Integer.toString(LocalStoreSingleton.getInstance().getUserId()));
            reqMap.put("PrecinctID", Integer.toString(LocalStoreSingleton.getInstance().getPrecinctID()));
            String lngLat = LocalStoreSingleton.getInstance().getLocation();
            // With no stored location, "0,0" is sent.
            reqMap.put("LngLat", TextUtils.isEmpty(lngLat) ? "0,0" : lngLat);
            reqMap.put("OS", "Android");

            // NWCode moves from Data into Head. If the caller gave none, the Head gets null, which
            // Gson's default settings leave out of the JSON.
            Object NWCode = reqMap.remove("NWCode");
            Map<String, Object> headMap = new HashMap<>();
            headMap.put("NWGUID", "201109090001");
            headMap.put("NWExID", LocalStoreSingleton.getInstance().getExtID());
            headMap.put("SubDBConfigID", LocalStoreSingleton.getInstance().getSubDBConfigID() + "");
            headMap.put("NWCode", NWCode);
            headMap.put("NWVersion", "1");
            Map<String, Object> requestMap = new HashMap<>();

            requestMap.put("Head", headMap);
            requestMap.put("Data", reqMap);

            Map<String, Object> totalMap = new HashMap<>();
            totalMap.put("Request", requestMap);

            // The new body keeps the original content type, and post forces the method to POST.
            RequestBody newRequestBody = MultipartBody.create(request.body().contentType(), mGson.toJson(totalMap));
            request = request.newBuilder().post(newRequestBody).build();

            return request;

        } catch (Exception e)
        {
             e.printStackTrace();
        }
        // Reached only after an exception, so the request goes out without the envelope.
        return request;
    }

}
