/*
 * Shares one SQLiteOpenHelper for "tablaDataBase", which holds a table of recordings with a name,
 * path, date and duration. Callers pass the table name, which is concatenated into the read SQL.
 * Each read and delete opens the database and closes it when done.
 */
package com.renlazo.tabla.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * This class SQLiteOpenHelper to 
 * create database,open database
 * We can read,insert and delete records 
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	
	private static DatabaseHelper instance;
	private Vector<RecordingInfo> cachedRecordings=new Vector<RecordingInfo>();
	
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Lazily creates the single helper with the first caller's context; later callers' contexts
	 * are ignored.
	 */
	public static DatabaseHelper getInstance(Context context){
		if (instance == null) {
			instance = new DatabaseHelper(context,"tablaDataBase", null, 1);
		}
		return instance;
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// recordId is an INTEGER PRIMARY KEY, so SQLite assigns it when insertRecording leaves it
		// out.
		String recording_detail_table="create table recordingDetailsTable(" +
				"recordId integer primary key," +
				"recordName TEXT," +
				"recordPath TEXT," +
				"recordDate TEXT," +
				"recordTimeDuration TEXT)";
		db.execSQL(recording_detail_table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public void insertRecording(String tableName,String recordName,String recordPath,String recordDate,String recordDuration) {
		
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues cpv=new ContentValues ();
		cpv.put("recordName", recordName);
		cpv.put("recordPath",recordPath );
		cpv.put("recordDate", recordDate);
		cpv.put("recordTimeDuration", recordDuration);
		db.insert(tableName, null, cpv);
	}
	
	/**
	 * Checks column 1 (recordName) of every row, ignoring case. Returns false on the first match
	 * and true otherwise, including for an empty table.
	 */
	public boolean isNameAvailable(String tableName,String fileName){
		SQLiteDatabase db=getReadableDatabase();
		Cursor cursor=db.rawQuery("select * from " + tableName, null);
		int count=cursor.getCount();
		if(count>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				String name=cursor.getString(1);
				if(name.equalsIgnoreCase(fileName)){
					cursor.close();
					db.close();
					return false; 
				}else{
					cursor.moveToNext();
				}
			}
		}
		cursor.close();
		db.close();
		return true;
	}
	
	/**
	 * Clears and refills the cached vector on each call, then copies it into a new array in query
	 * order; columns 1 to 4 give name, path, date and duration. An empty table yields an empty
	 * array.
	 */
	public RecordingInfo[] loadRecordings(String tableName) {
		cachedRecordings.removeAllElements();
		SQLiteDatabase db=getReadableDatabase();
		Cursor cursor=db.rawQuery("select * from " + tableName, null);
		int count=cursor.getCount();
		if (count>0) {
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast()) {
				cachedRecordings.add(new RecordingInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4)));
				cursor.moveToNext();
			}
		}
		RecordingInfo []recordings=new RecordingInfo[cachedRecordings.size()];
		for (int i=0; i<recordings.length; i++){
			recordings[i]=cachedRecordings.get(i);
		}
		cursor.close();
		db.close();
		return recordings;
	}

	/**
	 * Removes every row whose name equals fileName under SQLite's default case-sensitive
	 * comparison, unlike the case-insensitive check in isNameAvailable.
	 */
	public void deleteRecording(String tableName,String fileName) {
		SQLiteDatabase db=this.getWritableDatabase();
		db.delete(tableName,"recordName=?", new String[]{fileName});
		db.close();
	}
	
}
