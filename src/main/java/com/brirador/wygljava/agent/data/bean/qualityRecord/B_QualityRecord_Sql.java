/*
 * Keeps a local SQLite store of quality inspection records in three tables: Quality_QualityRecord
 * for the records, Quality_QualityRecord_Parent for ledger rows per record and
 * Quality_QualityRecord_Detail for check items under each parent. The schema is created on first
 * open by running an asset script. Server data comes in through Save and Parent_DownSave, which
 * delete and re-insert rows inside a transaction and mark them IsUpload=1. Local edits through
 * Parent_Update set IsUpload=0 until Parent_UploadCallback marks them uploaded again. Read methods
 * build SQL by appending a caller-supplied Condition after "where 1=1" and page with limit/offset.
 * They report success through the ReturnCodeE out argument, where Code > 0 means success.
 */
package com.brirador.wygljava.agent.data.bean.qualityRecord;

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
 * 品质检查工单业务逻辑类
 */

public class B_QualityRecord_Sql extends DatabaseHelperBase {
    private static final int version = 1;
    /**
     * The database file name is looked up in the shared Constants map under the key
     * "quality_record".
     */
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("quality_record");


    /**
     * Writable database opened by the first constructor; Save, Parent_DownSave and Parent_Update
     * run their transactions on it.
     */
    SQLiteDatabase db = null;
    /**
     * Used only to show Toasts in onCreate and Parent_GetCountByQuery; only the first constructor
     * sets it.
     */
    Context CONTEXT = null;

    public B_QualityRecord_Sql(Context context) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
        // CONTEXT is assigned before this call because opening the database may run onCreate,
        // which needs the context for its error toast.
        db = super.getWritableDatabase();
    }

    /**
     * This constructor sets neither db nor CONTEXT, so methods that use them need an instance
     * built with the first constructor.
     */
    public B_QualityRecord_Sql(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = getFromAssets("quality_record.sql");
        // The script is split on every ";" into separate statements, which exeSQL runs in turn; a
        // Code of 0 or less shows its Summary to the user.
        String[] sqls = sql.split(";");
        ReturnCodeE returnCodeE = exeSQL(db, sqls);
        if (returnCodeE.Code <= 0) {
            android.widget.Toast.makeText(CONTEXT, returnCodeE.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 通过查询获取巡检记录
     *
     * @param query
     * @param out
     * @return
     */
    public List<QualityRecordE> getByQuery(GetListByQueryE query, ReturnCodeE out) {
        // Delegates to the base class's generic query, passing the record table name and the
        // entity type to map rows into.
        return getByQuery(query, out, "Quality_QualityRecord", QualityRecordE.class);
    }

    /**
     * 获取父台账数量
     *
     * @param query 查询条件
     * @return
     */
    public int Parent_GetCountByQuery(GetListByQueryE query, ReturnCodeE out) {
        int Count = 0;
        // Condition is pasted verbatim after "where 1=1", so it must begin with " and ..."; an
        // empty Condition counts every parent row.
        String sql = String
                .format("select count(*) Count from Quality_QualityRecord_Parent a  where 1=1 %s ",
                        query.Condition);
        Cursor c = rawQuery(sql, out);
        if (out.Code > 0 && c != null) {
            // count(*) yields exactly one row, so a single moveToNext reaches it.
            c.moveToNext();
            Count = c.getInt(0);
            c.close();
        }

        // On failure the reason is shown as a toast and the method returns 0.
        if (out.Code <= 0) {
            Toast.makeText(CONTEXT, "操作失败！原因：" + out.Summary, Toast.LENGTH_SHORT).show();
        }

        return Count;


    }


    /**
     * 获取父台账
     *
     * @param RecordID
     *            检查记录ID
     * @param IsChecked
     *            是否已填写项目
     * @return
     */
    public List<QualityRecordDetailParentE> Parent_GetByRecordID(long RecordID, int IsChecked, ReturnCodeE out){

        GetListByQueryE amListByQuery= new GetListByQueryE();
        // For RecordID 12 and IsChecked 0 this gives " and a.RecordID= 12 and
        // ifnull(a.isChecked,0)=0", and ifnull makes rows with a NULL isChecked count as
        // unchecked.
        amListByQuery.Condition=" and a.RecordID= "+RecordID+" and ifnull(a.isChecked,0)="+IsChecked;
        amListByQuery.PageIndex=0;
        // PageIndex 0 with PageSize 999 means offset 0 and at most 999 rows.
        amListByQuery.PageSize=999;
        return Parent_GetByQuery(amListByQuery, out);

    }

    /**
     * 获取父台账
     *
     * @param query 查询条件
     * @return
     */

    public List<QualityRecordDetailParentE> Parent_GetByQuery(GetListByQueryE query, ReturnCodeE out) {
        // The default ordering is written back into the caller's query object.
        if (query.OrderStr == null || query.OrderStr.isEmpty())
            query.OrderStr = " a.ID asc";

        // The offset is PageSize * PageIndex; for example, PageSize 20 and PageIndex 2 give "limit
        // 20 offset 40".
        String sql = String
                .format("select a.* from Quality_QualityRecord_Parent a where 1=1 %s order by %s limit %s offset %s",
                        query.Condition, query.OrderStr, query.PageSize,
                        query.PageSize * query.PageIndex);
        Cursor c = rawQuery(sql, out);
        // The result stays null, not an empty list, when the query fails or yields no cursor.
        List<QualityRecordDetailParentE> vos = null;
        if (out.Code > 0 && c != null) {
            vos = ConvertHelper.cursor2VOList(c, QualityRecordDetailParentE.class);
        }
        return vos;
    }


    /**
     * 下载后本地保存服务器的数据防止覆盖
     *
     * @param list
     * @return
     */
    public ReturnCodeE Save(List<QualityRecordE> list) {
        try {
            db.beginTransaction();

            ContentValues value;

            for (QualityRecordE vo : list) {
                // Deleting by ID before inserting makes a repeated download replace the local row
                // instead of adding a second one.
                exeSQL("Delete from Quality_QualityRecord where ID=" + vo.ID);
                value = Utils.Reflect(vo);
                db.insert("Quality_QualityRecord", null, value);
            }

            // The transaction commits only when every insert has gone through; if anything throws,
            // the catch ends the transaction without success and the batch is rolled back on db.
            db.setTransactionSuccessful();
            db.endTransaction();
            return new ReturnCodeE(1);
        } catch (Exception ex) {
            if (db.inTransaction()) db.endTransaction();
            return new ReturnCodeE(-1);
        }
    }


    /**
     * 下载删除
     *
     * @return
     */

    public ReturnCodeE Parent_DownDelete(long RecordID) {
        // The results of the two deletes are not checked; out is returned as constructed.
        ReturnCodeE out = new ReturnCodeE();

        // Clears the parent ledger rows and the check items of the record, so it can be downloaded
        // afresh.
        exeSQL("delete from Quality_QualityRecord_Parent where RecordID=" + RecordID);
        exeSQL("delete from Quality_QualityRecord_Detail where RecordID=" + RecordID);

        return out;
    }

    /**
     * 下载保存
     *
     * @param rList
     * @return
     */
    public ReturnCodeE Parent_DownSave(List<QualityRecordDetailParentE> rList) {

        try {
            db.beginTransaction();
            for (QualityRecordDetailParentE vo : rList) {

                // Parent rows are identified by RecordID plus ParentID, not by ID.
                exeSQL("Delete from Quality_QualityRecord_Parent where RecordID=" + vo.RecordID + " and ParentID=" + vo.ParentID);
                vo.IsUpload = 1;//下载保存
                ContentValues value = Utils.Reflect(vo);
                // The ID column is dropped from the values, so the insert does not carry the
                // server's parent ID.
                value.remove("ID");
                db.insert("Quality_QualityRecord_Parent", null, value);

                if (vo.RecordDetailList != null && vo.RecordDetailList.size() > 0) {
                    for (QualityRecordDetailE detailE : vo.RecordDetailList) {
                        // Detail rows are replaced by their own ID and keep it on insert, unlike
                        // the parent rows.
                        exeSQL("Delete from Quality_QualityRecord_Detail where ID=" + detailE.ID);
                        // The server's CheckDate is normalised through DataUtils before it is
                        // stored.
                        detailE.CheckDate = DataUtils.getDateTimeFormatNormal(detailE.CheckDate);
                        detailE.IsUpload = 1;//下载保存
                        ContentValues newValue = Utils.Reflect(detailE);
                        db.insert("Quality_QualityRecord_Detail", null, newValue);
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            return new ReturnCodeE(1);
        } catch (Exception ex) {
            if (db.inTransaction()) db.endTransaction();
            return new ReturnCodeE(-1);
        }
    }

    /**
     * 修改检查记录状态
     *
     * @param entity
     * @return
     */
    public ReturnCodeE Update_SubmitStatus(QualityRecordE entity) {
        ReturnCodeE out = new ReturnCodeE();

        // Only SubmitStatus is changed, matched on the record ID.
        exeSQL(String.format(
                "Update Quality_QualityRecord set SubmitStatus=%s where ID=%s",
                entity.SubmitStatus, entity.ID));
        return out;
    }

    /**
     * 获取检查项目
     *
     * @param query 查询条件
     * @return
     */

    public List<QualityRecordDetailE> Detail_GetByQuery_Save(GetListByQueryE query, ReturnCodeE out) {

        // Builds the same paged detail query as Detail_GetByQuery, with the same default ordering
        // and a null result on failure.
        if (query.OrderStr == null || query.OrderStr.isEmpty())
            query.OrderStr = " a.ID asc";

        String sql = String
                .format("select a.* from Quality_QualityRecord_Detail a where 1=1 %s order by %s limit %s offset %s",
                        query.Condition, query.OrderStr, query.PageSize,
                        query.PageSize * query.PageIndex);
        Cursor c = rawQuery(sql, out);
        List<QualityRecordDetailE> vos = null;
        if (out.Code > 0 && c != null) {
            vos = ConvertHelper.cursor2VOList(c, QualityRecordDetailE.class);
        }
        return vos;
    }


    /**
     * 同步成功之后修改为已上传
     *
     * @param recordID    检查记录ID
     * @param parentIDStr 检查项目表父表ID 字符串
     */
    public ReturnCodeE Parent_UploadCallback(long recordID, String parentIDStr) {
        ReturnCodeE out = new ReturnCodeE();
        // parentIDStr goes inside IN(...), so it must be a comma-separated list such as "3,5,8".
        // Both the parent rows and their check items for those parents are marked uploaded.
        exeSQL("Update Quality_QualityRecord_Parent set IsUpLoad=1  where RecordID=" + recordID + " and ParentID IN(" + parentIDStr + ");");
        exeSQL("Update Quality_QualityRecord_Detail set IsUpLoad=1   where RecordID=" + recordID + " and ParentID IN(" + parentIDStr + ");");
        return out;
    }


    /**
     * 获取父台账的检查项目
     *
     * @return
     */

    public ArrayList<QualityRecordDetailE> Detail_GetByParentID(QualityRecordDetailE.QualityRecordDetailE_GetParentByID ID,
                                                                ReturnCodeE out) {

        GetListByQueryE amListByQuery = new GetListByQueryE();
        // Selects the check items of one parent under one record, e.g. " and a.RecordID= 7 and
        // a.ParentID= 3", up to 999 rows.
        amListByQuery.Condition = " and a.RecordID= " + ID.QualityRecordID + " and a.ParentID= " + ID.ParentID;
        amListByQuery.PageIndex = 0;
        amListByQuery.PageSize = 999;
        // The untyped list is copied item by item into a typed ArrayList.
        List list = Detail_GetByQuery(amListByQuery, out);

        ArrayList<QualityRecordDetailE> lists=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            lists.add((QualityRecordDetailE) list.get(i));
        }
        return lists;
    }

    /**
     * 获取检查项目
     *
     * @param query 查询条件
     * @return
     */

    public List<QualityRecordDetailE> Detail_GetByQuery(GetListByQueryE query, ReturnCodeE out) {

        if (query.OrderStr == null || query.OrderStr.isEmpty())
            query.OrderStr = " a.ID asc";

        String sql = String
                .format("select a.* from Quality_QualityRecord_Detail a where 1=1 %s order by %s limit %s offset %s",
                        query.Condition, query.OrderStr, query.PageSize,
                        query.PageSize * query.PageIndex);
        Cursor c = rawQuery(sql, out);
        List<QualityRecordDetailE> vos = null;
        if (out.Code > 0 && c != null) {
            vos = ConvertHelper.cursor2VOList(c, QualityRecordDetailE.class);
        }
        return vos;
    }

    /**
     * 更新台账
     */

    public ReturnCodeE Parent_Update(List<QualityRecordDetailParentE> list) {
        try {

            db.beginTransaction();
            ContentValues value = null;
            String where = "";
            for (QualityRecordDetailParentE vo : list) {
                value = Utils.Reflect(vo);
                where = "RecordID=? and ParentID=?";
                String ids[] = {String.valueOf(vo.RecordID),String.valueOf( vo.ParentID)};
                db.update("Quality_QualityRecord_Parent", value, where, ids);
                if(vo.RecordDetailList!=null&&vo.RecordDetailList.size()>0){
                    for(QualityRecordDetailE vo2:vo.RecordDetailList){
                        // Each edited check item gets the current time and IsUpload 0, which keeps
                        // it pending until Parent_UploadCallback sets it back to 1.
                        vo2.CheckDate= DataUtils.getNowToFormatNormal();//修改最后操作日期
                        vo2.IsUpload=0;//修改需要上传的状态
                        value=Utils.Reflect(vo2);
                        where="ID=?";
                        String ids2[]={String.valueOf(vo2.ID)};
                        db.update("Quality_QualityRecord_Detail", value, where, ids2);
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            return new ReturnCodeE(1);
        } catch (Exception ex) {
            if (db.inTransaction()) db.endTransaction();
            return new ReturnCodeE(-1);
        }

    }


    /**
     * 获取明细表#QualityRecordDetailE中的ID
     * @param RecordID     检查记录ID
     * @return
     */
    public List<Integer> getRecordDetailID(long RecordID){

        ReturnCodeE out =new ReturnCodeE();
        // With a single value, IN(RecordID) behaves like RecordID = value.
        String sql="select ID from Quality_QualityRecord_Detail where RecordID in("+RecordID+")";

        Cursor c = rawQuery(sql, out);
        List<Integer> res=new ArrayList<>();
        while (c.moveToNext()){
            // The ID column is found by name, so the select list only needs to include ID.
            res.add(c.getInt(c.getColumnIndex("ID")));
        }
        return res;
    }

    /**
     * 查询检查记录
     */
    public List<QualityRecordE> getRecord(int SubmitStatus, String DepartmentID, Date BeginDate, Date EndDate, int PageSize,int PageIndex){
        ReturnCodeE out =new ReturnCodeE();
        String sql="select * from Quality_QualityRecord where SubmitStatus = " + SubmitStatus;

        // The department filter is applied only when DepartmentID is non-empty and parses to a
        // value above 0; otherwise records of every department match.
        if(!android.text.TextUtils.isEmpty(DepartmentID) && Long.valueOf(DepartmentID) > 0){
            sql += " and DepartmentID = '" + DepartmentID + "'";
        }
        if(BeginDate != null){
            // The bounds are first formatted to minute precision and then converted by
            // DataUtils.getDateTimeStr. They are compared to CheckDate as quoted strings.
            sql += " and CheckDate >= '" + DataUtils.getDateTimeStr(DataUtils.getDateStrFormat(BeginDate, "yyyy-MM-dd HH:mm")) + "'";
        }
        if(EndDate != null){
            sql += " and CheckDate <= '" + DataUtils.getDateTimeStr(DataUtils.getDateStrFormat(EndDate, "yyyy-MM-dd HH:mm")) + "'";
        }
        // Newest CheckDate comes first, and ties are ordered by ID; PageSize 10 with PageIndex 3
        // skips 30 rows.
        sql = String
                .format(sql + " order by %s limit %s offset %s",
                        "CheckDate desc, ID asc", PageSize,
                        PageSize * PageIndex);
        Cursor c = rawQuery(sql, out);
        // Unlike the other queries, this one returns an empty list rather than null when the query
        // fails.
        List<QualityRecordE> res=new ArrayList<>();
        if (out.Code > 0 && c != null) {
            res=ConvertHelper.cursor2VOList(c, QualityRecordE.class);
        }
        return res;
    }

}
