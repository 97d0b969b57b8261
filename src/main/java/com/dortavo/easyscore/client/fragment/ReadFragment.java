/*
 * Shows a web page in a WebView and loads it again each time the fragment resumes.
 */
package com.dortavo.easyscore.client.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortavo.easyscore.R;

public class ReadFragment extends Fragment {

	private View mRootView;
	private WebView wbRead;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_read, container, false);
		initView();
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading here rather than in onCreateView reloads the page each time the fragment returns
		// to the foreground. wbRead is already set because onCreateView runs first.
		wbRead.loadUrl("http://www.tutorial.example/ydf/xszy.html");
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		wbRead = (WebView) mRootView.findViewById(R.id.wv_read);
		// LOAD_NO_CACHE makes the WebView fetch from the network instead of using cached copies,
		// so each load shows the current page.
		wbRead.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
}
