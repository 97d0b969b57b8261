/*
 * Shows a single image; tapping it starts the video player activity, passing a video address in
 * the "url" extra and a display title in the "title" extra.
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

public class OpVideoFragment extends Fragment {

    private View mRootView;
    private ImageView ivPaperVideo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        mRootView = inflater.inflate(R.layout.fragment_op_video, container, false);
        initView();
        return mRootView;
    }

    /**
     * 初始化视图
     */
    private void initView() {

        ivPaperVideo = (ImageView) mRootView.findViewById(R.id.iv_video);
        ivPaperVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity supplies the context, so this needs the fragment to still be
                // attached when the image is tapped.
                Intent intentTwo = new Intent(getActivity(), IjkPlayerActivity.class);
                intentTwo.putExtra("url", "http://www.tutorial.example/ydf/ydfmb.mp4");
                intentTwo.putExtra("title", "视频操作");
                startActivity(intentTwo);
            }
        });
    }
}
