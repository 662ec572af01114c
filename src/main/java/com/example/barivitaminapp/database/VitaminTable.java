/*
 * Stores vitamin reminders, their products and their alarms in SQLite, using four tables that
 * createVitaminTable builds with IF NOT EXISTS, so it can run again without error. The other
 * methods insert, read, update and delete rows, mapping them to and from VitaminReminderData,
 * ProductModalData and AlarmDataModal. The caller passes an open SQLiteDatabase on each call, and
 * the class holds no connection of its own. Product rows in products_new and alarm rows point back
 * to a reminder by holding its reminder_id as text, in p_rem_id and a_rem_id. Inserts, lookups,
 * the reminder update and the alarm deletes close the database they are given, so the caller needs
 * a fresh handle afterwards; the product and reminder deletes, bulk deletes and counts leave it
 * open.
 */
package com.example.barivitaminapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.barivitaminapp.modal.AlarmDataModal;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;

import java.util.ArrayList;

/**
 * Holds no database state between calls; each method works only on the SQLiteDatabase passed to
 * it.
 */
public class VitaminTable {

	public Context mContext;

	// TABLE
	private static final String TABLE_PRODUCTS = "products";
	/**
	 * Unlike products, each products_new row carries p_rem_id, so the same product id can appear
	 * once per reminder.
	 */
	private static final String TABLE_PRODUCTS_NEW = "products_new";
	/**
	 * Reminder ids come from AUTOINCREMENT, so an id is not handed out again after its row is
	 * deleted.
	 */
	private static final String TABLE_REMINDER = "reminder";
	private static final String TABLE_ALARMS = "alarms";

	private static final String P_KEY_ID = "p_id";
	/**
	 * Stores the owning reminder's id as TEXT, so lookups compare it as a string such as "7".
	 */
	private static final String KEY_P_REM_ID = "p_rem_id";
	private static final String KEY_PRODUCT_ID = "product_id";
	private static final String KEY_PRODUCT_NAME = "product_name";
	private static final String KEY_PRODUCT_TYPE = "product_type";
	private static final String KEY_PRODUCT_LINK = "product_link";

	private static final String KEY_REMINDER_ID = "reminder_id";
	private static final String KEY_REMINDER_NAME = "reminder_name";
	private static final String KEY_REMINDER_SCHEDULE = "reminder_schedule";
	private static final String KEY_REMINDER_PRODUCT_TIME = "reminder_product_time";
	private static final String KEY_REMINDER_PRODUCT_ID = "reminder_product_id";

	private static final String A_KEY_ID = "a_id";
	/**
	 * Holds the owning reminder's id as TEXT; getVitaminAlarmData and the reminder-based deletes
	 * match on it.
	 */
	private static final String KEY_A_REM_ID = "a_rem_id";
	private static final String KEY_ALARM_ID = "alarm_id";
	private static final String KEY_ALARM_TIME = "alarm_time";
	/**
	 * No insert in this class writes this column, so it stays NULL on rows added here.
	 */
	private static final String ALARM_ENABLE = "alarm_enable";

	/**
	 * Every column except the AUTOINCREMENT keys is TEXT, so numeric ids and times are stored and
	 * compared as strings.
	 */
	public void createVitaminTable(SQLiteDatabase db) {
		// PRODUCT TABLE

		String CREATE_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCTS + "("
				+ P_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_PRODUCT_ID
				+ " TEXT," + KEY_PRODUCT_NAME + " TEXT," + KEY_PRODUCT_TYPE
				+ " TEXT," + KEY_PRODUCT_LINK + " TEXT" + ")";

		db.execSQL(CREATE_PRODUCT_TABLE);

		// NEW PRODUCT TABLE

		String CREATE_NEW_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCTS_NEW + "("
				+ P_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_P_REM_ID + " TEXT,"
				+ KEY_PRODUCT_ID
				+ " TEXT," + KEY_PRODUCT_NAME + " TEXT," + KEY_PRODUCT_TYPE
				+ " TEXT," + KEY_PRODUCT_LINK + " TEXT" + ")";

		// Unlike products, this table has p_rem_id, which links each product row to a reminder.
		db.execSQL(CREATE_NEW_PRODUCT_TABLE);

		// REMINDER TABLE
		String CREATE_REMINDER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_REMINDER + "("
				+ KEY_REMINDER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_REMINDER_NAME + " TEXT,"
				+ KEY_REMINDER_PRODUCT_ID + " TEXT," + KEY_REMINDER_PRODUCT_TIME + " TEXT,"
				+ KEY_REMINDER_SCHEDULE + " TEXT" + ")";

		db.execSQL(CREATE_REMINDER_TABLE);

		// Alarm TABLE
		String CREATE_ALARM_TABLE = "CREATE TABLE  IF NOT EXISTS " + TABLE_ALARMS + "(" + A_KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_A_REM_ID + " TEXT,"
				+ KEY_ALARM_ID
				+ " TEXT," + KEY_ALARM_TIME + " TEXT,"
				+ ALARM_ENABLE + " TEXT" + ")";

		// The four CREATE statements are independent, so their order does not matter; tables that
		// already exist are left untouched.
		db.execSQL(CREATE_ALARM_TABLE);
	}

	/**
	 * Leaves reminder_id out of the values so that SQLite assigns the next AUTOINCREMENT value.
	 */
	public long insertReminderData(SQLiteDatabase db, VitaminReminderData mVitaminReminderData) {
		ContentValues values = new ContentValues();
		values.put(KEY_REMINDER_NAME, mVitaminReminderData.getName());
		values.put(KEY_REMINDER_SCHEDULE, mVitaminReminderData.getSchedule());
		values.put(KEY_REMINDER_PRODUCT_ID, mVitaminReminderData.getProduct_id());
		values.put(KEY_REMINDER_PRODUCT_TIME, mVitaminReminderData.getTime());

		// Because reminder_id is an INTEGER PRIMARY KEY, the returned rowid equals the new
		// reminder_id; SQLiteDatabase.insert returns -1 on failure instead of throwing.
		long r_id = db.insert(TABLE_REMINDER, null, values);
		// Closes the caller's database, so the caller must not run more statements on this handle.
		db.close(); // Closing database connection
		return r_id;
	}

	/**
	 * Sets reminder_id explicitly so that a row copied from the server keeps its id; if that id
	 * already exists, the insert fails, returns -1, which is discarded here, and no exception is
	 * thrown.
	 */
	public void insertServerReminderData(SQLiteDatabase db, VitaminReminderData mVitaminReminderData) {
		ContentValues values = new ContentValues();
		values.put(KEY_REMINDER_ID, mVitaminReminderData.getReminderId());
		values.put(KEY_REMINDER_NAME, mVitaminReminderData.getName());
		values.put(KEY_REMINDER_SCHEDULE, mVitaminReminderData.getSchedule());
		values.put(KEY_REMINDER_PRODUCT_ID, mVitaminReminderData.getProduct_id());
		values.put(KEY_REMINDER_PRODUCT_TIME, mVitaminReminderData.getTime());

		// Inserting Row
		db.insert(TABLE_REMINDER, null, values);

		// Closes the passed database even when the insert failed.
		db.close(); // Closing database connection
	}

	/**
	 * Writes each listed product into products_new, one insert per row with no transaction, and
	 * then closes the database.
	 */
	public void insertProductData(SQLiteDatabase db, ArrayList<ProductModalData> mProductDataList) {
		// Insert product Table
		for (int j = 0; j < mProductDataList.size() - 1; j++) {
			ContentValues values = new ContentValues();
			values.put(KEY_P_REM_ID, mProductDataList.get(j).getProductRemId());
			values.put(KEY_PRODUCT_NAME, mProductDataList.get(j).getProductName());
			values.put(KEY_PRODUCT_TYPE, mProductDataList.get(j).getProduct_type());

			// product_id is written only when product_type is non-null; with a null type the
			// column stays NULL, and getSelectedProductDataNew cannot then find the row by product
			// id.
			if (mProductDataList.get(j).getProduct_type() != null) {
				if (mProductDataList.get(j).getProduct_type().trim().equalsIgnoreCase("list")) {
					values.put(KEY_PRODUCT_ID, mProductDataList.get(j).getProductId());
				} else {
					values.put(KEY_PRODUCT_ID, mProductDataList.get(j).getProductId());
				}
			}
			values.put(KEY_PRODUCT_LINK, mProductDataList.get(j).getProductLink());
			// Inserting Row
			db.insert(TABLE_PRODUCTS_NEW, null, values);
		}
		db.close(); // Closing database connection

	}

	/**
	 * Goes through the whole list, index 0 to size()-1, and writes each entry into products_new.
	 */
	public void insertServerProductData(SQLiteDatabase db, ArrayList<ProductModalData> mProductDataList) {
		// Insert product Table
		for (int j = 0; j < mProductDataList.size(); j++) {
			ContentValues values = new ContentValues();

			values.put(KEY_P_REM_ID, mProductDataList.get(j).getProductRemId());

			values.put(KEY_PRODUCT_NAME, mProductDataList.get(j).getProductName());
			values.put(KEY_PRODUCT_TYPE, mProductDataList.get(j).getProduct_type());

			// A null product_type leaves product_id unset on that row.
			if (mProductDataList.get(j).getProduct_type() != null) {
				if (mProductDataList.get(j).getProduct_type().trim().equalsIgnoreCase("list")) {
					values.put(KEY_PRODUCT_ID, mProductDataList.get(j).getProductId());
				} else {
					values.put(KEY_PRODUCT_ID, mProductDataList.get(j).getProductId());
				}
			}
			values.put(KEY_PRODUCT_LINK, mProductDataList.get(j).getProductLink());

			// Inserting Row
			db.insert(TABLE_PRODUCTS_NEW, null, values);
		}
		db.close(); // Closing database connection

	}
	
	/**
	 * Copies the given products into products_new, not into the older products table; this also
	 * goes through the whole list.
	 */
	public void insertOldProductData(SQLiteDatabase db, ArrayList<ProductModalData> mProductDataList) {
		// Insert product Table
		for (int j = 0; j < mProductDataList.size(); j++) {
			ContentValues values = new ContentValues();
			
			values.put(KEY_P_REM_ID, mProductDataList.get(j).getProductRemId());
			
			values.put(KEY_PRODUCT_NAME, mProductDataList.get(j).getProductName());
			values.put(KEY_PRODUCT_TYPE, mProductDataList.get(j).getProduct_type());
			
			// As in the other product inserts, product_id is stored only when product_type is
			// non-null.
			if (mProductDataList.get(j).getProduct_type() != null) {
				if (mProductDataList.get(j).getProduct_type().trim().equalsIgnoreCase("list")) {
					values.put(KEY_PRODUCT_ID, mProductDataList.get(j).getProductId());
				} else {
					values.put(KEY_PRODUCT_ID, mProductDataList.get(j).getProductId());
				}
			}
			values.put(KEY_PRODUCT_LINK, mProductDataList.get(j).getProductLink());
			
			// Inserting Row
			db.insert(TABLE_PRODUCTS_NEW, null, values);
		}
		db.close(); // Closing database connection
		
	}

	// Get All Reminder
	public ArrayList<VitaminReminderData> getVitaminReminderData(SQLiteDatabase db) {
		// Reads every reminder row in table order; an empty table returns an empty list, never
		// null.
		ArrayList<VitaminReminderData> mVitaminReminderDataList = new ArrayList<VitaminReminderData>();
		String selectQuery = "SELECT  * FROM " + TABLE_REMINDER;

		Cursor cursor = db.rawQuery(selectQuery, null);

		// Column indexes are looked up once before the loop, because SELECT * keeps the same
		// column positions for every row.
		int KEY_REMINDER_ID_index = cursor.getColumnIndex(KEY_REMINDER_ID);
		int KEY_REMINDER_NAME_index = cursor.getColumnIndex(KEY_REMINDER_NAME);
		int KEY_REMINDER_SCHEDULE_index = cursor.getColumnIndex(KEY_REMINDER_SCHEDULE);
		int KEY_REMINDER_PRODUCT_TIME_index = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TIME);
		int KEY_REMINDER_PRODUCT_ID_index = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_ID);

		// moveToFirst returns false on an empty result, which skips the do-while loop so that it
		// never reads a row that is not there.
		if (cursor.moveToFirst()) {
			do {
				VitaminReminderData mVitaminReminderData = new VitaminReminderData();
				// reminder_id is read as an int and turned back into a string, so row 7 gives "7".
				mVitaminReminderData.setReminderId(cursor.getInt(KEY_REMINDER_ID_index) + "");
				mVitaminReminderData.setName(cursor.getString(KEY_REMINDER_NAME_index));
				mVitaminReminderData.setSchedule(cursor.getString(KEY_REMINDER_SCHEDULE_index));
				mVitaminReminderData.setProduct_id(cursor.getString(KEY_REMINDER_PRODUCT_ID_index));
				mVitaminReminderData.setTime(cursor.getString(KEY_REMINDER_PRODUCT_TIME_index));

				// Adding reminder to list
				mVitaminReminderDataList.add(mVitaminReminderData);
			} while (cursor.moveToNext());
		}
		// Closes the database after the rows are copied out, so the returned list stays usable.
		db.close();
		return mVitaminReminderDataList;
	}

	/**
	 * Inserts one alarm row with its reminder id, alarm id and time; alarm_enable is not written.
	 */
	public void insertAlarmsData(SQLiteDatabase db, AlarmDataModal mAlarmDataModal) {
		ContentValues values = new ContentValues();

		values.put(KEY_A_REM_ID, mAlarmDataModal.getRem_Id());
		values.put(KEY_ALARM_ID, mAlarmDataModal.getAlarmId());
		values.put(KEY_ALARM_TIME, mAlarmDataModal.getAlarmTime());

		// Inserting Row
		db.insert(TABLE_ALARMS, null, values);

		// Closes the database passed in.
		db.close(); // Closing database connection

	}

	// Get Product New by Prod id and reminder id
	public ProductModalData getSelectedProductDataNew(SQLiteDatabase db, String product_id, String product_rem_id) {
		// Returns an empty ProductModalData rather than null when no row matches, so callers must
		// check its fields.
		ProductModalData mProductModalData = new ProductModalData();
		// Uses both product_id and p_rem_id with bound arguments, so the same product under
		// different reminders gives different rows.
		String selectQuery = "SELECT * FROM " + TABLE_PRODUCTS_NEW + " WHERE " + KEY_PRODUCT_ID + " = ?"
				+ " AND " + KEY_P_REM_ID + " = ?";

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(product_id), String.valueOf(product_rem_id) });

		int KEY_P_REM_ID_index = cursor.getColumnIndex(KEY_P_REM_ID);
		int KEY_PRODUCT_ID_index = cursor.getColumnIndex(KEY_PRODUCT_ID);
		int KEY_PRODUCT_NAME_index = cursor.getColumnIndex(KEY_PRODUCT_NAME);
		int KEY_PRODUCT_TYPE_index = cursor.getColumnIndex(KEY_PRODUCT_TYPE);
		int KEY_PRODUCT_LINK_index = cursor.getColumnIndex(KEY_PRODUCT_LINK);

		// Every matching row overwrites the same object, so when duplicates exist the last row the
		// cursor returns wins.
		if (cursor.moveToFirst()) {
			do {
				mProductModalData.setProductRemId(cursor.getString(KEY_P_REM_ID_index));
				mProductModalData.setProductId(cursor.getString(KEY_PRODUCT_ID_index));
				mProductModalData.setProductName(cursor.getString(KEY_PRODUCT_NAME_index));
				mProductModalData.setProduct_type(cursor.getString(KEY_PRODUCT_TYPE_index));
				mProductModalData.setProductLink(cursor.getString(KEY_PRODUCT_LINK_index));

			} while (cursor.moveToNext());
		}
		db.close(); // Closing database connection
		return mProductModalData;
	}

	// get Product By Product Id
	public ProductModalData getSelectedProductData(SQLiteDatabase db, String product_id) {
		// Reads from the older products table, which has no reminder column; when nothing matches,
		// the fields are left as a fresh ProductModalData has them.
		ProductModalData mProductModalData = new ProductModalData();
		String selectQuery = "SELECT * FROM " + TABLE_PRODUCTS + " WHERE " + KEY_PRODUCT_ID + " = ?";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(product_id) });

		int KEY_PRODUCT_ID_index = cursor.getColumnIndex(KEY_PRODUCT_ID);
		int KEY_PRODUCT_NAME_index = cursor.getColumnIndex(KEY_PRODUCT_NAME);
		int KEY_PRODUCT_TYPE_index = cursor.getColumnIndex(KEY_PRODUCT_TYPE);
		int KEY_PRODUCT_LINK_index = cursor.getColumnIndex(KEY_PRODUCT_LINK);

		// If several rows share the product_id, only the last one read is kept.
		if (cursor.moveToFirst()) {
			do {
				mProductModalData.setProductId(cursor.getString(KEY_PRODUCT_ID_index));
				mProductModalData.setProductName(cursor.getString(KEY_PRODUCT_NAME_index));
				mProductModalData.setProduct_type(cursor.getString(KEY_PRODUCT_TYPE_index));
				mProductModalData.setProductLink(cursor.getString(KEY_PRODUCT_LINK_index));

			} while (cursor.moveToNext());
		}
		db.close(); // Closing database connection
		return mProductModalData;
	}

	// Get Reminder
	public VitaminReminderData getVitaminReminderData(SQLiteDatabase db, String remId) {
		// Looks up one reminder by id and returns an empty VitaminReminderData when no row
		// matches.
		VitaminReminderData mVitaminReminderData = new VitaminReminderData();
		String selectQuery = "SELECT  * FROM " + TABLE_REMINDER + " WHERE " + KEY_REMINDER_ID + " = ?";

		// remId is bound as a string and SQLite compares it with the integer key by type affinity,
		// so "7" matches reminder 7.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(remId) });

		int KEY_REMINDER_ID_index = cursor.getColumnIndex(KEY_REMINDER_ID);
		int KEY_REMINDER_NAME_index = cursor.getColumnIndex(KEY_REMINDER_NAME);
		int KEY_REMINDER_SCHEDULE_index = cursor.getColumnIndex(KEY_REMINDER_SCHEDULE);
		int KEY_REMINDER_PRODUCT_TIME_index = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TIME);
		int KEY_REMINDER_PRODUCT_ID_index = cursor.getColumnIndex(KEY_REMINDER_PRODUCT_ID);

		if (cursor.moveToFirst()) {
			do {
				// The loop runs at most once, because reminder_id is the primary key.
				mVitaminReminderData.setReminderId(cursor.getInt(KEY_REMINDER_ID_index) + "");
				mVitaminReminderData.setName(cursor.getString(KEY_REMINDER_NAME_index));
				mVitaminReminderData.setSchedule(cursor.getString(KEY_REMINDER_SCHEDULE_index));
				mVitaminReminderData.setProduct_id(cursor.getString(KEY_REMINDER_PRODUCT_ID_index));
				mVitaminReminderData.setTime(cursor.getString(KEY_REMINDER_PRODUCT_TIME_index));

			} while (cursor.moveToNext());
		}
		db.close(); // Closing database connection
		return mVitaminReminderData;
	}

	// Get Alarms of Reminder By Reminder ID
	public ArrayList<AlarmDataModal> getVitaminAlarmData(SQLiteDatabase db, String remId) {
		// Collects every alarm whose a_rem_id equals remId; returns an empty list when there are
		// none.
		ArrayList<AlarmDataModal> mAlarmDatalist = new ArrayList<AlarmDataModal>();

		String selectQuery = "SELECT  * FROM " + TABLE_ALARMS + " WHERE " + KEY_A_REM_ID + " = ?";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(remId) });
		cursor.getCount();

		int KEY_A_REM_ID_index = cursor.getColumnIndex(KEY_A_REM_ID);
		int KEY_ALARM_ID_index = cursor.getColumnIndex(KEY_ALARM_ID);
		int KEY_ALARM_TIME_index = cursor.getColumnIndex(KEY_ALARM_TIME);

		if (cursor.moveToFirst()) {
			do {
				AlarmDataModal mAlarmDataModal = new AlarmDataModal();
				// a_rem_id is TEXT but is read with getInt and turned back into a string, so "12"
				// stays "12".
				mAlarmDataModal.setRem_Id(cursor.getInt(KEY_A_REM_ID_index) + "");
				mAlarmDataModal.setAlarmId(cursor.getString(KEY_ALARM_ID_index));
				mAlarmDataModal.setAlarmTime(cursor.getString(KEY_ALARM_TIME_index));

				// Adding alarm to list
				mAlarmDatalist.add(mAlarmDataModal);
			} while (cursor.moveToNext());
		}
		db.close(); // Closing database connection
		return mAlarmDatalist;
	}

	// Get All Alarms ID
	public ArrayList<Integer> getAllAlarmsID(SQLiteDatabase db) {
		// Gathers the alarm_id of every alarm row as an Integer, in cursor order.
		ArrayList<Integer> mAlarmDatalist = new ArrayList<Integer>();

		String selectQuery = "SELECT  * FROM " + TABLE_ALARMS;

		Cursor cursor = db.rawQuery(selectQuery, null);

		int KEY_ALARM_ID_index = cursor.getColumnIndex(KEY_ALARM_ID);

		if (cursor.moveToFirst()) {
			do {
				// Integer.parseInt throws NumberFormatException when alarm_id is null or not a
				// decimal integer, and the database is then never closed.
				mAlarmDatalist.add(Integer.parseInt(cursor.getString(KEY_ALARM_ID_index)));
			} while (cursor.moveToNext());
		}
		db.close(); // Closing database connection
		return mAlarmDatalist;
	}

	/**
	 * Deletes every alarm row with this alarm_id, which may be more than one, and closes the
	 * database.
	 */
	public void deleteAlarmData(SQLiteDatabase db, String alarmId) {
		String mWhere = KEY_ALARM_ID + " = ?";
		String[] mValues = { alarmId };
		db.delete(TABLE_ALARMS, mWhere, mValues);
		db.close();
	}

	/**
	 * Deletes only the alarms of this reminder whose stored time string equals alarmTime exactly,
	 * then closes the database.
	 */
	public void deleteAlarmData(SQLiteDatabase db, String remId, String alarmTime) {
		String mWhere = KEY_A_REM_ID + " = ? and " + KEY_ALARM_TIME + " = ?";
		String[] mValues = { remId, alarmTime };
		db.delete(TABLE_ALARMS, mWhere, mValues);
		db.close();
	}

	/**
	 * Matches on alarm_id and time together, so a row whose id matches but whose time differs is
	 * kept.
	 */
	public void deleteAlarmDataByAlramId(SQLiteDatabase db, String alarmID, String alarmTime) {
		String mWhere = KEY_ALARM_ID + " = ? and " + KEY_ALARM_TIME + " = ?";
		String[] mValues = { alarmID, alarmTime };
		db.delete(TABLE_ALARMS, mWhere, mValues);
		db.close();
	}

	/**
	 * Removes the product rows for this product and reminder pair and, unlike the alarm deletes,
	 * leaves the database open.
	 */
	public void deleteProductData(SQLiteDatabase db, String productId, String productRemId) {
		String mWhere = KEY_PRODUCT_ID + " = ? AND " + KEY_P_REM_ID + " = ?";

		String[] mValues = { productId, productRemId };
		db.delete(TABLE_PRODUCTS_NEW, mWhere, mValues);

	}

	/**
	 * Deletes every products_new row linked to the reminder; the database stays open for later
	 * calls.
	 */
	public void deleteProductByReminderId(SQLiteDatabase db, String productRemId) {
		String mWhere = KEY_P_REM_ID + " = ?";

		String[] mValues = { productRemId };
		db.delete(TABLE_PRODUCTS_NEW, mWhere, mValues);

	}

	// delete all alarms
	public void deleteAll(SQLiteDatabase db) {
		// Clears only the alarms table and leaves the database open.
		db.delete(TABLE_ALARMS, null, null);
	}

	/**
	 * Empties all four tables without dropping them; the AUTOINCREMENT counters are not reset, so
	 * new ids continue above the old highest value.
	 */
	public void deleteAllTableOfVitamin(SQLiteDatabase db) {
		db.delete(TABLE_ALARMS, null, null);
		db.delete(TABLE_PRODUCTS_NEW, null, null);
		db.delete(TABLE_REMINDER, null, null);
		db.delete(TABLE_PRODUCTS, null, null);

	}

	/**
	 * Overwrites the reminder whose id matches getReminderId(); if no row matches, nothing changes
	 * and no error is raised.
	 */
	public void updateReminderData(SQLiteDatabase db, VitaminReminderData mVitaminReminderData) {
		ContentValues values = new ContentValues();
		String mWhere = KEY_REMINDER_ID + " = ?";
		String[] mValues = { mVitaminReminderData.getReminderId() };
		// Sets reminder_id to the value it is matched on, so the key of the row does not change.
		values.put(KEY_REMINDER_ID, mVitaminReminderData.getReminderId());
		values.put(KEY_REMINDER_NAME, mVitaminReminderData.getName());
		values.put(KEY_REMINDER_PRODUCT_ID, mVitaminReminderData.getProduct_id());
		values.put(KEY_REMINDER_SCHEDULE, mVitaminReminderData.getSchedule());
		values.put(KEY_REMINDER_PRODUCT_TIME, mVitaminReminderData.getTime());
		// The number of rows updated is discarded, so callers cannot tell whether a row was found.
		db.update(TABLE_REMINDER, values, mWhere, mValues);
		db.close();
	}

	/**
	 * Removes one reminder row only; its alarms and products_new rows must be deleted separately,
	 * for example with deleteAllAlarms and deleteProductByReminderId.
	 */
	public void deleterReminderData(SQLiteDatabase db, String reminderId) {
		String mWhere = KEY_REMINDER_ID + " = ?";
		String[] mValues = { reminderId };
		db.delete(TABLE_REMINDER, mWhere, mValues);
	}

	/**
	 * Deletes every alarm whose a_rem_id equals the given reminder id and leaves the database
	 * open.
	 */
	public void deleteAllAlarms(SQLiteDatabase db, String reminder) {
		String mWhere = KEY_A_REM_ID + " = ?";
		String[] mValues = { reminder };
		db.delete(TABLE_ALARMS, mWhere, mValues);
	}

	/**
	 * Counts reminder rows by running SELECT * and reading the cursor's getCount; the database
	 * stays open.
	 */
	public int getVitaminReminderTotalCount(SQLiteDatabase db) {
		String selectQuery = "SELECT * FROM " + TABLE_REMINDER;

		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor.getCount();

	}

	/**
	 * Returns the number of rows in the older products table, 0 when it is empty.
	 */
	public int getOldProductTotalCount(SQLiteDatabase db) {
		String selectQuery = "SELECT * FROM " + TABLE_PRODUCTS;
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor.getCount();
		
	}

	/**
	 * Empties the older products table while keeping its schema, so getOldProductTotalCount
	 * returns 0 afterwards.
	 */
	public void deleteOldProductTable(SQLiteDatabase db) {
		db.delete(TABLE_PRODUCTS, null, null);
	}

}
