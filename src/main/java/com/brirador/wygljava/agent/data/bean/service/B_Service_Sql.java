/*
 * Keeps a local SQLite copy of service work orders with their details, current steps, processing
 * records, dictionary rows, draft submissions and search keywords, in the database named by the
 * "sr_service" entry of Constants.ALL_Sqlite_DB. The main constructor opens the writable database
 * at once, so the first open runs the assets script service.sql through onCreate. Reads build SQL
 * text, run it through rawQuery and map the cursor into entity lists with
 * ConvertHelper.cursor2VOList. Writes turn entity fields into ContentValues with Utils.Reflect and
 * run inside transactions on the shared db field. Each write reports back as a ReturnCodeE: Code
 * 100 on success, or -100 with the exception text. saveService calls deleteService inside its own
 * transaction, so one transaction runs inside another.
 */
package com.brirador.wygljava.agent.data.bean.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceCommitE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.service.ServiceProcessE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_Service_Sql extends DatabaseHelperBase {

    /**
     * The database file name comes from a shared map in Constants, so every instance of this
     * helper opens the same file.
     */
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("sr_service");
    private static final int version = 1; // 数据库版本
    /**
     * Shared handle used by every write method and by the direct update and insert calls. Only the
     * single-argument constructor sets it, so methods that touch db need an instance built that
     * way.
     */
    SQLiteDatabase db = null;
    Context CONTEXT = null;

    public B_Service_Sql(Context context) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
        // CONTEXT is assigned before this call because opening the database can run onCreate, and
        // onCreate shows a Toast with that context.
        db = super.getWritableDatabase();
    }

    public B_Service_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sbSQL;

        // 创建服务相关表
        sbSQL = getFromAssets("service.sql");

        // The script is split on ";" and each piece runs as its own statement, using the db handed
        // to onCreate rather than the field, which is not yet assigned while the database is still
        // being opened.
        ReturnCodeE returnCodeE = exeSQL(db, sbSQL.split(";"));
        // A Code of zero or below marks a failed script, and the Summary text is shown to the user
        // as a long Toast.
        if (returnCodeE.Code <= 0) {
            Toast.makeText(CONTEXT, returnCodeE.Summary, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 删除全部缓存的关键字
     */
    public ReturnCodeE deleteAllCommonKeyWord() {
        // Clears every stored search keyword through the base class deleteAll.
        return deleteAll("Wygl_Service_CommonKeyWord");
    }

    /**
     * 存储搜索关键字
     */
    public ReturnCodeE storeKeyHistory(String keyWord) {
        // An existing keyword only gets its SearchDate refreshed, and a new one is inserted, so
        // each keyword is stored once and carries the time of its latest search.
        ReturnCodeE returnCode = new ReturnCodeE();
        GetListByQueryE getListByQueryE = new GetListByQueryE();
        // 单引号转义，避免拼接SQL出错
        getListByQueryE.Condition = " and KeyWord = '" + (keyWord == null ? null : keyWord.replace("'", "''")) + "'";
        getListByQueryE.OrderStr = "ID";

        List<String> keyWords = getKeyWords(getListByQueryE, returnCode);
        // A match means the keyword is already stored, so only its date changes, and the success
        // code from the lookup is returned as is.
        if (keyWords.size() > 0) {
            ContentValues cv = new ContentValues();
            cv.put("SearchDate", DataUtils.getNowToFormatLong());
            String whereClause = "KeyWord=?";
            // The update binds the raw keyword as an argument, so no quote escaping is needed on
            // this path.
            String[] whereArgs = {keyWord};
            db.update("Wygl_Service_CommonKeyWord", cv, whereClause, whereArgs);
            return returnCode;
        } else {
            ContentValues values = new ContentValues();
            values.put("KeyWord", keyWord);
            values.put("SearchDate", DataUtils.getNowToFormatLong());
            // The result of the base class insert becomes the method result for a new keyword.
            return insert("Wygl_Service_CommonKeyWord", values);
        }
    }

    /**
     * 获取搜索关键字
     */
    public List<String> getKeyWords(GetListByQueryE getListByQueryE,
                                    ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        // Condition is pasted after "where 1=1" and must start with " and". The offset is
        // PageIndex times PageSize, so PageSize 10 and PageIndex 2 give limit 10 offset 20 (the
        // third page).
        String sql = String
                .format("select a.* from Wygl_Service_CommonKeyWord a "
                                + " where 1=1 %s order by %s limit %s offset %s ",
                        getListByQueryE.Condition, getListByQueryE.OrderStr,
                        getListByQueryE.PageSize, getListByQueryE.PageIndex
                                * getListByQueryE.PageSize);

        Cursor c = rawQuery(sql, returnCodeE);
        List<String> keyWords = new ArrayList<String>();
        // If the query fails or gives no cursor, the result is an empty list, never null.
        if (returnCodeE.Code > 0 && c != null) {
            while (c.moveToNext()) {
                keyWords.add(c.getString(c.getColumnIndex("KeyWord")));
            }
        }
        return keyWords;
    }


    /**
     * 从本地数据库获取维修工单列表 //所有工单
     */
    public List<ServiceE> getServiceFromList(ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        // Returns every cached work order, with the largest BusinessID first.
        String sql = "select * from Wygl_Service_List order by BusinessID DESC";
        Cursor c = rawQuery(sql, returnCodeE);
        List<ServiceE> list = new ArrayList<>();
        if (returnCodeE.Code > 0 && c != null) {
            list = ConvertHelper.cursor2VOList(c, ServiceE.class);
        }
        return list;
    }

    /**
     * 获取缓存的维修工单数量
     */
    public int getServiceCountFromList(long serviceId, ReturnCodeE returnCode) {
        // Returns -1 when the query fails and the row count otherwise, so callers can tell an
        // error apart from zero rows. saveService deletes old data only when the result is above
        // 0.
        int count = 0;
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        String sql = "select count(*) from Wygl_Service_List a";
        sql += " where 1=1";
        sql += " and " + "BusinessID" + " = " + serviceId;
        Cursor c = rawQuery(sql, returnCodeE);
        if (returnCodeE.Code > 0 && c != null) {
            // count(*) always yields exactly one row, so one moveToNext positions the cursor on it
            // before reading column 0.
            c.moveToNext();
            count = c.getInt(0);
            c.close();
        }
        if (returnCodeE.Code <= 0) {
            return -1;
        } else {
            return count;
        }
    }

    /**
     * 从本地数据库获取维修工单详情
     */
    public ServiceDetailE getServiceDetail(long serviceId, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        // Returns only the first matching row, or null when there is none or the query fails.
        String sql = "select * from Wygl_Service_Detail where 1=1 and ServiceID = " + serviceId;
        Cursor c = rawQuery(sql, returnCodeE);
        List<ServiceDetailE> serviceDetailEList = new ArrayList<>();
        if (returnCodeE.Code > 0 && c != null) {
            serviceDetailEList = ConvertHelper.cursor2VOList(c, ServiceDetailE.class);
        }
        // The null check also covers a null list coming back from cursor2VOList.
        if (serviceDetailEList != null && serviceDetailEList.size() > 0) {
            return serviceDetailEList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 从本地数据库获取DataDic详情
     */
    public List<DataDicE> getDataDicE(ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        // Reads the whole dictionary table with no filter, so rows saved for every work order come
        // back together.
        String sql = "select * from Wygl_Service_DataDic";
        Cursor c = rawQuery(sql, returnCodeE);
        List<DataDicE> dataDicE = new ArrayList<>();
        if (returnCodeE.Code > 0 && c != null) {
            dataDicE = ConvertHelper.cursor2VOList(c, DataDicE.class);
        }
        return dataDicE;
    }

    /**
     * 从本地数据库获取派工记录
     */
    public List<ServiceStepNowE> getServiceStepNow(long serviceId, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        // "where 1=1" lets each filter be appended as " and ..." without checking whether it is
        // the first one.
        String sql = "select * from Wygl_Service_StepNow where 1=1";
        sql += " and " + "ServiceID" + " = " + serviceId;
        Cursor c = rawQuery(sql, returnCodeE);
        List<ServiceStepNowE> serviceStepNowE = new ArrayList<>();
        if (returnCodeE.Code > 0 && c != null) {
            serviceStepNowE = ConvertHelper.cursor2VOList(c, ServiceStepNowE.class);
        }
        return serviceStepNowE;
    }

    /**
     * 从本地数据库获取处理步骤
     */
    public List<ServiceProcessE> getServiceProcess(long serviceId, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        // Processing records are looked up by ServiceID, the value saveService and
        // saveServiceProcess stamp on each row.
        String sql = "select * from Wygl_Service_Process where 1=1";
        sql += " and " + "ServiceID" + " = " + serviceId;
        Cursor c = rawQuery(sql, returnCodeE);
        List<ServiceProcessE> serviceProcessEList = new ArrayList<>();
        if (returnCodeE.Code > 0 && c != null) {
            serviceProcessEList = ConvertHelper.cursor2VOList(c, ServiceProcessE.class);
        }
        return serviceProcessEList;
    }

    /**
     * 本地数据库更新服务明细
     */
    public ReturnCodeE updateServiceDetail(ServiceDetailE serviceDetailE, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        // The transaction is committed only if setTransactionSuccessful is reached. Any exception
        // skips it, so endTransaction in finally rolls the update back and the catch blocks set
        // Code -100.
        try {
            db.beginTransaction();
            ContentValues cv = Utils.Reflect(serviceDetailE);
            // Every reflected field is written to the rows matching ServiceID. If no row matches,
            // nothing is inserted and the method still reports success.
            db.update("Wygl_Service_Detail", cv, "ServiceID=?", new String[]{"" + serviceDetailE.ServiceID});
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 本地数据库更新服务步骤
     */
    public ReturnCodeE updateServiceStepNow(List<ServiceStepNowE> serviceStepNowEList, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            // All step rows are updated in one transaction, so a failure on any of them rolls back
            // the whole list.
            for (ServiceStepNowE serviceStepNowE : serviceStepNowEList) {
                ContentValues cv = Utils.Reflect(serviceStepNowE);
                // Rows are matched on ServiceID and StepID together. A step with no existing row
                // is skipped silently, since update does not insert.
                db.update("Wygl_Service_StepNow", cv, "ServiceID=? and StepID=?", new String[]{"" + serviceStepNowE.ServiceID, "" + serviceStepNowE.StepID});
            }
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 删除指定serviceId的服务
     */
    public ReturnCodeE deleteService(long serviceId, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            // Removes the detail, current steps and list entry of one order. Processing records
            // are left alone and are cleared by deleteServiceProcess.
            exeSQL("Delete from Wygl_Service_Detail" + " where " + "ServiceID" + "=" + serviceId);
            exeSQL("Delete from Wygl_Service_StepNow" + " where " + "ServiceID" + "=" + serviceId);
            // These dictionary rows are removed by a fixed set of ParamTypeID values, not by
            // serviceId, so this step clears those types for every order.
            exeSQL("Delete from Wygl_Service_DataDic where ParamTypeID in ('3015','60203010')");
            exeSQL("Delete from Wygl_Service_List" + " where " + "BusinessID" + "=" + serviceId);
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 删除服务暂存数据
     */
    public ReturnCodeE deleteServiceCommit(String ServiceIds, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            // ServiceIds is pasted inside "in (...)" as is, so it must be a comma-separated list
            // such as "12,15", giving "in (12,15)".
            exeSQL("Delete from Wygl_Service_ServiceCommit" + " where " + "ServiceID" + " in (" + ServiceIds + ")");
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 删除指定serviceId的处理步骤
     */
    public ReturnCodeE deleteServiceProcess(long serviceId, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            // Clears all processing records of one order. saveService and saveServiceProcess call
            // this before inserting new ones, which turns those saves into replacements.
            exeSQL("Delete from Wygl_Service_Process" + " where " + "ServiceID" + "=" + serviceId);
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 保存服务详情（某个服务）
     */
    public ReturnCodeE saveService(ServiceDetailE serviceDetailE, List<ServiceStepNowE> serviceStepNows, List<DataDicE> dataDicE,
                                   ServiceE serviceE, List<ServiceProcessE> serviceProcess, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            // All deletes and inserts below share this transaction. The nested one opened by
            // deleteService joins it, so a failure there also rolls back the whole save.
            db.beginTransaction();

            // An order is treated as cached when its BusinessID appears in Wygl_Service_List. A
            // count of -1 from a failed query skips the delete and goes straight to inserting.
            int count = getServiceCountFromList(serviceDetailE.BusinessID, returnCodeE);
            if (count > 0) {
                returnCodeE = deleteService(serviceDetailE.BusinessID, returnCodeE);
                // Returning early still runs finally, and since setTransactionSuccessful was never
                // called, endTransaction rolls back everything done so far.
                if (returnCodeE.Code < 0)
                    return returnCodeE;
            }

            // The detail row is keyed by ServiceID, so BusinessID is copied there so that
            // getServiceDetail and isEdit can find it. For example, BusinessID 812 becomes
            // ServiceID 812.
            serviceDetailE.ServiceID = serviceDetailE.BusinessID;
            ContentValues cv = Utils.Reflect(serviceDetailE);
            db.insert("Wygl_Service_Detail", null, cv);

            for (ServiceStepNowE serviceStepNowE : serviceStepNows) {
                // Each step is stamped with the order id before reflection, so the caller's step
                // objects are changed as well.
                serviceStepNowE.ServiceID = serviceDetailE.BusinessID;
                ContentValues cv1 = Utils.Reflect(serviceStepNowE);
                db.insert("Wygl_Service_StepNow", null, cv1);
            }
            // Dictionary rows are inserted as given, without an order id, so whatever was deleted
            // by the fixed ParamTypeID filter in deleteService is replaced here.
            for (DataDicE dataDicE1 : dataDicE) {
                ContentValues cv1 = Utils.Reflect(dataDicE1);
                db.insert("Wygl_Service_DataDic", null, cv1);
            }
            ContentValues cv2 = Utils.Reflect(serviceE);
            // The IsBuildReasonName field is removed from the reflected values, so it is never
            // written into the Wygl_Service_List row.
            cv2.remove("IsBuildReasonName");
            db.insert("Wygl_Service_List", null, cv2);

            // A null list leaves the existing processing records untouched. An empty list clears
            // them without inserting any.
            if (serviceProcess != null) {
                deleteServiceProcess(serviceDetailE.BusinessID, returnCodeE);
                if (returnCodeE.Code < 0)
                    return returnCodeE;
                for (ServiceProcessE serviceProcessE : serviceProcess) {
                    // Processing rows take serviceE.BusinessID, while the other rows take
                    // serviceDetailE.BusinessID, so the two objects must carry the same id for the
                    // rows to match.
                    serviceProcessE.ServiceID = serviceE.BusinessID;
                    ContentValues cv3 = Utils.Reflect(serviceProcessE);
                    db.insert("Wygl_Service_Process", null, cv3);
                }
            }

            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 保存工单处理步骤详情
     */
    public ReturnCodeE saveServiceProcess(long serviceId, List<ServiceProcessE> serviceProcessE, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();

            // Old records are cleared first, so the list passed in fully replaces the order's
            // processing records, and an empty list just removes them.
            deleteServiceProcess(serviceId, returnCodeE);
            if (returnCodeE.Code < 0)
                return returnCodeE;
            for (ServiceProcessE serviceProcessE1 : serviceProcessE) {
                // Each record gets serviceId written into it before reflection, whatever ServiceID
                // it had.
                serviceProcessE1.ServiceID = serviceId;
                ContentValues cv = Utils.Reflect(serviceProcessE1);
                db.insert("Wygl_Service_Process", null, cv);
            }
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 更新延期天数
     */
    public ReturnCodeE saveDelayDays(long serviceId, int delayDays) {
        // Runs a single update outside any explicit transaction, and its result comes straight
        // from the base class exeSQL.
        return exeSQL("update Wygl_Service_Detail set DelayDays = " + delayDays + " where ServiceID = " + serviceId);
    }

    /**
     * 返回某个服务流程是否已处理
     */
    public boolean isEdit(long serviceId) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        String sql = "select * from Wygl_Service_Detail a where 1=1 and ServiceID = " + serviceId;
        Cursor c = rawQuery(sql, returnCodeE);
        if (returnCodeE.Code > 0 && c != null) {
            c.moveToFirst();
            boolean isEdit = false;
            // An order counts as handled only when a detail row exists and its IsEdit column reads
            // exactly "1". No row, or any other value, gives false.
            if (c.getCount() > 0 && (c.getString(c.getColumnIndex("IsEdit")).equals("1"))) {
                isEdit = true;
            }
            c.close();
            return isEdit;
        }
        // A failed query is reported the same way as an unhandled order.
        return false;
    }

    /**
     * 从本地数据库获取暂存维修服务处理信息list
     */
    public List<ServiceCommitE> getServiceCommitEList() {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        // Drafts come newest first by SaveDate.
        String sql = "select * from Wygl_Service_ServiceCommit order by SaveDate desc";
        Cursor c = rawQuery(sql, returnCodeE);
        List<ServiceCommitE> list = new ArrayList<>();
        if (returnCodeE.Code > 0 && c != null) {
            list = ConvertHelper.cursor2VOList(c, ServiceCommitE.class);
        }
        // Callers always receive a list, empty when there are no drafts or the query fails.
        if (list.size() > 0) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 从本地数据库获取暂存维修服务处理信息
     */
    public ServiceCommitE getServiceCommitE(int serviceId) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        // Only the first draft for the id is returned, and null means there is none or the query
        // failed.
        String sql = "select * from Wygl_Service_ServiceCommit where ServiceID = " + serviceId;
        Cursor c = rawQuery(sql, returnCodeE);
        List<ServiceCommitE> list = new ArrayList<>();
        if (returnCodeE.Code > 0 && c != null) {
            list = ConvertHelper.cursor2VOList(c, ServiceCommitE.class);
        }
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /***
     * 保存工单暂存数据
     */
    public ReturnCodeE storeServiceCommitE(ServiceCommitE serviceCommitE) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();

            ContentValues cv = Utils.Reflect(serviceCommitE);
            // Inserts a new draft row. Replacing an existing draft goes through
            // updateServiceCommitE, so calling this twice for one order can leave two rows.
            db.insert("Wygl_Service_ServiceCommit", null, cv);

            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 更新工单暂存数据
     */
    public ReturnCodeE updateServiceCommitE(ServiceCommitE serviceCommitE) {

        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();

            ContentValues cv = Utils.Reflect(serviceCommitE);
            String whereClause = "ServiceID=?";
            // The draft is matched by its own ServiceID, so that field must be set before calling.
            String[] whereArgs = {String.valueOf(serviceCommitE.ServiceID)};
            db.update("Wygl_Service_ServiceCommit", cv, whereClause, whereArgs);

            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 删除某条服务处理暂存
     */
    public ReturnCodeE dellServiceCommitByServiceID(int serviceID) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();

            // Removes every draft row for the id, and the deleteServiceCommit method above does
            // the same for a list of ids.
            exeSQL("Delete  from Wygl_Service_ServiceCommit where ServiceID = " + serviceID);
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();
        }

        return returnCodeE;
    }

}
