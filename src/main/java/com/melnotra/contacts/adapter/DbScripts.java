/*
 * Holds the SQL for each database upgrade step, keyed by target version, and reads the area and
 * phone-area-code rows stored as serialized string lists in the app's assets. The upgrade map is
 * filled once in the static initializer, partly from create statements on the model classes, so
 * those fields must be set when this class is initialized. DbHelper reads the map step by step and
 * then calls clearCache, which nulls the map and the area list.
 */
package com.melnotra.contacts.adapter;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.model.ContactSkinTable;
import com.melnotra.contacts.model.SystemAreaTable;
import com.melnotra.contacts.model.SystemMessageColumns;
import com.melnotra.contacts.model.SystemTelAreaCodeTable;
import com.melnotra.contacts.model.SyncLogTable;
import com.melnotra.contacts.model.UserCardVersionColumns;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DbScripts {
	/**
	 * 版本号与升级用sql的mapping
	 */
    private static HashMap<Integer, ArrayList<String>> upgradeSqlByVersion = new HashMap<Integer, ArrayList<String>>();
    
    /**
     * Each put pairs a version with the statements that bring the schema to it. Versions such as 6
     * to 8 have no entry, so getUpgradeSql returns null for them.
     */
    static
    {
        ArrayList<String> executeSql=new ArrayList<String>();
        executeSql.add("alter table userinfo add usersex varchar2(1);");
        executeSql.add("alter table userinfo add school text;");
        executeSql.add("alter table userinfo add signature text;");
        executeSql.add("alter table userinfo add lastsyncversion INTEGER default 0;");
        upgradeSqlByVersion.put(4, executeSql);
        
        ArrayList<String> executeSql2=new ArrayList<String>();
        // The list keeps the string the field held when this class was initialized, so later
        // setting that field to null leaves this entry unchanged.
        executeSql2.add(SystemAreaTable.createSql);
        upgradeSqlByVersion.put(5, executeSql2);

        ArrayList<String> executeSql3=new ArrayList<String>();
        executeSql3.add("delete from systemarea;");
        upgradeSqlByVersion.put(9, executeSql3);
        
        ArrayList<String> executeSql4=new ArrayList<String>();
        executeSql4.add("alter table userinfo add raw_contact_id int;");
        //同步数据表添加userid字段
        executeSql4.add("alter table synclocalcontact add userid int;");
        executeSql4.add("alter table synclocalgroup add userid int;");
        upgradeSqlByVersion.put(10, executeSql4);
        
        ArrayList<String> executeSql5=new ArrayList<String>();
        executeSql5.add("alter table statuses_caches add quote int(16)");
        executeSql5.add("alter table statuses_caches add usermobile varchar2(50)");
        executeSql5.add("alter table statuses_caches add sourcecreaterphone varchar2(50)");
        
        executeSql5.add("alter table statuses add quote int(16)");
        executeSql5.add("alter table statuses add usermobile varchar2(50)");
        executeSql5.add("alter table statuses add sourcecreaterphone varchar2(50)");

        executeSql5.add("drop table systemmessage");
        executeSql5.add(SystemMessageColumns.createTableSql);
        upgradeSqlByVersion.put(15, executeSql5);

        ArrayList<String> executeSql6=new ArrayList<String>();
        executeSql6.add("drop table synclog");
        executeSql6.add(SyncLogTable.createSql);
        upgradeSqlByVersion.put(16, executeSql6);
        
        ArrayList<String> executeSql7=new ArrayList<String>();
        executeSql7.add("drop table statuses");
        executeSql7.add(UserCardVersionColumns.createTableSql);
        upgradeSqlByVersion.put(20, executeSql7);
        
        ArrayList<String> executeSql8=new ArrayList<String>();
        executeSql8.add(SystemTelAreaCodeTable.createSql);
        upgradeSqlByVersion.put(22, executeSql8);
        
        ArrayList<String> executeSql9=new ArrayList<String>();
        executeSql9.add(ContactSkinTable.createSql);
        upgradeSqlByVersion.put(25, executeSql9);
    }

    /**
     * Keeps the last area list that was read. It starts empty and keeps its old value when a load
     * fails.
     */
    private static ArrayList<String> cachedAreas =new ArrayList<String>();
    /**
     * 载入省市区域数据
     */
    public static ArrayList<String> loadAreas(){
    	// The asset is read with Java object serialization and cast without a check to a list of
    	// strings. Any error is printed and swallowed, and the stream is closed in finally.
    	InputStream stream=null;
        try {
        	stream = MainApp.instance.getAssets().open("area.data");
        	ObjectInputStream objectInputStream = new ObjectInputStream(stream);
        	Object obj=objectInputStream.readObject();
        	if(obj!=null){
        		cachedAreas=(ArrayList<String>)obj;
        	}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (ClassNotFoundException e3) {
			e3.printStackTrace();
		} finally{
			if (stream!=null)
				try {
					stream.close();
				} catch (IOException e) {
					
				}
		}
    	// On success this returns the list just read. On failure it returns the previous one,
    	// which on a first failure is the empty initial list.
    	return cachedAreas;
    }

    public static ArrayList<String> getUpgradeSql(int version){
    	ArrayList<String> result = null;
    	// Returns null both for a version with no entry and when the map is empty.
    	if (upgradeSqlByVersion.size() > 0)
    	{
    		result = upgradeSqlByVersion.get(version);
    	}
    	return result;
    }

	/**
	 * 载入归属地
	 */
    public static ArrayList<String> loadAreaCodes(){
    	// Unlike loadAreas, this caches nothing. A successful read is returned directly, and any
    	// failure, or a null object read, returns null.
    	InputStream stream=null;
        try {
        	stream = MainApp.instance.getAssets().open("areacode.data");
        	ObjectInputStream objectInputStream = new ObjectInputStream(stream);
        	Object obj=objectInputStream.readObject();
        	if(obj!=null){
        		return (ArrayList<String>)obj;
        	}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (ClassNotFoundException e3) {
			e3.printStackTrace();
		} finally{
			if (stream!=null)
				try {
					stream.close();
				} catch (IOException e) {
					
				}
		}
    	return null;
    }
    
    public static void clearCache()
    {
    	// Releases both static collections. DbHelper calls this at the end of onCreate and
    	// onUpgrade.
    	upgradeSqlByVersion = null;
    	cachedAreas = null;
    }
}
