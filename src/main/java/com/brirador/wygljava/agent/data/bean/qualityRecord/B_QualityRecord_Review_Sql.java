/*
 * Keeps local SQLite tables of quality re-inspection orders (QualityRecord_Review) and their
 * detail rows (QualityRecord_Review_Detail), built from the quality_record_review.sql asset when
 * the database is created. It mirrors the rectify helper's reads, delete, update and upload
 * callbacks, but has no getInstance, so each caller constructs its own helper. Its save differs:
 * rows go in with insert rather than insertOrThrow. The two-argument Callback_Upload sets
 * IsReview=1 on the order.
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
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_QualityRecord_Review_Sql extends DatabaseHelperBase {

	Context CONTEXT;
	private static final int version = 1;
	private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("quality_record_review");
	SQLiteDatabase db = null;

	public B_QualityRecord_Review_Sql(Context context) {
		super(context, DB_NAME, null, version);
		this.CONTEXT = context;
		db = super.getWritableDatabase();
	}

	public B_QualityRecord_Review_Sql(Context context, String name,
									  SQLiteDatabase.CursorFactory factory, int version) {
		// This constructor sets neither CONTEXT nor db. The delete, save and update methods use
		// db, so they expect an instance from the one-argument constructor.
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs the asset script split at semicolons against the db parameter. The field db is
		// still unassigned while the constructor opens the database.
		ReturnCodeE re = this
				.exeSQL(db, getFromAssets("quality_record_review.sql").split(";"));
		if (re.Code <= 0) {
			Toast.makeText(CONTEXT, re.Summary, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@SuppressLint("DefaultLocale")
	public int getReviewDetailCountByQuery(GetListByQueryE queryArgs,
														ReturnCodeE re) {
		if (queryArgs.OrderStr == null || queryArgs.OrderStr.isEmpty())
			queryArgs.OrderStr = " a.rowID ";
		// The two %s take Condition and OrderStr, and the extra page arguments are ignored, so
		// every matching row is counted. Condition must be empty or start with a connective such
		// as " and ".
		Cursor cursor = this.rawQuery(
				String.format(
						"select count(*) from QualityRecord_Review_Detail a where 1=1 %s order by %s",
						queryArgs.Condition, queryArgs.OrderStr,
						queryArgs.PageSize, queryArgs.PageSize
								* queryArgs.PageIndex), re);
		int count = 0;
		if (re.Code > 0 && cursor != null) {
			cursor.moveToNext();
			count = cursor.getInt(0);
			cursor.close();
			cursor = null;
		}
		return count;
	}

	@SuppressLint("DefaultLocale")
	public List<QualityRecordReviewE> GetByQuery(GetListByQueryE queryArgs, ReturnCodeE re) {
		if (queryArgs.OrderStr == null || queryArgs.OrderStr.isEmpty())
			queryArgs.OrderStr = " a.rowID ";
		// Example: PageSize 20 with PageIndex 1 gives limit 20 offset 20. A failed query yields an
		// empty list, never null.
		Cursor cursor = this.rawQuery(
				String.format(
						"select a.* from QualityRecord_Review a  where 1=1 %s order by %s limit %s offset %s",
						queryArgs.Condition, queryArgs.OrderStr,
						queryArgs.PageSize, queryArgs.PageSize
								* queryArgs.PageIndex), re);
		List<QualityRecordReviewE> list = null;
		if (re.Code > 0 && cursor != null) {
			list = ConvertHelper.cursor2VOList(cursor,
					QualityRecordReviewE.class);
		}
		if (list == null) {
			list = new ArrayList<QualityRecordReviewE>();
		}
		return list;
	}


	@SuppressLint("DefaultLocale")
	public List<QualityRecordReviewDetailE> GetByQueryDetail(GetListByQueryE queryArgs, ReturnCodeE re) {
		if (queryArgs.OrderStr == null || queryArgs.OrderStr.isEmpty())
			queryArgs.OrderStr = " a.rowID ";
		Cursor cursor = this.rawQuery(
				String.format(
						"select a.* from QualityRecord_Review_Detail a  where 1=1 %s order by %s limit %s offset %s",
						queryArgs.Condition, queryArgs.OrderStr,
						queryArgs.PageSize, queryArgs.PageSize
								* queryArgs.PageIndex), re);
		List<QualityRecordReviewDetailE> list = null;
		if (re.Code > 0 && cursor != null) {
			list = ConvertHelper.cursor2VOList(cursor,
					QualityRecordReviewDetailE.class);
		}
		if (list == null) {
			list = new ArrayList<QualityRecordReviewDetailE>();
		}
		return list;
	}

	/**
	 * 删除本地质检复检单及其明细
	 */
	public ReturnCodeE deleteQualityReview(long RecordID, ReturnCodeE result) {
		result.Code = 100;
		try {
			// Both deletes share one transaction and are rolled back together if either throws;
			// the order is matched on ID and its details on RecordID.
			db.beginTransaction();
			String sql1 = "delete from QualityRecord_Review where ID = "+ RecordID;
			db.execSQL(sql1);
			String sql2 = "delete from QualityRecord_Review_Detail where RecordID = "+ RecordID;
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
	public ReturnCodeE saveQualityRecordReviewDetail(
			List<QualityRecordReviewDetailE> request, QualityRecordReviewE callBackRequest,
			ReturnCodeE result) {
		result.Code = 100;
		try {
			db.beginTransaction();
			// The screen saves on every opening: rows stored before keep their local state, their insert is skipped.
			for (QualityRecordReviewDetailE value : request) {
				// This sets IsUpload on the caller's objects before they are reflected into
				// ContentValues.
				value.IsUpload = 1;
				ContentValues cv = Utils.Reflect(value);
				// insert reports a failed row by returning -1 rather than throwing. That value is
				// not checked, so the transaction still commits the other rows and the order, and
				// Code stays 100.
				db.insert("QualityRecord_Review_Detail", null, cv);
			}
			ContentValues cv2 = Utils.Reflect(callBackRequest);
			// The order row goes in after its details, inside the same transaction.
			db.insert("QualityRecord_Review", null, cv2);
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
	 * 更新质检复检单明细
	 */
	public ReturnCodeE updateQualityRecordReviewDetail(QualityRecordReviewDetailE request,
                                                       ReturnCodeE re) {
		ReturnCodeE result = new ReturnCodeE(100);
		try {
			db.beginTransaction();
			ContentValues cv = Utils.Reflect(request);
			// ID is removed so the key is not rewritten; the row is matched by the bound ID, and a
			// missing ID still returns Code 100.
			cv.remove("ID");
			String where = "ID=?";
			String[] whereValue = new String[] { String.valueOf(request.ID) };
			db.update("QualityRecord_Review_Detail", cv, where, whereValue);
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
	public ReturnCodeE Callback_Upload(List<QualityRecordReviewDetailE.ReviewDetailSaveE> saveFindingReqList) {
		String ids = "";
		for (QualityRecordReviewDetailE.ReviewDetailSaveE value : saveFindingReqList) {
			// IDs are joined with commas; for example, 3 and 4 give "in(3,4)".
			ids += (ids.length() > 0 ? "," : "") + value.ID;
		}
		String sql = "Update QualityRecord_Review_Detail set IsUpLoad=1 where ID in(" + ids + ")";
		return this.exeSQL(sql);
	}


	/**
	 * 上传回调
	 */
	public ReturnCodeE Callback_Upload(List<QualityRecordReviewDetailE.ReviewDetailSaveE> saveFindingReqList, QualityRecordReviewE reviewE) {
		String ids = "";
		for (QualityRecordReviewDetailE.ReviewDetailSaveE value : saveFindingReqList) {
			ids += (ids.length() > 0 ? "," : "") + value.ID;
		}
		String sql = "Update QualityRecord_Review_Detail set IsUpLoad=1 where ID in(" + ids + ")";
		ReturnCodeE res = this.exeSQL(sql);

		// The second result overwrites the first, so the return reflects only the IsReview update,
		// and neither statement runs in a transaction.
		sql = "Update QualityRecord_Review set IsReview=1 where ID in(" + reviewE.ID + ")";
		res = this.exeSQL(sql);
		return res;
	}
}
