/*
 * Stores and reads photo records in the local SQLite table Mobile_System_Photo through one
 * database handle, opened from the shared DatabaseHelper in the constructor. Each Save overload
 * deletes the old rows for a record and kind and then inserts the new list inside one transaction,
 * numbering FileIndex from 0, so a failed insert leaves the previous rows in place. Most reads go
 * through GetByQuery, which appends a caller's where fragment and orders rows by ClientTableID
 * then FileIndex. The ClientTableID plus ServerTableID lookup is the exception and queries
 * directly. Exceptions raised inside the Save and delete try blocks come back as a ReturnCodeE
 * with Code -100 instead of being thrown.
 */
package com.brirador.wygljava.agent.data.bean.Photo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.DatabaseHelper;
import com.brirador.wygljava.agent.util.ConvertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片信息的本地数据库
 */
public class B_Photo_Sql {
    private DatabaseHelper databaseHelper = null;
    /**
     * Opened once in the constructor and used by every method. It is public, so callers can reach
     * the same connection.
     */
    public SQLiteDatabase db = null;

    public B_Photo_Sql(Context c) {
        databaseHelper = DatabaseHelper.getInstance(c);
        db = databaseHelper.openDatabase();
    }

    /**
     * 保存一组照片文件名（先删除同一ClientTableID或Guid下的旧照片）
     */
    public ReturnCodeE Save(PhotoE photo, List<String> fileNameLst) {
        // Starts at 100 for success. The catch block sets -100 and a Summary built from the
        // message and the stack-trace array's text.
        ReturnCodeE returncode = new ReturnCodeE(100);

        // The deletes and the inserts share one transaction. setTransactionSuccessful is reached
        // only if every statement succeeds, and endTransaction in finally then commits or rolls
        // back, so old photos survive a failed insert.
        db.beginTransaction();
        try {

            // 如果ClientTableID存在，则根据ClientTableID删除照片
            if (photo.ClientTableID != 0) {
                String sql = "Delete from Mobile_System_Photo where ClientTableID="
                        + photo.ClientTableID
                        + " and FileKind="
                        + photo.FileKind + ";";
                db.execSQL(sql);
            }

            if (!TextUtils.isEmpty(photo.Guid)) {
                String sql = "Delete from Mobile_System_Photo where Guid=? and FileKind=" + photo.FileKind + ";";
                db.execSQL(sql, new Object[]{photo.Guid});
            }

            // One ContentValues is reused, but every key is overwritten on each pass, so no value
            // carries over between rows. FileIndex follows list order, e.g. [a.jpg, b.jpg] gives 0
            // and 1. PhotoType is not written by this overload.
            ContentValues cv = new ContentValues();
            int i = 0;
            for (String fileName : fileNameLst) {
                cv.put("FileName", fileName);
                cv.put("FileKind", photo.FileKind);
                cv.put("ClientTableID", photo.ClientTableID);
                cv.put("ServerTableID", photo.ServerTableID);
                cv.put("Guid", photo.Guid);
                cv.put("IsUpLoad", photo.IsUpLoad);
                cv.put("FileIndex", i);
                i++;
                // insertOrThrow turns an insert error into an exception. That exception lands in
                // the catch, so the whole save rolls back, including the deletes above.
                db.insertOrThrow("Mobile_System_Photo", null, cv);
            }

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returncode;
    }

    /**
     * 保存多张照片（先删除该ClientTableID下指定类型的旧照片）
     *
     * @param photoLst 多张照片
     * @param fileKinds 照片类型 多个类型用(,)分隔
     */
    public ReturnCodeE Save(List<PhotoE> photoLst, long clientTableID, String fileKinds) {
        ReturnCodeE returncode = new ReturnCodeE(100);

        // 根据ClientTableID删除照片
        String sql = "Delete from Mobile_System_Photo where ClientTableID="
                + clientTableID
                + " and FileKind in ("
                + fileKinds + ");";

        // fileKinds is placed inside IN (...) exactly as written, so "1,3" deletes kinds 1 and 3
        // for that ClientTableID. The delete runs inside the transaction and is undone if any
        // insert fails.
        db.beginTransaction();
        try {

            db.execSQL(sql);

            // A null photoLst only clears the rows. Unlike the first Save, each row stores the
            // photo's own ClientTableID rather than the clientTableID argument. Guid is not
            // written, while PhotoType is, with null stored as an empty string.
            if (photoLst != null) {
            ContentValues cv = new ContentValues();
            int i = 0;
                for (PhotoE photo : photoLst) {
                cv.put("FileName", photo.FileName);
                cv.put("FileKind", photo.FileKind);
                cv.put("ClientTableID", photo.ClientTableID);
                cv.put("ServerTableID", photo.ServerTableID);
                    cv.put("PhotoType", photo.PhotoType == null ? "" : photo.PhotoType);
                cv.put("IsUpLoad", photo.IsUpLoad);
                cv.put("FileIndex", i);
                i++;
                db.insertOrThrow("Mobile_System_Photo", null, cv);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returncode;
    }


    /*****************************************************************************************/
    // 获取照片信息
    /*****************************************************************************************/

    /**
     * 获取照片信息
     */
    public List<PhotoE> GetByQuery(String sqlWhere, ReturnCodeE returncode) {
        // Passes null selection arguments to the three-argument form.
        return GetByQuery(sqlWhere, null, returncode);
    }

    public List<PhotoE> GetByQuery(String sqlWhere, String[] selectionArgs, ReturnCodeE returncode) {
        // The where 1=1 prefix lets sqlWhere be empty or begin with " and ...", and fragments may
        // refer to the alias a. Rows come ordered by ClientTableID then FileIndex, so names return
        // in the order Save numbered them.
        String sql = "select * from Mobile_System_Photo a "
                + "where 1=1 "
                + sqlWhere
                + " order by  a.ClientTableID ,a.FileIndex;";
        returncode = new ReturnCodeE(100);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            Log.d("exeSQL", sql);
        } catch (Exception ex) {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace().toString();
            Log.e("exeSQL", sql + "\n" + ex.getMessage() + "\n"
                    + ex.getStackTrace().toString());
        }

        // If the query failed, this empty list is what gets returned. Otherwise ConvertHelper maps
        // each row to a PhotoE and the cursor is closed.
        List<PhotoE> models = new ArrayList<PhotoE>();
        if (returncode.Code > 0 && cursor != null) {
            models = ConvertHelper.cursor2VOList(cursor, PhotoE.class);
            cursor.close();
        }
        return models;
    }

    /**
     * 根据ClientTableID（任务ID） 和 图片类型，显示设备的照片 如：查询某个点的任务照片
     */
    public List<String> GetPhotoNameList(long ClientTableID, short FileKind) {
        ReturnCodeE returncode = new ReturnCodeE(100);
        // The fragment starts with " and " to follow the 1=1 in GetByQuery. ID 12 with kind 2
        // gives " and a.ClientTableID=12 and FileKind=2".
        String where = " and a.ClientTableID=" + ClientTableID
                + " and FileKind=" + FileKind;
        List<PhotoE> models = this.GetByQuery(where, returncode);

        List<String> result = new ArrayList<String>();
        if (models != null) {
            for (PhotoE model : models) {
                result.add(model.FileName);
            }
        }
        return result;
    }

    /**
     * 根据GuID（全局唯一标识） 和 图片类型，显示设备的照片
     * 先根据GUID查询照片
     * 查不到且整数ID不为0时：根据整数ID查询照片
     */
    public List<String> GetPhotoNameList(long clientTableID, String guid, short FileKind) {
        ReturnCodeE returncode = new ReturnCodeE(100);
        String where = " and a.Guid=? and FileKind=" + FileKind;
        // The Guid is bound as a parameter, and a null guid is sent as the text null.
        List<PhotoE> models = this.GetByQuery(where, new String[]{String.valueOf(guid)}, returncode);
        // Results are not merged. Any Guid match hides rows found only by ClientTableID, and the
        // fallback never runs for ID 0.
        if ((models == null || models.isEmpty()) && clientTableID != 0) {
            where = " and a.ClientTableID='" + clientTableID + "' and FileKind=" + FileKind;
            models = this.GetByQuery(where, returncode);
        }

        List<String> result = new ArrayList<String>();
        if (models != null) {
            for (PhotoE model : models) {
                result.add(model.FileName);
            }
        }
        return result;
    }

    /**
     * 根据ClientTableID（任务ID）、ServerTableID和图片类型，显示图片的名称
     */
    public List<String> GetPhotoNameList(long ClientTableID, long ServerTableID, short FileKind) {
        String sql;
        // Both IDs must match, and no ORDER BY is given, so names come back in whatever order
        // SQLite returns them rather than by FileIndex.
        sql = String.format("select a.[FileName] from Mobile_System_Photo a " +
                        "where ( a.ServerTableID=%s and a.ClientTableID=%s ) and a.FileKind=%s ",
                ServerTableID, ClientTableID, FileKind);

        ReturnCodeE returncode = new ReturnCodeE(100);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            Log.d("exeSQL", sql);
        } catch (Exception ex) {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace().toString();
            Log.e("exeSQL", sql + "\n" + ex.getMessage() + "\n"
                    + ex.getStackTrace().toString());
        }

        // Copies each row's FileName column in cursor order.
        List<String> result = new ArrayList<String>();
        while (cursor.moveToNext()) {
            String FileName = cursor.getString(cursor
                    .getColumnIndex("FileName"));
            result.add(FileName);
        }
        cursor.close();

        return result;
    }

    /*****************************************************************************************/
    // 删除图片信息
    /*****************************************************************************************/

    /**
     * 根据ClientTableID（任务ID），彻底删除照片
     */
    public ReturnCodeE delete(long clientTableID, short fileKind, ReturnCodeE returnCodeE) {
        ReturnCodeE returncode = new ReturnCodeE(100);
        // endTransaction runs in finally, so the transaction is closed even if execSQL throws.
        db.beginTransaction();
        try {
            // Removes every row of that kind for the ID, whatever its Guid or ServerTableID. For
            // example, ID 12 with kind 2 deletes all rows carrying both values.
            String sql = "Delete from Mobile_System_Photo where ClientTableID="
                    + clientTableID
                    + " and FileKind=" + fileKind;
            db.execSQL(sql);
            db.setTransactionSuccessful();

        } catch (IllegalArgumentException ex) {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }

        return returncode;
    }

    /**
     * 根据ClientTableID（任务ID）和Guid，彻底删除照片
     */
    public ReturnCodeE delete(long clientTableID, String guid, short fileKind, ReturnCodeE returnCodeE) {
        ReturnCodeE returncode = new ReturnCodeE(100);
        db.beginTransaction();
        try {
            // Each key is checked on its own, so ID 0 with a Guid deletes only by Guid, and a
            // non-zero ID with an empty Guid deletes only by ID. With both empty, nothing is
            // deleted, yet the transaction still commits and Code stays 100.
            if (clientTableID != 0) {
                String sql = "Delete from Mobile_System_Photo where ClientTableID= "
                        + clientTableID
                        + " and FileKind=" + fileKind;
                db.execSQL(sql);
            }

            if (!TextUtils.isEmpty(guid)) {
                String sql = "Delete from Mobile_System_Photo where Guid=?"
                        + " and FileKind=" + fileKind;
                db.execSQL(sql, new Object[]{guid});
            }

            db.setTransactionSuccessful();

        } catch (IllegalArgumentException ex) {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            returncode.Code = -100;
            returncode.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }

        return returncode;
    }

}
