/*
 * Builds the suggested-task list from a string-array resource, wrapping each string in a
 * NewbieTaskBean, and shows the beans through an ArrayAdapter whose rows display each bean's
 * description. Tapping a row hands that bean to JournalActivity.addNewBieSecondFragment, with
 * NEWBIE_THIRD_FRAGMENT as the screen it came from. The own-task button calls
 * addNewbieAddTodoFragment instead. The host must be a JournalActivity, because both handlers cast
 * to it.
 */
package com.jalvorio.solution.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.model.NewbieTaskBean;

import java.util.ArrayList;

/**
 * Patient checklist: the suggested tasks to pick from, plus an entry for the user's own task. A
 * picked task goes to the add form (NewBieSecondFragment).
 */
public class NewbieThirdFragment extends Fragment {

	private ListView mTaskListView;
	private Button mOwnTaskButton;
	private ArrayList<NewbieTaskBean> mNewbieTaskBeanList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newbie_third_fragment, container, false);
		mTaskListView = (ListView) rootView.findViewById(R.id.newbie_third_task_list);
		mOwnTaskButton = (Button) rootView.findViewById(R.id.newbie_third_own_task_btn);

		// A new list is made each time the view is made, so coming back to this screen does not
		// add the suggestions a second time.
		mNewbieTaskBeanList = new ArrayList<NewbieTaskBean>();
		String[] tasks = getResources().getStringArray(R.array.newbie_suggested_tasks);
		for (int i = 0; i < tasks.length; i++) {
			mNewbieTaskBeanList.add(new NewbieTaskBean(tasks[i]));
		}

		// super.getView fills txtViewNewbieTask with the item's toString, and the override then
		// replaces that text with getTodoDescription, so each row shows the description.
		mTaskListView.setAdapter(new ArrayAdapter<NewbieTaskBean>(getActivity(), R.layout.row_newbie_task,
				R.id.txtViewNewbieTask, mNewbieTaskBeanList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.txtViewNewbieTask))
						.setText(getItem(position).getTodoDescription());
				return row;
			}
		});

		// The position indexes mNewbieTaskBeanList directly, which works because the adapter was
		// built on that same list and no header rows are added.
		mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((JournalActivity) getActivity()).addNewBieSecondFragment(mNewbieTaskBeanList.get(position),
						JournalActivity.NEWBIE_THIRD_FRAGMENT);
			}
		});

		mOwnTaskButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((JournalActivity) getActivity()).addNewbieAddTodoFragment();
			}
		});
		return rootView;
	}
}
