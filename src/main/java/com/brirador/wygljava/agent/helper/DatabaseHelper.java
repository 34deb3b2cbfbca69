/*
 * Keeps a local SQLite store of frequently used contacts, keyword search history and cached
 * parameter-type lists, shared through one lazily created instance. The one-argument constructor
 * opens a writable database into the db field, and every query method uses that field.
 * openDatabase reopens it through the static instance, so getInstance must have run first.
 * Contacts are upserted by UserId plus a selection flag and read back newest first as display
 * maps. Search keywords are upserted by content and type. Parameter types are replaced per
 * ParamTypeID and read back ordered by OrderID.
 */
package com.brirador.wygljava.agent.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.bean.B_ParamType;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueSearch;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.application.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends DatabaseHelperBase {

    /**
     * Schema version passed to the base helper together with DB_NAME.
     */
    private static final int version = 1;
    /**
     * File name looked up in the Constants map under the same key as the asset script that
     * onCreate runs.
     */
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("system_config");

    private static DatabaseHelper instance = null;

    /**
     * Only the one-argument constructor and openDatabase fill this; the four-argument constructor
     * leaves it null, and the methods below dereference it directly.
     */
    private SQLiteDatabase db = null;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, version);
        // Opening here builds the schema through onCreate on first use, so db is usable before any
        // query method runs.
        db = this.getWritableDatabase();
    }

    /**
     * The Context from the first call is kept for the life of the instance; contexts passed on
     * later calls are ignored.
     */
    public synchronized static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Reopens through the static instance when db is null or was closed, and otherwise returns the
     * existing handle.
     */
    public synchronized SQLiteDatabase openDatabase()  {
        if (null == db || !db.isOpen()) {
            db = instance.getWritableDatabase();
        }
        return db;
    }

    /**
     * Clears only the static reference, so the next getInstance builds a new helper and opens the
     * database again.
     */
    public synchronized static void destroyInstance() {
        instance = null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 执行assets中的建库脚本
        ReturnCodeE returnCodeE = exeSQL(db, getFromAssets("system_config.sql").split(";"));
        // A Code of zero or below is treated as failure, and its Summary is shown as a long Toast
        // through the CONTEXT field.
        if (returnCodeE.Code <= 0) {
            Toast.makeText(CONTEXT, returnCodeE.Summary, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从BColleagueInfo保存到本地的联系人列表
     *
     * @param info         需要保存的同事信息
     * @param isUserSelect 是否为用户选择的联系人
     */
    public void saveCommonContactFromInfo(
            com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo info, boolean isUserSelect) {
        // String.valueOf turns a null field into the text "null", which is stored as is;
        // getCommonContact later checks MobilePhone for that text.
        String UserId = String.valueOf(info.UserId);
        String DepartmentID = String.valueOf(info.DepartmentID);
        String UserName = String.valueOf(info.UserName);
        String MobilePhone = String.valueOf(info.MobilePhone);
        String DepartmentName = String.valueOf(info.DepartmentName);
        String PhotoUrl = String.valueOf(info.PhotoUrl);
        String Account = String.valueOf(info.Account);
        int IsHidePhone = info.IsHidePhone;

        Cursor cursor;
        // The same user can have two rows, one for each value of the flag, so the lookup matches
        // both UserId and IsUserSelect.
        cursor = db.rawQuery(
                "select * from CommonContact where UserId=? and IsUserSelect=?",
                new String[]{UserId, (isUserSelect ? "1" : "0")});
        if (cursor.moveToFirst()) {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            ContentValues values = new ContentValues();
            values.put("UserId", UserId);
            values.put("UserName", UserName);
            values.put("MobilePhone", MobilePhone);
            values.put("DepartmentName", DepartmentName);
            values.put("DepartmentID", DepartmentID);
            values.put("PhotoUrl", PhotoUrl);
            values.put("Account", Account);
            values.put("IsHidePhone", IsHidePhone);
            values.put("IsUserSelect", isUserSelect ? 1 : 0);
            // Refreshing CreateDate on every save moves the contact to the top of the CreateDate
            // DESC ordering in getCommonContact.
            values.put("CreateDate", formatter.format(new Date()));
            String[] args = {UserId, (isUserSelect ? "1" : "0")};
            db.update("CommonContact", values, "UserId=? and IsUserSelect=?", args);
        } else {
            ContentValues values = new ContentValues();
            values.put("UserId", UserId);
            values.put("DepartmentID", DepartmentID);
            values.put("UserName", UserName);
            values.put("MobilePhone", MobilePhone);
            values.put("DepartmentName", DepartmentName);
            values.put("PhotoUrl", PhotoUrl);
            values.put("Account", Account);
            values.put("IsHidePhone", IsHidePhone);
            values.put("IsUserSelect", isUserSelect ? 1 : 0);
            values.put("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            db.insert("CommonContact", null, values);
        }
        // The cursor is only used for the existence check and is closed after the write.
        cursor.close();
    }

    /**
     * 从BColleagueSearch保存到本地的联系人列表
     *
     * @param search       需要保存的同事搜索信息
     * @param isUserSelect 是否为用户选择的联系人
     */
    public void saveCommonContactFromSearch(BColleagueSearch search,
                                            boolean isUserSelect) {
        // Copies the search result into a BColleagueInfo so both entry points share the same
        // upsert logic.
        com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo info = new BColleagueInfo();
        info.UserId = search.UserId;
        info.UserName = search.UserName;
        info.MobilePhone = search.MobilePhone;
        info.DepartmentName = search.DepartmentName;
        info.DepartmentID = search.DepartmentID;
        info.PhotoUrl = search.PhotoUrl;
        info.Account = search.Account;
        info.IsHidePhone = search.IsHidePhone;
        saveCommonContactFromInfo(info, isUserSelect);
    }

    /**
     * 将联系人列表从本地数据库中取出
     *
     * @param isUserSelect 是否为用户选择的联系人
     * @return 联系人列表reslist
     */
    public List<Map<String, Object>> getCommonContact(boolean isUserSelect) {
        List<Map<String, Object>> reslist = new ArrayList<Map<String, Object>>();
        reslist.clear();
        // The flag is written into the SQL as 1 or 0, and at most the 100 newest rows are
        // returned; the "yyyy-MM-dd HH:mm:ss" text format makes string order match time order.
        Cursor cursor = db
                .rawQuery(
                        "select * from CommonContact where IsUserSelect = "
                                + (isUserSelect ? 1 : 0)
                                + " ORDER BY CreateDate DESC LIMIT 0,100", null);
        String UserName;
        String MobilePhone;
        String DepartmentName;
        String DepartmentID;
        String PhotoUrl;
        String Account;
        int IsHidePhone;
        while (cursor.moveToNext()) {
            UserName = cursor.getString(cursor.getColumnIndex("UserName"));
            MobilePhone = cursor.getString(cursor.getColumnIndex("MobilePhone"));
            DepartmentName = cursor.getString(cursor
                    .getColumnIndex("DepartmentName"));
            DepartmentID = cursor.getString(cursor.getColumnIndex("DepartmentID"));
            PhotoUrl = cursor.getString(cursor.getColumnIndex("PhotoUrl"));
            Account = cursor.getString(cursor.getColumnIndex("Account"));
            IsHidePhone = cursor.getInt(cursor.getColumnIndex("IsHidePhone"));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ID", cursor.getInt(cursor.getColumnIndex("ID")));
            // UserId is read back as an int even though it was stored from its String.valueOf
            // text.
            map.put("UserId", cursor.getInt(cursor.getColumnIndex("UserId")));
            map.put("IsHidePhone", IsHidePhone);
            map.put("UserName", UserName);
            // The same name goes under both UserName and txvOrg, and the department name goes
            // under txvDescribe.
            map.put("txvOrg", UserName);
            map.put("txvDescribe", DepartmentName);
            map.put("DepartmentID", DepartmentID);
            // Only the last two characters are kept for imvOrg, so "ABCD" becomes "CD"; names of
            // one or two characters are kept whole.
            if (UserName.length() > 2) {
                UserName = UserName.substring(UserName.length() - 2, UserName.length());
            }
            map.put("imvOrg", UserName);
            // A phone saved from a null field holds the text "null", and it is shown as a single
            // space instead.
            if (MobilePhone.equals("null")) {
                MobilePhone = " ";
            }
            map.put("txvPhone", MobilePhone);
            map.put("imvUrl", PhotoUrl);
            map.put("Account", Account);
            reslist.add(map);

        }
        cursor.close();
        return reslist;
    }

    /**
     * 删除一条常用联系人记录
     *
     * @param ID 要删除的记录的id
     * @return 删除的行数
     */
    public int delete(int ID) {
        // Deletes by the row's own ID rather than UserId and returns 0 when no row matches.
        return db.delete("CommonContact", "ID=?", new String[]{ID + ""});
    }

    /**
     * 更新联系人的时间，使得该联系人排在第一
     *
     * @param id 联系人记录的ID
     * @return 影响的行数
     */
    public int updateCreateDate(int id) {
        // Stamps the row with the current time so the next getCommonContact lists it first.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ContentValues values = new ContentValues();
        values.put("CreateDate", formatter.format(new Date()));
        String[] args = {id + ""};
        return db.update("CommonContact", values, "ID=?", args);
    }

    /**
     * 当搜索一个关键字时，在搜索历史记录中增加或更新这个关键字
     *
     * @param word 添加的关键字
     * @param type 搜索历史类型
     */
    public void addSearchHistory(String word, int type) {
        // Only checks whether the keyword already exists for this type; the returned column itself
        // is not read.
        Cursor cursor = db.rawQuery(
                "SELECT Content FROM Search_History WHERE Content = ? and Type = ? ",
                new String[]{word, Integer.toString(type)});
        if (cursor.moveToFirst()) {
            Date date = new Date();
            // An existing keyword only gets a new timestamp, so it rises to the top of
            // getSearchHistory without being duplicated.
            String stringToExec = "Update Search_History set CreateAt = ? where Content = ? and type = ? ";
            db.execSQL(stringToExec, new Object[]{new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date), word, type});
        } else {
            Date date = new Date();
            // Values are bound by position with no column list, so their order (content, type,
            // timestamp) must match the table's column order.
            String stringToExec = "INSERT INTO Search_History VALUES (?,?, ?)";
            db.execSQL(stringToExec, new Object[]{word,
                    Integer.toString(type), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)});
        }
        cursor.close();
    }

    /**
     * 从本地数据库中得到限制为10条的搜索历史记录
     *
     * @param type 搜索历史类型
     * @return 搜索历史记录
     */
    public List<String> getSearchHistory(int type) {
        // Returns at most the 10 newest keywords of this type, most recent first.
        Cursor cursor = db.rawQuery(
                "SELECT Content FROM Search_History where Type = ?"
                        + " order by CreateAt desc limit 0,10;",
                new String[]{Integer.toString(type)});
        List<String> reslist = new ArrayList<String>();
        while (cursor.moveToNext()) {
            reslist.add(cursor.getString(cursor.getColumnIndex("Content")));
        }
        cursor.close();
        return reslist;
    }

    /**
     * 删除某一类型的搜索历史
     *
     * @param type 要删除的搜索历史记录的类型
     * @return 删除的行数
     */
    public int delSearchHistory(int type) {
        // Removes every keyword of this type and returns the number of rows deleted.
        return db.delete("Search_History", "Type=?", new String[]{type + ""});
    }

    /**
     * 将参数类型保存到本地数据库. 这个方法不要随意调用，他可能导致你将之前的数据库内容覆盖！! !
     */
    public void storeParamTypeToNative(
            List<com.brirador.wygljava.agent.data.bean.B_ParamType> paramTypes) {
        // Groups the input by ParamTypeID in order of first appearance. For example, IDs A, B, A
        // become the groups [A, A] and [B], and items with a null ID are dropped. Each new ID
        // rescans the whole list.
        List<List<com.brirador.wygljava.agent.data.bean.B_ParamType>> splitedListList = new ArrayList<List<com.brirador.wygljava.agent.data.bean.B_ParamType>>();
        List<String> paramTypeEven = new ArrayList<String>();

        /** 将从服务器返回的列表按照ParamTypeId分割 **/
        for (int i = 0; i < paramTypes.size(); i++) {
            String paramTypeId = paramTypes.get(i).ParamTypeID;
            if (paramTypeId != null && !paramTypeEven.contains(paramTypeId)) {
                paramTypeEven.add(paramTypeId);
                List<com.brirador.wygljava.agent.data.bean.B_ParamType> singleList = new ArrayList<com.brirador.wygljava.agent.data.bean.B_ParamType>();
                for (int j = 0; j < paramTypes.size(); j++) {
                    com.brirador.wygljava.agent.data.bean.B_ParamType param = paramTypes.get(j);
                    if (param.ParamTypeID != null
                            && paramTypeId.equals(param.ParamTypeID)) {
                        singleList.add(param);
                    }
                }
                splitedListList.add(singleList);
            }
        }

        /** 删除数据库中原来的记录 **/
        for (int i = 0; i < paramTypeEven.size(); i++) {
            db.delete("ParamType_CacheInfo", "ParamTypeID=?",
                    new String[]{paramTypeEven.get(i)});
        }

      /*
       * 将每个分割完的列表存入本地。 每个分割完的列表里面所有的ParamTypeId都相同。
       */
        for (int i = 0; i < splitedListList.size(); i++) {
            List<com.brirador.wygljava.agent.data.bean.B_ParamType> splitedParamTypeList = splitedListList
                    .get(i);

            for (int j = 0; j < splitedParamTypeList.size(); j++) {
                com.brirador.wygljava.agent.data.bean.B_ParamType paramType = splitedParamTypeList
                        .get(j);
                // A six-value positional insert, so the argument order must match the
                // ParamType_CacheInfo column order.
                db.execSQL("INSERT INTO ParamType_CacheInfo VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                paramType.ParamTypeID,
                                paramType.ParamFlagName,
                                paramType.ParamFlag,
                                paramType.OrderID,
                                paramType.ParamValueName,
                                paramType.ParamValue
                        });
            }
        }
    }

    /**
     * 从本地数据库中获取参数类型。
     *
     * @param ParamTypeId                       参数类型ID
     * @param ParamNameForException             按ParamValueName过滤时使用的值
     * @param byName 为true时同时按ParamValueName过滤
     * @return 参数类型列表
     */
    public List<com.brirador.wygljava.agent.data.bean.B_ParamType> getParamTypeFromNative(
            String ParamTypeId, String ParamNameForException,
            boolean byName) {
        Cursor cursor;
        // With byName, rows must also match ParamValueName exactly. Both queries sort by OrderID
        // ascending, so rows keep the order given by OrderID rather than their insert order.
        if (byName) {
            cursor = db
                    .rawQuery(
                            "SELECT * FROM ParamType_CacheInfo WHERE ParamTypeID = ? and ParamValueName = ? order by OrderID ASC",
                            new String[]{ParamTypeId, ParamNameForException});
        } else {
            cursor = db.rawQuery(
                    "SELECT * FROM ParamType_CacheInfo WHERE ParamTypeID = ? order by OrderID ASC",
                    new String[]{ParamTypeId});
        }
        List<com.brirador.wygljava.agent.data.bean.B_ParamType> paramTypes = new ArrayList<com.brirador.wygljava.agent.data.bean.B_ParamType>();
        while (cursor.moveToNext()) {
            com.brirador.wygljava.agent.data.bean.B_ParamType item = new com.brirador.wygljava.agent.data.bean.B_ParamType();
            item.ParamTypeID = cursor.getString(cursor
                    .getColumnIndex("ParamTypeID"));
            item.ParamFlagName = cursor.getString(cursor
                    .getColumnIndex("ParamFlagName"));
            item.ParamFlag = cursor.getString(cursor.getColumnIndex("ParamFlag"));
            // OrderID is read as an int; the other fields are read back as strings.
            item.OrderID = cursor.getInt(cursor.getColumnIndex("OrderID"));
            item.ParamValueName = cursor.getString(cursor
                    .getColumnIndex("ParamValueName"));
            item.ParamValue = cursor.getString(cursor.getColumnIndex("ParamValue"));
            paramTypes.add(item);
        }
        cursor.close();
        return paramTypes;
    }
}
