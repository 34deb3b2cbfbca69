/*
 * Keeps the house-inspection data of one user in a local SQLite database so it can be worked on
 * offline. The data covers batches, buildings, houses, check targets, repair units, report
 * classes, attention problems, house parts, server images, problems, progress records and room
 * info. One instance holds a writable handle in `db`, and the query and update methods run their
 * statements inside a transaction on that handle. Download saves first delete the rows of a scope
 * (batch, project, stage or parent) and then insert beans flattened by Utils.Reflect. Reads build
 * SQL text, run rawQuery and map rows with ConvertHelper.cursor2VOList. Errors are caught and
 * turned into false, an empty list, a zero count or null, and release() drops the singleton so the
 * next getInstance() opens the database again.
 */
package com.brirador.wygljava.house.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.BuildingBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.FileImageBean;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.bean.check_house.ProblemAttentionBean;
import com.brirador.delegate.bean.check_house.ReportClassBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.type.CheckStage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CheckHouseDb extends DatabaseHelperBase {
    /**
     * Schema version handed to the helper base class. onUpgrade below has an empty body, so
     * raising this number adds no migration through this class.
     */
    private static final int version = 1;
    /**
     * Declared volatile so that the double-checked locking in getInstance() publishes a fully
     * constructed instance to other threads.
     */
    private static volatile CheckHouseDb mInstance;

    /**
     * Context used only by onCreate to show a Toast when the schema script fails. release() clears
     * it.
     */
    Context CONTEXT;
    /**
     * The one writable handle shared by every method. It is opened in the constructor and set to
     * null by release(), so callers must get a new object from getInstance() after releasing.
     */
    SQLiteDatabase db = null;


    /**
     * 构造函数
     * @param context
     */
    private CheckHouseDb(Context context){
        // getDbName() is static, which lets it run as an argument to super() before the object
        // exists. The name is fixed at this moment for the life of the instance.
        super(context, getDbName(), null, version);
        // CONTEXT is assigned before the database is opened because opening a new file runs
        // onCreate, which may need the context for its Toast.
        this.CONTEXT = context;
        // The database is opened once here and kept open. Every method reuses this handle instead
        // of calling getWritableDatabase again.
        db = super.getWritableDatabase();// 获取可写数据库
    }

    /**
     * 获取数据库名称
     * @return
     */
    private static String getDbName(){
        // The name is the mapped base name for "check_house", then an underscore, then the current
        // user id. For example, user id 42 gives a name ending in "_42", so each user id gets its
        // own database file.
        return Constants.ALL_Sqlite_DB.get("check_house") + "_" + LocalManager.getInstance().getCheckHouseUserId();
    }


    /**
     * 获取数据库实例
     *
     * @return
     */
    public final static CheckHouseDb getInstance() {
        // The first null check avoids locking once the instance exists. The second check inside
        // the lock stops two threads that both passed the first check from each building a helper.
        if (mInstance == null) {
            synchronized (CheckHouseDb.class) {
                if (mInstance == null) {
                    // Built from the application context of the last activity, which outlives that
                    // activity. A user id read here is baked into the database name until
                    // release() is called.
                    mInstance = new CheckHouseDb(AppManager.getInstance().getLastActivity().getApplicationContext());
                }
            }
        }

        return mInstance;
    }


    /**
     * 释放全局变量与数据库资源
     */
    public void release(){
        // The handle is closed only if it is still open, so calling release() twice does not close
        // it twice.
        if (db != null && db.isOpen()){
            db.close();
        }

        db = null;
        CONTEXT = null;
        // With mInstance cleared, the next getInstance() builds a new helper and reads the user id
        // again. This is how a change of user switches to another database file.
        mInstance = null;
    }


    /**
     * 创建数据库表
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema comes from an asset script split on every ";". A semicolon inside a string
        // literal in that script would therefore cut a statement in two.
        String sqlText = getFromAssets("check_house.sql");
        ReturnCodeE ret = super.exeSQL(db, sqlText.split(";"));
        // A Code of zero or below counts as failure. The failure is only shown to the user as a
        // Toast, and nothing is thrown.
        if (ret.Code <=0) {
            Toast.makeText(CONTEXT, ret.Summary, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Intentionally empty: a version change runs no statements here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    //region 逻辑处理
    /**
     * 处理服务器下载的住户信息与楼栋信息
     * @param buildingList
     * @param roomBeanList
     */
    public boolean saveHouseInfo(int batchId, List<BuildingBean> buildingList, List<RoomBean> roomBeanList) {
        // Replaces all buildings and houses of one batch as a single unit. Both delete statements
        // and all inserts share one transaction. If a list is null or a statement throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the deletes as well,
        // leaving the old rows in place.
        try {
            db.beginTransaction();

            String sql = "delete from Wygl_building where batchID = " + batchId;
            db.execSQL(sql);

            sql = "delete from Wygl_house where batchID = " + batchId;
            db.execSQL(sql);

            ContentValues cv;

            for (BuildingBean buildingBean : buildingList) {
                cv = Utils.Reflect(buildingBean);
                // SQLiteDatabase.insert reports a rejected row by returning -1 instead of
                // throwing. Such a row is skipped without rolling back the batch.
                db.insert("Wygl_building", null, cv);
            }

            for (RoomBean roomBean : roomBeanList) {
                cv = Utils.Reflect(roomBean);
                db.insert("Wygl_house", null, cv);
            }

            // Marks the transaction as committed. The return in the next statement still runs the
            // finally block, where endTransaction commits.
            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除楼栋与住户信息
     * @return
     */
    public boolean deleteBuildingAndRoomByBatchId(int batchId) {
        // Removes both the buildings and the houses of a batch in one transaction. Either both
        // deletes take effect or neither does.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_building where batchID = " + batchId;
            db.execSQL(sql);

            sql = "delete from Wygl_house where batchID = " + batchId;
            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            db.endTransaction();
        }
    }



    /**
     * 获取楼栋数据
     * @return
     */
    public List<BuildingBean> getBuildingByBatchId(int batchId) {
        // Reads all buildings of a batch. On an error the list returned is whatever was added
        // before the failure, normally empty, and never null.
        List<BuildingBean> buildingList = new ArrayList<>();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_building where batchID = " + batchId;
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                buildingList.addAll(ConvertHelper.cursor2VOList(cursor, BuildingBean.class));
            }

            db.setTransactionSuccessful();

            return buildingList;
        } catch (Exception e) {
            e.printStackTrace();
            return buildingList;
        }finally {
            // endTransaction runs before the cursor is closed. Both steps happen whether the read
            // succeeded or not.
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取住户列表
     * @param buildingId
     * @return
     */
    public List<RoomBean> getRoomList(int batchId, int buildingId) {
        // Houses are filtered by both batch and building. The same buildingId in another batch is
        // not included.
        List<RoomBean> roomList = new ArrayList<>();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house where batchID = " + batchId + " and buildingId = " + buildingId;
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                roomList.addAll(ConvertHelper.cursor2VOList(cursor, RoomBean.class));
            }

            db.setTransactionSuccessful();

            return roomList;
        } catch (Exception e) {
            e.printStackTrace();
            return roomList;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 保存目标
     * @param problemTargetList
     * @return
     */
    public boolean saveTarget(List<CheckProblemTargetBean> problemTargetList, int batchId) {
        // Replaces the check targets of one batch. Targets of other batches stay untouched.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_target where batchID = " + batchId;
            db.execSQL(sql);

            ContentValues cv;

            for (CheckProblemTargetBean checkTargetBean : problemTargetList) {
                cv = Utils.Reflect(checkTargetBean);
                db.insert("Wygl_target", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存单位信息
     * @param responseDepartmentBeanList
     * @return
     */
    public boolean saveUnit(List<ResponseDepartmentBean> responseDepartmentBeanList, int projectId) {
        // Repair units are scoped by project, not by batch, so saving for one project replaces
        // only that project's units.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_mend_unit where projectId = " + projectId;
            db.execSQL(sql);

            ContentValues cv;

            for (ResponseDepartmentBean responseDepartmentBean : responseDepartmentBeanList) {
                cv = Utils.Reflect(responseDepartmentBean);
                db.insert("Wygl_mend_unit", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }


    /**
     * 保存报修类别
     * @return
     */
    public boolean saveReportClass(List<ReportClassBean> reportClassBeanList, int checkStage) {
        try {
            db.beginTransaction();
            // This delete has no stage filter, so every saved report class is cleared whatever
            // checkStage is passed.
            String sql = "delete from Wygl_check_house_report_class" ;
            LogUtil.d("sql = " + sql);
            db.execSQL(sql);

            ContentValues cv;

            for (ReportClassBean reportClassBean : reportClassBeanList) {
                cv = Utils.Reflect(reportClassBean);
                db.insert("Wygl_check_house_report_class", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 报修注意
     * @return
     */
    public boolean saveAttention(List<ProblemAttentionBean> problemAttentionBeanList, int batchId) {
        // Replaces the attention problems of a batch. getTarget and getAttentionList later match
        // these rows against a layoutId through their positionIdsStr.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_attention_problem where batchId = " + batchId;
            db.execSQL(sql);

            ContentValues cv;
            for (ProblemAttentionBean problemAttentionBean : problemAttentionBeanList) {
                cv = Utils.Reflect(problemAttentionBean);
                db.insert("Wygl_attention_problem", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存房屋部位
     * @return
     */
    public boolean savePart(List<RoomPartBean> roomPartBeanList, int batchId) {
        // Replaces the house parts of a batch. getRoomPartList reads them back by stage and
        // delivery type rather than by batch.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_house_part where batchId = " + batchId;
            db.execSQL(sql);

            ContentValues cv;
            for (RoomPartBean roomPart : roomPartBeanList) {
                cv = Utils.Reflect(roomPart);
                db.insert("Wygl_house_part", null, cv);
            }

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存服务器图片
     * @param fileImageBeanList
     * @param batchId
     * @return
     */
    public boolean saveFileImage(List<FileImageBean> fileImageBeanList, int batchId) {
        // Replaces every image row of a batch with the given list.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_house_image where batchId = " + batchId;
            db.execSQL(sql);
            ContentValues cv;
            for (FileImageBean fileImageBean : fileImageBeanList) {
                cv = Utils.Reflect(fileImageBean);
                db.insert("Wygl_house_image", null, cv);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存服务器图片
     * @param fileImageBeanList
     * @param batchId
     * @return
     */
    public boolean saveFileImage(List<FileImageBean> fileImageBeanList, int batchId, List<Long> fileIds) {
        // Replaces only selected images. With a non-empty fileIds list, only those files within
        // the batch are deleted before the insert. With an empty list, the whole batch is cleared,
        // as in the two-argument overload. A null fileIds throws, which is caught and returns
        // false.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_house_image where batchId = " + batchId;
            if(!fileIds.isEmpty()){
                StringBuffer fileIdsStr = new StringBuffer();
                for (Long fileId : fileIds){
                    fileIdsStr.append(fileId);
                    fileIdsStr.append(",");
                }

                // Drops the trailing comma. For example, [5, 9] becomes "5,9" and the delete ends
                // with "and fileId in (5,9)". The isEmpty guard above keeps this from running on
                // an empty buffer.
                fileIdsStr.delete(fileIdsStr.length()-1, fileIdsStr.length());
                sql += " and fileId in (" + fileIdsStr.toString() +")";
            }
            db.execSQL(sql);
            ContentValues cv;
            for (FileImageBean fileImageBean : fileImageBeanList) {
                cv = Utils.Reflect(fileImageBean);
                db.insert("Wygl_house_image", null, cv);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取住户验收状态
     * @param houseId
     * @return
     */
    public int getHouseCheckState(int houseId){
        // Returns the checkState of a house, with 1 as the default. When no row matches,
        // moveToNext leaves the cursor before the first row and getInt throws. The catch then
        // returns that default 1.
        Cursor cursor = null;
        int checkState = 1;
        try {
            db.beginTransaction();
            String sql = "select checkState from Wygl_house where houseId = " + houseId;
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToNext();
                checkState = cursor.getInt(cursor.getColumnIndex("checkState"));
            }

            db.setTransactionSuccessful();

            return checkState;
        } catch (Exception e) {
            e.printStackTrace();
            return checkState;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地图片
     * @param houseId
     * @return
     */
    public List<FileImageBean> getLocalImage(int houseId, int batchId) {
        // Images are stored per layout, so the join on layoutId gives a house every image of its
        // layout in the batch. SQLite table names ignore case, so Wygl_House names the same table
        // as Wygl_house.
        List<FileImageBean> fileList = new ArrayList<>();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house_image a join Wygl_House b on a.[layoutId] = b.[layoutId] " +
                    "where houseId = " + houseId + " and a.[batchID] = " + batchId;
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                fileList.addAll(ConvertHelper.cursor2VOList(cursor, FileImageBean.class));
            }

            db.setTransactionSuccessful();

            return fileList;
        } catch (Exception e) {
            e.printStackTrace();
            return fileList;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }


    /**
     * 获取目标列表
     * @return
     */
    public List<CheckProblemTargetBean> getTarget(int batchId, int houseId, boolean isShowAll, int layoutId) {
        // Builds the target list for one house in two steps. First it collects the targetId of
        // every attention problem in the batch whose position list contains layoutId. Then it
        // reads the batch's targets, limited to those ids when there are any. When isShowAll is
        // false, it also limits them to the house's delivery type.
        Cursor cursor = null;
        Cursor attentionCursor = null;
        List<CheckProblemTargetBean> checkProblemTargetBeanList = new ArrayList<>();
        try {
            db.beginTransaction();
            List<ProblemAttentionBean> problemAttentionBeanList = new ArrayList<>();
            String sql = "select * from Wygl_attention_problem where batchId = " + batchId;
            LogUtil.d("sql = " + sql);
            attentionCursor = db.rawQuery(sql, null);
            if (attentionCursor != null) {
                problemAttentionBeanList.addAll(ConvertHelper.cursor2VOList(attentionCursor, ProblemAttentionBean.class));
            }
            Set<Integer> targetId = new HashSet<>();
            for(int i = 0; i < problemAttentionBeanList.size(); i++) {
                ProblemAttentionBean bean = problemAttentionBeanList.get(i);
                // Positions are compared as whole comma-separated tokens. With layoutId 7, the
                // string "3,7,12" matches, while "17" does not.
                if(!TextUtils.isEmpty(bean.positionIdsStr)) {
                    String[] positionIds = bean.positionIdsStr.split(",");
                    for(String positionId : positionIds) {
                        if(!TextUtils.isEmpty(positionId) && (positionId.equals("" + layoutId))) {
                            targetId.add(bean.targetId);
                            break;
                        }
                    }
                }
            }

            LogUtil.d("targetId--->" + targetId.toString());
            StringBuffer targetIds = new StringBuffer();
            for (int id: targetId) {
                targetIds.append(id);
                targetIds.append(",");
            }
            // The trailing comma is removed only when at least one id was collected. This keeps
            // delete from running on an empty buffer.
            if(targetIds.length() > 0) {
                targetIds.delete(targetIds.length() - 1, targetIds.length());
            }
            // Called before the isShowAll check, so the house is looked up even when its delivery
            // type is not used. getRoomById opens its own nested transaction on the same handle.
            RoomBean roomBean = getRoomById(houseId);
            sql = "select * from Wygl_target where batchId = " + batchId;
            // When no attention problem matches the layout, no id filter is added and every target
            // of the batch is returned.
            if(targetIds.length() > 0) {
                sql += " and id in (" + targetIds.toString() + ")";
            }

            if (!isShowAll){
                // If getRoomById returned null, this dereference throws. The catch then returns
                // the list as it stands, which is empty at that point.
                sql += " and deilverType = " + roomBean.deilverType;
            }
            LogUtil.d("sql = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                checkProblemTargetBeanList.addAll(ConvertHelper.cursor2VOList(cursor, CheckProblemTargetBean.class));
            }

            db.setTransactionSuccessful();

            return checkProblemTargetBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            return checkProblemTargetBeanList;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }

            if(attentionCursor != null){
                attentionCursor.close();
            }
        }
    }


    /**
     * 获取目标部位
     * @param houseId
     * @return
     */
    public List<RoomPartBean> getRoomPartList(int batchId, int houseId, Integer deliverType, int checkStage) {
        // Only checkStage and deliverType filter the rows; batchId and houseId are not used in the
        // query. A null deliverType is concatenated as "null", and "= null" matches no row.
        List<RoomPartBean> roomPartList = new ArrayList<>();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house_part where checkStage = " + checkStage;

            sql += " and deilverType = " + deliverType;

            LogUtil.d("sql = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                roomPartList.addAll(ConvertHelper.cursor2VOList(cursor, RoomPartBean.class));
            }

            db.setTransactionSuccessful();

            return roomPartList;
        } catch (Exception e) {
            e.printStackTrace();
            return roomPartList;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }


    /**
     * 获取离线下载部门
     * @param projectId
     * @param unitType
     * @return
     */
    public List<ResponseDepartmentBean> getDepartmentList(int projectId, int unitType, int houseId, Integer problemId) {
        // Loads the repair units of a project and unit type, then filters them in memory. The
        // filter keeps only units whose houseIds contains houseId. When problemId is given, each
        // kept unit must also list that problem. A failed query leaves the list empty, so the
        // filter loop does nothing.
        List<ResponseDepartmentBean> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            db.beginTransaction();
            String sql = "select * from Wygl_mend_unit where projectId = " + projectId + " and unitType = " + unitType;
            LogUtil.d("sql = " + sql);

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                result.addAll(ConvertHelper.cursor2VOList(cursor, ResponseDepartmentBean.class));
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

        // The loop walks backwards so that remove(i) shifts only elements already checked. For
        // example, with rows A(houses [1,2], problems [5]) and B(houses [3]), houseId 1 and
        // problemId 5, the loop drops B and keeps A.
        for (int i = result.size() - 1; i >=0; i--){
            ResponseDepartmentBean departmentBean = result.get(i);
            // convertFromDb() is called on each row before its houseIds and problemIdList fields
            // are read.
            departmentBean.convertFromDb();
            //获取指定住户的部门
            if(!departmentBean.houseIds.contains(houseId)){
                result.remove(i);
            }else {
                //获取指定问题的部门
                if (problemId != null) {
                    if (!departmentBean.problemIdList.contains(problemId)){
                        result.remove(i);
                    }
                }
            }
        }


        return result;
    }

    /**
     * 获取离线下载部门
     * @param projectId
     * @param unitType
     * @return
     */
    public List<ResponseDepartmentBean> getDepartmentListByHouseIds(int projectId, int unitType, String houseIds, int houseId, Integer problemId) {
        // Selects units by a comma-separated id string that is matched against the id column of
        // Wygl_mend_unit. The houseId argument takes no part in the method. Only the optional
        // problemId filter runs afterwards in memory.
        List<ResponseDepartmentBean> result = new ArrayList<>();
        Cursor cursor = null;

        // One leading comma and one trailing comma are trimmed, so ",4,9," becomes "4,9" and can
        // be placed inside "in (...)".
        if(houseIds.startsWith(",")){
            houseIds = houseIds.substring(1);
        }
        if(houseIds.endsWith(",")){
            houseIds = houseIds.substring(0, houseIds.length() - 1);
        }

        try {
            db.beginTransaction();
            String sql = "select * from Wygl_mend_unit where unitType = " + unitType + " and id in (" + houseIds +")";
            LogUtil.d("sql = " + sql);

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                result.addAll(ConvertHelper.cursor2VOList(cursor, ResponseDepartmentBean.class));
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

        // Same backward removal as in getDepartmentList. With problemId null, every fetched unit
        // is returned after convertFromDb.
        for (int i = result.size() - 1; i >=0; i--){
            ResponseDepartmentBean departmentBean = result.get(i);
            departmentBean.convertFromDb();

            //获取指定问题的部门
            if (problemId != null) {
                if (!departmentBean.problemIdList.contains(problemId)){
                    result.remove(i);
                }
            }
        }


        return result;
    }

    /**
     * 获取关注问题列表
     * @param targetId
     * @param layoutId
     * @return
     */
    public List<ProblemAttentionBean> getAttentionList(int targetId, int layoutId){
        // Reads every attention problem of a target, then keeps those whose positionIdsStr holds
        // layoutId as an exact token.
        List<ProblemAttentionBean> result = new ArrayList<>();
        List<ProblemAttentionBean> temp = new ArrayList<>();

        Cursor cursor = null;

        try {
            db.beginTransaction();
            String sql = "select * from Wygl_attention_problem where targetId = " + targetId;
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                temp.addAll(ConvertHelper.cursor2VOList(cursor, ProblemAttentionBean.class));
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }


        for(ProblemAttentionBean problemAttentionBean : temp){
            // A null or empty position string is treated as "". Splitting it yields a single empty
            // token, which the isEmpty check skips, so such a row is never kept.
            String positionIdsStr = TextUtils.isEmpty(problemAttentionBean.positionIdsStr) ? "" : problemAttentionBean.positionIdsStr;
            String []positionIds = positionIdsStr.split(",");
            boolean isCount = false;
            for(String id : positionIds){
                if(!TextUtils.isEmpty(id)  && id.equals("" + layoutId)){
                    isCount = true;
                    break;
                }
            }

            if(isCount){
                result.add(problemAttentionBean);
            }
        }


        return result;
    }


    /**
     * 获取目标列表
     * @return
     */
    public List<CheckProblemTargetBean> getTargetListByBatchId(int batchId, int houseId) {
        // Unlike getTarget, this method always filters by the house's delivery type and uses no
        // attention matching. A missing house makes the dereference throw, and the method returns
        // an empty list.
        Cursor cursor = null;
        List<CheckProblemTargetBean> checkProblemTargetBeanList = new ArrayList<>();
        try {
            db.beginTransaction();

            RoomBean roomBean = getRoomById(houseId);

            String sql = "select * from Wygl_target where batchId = " + batchId +
                    " and deilverType = " + roomBean.deilverType;
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                checkProblemTargetBeanList.addAll(ConvertHelper.cursor2VOList(cursor, CheckProblemTargetBean.class));
            }

            db.setTransactionSuccessful();

            return checkProblemTargetBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            return checkProblemTargetBeanList;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 保存问题
     * @param checkProblemBean
     * @return
     */
    public boolean saveProblem(CheckProblemBean checkProblemBean) {
        // Inserts one problem. When the global random-check flag is on, it also sets isRandom = 1
        // on the house in the same transaction, so the two writes succeed or fail together.
        try {
            db.beginTransaction();
            String sql;
            ContentValues cv = Utils.Reflect(checkProblemBean);
            db.insert("Wygl_problem_detail", null, cv);

            if (LocalManager.getInstance().getIsRandomCheck()){
                sql = "update Wygl_house set isRandom = 1 where houseId = " + checkProblemBean.houseId;
                db.execSQL(sql);
            }


            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存问题
     * @param checkProblemBeans
     * @return
     */
    public boolean saveProblemList(List<CheckProblemBean> checkProblemBeans) {
        // Append-only: no rows are deleted first. Calling it twice with the same list inserts the
        // rows again unless the schema rejects them.
        try {
            db.beginTransaction();
            for (CheckProblemBean checkProblemBean : checkProblemBeans) {
                ContentValues cv = Utils.Reflect(checkProblemBean);
                db.insert("Wygl_problem_detail", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存进度
     * @param checkProblemProgressBeans
     * @return
     */
    public boolean saveProcessList(List<CheckProblemProgressBean> checkProblemProgressBeans) {
        // Append-only insert of progress rows into the same table that saveProblemOfflineProcess
        // writes to.
        try {
            db.beginTransaction();
            for (CheckProblemProgressBean checkProblemProgressBean : checkProblemProgressBeans) {
                ContentValues cv = Utils.Reflect(checkProblemProgressBean);
                db.insert("Wygl_check_house_problem_process", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存问题信息
     * @return
     */
    public boolean saveProblemInfoList(List<RoomProblemBean> roomProblemBeans) {
        // Append-only insert of room info rows. They are removed later by the
        // deleteProblemDetailInfo overloads.
        try {
            db.beginTransaction();
            for (RoomProblemBean roomProblemBean : roomProblemBeans) {
                ContentValues cv = Utils.Reflect(roomProblemBean);
                db.insert("Wygl_check_house_room_info", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取本地问题数量
     * @return
     */
    public int getLocalProblemCount(int batchId){
        // Counts problems marked isNewAdd = 1, meaning created on this device. A batchId of -1
        // counts across all batches; any other value limits the count to that batch.
        Cursor cursor = null;
        int count = 0;
        try {
            String sql = "select count(*) from Wygl_problem_detail where " + " isNewAdd = 1";
            if(batchId != -1) {
                sql += " and batchId = " + batchId;
            }
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // count(*) always yields exactly one row, so moveToNext succeeds and column 0
                // holds the count.
                cursor.moveToNext();
                count = cursor.getInt(0);
            }

            db.setTransactionSuccessful();

            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return count;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地进度数量
     * @return
     */
    public int getLocalProblemProcessCount(int batchId){
        // Counts local progress rows with the same -1-means-all-batches rule as
        // getLocalProblemCount.
        Cursor cursor = null;
        int count = 0;
        try {
            String sql = "select count(*) from Wygl_check_house_problem_process where isNewAdd = 1";
            if(batchId != -1) {
                sql += " and batchId = " + batchId;
            }
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToNext();
                count = cursor.getInt(0);
            }

            db.setTransactionSuccessful();

            return count;
        }catch (Exception e){
            e.printStackTrace();
            return count;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地新增的问题列表
     * @param batchId
     * @return
     */
    public List<CheckProblemBean> getLocalNewProblemList(int batchId) {
        // Lists the problems of a batch that were created locally (isNewAdd = 1).
        Cursor cursor = null;
        List<CheckProblemBean> result = new ArrayList<>();
        try {
            //获取销项问题
            db.beginTransaction();
            String sql = "select * from Wygl_problem_detail where batchId = " + batchId + " and isNewAdd = 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                result.addAll(ConvertHelper.cursor2VOList(cursor, CheckProblemBean.class));
            }

            db.setTransactionSuccessful();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地退回问题列表
     * @param houseFullName
     * @param checkStage
     * @return
     */
    public List<CheckProblemBean> getLocalMendProblemList(String houseFullName, int checkStage) {
        // Lists the problems downloaded for mending at a stage, marked stateType = 2 by
        // saveLocalMendProblemList. An optional name filter applies.
        Cursor cursor = null;
        List<CheckProblemBean> result = new ArrayList<>();
        try {
            //获取销项问题
            db.beginTransaction();
            String sql = "select * from Wygl_problem_detail where checkStage = " + checkStage + " and stateType = 2";

            String[] args = null;
            if(!TextUtils.isEmpty(houseFullName)){
                // The name is bound as a parameter and wrapped in "%" on both sides, so "3-101"
                // matches any houseFullName that contains "3-101".
                sql += " and houseFullName like ?";
                args = new String[]{"%" + houseFullName + "%"};
            }
            cursor = db.rawQuery(sql, args);
            if (cursor != null) {
                result.addAll(ConvertHelper.cursor2VOList(cursor, CheckProblemBean.class));
            }

            db.setTransactionSuccessful();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地已销项的问题数量
     * @param batchId
     * @return
     */
    public int getLocalAlreadyMendProcessCount(int batchId){
        // Counts the local progress rows of one batch. No -1 shortcut exists here, so the batch
        // filter is always applied.
        Cursor cursor = null;
        int count = 0;
        try {
            db.beginTransaction();
            String sql = "select count(*) from Wygl_check_house_problem_process where batchId = " + batchId + " and isNewAdd = 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToNext();
                count = cursor.getInt(0);
            }

            db.setTransactionSuccessful();

            return count;
        }catch (Exception e){
            e.printStackTrace();
            return count;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地已销项问题列表
     * @param checkStage
     * @param batchId
     * @return
     */
    public List<CheckProblemBean> getLocalMendUserProblemList(int checkStage, int batchId){
        // Returns every problem of the stage and batch, whatever its isNewAdd or stateType.
        Cursor cursor = null;
        List<CheckProblemBean> result = new ArrayList<>();
        try {
            String sql = "select * from Wygl_problem_detail where checkStage = " + checkStage + " and batchId = " + batchId;
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                result.addAll(ConvertHelper.cursor2VOList(cursor, CheckProblemBean.class));
            }

            db.setTransactionSuccessful();

            return result;
        }catch (Exception e){
            e.printStackTrace();
            return result;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取服务器已提交进度数量
     * @param checkStage
     * @return
     */
    public int loadMendProcessCount(int checkStage){
        // Counts local progress rows (isNewAdd = 1) whose problem, found through checkresultId =
        // id, is a stage-filtered mend problem with stateType 2.
        Cursor cursor = null;
        int count = 0;
        try {
            db.beginTransaction();
            String sql = "select count(*) from Wygl_check_house_problem_process a join Wygl_problem_detail b on a.[checkresultId] = b.[id] where b.[checkStage] = " + checkStage + " and b.[stateType] = 2 and a.[isNewAdd] = 1;";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToNext();
                count = cursor.getInt(0);
            }

            db.setTransactionSuccessful();

            return count;
        }catch (Exception e){
            e.printStackTrace();
            return count;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取服务器已提交销项进度列表
     * @param checkStage
     * @return
     */
    public List<CheckProblemProgressBean> getLocalMendProcessList(int checkStage){
        // Same join and filter as loadMendProcessCount, but returns the rows. select * returns
        // columns of both tables, and ConvertHelper decides which one fills a field when names
        // repeat.
        Cursor cursor = null;
        List<CheckProblemProgressBean> result = new ArrayList<>();

        try {
            db.beginTransaction();
            String sql = "select * from Wygl_check_house_problem_process a join Wygl_problem_detail b on a.[checkresultId] = b.[id] where b.[checkStage] = " + checkStage + " and b.[stateType] = 2 and a.[isNewAdd] = 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                result.addAll(ConvertHelper.cursor2VOList(cursor, CheckProblemProgressBean.class));
            }

            db.setTransactionSuccessful();

            return result;
        }catch (Exception e){
            e.printStackTrace();
            return result;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 销项用户的销项记录
     * @param problemList
     * @return
     */
    public boolean deleteLocalMendInfo(List<CheckProblemBean> problemList){
        // Deletes the given problems together with their progress rows in one transaction.
        try {
            db.beginTransaction();
            StringBuffer sb = new StringBuffer();
            for (CheckProblemBean bean : problemList){
                sb.append(bean.id);
                sb.append(",");
            }
            // With an empty list the buffer is empty and delete(-1, 0) throws. The catch returns
            // false, and nothing has been deleted yet.
            sb.delete(sb.length() - 1, sb.length());

            // Progress rows are deleted by checkresultId, which refers to the problem ids.
            String sql = "delete from Wygl_check_house_problem_process where checkresultId in (" + sb.toString() +")";
            db.execSQL(sql);

            sql = "delete from Wygl_problem_detail where id in (" + sb.toString() +")";
            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return false;
    }

    /**
     * 销项用户的销项记录
     * @param batchId
     * @return
     */
    public boolean deleteLocalMendUserInfo(int batchId){
        // Clears the problems, progress rows and images of a batch in one transaction. Room info
        // rows are left in place.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_problem_detail where batchId = " + batchId;
            db.execSQL(sql);

            sql = "delete from Wygl_check_house_problem_process where batchId = " + batchId;
            db.execSQL(sql);

            sql = "delete from Wygl_house_image where batchId = " + batchId;
            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return false;
    }

    /**
     * 保存服务器下载的问题列表
     * @param problemList
     * @return
     */
    public boolean saveLocalMendProblemList(List<CheckProblemBean> problemList, int checkStage){
        // Replaces the downloaded mend problems of one stage. Rows of that stage with stateType 2
        // are deleted, then the new list is inserted.
        try {
            db.beginTransaction();

            String sql = "delete from Wygl_problem_detail where checkStage = " + checkStage + " and stateType = 2";
            db.execSQL(sql);

            for(CheckProblemBean bean : problemList){
                // Forcing stateType to 2 on each bean, which changes the caller's objects, makes
                // the inserted rows match both the delete above and later getLocalMendProblemList
                // reads.
                bean.stateType = 2;
                ContentValues cv = Utils.Reflect(bean);
                db.insert("Wygl_problem_detail", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return false;
    }


    /**
     * 获取本地问题进度列表
     * @param batchId
     * @return
     */
    public List<CheckProblemProgressBean> getLocalProblemProcessList(int batchId) {
        // Lists the locally created progress rows of one batch.
        Cursor cursor = null;
        List<CheckProblemProgressBean> checkProblemProgressBeanList = new ArrayList<>();
        try {
            //获取销项进度
            db.beginTransaction();
            String sql = "select * from Wygl_check_house_problem_process where batchId = " + batchId + " and isNewAdd = 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                checkProblemProgressBeanList.addAll(ConvertHelper.cursor2VOList(cursor, CheckProblemProgressBean.class));
            }

            db.setTransactionSuccessful();

            return checkProblemProgressBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            return checkProblemProgressBeanList;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地问题列表
     * @param batchId
     * @return
     */
    public List<CheckProblemBean> getLocalHouseProblemList(int batchId, Integer houseId) {
        // With houseId null, all problems of the batch are returned; otherwise only that house's
        // problems.
        Cursor cursor = null;
        List<CheckProblemBean> result = new ArrayList<>();

        try {
            //获取销项问题
            db.beginTransaction();
            String sql;
            if(houseId != null){
                sql = "select * from Wygl_problem_detail where batchId = " + batchId + " and houseId = " + houseId;
            }else {
                sql = "select * from Wygl_problem_detail where batchId = " + batchId;
            }

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                result.addAll(ConvertHelper.cursor2VOList(cursor, CheckProblemBean.class));
            }

            db.setTransactionSuccessful();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地问题列表
     * @param batchId
     * @return
     */
    public List<CheckProblemBean> getLocalHouseProblemListByParam(int batchId, Integer houseId, String houseName, String source, int problemState) {
        // Combines optional filters onto the batch query. houseId null skips the house filter, an
        // empty houseName skips the name match, an empty source skips the source match, and a
        // problemState of 0 or less skips the state filter.
        Cursor cursor = null;
        List<CheckProblemBean> result = new ArrayList<>();

        try {
            //获取销项问题
            db.beginTransaction();
            String sql;
            if(houseId != null){
                sql = "select * from Wygl_problem_detail where batchId = " + batchId + " and houseId = " + houseId;
            }else {
                sql = "select * from Wygl_problem_detail where batchId = " + batchId;
            }

            String[] args = null;
            if(!TextUtils.isEmpty(houseName)){
                sql += " and houseFullName like ?";
                args = new String[]{"%" + houseName + "%"};
            }

            if(!TextUtils.isEmpty(source)){
                // source is placed inside single quotes, while the name filter above uses a bound
                // parameter.
                sql += " and source = '" + source + "'";
            }

            if(problemState > 0){
                // The filter uses problemState2, which updateProblemStatus sets to 20 for any
                // state below 4. For example, passing 20 selects all problems last set to states
                // 1, 2 or 3.
                sql += " and problemState2 = " + problemState;
            }
            LogUtil.d("sql = " + sql);
            cursor = db.rawQuery(sql, args);
            if (cursor != null) {
                result.addAll(ConvertHelper.cursor2VOList(cursor, CheckProblemBean.class));
            }

            db.setTransactionSuccessful();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取问题进度列表
     * @param checkresultId
     * @return
     */
    public List<CheckProblemProgressBean> getProblemProcess(int checkresultId) {
        // Lists every progress row linked to one problem through checkresultId, whatever its batch
        // or isNewAdd.
        Cursor cursor = null;
        List<CheckProblemProgressBean> checkProblemProgressBeanList = new ArrayList<>();
        try {
            //获取销项进度
            db.beginTransaction();
            String sql = "select * from Wygl_check_house_problem_process where checkresultId = " + checkresultId;

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                List<CheckProblemProgressBean> temp = ConvertHelper.cursor2VOList(cursor, CheckProblemProgressBean.class);
                if (temp != null) {
                    checkProblemProgressBeanList.addAll(temp);
                }
            }

            db.setTransactionSuccessful();

            return checkProblemProgressBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            return checkProblemProgressBeanList;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取批次包含住户id集合
     * @param batchId
     * @return
     */
    public List<Integer> getHouseIdsByBatchId(int batchId) {
        // Loads the full house rows of a batch only to take their houseId values. A failed query
        // yields an empty list rather than an error.
        Cursor cursor = null;
        List<RoomBean> roomBeans = new ArrayList<>();
        List<Integer> result = new ArrayList<>();

        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house where batchID = " + batchId;
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                roomBeans.addAll(ConvertHelper.cursor2VOList(cursor, RoomBean.class));
            }

            db.setTransactionSuccessful();


        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }


        for (RoomBean bean : roomBeans){
            result.add(bean.houseId);
        }

        LogUtil.d(roomBeans.toString());
        LogUtil.d(result.toString());

        return result;
    }

    /**
     * 删除问题，问题进度，问题信息
     * @param batchId
     * @return
     */
    public boolean deleteProblemDetailInfo(int batchId){
        // Clears the progress rows, room info and problems of a batch in one transaction. If any
        // delete fails, all three are rolled back.
        try {
            db.beginTransaction();

            //删除进度
            String sql = "delete from Wygl_check_house_problem_process where batchId = " + batchId;
            db.execSQL(sql);

            //删除问题信息
            sql = "delete from Wygl_check_house_room_info where batchId = " + batchId;
            db.execSQL(sql);

            //删除问题
            sql = "delete from Wygl_problem_detail where batchId = " + batchId;
            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return false;
    }


    /**
     * 删除指定住户的问题，问题进度，问题信息
     * @param batchId
     * @return
     */
    public boolean deleteProblemDetailInfo(int batchId, List<Long> houseIds, List<Long> problemIds){
        // Limits the clean-up to chosen houses. houseIds limits the room info and problem deletes.
        // problemIds limits the progress delete against the progress id column. For example,
        // houseIds [3,4] and problemIds [10] give "houseId in (3,4)" and "id in (10)".
        try {
            db.beginTransaction();
            StringBuffer houseIdsStr = new StringBuffer();
            for (Long id : houseIds) {
                houseIdsStr.append(id);
                houseIdsStr.append(",");
            }
            // An empty houseIds or problemIds list makes delete(-1, 0) throw here, before any
            // delete runs. The method then returns false.
            houseIdsStr.delete(houseIdsStr.length() - 1, houseIdsStr.length());


            StringBuffer problemIdsStr = new StringBuffer();
            for (Long id : problemIds) {
                problemIdsStr.append(id);
                problemIdsStr.append(",");
            }
            problemIdsStr.delete(problemIdsStr.length() - 1, problemIdsStr.length());


            //删除进度
            String sql = "delete from Wygl_check_house_problem_process where batchId = " + batchId;
            // All three extra filters depend on houseIds being non-empty, including the progress
            // filter, which uses the problemIds string.
            if(!houseIds.isEmpty()){
                sql += " and id in (" + problemIdsStr.toString() +")";
            }
            db.execSQL(sql);

            //删除问题信息
            sql = "delete from Wygl_check_house_room_info where batchId = " + batchId;
            if(!houseIds.isEmpty()){
                sql += " and houseId in (" + houseIdsStr.toString() +")";
            }
            db.execSQL(sql);

            //删除问题
            sql = "delete from Wygl_problem_detail where batchId = " + batchId;
            if(!houseIds.isEmpty()){
                sql += " and houseId in (" + houseIdsStr.toString() +")";
            }
            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return false;
    }

    /**
     * 删除指定批次所有的问题
     * @param batchId
     * @return
     */
    public boolean deleteLocalProblem(int batchId){
        // Deletes only the problems of a batch. Its progress and room info rows stay.
        try {
            db.beginTransaction();

            //删除问题
            String sql = "delete from Wygl_problem_detail where batchId = " + batchId;
            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     * 删除指定批次所有问题进度
     * @param batchId
     * @return
     */
    public boolean deleteLocalProcess(int batchId){
        // Deletes only the progress rows of a batch.
        try {
            db.beginTransaction();

            //删除问题进度
            String sql = "delete from Wygl_check_house_problem_process where batchId = " + batchId;
            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     * 根据住户id获取住户信息
     * @param houseId
     * @return
     */
    public RoomBean getRoomById(int houseId){
        // Returns the first house row with this houseId, or null when there is none or the query
        // fails. getTarget and getTargetListByBatchId dereference the result without a null check.
        Cursor cursor = null;
        RoomBean roomBean = null;
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house where houseId = " + houseId;
            cursor = db.rawQuery(sql, null);

            if (cursor!=null){
                List<RoomBean> result = ConvertHelper.cursor2VOList(cursor, RoomBean.class);
                cursor.close();
                if(result != null && !result.isEmpty()){
                    roomBean = result.get(0);
                }
            }

            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

        return roomBean;
    }

    /**
     * 根据问题id获取问题信息
     * @param id
     * @return
     */
    public CheckProblemBean getProblemById(int id){
        // Returns the problem with this id, or null. Before returning, it copies the creator into
        // the check user fields and turns checkFileUrls into a file list.
        Cursor cursor = null;
        CheckProblemBean problem = null;
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_problem_detail where id = " + id;
            cursor = db.rawQuery(sql, null);
            if (cursor!=null){
                List<CheckProblemBean> result = ConvertHelper.cursor2VOList(cursor, CheckProblemBean.class);
                cursor.close();
                if(result != null && !result.isEmpty()){
                    problem = result.get(0);
                    problem.checkUserid = problem.createUserid;
                    problem.checkUsername = problem.createUsername;

                    //设置问题文件信息
                    if(!TextUtils.isEmpty(problem.checkFileUrls)){
                        // URLs are split on "§". For example, "a.jpg§b.jpg" gives two
                        // FileResultBean entries with only fileUrl set. Empty pieces, such as one
                        // after a trailing "§", are skipped.
                        String []fileUrls = problem.checkFileUrls.split("§");
                        problem.fileList = new ArrayList<>();
                        for (String url : fileUrls){
                            if(!TextUtils.isEmpty(url)){
                                FileResultBean fileResultBean = new FileResultBean();
                                fileResultBean.fileUrl = url;
                                problem.fileList.add(fileResultBean);
                            }
                        }

                    }

                }
            }

            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

        return problem;
    }


    /**
     * 根据fileId批量获取服务器图片列表
     * @param fileIds
     * @return
     */
    public List<FileResultBean> getLocalImageByFileIds(List<Integer> fileIds){

        List<FileResultBean> result = new ArrayList<>();
        Cursor cursor = null;

        // A null or empty list returns at once, before any transaction begins, so the id buffer
        // below is never empty.
        if(fileIds == null || fileIds.isEmpty()){
            return result;
        }

        try {
            db.beginTransaction();

            StringBuffer buffer = new StringBuffer();
            for (Integer id : fileIds){
                buffer.append(id);
                buffer.append(",");
            }

            if(buffer.length() > 0){
                buffer.delete(buffer.length() - 1, buffer.length());
            }
            String sql = "select * from Wygl_house_image where fileId in (" + buffer.toString() + ")";

            cursor = db.rawQuery(sql, null);

            if (cursor!=null){
                // Image rows are mapped to FileResultBean, not FileImageBean. Only columns that
                // match that bean's fields are carried over.
                List<FileResultBean> temp = ConvertHelper.cursor2VOList(cursor, FileResultBean.class);
                if(temp != null){
                    result.addAll(temp);
                }
            }

            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 根据fileId获取服务器图片
     * @param fileId
     * @return
     */
    public FileImageBean getLocalImageByFileId(long fileId){
        // Returns the first image row for the file id, or null.
        Cursor cursor = null;
        FileImageBean fileImage = null;
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house_image where fileId = " + fileId;
            cursor = db.rawQuery(sql, null);

            if (cursor!=null){
                List<FileImageBean> result = ConvertHelper.cursor2VOList(cursor, FileImageBean.class);
                if(result != null && !result.isEmpty()){
                    fileImage = result.get(0);
                }
            }

            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

        return fileImage;
    }

    /**
     * 根据住户id获取房屋信息
     * @param houseId
     * @return
     */
    public List<RoomProblemBean> getRoomInfoByHouseId(int houseId){
        // Looks up room info by house only. Rows from every batch for that house are returned
        // together.
        Cursor cursor = null;
        List<RoomProblemBean> result = new ArrayList<>();
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_check_house_room_info where houseId = " + houseId;
            cursor = db.rawQuery(sql, null);

            if (cursor!=null){
                List<RoomProblemBean> tmp = ConvertHelper.cursor2VOList(cursor, RoomProblemBean.class);
                if(tmp != null){
                    result.addAll(tmp);
                }
            }

            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 保存问题进度
     * @return
     */
    public Boolean saveProblemOfflineProcess(CheckProblemProgressBean checkProblemProgressBean){
        // Inserts one progress row. The list overload below does the same for many rows in one
        // transaction.
        try {
            db.beginTransaction();
            ContentValues cv = Utils.Reflect(checkProblemProgressBean);
            db.insert("Wygl_check_house_problem_process", null, cv);

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存问题进度
     * @return
     */
    public Boolean saveProblemOfflineProcess(List<CheckProblemProgressBean> checkProblemProgressBeanList){
        try {
            db.beginTransaction();

            for(CheckProblemProgressBean bean : checkProblemProgressBeanList){
                ContentValues cv = Utils.Reflect(bean);
                db.insert("Wygl_check_house_problem_process", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 修改问题状态
     * @param checkResultId
     * @param state
     * @param checkResult
     * @param processType
     * @param houseId
     * @param isRandomCheck
     * @return
     */
    public boolean updateProblemStatus(int checkResultId, int state, int checkResult, int processType, int houseId, boolean isRandomCheck) {
        // Writes a new state for one problem. problemState gets the raw state and problemStateName
        // its display name. problemState2 gets 20 for any state below 4, otherwise the state
        // itself. source and randomCheckResult are written only when set. For example, state 2
        // with processType 3 and checkResult 0 sets problemState 2, problemState2 20 and the
        // random-check return label, and leaves randomCheckResult as it was.
        String sql;
        String source = "";
        // Only state 2 sets a source label. Process types 2 and 3 get different labels; any other
        // type leaves source unchanged.
        if(state == 2){
            if(processType == 2){
                source = "销项退回";
            }else if(processType == 3){
                source = "抽检退回";
            }
        }

        try {
            db.beginTransaction();

            // 更新状态
            sql = "update Wygl_problem_detail" +
                    " set problemState = " + state +
                    ", problemStateName = '" + CheckProblemType.parseTypeNameByProblemState(state) + "'" +
                    " , problemState2 = " + (state < 4 ? 20 : state) +
                    (TextUtils.isEmpty(source) ? "" : ", source = '" + source + "'") +
                    (checkResult == 0 ?  "" : ", randomCheckResult = " + checkResult) +
                    " where id = " + checkResultId;

            LogUtil.d("updateProblemStatus sql = " + sql);
            db.execSQL(sql);


            // The house is marked isRandom = 1 in the same transaction as the status change, so
            // both commit or roll back together.
            if (isRandomCheck){
                sql = "update Wygl_house set isRandom = 1 where houseId = " + houseId;
                LogUtil.d("sql --->" + sql);
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return false;
    }

    /**
     * 保存批次信息
     * @param batchBean
     * @return
     */
    public boolean saveBatch(int parentBatchId, BatchBean batchBean){
        // Saving a single batch passes its own id, so only the row with that id under
        // parentBatchId is replaced. Sibling batches stay.
        List<BatchBean> batchBeanList = new ArrayList<>();
        batchBeanList.add(batchBean);
        return saveBatchList(parentBatchId, batchBeanList, batchBean.id);
    }

    /**
     * 删除批次信息
     * @param batchId
     * @return
     */
    public boolean deleteBatchById(int batchId){
        // Deletes one batch row by id. Its child batches and data rows stay.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_batch where id = " + batchId;
            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据父级批次id获取批次数量
     * @param batchId
     * @return
     */
    public int getBatchCountByParentBatchId(int batchId){
        Cursor cursor = null;
        int count = 0;
        try {
            // Counts the batch itself plus its direct children. For example, batch 5 with two
            // child rows gives 3 if row 5 is stored, or 2 if it is not.
            String sql = "select count(*) from Wygl_batch where parentId = " + batchId + " or id = " + batchId;
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToNext();
                count = cursor.getInt(0);
            }

            db.setTransactionSuccessful();

            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return count;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 保存批次信息
     * @param batchBeanList
     * @return
     */
    public boolean saveBatchList(int parentId, List<BatchBean> batchBeanList, int id){
        // Replaces batches under a parent. With id = -1, every child of parentId is deleted before
        // the insert. Any other id limits the delete to that one row. Inserted beans are not
        // checked against parentId.
        try {
            db.beginTransaction();
            String sql = "delete from Wygl_batch where parentId = " + parentId;

            if(id != -1){
                sql += " and id = " + id;
            }
            db.execSQL(sql);


            ContentValues cv;
            for (BatchBean batchBean : batchBeanList) {
                cv = Utils.Reflect(batchBean);
                db.insert("Wygl_batch", null, cv);
            }

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取批次列表
     * @param parentId
     * @return
     */
    public List<BatchBean> getBatchList(int parentId){
        // Lists only the direct children of a parent batch, not the parent row itself.
        Cursor cursor = null;
        List<BatchBean> result = new ArrayList<>();
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_batch where parentId = " + parentId;

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                List<BatchBean> temp = ConvertHelper.cursor2VOList(cursor, BatchBean.class);
                if (temp != null) {
                    result.addAll(temp);
                }
            }

            db.setTransactionSuccessful();

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }


    /**
     * 保存验收时间，并修改已验收标志
     * @param houseId
     * @param checkTime
     * @return
     */
    public Boolean completeCheckHouse(int houseId, String checkTime, int isNewAdd, int checkState){
        // Records the check result of a house. Setting isNewAdd to 1 is what makes
        // getLocalCompleteHouseCount and getLocalCompleteHouse pick the house up as pending.
        try {
            db.beginTransaction();
            String sql = "update Wygl_house set checkTime = '" + checkTime + "' , checkState = " + checkState + " , isNewAdd = " + isNewAdd + " where houseId = " + houseId;

            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存收楼时间，filepath,收楼状态,收楼备注
     * @param houseId
     * @param receiveTime
     * @param filePath
     * @param electricMeterNum
     * @param waterMeterNum
     * @param naturalGasNum
     * @param memo
     * @param takeHouseState
     * @return
     */
    public Boolean completeReceiveHouse(int houseId, String receiveTime, String filePath, double electricMeterNum, double waterMeterNum, double naturalGasNum, String memo, int takeHouseState){
        // Records a house handover. The memo is bound as a parameter, while the other values are
        // concatenated. The meter readings use Java's double formatting, so 3 becomes 3.0. A
        // non-empty receiveTime is what getLocalReceiveHouseCount and getLocalReceiveHouse look
        // for.
        try {
            db.beginTransaction();
            String sql = "update Wygl_house " +
                    "set receiveTime = '" + receiveTime + "' , " +
                    "takeHouseState = " + takeHouseState + " , " +
                    "receiveFilePath = '" + filePath + "', " +
                    "electricMeterNum = " + electricMeterNum + ", " +
                    "waterMeterNum = " + waterMeterNum + ", " +
                    "naturalGasNum = " + naturalGasNum + ", " +
                    "takehouseMemo = ? " +
                    "where houseId = " + houseId;

            LogUtil.d("sql = " + sql);

            db.execSQL(sql, new Object[]{memo});

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存收楼时间，filepath,收楼状态
     * @param houseId
     * @param receiveTime
     * @param filePath
     * @return
     */
    public Boolean completeReceiveHouse(int houseId, String receiveTime, String filePath){
        // Shorter handover record that always sets takeHouseState to 2 and leaves the meter
        // readings and memo unchanged.
        try {
            db.beginTransaction();
            String sql = "update Wygl_house set receiveTime = '" + receiveTime + "' , takeHouseState = 2 , receiveFilePath = '" + filePath + "' where houseId = " + houseId;

            db.execSQL(sql);

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取本地待提交的验收住户数量
     * @return
     */
    public int getLocalCompleteHouseCount(int batchId){
        Cursor cursor = null;
        int count = 0;
        try {
            // Counts houses pending check upload. A batchId of -1 counts across all batches.
            String sql = "select count(*) from Wygl_house where isNewAdd = 1";
            if(batchId != -1) {
                sql += " and batchId = " + batchId;
            }

            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToNext();
                count = cursor.getInt(0);
            }

            db.setTransactionSuccessful();

            return count;
        }catch (Exception e){
            e.printStackTrace();
            return count;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地待提交的收楼数量
     * @return
     */
    public int getLocalReceiveHouseCount(int batchId){
        Cursor cursor = null;
        int count = 0;
        try {
            // In SQL, a NULL receiveTime makes "!= ''" unknown, so only houses with a real
            // non-empty time are counted. A batchId of -1 drops the batch filter.
            String sql = "select count(*) from Wygl_house where receiveTime != ''";
            if(batchId != -1) {
                sql += " and batchId = " + batchId;
            }
            LogUtil.d("sql = " + sql);

            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToNext();
                count = cursor.getInt(0);
            }

            db.setTransactionSuccessful();

            return count;
        }catch (Exception e){
            e.printStackTrace();
            return count;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地验收住户列表
     * @return
     */
    public List<RoomBean> getLocalCompleteHouse(int batchId){
        // Returns the houses of one batch whose check result is pending upload (isNewAdd = 1).
        Cursor cursor = null;
        List<RoomBean> roomBeanList = new ArrayList<>();
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house where batchID = " + batchId + " and isNewAdd = 1";

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                roomBeanList.addAll(ConvertHelper.cursor2VOList(cursor, RoomBean.class));
            }

            db.setTransactionSuccessful();

            return roomBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            return roomBeanList;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取本地收楼住户列表
     * @return
     */
    public List<RoomBean> getLocalReceiveHouse(int batchId){
        // Returns the houses of one batch with a non-empty receiveTime. Rows whose receiveTime is
        // NULL are left out.
        Cursor cursor = null;
        List<RoomBean> roomBeanList = new ArrayList<>();
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house where batchID = " + batchId + " and receiveTime != ''";

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                roomBeanList.addAll(ConvertHelper.cursor2VOList(cursor, RoomBean.class));
            }

            db.setTransactionSuccessful();

            return roomBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            return roomBeanList;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取客户信息
     * @param batchId
     * @return
     */
    public CustomInfoBean getCustomInfo(int houseId, int batchId){
        // Copies the customer id, name and phone from the first matching house row. When there is
        // no row or the read fails, it returns an empty CustomInfoBean, never null.
        Cursor cursor = null;
        List<RoomBean> temp = new ArrayList<>();
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house where batchID = " + batchId + " and houseId = " + houseId;

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                temp.addAll(ConvertHelper.cursor2VOList(cursor, RoomBean.class));
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

        CustomInfoBean customInfoBean = new CustomInfoBean();
        if(!temp.isEmpty()){
            customInfoBean.customerId = temp.get(0).customId;
            customInfoBean.customerName = temp.get(0).customerName;
            customInfoBean.customerPhone = temp.get(0).customerPhone;
        }

        return customInfoBean;
    }


    /**
     * 修改回访时间
     * @param batchId
     * @param houseStatus
     * @param houseId
     * @return
     */
    public Boolean updateVisitTime(int batchId, int houseStatus, int houseId) {
        // Toggles the visit record of a house. The first call on a house whose problems are all at
        // taskStateId 4 stamps the current time and sets isVisitUpdate to 1. A second call clears
        // the time and sets it back to 0. It returns false while any problem is unfinished, and
        // true without changes when the house row is missing.
        Cursor cursor = null;
        List<RoomBean> houses = new ArrayList<>();
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house where batchID = " + batchId + " and houseId = " + houseId;

            LogUtil.d("sql = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                houses.addAll(ConvertHelper.cursor2VOList(cursor, RoomBean.class));
            }

            // Visit time toggles only when every problem of the house has taskStateId 4.
            if (!houses.isEmpty()){
                LogUtil.d("house = " + houses.toString());
                RoomBean roomBean = houses.get(0);
                sql = "select count(*) from Wygl_problem_detail where batchId = " + batchId +
                        " and houseId = " + roomBean.houseId + " and taskStateId != 4";

                int count = 0;
                cursor = db.rawQuery(sql, null);
                if(cursor != null){
                    cursor.moveToNext();
                    count = cursor.getInt(0);
                }

                // Returning here still runs the finally block. The transaction ends without being
                // marked successful, and nothing has been written.
                if(count > 0){
                    return false;
                }

                // The time uses the device's default time zone in "yyyy-MM-dd HH:mm:ss" form. Null
                // and "" both count as no visit yet.
                roomBean.visitTime = TextUtils.isEmpty(roomBean.visitTime) ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : "";
                roomBean.isVisitUpdate = roomBean.isVisitUpdate == 0 ? 1 : 0;
                sql = "update Wygl_house " +
                        "set visitTime = '" + roomBean.visitTime +
                        "', isVisitUpdate = " + roomBean.isVisitUpdate +
                        " where batchID = " + batchId +" and houseId = " + houseId;
                LogUtil.d("sql = " + sql);

                db.execSQL(sql);
            }

            db.setTransactionSuccessful();

            return true;
        }catch (Exception e){
            e.printStackTrace();

        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

        return false;
    }

    /**
     * 获取本地待提交回访数量
     * @param batchId
     * @return
     */
    public Integer getLocalVisitTimeHouseCount(int batchId) {
        // Counts the houses of a batch whose visit toggle is pending upload (isVisitUpdate = 1).
        Cursor cursor = null;
        int count = 0;

        try {
            String sql = "select count(*) from Wygl_house where " + " isVisitUpdate = 1 and batchId = " + batchId;
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToNext();
                count = cursor.getInt(0);
            }

            db.setTransactionSuccessful();

            return count;
        }catch (Exception e){
            e.printStackTrace();
            return count;
        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取待提交回访列表
     * @param batchId
     * @return
     */
    public List<RoomBean> getLocalVisitHouseList(int batchId) {
        // Returns the houses of a batch with isVisitUpdate = 1, the same set that
        // getLocalVisitTimeHouseCount counts.
        Cursor cursor = null;
        List<RoomBean> houses = new ArrayList<>();
        try {
            db.beginTransaction();
            String sql = "select * from Wygl_house where batchID = " + batchId + " and isVisitUpdate = 1";
            LogUtil.d("sql = " + sql);

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                houses.addAll(ConvertHelper.cursor2VOList(cursor, RoomBean.class));
            }

            db.setTransactionSuccessful();

            return houses;
        }catch (Exception e){
            e.printStackTrace();
            return houses;

        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * 获取报修类型根目录
     * @param checkStage
     * @param positionId
     * @return
     */
    public List<ReportClassBean> loadReportClassRootClass(int checkStage, int positionId, int deliverType){
        Cursor cursor = null;
        List<ReportClassBean> reportClassBeanList = new ArrayList<>();
        try {
            db.beginTransaction();
            // Finds leaf classes whose positionIdsStr contains ",positionId,". Stored values
            // therefore need a comma on both sides, for example ",7,". Then it climbs two levels:
            // leaf parents at layer 3, and their parents at layer 2.
            String sql = "select * from Wygl_check_house_report_class where positionIdsStr like '%," + positionId + ",%' and isLeaf = 1";
            // The delivery type narrows the leaves only at the CheckTheDetails stage. At other
            // stages, leaves of every delivery type are used.
            if(checkStage == CheckStage.CheckTheDetails.getStage()){
                sql += " and deilverType = " + deliverType;
            }

            sql += " order by id asc";
            LogUtil.d("sql = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                reportClassBeanList.addAll(ConvertHelper.cursor2VOList(cursor, ReportClassBean.class));
            }


            // Parent ids go into a set, so leaves sharing a parent produce one id. For example,
            // leaves 101 and 102 under class 20, where class 20 sits under class 3, end with the
            // single result class 3.
            Set<Long> problemParentIds = new HashSet<>();
            for (ReportClassBean reportClassBean : reportClassBeanList){
                problemParentIds.add(reportClassBean.parentId);
            }
            // The leaf rows are discarded, so the list keeps only the current level. Each step
            // replaces the level below it.
            reportClassBeanList.clear();

            // With no matching leaves, both later queries are skipped and an empty list is
            // returned.
            if (problemParentIds.size() > 0){
                StringBuffer problemPartentIdsStr = new StringBuffer();
                for (Long id : problemParentIds){
                    problemPartentIdsStr.append(id);
                    problemPartentIdsStr.append(",");
                }

                if(problemPartentIdsStr.length() > 0){
                    problemPartentIdsStr.delete(problemPartentIdsStr.length() - 1, problemPartentIdsStr.length());
                }

                //第三层
                sql = "select * from Wygl_check_house_report_class where isLeaf = 0 and id in (" + problemPartentIdsStr.toString() + ") and layerId = 3";
                sql += " order by id asc";

                cursor = db.rawQuery(sql, null);
                if(cursor != null){
                    reportClassBeanList.addAll(ConvertHelper.cursor2VOList(cursor, ReportClassBean.class));
                }
            }

            // The second climb repeats the first: the parents of the layer-3 classes become the
            // candidates for layer 2.
            Set<Long> secondListParentIds = new HashSet<>();
            for (ReportClassBean reportClassBean : reportClassBeanList){
                secondListParentIds.add(reportClassBean.parentId);
            }
            reportClassBeanList.clear();

            if (secondListParentIds.size() > 0){
                StringBuffer secondParentIds = new StringBuffer();
                for (Long id : secondListParentIds){
                    secondParentIds.append(id);
                    secondParentIds.append(",");
                }

                if(secondParentIds.length() > 0){
                    secondParentIds.delete(secondParentIds.length() - 1, secondParentIds.length());
                }

                //第二层
                sql = "select * from Wygl_check_house_report_class where isLeaf = 0 and id in (" + secondParentIds.toString() + ") and layerId = 2";
                sql += " order by id asc";

                cursor = db.rawQuery(sql, null);
                if(cursor != null){
                    reportClassBeanList.addAll(ConvertHelper.cursor2VOList(cursor, ReportClassBean.class));
                }
            }

            db.setTransactionSuccessful();

            return reportClassBeanList;
        }catch (Exception e){
            e.printStackTrace();
            return reportClassBeanList;

        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }

    }

    /**
     * 获取报修类型
     * @param batchId
     * @param parentId
     * @param layerId
     * @return
     */
    public List<ReportClassBean> loadReportClass(int batchId, Long parentId, Integer layerId, int deliverType){
        // Lists the children of one report class at a given layer, ordered by id. It is used to
        // walk down from the roots returned by loadReportClassRootClass.
        Cursor cursor = null;
        List<ReportClassBean> reportClassBeanList = new ArrayList<>();
        try {
            db.beginTransaction();
            // batchId and deliverType do not take part in this query. A null parentId or layerId
            // becomes "= null", which matches nothing.
            String sql = "select * from Wygl_check_house_report_class where layerId = " + layerId + " and parentId = " + parentId;
            sql += " order by id asc";

            LogUtil.d("sql = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                reportClassBeanList.addAll(ConvertHelper.cursor2VOList(cursor, ReportClassBean.class));
            }

            db.setTransactionSuccessful();

            return reportClassBeanList;
        }catch (Exception e){
            e.printStackTrace();
            return reportClassBeanList;

        }finally {
            db.endTransaction();
            if(cursor != null){
                cursor.close();
            }
        }
    }
    //endregion

}
