/*
 * Edits one stored vitamin reminder. loadReminder reads the reminder by id and builds the product,
 * time and repeat-day lists with their adapters. These live in fields, so when prodFromScreen is
 * set the next view build reuses them, edits included, instead of reading storage again, and
 * ChooseProductFragment reaches mProductModalDataList directly to tick and un-tick products. Save
 * checks the choices with AddReminderFragment helpers, rewrites the reminder row, deletes dropped
 * products, stores added ones and re-arms the alarms; delete cancels the alarms and removes the
 * products and the reminder, and both clear the change flags and pop the back stack.
 */
package com.example.barivitaminapp.fragment;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.adapter.RemindTimerAdapter;
import com.example.barivitaminapp.adapter.ReminderProductAdapter;
import com.example.barivitaminapp.adapter.SelectFromListAdapter;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.ReminderTimerModal;
import com.example.barivitaminapp.modal.RepeatDaysModal;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.jalvorio.solution.activity.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A saved vitamin reminder: its products, times and days can be changed and saved, or the whole
 * reminder deleted. While a time or product change is unsaved, LandingActivity keeps the user here.
 */
public class EditReminderFragment extends Fragment {

	/**
	 * Key under which the constructor stores the id, so onCreate can read it back from the
	 * arguments.
	 */
	private static final String ARG_REMINDER_ID = "reminderId";

	/**
	 * "list" while the product screens opened from here are on top; the view built on the way back
	 * then keeps the edits.
	 */
	public static String prodFromScreen = "";

	/**
	 * Set here when a time is picked or the products differ from storage; loadReminder, save and
	 * delete clear both.
	 */
	public boolean changeInTime = false;
	public boolean changeInProduct = false;
	public String reminderId;

	// The lists handed to the adapters; their "Add Product" / "Add Time" rows stay last.
	public ArrayList<ProductModalData> mProductModalDataList;
	// Products added while the screen is open.
	public ArrayList<ProductModalData> mProductModalDataChangeList;
	public ArrayList<ReminderTimerModal> mReminderTimerModalList;
	// Saved times the user removed.
	public ArrayList<ReminderTimerModal> mReminderTimerChangeList;
	public RemindTimerAdapter mRemindTimerAdapter;
	public ReminderProductAdapter mProductAdapter;
	// The products the reminder had when it was loaded.
	private ArrayList<ProductModalData> mSavedProductList;
	private ArrayList<RepeatDaysModal> mRepeatDaysList;
	private SelectFromListAdapter mRepeatDaysAdapter;

	private ListView mProductListView, mTimeListView, mDaysListView;
	private Button mSaveButton, mDeleteButton;
	private DatabaseHandler mDatabaseHandler;

	public EditReminderFragment() {
	}

	/**
	 * Puts the id in the arguments as well as the field; the field serves until onCreate reads the
	 * arguments.
	 */
	public EditReminderFragment(String remId) {
		Bundle args = new Bundle();
		args.putString(ARG_REMINDER_ID, remId);
		setArguments(args);
		reminderId = remId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			reminderId = getArguments().getString(ARG_REMINDER_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_edit_reminder, container, false);
		mProductListView = (ListView) rootView.findViewById(R.id.listViewProducts);
		mTimeListView = (ListView) rootView.findViewById(R.id.listViewTimes);
		mDaysListView = (ListView) rootView.findViewById(R.id.listViewDays);
		mSaveButton = (Button) rootView.findViewById(R.id.btnSaveReminder);
		mDeleteButton = (Button) rootView.findViewById(R.id.btnDeleteReminder);
		mDatabaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		// Reloads on the first build, when no lists exist yet, or whenever prodFromScreen is
		// empty. Example: a first opening has null lists and loads from storage, while coming back
		// from the product screens with prodFromScreen set keeps the in-memory lists and their
		// edits.
		if (mProductModalDataList == null || prodFromScreen == null || prodFromScreen.length() == 0) {
			loadReminder();
		} else {
			// Back from the product screens: products ticked there, or saved ones un-ticked, are
			// unsaved changes.
			if (!mProductModalDataChangeList.isEmpty() || !mProductModalDataList.containsAll(mSavedProductList)) {
				changeInProduct = true;
			}
		}
		// Cleared on every build, so a later rebuild reads storage again unless a product screen
		// sets it anew.
		prodFromScreen = "";

		// The adapters come from fields made in loadReminder, so on the keep path the same
		// adapters and lists are shown again.
		mProductListView.setAdapter(mProductAdapter);
		mTimeListView.setAdapter(mRemindTimerAdapter);
		mDaysListView.setAdapter(mRepeatDaysAdapter);
		setHeightOfProductListView();
		setHeightOfTimeListView();
		AddReminderFragment.setListViewFullHeight(mDaysListView);

		mDaysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap flips that day's checked flag; day changes set neither change flag and are
				// stored only on Save.
				mRepeatDaysList.get(position).setChecked(!mRepeatDaysList.get(position).isChecked());
				mRepeatDaysAdapter.notifyDataSetChanged();
			}
		});

		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveReminder();
			}
		});

		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteReminder();
			}
		});
		return rootView;
	}

	/**
	 * Fills the lists from the stored reminder, its products and its times.
	 */
	private void loadReminder() {
		VitaminReminderData mVitaminReminderData = mDatabaseHandler.getVitaminReminderData(reminderId);

		mProductModalDataList = new ArrayList<ProductModalData>();
		mProductModalDataChangeList = new ArrayList<ProductModalData>();
		mSavedProductList = new ArrayList<ProductModalData>();
		// Product ids are stored comma-joined: "12,40" yields two rows with ids "12" and "40",
		// while a null or blank value leaves the list empty.
		if (mVitaminReminderData.getProduct_id() != null && mVitaminReminderData.getProduct_id().trim().length() > 0) {
			for (String productId : mVitaminReminderData.getProduct_id().split(",")) {
				ProductModalData product = mDatabaseHandler.getSelectedProductDataNew(productId, reminderId);
				product.setProductId(productId);
				product.setProductRemId(reminderId);
				product.setProductIcon("minus");
				product.setProductSaved(true);
				// The same object goes into both lists, so contains and containsAll against
				// mSavedProductList find it for as long as it stays listed.
				mProductModalDataList.add(product);
				mSavedProductList.add(product);
			}
		}

		mReminderTimerModalList = new ArrayList<ReminderTimerModal>();
		mReminderTimerChangeList = new ArrayList<ReminderTimerModal>();
		if (mVitaminReminderData.getTime() != null && mVitaminReminderData.getTime().trim().length() > 0) {
			// Each time text is also used as the row's id; every row is marked saved and gets a
			// "minus" icon.
			for (String time : mVitaminReminderData.getTime().split(",")) {
				ReminderTimerModal mReminderTimerModal = new ReminderTimerModal();
				mReminderTimerModal.setTime(time);
				mReminderTimerModal.setTimeId(time);
				mReminderTimerModal.setIcon("minus");
				mReminderTimerModal.setSavedTime(true);
				mReminderTimerModalList.add(mReminderTimerModal);
			}
		}

		mProductAdapter = new ReminderProductAdapter(getActivity(), this, mProductModalDataList);
		mRemindTimerAdapter = new RemindTimerAdapter(getActivity(), this, mReminderTimerModalList);
		mRepeatDaysList = AddReminderFragment.buildRepeatDays(
				mVitaminReminderData.getSchedule() != null ? mVitaminReminderData.getSchedule() : "");
		mRepeatDaysAdapter = new SelectFromListAdapter(getActivity(), mRepeatDaysList);
		// The freshly loaded lists match storage, so nothing counts as changed.
		changeInTime = false;
		changeInProduct = false;
	}

	private void saveReminder() {
		// The same helpers as the add screen pick out the chosen products, times and days; when
		// checkReminder returns false nothing is stored and the screen stays open.
		ArrayList<ProductModalData> products = AddReminderFragment.chosenProducts(mProductModalDataList);
		ArrayList<String> times = AddReminderFragment.chosenTimes(mReminderTimerModalList);
		String schedule = AddReminderFragment.chosenDays(mRepeatDaysList);
		if (!AddReminderFragment.checkReminder(getActivity(), products, times, schedule)) {
			return;
		}
		VitaminReminderData mVitaminReminderData = new VitaminReminderData();
		// Keeping the reminder id makes updateReminderData overwrite the stored row with the new
		// name, product ids, times and schedule.
		mVitaminReminderData.setReminderId(reminderId);
		mVitaminReminderData.setName(AddReminderFragment.reminderName(products));
		mVitaminReminderData.setProduct_id(AddReminderFragment.productIds(products));
		mVitaminReminderData.setTime(TextUtils.join(",", times));
		mVitaminReminderData.setSchedule(schedule);
		mDatabaseHandler.updateReminderData(mVitaminReminderData);

		// Saved products no longer listed are removed; products added here are stored.
		for (ProductModalData product : mSavedProductList) {
			// A saved product no longer in the list was un-ticked or removed, so its stored row
			// for this reminder is deleted.
			if (!mProductModalDataList.contains(product)) {
				mDatabaseHandler.deleteProductData(product.getProductId(), reminderId);
			}
		}
		ArrayList<ProductModalData> newProducts = new ArrayList<ProductModalData>();
		for (ProductModalData product : mProductModalDataChangeList) {
			// Only products still listed and not yet saved are stored; one that was added and then
			// removed again is skipped.
			if (mProductModalDataList.contains(product) && !product.isProductSaved()) {
				product.setProductRemId(reminderId);
				newProducts.add(product);
			}
		}
		if (!newProducts.isEmpty()) {
			// insertProductData leaves out the last entry, so the "Add Product" row goes last.
			newProducts.add(mProductModalDataList.get(mProductModalDataList.size() - 1));
			mDatabaseHandler.insertProductData(newProducts);
		}

		// Every alarm of the reminder, those of removed times too, is cancelled; the kept and
		// new times are armed again for the chosen days, under the new name.
		AddReminderFragment.cancelReminderAlarms(getActivity(), mDatabaseHandler, reminderId);
		// Alarms are armed from the record just written, so they carry the new times, days and
		// name.
		AddReminderFragment.setReminderAlarms(getActivity(), mDatabaseHandler, mVitaminReminderData);
		// The change lists and flags are cleared before leaving, so the unsaved-change hold no
		// longer applies.
		mReminderTimerChangeList.clear();
		mProductModalDataChangeList.clear();

		changeInTime = false;
		changeInProduct = false;
		getFragmentManager().popBackStack();
	}

	private void deleteReminder() {
		// Alarms go first, then the products of the reminder, then the reminder row itself.
		AddReminderFragment.cancelReminderAlarms(getActivity(), mDatabaseHandler, reminderId);
		mDatabaseHandler.deleteProductByReminderId(reminderId);
		mDatabaseHandler.deleterReminderData(reminderId);
		changeInTime = false;
		changeInProduct = false;
		getFragmentManager().popBackStack();
	}

	public void showStartTimePickerDialog() {
		Calendar now = Calendar.getInstance();
		// The picker opens at the current time in 12-hour mode. Example: with [08:00, Add Time]
		// the new time goes in at index 1, giving [08:00, new time, Add Time].
		new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// The new time goes in just before the "Add Time" row.
				mReminderTimerModalList.add(mReminderTimerModalList.size() - 1,
						AddReminderFragment.newTimeRow(hourOfDay, minute));
				changeInTime = true;
				mRemindTimerAdapter.notifyDataSetChanged();
				setHeightOfTimeListView();
			}
		}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
	}

	public void setHeightOfTimeListView() {
		AddReminderFragment.setListViewFullHeight(mTimeListView);
	}

	public void setHeightOfProductListView() {
		AddReminderFragment.setListViewFullHeight(mProductListView);
	}
}
