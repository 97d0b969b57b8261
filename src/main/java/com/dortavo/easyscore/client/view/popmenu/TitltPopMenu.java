/*
 * Shows a dropdown menu of icon-and-name rows built from TitleMenuBean items as soon as it is
 * constructed, anchored under the given view. popAwindow inflates the list and wraps it in a
 * PopupWindow once, then dims the host activity to half alpha, and the dismiss listener restores
 * full alpha. The inner PopAdapter binds each bean to a recycled row view.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortavo.easyscore.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class TitltPopMenu {
	public PopupWindow window;
	public static final String KEY = "key";

	private View v;
	private Context context;
	private List<TitleMenuBean> datas;
	private AdapterView.OnItemClickListener itemClickListener;
	private ListView listview;
    private int width;
	
	
	
	/**
	 * The constructor already displays the popup, so window is non-null for closeMenu from then
	 * on.
	 */
	public TitltPopMenu(View v, Context context, List<TitleMenuBean> data, AdapterView.OnItemClickListener itemClickListener, int width){
		this.v = v;
		this.context = context;
		if(data!=null){
			this.datas = data;
		}else{
			this.datas = new ArrayList<TitleMenuBean>();
		}
		this.itemClickListener = itemClickListener;
		this.width = width;
		
		popAwindow(v);
	}


	private void popAwindow(View parent) {
		if (window == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// The field v is replaced here by the inflated content, while the anchor is kept in
			// parent.
			v = inflater.inflate(R.layout.pop, null);
			listview = (ListView) v.findViewById(R.id.js_pop_list);
			
			PopAdapter adapter = new PopAdapter(context, datas);
			listview.setAdapter(adapter); 
			listview.setItemsCanFocus(false);
			listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listview.setOnItemClickListener(itemClickListener);
			window = new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlemenu_bg));
		// Lets the popup take soft keyboard input, and the window is resized rather than covered
		// when the keyboard shows.
		window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		backgroundAlpha(0.5f);
		// pop消失时恢复窗体透明度
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		window.update();
		// Shown below the anchor, 20 pixels left and 16 down.
		window.showAsDropDown(parent, -20, 16);
	}
	
	
	
	class PopAdapter extends BaseAdapter{
		
		private List<TitleMenuBean> titleMenuBeans;
		private LayoutInflater inflater;
		
		public PopAdapter(Context context,List<TitleMenuBean> datas) {
			this.inflater = LayoutInflater.from(context);
			if (datas != null) {
				this.titleMenuBeans = datas;
			}else{
				this.titleMenuBeans = new ArrayList<TitleMenuBean>();
			}
		}

		@Override
		public int getCount() {
			return titleMenuBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return titleMenuBeans.get(position);
		}

		/**
		 * Every row reports id 0, so ids do not tell items apart.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
			// only when convertView is null; otherwise the cached holder is reused and just
			// rebound.
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.title_menu_item, null);
				viewHolder = new ViewHolder();
				viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.iv_title_menu_icon);
				viewHolder.tvName  = (TextView) convertView.findViewById(R.id.tv_title_menu_name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			TitleMenuBean titleMenuBean = titleMenuBeans.get(position);
			// The bean's icon is a drawable resource id, resolved through the outer menu's
			// context.
			viewHolder.imgIcon.setImageDrawable(context.getResources().getDrawable(titleMenuBean.getIcon()));
			viewHolder.tvName.setText(titleMenuBean.getName());
			return convertView;
		}
		
		class ViewHolder{
			ImageView imgIcon;
			TextView  tvName;
		}
	}

	
	/**
	 * 设置PopWindow打开窗体透明度
	 * 
	 * @param bgAlpha
	 *            透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Casts context without checking, so the menu must be built with an Activity; an embedded
		// activity dims its parent's window instead.
		Activity activity = (((Activity) context).getParent() != null ? ((Activity) context).getParent() : (Activity) context);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}
	
	public void closeMenu(){
		window.dismiss();
	}
	

}
