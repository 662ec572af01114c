package com.jalvorio.solution.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.model.TodoReminderData;
import com.jalvorio.solution.activity.delegates.ItemSelector;

import java.util.ArrayList;

/**
 * Patient checklist: every to-do from the database. Check and delete are done by ToDoListAdapter
 * on mTodoReminderDataList, the same list the adapter shows; a tap on a row opens it for edit.
 */
public class NewbieFirstFragment extends Fragment {

	ListView NewbieList;
	ToDoListAdapter mToDoListAdapter;
	ArrayList<TodoReminderData> mTodoReminderDataList = new ArrayList<TodoReminderData>();
	private Button mAddButton;
	private DatabaseHandler mDatabaseHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newbie_first_fragment, container, false);
		NewbieList = (ListView) rootView.findViewById(R.id.NewbieList);
		mAddButton = (Button) rootView.findViewById(R.id.newbie_first_add_btn);
		mDatabaseHandler = DatabaseHandler.getDataBaseHandler(getActivity());

		// Reloaded every time the view is made, so the list shows what the add and edit screens
		// stored before they popped back here.
		mTodoReminderDataList.clear();
		mTodoReminderDataList.addAll(mDatabaseHandler.getAllTodoReminderData());
		mToDoListAdapter = new ToDoListAdapter(getActivity(), mTodoReminderDataList, this, mDatabaseHandler);
		NewbieList.setAdapter(mToDoListAdapter);

		NewbieList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TodoReminderData mTodoReminderData = mTodoReminderDataList.get(position);
				((ItemSelector) getActivity()).onMenuButtonClick(JournalActivity.NEWBIE_SECOND_FRAGMENT, false,
						"edit", mTodoReminderData.getTodoRemId());
			}
		});

		mAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((JournalActivity) getActivity()).addNewbieThirdFragment();
			}
		});
		return rootView;
	}
}
