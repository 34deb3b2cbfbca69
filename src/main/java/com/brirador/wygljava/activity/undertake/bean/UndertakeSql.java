/*
 * Keeps inspection sheets in a local SQLite database with three tables. Undertake holds the
 * sheets, Undertake_Parent holds item groups keyed by RecordID and ParentID, and Undertake_Detail
 * holds detail rows keyed by ID that also carry RecordID and ParentID. The tables are created on
 * first open from the asset script undertake.sql. Query methods splice the Condition, OrderStr,
 * PageSize and PageIndex of GetListByQueryE into SQL and report through the caller's ReturnCodeE.
 * Write methods run in a transaction on the writable handle opened by the one-argument constructor
 * and return Code 1 on success or -1 on an exception.
 */
package com.brirador.wygljava.activity.undertake.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailParentE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 检查单数据库
 */
public class UndertakeSql extends DatabaseHelperBase {

    private static final int version = 1;//数据库版本
    /**
     * The file name is looked up in Constants.ALL_Sqlite_DB under the key "undertake".
     */
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("undertake");//数据库名
    /**
     * Used for the Toast messages in onCreate and Parent_GetCountByQuery. It is assigned only by
     * the one-argument constructor.
     */
    Context CONTEXT;
    /**
     * The handle that the transaction methods Save, Parent_DownSave and Parent_Update work on.
     */
    SQLiteDatabase db = null;

    public UndertakeSql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public UndertakeSql(Context context) {
        super(context, DB_NAME, null, version);
        this.CONTEXT = context;
        // CONTEXT is set first because opening a database that does not exist yet runs onCreate,
        // which may show a Toast with it.
        db = super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ReturnCodeE flag;

        String sql = getFromAssets("undertake.sql");//获取sql中内容
        // Splitting on every ';' runs one statement at a time, so the script may use ';' only
        // between statements, never inside a literal.
        String[] sqlList = sql.split(";");
        flag = exeSQL(db, sqlList);
        // A Code of zero or below means the script failed; the summary is shown in a long Toast.
        if (flag.Code <= 0) {
            Toast.makeText(CONTEXT, flag.Summary, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 请根据版本号进行升级
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * 获取 检查单父级列表
     *
     */
    public List<QualityRecordE> getByQuery(GetListByQueryE q, ReturnCodeE flag) {
        // Delegates to the base helper's generic query on table Undertake and maps the rows to
        // QualityRecordE.
        return this.getByQuery(q, flag, "Undertake", QualityRecordE.class);
    }


    /**
     * 获取 列表数量
     *
     */
    public int Parent_GetCountByQuery(GetListByQueryE q, ReturnCodeE flag) {
        int temp = 0;
        // Condition is appended after "where 1=1", so it must be empty or start with " and ". It
        // may use the alias a. A null Condition is formatted as the text null and breaks the SQL.
        Cursor cursor = rawQuery(String.format("select count(*) Count from Undertake_Parent a  where 1=1 %s ", q.Condition), flag);
        if (flag.Code > 0 && cursor != null) {
            // count(*) always yields exactly one row, so a single moveToNext positions the cursor
            // for getInt(0).
            cursor.moveToNext();
            temp = cursor.getInt(0);
            cursor.close();
        }

        // On failure the method returns 0, the same value as an empty table, so only flag tells
        // the two apart.
        if (flag.Code <= 0) {
            Toast.makeText(CONTEXT, "操作失败！原因：" + flag.Summary, Toast.LENGTH_SHORT).show();
        }
        return temp;
    }

    /**
     * 获取 查看 检查单子级列表
     *
     */
    public List<QualityRecordDetailParentE> Parent_GetByRecordID(long QualityRecordID, int isChecked, ReturnCodeE flag) {
        GetListByQueryE q = new GetListByQueryE();
        // ifnull makes a NULL isChecked count as 0. For example, isChecked 0 matches rows whose
        // column is 0 or NULL, and 1 matches only rows set to 1.
        q.Condition = " and a.RecordID= " + QualityRecordID + " and ifnull(a.isChecked,0)=" + isChecked;
        q.PageIndex = 0;
        // With PageIndex 0 this becomes limit 999 offset 0, so at most 999 parent rows come back.
        q.PageSize = 999;
        return this.Parent_GetByQuery(q, flag);
    }

    /**
     * 获取 检查单子级列表
     *
     */
    public List<QualityRecordDetailParentE> Parent_GetByQuery(GetListByQueryE q, ReturnCodeE flag) {
        // The default order is written back into q, which changes the caller's object.
        if (q.OrderStr == null || q.OrderStr.isEmpty())
            q.OrderStr = " a.ID asc";
        // The offset is PageSize times a zero-based PageIndex. For example, PageSize 20 and
        // PageIndex 2 give limit 20 offset 40.
        Cursor cursor = rawQuery(String.format("select a.* from Undertake_Parent a where 1=1 %s order by %s limit %s offset %s",
                q.Condition, q.OrderStr, q.PageSize, q.PageSize * q.PageIndex), flag);
        if (flag.Code > 0 && cursor != null) {//查询成功
            return ConvertHelper.cursor2VOList(cursor, QualityRecordDetailParentE.class);
        } else {//加载失败
            // Null means the query failed; a successful query that matches nothing goes through
            // cursor2VOList instead.
            return null;
        }
    }

    /**
     * 保存
     *
     */
    public ReturnCodeE Save(List<UndertakeListBean> list) {
        ReturnCodeE flag;
        try {
            db.beginTransaction();
            for (UndertakeListBean ql : list) {
                // Delete then insert, so a sheet already stored under the same ID is replaced.
                exeSQL("Delete from Undertake where ID=" + ql.ID);
                // Utils.Reflect builds the column values from the bean, so every field must have a
                // matching Undertake column.
                ContentValues v = Utils.Reflect(ql);
                db.insert("Undertake", null, v);
            }
            db.setTransactionSuccessful();
            // endTransaction runs in finally, on success and on an exception.
            flag = new ReturnCodeE(1);
        } catch (
                Exception ex) {
            // The exception is swallowed and only turns into Code -1. Because
            // setTransactionSuccessful was skipped, endTransaction rolls the inserts back. An
            // empty list commits nothing and returns 1.
            flag = new ReturnCodeE(-1);
        } finally {
            db.endTransaction();
        }
        return flag;
    }

    /**
     * 删除子级
     * QualityRecordID 巡检单ID
     */
    public ReturnCodeE Parent_DownDelete(long QualityRecordID) {
        ReturnCodeE flag = new ReturnCodeE();
        // Parents are deleted first, then details. flag is never set from these calls, so the
        // caller gets a default ReturnCodeE whatever happens.
        exeSQL("delete from Undertake_Parent where RecordID=" + QualityRecordID);
        exeSQL("delete from Undertake_Detail where RecordID=" + QualityRecordID);
        return flag;
    }

    /**
     * 保存子级模块
     *
     */
    public ReturnCodeE Parent_DownSave(List<QualityRecordDetailParentE> list) {
        ReturnCodeE flag;
        try {
            db.beginTransaction();
            for (QualityRecordDetailParentE vo : list) {
                // A parent row is identified by the pair of RecordID and ParentID, and any
                // existing row for that pair is removed before the insert.
                exeSQL("Delete from Undertake_Parent where RecordID=" + vo.RecordID + " and ParentID=" + vo.ParentID);
                // Sets IsUpload on the caller's object too, not only on the stored row.
                vo.IsUpload = 1;
                ContentValues content = Utils.Reflect(vo);
                // ID is dropped, so the inserted row does not carry the object's ID; the column
                // gets whatever the table schema assigns.
                content.remove("ID");
                db.insert("Undertake_Parent", null, content);
                if (vo.RecordDetailList != null && vo.RecordDetailList.size() > 0) {
                    for (QualityRecordDetailE d : vo.RecordDetailList) {
                        // Detail rows, unlike parents, are replaced by their own ID.
                        exeSQL("Delete from Undertake_Detail where ID=" + d.ID);
                        // CheckDate is normalised through DataUtils before it is stored, and the
                        // new value is also left on d.
                        d.CheckDate = DataUtils.getDateTimeFormatNormal(d.CheckDate);
                        d.IsUpload = 1;
                        ContentValues c_d = Utils.Reflect(d);
                        db.insert("Undertake_Detail", null, c_d);
                    }
                }
            }
            db.setTransactionSuccessful();
            flag = new ReturnCodeE(1);
        } catch (Exception exc) {
            flag = new ReturnCodeE(-1);
        } finally {
            db.endTransaction();
        }
        return flag;
    }

    /**
     * 修改
     */
    public ReturnCodeE Update_SubmitStatus(QualityRecordE AC) {
        ReturnCodeE flag = new ReturnCodeE();
        // Only SubmitStatus changes. Both values are formatted straight into the SQL, and flag
        // keeps its default whatever exeSQL does.
        exeSQL(String.format("Update Undertake set SubmitStatus=%s where ID=%s", AC.SubmitStatus, AC.ID));
        return flag;
    }

    /**
     * 获取检查单子级子级模块列表
     */

    public List<QualityRecordDetailE> Detail_GetByQuery_Save(GetListByQueryE q, ReturnCodeE flag) {
        // Runs the same paged Undertake_Detail query, with the same defaulting of OrderStr, as
        // Detail_GetByQuery.
        if (q.OrderStr == null || q.OrderStr.isEmpty())
            q.OrderStr = " a.ID asc";
        Cursor cursor = rawQuery(String.format("select a.* from Undertake_Detail a where 1=1 %s order by %s limit %s offset %s",
                q.Condition, q.OrderStr, q.PageSize, q.PageSize * q.PageIndex), flag);

        if (flag.Code > 0 && cursor != null) {//查询成功
            return ConvertHelper.cursor2VOList(cursor, QualityRecordDetailE.class);
        } else {//加载失败
            return null;
        }
    }

    /**
     * 回调
     * QualityRecordID 巡检单ID
     * String ParentID 子级模块
     */
    public ReturnCodeE Parent_UploadCallback(long QualityRecordID, String ParentID) {
        ReturnCodeE flag = new ReturnCodeE();
        // ParentID is spliced inside IN(...) as a comma-separated list; for example "3,7" gives
        // ParentID IN(3,7). The parent rows and detail rows of those groups are both marked as
        // uploaded.
        exeSQL("Update Undertake_Parent set IsUpLoad=1  where RecordID=" + QualityRecordID + " and ParentID IN(" + ParentID + ");");
        exeSQL("Update Undertake_Detail set IsUpLoad=1   where RecordID=" + QualityRecordID + " and ParentID IN(" + ParentID + ");");
        return flag;
    }

    /**
     * 获取细节
     */
    public ArrayList<QualityRecordDetailE> Detail_GetByParentID(QualityRecordDetailE.QualityRecordDetailE_GetParentByID q, ReturnCodeE flag) {

        GetListByQueryE gq = new GetListByQueryE();
        // The QualityRecordID field of q is matched against the RecordID column.
        gq.Condition = " and a.RecordID= " + q.QualityRecordID + " and a.ParentID= " + q.ParentID;
        gq.PageIndex = 0;
        gq.PageSize = 999;
        // A failed query returns null, which yields an empty list here.
        List<QualityRecordDetailE> QRDE_temp = this.Detail_GetByQuery(gq, flag);
        ArrayList<QualityRecordDetailE> QRDE = new ArrayList<QualityRecordDetailE>();
        for (int i = 0; QRDE_temp != null && i < QRDE_temp.size(); i++) {
            QRDE.add(QRDE_temp.get(i));
        }
        return QRDE;
    }

    /**
     * 获取检查单子级子级模块列表
     *
     */
    public List<QualityRecordDetailE> Detail_GetByQuery(GetListByQueryE q, ReturnCodeE flag) {
        if (q.OrderStr == null || q.OrderStr.isEmpty())
            q.OrderStr = " a.ID asc";
        Cursor cursor = rawQuery(String.format("select a.* from Undertake_Detail a where 1=1 %s order by %s limit %s offset %s",
                q.Condition, q.OrderStr, q.PageSize, q.PageSize * q.PageIndex), flag);
        if (flag.Code > 0 && cursor != null) {//查询成功
            return ConvertHelper.cursor2VOList(cursor, QualityRecordDetailE.class);
        } else {//加载失败
            return null;
        }
    }


    /**
     * 修改检查单子级
     */
    public ReturnCodeE Parent_Update(List<QualityRecordDetailParentE> list) {
        ReturnCodeE flag;
        try {
            db.beginTransaction();
            for (QualityRecordDetailParentE q : list) {
                ContentValues values = Utils.Reflect(q);
                String[] parent = {String.valueOf(q.RecordID), String.valueOf(q.ParentID)};
                // An update with bound arguments on RecordID and ParentID. When no row matches,
                // nothing is written, unlike Parent_DownSave, which inserts.
                db.update("Undertake_Parent", values, "RecordID=? and ParentID=?", parent);
                if (q.RecordDetailList != null && q.RecordDetailList.size() > 0) {
                    for (QualityRecordDetailE d : q.RecordDetailList) {
                        // Every updated detail gets the current time and IsUpload 0, the opposite
                        // of the value Parent_DownSave and Parent_UploadCallback write.
                        d.CheckDate = DataUtils.getNowToFormatNormal();
                        d.IsUpload = 0;
                        ContentValues c_d = Utils.Reflect(d);
                        String[] detail = {String.valueOf(d.ID)};
                        db.update("Undertake_Detail", c_d, "ID=?", detail);
                    }
                }
            }
            db.setTransactionSuccessful();
            flag = new ReturnCodeE(1);
        } catch (
                Exception ex) {
            flag = new ReturnCodeE(-1);
        } finally {
            db.endTransaction();
        }
        return flag;
    }

    /**
     * 获取 检查单明细ID列表
     *
     */
    public List<Integer> getRecordDetailID(long QualityRecordID) {
        ReturnCodeE flag = new ReturnCodeE();
        Cursor c = rawQuery("select ID from Undertake_Detail where RecordID in(" + QualityRecordID + ")", flag);

        // There is no ORDER BY, so the IDs come in whatever order SQLite returns them.
        List<Integer> ID_List = new ArrayList<>();

        while (c.moveToNext()) {
            int id_NO = c.getInt(c.getColumnIndex("ID"));
            ID_List.add(id_NO);
        }

        return ID_List;
    }

    /**
     * 根据状态及部门ID查询检查单
     *
     */
    public List<QualityRecordE> getRecord(int iStatus, String DepartmentID, Date StartTime, Date EndTime, int iPageSize, int iPage) {

        ReturnCodeE flag = new ReturnCodeE();
        String condition = "select * from Undertake where SubmitStatus = " + iStatus;
        //所属部门
        if (!TextUtils.isEmpty(DepartmentID) && Long.valueOf(DepartmentID) > 0) {
            // This filter is added only when DepartmentID is non-empty and parses to a positive
            // long. For example, "0" adds nothing, and non-numeric text makes Long.valueOf throw
            // NumberFormatException.
            condition += " and DepartmentID = '" + DepartmentID + "'";
        }
        //开始时间
        if (StartTime != null) {
            // The time is cut to minutes, converted by getDateTimeStr and compared as text with
            // CheckDate, so both must share one format. Both bounds are inclusive.
            condition += " and CheckDate >= '" + DataUtils.getDateTimeStr(DataUtils.getDateStrFormat(StartTime, "yyyy-MM-dd HH:mm")) + "'";
        }
        //结束时间
        if (EndTime != null) {
            condition += " and CheckDate <= '" + DataUtils.getDateTimeStr(DataUtils.getDateStrFormat(EndTime, "yyyy-MM-dd HH:mm")) + "'";
        }
        // Newest sheets come first, and ID breaks ties between equal dates.
        String orderStr = "CheckDate desc, ID asc";

        // iPage is zero-based. For example, iPageSize 10 and iPage 3 give limit 10 offset 30.
        Cursor cursor = rawQuery(String.format(condition + " order by %s limit %s offset %s", orderStr, iPageSize, iPageSize * iPage), flag);
        List<QualityRecordE> list = new ArrayList<>();

        // Unlike Parent_GetByQuery, a failed query here yields an empty list, never null.
        if (flag.Code > 0 && cursor != null) {//查询成功
            list = ConvertHelper.cursor2VOList(cursor, QualityRecordE.class);
        } else {//加载失败
            return list;
        }
        return list;

    }

}
