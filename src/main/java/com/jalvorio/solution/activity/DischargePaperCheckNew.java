/*
 * Lists discharge paperwork for clinic "38". onCreate starts YourAsyncTaskReceips, which posts the
 * request and parses the reply into GetResponceArray off the main thread, then sets
 * DischargePaperRecipesAdapter if any rows came back. Each row is a String array holding a name,
 * an HTML body and a picture name. Tapping a row sends those three values to
 * DischargePaperDetails. The task, the adapter and the click handler all share GetResponceArray.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class DischargePaperCheckNew extends BaseActivity {
ListView check_list;
LinearLayout recipesllContent;
RelativeLayout recipeslldesign;
String GetResponceForParse;
String name="",clinic_id="38",recipe="",picture="";
/**
 * Replaced by the parser's list in doInBackground; the adapter and the click handler read it after
 * that.
 */
ArrayList<String[]> GetResponceArray;
String[] nameList=null;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
recipesllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
recipeslldesign=new RelativeLayout(this);
recipeslldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.discharge_paper_new, null);
recipesllContent.addView(recipeslldesign);
base_layout_back_imageview=(ImageView)findViewById(R.id.base_layout_back_imageview);
GetResponceArray=new ArrayList<String[]>();
// Starting the task before check_list is looked up works because onPostExecute runs on the main
// thread, and the main thread cannot reach it until onCreate has returned.
new YourAsyncTaskReceips().execute();
check_list=(ListView)recipesllContent.findViewById(R.id.check_list_listview);
check_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		for (int i = 0; i <3 ; i++)
		{
		 // Index 0 is the title, 1 the HTML shown in the details WebView and 2 the picture file
		 // name. arg2 is the tapped position, which is the same row index the adapter used.
		 name = GetResponceArray.get(arg2)[0].toString();
		 recipe = GetResponceArray.get(arg2)[1].toString();
		 picture = GetResponceArray.get(arg2)[2].toString();
		}
		Intent i=new Intent(DischargePaperCheckNew.this,DischargePaperDetails.class);
		Bundle dataBundle = new Bundle();
        dataBundle.putString("name", name);
        dataBundle.putString("recipe", recipe);
        dataBundle.putString("picture", picture);
        i.putExtras(dataBundle);
        startActivity(i);
        FlurryAgent.logEvent("Discharge Paperwork Detail Information");
		
	}
});
}
@Override
protected void onStart() {
    super.onStart();
    MyApplication.isAppInForeground = true;
}

@Override
protected void onStop() {
    super.onStop();
    MyApplication.isAppInForeground = false;
}
class YourAsyncTaskReceips extends AsyncTask<Void, Void, Void>{
	private ProgressDialog _ProgressDialog;
	@Override
protected void onPreExecute() {
// Indeterminate dialog, closed at the end of onPostExecute whether or not any rows arrived.
_ProgressDialog = ProgressDialog.show(DischargePaperCheckNew.this, "", "Loading",true);
}
	@Override
protected Void doInBackground(Void... params) {
try {
PostMethodInterface commonPost = new CommonPostMethodBridanor();
GetResponceForParse = commonPost.dischargeNewPost(clinic_id);
BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
// If the post or the parse throws, GetResponceArray keeps the empty list it was given in onCreate.
GetResponceArray = commonMethodPars.getDischargePaperModelParse(GetResponceForParse);
Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
} catch (Exception e) {
    GetResponceArray.addAll(new ArrayList<String[]>());
}
return null;
}
@Override
protected void onPostExecute(Void result) {
try {
// With no rows, no adapter is set and the list stays blank. A null parser result throws here and
// is handled by the catch.
if (GetResponceArray.size() !=0) {
check_list.setAdapter(new DischargePaperRecipesAdapter(DischargePaperCheckNew.this));
}
else
{
    GetResponceArray.addAll(new ArrayList<String[]>());
}
} catch (Exception e) {
    GetResponceArray.addAll(new ArrayList<String[]>());
}
_ProgressDialog.dismiss();
}
}

public class DischargePaperRecipesAdapter extends BaseAdapter {
Context ctx;
String name="",recipe="",picture="";

public DischargePaperRecipesAdapter(Context context) {
ctx = context;
// nameList is copied once here, so later changes to GetResponceArray only reach the row labels
// when a new adapter is built.
nameList=new String[GetResponceArray.size()];
for (int i = 0; i < GetResponceArray.size(); i++) {
nameList[i]=GetResponceArray.get(i)[0];
	
}

}


@Override
public int getCount() {
return GetResponceArray.size();
}
@Override
public Object getItem(int arg0) {
// Returns the position itself; the click handler reads rows from GetResponceArray directly.
return arg0;
}
@Override
public long getItemId(int arg0) {
return arg0;
}
@Override
public View getView(final int arg0, View arg1, ViewGroup arg2) {
LayoutInflater mInflater =
(LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
View rowView = mInflater.inflate(R.layout.row_recipeslist, arg2, false);
TextView row_text_recipes = (TextView)rowView.findViewById(R.id.row_text_recipes);
LinearLayout layout=(LinearLayout)rowView.findViewById(R.id.row_receips_LinLL);
// Rows show only the name; the body and the picture are passed on when the row is tapped.
row_text_recipes.setText(nameList[arg0]);
return rowView;
}
}
}
