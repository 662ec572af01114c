/*
 * Keeps the app's local data in one SQLite file: to-dos, vitamin reminders, and a nutrition log of
 * foods per meal and water glasses per day. Callers get the shared instance from
 * getDataBaseHandler. Each public method opens the database through SQLiteOpenHelper and then
 * either runs its own SQL or passes the open database to VitaminTable. Each to-do row carries two
 * alarm ids: updateDueDateAlarmId sets one to "0" once it has fired, and
 * getCompletedTodoReminderData filters on them when alarms are set again.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.aldalor.model.TodoReminderData;
import com.aldalor.model.SearchBean;
import com.example.barivitaminapp.database.VitaminTable;
import com.example.barivitaminapp.modal.AlarmDataModal;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The app's SQLite database: the patient checklist's to-do reminders and the vitamin reminders.
 * The vitamin SQL lives in VitaminTable; the calls here hand it a database it may close.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * The file name getDatabasePath looks up in writeToSD, and also the name of the copy it
	 * writes.
	 */
	private static final String DATABASE_NAME = "AldaLorDatabase";
	/**
	 * onUpgrade runs only when this number is raised above the one stored in the file.
	 */
	private static final int DATABASE_VERSION = 1;

	// To-do reminder table
	private static final String TABLE_TODO_REMINDER = "todo_reminder";
	private static final String KEY_TODO_ID = "todo_id";
	private static final String KEY_TODO_TITLE = "todo_title";
	private static final String KEY_TODO_DUE_DATE = "todo_due_date";
	private static final String KEY_TODO_EARLY_REM = "todo_early_rem";
	private static final String KEY_TODO_DUE_ALARM_ID = "todo_due_alarm_id";
	private static final String KEY_TODO_EARLY_ALARM_ID = "todo_early_alarm_id";
	/**
	 * Stored as 1 or 0 and read back as a boolean.
	 */
	private static final String KEY_TODO_EDITABLE = "todo_editable";
	private static final String KEY_TODO_COMPLETE = "todo_complete";

	// Nutrition tracker: one row per food entered in a meal of a day, one row per day for water
	private static final String TABLE_NUTRITION_FOOD = "nutrition_food";
	private static final String KEY_NF_ID = "nf_id";
	private static final String KEY_NF_DATE = "nf_date";
	private static final String KEY_NF_MEAL = "nf_meal";
	private static final String KEY_NF_ITEM_NAME = "item_name";
	/**
	 * Water has its own table keyed by date, so each day holds a single count.
	 */
	private static final String TABLE_NUTRITION_WATER = "nutrition_water";
	private static final String KEY_NW_DATE = "nw_date";
	private static final String KEY_NW_GLASSES = "nw_glasses";

	/**
	 * Stored in an alarm-id column once that alarm has fired.
	 */
	private static final String FIRED_ALARM_ID = "0";

	/**
	 * The cached instance returned by getDataBaseHandler, guarded by that method's class lock.
	 */
	private static DatabaseHandler mDatabaseHandler;

	private Context mContext;
	/**
	 * Created with the handler and given its context; every vitamin call below passes it a
	 * database opened here.
	 */
	private VitaminTable mVitaminTable = new VitaminTable();

	public DatabaseHandler(Context context) {
		// SQLiteOpenHelper opens or creates the file lazily, on the first getReadableDatabase or
		// getWritableDatabase call, not here.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
		mVitaminTable.mContext = context;
	}

	/**
	 * The one handler of the application, kept on the application context.
	 */
	public static synchronized DatabaseHandler getDataBaseHandler(Context context) {
		// Compared by reference: within one process the application context stays the same object,
		// so the cached handler is normally built once and then reused.
		if (mDatabaseHandler == null || mDatabaseHandler.mContext != context.getApplicationContext()) {
			mDatabaseHandler = new DatabaseHandler(context.getApplicationContext());
		}
		return mDatabaseHandler;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, when the file does not yet exist; all three table groups are created inside
		// the transaction SQLiteOpenHelper opens for onCreate.
		createTodoReminderTable(db);
		mVitaminTable.createVitaminTable(db);
		createNutritionTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both create their tables only when missing, so stored rows stay.
		createTodoReminderTable(db);
		mVitaminTable.createVitaminTable(db);
		createNutritionTables(db);
	}

	private void createTodoReminderTable(SQLiteDatabase db) {
		// AUTOINCREMENT ids are never reused, so the id order queryTodos sorts by matches
		// insertion order.
		String CREATE_TODO_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_TODO_REMINDER + "("
				+ KEY_TODO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_TODO_TITLE + " TEXT,"
				+ KEY_TODO_DUE_DATE + " TEXT," + KEY_TODO_EARLY_REM + " TEXT,"
				+ KEY_TODO_DUE_ALARM_ID + " TEXT," + KEY_TODO_EARLY_ALARM_ID + " TEXT,"
				+ KEY_TODO_EDITABLE + " INTEGER," + KEY_TODO_COMPLETE + " TEXT" + ")";
		db.execSQL(CREATE_TODO_TABLE);
	}

	private void createNutritionTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NUTRITION_FOOD + "(" + KEY_NF_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NF_DATE + " TEXT," + KEY_NF_MEAL + " TEXT,"
				+ KEY_NF_ITEM_NAME + " TEXT" + ")");
		// nw_date is the primary key, which lets setWaterGlasses replace a day's row instead of
		// adding a second one.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NUTRITION_WATER + "(" + KEY_NW_DATE
				+ " TEXT PRIMARY KEY," + KEY_NW_GLASSES + " INTEGER" + ")");
	}

	/**
	 * Copies the database file into the app's external files folder.
	 */
	public void writeToSD() throws IOException {
		File source = mContext.getDatabasePath(DATABASE_NAME);
		File folder = mContext.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is not available.
		if (folder == null) {
			throw new IOException("No external files folder");
		}
		File target = new File(folder, DATABASE_NAME);
		InputStream in = new FileInputStream(source);
		try {
			// The nested try blocks close the output and then the input even when a read or write
			// throws; an existing copy is overwritten.
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		Log.d("DatabaseHandler", "database copied to " + target.getPath());
	}

	// ---------------- To-do reminders ----------------

	private ContentValues todoValues(TodoReminderData mTodoReminderData) {
		// The id column is never put, so an insert gets a fresh id and an update keeps the row's
		// id.
		ContentValues values = new ContentValues();
		values.put(KEY_TODO_TITLE, mTodoReminderData.getTodoTitle());
		values.put(KEY_TODO_DUE_DATE, mTodoReminderData.getTodoDueDate());
		values.put(KEY_TODO_EARLY_REM, mTodoReminderData.getTodoEarlyRem());
		values.put(KEY_TODO_DUE_ALARM_ID, mTodoReminderData.getDueDateAlarmId());
		values.put(KEY_TODO_EARLY_ALARM_ID, mTodoReminderData.getEarlyRemAlarmId());
		values.put(KEY_TODO_EDITABLE, mTodoReminderData.isEditable() ? 1 : 0);
		// A null completion state is stored as "0", so a new to-do counts as not done.
		values.put(KEY_TODO_COMPLETE, mTodoReminderData.getTodoComplete() != null ? mTodoReminderData.getTodoComplete() : "0");
		return values;
	}

	private TodoReminderData readTodo(Cursor cursor) {
		TodoReminderData mTodoReminderData = new TodoReminderData();
		// The integer id becomes a String, the form every id-taking method here expects.
		mTodoReminderData.setTodoRemId(cursor.getInt(cursor.getColumnIndex(KEY_TODO_ID)) + "");
		mTodoReminderData.setTodoTitle(cursor.getString(cursor.getColumnIndex(KEY_TODO_TITLE)));
		mTodoReminderData.setTodoDueDate(cursor.getString(cursor.getColumnIndex(KEY_TODO_DUE_DATE)));
		mTodoReminderData.setTodoEarlyRem(cursor.getString(cursor.getColumnIndex(KEY_TODO_EARLY_REM)));
		mTodoReminderData.setDueDateAlarmId(cursor.getString(cursor.getColumnIndex(KEY_TODO_DUE_ALARM_ID)));
		mTodoReminderData.setEarlyRemAlarmId(cursor.getString(cursor.getColumnIndex(KEY_TODO_EARLY_ALARM_ID)));
		mTodoReminderData.setEditable(cursor.getInt(cursor.getColumnIndex(KEY_TODO_EDITABLE)) == 1);
		String complete = cursor.getString(cursor.getColumnIndex(KEY_TODO_COMPLETE));
		mTodoReminderData.setTodoComplete(complete);
		// Only "1" counts as completed; "0" and null both read as not done.
		mTodoReminderData.setCompleted("1".equals(complete));
		return mTodoReminderData;
	}

	private ArrayList<TodoReminderData> queryTodos(String selection, String[] selectionArgs) {
		ArrayList<TodoReminderData> mTodoReminderDataList = new ArrayList<TodoReminderData>();
		SQLiteDatabase db = getReadableDatabase();
		// A null selection returns every row, and rows come back in id order.
		Cursor cursor = db.query(TABLE_TODO_REMINDER, null, selection, selectionArgs, null, null, KEY_TODO_ID);
		try {
			while (cursor.moveToNext()) {
				mTodoReminderDataList.add(readTodo(cursor));
			}
		} finally {
			// Closed in finally, so a failing row read does not leave the cursor open.
			cursor.close();
		}
		return mTodoReminderDataList;
	}

	/**
	 * Adds a to-do; returns its new id (-1 if the insert failed).
	 */
	public long insertTodoReminderData(TodoReminderData mTodoReminderData) {
		return getWritableDatabase().insert(TABLE_TODO_REMINDER, null, todoValues(mTodoReminderData));
	}

	/**
	 * Rewrites the to-do whose id is mTodoReminderData.getTodoRemId().
	 */
	public void updateTodoReminderData(TodoReminderData mTodoReminderData) {
		// Matches on the bean's id; when no row matches, nothing changes and no error is raised.
		getWritableDatabase().update(TABLE_TODO_REMINDER, todoValues(mTodoReminderData), KEY_TODO_ID + " = ?",
				new String[] { mTodoReminderData.getTodoRemId() });
	}

	/**
	 * Every to-do, oldest first.
	 */
	public ArrayList<TodoReminderData> getAllTodoReminderData() {
		return queryTodos(null, null);
	}

	/**
	 * The to-do with this id, or null when there is none.
	 */
	public TodoReminderData getTodoReminderData(String todoRemId) {
		ArrayList<TodoReminderData> mTodoReminderDataList = queryTodos(KEY_TODO_ID + " = ?", new String[] { todoRemId });
		// The id is the primary key, so at most one row comes back.
		return mTodoReminderDataList.isEmpty() ? null : mTodoReminderDataList.get(0);
	}

	public void deleteTodoReminderData(String todoRemId) {
		// Deleting an id that is not present affects no rows.
		getWritableDatabase().delete(TABLE_TODO_REMINDER, KEY_TODO_ID + " = ?", new String[] { todoRemId });
	}

	/**
	 * Marks the to-do done ("1") or not done ("0").
	 */
	public void updateTodoReminderDataCompleted(String todoRemId, String complete) {
		ContentValues values = new ContentValues();
		values.put(KEY_TODO_COMPLETE, complete);
		getWritableDatabase().update(TABLE_TODO_REMINDER, values, KEY_TODO_ID + " = ?", new String[] { todoRemId });
	}

	/**
	 * Records that the alarm with this id (a due-date or an early reminder) has fired: its id is
	 * replaced by "0", so it is not set again after a reboot.
	 */
	public void updateDueDateAlarmId(String alarmId) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues dueValues = new ContentValues();
		dueValues.put(KEY_TODO_DUE_ALARM_ID, FIRED_ALARM_ID);
		// The id is looked up in both alarm columns because the caller passes only the fired
		// alarm's id. Example: for a row with due id "12" and early id "13", passing "13" sets
		// early to "0" and leaves due at "12".
		db.update(TABLE_TODO_REMINDER, dueValues, KEY_TODO_DUE_ALARM_ID + " = ?", new String[] { alarmId });
		ContentValues earlyValues = new ContentValues();
		earlyValues.put(KEY_TODO_EARLY_ALARM_ID, FIRED_ALARM_ID);
		db.update(TABLE_TODO_REMINDER, earlyValues, KEY_TODO_EARLY_ALARM_ID + " = ?", new String[] { alarmId });
	}

	/**
	 * The to-dos whose alarms are set again after a reboot: not completed, and their due-date
	 * alarm has not fired yet.
	 */
	public ArrayList<TodoReminderData> getCompletedTodoReminderData() {
		// A row is kept when complete is null or anything but "1", and its due id is set and is
		// not "0". Example: a row with complete "0" and due "12" is returned, but the same row
		// with due "0" is not. The early alarm id is not tested.
		return queryTodos("(" + KEY_TODO_COMPLETE + " IS NULL OR " + KEY_TODO_COMPLETE + " != ?) AND "
				+ KEY_TODO_DUE_ALARM_ID + " IS NOT NULL AND " + KEY_TODO_DUE_ALARM_ID + " != ?",
				new String[] { "1", FIRED_ALARM_ID });
	}

	// ---------------- Vitamin reminders (VitaminTable) ----------------

	public long insertReminderData(VitaminReminderData mVitaminReminderData) {
		// Each vitamin method opens the database here, writable or readable to suit the call, and
		// hands it to the VitaminTable method of the same name.
		return mVitaminTable.insertReminderData(getWritableDatabase(), mVitaminReminderData);
	}

	public void insertProductData(ArrayList<ProductModalData> mProductDataList) {
		mVitaminTable.insertProductData(getWritableDatabase(), mProductDataList);
	}

	public ArrayList<VitaminReminderData> getVitaminReminderData() {
		return mVitaminTable.getVitaminReminderData(getReadableDatabase());
	}

	public void insertAlarmsData(AlarmDataModal mAlarmDataModal) {
		mVitaminTable.insertAlarmsData(getWritableDatabase(), mAlarmDataModal);
	}

	public ProductModalData getSelectedProductDataNew(String product_id, String product_rem_id) {
		return mVitaminTable.getSelectedProductDataNew(getReadableDatabase(), product_id, product_rem_id);
	}

	public VitaminReminderData getVitaminReminderData(String remId) {
		return mVitaminTable.getVitaminReminderData(getReadableDatabase(), remId);
	}

	public ArrayList<AlarmDataModal> getVitaminAlarmData(String remId) {
		return mVitaminTable.getVitaminAlarmData(getReadableDatabase(), remId);
	}

	public ArrayList<Integer> getAllAlarmsID() {
		return mVitaminTable.getAllAlarmsID(getReadableDatabase());
	}

	public void deleteAlarmData(String alarmId) {
		mVitaminTable.deleteAlarmData(getWritableDatabase(), alarmId);
	}

	public void deleteAlarmData(String remId, String alarmTime) {
		mVitaminTable.deleteAlarmData(getWritableDatabase(), remId, alarmTime);
	}

	public void deleteProductData(String productId, String productRemId) {
		mVitaminTable.deleteProductData(getWritableDatabase(), productId, productRemId);
	}

	public void deleteProductByReminderId(String productRemId) {
		mVitaminTable.deleteProductByReminderId(getWritableDatabase(), productRemId);
	}

	public void updateReminderData(VitaminReminderData mVitaminReminderData) {
		mVitaminTable.updateReminderData(getWritableDatabase(), mVitaminReminderData);
	}

	public void deleterReminderData(String reminderId) {
		mVitaminTable.deleterReminderData(getWritableDatabase(), reminderId);
	}

	public void deleteAllAlarms(String reminder) {
		mVitaminTable.deleteAllAlarms(getWritableDatabase(), reminder);
	}

	// ---------------- Nutrition tracker ----------------

	/**
	 * Adds a food to a meal ("Breakfast", "Lunch", "Dinner", "Snacks") of a day ("yyyy-MM-dd").
	 */
	public long addFoodEntry(String date, String meal, String itemName) {
		// There is no check for repeats: entering the same food twice adds two rows, which raises
		// its count in searchFoods.
		ContentValues values = new ContentValues();
		values.put(KEY_NF_DATE, date);
		values.put(KEY_NF_MEAL, meal);
		values.put(KEY_NF_ITEM_NAME, itemName);
		return getWritableDatabase().insert(TABLE_NUTRITION_FOOD, null, values);
	}

	/**
	 * The foods of a meal of a day, in the order they were entered.
	 */
	public ArrayList<String> getFoodEntries(String date, String meal) {
		ArrayList<String> mFoodList = new ArrayList<String>();
		// Ordered by nf_id, which grows with each insert, so foods come back in entry order.
		Cursor cursor = getReadableDatabase().query(TABLE_NUTRITION_FOOD, new String[] { KEY_NF_ITEM_NAME },
				KEY_NF_DATE + " = ? AND " + KEY_NF_MEAL + " = ?", new String[] { date, meal }, null, null, KEY_NF_ID);
		try {
			while (cursor.moveToNext()) {
				mFoodList.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return mFoodList;
	}

	/**
	 * The foods ever entered whose name contains text, most often entered first: item_id and
	 * nf_date are those of the latest entry, repeatCount how often the food was entered.
	 */
	public ArrayList<SearchBean> searchFoods(String text) {
		ArrayList<SearchBean> mSearchList = new ArrayList<SearchBean>();
		// Rows are grouped by exact item name and ordered by how many rows each has, with ties
		// broken by name. Example: "Egg" entered as ids 2, 5 and 9 and "Eggplant" entered once;
		// searching "egg" gives Egg with id 9 and count 3, then Eggplant with count 1. SQLite's
		// LIKE ignores ASCII case, and a % or _ typed in text acts as a wildcard; empty text
		// matches every name. MAX on nf_date compares text, which orders yyyy-MM-dd dates
		// correctly.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(" + KEY_NF_ID + "), " + KEY_NF_ITEM_NAME + ", MAX("
				+ KEY_NF_DATE + "), COUNT(*) FROM " + TABLE_NUTRITION_FOOD + " WHERE " + KEY_NF_ITEM_NAME
				+ " LIKE ? GROUP BY " + KEY_NF_ITEM_NAME + " ORDER BY COUNT(*) DESC, " + KEY_NF_ITEM_NAME,
				new String[] { "%" + text + "%" });
		try {
			while (cursor.moveToNext()) {
				// Columns are read by position, in the SELECT's order: id, name, date, count.
				mSearchList.add(new SearchBean(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3)));
			}
		} finally {
			cursor.close();
		}
		return mSearchList;
	}

	/**
	 * The glasses of water of a day; 0 when none were entered.
	 */
	public int getWaterGlasses(String date) {
		int glasses = 0;
		Cursor cursor = getReadableDatabase().query(TABLE_NUTRITION_WATER, new String[] { KEY_NW_GLASSES },
				KEY_NW_DATE + " = ?", new String[] { date }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				glasses = cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		return glasses;
	}

	public void setWaterGlasses(String date, int glasses) {
		ContentValues values = new ContentValues();
		values.put(KEY_NW_DATE, date);
		values.put(KEY_NW_GLASSES, glasses);
		// CONFLICT_REPLACE on the date key overwrites the day's count, so the value passed is the
		// new total, not an amount to add.
		getWritableDatabase().insertWithOnConflict(TABLE_NUTRITION_WATER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
