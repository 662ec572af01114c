/*
 * Backs a list of reminder times that ends in an "Add Time" row, which opens a time picker. The
 * constructor appends that final sentinel row to the caller's list. getView binds each row's icon
 * and text and attaches three click handlers. Those handlers call back into the hosting
 * AddReminderFragment or EditReminderFragment, which owns the time picker, its own lists, the
 * adapter it holds and setHeightOfTimeListView. A delete therefore goes through the fragment,
 * which changes its list and calls notifyDataSetChanged so this adapter rebinds.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.barivitaminapp.fragment.AddReminderFragment;
import com.example.barivitaminapp.fragment.EditReminderFragment;
import com.example.barivitaminapp.modal.ReminderTimerModal;
import com.jalvorio.solution.activity.R;

import java.util.ArrayList;

public class RemindTimerAdapter extends BaseAdapter {

    /**
     * Host fragment; the click handlers act only when it is an AddReminderFragment or
     * EditReminderFragment, and do nothing for any other fragment.
     */
    Fragment fragment;
    private LayoutInflater inflater;
    /**
     * The caller's list is used in place, so the sentinel appended in the constructor also appears
     * in the caller's list.
     */
    private ArrayList<ReminderTimerModal> mReminderTimerModal;

    /**
     * Appends the "Add Time" sentinel (id "last", icon "plus") to the passed list, so getCount is
     * one more than the number of times given; building a second adapter over the same list
     * appends a second sentinel.
     */
    public RemindTimerAdapter(Context context, Fragment fragment, ArrayList<ReminderTimerModal> mReminderTimerModal) {
        this.mReminderTimerModal = mReminderTimerModal;
        this.fragment = fragment;
        ReminderTimerModal reminderTimerModal = new ReminderTimerModal();
        reminderTimerModal.setTime("Add Time");
        reminderTimerModal.setTimeId("last");
        reminderTimerModal.setIcon("plus");
        this.mReminderTimerModal.add(reminderTimerModal);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mReminderTimerModal.size();
    }

    @Override
    public Object getItem(int position) {
        return mReminderTimerModal.get(position);
    }

    /**
     * Ids are plain positions, so an item's id changes whenever an earlier row is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        // New rows cache their views in a ViewHolder stored as the row tag; recycled rows read it
        // back instead of calling findViewById again.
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

        // Hidden on every bind because a recycled row may still show a delete button revealed for
        // another item; the position tag is how the delete handler finds its item.
        mViewHolder.txtViewDeleteBtn.setVisibility(View.GONE);
        mViewHolder.txtViewDeleteBtn.setTag(position);
        // An icon of "plus" marks the sentinel row, which gets the plus image and bold text; any
        // other icon gets the minus image and normal text.
        if (mReminderTimerModal.get(position).getIcon() != null) {
            if (mReminderTimerModal.get(position).getIcon().equalsIgnoreCase("plus")) {
                mViewHolder.icon.setImageResource(R.drawable.ic_plus);
                mViewHolder.txtViewAddData.setTypeface(null, Typeface.BOLD);
            } else {
                mViewHolder.icon.setImageResource(R.drawable.ic_minus);
                mViewHolder.txtViewAddData.setTypeface(null, Typeface.NORMAL);
            }
        }
        mViewHolder.txtViewAddData.setText(mReminderTimerModal.get(position).getTime());


        final ViewHolder holder = mViewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row is matched by its shown text, so only a row reading "Add Time" (ignoring
                // case and surrounding spaces) opens the picker; taps on ordinary time rows do
                // nothing.
                if (holder.txtViewAddData.getText().toString().trim().equalsIgnoreCase("Add Time")) {
                    if (fragment instanceof AddReminderFragment) {
                        ((AddReminderFragment) fragment).showStartTimePickerDialog();
                    } else if (fragment instanceof EditReminderFragment) {
                        ((EditReminderFragment) fragment).showStartTimePickerDialog();
                    }

                }
            }
        });

        mViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the minus icon only reveals the delete button; removal waits for a tap
                // on that button.
                if (!mReminderTimerModal.get(position).getIcon().equalsIgnoreCase("plus")) {
                    holder.txtViewDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        mViewHolder.txtViewDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = (int) v.getTag();

                // An unsaved time is removed from the Add fragment's mReminderTimerModal. A saved
                // time in the Edit fragment is instead added to mReminderTimerChangeList and sets
                // changeInTime.
                if (!mReminderTimerModal.get(pos).isSavedTime()) {

                    if (fragment instanceof AddReminderFragment) {

                        ((AddReminderFragment) fragment).mReminderTimerModal.remove(pos);
                    }
                } else {
                    if (fragment instanceof EditReminderFragment) {
                        ((EditReminderFragment) fragment).mReminderTimerChangeList.add(mReminderTimerModal.get(pos));

                        ((EditReminderFragment) fragment).changeInTime = true;
                    }
                }

                // The Add fragment only refreshes here. The Edit fragment removes the row from
                // mReminderTimerModalList whether or not it was saved, then both refresh their
                // adapter and call setHeightOfTimeListView.
                if (fragment instanceof AddReminderFragment) {
                    ((AddReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                    ((AddReminderFragment) fragment).setHeightOfTimeListView();


                } else if (fragment instanceof EditReminderFragment) {
                    ((EditReminderFragment) fragment).mReminderTimerModalList.remove(pos);
                    ((EditReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                    ((EditReminderFragment) fragment).setHeightOfTimeListView();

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
