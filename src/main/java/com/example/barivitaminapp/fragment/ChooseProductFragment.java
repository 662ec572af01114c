/*
 * Shows the products of one catalogue brand as a tickable list and ties each row to the product
 * list of the add or edit reminder screen waiting on the back stack. The brand is looked up by the
 * static selectedBrandId. Products the reminder already holds are reused from its list and marked
 * selected, and the others get new entries. The list and this fragment go to ProductListAdapter,
 * and Done pops back to the reminder screen.
 */
package com.example.barivitaminapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.barivitaminapp.adapter.ProductListAdapter;
import com.example.barivitaminapp.modal.ProductModalData;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of the brand picked on SelectProductBrandFragment. Ticking or un-ticking one adds
 * it to or removes it from the open reminder at once (ProductListAdapter); Done goes back there.
 */
public class ChooseProductFragment extends Fragment {

	/**
	 * Read only when the view is built; an id that matches no brand leaves the name blank and the
	 * list empty.
	 */
	public static String selectedBrandId;

	private ListView mProductListView;
	private TextView mBrandNameTextView;
	private Button mDoneButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_choose_product, container, false);
		mProductListView = (ListView) rootView.findViewById(R.id.listViewBrandProducts);
		mBrandNameTextView = (TextView) rootView.findViewById(R.id.txtViewBrandName);
		mDoneButton = (Button) rootView.findViewById(R.id.btnDoneProducts);

		ArrayList<ProductModalData> mProductList = new ArrayList<ProductModalData>();
		JSONObject brand = SelectProductBrandFragment.findBrand(getActivity(), selectedBrandId);
		if (brand != null) {
			mBrandNameTextView.setText(brand.optString("name"));
			// Fetched before the loop so each catalogue product can be matched against what the
			// reminder already has.
			ArrayList<ProductModalData> chosenProducts = openReminderProducts();
			JSONArray products = brand.optJSONArray("products");
			// The null test sits in the loop condition, so a brand without a "products" array
			// gives an empty list.
			for (int i = 0; products != null && i < products.length(); i++) {
				JSONObject product = products.optJSONObject(i);
				// A product the reminder already has is shown ticked, as the very entry of the
				// reminder's list, so un-ticking it removes that entry.
				ProductModalData mProductModalData = findProduct(chosenProducts, product.optString("id"));
				if (mProductModalData != null) {
					mProductModalData.setSelected(true);
				} else {
					mProductModalData = new ProductModalData();
					mProductModalData.setProductId(product.optString("id"));
					mProductModalData.setProductName(product.optString("name"));
					mProductModalData.setProduct_type("list");
					mProductModalData.setProductLink(product.optString("link"));
				}
				mProductList.add(mProductModalData);
			}
		}
		mProductListView.setAdapter(new ProductListAdapter(getActivity(), getActivity(), mProductList, this));

		mDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LandingActivity) getActivity()).popFromFragments();
			}
		});
		return rootView;
	}

	/**
	 * The product list of the add or edit screen waiting on the back stack.
	 */
	private ArrayList<ProductModalData> openReminderProducts() {
		// The first AddReminderFragment or EditReminderFragment in the manager's list wins; with
		// neither, a new empty list is returned that no screen holds.
		List<Fragment> stackFragments = getActivity().getSupportFragmentManager().getFragments();
		if (stackFragments != null) {
			for (Fragment fragment : stackFragments) {
				if (fragment instanceof AddReminderFragment) {
					return ((AddReminderFragment) fragment).mProductDataList;
				} else if (fragment instanceof EditReminderFragment) {
					return ((EditReminderFragment) fragment).mProductModalDataList;
				}
			}
		}
		return new ArrayList<ProductModalData>();
	}

	/**
	 * Linear scan returning the first entry with this id, or null; the id comes from optString,
	 * which gives "" for a missing key, so it is never null here.
	 */
	private ProductModalData findProduct(ArrayList<ProductModalData> products, String productId) {
		for (ProductModalData product : products) {
			if (productId.equals(product.getProductId())) {
				return product;
			}
		}
		return null;
	}
}
