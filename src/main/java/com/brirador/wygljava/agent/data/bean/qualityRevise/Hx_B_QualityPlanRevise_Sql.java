/*
 * Stores quality rectification records in a local SQLite database, with one shared helper whose
 * single-argument constructor opens the database for writing and whose schema comes from an asset
 * script run on first creation. Read methods build SQL text, map cursor rows to beans with
 * ConvertHelper, and then reload each row through GetRevisePlanByQueryID so that each returned
 * record carries its problem and solution child lists. Write methods work inside transactions on
 * the shared db field. Get_DownRevisePlanFromLocal clears all three tables through deletePlan,
 * then inserts each downloaded record with Save_DownRevisePlanFromLocal, whose transactions nest
 * inside the outer one. Outcomes are reported through ReturnCodeE, where callers treat a Code
 * above zero as success and -100 as failure.
 */
package com.brirador.wygljava.agent.data.bean.qualityRevise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxItemSolution;
import com.brirador.wygljava.agent.data.entity.quality.HxReviseItemProblem;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 整改
 *
 */
public class Hx_B_QualityPlanRevise_Sql extends DatabaseHelperBase {

	/**
	 * Passed to the base helper as the schema version; onUpgrade has an empty body, so raising
	 * this value runs no migration.
	 */
	private static final int version = 1;
	/**
	 * 数据库的名字
	 */
	private static final String DB_NAME = Constants.ALL_Sqlite_DB
			.get("hx_quality_revise");

	/**
	 * Created lazily by getInstance and cleared by destroyInstance, so the next getInstance after
	 * a destroy builds and opens a new helper.
	 */
	private static Hx_B_QualityPlanRevise_Sql mInstance;

	/**
	 * Opened only by the single-argument constructor; the four-argument constructor leaves it
	 * null, so the methods that call db directly need an instance built the other way.
	 */
	SQLiteDatabase db = null;

	/**
	 * Read by onCreate for its Toast and set only by the single-argument constructor.
	 */
	Context CONTEXT;

	public Hx_B_QualityPlanRevise_Sql(Context CONTEXT) {
		super(CONTEXT, DB_NAME, null, version);
		this.CONTEXT = CONTEXT;
		// Opening the database can run onCreate on first use, and onCreate reads CONTEXT, so the
		// assignment above must come before this call.
		db = super.getWritableDatabase();
	}

	public Hx_B_QualityPlanRevise_Sql(Context context, String name,
                                      SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Synchronized so two threads cannot both see null and build two helpers on the same database
	 * file.
	 */
	public synchronized static Hx_B_QualityPlanRevise_Sql getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Hx_B_QualityPlanRevise_Sql(context);
		}
		return mInstance;
	}

	public synchronized static void destroyInstance() {
		mInstance = null;
	}

	/**
	 * 当数据库第一次建立的时候调用
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = getFromAssets("hx_quality_revise.sql");

		// The script is split on every semicolon and each piece is run by exeSQL, so a semicolon
		// inside a quoted value in the script would also split the statement there.
		ReturnCodeE r = exeSQL(db, sql.split(";"));

		// A failed script only shows its summary as a long Toast; creation goes on and the method
		// does not throw.
		if (r.Code <= 0) {
			Toast.makeText(CONTEXT, r.Summary, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 题目 获得本机的整改列表
	 * 
	 * @return
	 */
	public List<HX_B_QualityReviseAndReview> GetPlanLocalByQuery(
			ReturnCodeE rc, int reviseStatus, int orderByType, int isOver, int hour, int communityId) {

		// Each template keeps a %s placeholder that is filled in two stages: first the delay
		// filter, then the precinct filter.
		final String query_ID = "select * from Hx_Quality_Revise where "
				+ "ReviseStatus =" + reviseStatus + " %s ORDER BY ID";

		final String query_ItemCode = "select * from Hx_Quality_Revise where "
				+ "ReviseStatus =" + reviseStatus + " %s ORDER BY ItemCode";

		final String query_PointID = "select * from Hx_Quality_Revise where "
				+ "ReviseStatus =" + reviseStatus + " %s ORDER BY PointID";

		final String query_ReviseLimit = "select * from Hx_Quality_Revise where "
				+ "ReviseStatus =" + reviseStatus
				+ " %s ORDER BY ReviseLimit";

		String query_all = "";
		switch (orderByType) {
		case 0:
			query_all = query_ID;
			break;
		case 1:
			query_all = query_ItemCode;
			break;
		case 2:
			query_all = query_PointID;
			break;
		case 3:
			query_all = query_ReviseLimit;
			break;
		default:
			break;
		}

		// Example with reviseStatus 0, orderByType 1, isOver 1 and communityId 5: the template
		// becomes "...ReviseStatus =0 and IsDelay =1 %s ORDER BY ItemCode", and the next step
		// turns it into "...and IsDelay =1 and PrecinctID =5 ORDER BY ItemCode". isOver 2 or -99
		// adds no delay filter.
		switch (isOver) {
		case 0:
			query_all = String.format(query_all, "and IsDelay =0 %s");
			break;
		case 1:
			query_all = String.format(query_all, "and IsDelay =1 %s");
			break;
		case 2:
			query_all = String.format(query_all, " %s ");
			break;
		case -99:
			query_all = String.format(query_all, " %s ");
			break;
		default:
			break;
		}

		// A communityId of 0 fills the last placeholder with nothing, so rows from every precinct
		// are returned.
		if (communityId == 0) {
			query_all = String.format(query_all, "");
		} else {
			query_all = String.format(query_all, "and PrecinctID =" + communityId);
		}

		Cursor cursor = rawQuery(query_all, rc);

		List<HX_B_QualityReviseAndReview> list = null;
		List<HX_B_QualityReviseAndReview> returnList = new ArrayList<>();

		if (rc.Code > 0 && cursor != null)
			list = ConvertHelper.cursor2VOList(cursor, HX_B_QualityReviseAndReview.class);

		if (list == null){
			return new ArrayList<HX_B_QualityReviseAndReview>();
		}else{
			// Each row is reloaded by ID so that it carries its child lists; a row that cannot be
			// reloaded is dropped. Each reload runs three more queries.
			for(HX_B_QualityReviseAndReview m : list){
				HX_B_QualityReviseAndReview m2 = GetRevisePlanByQueryID(m.ID,rc);
				if(m2 != null)
					returnList.add(m2);
			}
		}

		return returnList;
	}

	public List<HX_B_QualityReviseAndReview> GetPlanNeedUpLoad(ReturnCodeE rc) {

		// Selects rows flagged for upload, then reloads each by ID as the other list methods do.
		String sql = "select * from Hx_Quality_Revise Where IsNeedUpLoad = 1 ";

		Cursor cursor = rawQuery(sql, rc);

		List<HX_B_QualityReviseAndReview> list = null;

		if (rc.Code > 0 && cursor != null)
			list = ConvertHelper.cursor2VOList(cursor, HX_B_QualityReviseAndReview.class);

		if (list == null){
			return new ArrayList<HX_B_QualityReviseAndReview>();
		}else{
			List<HX_B_QualityReviseAndReview> returnList = new ArrayList<>();
			for(HX_B_QualityReviseAndReview m2 : list){
				HX_B_QualityReviseAndReview m = GetRevisePlanByQueryID(m2.ID,rc);
				if(m != null)
					returnList.add(m);
			}
			return returnList;
		}
	}

	/**
	 * 题目 获得本机的整改列表
	 * 
	 * @return
	 */
	public List<HX_B_QualityReviseAndReview> GetPlanLocal(ReturnCodeE rc) {

		// Has no filter and no ORDER BY.
		String sql = "select * from Hx_Quality_Revise ";

		Cursor cursor = rawQuery(sql, rc);

		List<HX_B_QualityReviseAndReview> list = null;

		if (rc.Code > 0 && cursor != null)
			list = ConvertHelper.cursor2VOList(cursor, HX_B_QualityReviseAndReview.class);

		if (list == null)
			return new ArrayList<HX_B_QualityReviseAndReview>();

		List<HX_B_QualityReviseAndReview> returnList = new ArrayList<>();
		for(HX_B_QualityReviseAndReview m : list){
			HX_B_QualityReviseAndReview m2 = GetRevisePlanByQueryID(m.ID,rc);
			if(m2 != null)
				returnList.add(m2);
		}
		return returnList;
	}

	/**
	 * 题目 获得本机第一条未审核的整改
	 * 
	 * @return
	 */
	public HX_B_QualityReviseAndReview GetLastPlanLocal(ReturnCodeE rc) {

		// Returns the unreviewed row with the lowest ID. It is not reloaded, so its problem and
		// solution lists are not filled here.
		String sql = "select * from Hx_Quality_Revise where ReviseStatus = 0 ORDER BY ID limit 1";

		Cursor cursor = rawQuery(sql, rc);

		List<HX_B_QualityReviseAndReview> list = null;

		if (rc.Code > 0 && cursor != null)
			list = ConvertHelper.cursor2VOList(cursor, HX_B_QualityReviseAndReview.class);

		if(list != null && !list.isEmpty()){
			return list.get(0);
		}else {
			return null;
		}
	}

	/**
	 * 题目 获得未审核的任务数量
	 *
	 * @return
	 */
	public int getUnCheckedReviseCount(int communityID, ReturnCodeE rc) {

		String sql = "select count(*) from Hx_Quality_Revise where ReviseStatus = 0";
		// A communityID of zero or below counts unreviewed rows across all precincts.
		if(communityID > 0)
			sql += " and PrecinctID= " + communityID;
		Cursor cursor = rawQuery(sql, rc);
		int count = 0;
		if (rc.Code > 0 && cursor != null){
			// count(*) always yields exactly one row, so one moveToNext positions the cursor on
			// it.
			cursor.moveToNext();
			count = cursor.getInt(0);
			cursor.close();
		}
		return count;
	}

	/**
	 * 题目 获得整改数量
	 *
	 * @return
	 */
	public int getCheckReviseLocalCountByPrecinctID(int communityID, ReturnCodeE rc) {

		String sql = "select count(*) from Hx_Quality_Revise";
		// The where keyword is added here only because the base query has no other condition.
		if(communityID > 0)
			sql += " where PrecinctID= " + communityID;
		Cursor cursor = rawQuery(sql, rc);
		int count = 0;
		if (rc.Code > 0 && cursor != null){
			cursor.moveToNext();
			count = cursor.getInt(0);
			cursor.close();
		}
		return count;
	}

	/**
	 * 通过id去查整改
	 *
	 * @param rc
	 * @param ID
	 * @return
	 */
	public HX_B_QualityReviseAndReview GetRevisePlanByQueryID(int ID, ReturnCodeE rc) {

		// Loads the parent row, then its problems and solutions by DetailID. Returns null when no
		// row has this ID or the parent query fails.
		String sql = String.format("select * from Hx_Quality_Revise where ID = %d", ID);

		Cursor cursor = rawQuery(sql, rc);

		List<HX_B_QualityReviseAndReview> lists = null;

		if (rc.Code > 0 && cursor != null)
			lists = ConvertHelper.cursor2VOList(cursor,
					HX_B_QualityReviseAndReview.class);

		if (lists == null || lists.isEmpty())
			return null;

		//整改问题
		String sql2 = String.format("select * from Hx_Quality_ItemReviseProblem where DetailID = %d", lists.get(0).ID);

		Cursor cursor2 = rawQuery(sql2, rc);
		List<HxReviseItemProblem> lists2 = null;
		if (rc.Code > 0 && cursor2 != null)
			lists2 = ConvertHelper.cursor2VOList(cursor2,
					HxReviseItemProblem.class);
		// A missing or failed child query gives an empty list rather than null, so callers can
		// iterate without checks.
		if (lists2 == null)
			lists2 = new ArrayList<>();
		lists.get(0).ItemProblemList = new ArrayList<>(lists2);

		//整改措施
		String sql3 = String.format("select * from Hx_Quality_ItemReviseSolution where DetailID = %d", lists.get(0).ID);

		Cursor cursor3 = rawQuery(sql3, rc);
		List<HxItemSolution> lists3 = null;
		if (rc.Code > 0 && cursor3 != null)
			lists3 = ConvertHelper.cursor2VOList(cursor3,
					HxItemSolution.class);
		if (lists3 == null)
			lists3 = new ArrayList<>();
		lists.get(0).ItemSolutionList = new ArrayList<>(lists3);

		return lists.get(0);
	}

	/**
	 * 根据ID修改整改表格
	 * 
	 * @return
	 */
	public ReturnCodeE updateHX_B_QualityRevise(
			HX_B_QualityReviseAndReview revisePlan, ReturnCodeE rc) {
		// The result is a new object with Code 100 on success. The rc argument is not used, and
		// only the parent table is updated, not the child tables.
		ReturnCodeE rReturnCodeE = new ReturnCodeE(100);
		try {
			db.beginTransaction();

			ContentValues cv = Utils.Reflect(revisePlan);

			String whereClause = "ID=?";
			String[] whereArgs = { String.valueOf(revisePlan.ID) };

			db.update("Hx_Quality_Revise", cv,
					whereClause, whereArgs);

			db.setTransactionSuccessful();

		} catch (IllegalArgumentException e) {
			rReturnCodeE.Code = -100;
			rReturnCodeE.Summary = e.getMessage() + e.getStackTrace();
		} catch (Exception e) {
			rReturnCodeE.Code = -100;
			rReturnCodeE.Summary = e.getMessage() + e.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return rReturnCodeE;
	}

	/**
	 * 整改,整改问题和整改措施
	 * 
	 * @return
	 */
	public List<HX_B_QualityReviseAndReview> Get_DownRevisePlanFromLocal(
			List<HX_B_QualityReviseAndReview> lb, ReturnCodeE rc) {

		// Collects only the records whose save returned Code 100.
		List<HX_B_QualityReviseAndReview> list = new ArrayList<HX_B_QualityReviseAndReview>();
		ReturnCodeE r = new ReturnCodeE(100);
		try {
			// 开始事务
			db.beginTransaction();

			// If clearing fails, null is returned instead of a list. The finally block still ends
			// the transaction, and because it was not marked successful, its work is rolled back.
			if (deletePlan(r).Code == -100) {
				return null;
			}

			for (HX_B_QualityReviseAndReview revisePlan : lb) {
				// Each save opens a nested transaction, so its rows are committed only when this
				// outer transaction ends successfully.
				if (Save_DownRevisePlanFromLocal(revisePlan, r).Code == 100) {
					list.add(revisePlan);
				}
			}

			db.setTransactionSuccessful();
		} catch (IllegalArgumentException e) {
			r.Code = -100;
			r.Summary = e.getMessage() + e.getStackTrace();
		} catch (Exception e) {
			r.Code = -100;
			r.Summary = e.getMessage() + e.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return list;
	}

	/**
	 * 保存整改及其整改问题和整改措施
	 * 
	 * @param revisePlan
	 * @param rc
	 * @return
	 */
	public ReturnCodeE Save_DownRevisePlanFromLocal(
			HX_B_QualityReviseAndReview revisePlan, ReturnCodeE rc) {
		// Inserts the parent row, then its solutions, then its problems. Null child lists are
		// skipped, and this method does not set the children's DetailID values itself.
		ReturnCodeE r = new ReturnCodeE(100);
		try {
			// 开始事务
			db.beginTransaction();
			ContentValues cv = Utils.Reflect(revisePlan);

			db.insert("Hx_Quality_Revise", null, cv);
			if(revisePlan.ItemSolutionList != null) {
				for (HxItemSolution m : revisePlan.ItemSolutionList) {
					ContentValues cv2 = Utils.Reflect(m);
					db.insert("Hx_Quality_ItemReviseSolution", null, cv2);
				}
			}
			if(revisePlan.ItemProblemList != null) {
				for (HxReviseItemProblem m : revisePlan.ItemProblemList) {
					ContentValues cv3 = Utils.Reflect(m);
					db.insert("Hx_Quality_ItemReviseProblem", null, cv3);
				}
			}
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException e) {
			r.Code = -100;
			r.Summary = e.getMessage() + e.getStackTrace();
		} catch (Exception e) {
			r.Code = -100;
			r.Summary = e.getMessage() + e.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return r;
	}

	public ReturnCodeE deletePlan(ReturnCodeE rc) {
		// The argument is replaced with a new object, so the caller's ReturnCodeE is left
		// unchanged. Get_DownRevisePlanFromLocal checks only the returned Code for -100.
		rc = new ReturnCodeE();
		try {
			db.beginTransaction();

			String query = "delete  from Hx_Quality_Revise";
			db.execSQL(query);
			String query3 = "delete  from Hx_Quality_ItemReviseProblem";
			db.execSQL(query3);
			String query4 = "delete  from Hx_Quality_ItemReviseSolution";
			db.execSQL(query4);
			db.setTransactionSuccessful();

		} catch (IllegalArgumentException e) {
			rc.Code = -100;
			rc.Summary = e.getMessage() + e.getStackTrace();
		} catch (Exception e) {
			rc.Code = -100;
			rc.Summary = e.getMessage() + e.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return rc;
	}


	/**
	 * 保存整改原因和整改措施
	 */
	public ReturnCodeE saveReviseReasonAndSolution(List<HX_B_QualityReviseReasonAndSolution> list, ReturnCodeE returnCodeE){
		// Replaces the whole table. A null or empty list leaves the table empty once the
		// transaction commits.
		returnCodeE = new ReturnCodeE(100);
		try {
			db.beginTransaction();

			String query = "delete from Hx_Quality_ReviseReasonAndSolution";
			db.execSQL(query);

			if(list != null && !list.isEmpty()){
				for(HX_B_QualityReviseReasonAndSolution m : list){
					ContentValues cv2 = Utils.Reflect(m);
					db.insert("Hx_Quality_ReviseReasonAndSolution", null, cv2);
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
	 * 题目 有条件的获取整改原因和整改措施
	 * @param lbq
	 * @param rc
	 */
	public List<HX_B_QualityReviseReasonAndSolution> getReviseReasonAndSolution(GetListByQueryE lbq,ReturnCodeE rc, int searchBy) {

		// A searchBy of 1, 2 or 3 selects one reason or solution column; any other value selects
		// every column.
		String column = searchBy == 1?"ReviseReason":searchBy == 2?"Revise2ndReason":searchBy == 3?"ReviseSolution":"*";
		// lbq.Condition is inserted verbatim after "where 1=1", so a non-empty condition must
		// begin with "and".
		String sqlFormat = "select distinct(a.%s) from Hx_Quality_ReviseReasonAndSolution a " +
				"where 1=1 %s order by %s limit %s offset %s";
		String oderString = " a.ReasonType, a.OrderID ";

		// Writes the default ordering back into lbq, so the caller's object keeps it after this
		// call.
		if (lbq.OrderStr == null || lbq.OrderStr.isEmpty())
			lbq.OrderStr = oderString;

		// The offset is PageSize times PageIndex, so PageIndex counts from zero; PageSize 20 with
		// PageIndex 2 gives limit 20 offset 40.
		String sql = String.format(sqlFormat, column, lbq.Condition, lbq.OrderStr, lbq.PageSize, lbq.PageSize * lbq.PageIndex);

		Cursor cursor = rawQuery(sql, rc);

		List<HX_B_QualityReviseReasonAndSolution> result = null;

		if (rc.Code > 0 && cursor != null) {
			result = ConvertHelper.cursor2VOList(cursor,
					HX_B_QualityReviseReasonAndSolution.class);
		}

		if (result == null)
			return new ArrayList<HX_B_QualityReviseReasonAndSolution>();
		else
			return result;
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
	}
}
