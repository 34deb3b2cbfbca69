/*
 * Builds a signed payment URL like B_WY_PayInfo, but from a RequestBody object instead of
 * hand-joined text. getPayUrl copies partner and customer fields into its Head and Data and
 * serializes it with fastjson. It signs the serialized text plus MD5Key with MD5, then URL-encodes
 * the whole JSON into the Request parameter. PrecinctShortName, CustomerID and HouseID travel here
 * as separate fields.
 */
package com.brirador.wygljava.agent.data.bean.charge;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.util.Utils;

import java.net.URLEncoder;
import java.util.HashMap;

public class B_WY_PayInfoNew extends BBase {
    public String Url;
    public String NWPartner;
    public String CustomerName;
    public String MD5Key;
    public long CustomerID;
    public long HouseID;
    public String PrecinctShortName;
    public String ServerAddress;
    public String HouseName;
    public String HouseShortName;

    public HashMap<String, String> getPayUrlConfig(long ownerID) {
        APICode = "8071";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("OwnerID", "" + ownerID);
        return mapp;
    }

    public String getPayUrl(B_WY_PayInfoNew model) {
        // Returns null when there is no model or its Url is null or empty, instead of building a
        // link without a base.
        if (model == null || TextUtils.isEmpty(model.Url)) {
            return null;
        }
        String result;
        RequestBody body = new RequestBody();
        body.Head.NWVersion = 1;
        body.Head.NWCode = "wappay";
        body.Head.NWGUID = "201109090001";
        body.Head.NWPartner = model.NWPartner;
        body.Data.PrecinctShortName = model.PrecinctShortName;
        body.Data.CustomerID = model.CustomerID;
        body.Data.CustomerName = model.CustomerName;
        body.Data.HouseID = model.HouseID;
        body.Data.HouseName = model.HouseName;
        // The signature covers exactly these serialized characters, so renaming or adding
        // RequestBody fields changes both the JSON and the Sign.
        String bodyStr = JSON.toJSONString(body);
        String signSource = bodyStr + model.MD5Key;
        String Sign = Utils.getMD5(signSource.getBytes());
        // The single-argument URLEncoder.encode uses the platform default charset. Only the JSON
        // is encoded; the Sign value is appended as getMD5 returned it.
        result = model.Url + "?Request=" + URLEncoder.encode(bodyStr) + "&Sign=" + Sign;
        Log.d("B_WY_PayInfo", "物业缴费url===" + result);
        return result;
    }

    public static class RequestBody {
        public RequestBody.Head Head;
        public Data Data;

        /**
         * Both parts are created here, so getPayUrl can assign their fields directly without null
         * checks.
         */
        public RequestBody() {
            this.Head = new RequestBody.Head();
            this.Data = new RequestBody.Data();
        }

        public static class Head {
            public int NWVersion;
            public String NWCode;
            public String NWGUID;
            public String NWPartner;

            public Head() {
            }
        }

        public static class Data {
            public String PrecinctShortName;
            public long CustomerID;
            public String CustomerName;
            public long HouseID;
            public String HouseName;
        }
    }
}
