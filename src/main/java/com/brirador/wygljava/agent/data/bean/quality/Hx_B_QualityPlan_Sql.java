/*
 * Stores quality-check tasks in a local SQLite database built from a bundled SQL script. It reads
 * and writes the task head rows (Hx_Quality_Check) together with their check points, check
 * contents, item problems, check items and point types. Reads go through the base class's rawQuery
 * and map cursors to entity lists with ConvertHelper. Writes run inside a transaction on the
 * shared writable handle db and turn entities into ContentValues by reflection. A caller's
 * ReturnCodeE with Code above zero means the last query succeeded, and most writes return a new
 * ReturnCodeE of 100 or -100. Editing items marks their task IsUpload = 1, and the upload callback
 * clears it.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckContent;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckDetailE_Save;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPointType;
import com.brirador.wygljava.agent.data.entity.quality.HxItemProblem;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Hx_B_QualityPlan_Sql extends DatabaseHelperBase {
	/**
	 * Schema version passed to the base helper; onUpgrade is empty, so a higher number here runs
	 * no migration step of its own.
	 */
	private static final int version = 1;
	/**
	 * Database file name looked up in Constants.ALL_Sqlite_DB under the key hx_quality_check, the
	 * same stem as the asset script read in onCreate.
	 */
	private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("hx_quality_check");
	/**
	 * Single shared helper handed out by getInstance and cleared by destroyInstance.
	 */
	private static Hx_B_QualityPlan_Sql mInstance = null;
	/**
	 * Writable handle opened by the one-argument constructor; every write method below begins and
	 * ends its transactions on it.
	 */
	SQLiteDatabase db = null;
	Context CONTEXT;

	public Hx_B_QualityPlan_Sql(Context context) {
		super(context, DB_NAME, null, version);
		// CONTEXT is set before the database is opened because opening a new database runs
		// onCreate, which reads CONTEXT for its Toast.
		CONTEXT = context;
		db = super.getWritableDatabase();
	}

	/**
	 * Sets neither CONTEXT nor db, both of which the other methods read.
	 */
	public Hx_B_QualityPlan_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Lazily builds the single instance; synchronized so two threads cannot both build one. The
	 * context of the first call is kept, and the contexts of later calls are ignored.
	 */
	public static synchronized Hx_B_QualityPlan_Sql getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new Hx_B_QualityPlan_Sql(mContext);
		}
		return mInstance;
	}

	/**
	 * Only drops the static reference; the next getInstance builds a fresh helper and opens the
	 * database again.
	 */
	public static synchronized void destroyInstance() {
		mInstance = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Splits the asset script at every semicolon and runs the pieces as separate statements,
		// so the script cannot hold a semicolon inside a literal or trigger body. A Code of zero
		// or below shows the returned Summary as a long Toast.
		ReturnCodeE code = this.exeSQL(db, getFromAssets("hx_quality_check.sql").split(";"));
		if (code.Code <= 0) {
			Toast.makeText(CONTEXT, code.Summary, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * 根据条件取得验收任务
	 */
	public HX_B_QualityCheck GetPlanByQueryID(int planID, ReturnCodeE retCode) {
		// Passes checkID -1, so the returned task carries an empty ItemProblemList.
		return GetPlanByQueryID(planID, -1, retCode);
	}

	/**
	 * 根据条件取得验收任务
	 */
	public HX_B_QualityCheck GetPlanByQueryID(int planID, int checkID, ReturnCodeE retCode) {
		// Loads one task and attaches its child lists, or returns null when the ID has no row.
		// Example: planID 5 and checkID 12 fetch points and contents with TaskID 5 and problems
		// with CheckContentID 12 and TaskID 5.
		String sql = String.format("select * from Hx_Quality_Check where ID = %d", planID);
		Cursor cursor = rawQuery(sql, retCode);
		List<HX_B_QualityCheck> localPlan = null;
		if (retCode.Code > 0 && cursor != null) {
			localPlan = ConvertHelper.cursor2VOList(cursor, HX_B_QualityCheck.class);
		}
		// localPlan stays null when the query fails, which answers null as for a missing task.
		if (localPlan == null || localPlan.size() == 0) {
			return null;
		} else {
			// 取得立项点
			String sql_Point = String.format("select * from Hx_Quality_CheckPoint where TaskID = %d", localPlan.get(0).ID);
			// retCode is reused by every sub-query, so on return it reflects the last query run.
			Cursor cursor_Point = rawQuery(sql_Point, retCode);
			List<HxCheckPoint> localPoint = null;
			if (retCode.Code > 0 && cursor_Point != null) {
				localPoint = ConvertHelper.cursor2VOList(cursor_Point, HxCheckPoint.class);
			}
			// Point, content and problem lists are copied into new ArrayLists; a failed sub-query
			// leaves the source null, which gives an empty list (retCode holds the failure).
			localPlan.get(0).CheckPointList = localPoint == null ? new ArrayList<HxCheckPoint>() : new ArrayList<HxCheckPoint>(localPoint);

			// 取得检查内容
			String sql_content = String.format("select * from Hx_Quality_CheckContent where TaskID = %d",
					localPlan.get(0).ID);
			Cursor cursor_content = rawQuery(sql_content, retCode);
			List<HxCheckContent> localCheckContent = null;
			if (retCode.Code > 0 && cursor_content != null) {
				localCheckContent = ConvertHelper.cursor2VOList(cursor_content,
						HxCheckContent.class);
			}
			localPlan.get(0).CheckContentList = localCheckContent == null ? new ArrayList<HxCheckContent>() : new ArrayList<HxCheckContent>(
					localCheckContent);

			// 取得验收问题选项
			if (checkID >= 0) {
				// Problems are loaded only for a chosen check content; a negative checkID skips
				// this query.
				String sql_ItemProblem = String.format(
						"select * from Hx_Quality_ItemProblem where CheckContentID = %d and TaskID = %d", checkID,
						planID);
				Cursor cursor_ItemProblem = rawQuery(sql_ItemProblem, retCode);
				List<HxItemProblem> localItemProblem = null;
				if (retCode.Code > 0 && cursor_ItemProblem != null) {
					localItemProblem = ConvertHelper.cursor2VOList(cursor_ItemProblem,
							HxItemProblem.class);
				}
				localPlan.get(0).ItemProblemList = localItemProblem == null ? new ArrayList<HxItemProblem>() : new ArrayList<HxItemProblem>(
						localItemProblem);
			} else {
				// An empty list rather than null, so callers can iterate the problems without a
				// null check.
				localPlan.get(0).ItemProblemList = new ArrayList<HxItemProblem>();
			}

			return localPlan.get(0);
		}

	}

	/**
	 * 根据条件取得验收任务
	 */
	public List<HX_B_QualityCheck> GetPlanLocal(ReturnCodeE retCode) {
		// 定义查询条件
		String sql = "select * from Hx_Quality_Check ";
		// Reads every task head, then rebuilds each one through GetPlanByQueryID, which costs
		// three more queries per task. Only tasks with IsUpload == 1 are kept. Their problem lists
		// come back empty because checkID is -1.
		Cursor cursor = rawQuery(sql, retCode);
		List<HX_B_QualityCheck> localPlan = null;
		if (retCode.Code > 0 && cursor != null) {
			localPlan = ConvertHelper.cursor2VOList(cursor, HX_B_QualityCheck.class);
		}
		if (localPlan == null || localPlan.size() == 0) {
			return new ArrayList<HX_B_QualityCheck>();
		} else {
			List<HX_B_QualityCheck> retList = new ArrayList<HX_B_QualityCheck>();
			for (HX_B_QualityCheck Plan : localPlan) {
				HX_B_QualityCheck _plan = GetPlanByQueryID(Plan.ID, retCode);
				// A null reload is skipped rather than added.
				if (_plan != null && _plan.IsUpload == 1)
					retList.add(_plan);
			}
			return retList;
		}
	}
	
	/**
	 * Unlike GetPlanLocal, filters IsUpload in SQL and returns head rows without point, content or
	 * problem lists.
	 */
	public List<HX_B_QualityCheck> getPlanUpload(ReturnCodeE retCode) {
		// 定义查询条件
		String sql = "select * from Hx_Quality_Check where IsUpload = 1";
		Cursor cursor = rawQuery(sql, retCode);
		List<HX_B_QualityCheck> localPlan = null;
		if (retCode.Code > 0 && cursor != null) {
			localPlan = ConvertHelper.cursor2VOList(cursor, HX_B_QualityCheck.class);
		}
		return localPlan == null ? new ArrayList<HX_B_QualityCheck>() : localPlan;
	}

	public int getUnCheckedCount(int precinctID, ReturnCodeE retCode) {
		// 判断检查数
		String sqlCheckCount;
		// A precinctID of zero or below counts across all precincts. The filter counts rows whose
		// IsChecked is any value but 1.
		if (precinctID > 0)
			sqlCheckCount = "select count(*) from Hx_Quality_Check where IsChecked != 1 and PrecinctID= " + precinctID;
		else
			sqlCheckCount = "select count(*) from Hx_Quality_Check where IsChecked != 1";

		Cursor cursorCheckCount = rawQuery(sqlCheckCount, retCode);

		int CheckCount = 0;

		if (retCode.Code > 0 && cursorCheckCount != null) {
			// count(*) yields one row, so a single moveToNext positions the cursor on it before
			// getInt(0); on a failed query the count stays 0.
			cursorCheckCount.moveToNext();
			CheckCount = cursorCheckCount.getInt(0);
			cursorCheckCount.close();
		}

		return CheckCount;
	}

	public int getCheckLocalCountByPrecinctID(int precinctID, ReturnCodeE retCode) {
		// 判断检查数
		String sqlCheckCount;
		// Same precinct rule as getUnCheckedCount, but without the IsChecked filter.
		if (precinctID > 0)
			sqlCheckCount = "select count(*) from Hx_Quality_Check where PrecinctID= " + precinctID;
		else
			sqlCheckCount = "select count(*) from Hx_Quality_Check";

		Cursor cursorCheckCount = rawQuery(sqlCheckCount, retCode);

		int CheckCount = 0;

		if (retCode.Code > 0 && cursorCheckCount != null) {
			cursorCheckCount.moveToNext();
			CheckCount = cursorCheckCount.getInt(0);
			cursorCheckCount.close();
		}

		return CheckCount;
	}

	public int getUploadCount(ReturnCodeE retCode) {
		// Counts tasks waiting for upload, the same rows getPlanUpload returns.
		String sqlCheckCount = "select count(*) from Hx_Quality_Check where IsUpload = 1";

		Cursor cursorCheckCount = rawQuery(sqlCheckCount, retCode);

		int CheckCount = 0;

		if (retCode.Code > 0 && cursorCheckCount != null) {
			cursorCheckCount.moveToNext();
			CheckCount = cursorCheckCount.getInt(0);
			cursorCheckCount.close();
		}

		return CheckCount;
	}

	public int getLocalCount(ReturnCodeE retCode) {
		// Counts every task head regardless of precinct or state.
		String sqlCheckCount = "select count(*) from Hx_Quality_Check";

		Cursor cursorCheckCount = rawQuery(sqlCheckCount, retCode);

		int CheckCount = 0;

		if (retCode.Code > 0 && cursorCheckCount != null) {
			cursorCheckCount.moveToNext();
			CheckCount = cursorCheckCount.getInt(0);
			cursorCheckCount.close();
		}

		return CheckCount;
	}

	public int getReviseCountByTaskID(int taskID, ReturnCodeE retCode) {
		// Counts items flagged for revision in one task; rows with IsDelete = 1 are included here,
		// while GetPlanDetailIsRevise filters them out.
		String sqlCheckCount = "select count(*) from Hx_Quality_Check_Item where QualityTaskID = " + taskID
				+ " and IsRevise = 1";

		Cursor cursorCheckCount = rawQuery(sqlCheckCount, retCode);

		int CheckCount = 0;

		if (retCode.Code > 0 && cursorCheckCount != null) {
			cursorCheckCount.moveToNext();
			CheckCount = cursorCheckCount.getInt(0);
			cursorCheckCount.close();
		}

		return CheckCount;
	}

	/**
	 * 根据条件取得检查任务
	 */
	public List<HX_B_QualityCheck> GetPlanLocalByParams(int sortType, int checkType, int cycleType, int delayType, int startDays,
			int endDays, int pageSize, int pageIndex, int precinctID, ReturnCodeE retCode) {
		// 定义查询条件
		StringBuilder sql = new StringBuilder("select * from Hx_Quality_Check where 1=1 ");

		// where 1=1 lets every filter below start with and. A precinctID of 0 means no precinct
		// filter; any other value, negative included, is matched exactly.
		if (precinctID != 0)
			sql.append(" and PrecinctID=").append(precinctID);

		// 已检查、待检查、全部
		if (checkType == 0 || checkType == 1 || checkType == 2) {
			// checkType 1 selects checked tasks, 0 and 2 both select IsChecked 0 or 2, and any
			// other value adds no filter. Example: checkType 2 appends and IsChecked in (0,2).
			sql.append(" and IsChecked in (").append(checkType == 1 ? "1" : "0,2").append(")");
		}

		// 周期
		if (cycleType == 1 || cycleType == 2 || cycleType == 3 || cycleType == 4 || cycleType == 5 || cycleType == 6 || cycleType == 7 || cycleType == 8) {
			// cycleType 1 through 8 is matched exactly; other values leave the cycle unfiltered.
			sql.append(" and CycleType=").append(cycleType);
		}

		// 延期：不延期 = 0，延期 = 1，全部 = -1
		if (delayType == 1 || delayType == 0) {
			sql.append(" and IsDelay=").append(delayType);
		}

		// startDays of -99 or -1 means no start-date filter. Otherwise PlanStartDate must fall
		// from the DataUtils bound for startDays days back (offset negated, hour 0) up to the
		// bound for today at 24. Both bounds are quoted, so the comparison is between text values.
		if (startDays != -99 && startDays != -1) {
			// 计划开始日期起始
			sql.append(" and PlanStartDate>=").append("'" + DataUtils.getDateTimeInMillisBeforeOrAfterToday(-startDays, 0))
					.append("'");
			// 计划开始日期结束
			sql.append(" and PlanStartDate<").append("'" + DataUtils.getDateTimeInMillisBeforeOrAfterToday(0, 24)).append("'");
		}

		// Mirrors the start filter: -99 or -1 skips it, otherwise PlanEndDate must lie from
		// today's bound at 0 up to the bound endDays ahead at 24.
		if (endDays != -99 && endDays != -1) {
			// 计划结束日期
			sql.append(" and PlanEndDate<").append("'" + DataUtils.getDateTimeInMillisBeforeOrAfterToday(endDays, 24))
					.append("'");
			sql.append(" and PlanEndDate>=").append("'" + DataUtils.getDateTimeInMillisBeforeOrAfterToday(0, 0)).append("'");
		}

		// sortType 2 to 4 order by the named column with ItemCode breaking ties, 1 orders by
		// ItemCode alone, and any other value orders by ID.
		if (sortType == 1) {
			sql.append(" Order By ItemCode");
		} else if (sortType == 2) {
			sql.append(" Order By PlanStartDate, ItemCode");
		} else if (sortType == 3) {
			sql.append(" Order By PlanEndDate, ItemCode");
		} else if (sortType == 4) {
			sql.append(" Order By ClassType, ItemCode");
		} else {
			sql.append(" Order By ID");
		}

		// pagesize,pageindex

		sql.append(" limit ").append(pageSize);
		// Offset counts whole pages from zero: pageSize 20 and pageIndex 2 give limit 20 offset
		// 40, which is the third page.
		sql.append(" offset ").append(pageSize * pageIndex);

		// Returns head rows only; child lists are not loaded here.
		Cursor cursor = rawQuery(sql.toString(), retCode);
		List<HX_B_QualityCheck> localPlan = null;
		if (retCode.Code > 0 && cursor != null) {
			localPlan = ConvertHelper.cursor2VOList(cursor, HX_B_QualityCheck.class);
		}
		return localPlan == null ? new ArrayList<HX_B_QualityCheck>() : localPlan;
	}

	/**
	 * 根据条件取得验收任务
	 */
	public HX_B_QualityCheck GetLastPlanLocal(ReturnCodeE retCode) {
		// 定义查询条件
		String sql = "select * from Hx_Quality_Check where IsChecked in (0,2) Order By ID limit 1";
		// Picks the unchecked task (IsChecked 0 or 2) with the smallest ID, or null when none
		// exists or the query fails.
		Cursor cursor = rawQuery(sql, retCode);
		List<HX_B_QualityCheck> localPlan = null;
		if (retCode.Code > 0 && cursor != null) {
			localPlan = ConvertHelper.cursor2VOList(cursor, HX_B_QualityCheck.class);
		}

		if (localPlan == null || localPlan.isEmpty()) {
			return null;
		}
		return localPlan.get(0);
	}

	/**
	 * 更新检查任务
	 */
	public ReturnCodeE updateHX_B_QualityCheck(HX_B_QualityCheck _plan, ReturnCodeE retCode) {
		// Writes every reflected field of _plan into the row whose ID matches. retCode is not
		// touched; the result is the returned code, which is 100, or -100 with the exception text.
		ReturnCodeE code = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			// 对象转ContentValues，属性字段即为表字段
			ContentValues insertCV = Utils.Reflect(_plan);
			// 修改语句中的筛选参数
			String[] queryParameter = { String.valueOf(_plan.ID) };
			// 修改
			db.update("Hx_Quality_Check", insertCV, "ID=?", queryParameter);
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			// endTransaction commits only when setTransactionSuccessful was reached, so an
			// exception rolls the update back.
			db.endTransaction();
		}

		return code;
	}

	/**
	 * 更新检查任务
	 */
	public ReturnCodeE updateHX_B_QualityCheck_uploadCallBack(int planID,
			ReturnCodeE retCode) {
		ReturnCodeE code = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			ContentValues insertCV = new ContentValues();
			// Clears the upload flag after an upload, which removes the task from getPlanUpload,
			// getUploadCount and GetPlanLocal.
			insertCV.put("IsUpload", 0);
			// 修改语句中的筛选参数
			String[] queryParameter = { String.valueOf(planID) };
			// 修改
			db.update("Hx_Quality_Check", insertCV, "ID=?", queryParameter);
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}

	/**
	 * 取得下载的检查任务，本地已有的使用本地数据
	 */
	public List<HX_B_QualityCheck> Get_DownPlanFromLocal(List<HX_B_QualityCheck> _plan, ReturnCodeE retCode) {
		// Writes nothing. For each downloaded task, the locally stored copy (with its points and
		// contents) replaces the downloaded one when its ID already exists, so local edits are
		// kept. The result keeps the input order and length. Errors are caught into code, which is
		// not returned, so the caller receives the list built so far.
		ReturnCodeE code = new ReturnCodeE(100);
		List<HX_B_QualityCheck> retList = new ArrayList<HX_B_QualityCheck>();
		try {
			db.beginTransaction();

			
			for (HX_B_QualityCheck planHX : _plan) {
				
				ContentValues insertCV = new ContentValues();
				
				// 判断本地是否有此plan
				HX_B_QualityCheck plan = GetPlanByQueryID(planHX.ID, code);

				// 本地已有，就使用本地数据
				if (plan != null) {
					retList.add(plan);
					continue;
				}
				retList.add(planHX);

			}
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return retList;
	}

	/**
	 * 保存检查任务
	 */
	public ReturnCodeE Save_DownPlanFromLocal(HX_B_QualityCheck plan, ReturnCodeE retCode) {
		// Inserts the task head and then its points, contents and problems in one transaction, so
		// an exception leaves none of them stored. Null child lists are skipped.
		ReturnCodeE code = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			
			ContentValues insertCV = new ContentValues();
			
			insertCV = Utils.Reflect(plan);
			// SQLiteDatabase.insert reports a rejected row by returning -1 instead of throwing, so
			// such a row does not turn code to -100.
			db.insert("Hx_Quality_Check", null, insertCV);
			 
			// 保存检查点
			if (plan.CheckPointList != null)
			{
				for (HxCheckPoint point : plan.CheckPointList) 
				{
					ContentValues insertCV_PointList = new ContentValues();
					insertCV_PointList = Utils.Reflect(point);
					db.insert("Hx_Quality_CheckPoint", null, insertCV_PointList);
				}
			}

			// 保存检查内容
			if (plan.CheckContentList != null)
			{
				for (HxCheckContent planContent : plan.CheckContentList) 
				{
					ContentValues insertCV_CheckContentList = new ContentValues();
					
					insertCV_CheckContentList = Utils.Reflect(planContent);
					db.insert("Hx_Quality_CheckContent", null, insertCV_CheckContentList);
				}
			}
			
			// 保存验收问题选项
			if (plan.ItemProblemList != null) 
			{
				for (HxItemProblem problem : plan.ItemProblemList) {
					ContentValues insertCV_ItemProblemList = new ContentValues();
					insertCV_ItemProblemList = Utils.Reflect(problem);
					db.insert("Hx_Quality_ItemProblem", null, insertCV_ItemProblemList);
				}
			}
			
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}


	/**
	 * 保存检查点类型
	 */
	public ReturnCodeE Get_DownCheckPointType(List<HxCheckPointType> types, ReturnCodeE retCode) {
		// Replaces the whole point-type table. The delete and the inserts share one transaction,
		// so a failure keeps the old types, and an empty list leaves the table empty. Status goes
		// into the caller's retCode, which is also returned.
		retCode.Code = 100;

		try {
			db.beginTransaction();
			db.execSQL("delete from Hx_Quality_CheckPointType");
			for (HxCheckPointType type : types) {
				// 对象转ContentValues，属性字段即为表字段
				ContentValues insertCV = Utils.Reflect(type);
				// 添加ContentValues到表中
				db.insert("Hx_Quality_CheckPointType", null, insertCV);
			}
			db.setTransactionSuccessful();

		} catch (IllegalArgumentException ex) {
			retCode.Code = -100;
			retCode.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			retCode.Code = -100;
			retCode.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return retCode;
	}

	/**
	 * 保存检查任务详细
	 */
	public ReturnCodeE Get_DownPlanDetailFromLocal(List<HX_B_QualityCheck_Detail> _planDetail, ReturnCodeE retCode) {
		ReturnCodeE code = new ReturnCodeE(100);
		List<HX_B_QualityCheck_Detail> retList = new ArrayList<HX_B_QualityCheck_Detail>();

		try {
			db.beginTransaction();
			// Matches details by Guid: an existing local row is kept as is and the downloaded one
			// is not written; new details are inserted one by one.
			for (HX_B_QualityCheck_Detail detail : _planDetail) {
				// 按Guid判断本地是否有此PlanDetail
				HX_B_QualityCheck_Detail planDetail = GetPlanDetailSignalByQueryID(detail.Guid, code);

				// 判断如果本地已有，就不存储
				if (planDetail != null) {
					retList.add(planDetail);
					continue;
				}

				// Save_DownPlanDetailFromLocal opens a nested transaction. In SQLiteDatabase the
				// inner end commits nothing on its own, and an inner end without success makes the
				// outer transaction roll back.
				if (Save_DownPlanDetailFromLocal(detail, code).Code == 100) {
					retList.add(detail);
				}
			}
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}

	/**
	 * 保存检查任务详细（单个）
	 */
	public ReturnCodeE Save_DownPlanDetailFromLocal(HX_B_QualityCheck_Detail _planDetail, ReturnCodeE retCode) {
		ReturnCodeE code = new ReturnCodeE(100);

		try {
			// When this method is called alone, the transaction commits the single insert; inside
			// Get_DownPlanDetailFromLocal it only joins the outer transaction.
			db.beginTransaction();

			// 对象转ContentValues，属性字段即为表字段
			ContentValues insertCV = Utils.Reflect(_planDetail);
			// 添加ContentValues到表中
			db.insert("Hx_Quality_Check_Item", null, insertCV);
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}

	
	/**
	 * 保存检查任务详细
	 */
	public ReturnCodeE Save_DownPlanDetailFromLocal(List<HX_B_QualityCheck_Detail> _planDetail, ReturnCodeE retCode) {
		// Inserts every detail without the Guid check that Get_DownPlanDetailFromLocal makes; an
		// exception stores none of them.
		ReturnCodeE code = new ReturnCodeE(100);

		try {
			db.beginTransaction();

			for (HX_B_QualityCheck_Detail detail : _planDetail) {
			// 对象转ContentValues，属性字段即为表字段
				ContentValues insertCV = Utils.Reflect(detail);
				// 添加ContentValues到表中
				db.insert("Hx_Quality_Check_Item", null, insertCV);
			}
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}

	/**
	 * 根据条件取得验收任务
	 */
	public List<HX_B_QualityCheck_Detail> GetPlanDetailByQueryID(int planID, ReturnCodeE retCode) {
		// Joins each non-deleted item of the task to its check content (ItemID = CheckContentID,
		// same TaskID) to add the CheckContent text. An item with no matching content row is left
		// out by the inner join, and distinct drops duplicate joined rows.
		String sql = String.format("select distinct a.*, b.CheckContent from Hx_Quality_Check_Item a "
				+ "join Hx_Quality_CheckContent b where a.QualityTaskID = %d and a.IsDelete = 0 and a.QualityTaskID = b.TaskID "
				+ "and a.ItemID = b.CheckContentID", planID);
		Cursor cursor = rawQuery(sql, retCode);
		List<HX_B_QualityCheck_Detail> localPlan = null;
		if (retCode.Code > 0 && cursor != null) {
			localPlan = ConvertHelper.cursor2VOList(cursor, HX_B_QualityCheck_Detail.class);
		}
		return localPlan == null ? new ArrayList<HX_B_QualityCheck_Detail>() : localPlan;
	}

	/**
	 * 验收任务复查
	 */
	public List<HX_B_QualityChange> GetPlanDetailIsRevise(int planID, int pageSize, int pageIndex, ReturnCodeE retCode) {
		// Lists items flagged for revision in one task, paged like GetPlanLocalByParams, so
		// pageSize 10 and pageIndex 1 give offset 10. The explicit column list is what fills
		// HX_B_QualityChange; a field missing from it stays unfilled.
		String sql = String.format("select distinct a.CheckContent, b.ID,b.Guid,b.PlanID,b.QualityTaskID,b.ItemID,b.ItemName,"
				+ "b.PointName,b.IsPass,b.CheckRemark,b.FileID,b.IsImprove,b.IsDelay,b.ReviseType,b.ReviseStateStr,b.CheckContentID,"
				+ "b.ItemPlanID,b.FileCount,b.DeadlineDays,b.ReviseLimit from Hx_Quality_CheckContent a join "
				+ "Hx_Quality_Check_Item b where a.CheckContentID = b.ItemID and b.QualityTaskID = a.TaskID and b.QualityTaskID = %d "
				+ "and b.IsDelete = 0 and b.IsRevise = 1 limit %d offset %d", planID, pageSize, pageSize * pageIndex);
		Cursor cursor = rawQuery(sql, retCode);
		List<HX_B_QualityChange> localPlan = null;
		if (retCode.Code > 0 && cursor != null) {
			localPlan = ConvertHelper.cursor2VOList(cursor, HX_B_QualityChange.class);
		}
		return localPlan == null ? new ArrayList<HX_B_QualityChange>() : localPlan;
	}
	
	/**
	 * 根据条件取得验收任务
	 */
	public List<HxCheckDetailE_Save> GetUploadPlanHxCheckDetailByQueryID(int planID, ReturnCodeE retCode) {
		// Returns every item of the task, deleted ones included, in the upload entity shape. It
		// returns null, not an empty list, when the query fails.
		String sql = String
				.format("select * from Hx_Quality_Check_Item where QualityTaskID = %d", planID);
		Cursor cursor = rawQuery(sql, retCode);
		List<HxCheckDetailE_Save> localPlan = null;
		if (retCode.Code > 0 && cursor != null) {
			localPlan = ConvertHelper.cursor2VOList(cursor, HxCheckDetailE_Save.class);
		}
		if (localPlan == null) {
			return null;
		} else {
			return localPlan;
		}
	}

	/**
	 * 根据条件取得验收任务
	 */
	public HX_B_QualityCheck_Detail GetPlanDetailSignalByQueryID(String guid, ReturnCodeE retCode) {
		// guid goes through quoteSql, so quotes inside it are doubled; the first matching row is
		// returned.
		String sql = String.format("select * from Hx_Quality_Check_Item where Guid = %s  ", quoteSql(guid));
		Cursor cursor = rawQuery(sql, retCode);
		List<HX_B_QualityCheck_Detail> localPlan = null;
		if (retCode.Code > 0 && cursor != null) {
			localPlan = ConvertHelper.cursor2VOList(cursor, HX_B_QualityCheck_Detail.class);
		}
		// A failed query leaves localPlan null, which answers null as for a missing item.
		if (localPlan == null || localPlan.size() == 0) {
			return null;
		} else {
			return localPlan.get(0);
		}
	}

	/**
	 * 更新巡查任务
	 */
	public ReturnCodeE updateHX_B_QualityDetailCheck(HX_B_QualityCheck_Detail _planHeadDetail, ReturnCodeE retCode) {
		// Updates the item row matched by Guid with every reflected field; the owning task's
		// IsUpload flag is not changed here, unlike setPlanDetailIsImprove.
		ReturnCodeE code = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			// 对象转ContentValues，属性字段即为表字段
			ContentValues insertCV = Utils.Reflect(_planHeadDetail);
			// 修改语句中的筛选参数
			String[] queryParameter = { _planHeadDetail.Guid };
			// 修改
			db.update("Hx_Quality_Check_Item", insertCV, "Guid=?", queryParameter);
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}

	/**
	 * 更新巡查任务
	 */
	public ReturnCodeE setPlanDetailIsImprove(String strGuid, String ReviseStateStr, ReturnCodeE retCode) {
		ReturnCodeE code = new ReturnCodeE(100);
		try {
			db.beginTransaction();

			// Turns the comma-separated Guid list into quoted SQL literals for both in clauses
			// below; for example, a,b becomes 'a','b'.
			strGuid = quoteSqlList(strGuid);
			
			// ReviseStateStr is set only when it is non-empty; otherwise the %s slot gets an empty
			// string and only IsImprove changes.
			code = exeSQL(String.format("update Hx_Quality_Check_Item set IsImprove = 1 %s where Guid in ("+ strGuid +")", 
					TextUtils.isEmpty(ReviseStateStr) ? "" : ", ReviseStateStr = " + quoteSql(ReviseStateStr)));

			// 修改当前的验收任务，标记为需要上传
			code = exeSQL("update Hx_Quality_Check set IsUpload = 1 where ID in "
					+ "(select distinct QualityTaskID from Hx_Quality_Check_Item where Guid in ("+ strGuid +"))");

			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}
	
	/**
	 * 更新巡查任务
	 */
	public ReturnCodeE setPlanDetailIsImprove(
			List<HX_B_QualityChange> list, ReturnCodeE retCode) {
		ReturnCodeE code = new ReturnCodeE(100);
		try {
			db.beginTransaction();

			String strGuid = "";
			for(HX_B_QualityChange change : list){
				
				// Builds the comma-separated Guid list that quoteSqlList turns into literals
				// below.
				strGuid += (TextUtils.isEmpty(strGuid) ? change.Guid : ("," + change.Guid));
				
				// The objects in list are changed in place, so the caller sees the new IsImprove,
				// state and limit.
				change.IsImprove = 1;
				change.ReviseStateStr = "待整改";
				// The limit is now plus DeadlineDays whole days in milliseconds, written as
				// /Date(ms+0800)/. Example: DeadlineDays 3 adds 3 × 86,400,000 = 259,200,000 ms.
				// The 24L keeps the product in long arithmetic, so large day counts do not
				// overflow int.
				change.ReviseLimit = "/Date("+ (Calendar.getInstance().getTimeInMillis() + change.DeadlineDays * 24L * 3600 * 1000)
						+ "+0800)/";

				code = exeSQL(String.format("update Hx_Quality_Check_Item set IsImprove = %d, ReviseStateStr = %s, ReviseLimit = %s where Guid = %s", 
						change.IsImprove, quoteSql(change.ReviseStateStr), quoteSql(change.ReviseLimit), quoteSql(change.Guid)));
			}
			
			// With an empty list, strGuid is empty and quoteSqlList yields ''. The next statement
			// marks every task that owns one of the listed items with IsUpload = 1.
			strGuid = quoteSqlList(strGuid);
			
			// 修改当前的巡查任务，标记为需要上传
			code = exeSQL("update Hx_Quality_Check set IsUpload = 1 where ID in "
					+ "(select distinct QualityTaskID from Hx_Quality_Check_Item where Guid in ("+ strGuid +"))");

			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}

	/**
	 * Returns every stored point type, or an empty list when the query fails.
	 */
	public List<HxCheckPointType> getPointType(ReturnCodeE retCode) {
		String sql = "select * from Hx_Quality_CheckPointType ";
		Cursor cursor = rawQuery(sql, retCode);
		List<HxCheckPointType> types = null;
		if (retCode.Code > 0 && cursor != null) {
			types = ConvertHelper.cursor2VOList(cursor, HxCheckPointType.class);
		}
		return types == null ? new ArrayList<HxCheckPointType>() : types;
	}

	public ArrayList<HxCheckPoint> getPointListByType(String strPointName, int typeID, int taskID, int itemID,String selectedPoint, ReturnCodeE retCode) {
		// 定义查询条件
		// 获取点位列表；点位名称中的单引号需转义
		String pointName = strPointName == null ? null : strPointName.replace("'", "''");
		// Selects points of one task item whose name contains strPointName. Quotes in the name
		// were doubled above, so the literal stays closed.
		String sql = "select * from Hx_Quality_CheckPoint where 1=1 and TaskID= " + taskID + " and ItemID= " + itemID
					+ " and CheckPointName like '%" + pointName +"%'";
		
		if(!TextUtils.isEmpty(selectedPoint)){
			StringBuilder points = new StringBuilder();
			// selectedPoint lists Guids to exclude, separated by commas, each either bare or
			// already in quotes. Quoted items are unwrapped and un-doubled, then quoted once
			// again. Example: 'x''y', z gives 'x''y','z'.
			for (String item : selectedPoint.split(",", -1)) {
				String value = item.trim();
				if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
					value = value.substring(1, value.length() - 1).replace("''", "'");
				}
				if (points.length() > 0) {
					points.append(",");
				}
				points.append(quoteSql(value));
			}
			sql += " and PointGuid not in ("+ points +")";
		}

		// A typeID of zero or below leaves the point type unfiltered.
		if (typeID > 0)
			sql += " and PointType= " + typeID;

		// rowid breaks ties between equal names, so the order repeats from call to call.
		sql += " Order By CheckPointName, rowid";

		// 取得立项点位数据
		Cursor cursor = rawQuery(sql, retCode);
		List<HxCheckPoint> localPoint = null;
		if (retCode.Code > 0 && cursor != null) {
			localPoint = ConvertHelper.cursor2VOList(cursor, HxCheckPoint.class);
		}
		return localPoint == null ? new ArrayList<HxCheckPoint>() : new ArrayList<HxCheckPoint>(localPoint);
	}

	/**
	 * Works like getPointListByType but matches one CheckPointID exactly, with no name, type or
	 * exclusion filter.
	 */
	public ArrayList<HxCheckPoint> getPointListByPointID(int taskID, int itemID, int PointID, ReturnCodeE retCode) {
		// 定义查询条件
		// 获取点位列表
		String sql = "select * from Hx_Quality_CheckPoint where 1=1 and TaskID= " + taskID + " and ItemID= " + itemID
				+ " and CheckPointID= " + PointID;

		// 取得立项点位数据
		Cursor cursor = rawQuery(sql, retCode);
		List<HxCheckPoint> localPoint = null;
		if (retCode.Code > 0 && cursor != null) {
			localPoint = ConvertHelper.cursor2VOList(cursor, HxCheckPoint.class);
		}
		return localPoint == null ? new ArrayList<HxCheckPoint>() : new ArrayList<HxCheckPoint>(localPoint);
	}

	/**
	 * 新增Point
	 */
	public ReturnCodeE addNewPoint(HxCheckPoint point, ReturnCodeE retCode) {
		// Inserts one point row; any exception rolls the insert back and sets Code to -100.
		ReturnCodeE code = new ReturnCodeE();
		try {
			db.beginTransaction();

			// 对象转ContentValues，属性字段即为表字段
			ContentValues insertCV = Utils.Reflect(point);
			// 添加ContentValues到表中
			db.insert("Hx_Quality_CheckPoint", null, insertCV);
			// 事务标记成功
			db.setTransactionSuccessful();

		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}


	/**
	 * 删除验收立项单个
	 */
	public ReturnCodeE deleteDetailPlan(String guid, ReturnCodeE retCode) {
		ReturnCodeE code = new ReturnCodeE();
		try {
			db.beginTransaction();
			// Soft delete: the item stays in the table with IsDelete = 1, which the detail and
			// revision queries filter out, while deletePlan removes rows physically. guid is bound
			// as a parameter rather than spliced into the SQL.
			String sql = "update Hx_Quality_Check_Item set IsDelete = 1 where Guid = ?";
			db.execSQL(sql, new Object[] { String.valueOf(guid) });
			db.setTransactionSuccessful();

		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}

	/**
	 * 删除验收立项
	 */
	public ReturnCodeE deletePlan(int checkPlanID, ReturnCodeE retCode) {
		ReturnCodeE code = new ReturnCodeE();
		try {
			db.beginTransaction();
			// 删除验收立项详细
			String sql = "delete from Hx_Quality_Check_Item where QualityTaskID =" + checkPlanID;
			db.execSQL(sql);

			// 删除验收问题选项表Hx_Quality_ItemProblem
			String sqlproble = "delete from Hx_Quality_ItemProblem where TaskID  =" + checkPlanID;
			db.execSQL(sqlproble);
			
			// 删除检查内容表Hx_Quality_CheckContent
			String sqlContent = "delete from Hx_Quality_CheckContent where TaskID  =" + checkPlanID;
			db.execSQL(sqlContent);
			
			// 删除验收立项表Hx_Quality_CheckPoint
			String sqlPoint = "delete from Hx_Quality_CheckPoint where TaskID  =" + checkPlanID;
			db.execSQL(sqlPoint);

			// 删除验收立项表
			String sqlhead = "delete from Hx_Quality_Check where ID  =" + checkPlanID;
			db.execSQL(sqlhead);

			db.setTransactionSuccessful();

		} catch (IllegalArgumentException ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			code.Code = -100;
			code.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return code;
	}


	/**
	 * 删除所有验收任务、明细、问题选项、检查内容和检查点
	 */
	public ReturnCodeE deleteAllPlan(ReturnCodeE retCode) {
		// Empties the five task tables in one transaction, while Hx_Quality_CheckPointType is
		// kept. Status is written into the caller's retCode, which is returned.
		retCode.Code = 100;
		db.beginTransaction();
		try {
			// 删除巡查立项详细
			db.execSQL("delete from Hx_Quality_Check_Item");
			db.execSQL("delete from Hx_Quality_ItemProblem");
			db.execSQL("delete from Hx_Quality_CheckContent");
			db.execSQL("delete from Hx_Quality_CheckPoint");
			db.execSQL("delete from Hx_Quality_Check");
			db.setTransactionSuccessful();
		} catch (IllegalArgumentException ex) {
			retCode.Code = -100;
			retCode.Summary = ex.getMessage() + ex.getStackTrace();
		} catch (Exception ex) {
			retCode.Code = -100;
			retCode.Summary = ex.getMessage() + ex.getStackTrace();
		} finally {
			db.endTransaction();
		}

		return retCode;
	}

	/**
	 * Wraps value in single quotes and doubles any quotes inside it, so it's becomes 'it''s'. A
	 * null value becomes the text 'null' through String.valueOf.
	 */
	private static String quoteSql(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	private static String quoteSqlList(String csv) {
		StringBuilder sb = new StringBuilder();
		// The -1 limit keeps empty items: a,,b gives 'a','','b', and an empty csv gives ''.
		for (String item : csv.split(",", -1)) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(quoteSql(item));
		}
		return sb.toString();
	}

}
