/*
 * Creates and versions the SQLite file talking_bubbles.db, which holds one table with an
 * autoincrementing id and a key text column. Any version change drops that table, with its rows,
 * and recreates it empty.
 */
package syswow.talkingbubbles.game;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactDbHelper extends SQLiteOpenHelper {
    public ContactDbHelper(Context context) {
        super(context,"talking_bubbles.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contact_table (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "key VARCHAR(255));");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS contact_table");
        onCreate(db);
    }


}
