// Stand-in for the Chinaums POS AppHelper: a transaction goes to the POS payment app as an Intent (request code 1000, action and extras below) and its answer comes back through onActivityResult; the POS printer is a device that isn't here, so printing answers a failure.
package com.ums;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AppHelper {
    public static final String ACTION_TRANS = "com.ums.intent.action.TRANS";
    public static final int TRANS_REQUEST_CODE = 1000;
    /** Extras of the request and of the answer. */
    public static final String APP_NAME = "appName", TRANS_ID = "transId", TRANS_DATA = "transData",
            RESULT_CODE = "resultCode", RESULT_MSG = "resultMsg";

    public static void callTrans(Activity activity, String appName, String transId, JSONObject transData) {
        Intent intent = new Intent(ACTION_TRANS);
        intent.putExtra(APP_NAME, appName);
        intent.putExtra(TRANS_ID, transId);
        intent.putExtra(TRANS_DATA, transData == null ? "{}" : transData.toString());
        try {
            activity.startActivityForResult(intent, TRANS_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            android.widget.Toast.makeText(activity, "POS payment app not installed", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** The answer's extras as text, keyed by name. */
    public static Map<String, String> filterTransResult(Intent data) {
        Map<String, String> result = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null) return result;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            result.put(key, value == null ? null : value.toString());
        }
        return result;
    }

    /** Answers {"resultCode","resultMsg"} as the POS app does; without its printer the code is not "0". */
    public static String callSyncPrint(Activity activity, String filePath) {
        try {
            return new JSONObject().put(RESULT_CODE, "-1").put(RESULT_MSG, "no POS printer on this device").toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
