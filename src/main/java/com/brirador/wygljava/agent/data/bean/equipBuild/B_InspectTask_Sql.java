/*
 * Keeps building inspection data on the device in a local SQLite database made of three linked
 * tables: tasks, plans tied to a task by TaskID, and check items tied to a plan by InspectPlanID.
 * Rows saved from downloaded lists get IsUpLoad 1. Recording results sets IsUpLoad back to 0 on
 * the items, the plan and the task, and recording a recheck sets it to 0 on the item and the plan,
 * which is how pending work is flagged. EquipInspect_Upload gathers plans with all their items,
 * and the upload callbacks set the flag back to 1 and copy server IDs onto items and their photos.
 * Most queries format a caller's condition fragment, order and paging into a "where 1=1 %s order
 * by %s limit %s offset %s" template, so conditions must begin with " and ". Summary queries also
 * filter by the precinct held in LocalStoreSingleton.
 */
package com.brirador.wygljava.agent.data.bean.equipBuild;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE_Save;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE_Sum;
import com.brirador.wygljava.agent.data.entity.equip.InspectTaskE_Sum;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectPlanE;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectPlanE_Save;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectTaskE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class B_InspectTask_Sql extends DatabaseHelperBase {
    /**
     * 版本
     */
    private static final int version = 1;
    /**
     * 创建数据库名称
     */
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("build_task");

    /**
     * Writable handle opened by the single-argument constructor and used directly by SaveResult
     * for its transaction; it stays null under the four-argument constructor.
     */
    SQLiteDatabase db = null;

    /**
     * Used for the onCreate error toast and for the photo helper built in SaveReCheck; only the
     * single-argument constructor sets it.
     */
    Context CONTEXT = null;

    /**
     * Photo helper whose db field UploadCallback writes through directly when it links photos to
     * server IDs.
     */
    B_Photo_Sql bllPhoto;

    public B_InspectTask_Sql(Context cxt) {
        super(cxt, DB_NAME, null, version);
        CONTEXT = cxt;
        bllPhoto = new B_Photo_Sql(cxt);
        // Getting the writable database is what runs onCreate for a new database file, so CONTEXT
        // has to be assigned before this line for the error toast to have a context.
        db = super.getWritableDatabase();
    }

    /**
     * 构造方法（创建数据库）
     */
    public B_InspectTask_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory,
                             int version) {
        // Leaves db, CONTEXT and bllPhoto null, so SaveResult, UploadCallback and an onCreate
        // error toast need an instance made by the other constructor.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The asset script is split on every ';', so no statement in it may contain a semicolon
        // inside a literal or a trigger body, or it would be cut into broken pieces.
        ReturnCodeE ret = exeSQL(db, getFromAssets("build_inspect_task.sql").split(";"));
        // A Code of zero or below is treated as failure, and its Summary is shown to the user; the
        // database is still opened.
        if (ret.Code <= 0) {
            Toast.makeText(CONTEXT, ret.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 根据ID查看建筑巡检任务
     *
     * @param id        ID
     * @param returnCode 执行结果
     * @return InspectTaskE 建筑巡检任务
     */
    public InspectTaskE task_GetById(long id, ReturnCodeE returnCode) {
        return getEntity(id, returnCode, "Wygl_Build_BuildInspectTask", InspectTaskE.class);
    }

    /**
     * 根据条件查询建筑巡检任务
     *
     * @param query          查询参数
     * @param returnCode     执行结果
     * @return List 建筑巡检任务
     */
    public List<InspectTaskE> task_GetByQuery(GetListByQueryE query, ReturnCodeE returnCode) {

        return getByQuery(query, returnCode, "Wygl_Build_BuildInspectTask", InspectTaskE.class);
    }

    /**
     * 根据条件查询建筑巡检任务条数
     *
     * @param query          查询参数
     * @param returnCode     执行结果
     * @return 建筑巡检任务条数
     */
    public int task_GetCountByQuery(GetListByQueryE query, ReturnCodeE returnCode) {

        return getCountByQuery(query, returnCode, "Wygl_Build_BuildInspectTask");
    }

    /**
    *
    * 根据条件查询建筑巡检计划条数
    * @param query 查询参数
    * @param returnCode 执行结果
    * @return 建筑巡检计划条数
    */
    public int plan_GetCountByQuery(GetListByQueryE query, ReturnCodeE returnCode) {
        // The template always has "order by %s", so an empty OrderStr would produce invalid SQL.
        // OrderStr must not be null here, and the default is written back into the caller's query
        // object, so later calls with the same object keep it.
        if (query.OrderStr.length() <= 0) {
            query.OrderStr = " a.ID asc";
        }

        // Condition is spliced in after "where 1=1", so it must start with " and ". The count
        // returns a single row, so the offset is always zero whatever PageIndex is.
        String sql = "select count(*) Count from Wygl_Build_BuildInspectPlan a  \n" +
                "           join Wygl_Build_BuildInspectTask b on a.TaskID=b.ID\n" +
                "    where 1=1 %s order by %s limit %s offset %s ";
        int i = 0;
        // PageSize becomes the limit, so it must not be 0: "limit 0" returns no row, and the
        // cursor would have no count to read.
        Cursor cd = rawQuery(String.format(sql, query.Condition, query.OrderStr,
                query.PageSize, 0), returnCode);
        // Returns 0 when the query fails or no cursor comes back.
        if (returnCode.Code > 0 && cd != null) {
            // Moves onto the single row that count(*) produces before reading column 0.
            cd.moveToNext();
            i = cd.getInt(0);
            cd.close();
        }
        return i;
    }




    /**
     * 清空建筑巡检任务、巡检计划及检查项
     * @param dateTime  时间
     * @param userID  执行人
     * @return ReturnCodeE 执行结果
     */
    public ReturnCodeE task_DeleteAll(Date dateTime, long userID) {
        // Empties the task, plan and check item tables in a single exeSQL call, whatever dateTime
        // and userID are.
        return exeSQL(new String[]{
                "Delete from Wygl_Build_BuildInspectTask;",
                "Delete from Wygl_Build_BuildInspectPlan;",
                "Delete from Wygl_Build_BuildCheckItemInspect ;"
        });
    }

    /**
     * 保存建筑巡检任务
     *
     * @param lst 建筑巡检任务
     * @return ReturnCodeE 执行结果
     */
    public ReturnCodeE task_Save(List<InspectTaskE> lst) {
        List<ContentValues> vals = new ArrayList<ContentValues>();
        ContentValues cv;
        for (InspectTaskE item : lst
        ) {
            // Overwrites each task's TaskUserID with the logged-in user, on the caller's object as
            // well. The summary queries filter on TaskUserID, so this is what lets them find these
            // rows.
            item.TaskUserID = LocalStoreSingleton.getInstance().getUserId();
            cv = new ContentValues();
            cv.put("ID", item.ID);  // 巡检任务
            cv.put("PrecinctID", item.PrecinctID);
            cv.put("PrecinctName", item.PrecinctName);
            cv.put("TaskName", item.TaskName);
            cv.put("TaskNo", item.TaskNo);
            // Date fields are converted by DataUtils.getDateTimeFormatLong before storing; the
            // summaries later apply SQLite's Date() to TaskDate.
            cv.put("TaskDate", DataUtils.getDateTimeFormatLong(item.TaskDate));
            cv.put("BeginHour", DataUtils.getDateTimeFormatLong(item.BeginHour));
            cv.put("EndHour", DataUtils.getDateTimeFormatLong(item.EndHour));
            cv.put("InspectStatus", item.InspectStatus);
            cv.put("InspectStartDate", DataUtils.getDateTimeFormatLong(item.InspectStartDate));
            cv.put("InspectEndDate", DataUtils.getDateTimeFormatLong(item.InspectEndDate));
            cv.put("TaskUserID", item.TaskUserID);
            cv.put("TaskUserName", item.TaskUserName);
            cv.put("FirstUserID", item.FirstUserID);
            cv.put("SecondUserID", item.SecondUserID);
            cv.put("IsSend", item.IsSend);
            cv.put("BuildCount", item.BuildCount);
            cv.put("CompCount", item.CompCount);
            // Saved tasks start as already uploaded; only SaveResult sets a task back to 0.
            cv.put("IsUpLoad", 1);
            cv.put("CycleCount", item.CycleCount);
            cv.put("CycleTypeID", item.CycleTypeID);
            cv.put("CycleValue", item.CycleValue);
            cv.put("CycleName", item.CycleName);
            vals.add(cv);
        }

        return insert("Wygl_Build_BuildInspectTask", vals);
    }

    /**
     * 建筑巡检任务汇总信息
     *
     * @param opDate         查询日期
     * @param opUserID       维护人
     * @param returnCode     执行结果
     * @return 建筑巡检任务汇总信息
     */
    public InspectTaskE_Sum task_GetSumInfo(String opDate, long opUserID, ReturnCodeE returnCode) {

        // A null or 0 InspectStatus counts as uncompleted, 1 as in progress and 2 as completed,
        // while TotalCount counts every row. For example, statuses null, 1, 2 and 2 give
        // UnCompCount 1, DoingCount 1, CompCount 2 and TotalCount 4. SQLite's Date() yields
        // YYYY-MM-DD, so opDate must be in that form to match.
        String sql = "select " +
                "sum(case when ifnull(a.InspectStatus,0)=0  then 1 else 0 end) UnCompCount," +
                "\n        sum(case when a.InspectStatus =1  then 1 else 0 end) DoingCount," +
                "\n            sum(case when a.InspectStatus =2  then 1 else 0 end) CompCount," +
                "\n            count(*) TotalCount\n" +
                "        from Wygl_Build_BuildInspectTask a\n" +
                "        where a.TaskUserID=" + opUserID +
                " and Date(a.TaskDate)='" + escapeQuotes(opDate) + "'" +
                " and a.PrecinctID=" + LocalStoreSingleton.getInstance().getPrecinctID();


        return getEntity(sql, returnCode, InspectTaskE_Sum.class);
    }

    /**
     * Doubles single quotes so the value can sit inside a '...' SQL literal, for example a'b
     * becomes a''b. A null stays null, and String concatenation then writes it as the text null.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * 根据ID查看建筑巡检计划
     *
     * @param id        ID
     * @param returnCode 执行结果
     * @return InspectPlanE 建筑巡检计划
     */
    public InspectPlanE plan_GetById(long id, ReturnCodeE returnCode) {
        return getEntity(id, returnCode, "Wygl_Build_BuildInspectPlan", InspectPlanE.class);
    }

    /**
     * 根据建筑ID查询巡检计划
     *
     * @param buildID    建筑ID
     * @param returnCode 执行结果
     * @return InspectPlanE 建筑巡检计划
     */
    public InspectPlanE plan_GetByEquipID(long buildID, ReturnCodeE returnCode) {
        // Only the first matching plan is returned, and null is returned when there is none or
        // the query fails.
        String sql = "select * from Wygl_Build_BuildInspectPlan where BuildID = " + buildID;
        List<InspectPlanE> list = new ArrayList<>();
        Cursor cd = rawQuery(sql, returnCode);

        if (returnCode.Code > 0 && cd != null) {
            // Cursor columns are mapped onto InspectPlanE fields by ConvertHelper; if the query
            // fails, the list stays empty.
            list = ConvertHelper.cursor2VOList(cd, InspectPlanE.class);
        }

        if (list.size() == 0)
            return null;

        return list.get(0);
    }

    /**
     * 根据条件查询建筑巡检计划
     *
     * @param query          查询参数
     * @param returnCode     执行结果
     * @return List 建筑巡检计划
     */
    public List<InspectPlanE> plan_GetByQuery(GetListByQueryE query, ReturnCodeE returnCode) {
        // Same default order rule as plan_GetCountByQuery: OrderStr must be non-null, and the
        // default is written back into the caller's query.
        if (query.OrderStr.length() <= 0) {
            query.OrderStr = " a.ID asc";
        }

        String sql = "select a.* from Wygl_Build_BuildInspectPlan a  \n" +
                "           join Wygl_Build_BuildInspectTask b on a.TaskID=b.ID\n" +
                "    where 1=1 %s order by %s limit %s offset %s ";
        // The condition may refer to the plan as a and the task as b. The offset is PageSize times
        // a zero-based PageIndex: PageSize 20 with PageIndex 2 gives limit 20 offset 40, which is
        // the third page.
        Cursor cd = rawQuery(String.format(sql, query.Condition, query.OrderStr,
                query.PageSize, query.PageSize * query.PageIndex), returnCode);
        List<InspectPlanE> list = new ArrayList<>();
        // On failure the result is an empty list, never null.
        if (returnCode.Code > 0 && cd != null) {
            list = ConvertHelper.cursor2VOList(cd, InspectPlanE.class);
        }
        return list;
    }

    /**
     * 查询待上传巡检计划
     *
     * @param query      查询参数
     * @param returnCode 执行结果
     * @return InspectPlanE_Save 建筑巡检计划
     */
    public List<InspectPlanE_Save> plan_GetByQuery_Upload(GetListByQueryE query, ReturnCodeE returnCode) {
        // Reads plan rows straight into InspectPlanE_Save through the base helper. Unlike
        // EquipInspect_Upload, it does not attach check items.
        return getByQuery(query, returnCode, "Wygl_Build_BuildInspectPlan", InspectPlanE_Save.class);
    }

    /**
     * Builds one insert row per plan. Dates go through getDateTimeFormatLong, and IsUpLoad is
     * forced to 1 so downloaded plans do not count as pending.
     */
    private List<ContentValues> plan_getContentValues(List<InspectPlanE> lst) {
        List<ContentValues> vals = new ArrayList<ContentValues>();
        ContentValues cv;
        for (InspectPlanE item : lst
        ) {
            cv = new ContentValues();
            cv.put("ID", item.ID);  // 建筑巡检计划ID
            cv.put("BuildID", item.BuildID);
            cv.put("ScheduleID", item.ScheduleID);
            cv.put("TaskID", item.TaskID);
            cv.put("PlanStatus", item.PlanStatus);
            cv.put("BuildStatus", item.BuildStatus);
            cv.put("CompleteCount", item.CompleteCount);
            cv.put("CheckItemCount", item.CheckItemCount);
            cv.put("Seconds", item.Seconds);
            cv.put("CycErrBeginDate", DataUtils.getDateTimeFormatLong(item.CycErrBeginDate));
            cv.put("CycErrEndDate", DataUtils.getDateTimeFormatLong(item.CycErrEndDate));
            cv.put("OpUserID", item.OpUserID);
            cv.put("OpStartTime", DataUtils.getDateTimeFormatLong(item.OpStartTime));
            cv.put("OpEndTime", DataUtils.getDateTimeFormatLong(item.OpEndTime));
            cv.put("ClassID", item.ClassID);
            cv.put("BuildName", item.BuildName);
            cv.put("BuildCode", item.BuildCode);
            cv.put("ImageUrl", item.ImageUrl);
            cv.put("Location", item.Location);
            cv.put("PlanIndex", item.PlanIndex);
            cv.put("CycleTypeID", item.CycleTypeID);
            cv.put("ParentID", item.ParentID);
            // Fixed at 1 regardless of item.IsUpLoad, so UpCount in plan_GetSumInfo ignores
            // freshly saved plans.
            cv.put("IsUpLoad", 1);
            cv.put("OperationType", item.OperationType);
            cv.put("DeviationBegin", item.DeviationBegin);
            cv.put("DeviationEnd", item.DeviationEnd);
            cv.put("Interval", item.Interval);
            cv.put("CycleCount", item.CycleCount);
            cv.put("CycleValue", item.CycleValue);
            cv.put("CycleName", item.CycleName);
            vals.add(cv);
        }
        return vals;
    }

    /**
     * 保存建筑巡检计划
     *
     * @param lst 建筑巡检计划
     * @return ReturnCodeE 执行结果
     */
    public ReturnCodeE plan_Save(List<InspectPlanE> lst) {
        // Uses the same row mapping as the combined plan and item save below.
        List<ContentValues> vals = plan_getContentValues(lst);

        return insert("Wygl_Build_BuildInspectPlan", vals);
    }

    /**
     * 保存建筑巡检计划及检查项
     *
     * @param lst      建筑巡检计划
     * @param lst_item 检查项
     * @return ReturnCodeE 执行结果
     */
    public ReturnCodeE plan_Save(List<InspectPlanE> lst, List<CheckItemInspectE> lst_item) {

        List<ContentValues> key_Vals = plan_getContentValues(lst);
        List<ContentValues> item_Vals = item_getContentValues(lst_item);

        // Plans and their check items are passed to one base insert call instead of two separate
        // saves.
        return insert("Wygl_Build_BuildInspectPlan", key_Vals,
                "Wygl_Build_BuildCheckItemInspect", item_Vals);

    }


    /**
     * 上传回调
     *
     * @param saveE 检查计划
     * @return ReturnCodeE 执行结果
     */
    public ReturnCodeE plan_UploadCallBack(InspectPlanE_Save saveE) {
        // saveE.ID is placed inside in(...), and the same value is used to match item rows by
        // InspectPlanID, so a plan and all its items are flagged uploaded together. Both updates
        // travel in one string separated by ';'.
        String sql = "Update Wygl_Build_BuildInspectPlan set IsUpload=1 where ID in(" + saveE.ID + ");" +
                "Update Wygl_Build_BuildCheckItemInspect set IsUpload=1 where InspectPlanID in(" + saveE.ID + ");";
        return exeSQL(sql);
    }

    /**
     * 建筑巡检计划汇总信息
     *
     * @param opDate     查询日期
     * @param opUserID   维护人
     * @param returnCode 执行结果
     * @return 建筑巡检计划汇总信息
     */
    public InspectPlanE_Sum plan_GetSumInfo(String opDate, long opUserID, ReturnCodeE returnCode) {

        // BugCount counts items with ItemResult 2, and ReCheckCount counts those that also have
        // RecheckStatus 1. The joins limit both counts to items of tasks for this user, date and
        // precinct.
        String sql = "select sum(case when a.ItemResult=2 then 1 else 0 end) BugCount" +
                "                ,sum(case when a.ItemResult=2 and a.RecheckStatus=1 then 1 else 0 end) ReCheckCount" +
                "        from Wygl_Build_BuildCheckItemInspect a" +
                "        join Wygl_Build_BuildInspectPlan b " +
                " on a.InspectPlanID=b.ID" +
                "        join Wygl_Build_BuildInspectTask c on b.TaskID=c.ID" +
                "        where c.TaskUserID=" + opUserID +
                " and Date(c.TaskDate)='" + escapeQuotes(opDate) + "'" +
                " and c.PrecinctID=" + LocalStoreSingleton.getInstance().getPrecinctID();

        InspectPlanE_Sum bugSum = getEntity(sql, returnCode, InspectPlanE_Sum.class);
        // An empty object stands in when no row maps, so the second query's fields can still be
        // copied onto it.
        if (bugSum == null) bugSum = new InspectPlanE_Sum();

        // The plan counts are only fetched when the bug query succeeded; otherwise the result
        // carries only whatever the first query gave.
        if (returnCode.Code > 0) {

            // PlanStatus null or 0 counts as uncompleted, and 1 or 2 counts as completed. UpCount
            // counts plans whose IsUpload is null or 0. For example, plans with status null, 1 and
            // 2 and IsUpload 0, 1 and 0 give UnCompCount 1, CompCount 2, UpCount 2 and TotalCount
            // 3. Seconds is the sum of the plans' Seconds.
            sql = "select sum(case when ifnull(a.PlanStatus,0)=0  then 1 else 0 end) UnCompCount," +
                    "            sum(case when ifnull(a.PlanStatus,0)=2 or ifnull(a.PlanStatus,0)=1  then 1 else 0 end) CompCount," +
                    "                sum(case when ifnull(a.IsUpload,0)=0  then 1 else 0 end) UpCount," +
                    "                sum(1) TotalCount,Sum(a.Seconds) Seconds" +
                    "            from Wygl_Build_BuildInspectPlan a" +
                    "            join Wygl_Build_BuildInspectTask b on a.TaskID=b.ID" +
                    "            where b.TaskUserID=" + opUserID +
                    " and Date(b.TaskDate)='" + escapeQuotes(opDate) + "'" +
                    " and b.PrecinctID=" + LocalStoreSingleton.getInstance().getPrecinctID();
            InspectPlanE_Sum otherSum = getEntity(sql, returnCode, InspectPlanE_Sum.class);
            if (otherSum == null) otherSum = new InspectPlanE_Sum();

            // Only these five fields are copied over; BugCount and ReCheckCount keep the values
            // from the first query.
            bugSum.TotalCount = otherSum.TotalCount;
            bugSum.UnCompCount = otherSum.UnCompCount;
            bugSum.CompCount = otherSum.CompCount;
            bugSum.UpCount = otherSum.UpCount;
            bugSum.Seconds = otherSum.Seconds;

        }


        return bugSum;
    }


    /**
     * 获取待上传巡检计划条数
     *
     * @param returnCode 执行结果
     * @return 待上传巡检计划条数
     */
    public int plan_GetUpCount(ReturnCodeE returnCode) {
        // Counts every plan waiting for upload, with no user, date or precinct filter.
        String sql = "select count(*) count " +
                "from Wygl_Build_BuildInspectPlan a " +
                "where ifnull(a.IsUpload,0)=0";
        String count = exeScalar(sql, returnCode);
        // Integer.parseInt throws NumberFormatException when exeScalar's result is null or not
        // numeric, so callers must be ready for that.
        return Integer.parseInt(count);
    }


    /**
     * 获取任务总条数
     *
     * @param condition  查询条件
     * @param returnCode 执行结果
     * @return 任务总条数
     */
    public int plan_GetTotalCount(String condition, ReturnCodeE returnCode) {
        // Counts rows of the task table, aliased a. The condition must begin with " and ", and the
        // current precinct is always appended to it.
        String sql = "select count(*) count from Wygl_Build_BuildInspectTask a where 1=1 " +
                condition + " and a.PrecinctID=" + LocalStoreSingleton.getInstance().getPrecinctID();
        String count = exeScalar(sql, returnCode);
        return Integer.parseInt(count);
    }


    /**
     * 根据ID查看巡检检查项
     *
     * @param id        ID
     * @param returnCode 执行结果
     * @return CheckItemInspectE 巡检检查项
     */
    public CheckItemInspectE item_GetById(long id, ReturnCodeE returnCode) {
        return getEntity(id, returnCode, "Wygl_Build_BuildCheckItemInspect", CheckItemInspectE.class);
    }


    /**
     * 巡检检查项
     *
     * @param query      查询参数
     * @param returnCode 执行结果
     * @return List 巡检检查项
     */
    public List<CheckItemInspectE> item_GetByQuery(GetListByQueryE query,
                                                   ReturnCodeE returnCode) {

        return getByQuery(query, returnCode, "Wygl_Build_BuildCheckItemInspect",
                CheckItemInspectE.class);
    }


    /**
     * Builds one insert row per check item. The dates are formatted the same way as for plans, and
     * IsUpLoad is forced to 1.
     */
    private List<ContentValues> item_getContentValues(List<CheckItemInspectE> lst) {
        List<ContentValues> vals = new ArrayList<ContentValues>();
        ContentValues cv;
        for (CheckItemInspectE item : lst
        ) {
            cv = new ContentValues();
            cv.put("ID", item.ID);
            cv.put("BuildID", item.BuildID);
            cv.put("InspectPlanID", item.InspectPlanID);
            cv.put("CheckItemID", item.CheckItemID);
            cv.put("ItemResult", item.ItemResult);
            cv.put("ItemValue", item.ItemValue);
            cv.put("ItemStrValue", item.ItemStrValue);
            cv.put("ItemRemark", item.ItemRemark);
            cv.put("FileID", item.FileID);
            cv.put("OpUserID", item.OpUserID);
            cv.put("OpDate", DataUtils.getDateTimeFormatLong(item.OpDate));
            cv.put("RecheckStatus", item.RecheckStatus);
            cv.put("RecheckFileID", item.RecheckFileID);
            cv.put("RecheckRemark", item.RecheckRemark);
            cv.put("RecheckUserID", item.RecheckUserID);
            cv.put("RecheckDate", DataUtils.getDateTimeFormatLong(item.RecheckDate));
            cv.put("ItemName", item.ItemName);
            cv.put("ItemContent", item.ItemContent);
            cv.put("InputType", item.InputType);
            cv.put("MinValue", item.MinValue);
            cv.put("MaxValue", item.MaxValue);
            cv.put("ValueUnit", item.ValueUnit);
            cv.put("IsReport", item.IsReport);
            cv.put("IsUpLoad", 1);
            cv.put("ServicesID", item.ServicesID);
            vals.add(cv);
        }
        return vals;
    }

    /**
     * 保存建筑巡检检查项
     *
     * @param lst 建筑巡检检查项
     * @return ReturnCodeE 执行结果
     */
    public ReturnCodeE item_Save(List<CheckItemInspectE> lst) {
        List<ContentValues> vals = item_getContentValues(lst);

        return insert("Wygl_Build_BuildCheckItemInspect", vals);
    }


    /**
     * 保存检查项结果
     *
     * @param lst_Check 检查项
     * @param SaveE     计划
     * @return ReturnCodeE
     */
    public ReturnCodeE SaveResult(List<CheckItemInspectE> lst_Check, InspectPlanE SaveE) {
        // Writes one plan's check results, marks the plan completed, then recounts its task. Every
        // change is flagged IsUpLoad 0 so that the next upload picks it up.
        ReturnCodeE ret;
        try {
            // The updates made through db run inside this transaction. If anything throws,
            // setTransactionSuccessful is skipped, and endTransaction rolls those updates back.
            db.beginTransaction();
            for (CheckItemInspectE item : lst_Check
            ) {
                ContentValues cv = new ContentValues();
                cv.put("ItemResult", item.ItemResult);
                cv.put("ItemValue", item.ItemValue);
                cv.put("ItemStrValue", item.ItemStrValue);
                cv.put("ItemRemark", item.ItemRemark);
                cv.put("FileID", item.FileID);
                cv.put("OpUserID", item.OpUserID);
                // OpDate is stored as given here, while the insert path formats dates through
                // getDateTimeFormatLong.
                cv.put("OpDate", item.OpDate);
                cv.put("IsUpLoad", 0);
                // Both ID and ClientID must match. An item whose pair matches no row is skipped
                // silently, because the updated row count is not checked.
                String where = "ID=? and ClientID=?";
                String[] args = {String.valueOf(item.ID), String.valueOf(item.ClientID)};
                db.update("Wygl_Build_BuildCheckItemInspect", cv, where, args);
            }
            // Sets PlanStatus to 2, which the recount below treats as completed. OpUserID and the
            // numbers are written into the text, while BuildStatus and both times are bound as the
            // text String.valueOf gives for each, so a null field is stored as "null".
            db.execSQL(String.format("update Wygl_Build_BuildInspectPlan set OpUserID=%s,IsUpload=0," +
                            "PlanStatus=2,BuildStatus=?,OpStartTime=?,OpEndTime=?," +
                            "Seconds=" + SaveE.Seconds +
                            ",CompleteCount=" + SaveE.CompleteCount + ",CheckItemCount=" + SaveE.CheckItemCount +
                            " where ID=" + SaveE.ID + ";",
                    SaveE.OpUserID),
                    new Object[]{String.valueOf(SaveE.BuildStatus), String.valueOf(SaveE.OpStartTime),
                            String.valueOf(SaveE.OpEndTime)});

            // 重新统计任务的完成数、建筑数及巡检起止时间
            String sql = "update Wygl_Build_BuildInspectTask set IsUpLoad=0 ,CompCount = " +
                    "(select count( *)" +
                    "from Wygl_Build_BuildInspectPlan where PlanStatus = 2 and TaskID = " +
                    SaveE.TaskID + " ),BuildCount = (select count( *)from Wygl_Build_BuildInspectPlan" +
                    " where TaskID = " + SaveE.TaskID + " ),InspectStartDate = (select min(OpStartTime)" +
                    " from Wygl_Build_BuildInspectPlan where TaskID = " + SaveE.TaskID +
                    " ), InspectEndDate = (select max(OpEndTime) from " +
                    "Wygl_Build_BuildInspectPlan where TaskID = " + SaveE.TaskID +
                    " )where ID = " + SaveE.TaskID + ";";
            // Has to run after the plan update so that the plan just saved is already counted.
            // BuildCount becomes the task's plan count, CompCount its PlanStatus 2 count, and the
            // start and end dates the earliest OpStartTime and latest OpEndTime.
            exeSQL(sql);

            // Depends on the counts just written. For example, BuildCount 5 with CompCount 3 gives
            // status 1 (in progress), and 5 with 5 gives status 2.
            exeSQL("update Wygl_Build_BuildInspectTask set InspectStatus= case when " +
                    "BuildCount>CompCount then 1 else 2 end where ID = " + SaveE.TaskID + ";");

            db.setTransactionSuccessful();

            // Code 1 signals success. Any exception is caught, its details are dropped, and Code
            // -1 is returned.
            ret = new ReturnCodeE(1);
        } catch (Exception ex) {
            ret = new ReturnCodeE(-1);
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * 查询待维修条目
     *
     * @param query 查询参数
     * @return 待维修条目
     */
    public List<CheckItemInspectE> Bug_GetByQuery(GetListByQueryE query) {
        // Accepts a null or empty OrderStr and defaults to " a.ID ". In the condition, a is the
        // check item, b its plan and c its task, and the task's user name is returned as
        // OpUserName.
        if (query.OrderStr == null || query.OrderStr.isEmpty()) {
            query.OrderStr = " a.ID ";
        }
        String sql = "select a.*,b.BuildName,b.BuildCode,b.Location,b.ImageUrl,c.TaskUserName OpUserName" +
                ",c.PrecinctID,c.PrecinctName" +
                " from Wygl_Build_BuildCheckItemInspect a " +
                "join Wygl_Build_BuildInspectPlan b on a.InspectPlanID=b.ID " +
                "join Wygl_Build_BuildInspectTask c on b.TaskID=c.ID " +
                "where 1=1 %s order by %s limit %s offset %s";
        sql = String.format(sql, query.Condition, query.OrderStr,
                query.PageSize, query.PageSize * query.PageIndex);
        // Uses a private ReturnCodeE, so a failed query reaches the caller only as an empty list.
        ReturnCodeE returnCode = new ReturnCodeE();
        Cursor cd = rawQuery(sql, returnCode);
        List<CheckItemInspectE> lst = new ArrayList<>();
        if (returnCode.Code > 0 && cd != null) {
            lst = ConvertHelper.cursor2VOList(cd, CheckItemInspectE.class);
        }
        return lst;
    }


    /**
     * 查询待复检条目
     *
     * @param query 查询参数
     * @return 待复检条目
     */
    public List<CheckItemInspectE> ReCheck_GetByQuery(GetListByQueryE query) {
        if (query.OrderStr == null || query.OrderStr.isEmpty()) {
            query.OrderStr = " a.ID ";
        }
        // Same join as Bug_GetByQuery but without the precinct columns; the caller's condition
        // decides which items come back.
        String sql = "select a.*,b.BuildName,b.BuildCode,b.Location,b.ImageUrl,c.TaskUserName OpUserName" +
                " from Wygl_Build_BuildCheckItemInspect a " +
                "join Wygl_Build_BuildInspectPlan b on a.InspectPlanID=b.ID " +
                "join Wygl_Build_BuildInspectTask c on b.TaskID=c.ID " +
                "where 1=1 %s order by %s limit %s offset %s";
        sql = String.format(sql, query.Condition, query.OrderStr,
                query.PageSize, query.PageSize * query.PageIndex);
        ReturnCodeE returnCode = new ReturnCodeE();
        Cursor cd = rawQuery(sql, returnCode);
        List<CheckItemInspectE> lst = new ArrayList<>();
        if (returnCode.Code > 0 && cd != null) {
            lst = ConvertHelper.cursor2VOList(cd, CheckItemInspectE.class);
        }
        return lst;
    }


    /**
     * 保存上报结果
     *
     * @param saveE      检查项
     * @param returnCode 执行结果
     * @return ReturnCodeE
     */
    public ReturnCodeE SaveIsReport(CheckItemInspectE saveE, ReturnCodeE returnCode) {
        // Sets IsUpLoad to 1 along with the report fields. Values are written into the SQL as
        // text, and the row is found by ClientID alone.
        String sql = " Update Wygl_Build_BuildCheckItemInspect set IsReport=%s, ServicesID=%s, IsUpLoad=1 " +
                "where ClientID=%s;";
        sql = String.format(sql, saveE.IsReport, saveE.ServicesID, saveE.ClientID);
        exeSQL(sql);
        // The returned object is the returnCode argument itself.
        return returnCode;
    }

    /**
     * 保存复检结果
     *
     * @param SaveE     复检条目
     * @param lstImages 复检图片
     * @return ReturnCodeE
     */
    public ReturnCodeE SaveReCheck(CheckItemInspectE SaveE, List<String> lstImages) {
        // Photo record linking the item's local ClientID and server ID. It uses FileKind 11, while
        // UploadCallback only rewrites FileKind 10 photos, so these keep the ServerTableID set
        // here.
        PhotoE p = new PhotoE();
        p.ClientTableID = SaveE.ClientID;
        p.ServerTableID = SaveE.ID;
        p.IsUpLoad = 0;
        p.FileKind = 11;
        B_Photo_Sql bllPhoto = new B_Photo_Sql(CONTEXT);
        // The photo save result is what the method returns; the two updates below do not change
        // it.
        ReturnCodeE ret = bllPhoto.Save(p, lstImages);
        // RecheckDate is taken from SQLite's local current time, and IsUpLoad 0 flags the item as
        // pending.
        String sql = " Update Wygl_Build_BuildCheckItemInspect set RecheckStatus=%s,RecheckRemark='%s',RecheckUserID=%s" +
                ",RecheckDate=datetime('now', 'localtime'),IsUpLoad=0" +
                " where ID=%s and ClientID=%s;";
        // 复检备注为用户输入，转义单引号
        String remark = SaveE.RecheckRemark == null ? null : SaveE.RecheckRemark.replace("'", "''");
        sql = String.format(sql, SaveE.RecheckStatus, remark,
                SaveE.RecheckUserID, SaveE.ID, SaveE.ClientID);
        exeSQL(sql);
        // The plan is flagged pending too, so an upload by plan includes the rechecked item; the
        // task row is left as it was.
        sql = " Update Wygl_Build_BuildInspectPlan set IsUpLoad = 0 where ID = " + SaveE.InspectPlanID + ";";
        exeSQL(sql);
        return ret;
    }

    /**
     * 查询待上传巡检
     *
     * @param query 查询参数
     * @return 待上传任务
     */
    public List<InspectPlanE_Save> EquipInspect_Upload(GetListByQueryE query) {
        // The same OrderStr is reused for the item query, so it must name columns that exist under
        // the same aliases in both statements.
        if (query.OrderStr == null || query.OrderStr.isEmpty()) {
            query.OrderStr = " a.ID ";
        }
        String sql = "select a.*" +
                " from Wygl_Build_BuildInspectPlan a " +
                "join Wygl_Build_BuildInspectTask b on a.TaskID=b.ID " +
                "where 1=1 %s order by %s limit %s offset %s";
        sql = String.format(sql, query.Condition, query.OrderStr,
                query.PageSize, query.PageSize * query.PageIndex);
        ReturnCodeE returnCode = new ReturnCodeE();
        Cursor cd = rawQuery(sql, returnCode);
        List<InspectPlanE_Save> lst = new ArrayList<>();
        List<CheckItemInspectE_Save> lst_item;
        if (returnCode.Code > 0 && cd != null) {
            // If the plan query fails, the list stays empty and the item loop below does nothing.
            lst = ConvertHelper.cursor2VOList(cd, InspectPlanE_Save.class);
        }
        for (InspectPlanE_Save SaveE : lst
        ) {
            sql = "select a.*,b.BuildName,b.Location,b.ImageUrl,c.TaskUserName OpUserName from " +
                    "Wygl_Build_BuildCheckItemInspect a  " +
                    "join Wygl_Build_BuildInspectPlan b on a.InspectPlanID=b.ID " +
                    "join Wygl_Build_BuildInspectTask c on b.TaskID=c.ID " +
                    "where 1=1 %s order by %s limit %s offset %s";
            // The item query reuses the caller's order but not its paging, so all of each plan's
            // items are fetched.
            String condition = " and a.InspectPlanID=" + SaveE.ID;
            // Passes a limit of -1, which SQLite treats as no limit.
            sql = String.format(sql, condition, query.OrderStr, -1, 0);
            cd = rawQuery(sql, returnCode);
            if (returnCode.Code > 0 && cd != null) {
                lst_item = ConvertHelper.cursor2VOList(cd, CheckItemInspectE_Save.class);
                // Appends to the plan's existing lstCheck_Save, which must already be non-null on
                // a freshly mapped InspectPlanE_Save.
                SaveE.lstCheck_Save.addAll(lst_item);
            }
            for (CheckItemInspectE_Save item : SaveE.lstCheck_Save
            ) {
                // Parses each RecheckDate with the pattern yyyy-MM-dd HH:mm:ss and formats it back
                // with the same pattern, so all items sent carry one date format.
                item.RecheckDate = DataUtils.getDateStrFormat(DataUtils.
                        getDate("yyyy-MM-dd HH:mm:ss", item.RecheckDate), "yyyy-MM-dd HH:mm:ss");
            }
        }

        return lst;
    }

    /**
     * 上传回调
     *
     * @param query          已上传的巡检计划
     * @param ResponseResult 服务端返回结果
     * @return ReturnCodeE 执行结果
     */
    public ReturnCodeE UploadCallback(List<InspectPlanE_Save> query,
                                      List<BaseResponseData> ResponseResult) {
        // Marks uploaded plans and items as synced, and replaces each item's local ID with the
        // server's ID.
        ReturnCodeE ret;
        try {
            for (InspectPlanE_Save saveE : query
            ) {
                // Each plan is flagged uploaded by its own statement, before any response record
                // is read.
                String sql = "Update Wygl_Build_BuildInspectPlan set IsUpload=1 where ID=" +
                        saveE.ID + ";";
                exeSQL(sql);
            }

            String sql;
            for (BaseResponseData item : ResponseResult
            ) {
                // Each Record entry is expected to be a JSONObject with integer ID and ClientID. A
                // missing key or a different type throws and ends the method with Code -1.
                List record = item.Record;
                for (int i = 0; i < record.size(); i++) {
                    int serverId = ((JSONObject) record.get(i)).getInteger("ID");
                    int clientId = ((JSONObject) record.get(i)).getInteger("ClientID");
                    // The item row is found by ClientID, and its ID is changed to the server's
                    // value, so later lookups by ID must use the server number.
                    sql = "Update Wygl_Build_BuildCheckItemInspect set  ID=" + serverId +
                            ",IsUpload=1 where ClientID=" + clientId + ";";
                    exeSQL(sql);

                    // Only photos with FileKind 10 for this ClientTableID get the server ID; the
                    // update is written through the photo helper's own db.
                    String sqlPhoto = "update Mobile_System_Photo set ServerTableID=" + serverId +
                            "  where  ID IN ( select ID from  Mobile_System_Photo where ClientTableID=" + clientId + " and " +
                            "FileKind" + "=10);";
                    bllPhoto.db.execSQL(sqlPhoto);
                }

            }

            // There is no transaction here, so the updates made before an exception stay in place
            // even when -1 is returned.
            ret = new ReturnCodeE(1);
        } catch (Exception ex) {
            ret = new ReturnCodeE(-1);
        }
        return ret;
    }
}
