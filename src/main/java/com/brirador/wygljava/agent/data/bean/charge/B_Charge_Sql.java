/*
 * Keeps one SQLite database of charge orders through a lazily built singleton, creating its schema
 * from the charge_easy.sql asset. Orders are keyed by order number. storeOrder looks up an
 * existing row with readOrder, removes it with clearOrder and inserts the new values, all inside
 * one transaction. Queries and deletes embed the order number as a quoted SQL literal.
 */
package com.brirador.wygljava.agent.data.bean.charge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.io.File;
import java.util.List;

/**
 * Singleton holder of the charge_easy SQLite database under the BriraDor folder, opened writable
 * when it is constructed.
 */
public class B_Charge_Sql extends DatabaseHelperBase {
    private static B_Charge_Sql mInstance;
    private static final int version = 1;
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("charge_easy");
    SQLiteDatabase db = null;
    Context CONTEXT;

    private B_Charge_Sql(Context context) {
        super(context, Constants.PARENT_PATH + "BriraDor" + File.separator, DB_NAME, null, version);
        // CONTEXT is assigned before getWritableDatabase, so the toast in onCreate has a context
        // if the database is created during that call.
        CONTEXT = context;
        db = this.getWritableDatabase();
    }

    /**
     * This constructor neither opens db nor keeps a context, and getInstance uses only the other
     * constructor.
     */
    private B_Charge_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int dbVersion) {
        super(context, name, factory, dbVersion);
    }


    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public synchronized static B_Charge_Sql getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new B_Charge_Sql(context);
        }
        return mInstance;
    }

    /**
     * Only drops the reference, so the next getInstance builds a fresh helper and opens the
     * database again.
     */
    public synchronized static void destroyInstance() {
        mInstance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The asset script is split at every semicolon and each piece is run as one statement. A
        // Code of zero or less shows the Summary as a long toast.
        ReturnCodeE result = exeSQL(db, getFromAssets("charge_easy.sql").split(";"));
        if (result.Code <= 0) {
            Toast.makeText(CONTEXT, result.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void storeOrder(ChargePayOrderSyncE model) {
        ReturnCodeE result = new ReturnCodeE();
        try {
            db.beginTransaction();
            try {
                // The row is replaced rather than updated: any row for this order number is
                // deleted first. Then the model's fields, mapped to columns by Utils.Reflect, are
                // inserted.
                ChargePayOrderSyncE e = readOrder(model.OrderNo);
                if (e != null) {
                    clearOrder(model.OrderNo);
                }
                ContentValues values = Utils.Reflect(model);
                db.insert("Charge_Easy_Order", null, values);
                db.setTransactionSuccessful();
            } finally {
                // The transaction is always ended; the failure result is built but not returned.
                db.endTransaction();
            }
        } catch (Exception ex) {
            result.Code = -100;
            result.Summary = ex.getMessage();
        }
    }

    public ChargePayOrderSyncE readOrder(String OrderNo) {
        ReturnCodeE result = new ReturnCodeE();

        // single quotes are doubled so the order number stays a literal
        String escapedOrderNo = OrderNo == null ? null : OrderNo.replace("'", "''");
        Cursor cursor = rawQuery("select * from Charge_Easy_Order where OrderNo = '" + escapedOrderNo + "'", result);

        List<ChargePayOrderSyncE> models = null;
        // Rows are converted only when the query reported success with a cursor. Otherwise, or
        // when nothing matches, null is returned; with matches, only the first row is returned.
        if (result.Code > 0 && cursor != null) {
            models = ConvertHelper.cursor2VOList(cursor, ChargePayOrderSyncE.class);
        }

        if (models == null || models.isEmpty()) {
            return null;
        } else {
            return models.get(0);
        }

    }

    public void clearOrder(String OrderNo) {
        // single quotes are doubled so the order number stays a literal
        String escapedOrderNo = OrderNo == null ? null : OrderNo.replace("'", "''");
        exeSQL("delete from Charge_Easy_Order where OrderNo = '" + escapedOrderNo + "'");
    }
}
