/*
 * Shows a full-screen picker built from a JSON result, where each entry carries a name, url and
 * app id, and hands the chosen entry to the owning LoginActivity_Common through setQy before
 * closing. init runs from onCreate and parses the "result" array into a group list and an
 * index-aligned list of child lists. It feeds both to an expandable AreaAdapter and, while text is
 * typed, feeds matching entries to a flat AreaSearchAdapter. Only one of the tree, the search list
 * or the no-data panel is visible at a time. Every selection path hides the soft keyboard, clears
 * the search field's focus and dismisses the dialog.
 */
package com.dortavo.easyscore.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.znpc.main.shared.model.TRegister_qy;

import java.util.ArrayList;

import org.json.JSONObject;

public class AreaListSelectDialog extends Dialog {

	/**
	 * Drawable resource id for the header image; 0 hides the image.
	 */
	private int icon;
	/**
	 * The owning activity: it supplies the current app id used to mark the selected row, and it
	 * receives the choice through setQy.
	 */
	private LoginActivity_Common context;
	/**
	 * Expected to hold a "result" array of items with "mc" and either "children" or "url" and
	 * "appid". It is read in init to build the lists and again to size the panel.
	 */
	private JSONObject resultData;
	/**
	 * Set through setListener and called from the tree's item click listener below.
	 */
	private ListenerInterface listenerInterface;
	private EditText edtSearch;
	/**
	 * Uses the MyDialog style; no views exist until onCreate runs init.
	 */
	public AreaListSelectDialog(LoginActivity_Common context, int icon, JSONObject resultData) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.icon = icon;
		this.resultData = resultData;
	}

	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		init();
	}

	public void setListener(ListenerInterface listenerInterface) {
		this.listenerInterface = listenerInterface;
	}

	/**
	 * Runs from onCreate; each call inflates a new content view and re-parses resultData.
	 */
	public void init() {
		LayoutInflater factory = LayoutInflater.from(context);
		final View view = factory.inflate(R.layout.listselect_area_dialog, null);
		this.setContentView(view);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.icon);
		edtSearch = (EditText) view.findViewById(R.id.edt_search);
		final ImageButton ibClear = (ImageButton) view.findViewById(R.id.ib_clear);
		final ExpandableListView lvConter=(ExpandableListView)view.findViewById(R.id.list);
		final ListView lvSearch=(ListView)view.findViewById(R.id.list_search);

		final LinearLayout ivNoData = (LinearLayout) view.findViewById(R.id.iv_no_data);
		final TextView tvNoData = (TextView) view.findViewById(R.id.tv_nodata);
		// Taps on the root layout, outside the inner panel, hide the keyboard and close the
		// dialog.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
				edtSearch.clearFocus();
				dismiss();
			}
		});
		
		// Start state: the clear button is hidden, the field has no focus, the keyboard is down
		// and the cursor stays hidden until the field is touched.
		ibClear.setVisibility(View.INVISIBLE);
		edtSearch.clearFocus();
		InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
		
		edtSearch.setCursorVisible(false);
		edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		// Returning false lets the EditText's own touch handling still run after focus is
		// requested here.
		edtSearch.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edtSearch.setCursorVisible(true);
				edtSearch.setFocusable(true);
				edtSearch.setFocusableInTouchMode(true);
				edtSearch.requestFocus();
				return false;
			}
		});
		lvConter.setDivider(new ColorDrawable(context.getResources().getColor(R.color.border_color)));
		lvConter.setDividerHeight(1);
		
		
	
		final LinearLayout confirm=(LinearLayout) view.findViewById(R.id.ll_confirm);

		FrameLayout outside=(FrameLayout) view.findViewById(R.id.fl_outside_layout);

		if (icon == 0) {
			ivIcon.setVisibility(View.GONE);
		} else {
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(icon);
		}
		
		// groupList and childList are index-aligned: entry i of childList holds the children of
		// group i, and an empty child list marks a group that is selectable itself. searchList is
		// refilled on each text change.
		final ArrayList<TRegister_qy> searchList=new ArrayList<TRegister_qy>();
		final ArrayList<TRegister_qy> groupList = new ArrayList<TRegister_qy>();
		final ArrayList<ArrayList<TRegister_qy>> childList = new ArrayList<ArrayList<TRegister_qy>>();
		// org.json throws JSONException for a missing or non-array "result"; the catch below then
		// leaves the lists with whatever was added before the failure, possibly nothing.
		try {
			if (resultData.getJSONArray("result") == null){
				// This return skips all remaining setup, including listeners, adapters and sizing.
				return;
			}
			int resultSize = resultData.getJSONArray("result").length();
			// A fixed first group with empty url and app id and no children, so it sits before the
			// server entries and is chosen by a group click.
			final TRegister_qy qy= new TRegister_qy();
			qy.setQymc("统一登录");
			qy.setQyurl("");
			qy.setImAppID("");
			ArrayList<TRegister_qy> c1 = new ArrayList<TRegister_qy>();
			groupList.add(qy);
			childList.add(c1);
			// Each group and its child list are appended together, so indices stay aligned even
			// when an item has no children.
			for (int i=0; i < resultSize; i++) {

				ArrayList<TRegister_qy> c11 = new ArrayList<TRegister_qy>();
				TRegister_qy qy1 = new TRegister_qy();
				JSONObject item = resultData.getJSONArray("result").getJSONObject(i);
							qy1.setQymc(item.getString("mc"));
				groupList.add(qy1);
				childList.add(c11);
				// With a "children" key the group holds only a name and its children carry url and
				// appid; without it the group carries them. Example:
				// {"mc":"A","children":[{"mc":"A1",...}]} gives group A with one child A1.
				if (item.has("children")) {
					// Errors in one item's children are caught here. That group keeps the children
					// parsed before the failure, and parsing goes on with the next item.
					try {
						if (item.getJSONArray("children") != null) {
							int childrenSize = item.getJSONArray("children").length();
							for (int j = 0; j < childrenSize; j++) {
								TRegister_qy childQy = new TRegister_qy();
								if (item.getJSONArray("children").getJSONObject(j) != null) {
									childQy.setQymc(item.getJSONArray("children").getJSONObject(j).getString("mc"));
									childQy.setQyurl(item.getJSONArray("children").getJSONObject(j).getString("url"));
									childQy.setImAppID(item.getJSONArray("children").getJSONObject(j).getString("appid"));
									c11.add(childQy);
								}
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				} else {
					// A missing "url" or "appid" throws here; the outer catch then stops parsing,
					// with this group already added.
					qy1.setQyurl(item.getString("url"));
					qy1.setImAppID(item.getString("appid"));
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		edtSearch.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            	
            }  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {  
            	
            }  
            @Override  
            public void afterTextChanged(Editable s) {
            	// Empty text, also reached through the clear button, restores the tree.
            	if (s.toString().isEmpty()){
            		lvSearch.setVisibility(View.GONE);
            		ivNoData.setVisibility(View.GONE);
            		lvConter.setVisibility(View.VISIBLE);
            		ibClear.setVisibility(View.INVISIBLE);
            	}else{
            		ibClear.setVisibility(View.VISIBLE);
            		// Matching is a case-sensitive substring test on the name. Groups with
            		// children are never matched themselves; only their children are. Example:
            		// typing "1" against group "A" with child "A1" lists A1 but not A.
            		searchList.clear();
                	for (int i = 0;i < groupList.size();i++){
                		if (childList.get(i) == null 
            					|| childList.get(i).size() == 0){
                			    if (groupList.get(i) != null 
                			    		&& groupList.get(i).getQymc() != null
            			    		&& groupList.get(i).getQymc().indexOf(s.toString()) > -1){
                			    	searchList.add(groupList.get(i));
            			    }
            	        }else{
            					for (int j = 0;j < childList.get(i).size();j++){
            	        			if (childList.get(i) != null 
            	        					&& childList.get(i).get(j) != null
            	        					&& childList.get(i).get(j).getQymc() != null
            	    			    		&& childList.get(i).get(j).getQymc().indexOf(s.toString()) > -1){
            	        				searchList.add(childList.get(i).get(j));
            	    			    }
            	        		}
            	        }
                	}
                	// A new AreaSearchAdapter is made on each keystroke and marks the entry whose
                	// app id equals the activity's current one.
                	if (searchList.size() > 0){
                		lvSearch.setVisibility(View.VISIBLE);
                		lvConter.setVisibility(View.GONE);
                		ivNoData.setVisibility(View.GONE);
                		AreaSearchAdapter searchAdapter = new AreaSearchAdapter(searchList, context,context.getAppId());
                		lvSearch.setAdapter(searchAdapter);
                	}else{
                		// No match hides both lists and shows the no-data panel.
                		lvSearch.setVisibility(View.GONE);
                		lvConter.setVisibility(View.GONE);
                		ivNoData.setVisibility(View.VISIBLE);
                	}
            	}            	
            }  
        });
		
		 ivNoData.setVisibility(View.GONE);  
		 ibClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which restores the tree and hides
				// this button.
				edtSearch.setText("");
			}
		});
		
		lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
            	// Search results are the same objects held in groupList and childList, so the
            	// activity receives the parsed entry itself.
            	TRegister_qy qy = (TRegister_qy) adapterView.getItemAtPosition(i);
            	Log.e("ongroupclick", "qymc:" + qy.getQymc());
            	context.setQy(qy);
            	InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
				edtSearch.clearFocus();
            	dismiss();
            }
        });
		lvSearch.setVisibility(View.GONE);
		lvConter.setVisibility(View.VISIBLE);
		// The tree starts with the activity's current app id marked.
		final AreaAdapter areaAdapter = new AreaAdapter(groupList,childList, context);
		areaAdapter.setSelect(context.getAppId());
		lvConter.setAdapter(areaAdapter);
		lvConter.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Looks the child up by the positions the list reports, which match childList
                // because AreaAdapter is built from the same two lists.
                TRegister_qy qy = childList.get(groupPosition).get(childPosition);
				Log.e("onchildclick", "qymc:" + qy.getQymc());
				areaAdapter.setSelect(qy.getImAppID());
                context.setQy(qy);
                InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                edtSearch.clearFocus();
                dismiss();
				return false;
			}
		});
		lvConter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view,
                                        int i, long l) {
                // Only groups without children are selected here. Returning false in both cases
                // keeps the default handling, which expands or collapses groups that have
                // children.
                if (childList.get(i) == null
                        || childList.get(i).size() == 0){
                    TRegister_qy qy = groupList.get(i);
                    Log.e("ongroupclick", "qymc:" + qy.getQymc());
                    areaAdapter.setSelect(qy.getImAppID());
                    context.setQy(qy);
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                    edtSearch.clearFocus();
                    dismiss();
                }
                return false;
            }
        });
		lvConter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				String string = (String) parent.getItemAtPosition(position);
				listenerInterface.doListSelect(string);

			}
		});
		
		// Consumes clicks inside the panel so they don't reach the dismissing root view
		outside.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// The window is stretched to the full display so the root view covers the screen and
		// catches outside taps.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		lp.height = d.heightPixels;
		dialogWindow.setAttributes(lp); 
		
		// Counts only top-level result items, not children or the fixed first group; it stays 0 if
		// the array cannot be read.
		int resultSize = 0;
		try {
			resultSize = resultData.getJSONArray("result").length();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		FrameLayout.LayoutParams params = null;
		// The panel is half the screen wide. Up to six items it wraps its content; above that its
		// height is fixed at 70% of the screen. Example: on a 1080x1920 display with 8 items it
		// becomes 540x1344.
		if (resultData == null || resultSize <= 6) {
			params = new FrameLayout.LayoutParams((int)(d.widthPixels * 0.5), FrameLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params = new FrameLayout.LayoutParams((int)(d.widthPixels * 0.5),(int)( d.heightPixels * 0.7));
		}
		confirm.setLayoutParams(params);
	}
	
	/**
	 * Hides the keyboard for the given field and ignores any exception, such as one from a null
	 * field.
	 */
	public static void HideSoftKeyBoardDialog(Activity context, EditText et) {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		} catch (Exception e) {
		}

	}

	/**
	 * Callback whose doListSelect receives the string taken from the tree's item click listener.
	 */
	public interface ListenerInterface {

		void doListSelect(String content);

		void doClose();
	}
}
