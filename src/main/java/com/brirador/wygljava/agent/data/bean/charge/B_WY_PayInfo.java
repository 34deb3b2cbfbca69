/*
 * Holds the fields used to build a signed payment URL. getPayUrlConfig sets APICode 8071 and adds
 * the owner ID to the base request map. getPayUrl assembles a JSON-like Request parameter piece by
 * piece. It URL-encodes each piece for the link, signs the unencoded text, and appends the
 * signature as Sign.
 */
package com.brirador.wygljava.agent.data.bean.charge;

import android.util.Log;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.util.Utils;

import java.net.URLEncoder;
import java.util.HashMap;

public class B_WY_PayInfo extends BBase {
    public String Url;
    public String NWPartner;
    public String CustomerName;
    public String MD5Key;
    public Long HouseID;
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

    public String getPayUrl(B_WY_PayInfo model) {
        String note = null;
        String result;
        try {
            note = model.Url;
            note = note + "?Request=";
            // Each fragment is appended twice: encoded to note for the link and raw to plain, so
            // both spell out the same text.
            note = note + URLEncoder.encode("{", "utf-8");
            // unencoded request text, used for the signature
            String plain = "{";
            String head = "\"Head\":{\"NWVersion\":1,\"NWCode\":\"wappay\",\"NWGUID\":\"201109090001\",\"NWPartner\":\""
                    + model.NWPartner + "\"},";
            note = note + URLEncoder.encode(head, "utf-8");
            plain += head;
            note = note + URLEncoder.encode("\"Data\":{\"PrecinctShortName\":\"", "utf-8");
            plain += "\"Data\":{\"PrecinctShortName\":\"";
            note = note + URLEncoder.encode("", "utf-8");
            plain += "";
            // CustomerName and HouseName follow the empty value directly, so the PrecinctShortName
            // value is the two names joined with nothing between them.
            note = note + URLEncoder.encode(model.CustomerName, "utf-8");
            plain += model.CustomerName;
            note = note + URLEncoder.encode(model.HouseName, "utf-8");
            plain += model.HouseName;
            note = note + URLEncoder.encode("\"}}", "utf-8");
            plain += "\"}}";
            // The signature is the MD5 of the raw text followed by MD5Key, using the
            // platform-default byte encoding.
            String signSource = plain + model.MD5Key;

            String Sign = Utils.getMD5(signSource.getBytes());
            // Colons and commas are turned back into plain characters after encoding. The
            // signature was taken from the raw text, so this does not affect it.
            note = note.replace("%3A", ":");
            note = note.replace("%2C", ",");
            note = note + "&Sign=" + Sign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encoding throws, note keeps whatever was built so far, starting from model.Url, and
        // that partial text is returned.
        result = note;
        Log.d("B_WY_PayInfo", "物业缴费-url===" + result);
        return result;
    }
}
