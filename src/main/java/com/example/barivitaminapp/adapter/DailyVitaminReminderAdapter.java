/*
 * Binds each vitamin reminder to a list row that shows its name, its schedule, its dose times as
 * small chips and the products attached to it. getView reads one VitaminReminderData per position
 * and sorts its comma-separated times with StringDateComparator. It converts them with
 * changeTimeFormat and loads each product id through the DatabaseHandler into a nested ListView
 * backed by SelectedProductAdapter. getTotalHeightofListView then sizes that nested list. A row
 * click asks the fragment's LandingActivity to open the edit screen for that reminder.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.fragment.DailyVitaminFragment;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyVitaminReminderAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<VitaminReminderData> mVitaminReminderDataList;
	private LayoutInflater inflater;
	/**
	 * Replaced by a new list on every bind of a row that has a product id string, so the list
	 * passed to the constructor is only kept until the first such row.
	 */
	private ArrayList<ProductModalData> mProductsDataList;
	private DatabaseHandler mDatabaseHandler;
	/**
	 * Used only to reach its LandingActivity when a row is clicked.
	 */
	private DailyVitaminFragment fragDailyVitaminFragment;
	
	public DailyVitaminReminderAdapter(Context context,
			ArrayList<VitaminReminderData> mVitaminReminderDataList,
			ArrayList<ProductModalData> mProductsDataList,
			DatabaseHandler mDatabaseHandler,
			DailyVitaminFragment fragDailyVitaminFragment) {

		this.context = context;
		this.mVitaminReminderDataList = mVitaminReminderDataList;
		inflater = LayoutInflater.from(context);
		this.mProductsDataList = mProductsDataList;
		this.mDatabaseHandler = mDatabaseHandler;
		this.fragDailyVitaminFragment = fragDailyVitaminFragment;
	}
	@Override
	public int getCount() {
		return mVitaminReminderDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mVitaminReminderDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflation and view lookup happen once per new row; a recycled row reuses the ViewHolder
		// kept in the view's tag.
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_daily_vitamin, null);
			mViewHolder = new ViewHolder();
			mViewHolder.txtViewVitaminTitle = (TextView)convertView.findViewById(R.id.txtViewVitaminTitle);
			mViewHolder.txtViewNotificationDays = (TextView)convertView.findViewById(R.id.txtViewNotificationDays);
			mViewHolder.listViewProduct = (ListView)convertView.findViewById(R.id.listViewProduct);
			mViewHolder.linear_layout_times = (GridLayout)convertView.findViewById(R.id.linear_layout_times);
			convertView.setTag(mViewHolder);
			mViewHolder.txtViewVitaminTitle.setTag(mVitaminReminderDataList.get(position).getReminderId());
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The title's tag holds the position, which the click listener reads back to pick the
		// reminder; this replaces the tag set above on a freshly inflated row.
		mViewHolder.txtViewVitaminTitle.setTag(position);
		if(mVitaminReminderDataList.get(position).getName()!=null && mVitaminReminderDataList.get(position).getName().trim().length() > 0){
			mViewHolder.txtViewVitaminTitle.setText(mVitaminReminderDataList.get(position).getName());
		}
		if(mVitaminReminderDataList.get(position).getSchedule()!=null){
			String[] sche=mVitaminReminderDataList.get(position).getSchedule().trim().split(",");
			// Seven comma-separated entries are read as every day of the week; any other nonblank
			// schedule is shown as stored.
			if(sche.length==7){
				mViewHolder.txtViewNotificationDays.setText("Everyday");
			}else if(mVitaminReminderDataList.get(position).getSchedule().trim().length() > 0){
				mViewHolder.txtViewNotificationDays.setText(mVitaminReminderDataList.get(position).getSchedule());
			}
		}
		// A recycled or re-bound row drops the chips of its last bind.
		mViewHolder.linear_layout_times.removeAllViews();
		if(mVitaminReminderDataList.get(position).getTime()!=null && mVitaminReminderDataList.get(position).getTime().trim().length() > 0){
			// Times are parsed in "hh:mm a" form; Arrays.asList gives a fixed-size view that sort
			// can reorder in place, putting them in clock order before conversion.
			List<String> timeList = Arrays.asList(mVitaminReminderDataList.get(position).getTime().split(","));
		    Collections.sort(timeList, new StringDateComparator());
			String sortedTimes = TextUtils.join(",", timeList);
			// For example "02:30 PM,08:00 AM" sorts to "08:00 AM,02:30 PM", converts to
			// "08:00,14:30" and gives two chips.
			String[] data=changeTimeFormat(sortedTimes).split(",");
			
			mViewHolder.linear_layout_times.setOrientation(mViewHolder.linear_layout_times.HORIZONTAL);
			// Chips flow horizontally, six to a row.
			mViewHolder.linear_layout_times.setColumnCount(6);
			mViewHolder.linear_layout_times.setRowCount(data.length);
			for(int i=0;i<data.length;i++)
			{
				GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(GridLayout.LayoutParams.WRAP_CONTENT, GridLayout.LayoutParams.WRAP_CONTENT));
				params.setMargins(5, 5, 5, 5);
				TextView textView = new TextView(context);
				textView.setBackgroundResource(R.drawable.gray_background);
				textView.setTextColor(Color.WHITE);
				textView.setLayoutParams(params);
				textView.setText(data[i]);
				textView.setPadding(10, 5, 10, 5);
				mViewHolder.linear_layout_times.addView(textView);
			}
		}
		// It drops the products of its last bind too, and the height they gave the nested list.
		mViewHolder.listViewProduct.setAdapter(null);
		mViewHolder.listViewProduct.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		if(mVitaminReminderDataList!=null && mVitaminReminderDataList.get(position).getProduct_id()!=null ){
			
			// Each row builds its own product list from the comma-separated ids.
			mProductsDataList = new ArrayList<ProductModalData>();
			if(mVitaminReminderDataList.get(position).getProduct_id().trim().length() > 0){
				String arrProducts[] = mVitaminReminderDataList.get(position).getProduct_id().trim().split(",");
				if(arrProducts.length > 0){
					for(String arrProduct : arrProducts){
						ProductModalData mProductModalData = new ProductModalData();
						mProductModalData.setProductId(arrProduct);
						// Looks up the product by id within this reminder; only its type, name and
						// link are copied onto the new model.
						ProductModalData mProductsDataModal = mDatabaseHandler.getSelectedProductDataNew(mProductModalData.getProductId(),mVitaminReminderDataList.get(position).getReminderId());
								
						mProductModalData.setProduct_type(mProductsDataModal.getProduct_type());
						mProductModalData.setProductName(mProductsDataModal.getProductName());
						mProductModalData.setProductLink(mProductsDataModal.getProductLink());
						mProductsDataList.add(mProductModalData);
					}
					if(mProductsDataList!=null && mProductsDataList.size() > 0){
						SelectedProductAdapter mSelectedProductAdapter = new SelectedProductAdapter(context, mProductsDataList);
						mViewHolder.listViewProduct.setAdapter(mSelectedProductAdapter);
						// Gives the nested list a fixed height covering all its rows, so every
						// product shows.
						getTotalHeightofListView(mViewHolder.listViewProduct);
					}
				}
			}
		}
		convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The tag was set to the position at bind time, so a recycled view opens the
				// reminder it currently shows; the fragment's activity must be a LandingActivity.
				TextView title=(TextView)v.findViewById(R.id.txtViewVitaminTitle);
				((LandingActivity)fragDailyVitaminFragment.getActivity()).EditReminderFragment(mVitaminReminderDataList.get((int)title.getTag()).getReminderId());
			}
			
		});
		return convertView;
	}
	/**
	 * Measures each row of the list's adapter with no size limit, sums their heights and adds one
	 * divider between each pair of rows; three 40-pixel rows with a 2-pixel divider give 120 + 2 ×
	 * 2 = 124. The adapter must be set before this is called.
	 */
	private void getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
			// Logs the running total after each row.
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
	/**
	 * Holds a row's views so findViewById runs only when the row is first inflated.
	 */
	private static class ViewHolder {
		TextView txtViewVitaminTitle, txtViewNotificationDays;
		ListView listViewProduct;
		GridLayout linear_layout_times;
	}
	
	/**
	 * Turns PM times from 12-hour into 24-hour form and keeps only the clock part of any other
	 * time, joining the results with commas in input order. "P.M." has its dots stripped before
	 * parsing, so "02:30 P.M." and "02:30 PM" both become "14:30", while "08:00 AM" stays "08:00".
	 * A ParseException is printed and yields an empty string, because finalTime is assigned only
	 * after every time converts.
	 */
	private String changeTimeFormat(String times){
		String finalTime = "";
		try{
			StringBuilder stringBuilder = new StringBuilder();
			SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
			// Locale.US makes the AM/PM marker parse as English whatever the device locale.
			SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);
			Date date;
			String timesarr[]=times.split(",");
			if(timesarr.length==1){
				if(timesarr[0].split(" ")[1].equalsIgnoreCase("PM")){
					if(timesarr[0].contains(".")){
						date = parseFormat.parse(timesarr[0].replace(".", ""));
					}else{
						date = parseFormat.parse(timesarr[0]);
					}
					
					stringBuilder.append(displayFormat.format(date).trim());
				}
				else if(timesarr[0].split(" ")[1].equalsIgnoreCase("P.M.")){
					if(timesarr[0].contains(".")){
						date = parseFormat.parse(timesarr[0].replace(".", ""));
					}else{
						date = parseFormat.parse(timesarr[0]);
					}
					stringBuilder.append(displayFormat.format(date).trim());
				}
				else{
					stringBuilder.append(timesarr[0].split(" ")[0].trim());
				}
				finalTime=stringBuilder.toString();
			}else{
				for(String timesarr1:timesarr)
				{
					if(timesarr1.split(" ")[1].equalsIgnoreCase("PM")){
						if(timesarr1.contains(".")){
							date = parseFormat.parse(timesarr1.replace(".", ""));
						}else{
							date = parseFormat.parse(timesarr1);
						}
						stringBuilder.append(displayFormat.format(date).trim()).append(",");
					}else if(timesarr1.split(" ")[1].equalsIgnoreCase("P.M.")){
						if(timesarr1.contains(".")){
							date = parseFormat.parse(timesarr1.replace(".", ""));
						}else{
							date = parseFormat.parse(timesarr1);
						}
						stringBuilder.append(displayFormat.format(date).trim()).append(",");
					}
					else{
						stringBuilder.append(timesarr1.split(" ")[0].trim()).append(",");
					}
				}
				// Drops the trailing comma the loop leaves.
				finalTime=stringBuilder.substring(0, stringBuilder.length()-1);
			}
		}catch(ParseException e){
			e.printStackTrace();
		}
		return finalTime;
	}
	
	/**
	 * Orders "hh:mm a" strings by time of day; a pair that fails to parse is printed and compared
	 * as equal.
	 */
	class StringDateComparator implements Comparator<String>
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
	            @Override
	            public int compare(String lhs, String rhs)
	            {
	            	int result=0;
					try {
						result = dateFormat.parse(lhs).compareTo(dateFormat.parse(rhs));
					} catch (ParseException e) {
						e.printStackTrace();
					}
	                return result;
	            }
	}
}
