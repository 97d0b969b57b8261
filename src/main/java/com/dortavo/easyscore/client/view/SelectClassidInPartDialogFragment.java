/*
 * A dialog fragment that offers only the class ids derived from the stored TEACHER_MESSAGE
 * preference, shown as a grid. The title-bar OK sends the selected id to OnClassIdSelectListener
 * without closing the fragment; the back button closes it. The first id is preselected, so the
 * selected value always tracks a grid cell. The fragment has to be created with an arguments
 * Bundle and needs at least one class id in the preference data.
 */
package com.dortavo.easyscore.client.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.define.adapter.ClassIdAdapter;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import java.util.List;

public class SelectClassidInPartDialogFragment extends DialogFragment {

	private View mRootView;
	private ClassIdAdapter classIdAdapter;
	private GridView gvClass;
	private String classId;
	private String defineDate;

	private OnClassIdSelectListener onClassIdSelectListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(R.style.ShareDialog, android.R.style.Theme_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The window feature is requested before inflation, since it must precede any content
		// being attached.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置dialog动画
		getDialog().getWindow().setWindowAnimations(R.style.dialogAnim);
		mRootView = inflater.inflate(R.layout.activity_select_classid_in_part, container);
		// getArguments is dereferenced directly, so setArguments must be called before show. A
		// missing "definedate" key simply leaves defineDate null.
		defineDate = getArguments().getString("definedate");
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
			// There is no emptiness check here, unlike the all-classes picker. Whatever cell is
			// selected, initially the first one, is reported.
			@Override
			public void onClick(View v) {
				if (onClassIdSelectListener != null) {
					onClassIdSelectListener.onClassIdSelect(classId);
				}
			}
		});

		gvClass = (GridView) mRootView.findViewById(R.id.gv_class);
		classIdAdapter = new ClassIdAdapter(getActivity());
		gvClass.setAdapter(classIdAdapter);
		gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Highlight and value change together, so the highlighted cell and classId always
				// match.
				classIdAdapter.setSelectItem(position);
				classId = (String) classIdAdapter.getItem(position);
			}
		});
	}

	private void initData() {
		// The preference is read fresh each time the view is built, so changes saved since the
		// last opening are reflected.
		String str = SharedPreferencesUtils.getInstance(getActivity()).getString("TEACHER_MESSAGE");
		List<String> indexs = TeacherUtil.getClassIds(str, "");
		classIdAdapter.setIndexs(indexs);
		classIdAdapter.setSelectItem(0);
		// Requires a non-empty list: with no class ids, get(0) throws IndexOutOfBoundsException
		// while the view is being built.
		classId = indexs.get(0);
	}

	public void setOnClassIdSelectListener(OnClassIdSelectListener onClassIdSelectListener) {
		this.onClassIdSelectListener = onClassIdSelectListener;
	}

	public interface OnClassIdSelectListener {
		public void onClassIdSelect(String classId);
	}

}
