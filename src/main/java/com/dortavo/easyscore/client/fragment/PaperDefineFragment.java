/*
 * Shows three images, and each one opens the video player activity with its own video address in
 * the "url" extra and its own title in the "title" extra. initView registers this fragment as the
 * single click listener for all three images. onClick then picks the video by the tapped view's
 * id.
 */
package com.dortavo.easyscore.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.IjkPlayerActivity;

public class PaperDefineFragment extends Fragment implements View.OnClickListener {

    private View mRootView;
    private ImageView ivDefineOne;
    private ImageView ivDefineTwo;
    private ImageView ivDefineObjective;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_paper_define, container, false);
        initView();
        return mRootView;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Each findViewById result is used at once, so the layout must contain all three ids or
        // the setOnClickListener call throws a NullPointerException.
        ivDefineOne = (ImageView) mRootView.findViewById(R.id.iv_define_one);
        ivDefineOne.setOnClickListener(this);
        ivDefineTwo = (ImageView) mRootView.findViewById(R.id.iv_define_two);
        ivDefineTwo.setOnClickListener(this);
        ivDefineObjective = (ImageView) mRootView.findViewById(R.id.iv_define_objective);
        ivDefineObjective.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three registered ids are handled; with no default branch, a click from any
        // other view does nothing.
        switch (v.getId()) {
            case R.id.iv_define_one:
                // Each branch builds its own intent with both extras, because the player reads
                // them by key. A new image needs a case here and a matching setOnClickListener
                // call in initView.
                Intent intent = new Intent(getActivity(), IjkPlayerActivity.class);
                intent.putExtra("url", "http://www.tutorial.example/ydf/1.mp4");
                intent.putExtra("title", "表格定义");
                startActivity(intent);
                break;
            case R.id.iv_define_two:
                Intent intentTwo = new Intent(getActivity(), IjkPlayerActivity.class);
                intentTwo.putExtra("url", "http://www.tutorial.example/ydf/2.mp4");
                intentTwo.putExtra("title", "非表格定义");
                startActivity(intentTwo);
                break;
            case R.id.iv_define_objective:
                Intent intentObjective = new Intent(getActivity(), IjkPlayerActivity.class);
                intentObjective.putExtra("url", "http://www.tutorial.example/ydf/3.mp4");
                intentObjective.putExtra("title", "主观题定义");
                startActivity(intentObjective);
                break;

        }
    }
}
