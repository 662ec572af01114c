/*
 * Lists products as reminder rows, each showing the product name and a type marker chosen from the
 * product's type. getView recycles rows through a ViewHolder. For each ProductModalData it reads
 * only the type and the name. The list is shown in place and never modified here.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.barivitaminapp.modal.ProductModalData;
import com.jalvorio.solution.activity.R;

import java.util.ArrayList;

public class SelectedProductAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ProductModalData> selectedProductList;
    private Context context;

    public SelectedProductAdapter(Context context, ArrayList<ProductModalData> selectedProductList) {
        this.context = context;
        this.selectedProductList = selectedProductList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return selectedProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;

        // New rows cache their three views in a ViewHolder stored as the row tag; recycled rows
        // read it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_row_reminder_list, null);
            mViewHolder = new ViewHolder();
            mViewHolder.txtViewVitaminType = (TextView) convertView.findViewById(R.id.txtViewVitaminType);
            mViewHolder.txtViewVitaminName = (TextView) convertView.findViewById(R.id.txtViewVitaminName);
            mViewHolder.imgViewVitaminType = (TextView) convertView.findViewById(R.id.imgViewVitaminType);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.txtViewVitaminType.setTag(position);

        // The type applies only when it is non-blank. "list" shows txtViewVitaminType and hides
        // imgViewVitaminType. "newProduct" shows imgViewVitaminType with the custom_btn background
        // and hides txtViewVitaminType. Any other value leaves both visibilities as they were.
        if (selectedProductList.get(position).getProduct_type() != null && selectedProductList.get(position).getProduct_type().trim().length() > 0) {
            if (selectedProductList.get(position).getProduct_type().equalsIgnoreCase("list")) {

                mViewHolder.imgViewVitaminType.setVisibility(View.GONE);
                mViewHolder.txtViewVitaminType.setVisibility(View.VISIBLE);


            } else if (selectedProductList.get(position).getProduct_type().equalsIgnoreCase("newProduct")) {
                mViewHolder.imgViewVitaminType.setBackgroundResource(R.drawable.custom_btn);
                mViewHolder.imgViewVitaminType.setVisibility(View.VISIBLE);
                mViewHolder.txtViewVitaminType.setVisibility(View.GONE);


            }
        }
        // A null or blank name leaves txtViewVitaminName untouched.
        if (selectedProductList.get(position).getProductName() != null && selectedProductList.get(position).getProductName().trim().length() > 0) {
            mViewHolder.txtViewVitaminName.setText(selectedProductList.get(position).getProductName());
        }


        mViewHolder.txtViewVitaminType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        return convertView;

    }


    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // package not installed
        }
        return app_installed;
    }

    /**
     * Cached views of one row, kept as the row's tag; imgViewVitaminType is held as a TextView,
     * matching the cast in getView.
     */
    private static class ViewHolder {
        TextView txtViewVitaminName;
        TextView txtViewVitaminType;
        TextView imgViewVitaminType;
    }
}
