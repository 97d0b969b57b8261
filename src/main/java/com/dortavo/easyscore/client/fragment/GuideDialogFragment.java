/*
 * Shows a full-screen guide dialog with two tabs, a video page and a reading page, held in a
 * pager. onCreate fixes the dialog's style and turns off cancelling before any view exists.
 * onCreateView then calls initView, which builds both pages, wires the close area and the two tab
 * labels, and opens on the video tab. Tapping a tab label selects it, clears the other label, and
 * jumps the pager to the page at the matching index.
 */
package com.dortavo.easyscore.client.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.view.CustomViewPaper;

import java.util.ArrayList;
import java.util.List;

public class GuideDialogFragment extends DialogFragment implements View.OnClickListener {

    private OpVideoFragment opVideoFragment;
    private ReadFragment readFragment;
    private CustomViewPaper viewPager;
    private GuideAdapter guideAdapter;
    private TextView tvRead,tvOpVideo;
    private RelativeLayout rlBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set in onCreate, before the dialog is built, for the full-screen
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDiaog);

        // With cancelling off, the back key and touches outside do not close the dialog, so the
        // close area's dismiss call is the only way out.
        setCancelable(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guide, container);

        initView(view);

        return view;
    }

    private void initView(View view) {

        rlBack= (RelativeLayout) view.findViewById(R.id.rl_close);
        rlBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvRead = (TextView) view.findViewById(R.id.tv_read);
        tvRead.setOnClickListener(this);

        tvOpVideo = (TextView) view.findViewById(R.id.tv_paper_opvideo);
        tvOpVideo.setOnClickListener(this);

        // The order of this list fixes the pager indices that onClick relies on: 0 is the video
        // page and 1 is the reading page.
        List<Fragment> fragmentList = new ArrayList<>();

        opVideoFragment = new OpVideoFragment();
        fragmentList.add(opVideoFragment);

        readFragment = new ReadFragment();
        fragmentList.add(readFragment);

        viewPager = (CustomViewPaper) view.findViewById(R.id.vp_guide);

        // The child fragment manager is used because the pages are nested inside this dialog
        // fragment rather than hosted by the activity.
        guideAdapter = new GuideAdapter(getChildFragmentManager(), fragmentList);

        viewPager.setAdapter(guideAdapter);

        // The starting state matches the video tab: its label is selected and the pager is at
        // index 0, with no animated scroll.
        tvRead.setSelected(false);
        tvOpVideo.setSelected(true);
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                dismiss();
                break;
            case R.id.tv_paper_opvideo:
                tvRead.setSelected(false);
                tvOpVideo.setSelected(true);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_read:
                tvRead.setSelected(true);
                tvOpVideo.setSelected(false);
                viewPager.setCurrentItem(1, false);
                break;
        }

    }
}
