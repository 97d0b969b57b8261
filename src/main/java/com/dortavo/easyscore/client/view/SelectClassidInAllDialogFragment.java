/*
 * A dialog fragment for choosing a class number, either from a fixed grid of 1 to 20 or by typing
 * one into a text field. The OK button in the title bar sends the choice to
 * OnClassIdSelectListener. The grid and the field stay mutually exclusive through the shared
 * classId: focusing the field clears the grid pick, and tapping a cell empties the field. OK does
 * not dismiss the fragment; only the title-bar back button does.
 */
package com.dortavo.easyscore.client.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.define.adapter.ClassIdAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectClassidInAllDialogFragment extends DialogFragment {

	private View mRootView;
	private ClassIdAdapter classIdAdapter;
	private GridView gvClass;
	private String classId;
	private String defineDate;
	private String markDate;
	private int paperIndex;
	private int studentId;
	
	private EditText etNum;

	private OnClassIdSelectListener onClassIdSelectListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(R.style.ShareDialog, android.R.style.Theme_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A window feature must be requested before any content is attached, which is why this
		// runs before inflation.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置dialog动画
		getDialog().getWindow().setWindowAnimations(R.style.dialogAnim);
		mRootView = inflater.inflate(R.layout.activity_wansanxinxi, container);
		// initView must precede initData, because initData fills the adapter that initView
		// creates.
		initView();
		initData();
		return mRootView;
	}

	private void initView() {
		mRootView.findViewById(R.id.ib_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mRootView.findViewById(R.id.tv_title_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The error appears only when both sources are empty. Otherwise typed text wins
				// over the grid: with cell 3 picked and the field holding 25, OK reports 25.
				if (TextUtils.isEmpty(classId)&&TextUtils.isEmpty(etNum.getText().toString())) {
					Toast.makeText(getActivity(), "请先选择班级", Toast.LENGTH_SHORT).show();
				} else {
					if(!TextUtils.isEmpty(etNum.getText().toString())){
						classId = etNum.getText().toString();
					}
					if(TextUtils.isEmpty(classId)){
						Toast.makeText(getActivity(), "请先选择班级", Toast.LENGTH_SHORT).show();
					}else{
						if (onClassIdSelectListener != null) {
							onClassIdSelectListener.onClassIdSelect(classId);
						}
					}
					
				}
			}
		});

		etNum = (EditText) mRootView.findViewById(R.id.et_num);
		etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus empties classId and passes -1 to clear the highlight, so OK then
				// depends on typed text alone.
				if(hasFocus){
					classId = "";
					classIdAdapter.setSelectItem(-1);
				}
			}
		});
		gvClass = (GridView) mRootView.findViewById(R.id.gv_class);
		classIdAdapter = new ClassIdAdapter(getActivity());
		gvClass.setAdapter(classIdAdapter);
		gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A cell tap takes over from typed text. The field is emptied and unfocused;
				// losing focus triggers the listener above, but its hasFocus guard leaves the new
				// pick intact.
				classIdAdapter.setSelectItem(position);
				classId = (String) classIdAdapter.getItem(position);
				etNum.setText("");
				etNum.clearFocus();
			}
		});
	}

	private void initData() {
		List<String> indexs = new ArrayList<String>();
		// Builds the strings "1" to "20". Cell 0 is then preselected and classId is set to "1", so
		// OK works without any tap.
		for(int i=1;i<=20;i++){
			indexs.add(i+"");
		}
		classIdAdapter.setIndexs(indexs);
		classIdAdapter.setSelectItem(0);
		classId = "1";
	}

	public void setOnClassIdSelectListener(OnClassIdSelectListener onClassIdSelectListener) {
		this.onClassIdSelectListener = onClassIdSelectListener;
	}

	public interface OnClassIdSelectListener {
		public void onClassIdSelect(String classId);
	}

}
