/*
 * Backs a list of products chosen for a reminder that ends in an "Add Product" row, which opens
 * the product brand screen. The constructor appends that sentinel row to the caller's list and
 * takes the fragment manager from the hosting LandingActivity. getView binds each row and attaches
 * handlers to the row, its icon and its delete button. Opening the brand screen sets the
 * productFromScreen and prodFromScreen statics of both reminder fragments to "list". Deletes go
 * through the hosting AddReminderFragment or EditReminderFragment, which change their own list and
 * refresh this adapter.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.barivitaminapp.fragment.AddReminderFragment;
import com.example.barivitaminapp.fragment.EditReminderFragment;
import com.example.barivitaminapp.fragment.SelectProductBrandFragment;
import com.example.barivitaminapp.modal.ProductModalData;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

import java.util.ArrayList;

public class ReminderProductAdapter extends BaseAdapter {

    Fragment fragment;
    FragmentManager fragmentManager;
    /**
     * Typed views of fragment; the constructor sets at most one of these two, matching the
     * fragment's class.
     */
    EditReminderFragment mEditReminderFragment;
    AddReminderFragment mAddReminderFragment;
    private LayoutInflater inflater;
    /**
     * The caller's list is used in place, so the sentinel appended in the constructor appears
     * there too.
     */
    private ArrayList<ProductModalData> mProductModalData;
    private Context context;

    /**
     * Appends the "Add Product" sentinel (id "last", icon "plus") to the passed list, so getCount
     * is one more than the number of products given.
     */
    public ReminderProductAdapter(Context context, Fragment fragment, ArrayList<ProductModalData> mProductModalData) {
        this.context = context;
        this.mProductModalData = mProductModalData;
        ProductModalData productModalData = new ProductModalData();
        productModalData.setProductName("Add Product");
        productModalData.setProductId("last");
        productModalData.setProductIcon("plus");
        this.mProductModalData.add(productModalData);


        this.fragment = fragment;
        if (fragment instanceof EditReminderFragment) {
            mEditReminderFragment = (EditReminderFragment) fragment;
        } else if (fragment instanceof AddReminderFragment) {
            mAddReminderFragment = (AddReminderFragment) fragment;
        }

        inflater = LayoutInflater.from(context);
        // The cast requires context to be a LandingActivity; any other Context throws
        // ClassCastException here.
        fragmentManager = ((LandingActivity) context).getSupportFragmentManager();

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
        final ViewHolder mViewHolder;

        // Rows are recycled through the ViewHolder stored as the row tag, so findViewById runs
        // only for newly inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_product_time, null);
            mViewHolder = new ViewHolder();
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            mViewHolder.txtViewAddData = (TextView) convertView.findViewById(R.id.txtViewAddData);
            mViewHolder.txtViewDeleteBtn = (TextView) convertView.findViewById(R.id.txtViewDeleteBtn);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind so a recycled row does not keep a delete button revealed for
        // another product; the position tag is how the delete handler finds its item.
        mViewHolder.txtViewDeleteBtn.setVisibility(View.GONE);
        mViewHolder.txtViewDeleteBtn.setTag(position);
        // An icon of "plus" marks the sentinel row, which gets the plus image and bold text; any
        // other non-null icon gets the minus image and normal text.
        if (mProductModalData.get(position).getProductIcon() != null) {
            if (mProductModalData.get(position).getProductIcon().equalsIgnoreCase("plus")) {
                mViewHolder.icon.setImageResource(R.drawable.ic_plus);
                mViewHolder.txtViewAddData.setTypeface(null, Typeface.BOLD);
            } else {
                mViewHolder.icon.setImageResource(R.drawable.ic_minus);
                mViewHolder.txtViewAddData.setTypeface(null, Typeface.NORMAL);
            }
        }
        mViewHolder.txtViewAddData.setText(mProductModalData.get(position).getProductName());
        final ViewHolder holder = mViewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is matched by its shown text, so only a row reading "Add Product"
                // (ignoring case and surrounding spaces) opens the brand screen.
                if (holder.txtViewAddData.getText().toString().trim().equalsIgnoreCase("Add Product")) {
                    // Both statics are set to "list" whichever reminder fragment hosts this
                    // adapter.
                    AddReminderFragment.productFromScreen = "list";
                    EditReminderFragment.prodFromScreen = "list";
                    Fragment fragmentChooseProduct = new SelectProductBrandFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replaces whatever fills layoutFragments; addToBackStack(null) lets Back
                    // return to the replaced fragment.
                    fragmentTransaction.replace(R.id.layoutFragments, fragmentChooseProduct);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });


        mViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with a null icon, or the "plus" sentinel, never reveal the delete button.
                if ((mProductModalData.get(position).getProductIcon() != null) && !mProductModalData.get(position).getProductIcon().equalsIgnoreCase("plus")) {
                    holder.txtViewDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });


        mViewHolder.txtViewDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set at bind time.
                int pos = (int) v.getTag();
                // In the Add fragment a saved product is kept and nothing refreshes; an unsaved
                // one is removed from mProductDataList. In the Edit fragment any product is
                // removed from mProductModalDataList and changeInProduct is set; both paths that
                // remove a product then refresh their adapter and call setHeightOfProductListView.
                if (fragment instanceof AddReminderFragment) {
                    if (!mProductModalData.get(pos).isProductSaved()) {
                        ((AddReminderFragment) fragment).mProductDataList.remove(pos);
                        ((AddReminderFragment) fragment).mProductAdapter.notifyDataSetChanged();
                        ((AddReminderFragment) fragment).setHeightOfProductListView();
                    }
                } else if (fragment instanceof EditReminderFragment) {
                    ((EditReminderFragment) fragment).mProductModalDataList.remove(pos);
                    ((EditReminderFragment) fragment).changeInProduct = true;
                    ((EditReminderFragment) fragment).mProductAdapter.notifyDataSetChanged();
                    ((EditReminderFragment) fragment).setHeightOfProductListView();
                }

            }
        });


        return convertView;
    }


    /**
     * Cached views of one row, kept as the row's tag.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView txtViewAddData;
        TextView txtViewDeleteBtn;
    }
}
