/*
 * Caches raw JSON responses per user and API code in a local SQLite table, and turns the newest
 * cached one back into typed objects. getInstance keeps one process-wide instance holding a
 * writable database; its schema comes from an asset script the first time the file is created.
 * SaveSingle replaces the cached row for a user and code inside a transaction, while Save only
 * appends a row. GetLastest reads the newest row through GetByQuery and passes its text to
 * parseResponse. parseResponse parses the envelope with fastjson and converts each record to the
 * requested class.
 */
package com.brirador.wygljava.agent.data.bean.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.system.ResponseDataE;
import com.brirador.wygljava.agent.helper.BaseRes;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_ResponseData_Sql extends DatabaseHelperBase {

    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("response_data");

    private static final int version = 1;// 数据库版本

    private static B_ResponseData_Sql instance = null;

    SQLiteDatabase db = null;

    Context CONTEXT;

    /**
     * CONTEXT is set before getWritableDatabase because that call runs onCreate when the file is
     * new, and onCreate needs the context for its toast.
     */
    public B_ResponseData_Sql(Context context) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
        db = getWritableDatabase();
    }

    /**
     * This constructor leaves db and CONTEXT null, so SaveSingle and the toast in onCreate rely on
     * the single-argument constructor.
     */
    public B_ResponseData_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized B_ResponseData_Sql getInstance(final Context context) {
        if (null == instance) {
            instance = new B_ResponseData_Sql(context);
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        // This only drops the reference; the next getInstance builds a new helper that opens the
        // database again.
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = getFromAssets("system_response_data.sql");
        // The script is split at every semicolon and each piece runs as its own statement. A
        // semicolon inside a string literal in the script would split that statement as well.
        String[] sqlList = sql.split(";");
        ReturnCodeE returnCode = exeSQL(db, sqlList);
        if (returnCode.Code <= 0) {
            Toast.makeText(CONTEXT, returnCode.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 存储响应数据
     *
     * @return
     */
    public ReturnCodeE SaveSingle(ResponseDataE responseDataE) {
        ReturnCodeE result;
        try {
            db.beginTransaction();

            // The delete and the insert share one transaction, so they commit together or not at
            // all. The table name's spelling, "Responese", must match the asset script.
            db.delete("System_Responese_Data", "UserID=? and ApiCode=?", new String[]{responseDataE.UserID + "", responseDataE.ApiCode});

            ContentValues values = new ContentValues();
            values.put("UserID", responseDataE.UserID);
            values.put("ApiCode", responseDataE.ApiCode);
            values.put("ResponeseString", responseDataE.ResponeseString);
            db.insert("System_Responese_Data", null, values);

            // If an exception skips this call, endTransaction rolls back the delete and the
            // insert. The old row then stays, and -1 is returned.
            db.setTransactionSuccessful();

            result = new ReturnCodeE(1);
        } catch (Exception e) {
            result = new ReturnCodeE(-1);
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * 存储响应数据
     *
     * @return
     */
    public ReturnCodeE Save(ResponseDataE responseDataE) {
        ContentValues values = new ContentValues();
        values.put("UserID", responseDataE.UserID);
        values.put("ApiCode", responseDataE.ApiCode);
        values.put("ResponeseString", responseDataE.ResponeseString);
        // Unlike SaveSingle, this never deletes, so several rows can pile up for one user and
        // code. GetLastest reads the one with the highest ID.
        return insert("System_Responese_Data", values);
    }

    /**
     * 根据条件获取数据列表
     *
     * @param queryE
     * @param reCode
     * @return
     */
    public List<ResponseDataE> GetByQuery(GetListByQueryE queryE, ReturnCodeE reCode) {

        // An empty OrderStr falls back to ascending ID. A null OrderStr would throw here instead.
        if (queryE.OrderStr.length() <= 0) {
            queryE.OrderStr = " a.ID asc";
        }
        // Condition is pasted after "where 1=1", so it must begin with " and". The offset is
        // PageSize times a zero-based PageIndex: PageSize 20 with PageIndex 2 gives limit 20
        // offset 40, which is the third page.
        String sql = String.format("select a.* from System_Responese_Data a where 1=1 %s order by %s limit %s offset %s ", queryE.Condition, queryE.OrderStr,
                queryE.PageSize, queryE.PageSize * queryE.PageIndex);

        Cursor cursor = rawQuery(sql, reCode);
        List<ResponseDataE> result = new ArrayList<ResponseDataE>();
        if (reCode.Code > 0 && cursor != null) {
            result = ConvertHelper.cursor2VOList(cursor, ResponseDataE.class);
            cursor.close();
        }
        return result;
    }

    /**
     * 获取某个接口上次缓存下来的数据
     *
     * @param ApiCode 接口编号
     * @param UserID  用户编号
     * @return
     */
    public BaseResponseData GetLastest(String ApiCode, long UserID, Class cls) {
        ReturnCodeE recode = new ReturnCodeE();
        // A UserID of 0 drops the user filter. UserID 15 with code X1 gives " and a.UserID=15 and
        // a.ApiCode='X1'", because sqlEscapeString wraps the code in single quotes and doubles any
        // quotes inside it. A null code becomes the text 'null'.
        String con = "" + (UserID == 0 ? "" : " and a.UserID=" + UserID) + " and a.ApiCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(ApiCode));
        //获取最近一条数据
        List<ResponseDataE> list = GetByQuery(new GetListByQueryE(0, 1, con, "a.ID desc"), recode);
        // Three outcomes: on query failure, a response carrying the error summary; on success with
        // no rows, an "empty data" message; otherwise, the newest row parsed into cls.
        if (recode.Code > 0) {
            BaseResponseData responseData;
            if (list == null || list.size() <= 0) {
                responseData = new BaseResponseData("数据为空");
            } else {
                responseData = parseResponse(list.get(0).ResponeseString, cls);
            }
            return responseData;
        }
        return new BaseResponseData(recode.Summary);
    }

    /**
     * 获取某个接口上次缓存下来的数据
     *
     * @param ApiCode 接口编号
     * @return
     */
    public BaseResponseData GetLastest(String ApiCode, Class cls) {
        // Passing 0 for the user returns the newest cached row for that code from any user.
        return GetLastest(ApiCode, 0, cls);
    }

    /**
     * 解析单个数据
     *
     * @return
     */
    public BaseResponseData parseResponse(String input, Class cls) {

        // The whole string is parsed into the BaseRes envelope, and its raw records are read from
        // Response.Data.Record.
        BaseRes responseBean = JSON.parseObject(input, BaseRes.class);

        // The 1000 is only the starting capacity; a larger number of records still fits.
        List<Object> list = new ArrayList<>(1000);
        List items = responseBean.Response.Data.Record;
        for (int i = 0; i < items.size(); i++) {

            // Each raw record is cast to a fastjson JSONObject and then mapped onto cls. An
            // element that is not a JSON object would fail the cast.
            Object ret = JSONObject.toJavaObject((JSONObject) items.get(i), cls);

            list.add(ret);
        }

        // records holds every converted item and record holds the first one. When there are no
        // items, record keeps whatever the envelope parse left in it.
        responseBean.Response.Data.records = list;
        if (list.size() > 0) {
            responseBean.Response.Data.record = list.get(0);
        }

        return responseBean.Response.Data;
    }
}
