/*
 * Stores saved articles, visited articles and liked message ids in one local SQLite database with
 * three tables. The saved list lives in a table named PocketFragment, the same as the database,
 * while Vizitate holds visited entries and Liked holds ids. Each data method opens the database
 * through getWritableDatabase, does its work and closes it before returning, so callers only
 * construct the helper. The two list reads return cursors already moved to the first row, newest
 * entry first, and the caller must close them.
 */
package ro.dortevex.romedic.pocket;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ro.dortevex.romedic.utils.PhoneInfo;

public class DBHandler extends SQLiteOpenHelper{
    private static final String DATABASE_NAME = "PocketFragment";
    private static final int DATABASE_VERSION = 2;

    PhoneInfo info = PhoneInfo.getInstance();

    /**
     * The name and version arguments are ignored: every instance opens the PocketFragment database
     * at version 2, so the 1 the fragments pass downgrades nothing.
     */
    public DBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        info = PhoneInfo.getInstance();
        String query;

        // Both article tables share this shape; SQLite fills data with the insert time, and dieta
        // holds the 1 or 0 written by addToPocket and addToVisited.
        query = "CREATE TABLE IF NOT EXISTS " + DATABASE_NAME + "(_id INTEGER PRIMARY KEY,art_id TEXT," +
                "titlu TEXT,sect TEXT,data DATETIME DEFAULT CURRENT_TIMESTAMP," +
                "dieta INTEGER);";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS Vizitate(_id INTEGER PRIMARY KEY,art_id TEXT," +
                "titlu TEXT,sect TEXT,data DATETIME DEFAULT CURRENT_TIMESTAMP," +
                "dieta INTEGER);";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS Liked(_id INTEGER PRIMARY KEY,message_id TEXT);";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from 1 adds Liked, and onCreate then reruns every CREATE with IF NOT EXISTS,
        // so existing tables and their rows are kept.
        if(oldVersion == 1){
            String query = "CREATE TABLE IF NOT EXISTS Liked(_id INTEGER PRIMARY KEY,message_id TEXT);";
            db.execSQL(query);
        }
        onCreate(db);
    }

    public void addToLiked(String message_id){
        ContentValues values = new ContentValues();
        values.put("message_id", message_id);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("Liked", null, values);
        db.close();
    }

    /**
     * Returns true when at least one Liked row has this id; a null id is searched as the text
     * "null", because String.valueOf(Object) turns null into that word.
     */
    public boolean isLiked(String message_id){
        String query = "SELECT _id FROM Liked WHERE message_id=?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(message_id)});
        if(c.getCount()>0){
            db.close();
            c.close();
            return true;
        }else{
            db.close();
            c.close();
            return false;
        }
    }

    /**
     * Inserts on every call without looking for an existing art_id, so the same article can be
     * stored twice; checkArticle reports whether any row with that art_id exists.
     */
    public void addToPocket(String art_id, String titlu, String sect, boolean dieta){
        ContentValues values = new ContentValues();
        if(dieta){
            values.put("dieta", 1);
        }else{
            values.put("dieta", 0);
        }
        values.put("art_id", art_id);
        values.put("titlu", titlu);
        values.put("sect", sect);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(DATABASE_NAME, null, values);
        db.close();
    }

    /**
     * Removes every saved row with this art_id, duplicates included.
     */
    public void deleteFromPocket(String artId){
        String query = "DELETE FROM "+DATABASE_NAME+" WHERE art_id=?;";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query, new Object[]{String.valueOf(artId)});
        db.close();
    }

    /**
     * Rows come newest first because each insert gets a larger _id.
     */
    public Cursor getFromPocket(){
        String query = "SELECT * FROM "+DATABASE_NAME+" ORDER BY _id DESC ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query , null);
        c.moveToFirst();
        db.close();
        return c;
    }

    public boolean checkArticle(String artId){
        boolean inPocket;
        String query = "SELECT _id FROM "+DATABASE_NAME+" WHERE art_id=?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(artId)});
        if(c.getCount()>0){
            inPocket=true;
        }else inPocket=false;
        c.close();
        db.close();
        return inPocket;
    }

    public void addToVisited(String art_id, String titlu, String sect, boolean dieta){
        ContentValues values = new ContentValues();
        if(dieta){
            values.put("dieta", 1);
        }else{
            values.put("dieta", 0);
        }
        values.put("art_id", art_id);
        values.put("titlu", titlu);
        values.put("sect", sect);
        SQLiteDatabase db = this.getWritableDatabase();
        // An already visited article is removed first so it is re-inserted as the newest entry
        String check = "SELECT _id FROM Vizitate WHERE art_id=?;";
        Cursor c = db.rawQuery(check, new String[]{String.valueOf(art_id)});
        if(c.getCount()>0){
            String delete = "DELETE FROM Vizitate WHERE art_id=?;";
            db.execSQL(delete, new Object[]{String.valueOf(art_id)});
        }
        c.close();
        db.insert("Vizitate", null, values);
        db.close();
    }

    /**
     * Ordered by _id descending, so the first row is the article most recently recorded by
     * addToVisited.
     */
    public Cursor getFromVisited(){
        String query = "SELECT * FROM Vizitate ORDER BY _id DESC ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        db.close();
        return c;
    }
}
