/*
 * Local SQLite store for quality recheck data: recheck headers, their parent items, and the detail
 * rows under each parent. A download is written with Parent_DownDelete followed by
 * Parent_DownSave. Paged reads go through Parent_GetByQuery and Detail_GetByQuery. Parent_Update
 * records local edits and flags details as pending upload (IsUpload 0), and Parent_UploadCallback
 * flags them back to 1 once sent. The write methods share the db handle opened by the one-argument
 * constructor and wrap their inserts or updates in a transaction on it.
 */
package com.brirador.wygljava.agent.data.bean.qualityReCheck;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityReCheck.QualityReCheckDetailE;
import com.brirador.wygljava.agent.data.entity.qualityReCheck.QualityReCheckDetailParentE;
import com.brirador.wygljava.agent.data.entity.qualityReCheck.QualityReCheckE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class B_QualityReCheck_Sql extends DatabaseHelperBase {

    // 数据库名
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("quality_recheck");
    // 版本（升级应用时候 需要改变版本号>上次版本号）
    private static final int version = 1;
    /**
     * Opened once in the one-argument constructor and used for every transaction in this class.
     */
    SQLiteDatabase db = null;
    Context CONTEXT;

    public B_QualityReCheck_Sql(Context context) {
        super(context, DB_NAME, null, version);
        this.CONTEXT = context;
        // CONTEXT is assigned before the database is opened because the first open can run
        // onCreate, which needs the context for its failure toast.
        this.db = super.getWritableDatabase();
    }

    /**
     * This constructor leaves db and CONTEXT unset, so Save, Parent_DownSave and Parent_Update,
     * which use db, and the toast in onCreate depend on the one-argument constructor.
     */
    public B_QualityReCheck_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The asset script is split on ";" and each piece runs as one statement.
        String sql = this.getFromAssets("quality_recheck.sql");
        ReturnCodeE r = this.exeSQL(db, sql.split(";"));
        // Code <= 0 marks failure throughout this class, and r.Summary holds the reason.
        if (r.Code <= 0) {
            Toast.makeText(CONTEXT, r.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public List<QualityRecordE> getByQuery(GetListByQueryE q, ReturnCodeE r) {
        return this.getByQuery(q, r, "Quality_QualityRecord", QualityRecordE.class);
    }

    //QualityReCheck_Parent表里面的信息
    public int Parent_GetCountByQuery(GetListByQueryE q,ReturnCodeE r){
        // Condition is appended after "where 1=1", so it must be empty or start with " and", e.g.
        // " and a.ReCheckID= 5".
        String sql = String.format("select count(*) Count from Quality_QualityReCheck_Parent a  where 1=1 %s ",q.Condition);
        int count = 0;
        Cursor c = this.rawQuery(sql, r);
        if (r.Code > 0 && c != null) {
            // A count query returns exactly one row, so one step moves onto it.
            c.moveToNext();
            count = c.getInt(0);
            c.close();
        }
        // On failure the user sees a toast and the method returns 0, so only r tells a failed
        // query apart from a real count of zero.
        if (r.Code <= 0) {
            Toast.makeText(CONTEXT, "操作失败！原因：" + r.Summary, Toast.LENGTH_SHORT).show();
        }
        return count;
    }

    //获取复查的质检项
    public List<QualityReCheckDetailParentE> Parent_GetByReCheckID(long parentid, ReturnCodeE r) {
        GetListByQueryE query = new GetListByQueryE();
        query.Condition = " and a.ReCheckID= " + parentid;
        return this.Parent_GetByQuery(query, r);
    }

    public List<QualityReCheckDetailParentE> Parent_GetByQuery(GetListByQueryE q, ReturnCodeE r) {
        // The default order is written back into the caller's q, so that object keeps it
        // afterwards.
        if (q.OrderStr == null || q.OrderStr.isEmpty()) {
            q.OrderStr = " a.ID asc";
        }
        // Paging uses a zero-based page index: PageSize 20 with PageIndex 2 gives "limit 20 offset
        // 40".
        String sql = String.format("select a.* from Quality_QualityReCheck_Parent a where 1=1 %s order by %s limit %s offset %s", q.Condition, q.OrderStr, q.PageSize, q.PageSize * q.PageIndex);
        // Stays null when the query fails, so callers must check for null, not for an empty list.
        List<QualityReCheckDetailParentE> datalist = null;
        Cursor c = this.rawQuery(sql, r);
        if (r.Code > 0 && c != null) {
            datalist = ConvertHelper.cursor2VOList(c, QualityReCheckDetailParentE.class);
        }
        return datalist;
    }
    //保存复查信息
    public ReturnCodeE Save(List<QualityReCheckE> datalist){
        ReturnCodeE returnCodeE;
        try {
            // 开启事务
            this.db.beginTransaction();
            for (QualityReCheckE data : datalist) {
                // Deleting by ID before inserting means saving a record that is already stored
                // replaces it instead of adding a second row.
                this.exeSQL("Delete from Quality_QualityReCheck where ID=" + data.ID);
                ContentValues cv = new ContentValues();
                cv.put("ID", data.ID);
                cv.put("DepartmentID", data.DepartmentID);
                cv.put("DepartmentAncestorName", data.DepartmentAncestorName);
                cv.put("DepartmentName", data.DepartmentName);
                cv.put("QualityCheckStandardID", data.QualityCheckStandardID);
                cv.put("QualityCheckStandardName", data.QualityCheckStandardName);
                cv.put("CheckUserID", data.CheckUserID);
                cv.put("CheckUserName", data.CheckUserName);
                // Dates are stored as text formatted by DataUtils.
                cv.put("CheckDate", DataUtils.getDateTimeFormatNormal(data.CheckDate));
                cv.put("IsReChecked", data.IsReChecked);
                cv.put("ReCheckDate", DataUtils.getDateTimeFormatNormal(data.ReCheckDate));
                cv.put("ReCheckUserID", data.ReCheckUserID);
                cv.put("ReCheckUserName", data.ReCheckUserName);
                this.db.insert("Quality_QualityReCheck", null, cv);
            }
            this.db.setTransactionSuccessful();
            // endTransaction always runs; if an exception is thrown the transaction is rolled
            // back and the result is -1.
            returnCodeE = new ReturnCodeE(1);
        } catch (Exception e) {
            returnCodeE = new ReturnCodeE(-1);
        } finally {
            this.db.endTransaction();
        }
        return returnCodeE;
    }

    //先删除ParentItem和Item中的数据
    public ReturnCodeE Parent_DownDelete(long reCheckID){
        // The outcome of the two deletes is not inspected; the returned code is a freshly
        // constructed default.
        ReturnCodeE returnCodeE = new ReturnCodeE();
        // Call this before Parent_DownSave for the same recheck, because parent rows are inserted
        // there without any prior delete and would otherwise be duplicated on a repeated download.
        this.exeSQL("delete from Quality_QualityReCheck_Parent where ReCheckID=" + reCheckID);
        this.exeSQL("delete from Quality_QualityReCheck_Detail where ReCheckID=" + reCheckID);
        return returnCodeE;
    }

   //再将小项的数据保存至数据库中
   public ReturnCodeE Parent_DownSave(List<QualityReCheckDetailParentE> datalist){

       ReturnCodeE returnCodeE;
       try {
           // 开启事务
           this.db.beginTransaction();
           for (QualityReCheckDetailParentE data : datalist) {
               ContentValues cv = new ContentValues();
               cv.put("ReCheckID", data.ReCheckID);
               cv.put("ParentID", data.ParentID);
               cv.put("ParentItemName", data.ParentItemName);
               cv.put("ParentAncestorName", data.ParentAncestorName);
               cv.put("ItemCount", data.ItemCount);
               cv.put("PassCount", data.PassCount);
               cv.put("ConformCount", data.ConformCount);
               cv.put("IsReChecked", data.IsReChecked);
               // Downloaded rows start as already uploaded; only Parent_Update sets detail rows to
               // pending (0).
               cv.put("IsUpLoad", 1);
               this.db.insert("Quality_QualityReCheck_Parent", null, cv);

               if (data.ReCheckDetailList != null && data.ReCheckDetailList.size()>0){
                   for (QualityReCheckDetailE recheck : data.ReCheckDetailList){
                       // Each detail is removed by ID first, so a detail that is already stored is
                       // replaced, not duplicated.
                       this.exeSQL("Delete from Quality_QualityReCheck_Detail where ID=" + recheck.ID);
                       ContentValues cVCheckDetail = new ContentValues();
                       cVCheckDetail.put("ID", recheck.ID);
                       cVCheckDetail.put("ReCheckID", recheck.ReCheckID);
                       cVCheckDetail.put("ParentID", recheck.ParentID);
                       cVCheckDetail.put("ItemID", recheck.ItemID);
                       cVCheckDetail.put("ItemName", recheck.ItemName);
                       cVCheckDetail.put("AncestorName", recheck.AncestorName);
                       cVCheckDetail.put("IsPass", recheck.IsPass);
                       cVCheckDetail.put("CheckRemark", recheck.CheckRemark);
                       cVCheckDetail.put("CheckDate", DataUtils.getDateTimeFormatNormal(recheck.CheckDate));
                       cVCheckDetail.put("CheckFileID", recheck.CheckFileID);
                       cVCheckDetail.put("IsReChecked", recheck.IsReChecked);
                       cVCheckDetail.put("IsConform",recheck.IsConform);
                       cVCheckDetail.put("ConformCause", recheck.ConformCause);
                       cVCheckDetail.put("ReCheckRemark", recheck.ReCheckRemark);
                       cVCheckDetail.put("ReCheckDate", DataUtils.getDateTimeFormatNormal(recheck.ReCheckDate));
                       cVCheckDetail.put("FileID", recheck.FileID);
                       cVCheckDetail.put("FileCount", recheck.FileCount);
                       cVCheckDetail.put("IsUpload", 1);
                       this.db.insert("Quality_QualityReCheck_Detail", null, cVCheckDetail);

                   }
               }
           }
           this.db.setTransactionSuccessful();
           returnCodeE = new ReturnCodeE(1);
       } catch (Exception e) {
           returnCodeE = new ReturnCodeE(-1);
       } finally {
           this.db.endTransaction();
       }
       return returnCodeE;
   }

    // 获取 明细 数据
    public ArrayList<QualityReCheckDetailE> Detail_GetByParentID(QualityReCheckDetailE.QualityReCheckDetailE_ParentID data, ReturnCodeE r) {

        GetListByQueryE query = new GetListByQueryE();
        // Matches details on both the recheck and the parent item, since a parent ID on its own
        // can appear under several rechecks.
        query.Condition = " and a.ReCheckID= " + data.ReCheckID + " and a.ParentID= " + data.ParentID;

        List<QualityReCheckDetailE> responseList = this.Detail_GetByQuery(query, r);

        ArrayList<QualityReCheckDetailE> datalist = new ArrayList<>();
        // Stays empty if Detail_GetByQuery returned null after a failed query.
        for (int i = 0; responseList != null && i < responseList.size(); i++) {
            QualityReCheckDetailE subRow = responseList.get(i);
            datalist.add(subRow);
        }
        return datalist;
    }

    // 获取 明细 数据
    public List<QualityReCheckDetailE> Detail_GetByQuery(GetListByQueryE q, ReturnCodeE r) {
        if (q.OrderStr == null || q.OrderStr.isEmpty()) {
            q.OrderStr = " a.ID asc";
        }
        String sql = String.format("select a.* from Quality_QualityReCheck_Detail a where 1=1 %s order by %s limit %s offset %s", q.Condition,
                q.OrderStr, q.PageSize, q.PageSize * q.PageIndex);
        List<QualityReCheckDetailE> datalist = null;
        Cursor c = this.rawQuery(sql, r);
        if (r.Code > 0 && c != null) {
            datalist = ConvertHelper.cursor2VOList(c, QualityReCheckDetailE.class);
        }
        return datalist;
    }

    //更新数据库
    public ReturnCodeE Parent_Update(List<QualityReCheckDetailParentE> datalist){
        ReturnCodeE returnCodeE;
        // Minute precision; every detail updated in one call receives the same ReCheckDate string.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        try {
            // 开启事务
            this.db.beginTransaction();
            for (QualityReCheckDetailParentE parentItem : datalist) {
                ContentValues cv = new ContentValues();
                cv.put("ConformCount", parentItem.ConformCount);
                cv.put("IsReChecked", parentItem.IsReChecked);
                // The parent's flag comes from the caller's object, while the detail rows below
                // are always set to pending.
                cv.put("IsUpLoad", parentItem.IsUpload);
                String[] s = {String.valueOf(parentItem.ReCheckID), String.valueOf(parentItem.ParentID)};
                // Parent rows are found by the ReCheckID plus ParentID pair, because
                // Parent_DownSave stores no ID of its own for them.
                this.db.update("Quality_QualityReCheck_Parent", cv, "ReCheckID=? and ParentID=?", s);
                if (parentItem.ReCheckDetailList != null && parentItem.ReCheckDetailList.size() > 0){
                    for (QualityReCheckDetailE item : parentItem.ReCheckDetailList){
                        ContentValues cV = new ContentValues();
                        cV.put("IsConform", item.IsConform);
                        cV.put("ConformCause", item.ConformCause);
                        cV.put("ReCheckRemark", item.ReCheckRemark);
                        cV.put("IsReChecked", item.IsReChecked);
                        cV.put("ReCheckDate", date);
                        // 0 marks the detail as edited locally and waiting to be uploaded.
                        cV.put("IsUpload", 0);
                        String[] arr = {String.valueOf(item.ID)};
                        this.db.update("Quality_QualityReCheck_Detail", cV, "ID=?", arr);

                    }
                }
            }
            this.db.setTransactionSuccessful();
            returnCodeE = new ReturnCodeE(1);
        } catch (Exception e) {
            returnCodeE = new ReturnCodeE(-1);
        } finally {
            this.db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * Runs the same paged detail query as Detail_GetByQuery, including writing the default order
     * back into q.
     */
    public List<QualityReCheckDetailE> Detail_GetByQuery_Save(GetListByQueryE q, ReturnCodeE r) {
        if (q.OrderStr == null || q.OrderStr.isEmpty()) {
            q.OrderStr = " a.ID asc";
        }
        String sql = String.format("select a.* from Quality_QualityReCheck_Detail a where 1=1 %s order by %s limit %s offset %s", q.Condition,
                q.OrderStr, q.PageSize, q.PageSize * q.PageIndex);
        List<QualityReCheckDetailE> datalist = null;
        Cursor c = this.rawQuery(sql, r);
        if (r.Code > 0 && c != null) {
            datalist = ConvertHelper.cursor2VOList(c, QualityReCheckDetailE.class);
        }
        return datalist;
    }
    public List<Integer> getRecordDetailID(long reCheckID){
        ReturnCodeE r = new ReturnCodeE();
        // Returns the IDs of every detail row of one recheck, with no paging or order applied.
        Cursor c = this.rawQuery("select ID from Quality_QualityReCheck_Detail where ReCheckID in(" + reCheckID + ")",r);
        List<Integer> ids = new ArrayList<>();
        while (c.moveToNext()){
            int checkID = c.getInt(c.getColumnIndex("ID"));
            ids.add(checkID);
        }
        return ids;
    }

    //根据质检项ID将上传后的数据标记为已上传
    public ReturnCodeE Parent_UploadCallback(long reCheckID, String IDstr){
        ReturnCodeE ret = new ReturnCodeE();
        // IDstr is spliced into IN(...) as written, so it must be a comma-separated list such as
        // "3,7", giving ParentID IN(3,7). SQLite column names ignore case, so IsUpLoad here is the
        // same column as IsUpload elsewhere.
        exeSQL("Update Quality_QualityReCheck_Parent set IsUpLoad=1  where ReCheckID=" + reCheckID + " and ParentID IN(" + IDstr + ");");
        exeSQL("Update Quality_QualityReCheck_Detail set IsUpLoad=1   where ReCheckID=" + reCheckID + " and ParentID IN(" + IDstr + ");");
        return ret;
    }
}
