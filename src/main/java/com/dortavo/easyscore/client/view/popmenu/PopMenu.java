/*
 * Builds a dropdown popup anchored under a view, holding either a flat list of maps or an
 * expandable list of group and child maps, and toggles it open and shut. The constructor chosen
 * decides the mode: the flat-list constructors always leave data non-null, while the group/child
 * ones leave it null, which makes popAwindow build the expandable list. The PopupWindow is built
 * on the first show and reused after that. Each show dims the host activity, and the dismiss
 * listener restores alpha, clears the arrow image and resets isOpenPop so changPopState stays in
 * step.
 */
package com.dortavo.easyscore.client.view.popmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.dortavo.easyscore.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PopMenu {
	public PopupWindow window;
	public static String KEY = "key";
	/**
	 * Tracks whether the popup should be showing. changPopState flips it and the dismiss listener
	 * resets it to false, so after a back-press dismissal the next toggle opens the popup again
	 * instead of trying to close it.
	 */
	public boolean isOpenPop=false;
	
	
	private View v;
	private Context context;
	private List<? extends Map<String, ?>> data;
	private List<Map<String, Object>> groupData;
	private List<List<Map<String, Object>>> childData;
	private AdapterView.OnItemClickListener itemClickListener;
	private ExpandableListView.OnChildClickListener childClickListener;
	private ListView listview;
	private ExpandableListView exList;
    private int width;
    private ImageView mImageView;
	
	
	
	public PopMenu(View v, Context context, List<Map<String, Object>> data, AdapterView.OnItemClickListener itemClickListener, int width){
		this.v = v;
		this.context = context;
		if(data!=null){
			this.data = data;
		}else{
			this.data = new ArrayList<Map<String,Object>>();
		}
		this.itemClickListener = itemClickListener;
		this.width = width;
	}
	
	
	public PopMenu(View v, Context context, List<Map<String, Object>> data, AdapterView.OnItemClickListener itemClickListener,ImageView mImageView,int width){
		this.v = v;
		this.context = context;
		if(data!=null){
			this.data = data;
		}else{
			this.data = new ArrayList<Map<String,Object>>();
		}
		this.mImageView = mImageView;
		this.itemClickListener = itemClickListener;
		this.width = width;
	}

	public PopMenu(View v, Context context, List<Map<String, Object>> groupData, List<List<Map<String, Object>>> childData, ExpandableListView.OnChildClickListener childClickListener, int width){
		this.v = v;
		this.context = context;
		if(groupData!=null){
			this.groupData = groupData;
		}else{
			this.groupData = new ArrayList<Map<String,Object>>();
		}
		if(childData!=null){
			this.childData = childData;
		}else{
			this.childData = new ArrayList<List<Map<String,Object>>>();
		}
		this.childClickListener = childClickListener;
		this.width = width;
	}


	public PopMenu(View v, Context context, List<Map<String, Object>> groupData, List<List<Map<String, Object>>> childData, ExpandableListView.OnChildClickListener childClickListener, ImageView mImageView,int width){
		this.v = v;
		this.context = context;
		if(groupData!=null){
			this.groupData = groupData;
		}else{
			this.groupData = new ArrayList<Map<String,Object>>();
		}
		if(childData!=null){
			this.childData = childData;
		}else{
			this.childData = new ArrayList<List<Map<String,Object>>>();
		}
		this.mImageView = mImageView;
		this.childClickListener = childClickListener;
		this.width = width;
	}
	
	/**
	 * Example: from closed (false) the flag becomes true and the popup is shown with the arrow
	 * set; a second call gives false and dismisses, and the dismiss listener then also clears the
	 * arrow and restores alpha.
	 */
	public void changPopState(View v){
		isOpenPop=!isOpenPop;
		if(isOpenPop){
			popAwindow(v);
			if(mImageView!=null){
				mImageView.setBackgroundResource(R.drawable.black_arrow);
			}
		}else{
			if(window!=null){
				window.dismiss();
     			if(mImageView!=null){
     				mImageView.setBackgroundResource(0);
    			}
			}
		}
	}
	
	/**
	 * popupWindow的弹出方式
	 * @param parent
	 */
	public void popAwindow(View parent) {
		if (window == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			
			if(data==null){
				v = inflater.inflate(R.layout.pop_exlist, null);
				System.out.println("VW:"+v.getWidth());
				exList = (ExpandableListView) v.findViewById(R.id.list);
				PopApadter apadter = new PopApadter(context, groupData, childData);
				exList.setAdapter(apadter);
				
				// Read once before expanding: while every group is still collapsed the list count
				// equals the group count, so each group is expanded and the bound does not grow
				// during the loop.
				int groupCount = exList.getCount();
				for (int i=0; i<groupCount; i++)
				{
				    exList.expandGroup(i);
				}
				
				exList.setItemsCanFocus(false);
				exList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				exList.setOnChildClickListener(childClickListener);
			}else{
				v = inflater.inflate(R.layout.pop, null);
				System.out.println("VW2:"+v.getWidth());
				listview = (ListView) v.findViewById(R.id.js_pop_list);
				// Each row shows the value stored under KEY in its map, placed in the title view.
				SimpleAdapter adapter = new SimpleAdapter(context, data,
						R.layout.pop_list_item, new String[] { KEY },
						new int[] { R.id.title });
				listview.setAdapter(adapter); 
				listview.setItemsCanFocus(false);
				listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				listview.setOnItemClickListener(itemClickListener);
			} 
			window = new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// These settings and the dismiss listener are reapplied on every show, including when the
		// cached window is reused.
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_bg_shape));
		backgroundAlpha(0.9f);
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		// pop消失时恢复状态和窗体透明度
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				isOpenPop=false;
     			if(mImageView!=null){
     				mImageView.setBackgroundResource(0);
    			}
				backgroundAlpha(1f);
			}
		});
		window.update();
		// Shown below the anchor, shifted 20 pixels left.
		window.showAsDropDown(parent, -20, 0);
	}
	
	/**
	 * Requires popAwindow to have run at least once, because window is created there.
	 */
	public void closeMenu(){
		window.dismiss();
	}
	
	
	/**
	 * 设置PopWindow打开窗体透明度
	 * 
	 * @param bgAlpha
	 *            透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Dims only when the context is an Activity, and uses the parent activity's window when it
		// is embedded in one; alpha is 0.9 while open and 1 after dismissal.
		if (context instanceof Activity) {
			Activity activity = (((Activity) context).getParent() != null ? ((Activity) context)
					.getParent() : (Activity) context);
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = bgAlpha;
			activity.getWindow().setAttributes(lp);
		}
	}
	
}
