/*
 * Keeps two settings, the app language and whether the privacy policy was accepted, in a local
 * SQLite database. Each setting lives in its own table where rows are only appended or all
 * deleted, and the last row read is the current value. onCreate seeds each table with one default
 * row, 'english' and 'no'. Setters insert new rows, delete methods empty a table, and getters keep
 * the last row, falling back to the same defaults when a table is empty. Each insert, delete and
 * read method opens its own writable connection and closes it before returning.
 */
package com.pridedor.thermalcamera.simulationPackages;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper; raising it makes existing installs run onUpgrade on next open.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "DBPackageName";
    public MySQLiteHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override

    public void onCreate(SQLiteDatabase db)
    {
        // Seeding default rows here means the getters return 'english' and 'no' even before any
        // setter has run.
        String LanguageTable = "CREATE TABLE IF NOT EXISTS LanguageTable(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "language VARCHAR);";

        db.execSQL(LanguageTable);
        String LanguageInitialization = "INSERT INTO LanguageTable VALUES(NULL,'english');";
        db.execSQL(LanguageInitialization);

        String PrivacyPolicyTable = "CREATE TABLE IF NOT EXISTS PrivacyPolicyTable(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "user_policy_accept_do VARCHAR);";

        db.execSQL(PrivacyPolicyTable);

        String  PrivacyPolicyInitialization= "INSERT INTO PrivacyPolicyTable VALUES(NULL,'no');";
        db.execSQL(PrivacyPolicyInitialization);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // onCreate then runs again, but because its tables use IF NOT EXISTS they survive, and
        // fresh 'english' and 'no' rows are appended as their newest values.
        db.execSQL("DROP TABLE IF EXISTS UserTable");
        onCreate(db);
    }

    public void ChangUserAppLanguageLevel(String language)
    {
        SQLiteDatabase db = this.getWritableDatabase();


        String LanguageTable = "CREATE TABLE IF NOT EXISTS LanguageTable(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "language VARCHAR);";

        // Re-creating the table here lets the insert succeed even if the table does not exist yet.
        db.execSQL(LanguageTable);
        String LanguageInitialization = "INSERT INTO LanguageTable VALUES(NULL, ? );";
        // The language is bound to the ? placeholder, so it is stored as a value rather than
        // spliced into the SQL text.
        db.execSQL(LanguageInitialization, new Object[]{language});
        showLogOfClass("NEW language  added successfuly" + language);
        db.close();
    }

    public void Set_Ka_Cha_User_PrivayPolcy_kabeela_kda()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String PrivacyPolicyTable = "CREATE TABLE IF NOT EXISTS PrviacyPolicyTable(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "user_policy_accept_do VARCHAR);";

        db.execSQL(PrivacyPolicyTable);
        // The appended 'yes' becomes the newest row, so Check_ka_de_User_Policy_Halath returns
        // "yes" afterwards.
        String PrivacyPolicyInitialization = "INSERT INTO PrivacyPolicyTable VALUES(NULL,'yes');";
        db.execSQL(PrivacyPolicyInitialization);
        showLogOfClass("user policy kabeela kda");
        db.close();
    }

    public void Privacy_Policy_Makhesheneye_value_khatam_ka()
    {


        SQLiteDatabase db = this.getWritableDatabase();

        // With the table empty, Check_ka_de_User_Policy_Halath returns its default "no" until
        // another row is inserted.
        db.execSQL("DELETE FROM PrivacyPolicyTable");

        db.close();
        Log.d("deleting...", "makhesneyee policy khatma sha, shabash de nar bacheya");
    }

    public void DeletUserPreviousAppLanguageLevel()
    {


        SQLiteDatabase db = this.getWritableDatabase();

        // With the table empty, GetUserAppLanguageLevel returns "english" until a new row is
        // added.
        db.execSQL("DELETE FROM LanguageTable");

        db.close();
        Log.d("DELTIING...", "LANGUAGE Deleted successfulys");
    }

    public String Check_ka_de_User_Policy_Halath() {


        String user_policy_kabeed_kdaleli_nepe_kapi = "no";
        String selectQuery = "SELECT * FROM PrivacyPolicyTable";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // the last stored row holds the current value
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is the stored value after id; a null value becomes the string "null"
                // through the concatenation.
                user_policy_kabeed_kdaleli_nepe_kapi = "" + cursor.getString(1);
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();



        return user_policy_kabeed_kdaleli_nepe_kapi;
    }

    public String GetUserAppLanguageLevel() {
        String user_option = "english";
        String selectQuery = "SELECT * FROM LanguageTable";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // the last stored row holds the current value
        if (cursor.moveToFirst()) {
            do {
                // With rows 'english' then 'french', the loop overwrites 'english' and returns
                // 'french'.
                user_option = "" + cursor.getString(1);
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        return  user_option;
    }

    public void showLogOfClass(String message_banao)
    {
        // Logs at error level under the fixed tag "Message".
        Log.e( "Message" ,"" +  message_banao );
    }



}
