/*
 * Creates and migrates the app's SQLite database. On first creation it runs the create statement
 * held by each model class, then fills the area and phone-area-code tables from rows that
 * DbScripts reads from assets. On upgrade it walks each version step after oldVersion up to
 * newVersion, runs that step's statements, and reloads area data at versions 5, 9 and 22. Both
 * paths end by nulling the static SQL strings and the DbScripts caches.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melnotra.contacts.model.BizInfoColumns;
import com.melnotra.contacts.model.ContactSkinTable;
import com.melnotra.contacts.model.SyncLocalContactTable;
import com.melnotra.contacts.model.SyncLocalDataTable;
import com.melnotra.contacts.model.SyncLocalGroupTable;
import com.melnotra.contacts.model.SyncLogTable;
import com.melnotra.contacts.model.SystemAreaTable;
import com.melnotra.contacts.model.SystemMessageColumns;
import com.melnotra.contacts.model.SystemTelAreaCodeTable;
import com.melnotra.contacts.model.UserCardVersionColumns;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.util.CrashReporter;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {
	
	public DbHelper(Context context,
	String name,
	SQLiteDatabase.CursorFactory factory,
	int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Drops the shared static create statements and DbScripts collections once schema work is
	 * done; code that reads these fields afterwards gets null.
	 */
	private void clearStaticCaches()
	{
		DbScripts.clearCache();
		UserInfoColumns.createTableSql = null;
		SystemMessageColumns.createTableSql = null;
		BizInfoColumns.createTableSql = null;
		SyncLogTable.createSql = null;
		SyncLocalContactTable.createSql = null;
		SyncLocalGroupTable.createSql = null;
		SyncLocalDataTable.createSql = null;
		SystemAreaTable.createSql = null;
		SystemTelAreaCodeTable.createSql = null;
		UserCardVersionColumns.createTableSql = null;
		ContactSkinTable.createSql = null;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(UserInfoColumns.createTableSql);
		db.execSQL(SystemMessageColumns.createTableSql);
		db.execSQL(BizInfoColumns.createTableSql);
		db.execSQL(SyncLogTable.createSql);
		db.execSQL(SyncLocalContactTable.createSql);
		db.execSQL(SyncLocalGroupTable.createSql);
		db.execSQL(SyncLocalDataTable.createSql);
		db.execSQL(SystemAreaTable.createSql);
		db.execSQL(SystemTelAreaCodeTable.createSql);
		db.execSQL(UserCardVersionColumns.createTableSql);
		db.execSQL(ContactSkinTable.createSql);
		{
	        // Each area line is split on commas and bound as the three values of a systemarea row,
	        // so each line must split into exactly three parts.
	        ArrayList<String> areas=DbScripts.loadAreas();
	        String[] params=null;
	        for(String areastr:areas){
	        	params=areastr.split(",");
	        	db.execSQL("INSERT INTO systemarea VALUES(?,?,?)", params);
	        }
		}
		{
	        ArrayList<String> areas=DbScripts.loadAreaCodes();
	        String[] params=null;
	        for(String areastr:areas){
	        	params=areastr.split(",");
	        	// A line with a comma fills both columns; a line without one fills only
	        	// telareacode and leaves areacode unset.
	        	if (params.length > 1)
	        	{
	        		db.execSQL("INSERT INTO systemtelareacode(telareacode,areacode) VALUES(?,?)", params);
	        	}
	        	else
	        	{
	        		db.execSQL("INSERT INTO systemtelareacode(telareacode) VALUES(?)", params);
	        	}
	        }
		}
		this.clearStaticCaches();
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    	Log.v("database", "oldVersion:"+oldVersion+",newVersion:"+newVersion);

		// Steps run in order, so going from 3 to 5 applies step 4 and then step 5. A version with
		// no entry in DbScripts gives null and adds no statements.
		for(int version=oldVersion+1;version<=newVersion;version++){
			ArrayList<String>executeSqlList=DbScripts.getUpgradeSql(version);
			if(executeSqlList!=null){
				for(String executeSql:executeSqlList){
					// Each statement has its own try, so a failing statement is reported and the
					// rest of the step still runs.
					try {
						db.execSQL(executeSql);
					} catch (SQLException ex) {
						CrashReporter.reportUnexpected(ex, "数据库升级执行出错，版本号：" + version);
					}
				}
			}

			//省市区域数据
			if(version==5||version==9){
		        ArrayList<String> areas=DbScripts.loadAreas();
		        try
		        {
			        String[] params=null;
			        for(String areastr:areas){
			        	params=areastr.split(",");
			        	db.execSQL("INSERT INTO systemarea VALUES(?,?,?)", params);
			        }
		        }
		        catch (SQLException ex)
				{
					CrashReporter.reportUnexpected(ex, "数据库升级省市区域数据执行出错，版本号：" + version);
				}
			}
			//归属地
			if(version==22){
				ArrayList<String> areaCodes=DbScripts.loadAreaCodes();
		        try
		        {
		        	String[] params=null;
			        for(String code:areaCodes){
			        	params=code.split(",");
			        	db.execSQL("INSERT INTO systemtelareacode VALUES(?,?)", params);
			        }
		        }
		        catch (SQLException ex)
				{
		        	CrashReporter.reportUnexpected(ex, "数据库升级归属地数据执行出错，版本号：" + version);
				}
			}
		}
		this.clearStaticCaches();
	}
}
