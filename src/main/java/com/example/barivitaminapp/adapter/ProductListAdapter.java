/*
 * Lists products as checkboxes whose ticks mirror each model's selected flag, and keeps the open
 * reminder screens in step with them. A tick change flips the model, then walks every fragment
 * held by the LandingActivity's fragment manager. Each AddReminderFragment or EditReminderFragment
 * found gets the product added to, or removed from, both its product list and its change list. The
 * same product objects are placed in those lists, so the screens and this list share one selected
 * flag per product.
 */
package com.example.barivitaminapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.barivitaminapp.fragment.AddReminderFragment;
import com.example.barivitaminapp.fragment.ChooseProductFragment;
import com.example.barivitaminapp.fragment.EditReminderFragment;
import com.example.barivitaminapp.modal.ProductModalData;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList<ProductModalData> mProductModalData;
	private Context context;
	private FragmentManager fragmentManager;
	private ChooseProductFragment mChooseProductFragment;

	public ProductListAdapter(Context context, Activity activity,
			ArrayList<ProductModalData> mProductModalData, ChooseProductFragment mChooseProductFragment) {

		inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.context=context;
		this.mChooseProductFragment=mChooseProductFragment;
		this.mProductModalData=mProductModalData;
		// The context must be a LandingActivity to reach its support fragment manager.
		fragmentManager=((LandingActivity)this.context).getSupportFragmentManager();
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
		
		final ProductModalData productModalData = mProductModalData.get(position);
		// The position tag lets the listener find the product of the row the box shows now.
		mViewHolder.checkBoxProductName.setTag(position);
		mViewHolder.checkBoxProductName.setText(mProductModalData.get(position).getProductName());
		// The checked state comes from the model, so a recycled row does not carry over the
		// previous product's tick; the previous listener is dropped first, so setting it adds or
		// removes nothing.
		mViewHolder.checkBoxProductName.setOnCheckedChangeListener(null);
		if(productModalData.isSelected()){
			mViewHolder.checkBoxProductName.setChecked(true);
		}else{
			mViewHolder.checkBoxProductName.setChecked(false);
		}
		mViewHolder.checkBoxProductName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Takes the position stored on the box rather than the one captured at bind time.
				Integer position=(Integer) buttonView.getTag();
				final ProductModalData product = mProductModalData.get(position);
				List<Fragment> stackFragments = fragmentManager.getFragments();
				if(isChecked){
					product.setSelected(true);
					// A checked product gets the minus icon.
					product.setProductIcon("minus");
					for(int i=0; i<stackFragments.size(); i++){
						
						// The product goes just before the last entry of the add screen's display
						// list, so that last entry stays at the end; [A, X] becomes [A, P, X].
						// That list must already hold at least one entry, and the update list
						// simply gets the product appended.
						if (stackFragments.get(i) instanceof AddReminderFragment){
							((AddReminderFragment) stackFragments.get(i)).mProductDataList
							.add(((AddReminderFragment) stackFragments.get(i)).mProductDataList.size()-1,product);
							((AddReminderFragment) stackFragments.get(i)).mProductDataUpdateList
							.add(((AddReminderFragment) stackFragments.get(i)).mProductDataUpdateList.size(),product);
						}
						else if (stackFragments.get(i) instanceof EditReminderFragment){
							// An edit screen skips a product whose id, ignoring case, is already
							// in its change list, so ticking it again adds no duplicate.
							boolean flag=true;
							for(int j=0;j<((EditReminderFragment) stackFragments.get(i)).mProductModalDataChangeList.size();j++){
								if(((EditReminderFragment) stackFragments.get(i)).mProductModalDataChangeList.get(j).getProductId().equalsIgnoreCase(product.getProductId())){
									flag=false;
									break;
								}
							}
							if(flag){
								// The product takes the edit screen's reminder id before it is
								// inserted before the last display entry and appended to the
								// change list.
								product.setProductRemId(((EditReminderFragment) stackFragments.get(i)).reminderId);
								((EditReminderFragment) stackFragments.get(i)).mProductModalDataList
								.add(((EditReminderFragment) stackFragments.get(i)).mProductModalDataList.size()-1,product);
								((EditReminderFragment) stackFragments.get(i)).mProductModalDataChangeList
								.add(((EditReminderFragment) stackFragments.get(i)).mProductModalDataChangeList.size(),product);
							}
						}
					}
				}else{
					// Unticking removes this product object from both lists of each open add or
					// edit screen.
					product.setSelected(false);
					for(int i=0; i<stackFragments.size(); i++){
						if (stackFragments.get(i) instanceof AddReminderFragment){
							((AddReminderFragment) stackFragments.get(i)).mProductDataList.remove(product);
							((AddReminderFragment) stackFragments.get(i)).mProductDataUpdateList.remove(product);
						}
						else if (stackFragments.get(i) instanceof EditReminderFragment){
							
							((EditReminderFragment) stackFragments.get(i)).mProductModalDataList
							.remove(product);
							((EditReminderFragment) stackFragments.get(i)).mProductModalDataChangeList
							.remove(product);
						}
					}
				}
			}
        });   
		
		return convertView;
	}

	private static class ViewHolder {
		CheckBox checkBoxProductName;
	}
}
