/*
 * Keeps a local SQLite copy of quality review records in a main review table, plus two child
 * tables of problems and solutions linked by DetailID. One shared instance opens the writable
 * database when it is built, and the schema comes from an asset script. Read methods build SQL
 * text, map cursors to beans through ConvertHelper, then reload each row through
 * GetRevisePlanByQueryID to attach its problem and solution lists. The download path clears all
 * three tables and inserts each pulled record with its children inside one outer transaction, so
 * later reads see only the last download. Results are reported through ReturnCodeE, where a
 * positive Code means success and -100 means failure.
 */
package com.brirador.wygljava.agent.data.bean.qualityReCheck;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxItemSolution;
import com.brirador.wygljava.agent.data.entity.quality.HxReviseItemProblem;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class Hx_B_QualityPlanReview_Sql extends DatabaseHelperBase
{
	/**
	 * The file name is looked up in the shared Constants table under the key hx_quality_review, so
	 * the database file is chosen there, not here.
	 */
	private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("hx_quality_review");

	/**
	 * onUpgrade is empty, so raising this number on its own leaves existing tables as they are.
	 */
	private static final int version = 1;

	/**
	 * Cached by getInstance and cleared by destroyInstance.
	 */
	private static Hx_B_QualityPlanReview_Sql mInstance;

	/**
	 * Shared handle used by the update, save and delete methods for their transactions; only the
	 * context-only constructor sets it.
	 */
	SQLiteDatabase db = null;

	Context CONTEXT;

	public Hx_B_QualityPlanReview_Sql(Context context)
	{
		super(context, DB_NAME, null, version);
		// CONTEXT must be set before the database is opened, because the first open runs onCreate,
		// which may show a Toast with it.
		CONTEXT = context;
		db = super.getWritableDatabase();
	}

	/**
	 * Leaves db and CONTEXT unset, so the write methods and the error Toast in onCreate need the
	 * other constructor.
	 */
	public Hx_B_QualityPlanReview_Sql(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; once the instance
	 * exists, later context arguments are ignored.
	 */
	public static synchronized Hx_B_QualityPlanReview_Sql getInstance(
			Context context)
	{
		if (mInstance == null)
		{
			mInstance = new Hx_B_QualityPlanReview_Sql(context);

		}
		return mInstance;
	}

	// 回收
	public static synchronized void destroyInstance()
	{
		// Only drops the cached reference; the next getInstance call constructs a new helper,
		// which opens the database again with the context it is given.
		mInstance = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The script is split on every semicolon, so no statement in it may contain a semicolon
		// inside a string literal.
		String sql = getFromAssets("hx_quality_review.sql");
		ReturnCodeE returnCode = super.exeSQL(db, sql.split(";"));
		// A non-positive code means a statement failed, and its summary is shown as a long Toast.
		if (returnCode.Code <= 0)
		{
			Toast.makeText(CONTEXT, returnCode.Summary, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	// ***********************************************计划*********************************************************//

	// region 计划

	/**
	 * @param returnCode
	 * @param reviewStatus
	 *            0：未复查，1：已复查
	 * @param orderBy
	 *            0：默认按照主键排序。1：按照责改项排序 2：按照巡查点排序 3：按照整改日期排序
	 * @param PlanIsDelay
	 *            0：计划未延期，1：计划延期
	 * @param WorkProjIsDelay
	 *            0：任务未延期，1：任务延期
	 * @param precinctID
	 *            小区ID 为0时返回全部小区
	 * @return
	 */
	public List<HX_B_QualityReviseAndReview> GetPlanLocalByQuery(
			ReturnCodeE returnCode, int reviewStatus, int orderBy,
			int PlanIsDelay, int WorkProjIsDelay, int precinctID)
	{
		// 按条件查询
		String sql = "";
		// Each branch leaves one %s placeholder for the filters added below; an unmatched orderBy
		// leaves sql empty.
		switch (orderBy)
		{
		case 0:// 默认按照主键排序
			sql = "select * from Hx_Quality_Review"
					+ " where ReviewStatus =" + reviewStatus
					+ " %s ORDER BY ID";
			break;
		case 1:// 按照责改项排序
			sql = "select * from Hx_Quality_Review"
					+ " where ReviewStatus =" + reviewStatus
					+ " %s ORDER BY ItemCode";
			break;
		case 2:// 按照巡查点排序
			sql = "select * from Hx_Quality_Review"
					+ " where ReviewStatus =" + reviewStatus
					+ " %s ORDER BY PointID";
			break;
		case 3:// 按照整改日期排序
			sql = "select * from Hx_Quality_Review"
					+ " where ReviewStatus =" + reviewStatus
					+ " %s ORDER BY ReviseLimit";
			break;
		}
		// 计划是否延期
		switch (PlanIsDelay)
		{
		case 0:// 未延期
			sql = String.format(sql, "and IsDelay =0 %s ");
			break;
		case 1:// 已延期
			sql = String.format(sql, "and IsDelay =1 %s");
			break;
		case 2:
		case -99:// 不进行操作
			sql = String.format(sql, " %s ");
			break;
		}

		String condition = "";
		// Only 0 drops the precinct filter; any other value, negative ones included, is matched
		// literally.
		if (precinctID != 0)
		{
			condition += "and PrecinctID =" + precinctID;
		}
		sql = String.format(sql, condition);

		Cursor cursor = super.rawQuery(sql, returnCode);
		List<HX_B_QualityReviseAndReview> hxqreList = null;
		if (returnCode.Code > 0 && cursor != null)
		{
			hxqreList = ConvertHelper.cursor2VOList(cursor,
					HX_B_QualityReviseAndReview.class);
		}

		if (hxqreList == null)
		{
			return new ArrayList<HX_B_QualityReviseAndReview>();
		}

		//填充问题和解决方案
		List<HX_B_QualityReviseAndReview> hxqreListAll = new ArrayList<>();

		// Each row is reloaded by its ID to fill its problem and solution lists. A row that the
		// reload cannot find is left out, and returnCode ends up holding the status of the last
		// lookup.
		for (HX_B_QualityReviseAndReview hxqrItem :
				hxqreList) {
			HX_B_QualityReviseAndReview hxqrItemFill = GetRevisePlanByQueryID(hxqrItem.ID, returnCode);
			if (hxqrItemFill != null) {
				hxqreListAll.add(hxqrItemFill);
			}
		}

		return hxqreListAll;
	}

	/**
	 * 获取所有需要上传的工单
	 * 
	 * @param returnCode
	 * @return
	 */
	public List<HX_B_QualityReviseAndReview> GetPlanNeedUpLoad(
			ReturnCodeE returnCode)
	{
		String sql = "";
		// Rows flagged IsNeedUpLoad = 1 are returned, each filled with its child lists in the same
		// way as the query above.
		sql = "select * from Hx_Quality_Review"
				+ " Where IsNeedUpLoad = 1 ";

		Cursor cursor = super.rawQuery(sql, returnCode);
		List<HX_B_QualityReviseAndReview> hxqreList = null;
		if (returnCode.Code > 0 && cursor != null)
		{
			hxqreList = ConvertHelper.cursor2VOList(cursor,
					HX_B_QualityReviseAndReview.class);
		}

		if (hxqreList == null)
		{
			return new ArrayList<HX_B_QualityReviseAndReview>();
		}

		//填充问题和解决方案
		List<HX_B_QualityReviseAndReview> hxqreListAll = new ArrayList<>();

		for (HX_B_QualityReviseAndReview hxqrItem :
				hxqreList) {
			HX_B_QualityReviseAndReview hxqrItemFill = GetRevisePlanByQueryID(hxqrItem.ID, returnCode);
			if (hxqrItemFill != null) {
				hxqreListAll.add(hxqrItemFill);
			}
		}

		return hxqreListAll;
	}

	/**
	 * 获取本地所有责任登记
	 * 
	 * @param returnCode
	 * @return
	 */
	public List<HX_B_QualityReviseAndReview> GetPlanLocal(ReturnCodeE returnCode)
	{
		String sql = "";
		// No ORDER BY is used, so the rows come back in whatever order SQLite returns them.
		sql = "select * from Hx_Quality_Review ";

		Cursor cursor = super.rawQuery(sql, returnCode);
		List<HX_B_QualityReviseAndReview> hxqreList = null;
		if (returnCode.Code > 0 && cursor != null)
		{
			hxqreList = ConvertHelper.cursor2VOList(cursor,
					HX_B_QualityReviseAndReview.class);
		}

		if (hxqreList == null)
		{
			return new ArrayList<HX_B_QualityReviseAndReview>();
		}

		//填充问题和解决方案
		List<HX_B_QualityReviseAndReview> hxqreListAll = new ArrayList<>();

		for (HX_B_QualityReviseAndReview hxqrItem :
				hxqreList) {
			HX_B_QualityReviseAndReview hxqrItemFill = GetRevisePlanByQueryID(hxqrItem.ID, returnCode);
			if (hxqrItemFill != null) {
				hxqreListAll.add(hxqrItemFill);
			}
		}

		return hxqreListAll;
	}

	/**
	 * 获取第一条未复查的责任登记
	 * 
	 * @param returnCode
	 * @return
	 */
	public HX_B_QualityReviseAndReview GetLastPlanLocal(ReturnCodeE returnCode)
	{
		String sql = "";
		// Picks the unreviewed row with the lowest ID. Unlike the list methods, this one does not
		// fill the problem and solution lists, and it returns null when there is no such row.
		sql = "select * from Hx_Quality_Review"
				+ " where ReviewStatus = 0 ORDER BY ID"
				+ " limit 1";

		Cursor cursor = super.rawQuery(sql, returnCode);
		List<HX_B_QualityReviseAndReview> hxqreList = null;
		if (returnCode.Code > 0 && cursor != null)
		{
			hxqreList = ConvertHelper.cursor2VOList(cursor,
					HX_B_QualityReviseAndReview.class);
		}

		if (hxqreList == null || hxqreList.isEmpty())
		{
			return null;
		}
		return hxqreList.get(0);
	}

	/**
	 * 获取未复查条数
	 * 
	 * @return
	 */
	public int getUnCheckedReviewCount(int precinctID, ReturnCodeE returnCode)
	{
		int reviewCount = 0;

		String sql;
		// A precinctID of 0 or below counts unreviewed rows across all precincts.
		if (precinctID > 0)
		{
			sql = "select count(*) from Hx_Quality_Review"
					+ " where ReviewStatus = " + 0
					+ " and PrecinctID= " + precinctID;
		}
		else
		{
			sql = "select count(*) from Hx_Quality_Review"
					+ " where ReviewStatus = 0";
		}

		Cursor cursor = super.rawQuery(sql, returnCode);
		if (returnCode.Code > 0 && cursor != null)
		{
			// count(*) yields a single row, so the loop only copies that value; a failed query
			// leaves the count at 0.
			while (cursor.moveToNext())
			{
				reviewCount=cursor.getInt(0);
			}
			cursor.close();

		}else {
			return reviewCount;
		}

		return reviewCount;
	}
	/**
	 * 本地复查记录总条数
	 * @param precinctID
	 * @param returnCode
	 * @return
	 */
	public int getCheckReviewLocalCountByPrecinctID(int precinctID,
											   ReturnCodeE returnCode)
	{
		int count = 0;
		String sql;
		// Counts every local row whatever its review status; a precinctID of 0 or below counts all
		// precincts.
		if (precinctID > 0)
		{
			sql = "select count(*) from Hx_Quality_Review"
					+ " where PrecinctID= " + precinctID;
		}
		else
		{
			sql = "select count(*) from Hx_Quality_Review";
		}
		Cursor cursor = super.rawQuery(sql, returnCode);
		if (returnCode.Code > 0 && cursor != null)
		{
			while (cursor.moveToNext())
			{
				count = cursor.getInt(0);
			}
			cursor.close();

		}else {
			return count;
		}

		return count;
	}

	/**
	 * @param id
	 * @param returnCode
	 */
	public HX_B_QualityReviseAndReview GetRevisePlanByQueryID(int id,
			ReturnCodeE returnCode)
	{
		// Only the first row matching the ID is used. Its ID then serves as the DetailID for both
		// child queries.
		String sqlPlanReviseAndReview = String
				.format("select * from Hx_Quality_Review where ID = %d",
						id);
		Cursor cursorPlanReviseAndReview = super.rawQuery(
				sqlPlanReviseAndReview, returnCode);
		List<HX_B_QualityReviseAndReview> ListPlanReviseAndReview = null;
		if (returnCode.Code > 0 && cursorPlanReviseAndReview != null)
		{
			ListPlanReviseAndReview = ConvertHelper.cursor2VOList(
					cursorPlanReviseAndReview, HX_B_QualityReviseAndReview.class);
		}
		if (ListPlanReviseAndReview == null || ListPlanReviseAndReview.size() == 0)
		{
			return null;
		}
		// 通过DetailID查询问题列表
		String sqlPlanItemReviewProblem = String.format(
				"select * from Hx_Quality_ItemReviewProblem where DetailID = %d",
				ListPlanReviseAndReview.get(0).ID);
		Cursor cursorPlanItemReviewProblem = super.rawQuery(
				sqlPlanItemReviewProblem, returnCode);
		List<HxReviseItemProblem> hxPlanItemReviewProblemList = null;
		if (returnCode.Code > 0 && cursorPlanItemReviewProblem != null)
		{
			hxPlanItemReviewProblemList = ConvertHelper.cursor2VOList(
					cursorPlanItemReviewProblem, HxReviseItemProblem.class);
		}
		// A null result becomes an empty list, so callers can iterate without null checks; a
		// failed child query still shows up as a non-positive returnCode.Code.
		ListPlanReviseAndReview.get(0).ItemProblemList = hxPlanItemReviewProblemList == null
				? new ArrayList<HxReviseItemProblem>()
				: new ArrayList<HxReviseItemProblem>(hxPlanItemReviewProblemList);

		// 通过DetailID查询解决方案
		String sqlPlanItemReviewSolution = String.format(
				"select * from Hx_Quality_ItemReviewSolution where DetailID = %d",
				ListPlanReviseAndReview.get(0).ID);
		Cursor cursorPlanItemReviewSolution = super.rawQuery(
				sqlPlanItemReviewSolution, returnCode);
		List<HxItemSolution> hxMWItemReviewSolutionList = null;
		if (returnCode.Code > 0 && cursorPlanItemReviewSolution != null)
		{
			hxMWItemReviewSolutionList = ConvertHelper.cursor2VOList(
					cursorPlanItemReviewSolution,
					HxItemSolution.class);
		}
		ListPlanReviseAndReview.get(0).ItemSolutionList = hxMWItemReviewSolutionList == null
				? new ArrayList<HxItemSolution>()
				: new ArrayList<HxItemSolution>(hxMWItemReviewSolutionList);

		return ListPlanReviseAndReview.get(0);
	}

	public ReturnCodeE updateHX_B_QualityRevise(HX_B_QualityReviseAndReview hxMW,
			ReturnCodeE returnCode)
	{
		// Returns 100 on success. Only the review row whose ID matches is updated, from
		// ContentValues built out of the bean's fields by Utils.Reflect; its child tables are left
		// as they are.
		ReturnCodeE returnCodeE = new ReturnCodeE(100);
		try
		{
			db.beginTransaction();
			ContentValues values = Utils.Reflect(hxMW);
			String condition = "ID=?";
			String[] conditionValue = { String.valueOf(hxMW.ID) };

			db.update("Hx_Quality_Review", values, condition,
					conditionValue);
			db.setTransactionSuccessful();
			db.endTransaction();
		}

		catch (IllegalArgumentException ex)
		{
			returnCodeE.Code = -100;
			returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex)
		{
			returnCodeE.Code = -100;
			returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
		}
		return returnCodeE;
	}
	// endregion

	/**
	 * 拉取到本地
	 * 对拉取回来的数据存到本地sqlite数据库
	 *
	 * @param PlanReviseAndReviewList
	 * @param returnCode
	 * @return
	 */
	public List<HX_B_QualityReviseAndReview> Get_DownRevisePlanFromLocal(
			List<HX_B_QualityReviseAndReview>  PlanReviseAndReviewList,
			ReturnCodeE returnCode)
	{
		ReturnCodeE result = new ReturnCodeE(100);
		List<HX_B_QualityReviseAndReview> endPlanReviseAndReviewList = new ArrayList<HX_B_QualityReviseAndReview>();
		try
		{
			db.beginTransaction();
			// Local data is cleared before the pulled list is stored, so the table ends up holding
			// only this download. If clearing or any save fails, the download is rolled back and
			// null is returned instead of a list.
			if (deletePlan(result).Code == -100)
			{
				db.endTransaction();
				return null;
			}
			for (HX_B_QualityReviseAndReview planReviseAndReviewDetail : PlanReviseAndReviewList)
			{
				// Each save opens its own transaction nested in the outer one, and only a Code of
				// exactly 100 counts as stored.
				if (Save_DownRevisePlanFromLocal(planReviseAndReviewDetail, result).Code == 100) {
					endPlanReviseAndReviewList.add(planReviseAndReviewDetail);
				} else {
					db.endTransaction();
					return null;
				}
			}
			// Reached only when every record was saved, so the clear and all the inserts are
			// committed together.
			db.setTransactionSuccessful();
			db.endTransaction();
		}

		catch (IllegalArgumentException ex)
		{
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex)
		{
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		}
		// The returned list may be shorter than the input when an error interrupts the download.
		return endPlanReviseAndReviewList;
	}

	/**
	 * 拉取到本地
	 * 对拉取回来的数据存到本地sqlite数据库
	 *
	 * @param PlanReviseAndReview
	 * @param returnCode
	 * @return
	 */
	public ReturnCodeE Save_DownRevisePlanFromLocal(
			HX_B_QualityReviseAndReview PlanReviseAndReview, ReturnCodeE returnCode)
	{
		ReturnCodeE result = new ReturnCodeE(100);

		try
		{
			db.beginTransaction();
			try
			{
				ContentValues values = Utils.Reflect(PlanReviseAndReview);
				// insertOrThrow turns a constraint failure into an exception, which reaches the
				// catch after the finally block has ended the transaction without success, undoing
				// this record's inserts.
				db.insertOrThrow("Hx_Quality_Review", null, values);

				// 插入解决方案列表
				if (PlanReviseAndReview.ItemSolutionList != null)
				{
					for (HxItemSolution itemSolutionfirst : PlanReviseAndReview.ItemSolutionList)
					{
						values = Utils.Reflect(itemSolutionfirst);
						db.insertOrThrow("Hx_Quality_ItemReviewSolution", null,
								values);
					}
				}

				// 插入问题列表
				if (PlanReviseAndReview.ItemProblemList != null)
				{
					for (HxReviseItemProblem itemSolutionfirst : PlanReviseAndReview.ItemProblemList)
					{
						values = Utils.Reflect(itemSolutionfirst);
						db.insertOrThrow("Hx_Quality_ItemReviewProblem", null,
								values);
					}
				}
				db.setTransactionSuccessful();
			}
			finally
			{
				db.endTransaction();
			}
		}

		catch (IllegalArgumentException ex)
		{
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex)
		{
			result.Code = -100;
			result.Summary = ex.getMessage() + ex.getStackTrace();
		}
		return result;
	}

	/**
	 * 删除全部数据
	 * 
	 * @param returnCodeE
	 * @return
	 */
	public ReturnCodeE deletePlan(ReturnCodeE returnCodeE)
	{
		// The argument is replaced by a new object, so the caller's ReturnCodeE is never changed,
		// and only the returned value carries the outcome; callers test it for -100.
		returnCodeE = new ReturnCodeE();
		try
		{
			// All three tables are cleared in one transaction, so a failure part way through
			// leaves the earlier deletes undone.
			db.beginTransaction();
			try
			{
				String sql = "delete  from Hx_Quality_Review";
				
				db.execSQL(sql);
				sql = "delete  from Hx_Quality_ItemReviewProblem";
				db.execSQL(sql);
				sql = "delete  from Hx_Quality_ItemReviewSolution";
				db.execSQL(sql);
				db.setTransactionSuccessful();
			}
			finally
			{
				db.endTransaction();
			}

		}

		catch (IllegalArgumentException ex)
		{
			returnCodeE.Code = -100;
			returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex)
		{
			returnCodeE.Code = -100;
			returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
		}
		return returnCodeE;
	}
}
