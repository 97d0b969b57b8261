/*
 * Shows a fixed-size, cancelable dialog that holds a three-page guide in a ViewPager, with a close
 * area and a tab-style label that returns to the first page. All wiring happens in onCreate: the
 * page fragments are built in order, handed to a GuideAdapter backed by the host activity's
 * support FragmentManager, and page 0 is selected.
 */
package com.dortavo.easyscore.client.view.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.fragment.GuideAdapter;
import com.dortavo.easyscore.client.fragment.PaperDefineFragment;
import com.dortavo.easyscore.client.fragment.PaperScoreFragment;
import com.dortavo.easyscore.client.fragment.ReadFragment;
import com.dortavo.easyscore.framework.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends Dialog implements View.OnClickListener {

	/**
	 * Used for pixel sizing and for the FragmentManager lookup, so it must be a FragmentActivity
	 * or onCreate throws ClassCastException.
	 */
	private Context context;
	private RelativeLayout rlBack;
	
	private TextView tvRead;
	private ViewPager viewPager;
	private GuideAdapter guideAdapter;
	private ReadFragment readFragment;
	private PaperDefineFragment paperDefineFragment;
	private PaperScoreFragment paperScoreFragment;
	
	public GuideDialog(Context context) {
		super(context,R.style.EasyScoreMyDialog);
		this.context = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_guide);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Applied after setContentView so the dialog window takes a fixed size, from
        // SystemUtil.dip2px for 600 by 350, instead of wrapping its content.
        getWindow().setLayout(SystemUtil.dip2px(context, 600), SystemUtil.dip2px(context, 350));
        rlBack   = (RelativeLayout) findViewById(R.id.rl_close);
        rlBack.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        tvRead = (TextView) findViewById(R.id.tv_read);
        tvRead.setOnClickListener(this);
        
        // List order is page order: index 0 is the read page, which both the label and the initial
        // selection target.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        readFragment = new ReadFragment();
        fragmentList.add(readFragment);
        paperDefineFragment = new PaperDefineFragment();
        fragmentList.add(paperDefineFragment);
        paperScoreFragment = new PaperScoreFragment();
        fragmentList.add(paperScoreFragment);
        
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        guideAdapter = new GuideAdapter(((FragmentActivity)context).getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(guideAdapter);
        tvRead.setSelected(true);
        viewPager.setCurrentItem(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_close:// 关闭按钮
			dismiss();
			break;
		// Marks the label selected and jumps back to page 0, whatever page is showing.
		case R.id.tv_read:
			tvRead.setSelected(true);
			viewPager.setCurrentItem(0);
			break;
		}
	}
	
}
