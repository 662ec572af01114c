package com.jalvorio.solution.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.aldalor.model.NewbieTaskBean;
import com.aldalor.utils.AldaLorUtils;

/**
 * Patient checklist: the user writes a task of their own, then goes on to the add form
 * (NewBieSecondFragment).
 */
public class NewbieAddTodoFragment extends Fragment {

	/**
	 * Passed as fromScreen to NewBieSecondFragment, which then pops back over this screen too.
	 */
	public static final String NEWBIE_ADD_TODO_FRAGMENT = "NEWBIE_ADD_TODO_FRAGMENT";

	private EditText mTaskEditText;
	private Button mNextButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newbie_add_todo_fragment, container, false);
		mTaskEditText = (EditText) rootView.findViewById(R.id.newbie_add_todo_edittext);
		mNextButton = (Button) rootView.findViewById(R.id.newbie_add_todo_next_btn);

		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String taskText = mTaskEditText.getText().toString().trim();
				if (taskText.length() == 0) {
					AldaLorUtils.showDoalogPopUp(getActivity(), getString(R.string.newbie_msg_own_task_empty));
					return;
				}
				((JournalActivity) getActivity()).addNewBieSecondFragment(new NewbieTaskBean(taskText),
						NEWBIE_ADD_TODO_FRAGMENT);
			}
		});
		return rootView;
	}
}
