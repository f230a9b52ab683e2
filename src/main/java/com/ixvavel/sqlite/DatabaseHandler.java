/*
 * Keeps the saved contacts in one SQLite table, created the first time the database opens;
 * getAllContacts reads every row back as Add_Contact objects, ordered by id.
 */
package com.ixvavel.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The saved contacts, one row of the contacts table each. */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "contactsManager";
	public static final String TABLE_CONTACTS = "contacts";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is an INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it out, as the
		// tests' addContact does.
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS
				+ " (id INTEGER PRIMARY KEY, mobile_number TEXT, email TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The contacts in the order they were saved. */
	public List<Add_Contact> getAllContacts() {
		List<Add_Contact> contacts = new ArrayList<Add_Contact>();
		// Columns come back in the order asked for here, so index 0 is the number and 1 the email;
		// the last argument sorts rows by id.
		Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS,
				new String[] { "mobile_number", "email" }, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			contacts.add(new Add_Contact(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return contacts;
	}
}
