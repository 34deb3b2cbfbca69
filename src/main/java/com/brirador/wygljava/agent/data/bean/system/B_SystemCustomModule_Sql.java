/*
 * Stores each user's custom list of frequently used work menus in SQLite, keyed by user id and
 * server address. Both keys are read from the local store when an instance is built, so the
 * singleton keeps those values until destroyInstance drops it. Saving replaces the user's rows in
 * one transaction and adds a marker row with MenuID custom_flag. getMatterWorkMenusIsCustom looks
 * for that marker, and getMatterWorkMenus returns the saved menus without it.
 */
package com.brirador.wygljava.agent.data.bean.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class B_SystemCustomModule_Sql extends DatabaseHelperBase {

    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("system_custom_module");

    private static final int version = 1;// 数据库版本

    private static B_SystemCustomModule_Sql instance = null;

    SQLiteDatabase db = null;

    /**
     * These initialisers run once per instance, before the constructor body, so a later change of
     * user is not seen until a new instance is made.
     */
    private long userID = LocalStoreSingleton.getInstance().getUserId();

    private String serverAddress = LocalStoreSingleton.getInstance().getServerUrl();

    public B_SystemCustomModule_Sql(Context context) {
        super(context, Constants.PARENT_PATH + "BriraDor" + File.separator, DB_NAME, null, version);

        // Opening the database here runs onCreate the first time the file is made.
        db = getWritableDatabase();
    }

    public synchronized static B_SystemCustomModule_Sql getInstance(final Context context) {
        if (null == instance) {
            instance = new B_SystemCustomModule_Sql(context);
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (null == db || !db.isOpen()) {
            // Reopening goes through the static instance, so getInstance must have run before this
            // is called.
            db = instance.getWritableDatabase();
        }
        return db;
    }

    public synchronized static void destroyInstance() {
        // The next getInstance builds a new object that reads the user id and server address
        // again.
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = getFromAssets("system_custom_module.sql");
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
     * 保存常用功能模块菜单到本地
     *
     * @param workMenus
     * @param reCode
     */
    public ReturnCodeE saveMatterWorkMenus(List<WorkMenuE> workMenus, ReturnCodeE reCode) {
        // The copy keeps the marker insert out of the caller's list. The WorkMenuE objects
        // themselves are shared, and their UserID and ServerAddress are overwritten below.
        List<WorkMenuE> menus = new ArrayList<>(workMenus);
        ReturnCodeE result = new ReturnCodeE(100);// 100表示成功
        try {
            db.beginTransaction();
            // 先删除用户自己的
            String sql = "delete from Matter_Custom_Top_Work where 1=1 " + "and UserID" + " = ? and ServerAddress = ?";
            // Deleting first turns the save into a full replace: a user who had six menus and
            // saves four ends with four rows plus the marker.
            db.execSQL(sql, new Object[]{userID, String.valueOf(serverAddress)});
            // 插入新的菜单
            WorkMenuE custom_flag = new WorkMenuE();
            custom_flag.MenuID = "custom_flag";
            custom_flag.MenuName = "自定义标识";
            // The marker always goes in first, so even an empty menu list leaves one row. That
            // lets getMatterWorkMenusIsCustom tell "saved as empty" apart from "never saved".
            menus.add(0, custom_flag);

            ContentValues values;
            for (WorkMenuE e : menus) {
                e.UserID = userID;
                e.ServerAddress = serverAddress;
                // Utils.Reflect supplies the column values for each entity after the two key
                // fields are stamped onto it.
                values = Utils.Reflect(e);
                db.insert("Matter_Custom_Top_Work", null, values);
            }
            // If any step throws, this is skipped and endTransaction rolls back. The old rows then
            // stay, and the result carries -100.
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            result.Code = -100;
            result.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            result.Code = -100;
            result.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * 根据ID和serverAddress 判断等有无说明用户自定义了
     *
     * @param reCode
     * @return
     */
    public boolean getMatterWorkMenusIsCustom(ReturnCodeE reCode) {
        int num = 0;

        // Counts marker rows for this user and server. The address is escaped into a quoted
        // literal, and the user id is a number pasted in directly.
        String sql = "select count(*) from Matter_Custom_Top_Work where MenuID = 'custom_flag' and" + " " + "UserID" + " = " + userID + " and ServerAddress = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(serverAddress));
        Cursor cursor = rawQuery(sql, reCode);

        if (reCode.Code > 0 && cursor != null) {
            // A count(*) query always returns exactly one row, so moveToNext lands on the count.
            cursor.moveToNext();
            num = cursor.getInt(0);
            cursor.close();
        }

        // True once at least one marker row exists, meaning the user has saved a custom list for
        // this server at least once.
        return num > 0;
    }

    /**
     * 根据用户ID和serverAddress获取自定义的菜单
     *
     * @return
     */
    public List<WorkMenuE> getMatterWorkMenus(ReturnCodeE reCode) {
        // Excluding custom_flag keeps the marker row out of the menus shown to the user.
        String sql = "select * from Matter_Custom_Top_Work where MenuID not in ('custom_flag') and " + "UserID" + " = " + userID + " and ServerAddress = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(serverAddress));

        Cursor cursor = rawQuery(sql, reCode);
        List<WorkMenuE> result = null;
        if (reCode.Code > 0 && cursor != null) {
            result = ConvertHelper.cursor2VOList(cursor, WorkMenuE.class);
        }
        // A failed query still yields an empty list rather than null.
        if (result == null) {
            result = new ArrayList<WorkMenuE>();
        }
        return result;
    }
}
