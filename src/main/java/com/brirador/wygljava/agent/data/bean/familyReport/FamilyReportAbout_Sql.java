/*
 * Keeps family relation report records in a local SQLite database: one master row in
 * Wygl_Family_Detail_All keyed by GUID, plus rows in five detail tables that point back to it
 * through DetailGUID. getInstance hands out one shared helper whose constructor opens the writable
 * database; on first open, that runs onCreate to build the schema from the family_report.sql
 * asset. save replaces a record by calling read and delete, then inserting the master and detail
 * rows. read rebuilds a FamilyDetailAll from all six tables, and delete removes from all six. Each
 * wraps its work in a transaction on the shared db handle.
 */
package com.brirador.wygljava.agent.data.bean.familyReport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailAll;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailInvestmentFamilyE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailInvestmentMeE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobCompeteE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobFamilyE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobMeE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyReportListInfoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class FamilyReportAbout_Sql extends DatabaseHelperBase { 
    private static final int version = 1;   
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("family_report");
    /**
     * Writable handle set by the one-argument constructor; save, read and delete run all their
     * statements and transactions on it.
     */
    SQLiteDatabase db = null;
    Context CONTEXT;
    /**
     * Cached instance returned by getInstance until destroyInstance clears it.
     */
    private static FamilyReportAbout_Sql mInstance = null;
 
   public FamilyReportAbout_Sql(Context context) {  
        super(context, DB_NAME, null, version);  
        // CONTEXT must be assigned before getWritableDatabase, because opening a new database
        // calls onCreate, which uses CONTEXT for its error Toast.
        this.CONTEXT = context;
        db = super.getWritableDatabase(); 
    }  
  
    public FamilyReportAbout_Sql(Context context, String name,  
            SQLiteDatabase.CursorFactory factory, int version) {  
        super(context, name, factory, version);  
    }
    public synchronized static FamilyReportAbout_Sql getInstance(Context context) {
		// Only the context from the first call is kept; later calls get the existing instance
		// whatever context they pass.
		if (mInstance == null) {
			mInstance = new FamilyReportAbout_Sql(context);
		}
		
		return mInstance;
	}
    
    public synchronized static void destroyInstance(){
    	// Only drops the cached reference, so the next getInstance builds a new helper and opens
    	// the database again.
    	mInstance = null;
    }
    @Override  
    public void onCreate(SQLiteDatabase db) { 
        // The script is split on every semicolon, so no statement in family_report.sql may contain
        // a semicolon inside a string literal or a trigger body.
        String[] sqls = getFromAssets("family_report.sql").split(";");
        ReturnCodeE rce = exeSQL(db, sqls);
        // A Code of zero or below from exeSQL counts as failure, and its Summary is shown to the
        // user.
        if(rce.Code <= 0) {
        	Toast.makeText(CONTEXT, rce.Summary, Toast.LENGTH_LONG).show();
        }
    }  
  
    /**
     * With version fixed at 1 and no migration code, raising the version would run this empty
     * method and leave the existing tables as they are.
     */
    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    // 转义SQL字符串字面量中的单引号
    private static String quote(String value) {
        // Doubling each single quote keeps the value inside the '...' literal; for example, a'b
        // becomes a''b. A null value stays null, and string concatenation then turns it into the
        // text 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    public ReturnCodeE save(FamilyDetailAll bean) {
        ReturnCodeE rce = new ReturnCodeE();
        
        try { 
            db.beginTransaction();
            
            //先删除
            FamilyDetailAll tmp =  read(bean.GUID);
            if(tmp != null) {
                delete(bean.GUID);
            }
            
            // 主表
            ContentValues cvFamilyDetailAll = Utils.Reflect(bean);
            // SQLiteDatabase.insert returns the new row id, or -1 for a row it could not insert,
            // rather than throwing.
            db.insert("Wygl_Family_Detail_All", null, cvFamilyDetailAll);
            
            // personalOutOfficeList
            if (bean.personalOutOfficeList != null ) {
			for (FamilyDetailJobMeE FamilyDetailJobMeE : bean.personalOutOfficeList) {
				ContentValues cv = Utils.Reflect(FamilyDetailJobMeE);
				db.insert("Wygl_Family_Detail_Job_Me", null, cv);
			}
            }
            
            // personalInvestList
            if (bean.personalInvestList != null ) {
			for (FamilyDetailInvestmentMeE FamilyDetailInvestmentMeE : bean.personalInvestList) {
				ContentValues cv = Utils.Reflect(FamilyDetailInvestmentMeE);
				db.insert("Wygl_Family_Detail_Investment_Me", null, cv);
			}
            }
            
            // familyInOfficeList
            if (bean.familyInOfficeList != null ) {
			for (FamilyDetailJobFamilyE FamilyDetailJobFamilyE : bean.familyInOfficeList) {
				ContentValues cv = Utils.Reflect(FamilyDetailJobFamilyE);
				db.insert("Wygl_Family_Detail_Job_Family", null, cv);
			}
            }
            
            // familyInvestList
            if (bean.familyInvestList != null ) {
			for (FamilyDetailInvestmentFamilyE FamilyDetailInvestmentFamilyE : bean.familyInvestList) {
				ContentValues cv = Utils.Reflect(FamilyDetailInvestmentFamilyE);
				db.insert("Wygl_Family_Detail_Investment_Family", null, cv);
			}
            }
            
            // familyOutOfficeList
            if (bean.familyOutOfficeList != null ) {
			for (FamilyDetailJobCompeteE FamilyDetailJobCompeteE : bean.familyOutOfficeList) {
				ContentValues cv = Utils.Reflect(FamilyDetailJobCompeteE);
				db.insert("Wygl_Family_Detail_Job_Compete", null, cv);
			}
            }
            
            // endTransaction runs in finally; when an exception is caught Code is set to -100.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            rce.Code = -100;
            rce.Summary = e.getMessage();
        } finally {
            db.endTransaction();
        }        
        
        return rce;
    }
    
    public List<FamilyReportListInfoE> readList() {
        ReturnCodeE rce = new ReturnCodeE();        
    	String sql = "select * from Wygl_Family_Detail_All";
    	
        // rawQuery from the base helper reports its outcome through rce, and the cursor is only
        // mapped when Code is positive.
        Cursor cursor = rawQuery(sql, rce);
 
        List<FamilyReportListInfoE> lst = null;
        if(rce.Code > 0 && cursor != null) {
            lst = ConvertHelper.cursor2VOList(cursor, FamilyReportListInfoE.class);                        
        }
        
        // The result is never null: a failed query or a null mapping yields an empty list.
        if(lst == null)
            lst = new ArrayList<FamilyReportListInfoE>();
        
        return lst;
    }
    /**
     * 根据GUID读取记录及其明细
     */
    public FamilyDetailAll read(String GUID) {
        ReturnCodeE rce = new ReturnCodeE();    
        FamilyDetailAll familyDetailAll = null;

        try { 
            db.beginTransaction();
            // The GUID passes through quote, so a GUID containing a single quote still matches
            // exactly.
            String sql = "select * from Wygl_Family_Detail_All where GUID = '" + quote(GUID) + "'";
            Cursor cursor = rawQuery(sql, rce);
            
            if(rce.Code > 0 && cursor != null) {
            	List<FamilyDetailAll> lst = ConvertHelper.cursor2VOList(cursor, FamilyDetailAll.class);
                // If several master rows share the GUID, only the first is used. If there are
                // none, the result stays null and the detail queries are skipped.
                if(!(lst == null || lst.isEmpty()))
                familyDetailAll = lst.get(0);
            }
            
            // Detail tables are read only when the master row exists, and each is matched on a
            // DetailGUID equal to the master GUID.
            if(familyDetailAll != null) {
                String sql2 = "select * from Wygl_Family_Detail_Job_Me where DetailGUID = '" + quote(GUID) + "'";
                Cursor cursor2 = rawQuery(sql2, rce);
                
                if(rce.Code > 0 && cursor2 != null) {
                	List<FamilyDetailJobMeE> lst2 = ConvertHelper.cursor2VOList(cursor2, FamilyDetailJobMeE.class);
                    // A non-null mapping replaces the field with a fresh ArrayList, which is empty
                    // when no rows match. A null mapping leaves the field as the mapped bean
                    // already had it.
                    if(!(lst2 == null)){
                        familyDetailAll.personalOutOfficeList = new ArrayList<>();
                        familyDetailAll.personalOutOfficeList.addAll(lst2);
                                    }
                }
                
                String sql3 = "select * from Wygl_Family_Detail_Investment_Me where DetailGUID = '" + quote(GUID) + "'";
                Cursor cursor3 = rawQuery(sql3, rce);
                
                // rce is shared by all six queries, so each check reads whatever state rce holds
                // after the latest rawQuery.
                if(rce.Code > 0 && cursor3 != null) {
                	List<FamilyDetailInvestmentMeE> lst3 = ConvertHelper.cursor2VOList(cursor3, FamilyDetailInvestmentMeE.class);
                    if(!(lst3 == null)){
                        familyDetailAll.personalInvestList = new ArrayList<>();
                        familyDetailAll.personalInvestList.addAll(lst3);
                                    }
                }
                
                String sql4 = "select * from Wygl_Family_Detail_Job_Family where DetailGUID = '" + quote(GUID) + "'";
                Cursor cursor4 = rawQuery(sql4, rce);
                
                if(rce.Code > 0 && cursor4 != null) {
                	List<FamilyDetailJobFamilyE> lst4 = ConvertHelper.cursor2VOList(cursor4, FamilyDetailJobFamilyE.class);
                    if(!(lst4 == null)){
                        familyDetailAll.familyInOfficeList = new ArrayList<>();
                        familyDetailAll.familyInOfficeList.addAll(lst4);
                                    }
                }
 
                String sql5 = "select * from Wygl_Family_Detail_Investment_Family where DetailGUID = '" + quote(GUID) + "'";
                Cursor cursor5 = rawQuery(sql5, rce);
                
                if(rce.Code > 0 && cursor5 != null) {
                	List<FamilyDetailInvestmentFamilyE> lst5 = ConvertHelper.cursor2VOList(cursor5, FamilyDetailInvestmentFamilyE.class);
                    if(!(lst5 == null)){
                        familyDetailAll.familyInvestList = new ArrayList<>();
                        familyDetailAll.familyInvestList.addAll(lst5);
                                    }
                }
                
                String sql6 = "select * from Wygl_Family_Detail_Job_Compete where DetailGUID = '" + quote(GUID) + "'";
                Cursor cursor6 = rawQuery(sql6, rce);
                
                if(rce.Code > 0 && cursor6 != null) {
                	List<FamilyDetailJobCompeteE> lst6 = ConvertHelper.cursor2VOList(cursor6, FamilyDetailJobCompeteE.class);
                    if(!(lst6 == null)){
                        familyDetailAll.familyOutOfficeList = new ArrayList<>();
                        familyDetailAll.familyOutOfficeList.addAll(lst6);
                                    }
                }
  
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            rce.Code = -100;
            rce.Summary = e.getMessage();
        } finally {
            db.endTransaction();
        }              
        
        return familyDetailAll;
    }
     /**
     * 根据GUID删除记录及其明细
     */
    public ReturnCodeE delete(String GUID) {
        ReturnCodeE rce = new ReturnCodeE();
        
        try { 
            db.beginTransaction();
            // All six deletes run in one transaction; if any exeSQL call throws, the transaction
            // ends without being marked successful and none of the deletes is kept.
            exeSQL("delete from Wygl_Family_Detail_All where GUID = '" + quote(GUID) + "'");
            exeSQL("delete from Wygl_Family_Detail_Job_Me where DetailGUID = '" + quote(GUID) + "'");
            exeSQL("delete from Wygl_Family_Detail_Investment_Me where DetailGUID = '" + quote(GUID) + "'");
            exeSQL("delete from Wygl_Family_Detail_Job_Family where DetailGUID = '" + quote(GUID) + "'");
            exeSQL("delete from Wygl_Family_Detail_Investment_Family where DetailGUID = '" + quote(GUID) + "'");
            exeSQL("delete from Wygl_Family_Detail_Job_Compete where DetailGUID = '" + quote(GUID) + "'");            

            db.setTransactionSuccessful();
        } catch (Exception e) {
            rce.Code = -100;
            rce.Summary = e.getMessage();
        } finally {
            db.endTransaction();
        }        
        
        // Code stays as the new ReturnCodeE set it unless an exception set it to -100.
        return rce;
    }
}
