/*
 * Keeps local SQLite tables of quality rectification orders (QualityRecord_Rectify) and their
 * detail rows (QualityRecord_Rectify_Detail), built from the quality_record_rectify.sql asset when
 * the database is created. getInstance shares one helper, whose db handle is opened writable in
 * the constructor. Reads go through the base rawQuery and check re.Code afterwards. Deletes, saves
 * and updates run inside a db transaction, so an exception rolls back every statement of that
 * call. Callback_Upload sets IsUpLoad=1 on the listed detail rows, and its two-argument overload
 * also sets IsRectify=1 on the order.
 */
package com.brirador.wygljava.agent.data.bean.qualityRecord;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordRectifyDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordRectifyE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_QualityRecord_Recitfy_Sql extends DatabaseHelperBase {

	Context CONTEXT;
	private static final int version = 1;
	private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("quality_record_rectify");
	SQLiteDatabase db = null;

	public B_QualityRecord_Recitfy_Sql(Context context) {
		super(context, DB_NAME, null, version);
		// CONTEXT is assigned before getWritableDatabase because opening a new database runs
		// onCreate, whose Toast uses this context.
		this.CONTEXT = context;
		db = super.getWritableDatabase();
	}

	/**
	 * This constructor sets neither CONTEXT nor db. The delete, save and update methods use db, so
	 * they expect an instance from the one-argument constructor.
	 */
	public B_QualityRecord_Recitfy_Sql(Context context, String name,
									   SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	private static B_QualityRecord_Recitfy_Sql sql = null;

	/**
	 * Lazy singleton under a class lock. Only the context passed on the first call is kept;
	 * contexts passed on later calls are ignored.
	 */
	public static synchronized B_QualityRecord_Recitfy_Sql getInstance(Context context) {
		if (sql == null) {
			sql = new B_QualityRecord_Recitfy_Sql(context);
		}
		return sql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The script is split at every semicolon and each piece is run against the db parameter.
		// During construction the field db is not yet assigned when this runs.
		ReturnCodeE re = this
				.exeSQL(db, getFromAssets("quality_record_rectify.sql").split(";"));
		// A Code of zero or below means the script failed; that failure is only shown as a long
		// toast and is not thrown.
		if (re.Code <= 0) {
			Toast.makeText(CONTEXT, re.Summary, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@SuppressLint("DefaultLocale")
	public int getRectifyDetailCountByQuery(GetListByQueryE queryArgs,
                                        ReturnCodeE re) {
		// The default order is written back into queryArgs, so reusing the same object keeps "
		// a.rowID " for later calls.
		if (queryArgs.OrderStr == null || queryArgs.OrderStr.isEmpty())
			queryArgs.OrderStr = " a.rowID ";
		// The format has only two %s, so PageSize and the offset are ignored and the count covers
		// all matching rows, not one page. Condition follows "where 1=1", so it must be empty or
		// begin with a connective. For example, " and a.RecordID=7" gives "... where 1=1  and
		// a.RecordID=7 order by  a.rowID ".
		Cursor cursor = this.rawQuery(
				String.format(
						"select count(*) from QualityRecord_Rectify_Detail a where 1=1 %s order by %s",
						queryArgs.Condition, queryArgs.OrderStr,
						queryArgs.PageSize, queryArgs.PageSize
								* queryArgs.PageIndex), re);
		int count = 0;
		// If the query failed, the count stays 0. Otherwise the one aggregate row is read and the
		// cursor is closed.
		if (re.Code > 0 && cursor != null) {
			cursor.moveToNext();
			count = cursor.getInt(0);
			cursor.close();
			cursor = null;
		}
		return count;
	}

	@SuppressLint("DefaultLocale")
	public List<QualityRecordRectifyE> GetByQuery(GetListByQueryE queryArgs, ReturnCodeE re) {
		if (queryArgs.OrderStr == null || queryArgs.OrderStr.isEmpty())
			queryArgs.OrderStr = " a.rowID ";
		// The offset is PageSize times PageIndex, so PageIndex is zero-based: PageSize 10 with
		// PageIndex 2 gives limit 10 offset 20. An empty list stands in for a failed query, so the
		// result is never null.
		Cursor cursor = this.rawQuery(
				String.format(
						"select a.* from QualityRecord_Rectify a  where 1=1 %s order by %s limit %s offset %s",
						queryArgs.Condition, queryArgs.OrderStr,
						queryArgs.PageSize, queryArgs.PageSize
								* queryArgs.PageIndex), re);
		List<QualityRecordRectifyE> list = null;
		if (re.Code > 0 && cursor != null) {
			list = ConvertHelper.cursor2VOList(cursor,
					QualityRecordRectifyE.class);
		}
		if (list == null) {
			list = new ArrayList<QualityRecordRectifyE>();
		}
		return list;
	}


	@SuppressLint("DefaultLocale")
	public List<QualityRecordRectifyDetailE> GetByQueryDetail(GetListByQueryE queryArgs, ReturnCodeE re) {
		if (queryArgs.OrderStr == null || queryArgs.OrderStr.isEmpty())
			queryArgs.OrderStr = " a.rowID ";
		Cursor cursor = this.rawQuery(
				String.format(
						"select a.* from QualityRecord_Rectify_Detail a  where 1=1 %s order by %s limit %s offset %s",
						queryArgs.Condition, queryArgs.OrderStr,
						queryArgs.PageSize, queryArgs.PageSize
								* queryArgs.PageIndex), re);
		List<QualityRecordRectifyDetailE> list = null;
		if (re.Code > 0 && cursor != null) {
			list = ConvertHelper.cursor2VOList(cursor,
					QualityRecordRectifyDetailE.class);
		}
		if (list == null) {
			list = new ArrayList<QualityRecordRectifyDetailE>();
		}
		return list;
	}

	/**
	 * 删除本地质检整改单及其明细
	 */
	public ReturnCodeE deleteQualityRectify(long RecordID, ReturnCodeE result) {
		result.Code = 100;
		try {
			// Both deletes share one transaction. If either throws, setTransactionSuccessful is
			// skipped and endTransaction in finally rolls both back; the order is matched on ID
			// and its details on RecordID.
			db.beginTransaction();
			String sql1 = "delete from QualityRecord_Rectify where ID = "+ RecordID;
			db.execSQL(sql1);
			String sql2 = "delete from QualityRecord_Rectify_Detail where RecordID = "+ RecordID;
			db.execSQL(sql2);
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

	public ReturnCodeE saveQualityRecordRectifyDetail(
			List<QualityRecordRectifyDetailE> request, QualityRecordRectifyE callBackRequest,
            ReturnCodeE result) {
		result.Code = 100;
		try {
			db.beginTransaction();
			for (QualityRecordRectifyDetailE value : request) {
				// IsUpload is set on the caller's own objects before Utils.Reflect copies them
				// into ContentValues.
				value.IsUpload = 1;
				ContentValues cv = Utils.Reflect(value);
				// insertOrThrow makes any failed row throw into the catch, so the whole batch and
				// the order row are rolled back together. With an empty list, only the order row
				// is inserted.
				db.insertOrThrow("QualityRecord_Rectify_Detail", null, cv);
			}
			ContentValues cv2 = Utils.Reflect(callBackRequest);
			db.insertOrThrow("QualityRecord_Rectify", null, cv2);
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
	 * 获取质检整改单明细
	 */
	@SuppressLint("DefaultLocale")
	public QualityRecordRectifyDetailE GetQualityRectifyDetail(long id, ReturnCodeE re) {
		// Returns null when the query fails or no row matches; if several rows come back, only the
		// first is used.
		Cursor cursor = this.rawQuery(String.format(
				"select a.* from QualityRecord_Rectify_Detail a  where ID =%s", id), re);

		List<QualityRecordRectifyDetailE> list = null;
		if (re.Code > 0 && cursor != null) {
			list = ConvertHelper.cursor2VOList(cursor, QualityRecordRectifyDetailE.class);
		}

		QualityRecordRectifyDetailE request = null;
		if (null != list && !list.isEmpty()) {
			request = list.get(0);
		}

		return request;
	}

	/**
	 * 更新质检整改单明细
	 */
	public ReturnCodeE updateQualityRectifyDetail(QualityRecordRectifyDetailE request,
			ReturnCodeE re) {
		ReturnCodeE result = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			ContentValues cv = Utils.Reflect(request);
			// ID is dropped from the values so the SET part does not rewrite the key, and the row
			// is matched through the bound ID. An ID that matches no row still yields Code 100,
			// because the count returned by update is not checked.
			cv.remove("ID");
			String where = "ID=?";
			String[] whereValue = new String[] { String.valueOf(request.ID) };
			db.update("QualityRecord_Rectify_Detail", cv, where, whereValue);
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
	 * 上传回调
	 */
	public ReturnCodeE Callback_Upload(
			List<QualityRecordRectifyDetailE.ReviewDetailSaveE> saveFindingReqList) {
		String ids = "";
		for (QualityRecordRectifyDetailE.ReviewDetailSaveE value : saveFindingReqList) {
			// Builds a comma list of IDs; for example, IDs 5, 8 and 9 give "in(5,8,9)". An empty
			// list leaves nothing between the brackets.
			ids += (ids.length() > 0 ? "," : "") + value.ID;
		}
		String sql = "Update QualityRecord_Rectify_Detail set IsUpLoad=1 where ID in(" + ids + ")";
		return this.exeSQL(sql);
	}


	/**
	 * 上传回调
	 */
	public ReturnCodeE Callback_Upload(
			List<QualityRecordRectifyDetailE.ReviewDetailSaveE> saveFindingReqList, QualityRecordRectifyE reviewE) {
		String ids = "";
		for (QualityRecordRectifyDetailE.ReviewDetailSaveE value : saveFindingReqList) {
			ids += (ids.length() > 0 ? "," : "") + value.ID;
		}
		String sql = "Update QualityRecord_Rectify_Detail set IsUpLoad=1 where ID in(" + ids + ")";
		ReturnCodeE res = this.exeSQL(sql);

		// These two exeSQL calls run outside any transaction. The second result replaces the
		// first, so the returned code reflects only the order update, and the detail update stays
		// even if the order update fails.
		sql = "Update QualityRecord_Rectify set IsRectify=1 where ID in(" + reviewE.ID + ")";
		res = this.exeSQL(sql);
		return res;
	}
}
