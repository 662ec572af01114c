/*
 * Shows product brands as a list of checkboxes, and any change to a box's state opens the product
 * list for that brand. The listener stores the brand's product id in the static
 * ChooseProductFragment.selectedBrandId. It sets the static "list" markers on AddReminderFragment
 * and EditReminderFragment. Then it swaps a new ChooseProductFragment into the layoutFragments
 * container and adds the change to the back stack, so Back returns to the brands.
 */
package com.example.barivitaminapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.barivitaminapp.fragment.AddReminderFragment;
import com.example.barivitaminapp.fragment.ChooseProductFragment;
import com.example.barivitaminapp.fragment.EditReminderFragment;
import com.example.barivitaminapp.fragment.SelectProductBrandFragment;
import com.example.barivitaminapp.modal.ProductModalData;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

import java.util.ArrayList;

public class ProductBrandsAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ProductModalData> mProductModalData;
	private Activity activity;
	private ProductModalData productModalData;
	private FragmentManager fragmentManager;
	private SelectProductBrandFragment mProductBrandFragment;

	public ProductBrandsAdapter(Context context, Activity activity,
			ArrayList<ProductModalData> mProductModalData, SelectProductBrandFragment mProductBrandFragment) {
		this.context = context;
		this.mProductModalData = mProductModalData;
		inflater = LayoutInflater.from(context);
		this.activity = activity;
		// The context must be a LandingActivity; its support fragment manager runs the transaction
		// on each tap.
		fragmentManager=((LandingActivity)context).getSupportFragmentManager();
		this.mProductBrandFragment = mProductBrandFragment;
	}

	@Override
	public int getCount() {
		return mProductModalData.size();
	}

	@Override
	public Object getItem(int position) {
		return mProductModalData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_choose_product, null);
			mViewHolder = new ViewHolder();
			mViewHolder.checkBoxProductName = (CheckBox)convertView.findViewById(R.id.checkBoxProductName);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		productModalData = mProductModalData.get(position);
		// The box keeps its row position, so the listener reads the brand of the row it currently
		// shows.
		mViewHolder.checkBoxProductName.setTag(position);
		mViewHolder.checkBoxProductName.setText(mProductModalData.get(position).getProductName());
		// A new listener replaces the old one on each bind, and it fires on both checking and
		// unchecking.
		mViewHolder.checkBoxProductName.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {  

	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
	        	AddReminderFragment.productFromScreen="list";
	        	EditReminderFragment.prodFromScreen="list";
	            ChooseProductFragment.selectedBrandId = mProductModalData.get((int)buttonView.getTag()).getProductId();
	    		// A fresh ChooseProductFragment is built per tap and learns the brand only through
	    		// the static field set above.
	    		Fragment fragmentChooseProduct = new ChooseProductFragment();
	    		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	    		fragmentTransaction.replace(R.id.layoutFragments, fragmentChooseProduct);
	    		fragmentTransaction.addToBackStack(null);
	    		fragmentTransaction.commit();
	        }
	    });   
			
		return convertView;
	}

	private static class ViewHolder {
		
		CheckBox checkBoxProductName;
		
	}
}
