/*
 * Shows repeat-day choices as rows, each with a day label and a check image; checked days are
 * drawn as selected on a different background from unchecked ones. The adapter only reflects each
 * RepeatDaysModal's day and checked state and never changes them. A caller that toggles isChecked
 * must therefore call notifyDataSetChanged to redraw.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.barivitaminapp.modal.RepeatDaysModal;
import com.jalvorio.solution.activity.R;

import java.util.ArrayList;

public class SelectFromListAdapter extends BaseAdapter {

    private ArrayList<RepeatDaysModal> entityList;
    private Context context;


    public SelectFromListAdapter(Context context, ArrayList<RepeatDaysModal> entityList) {

        this.context = context;
        this.entityList = entityList;
    }

    public int getCount() {
        return entityList.size();
    }

    public Object getItem(int position) {
        return entityList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        EntityListHolder holder = null;

        // Rows are recycled through the EntityListHolder stored as the row tag.
        if (row == null) {
            // The inflater is looked up only when a new row is built, not for recycled rows.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_reapeat_days, null);
            holder = new EntityListHolder();
            holder.txtViewDays = (TextView) row.findViewById(R.id.txtViewDays);
            holder.imgViewCheck = (ImageView) row.findViewById(R.id.imgViewCheck);
            row.setTag(holder);
        } else {
            holder = (EntityListHolder) row.getTag();
        }

        RepeatDaysModal mEntityListItem = entityList.get(position);

        holder.imgViewCheck.setTag(position);

        // A null or empty day shows "N/A", so a recycled row never keeps its old label.
        if (mEntityListItem.getDay() != null && !mEntityListItem.getDay().equalsIgnoreCase("")) {
            holder.txtViewDays.setText(mEntityListItem.getDay());
        } else {
            holder.txtViewDays.setText("N/A");
        }

        // Both branches set the selected state and the background, so a recycled row never keeps
        // the look of the day it showed before.
        if (mEntityListItem.isChecked()) {
            holder.imgViewCheck.setSelected(true);
            row.setBackgroundColor(Color.parseColor("#f8f8f8"));
        } else {
            holder.imgViewCheck.setSelected(false);
            row.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return row;
    }

    /**
     * Cached views of one row, kept as the row's tag.
     */
    static class EntityListHolder {

        TextView txtViewDays;
        ImageView imgViewCheck;

    }
}
