/*
 * The save handler trims the typed name, refuses an empty one with a toast, and builds a selected
 * product row with a generated id and type "newProduct". addToOpenReminder puts that row into each
 * add or edit reminder screen the fragment manager holds, just before their last row. The handler
 * then hides the keyboard, sets AddReminderFragment.productFromScreen and pops back through
 * LandingActivity.
 */
package com.example.barivitaminapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.barivitaminapp.modal.ProductModalData;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

import java.util.List;

/**
 * A product of the user's own, not in the catalogue. Saving adds it to the open reminder and goes
 * back there past the brand list.
 */
public class AddNewProductFragment extends Fragment {

	private EditText mProductNameEditText;
	private Button mSaveButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_add_new_product, container, false);
		mProductNameEditText = (EditText) rootView.findViewById(R.id.editTextProductName);
		mSaveButton = (Button) rootView.findViewById(R.id.btnSaveProduct);

		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = mProductNameEditText.getText().toString().trim();
				// A name of only spaces trims to length 0 and is refused, so nothing is added and
				// the screen stays open.
				if (name.length() == 0) {
					Toast.makeText(getActivity(), R.string.vitamin_msg_product_name_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				ProductModalData mProductModalData = new ProductModalData();
				// Product ids are joined with "," in the reminder, so this one has none.
				mProductModalData.setProductId("new" + System.currentTimeMillis());
				mProductModalData.setProductName(name);
				mProductModalData.setProduct_type("newProduct");
				mProductModalData.setProductIcon("minus");
				mProductModalData.setSelected(true);
				addToOpenReminder(mProductModalData);

				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mProductNameEditText.getWindowToken(), 0);
				// Set before popping: AddReminderFragment.onCreateView keeps its existing lists
				// and adapters only while this is non-empty, then resets it to "".
				AddReminderFragment.productFromScreen = "newProduct";
				((LandingActivity) getActivity()).popFromFragments();
			}
		});
		return rootView;
	}

	/**
	 * Adds the product to the add or edit screen on the back stack, as ProductListAdapter does for
	 * a ticked catalogue product.
	 */
	private void addToOpenReminder(ProductModalData mProductModalData) {
		List<Fragment> stackFragments = getActivity().getSupportFragmentManager().getFragments();
		// With no fragment list the product is added nowhere, yet the click handler still closes
		// the screen.
		if (stackFragments == null) {
			return;
		}
		for (Fragment fragment : stackFragments) {
			if (fragment instanceof AddReminderFragment) {
				AddReminderFragment mAddReminderFragment = (AddReminderFragment) fragment;
				// Inserting at size() - 1 keeps the "Add Product" row last; e.g. with two products
				// plus that row, size is 3 and the new one lands at index 2. An empty list would
				// give index -1 and throw.
				mAddReminderFragment.mProductDataList.add(mAddReminderFragment.mProductDataList.size() - 1, mProductModalData);
				mAddReminderFragment.mProductDataUpdateList.add(mProductModalData);
			} else if (fragment instanceof EditReminderFragment) {
				EditReminderFragment mEditReminderFragment = (EditReminderFragment) fragment;
				// An edit screen's reminder already exists, so the product takes its id now; on
				// the add screen saveReminder sets the id after inserting the reminder.
				mProductModalData.setProductRemId(mEditReminderFragment.reminderId);
				mEditReminderFragment.mProductModalDataList.add(mEditReminderFragment.mProductModalDataList.size() - 1,
						mProductModalData);
				mEditReminderFragment.mProductModalDataChangeList.add(mProductModalData);
			}
		}
	}
}
