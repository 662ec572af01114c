package com.example.barivitaminapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.example.barivitaminapp.adapter.ProductBrandsAdapter;
import com.example.barivitaminapp.modal.ProductModalData;
import com.jalvorio.solution.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The brands of the product catalogue; ticking one opens its products (ProductBrandsAdapter). A
 * product that is not in the catalogue is added through AddNewProductFragment.
 */
public class SelectProductBrandFragment extends Fragment {

	/**
	 * The catalogue shipped with the app: {"brands": [{"id", "name", "products": [{"id", "name",
	 * "link"}]}]}.
	 */
	private static final String CATALOGUE_FILE = "vitamin_catalogue.json";

	private ListView mBrandListView;
	private Button mAddOwnProductButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_select_product_brand, container, false);
		mBrandListView = (ListView) rootView.findViewById(R.id.listViewBrands);
		mAddOwnProductButton = (Button) rootView.findViewById(R.id.btnAddOwnProduct);

		ArrayList<ProductModalData> mBrandList = new ArrayList<ProductModalData>();
		JSONArray brands = readBrands(getActivity());
		for (int i = 0; i < brands.length(); i++) {
			JSONObject brand = brands.optJSONObject(i);
			ProductModalData mProductModalData = new ProductModalData();
			mProductModalData.setProductId(brand.optString("id"));
			mProductModalData.setProductName(brand.optString("name"));
			mBrandList.add(mProductModalData);
		}
		mBrandListView.setAdapter(new ProductBrandsAdapter(getActivity(), getActivity(), mBrandList, this));

		mAddOwnProductButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back from the new product screen pops it and this screen together.
				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.layoutFragments, new AddNewProductFragment());
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});
		return rootView;
	}

	/**
	 * The brands of the catalogue; empty when it cannot be read.
	 */
	static JSONArray readBrands(Context context) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CATALOGUE_FILE),
					"UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					text.append(line).append('\n');
				}
			} finally {
				reader.close();
			}
			return new JSONObject(text.toString()).getJSONArray("brands");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONArray();
	}

	/**
	 * The catalogue entry of the brand with this id, or null.
	 */
	static JSONObject findBrand(Context context, String brandId) {
		JSONArray brands = readBrands(context);
		for (int i = 0; i < brands.length(); i++) {
			JSONObject brand = brands.optJSONObject(i);
			if (brand != null && brand.optString("id").equals(brandId)) {
				return brand;
			}
		}
		return null;
	}
}
