/*
 * Shows a single image; tapping it starts the video player activity, with a video address in the
 * "url" extra and a title in the "title" extra.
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

public class PaperScoreFragment extends Fragment {

    private View mRootView;
    private ImageView ivPaperScore;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated unattached because the host attaches it; initView then looks up the
        // image inside this root.
        mRootView = inflater.inflate(R.layout.fragment_paper_score, container, false);
        initView();
        return mRootView;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        ivPaperScore = (ImageView) mRootView.findViewById(R.id.iv_paper_score);
        ivPaperScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity supplies the context, so this relies on the fragment still being
                // attached when the image is tapped.
                Intent intentTwo = new Intent(getActivity(), IjkPlayerActivity.class);
                intentTwo.putExtra("url", "http://www.tutorial.example/ydf/4.mp4");
                intentTwo.putExtra("title", "试卷批改");
                startActivity(intentTwo);
            }

        });
    }
}
