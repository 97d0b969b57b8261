/*
 * Shows one page of a stored paper definition in a ClipImageView, with a rectangle for each small
 * topic on that page. initView looks up the definition, its topics and its small topics by the
 * defineDate key, then decodes the first picture path. It collects the rectangle and topic index
 * of every small topic whose page index equals pageIndex. Those two parallel lists go to
 * setRectangle together with pageIndex.
 */
package com.dortavo.easyscore.client.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.PaperUtil;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.client.view.drawpan.ClipImageView;
import com.dortavo.easyscore.framework.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class TestClipView extends AppCompatActivity {

    LinearLayout llClip;

    @BindView(R.id.clipImage)
    ClipImageView clipImage;

    //小题坐标集合
    private List<SmallTopicMessage> smallTopicMessages = new ArrayList<SmallTopicMessage>();

    private List<String> pictures = new ArrayList<String>();    //试卷各个页面的地址
    private List<TopicMessage> topicMessages = new ArrayList<TopicMessage>(); //大题集合
    /**
     * The key passed to all three database lookups; since it is fixed, this screen always loads
     * the same definition.
     */
    private String defineDate = "1513994272000";
    /**
     * The page whose small topics are drawn, compared directly with
     * SmallTopicMessage.getPageIndex().
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_clip_view);

        ButterKnife.bind(this);
        initView();
    }

    private void initEditPhotoView(Bitmap bitmap){


    }


    private void initView() {

        PaperDefineUtil paperDefineUtil  = new PaperDefineUtil();
        DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);

        // With no stored images, one empty path per page keeps pictures the same length as the
        // page count.
        if(defineInfo.getImgs()!=null && !defineInfo.getImgs().isEmpty()){
            pictures.addAll(defineInfo.getImgs());
        }else{
            for(int i=0;i<defineInfo.getPaperNum();i++){
                pictures.add("");
            }
        }



        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        //获取大题信息
        List<TopicMessage> topicLists = paperTopicUtil.getTopicMessageList(defineDate);

        // A null or empty lookup leaves the list empty rather than null, so the loop below can
        // iterate it.
        if(topicLists!=null && !topicLists.isEmpty()){
            topicMessages.addAll(topicLists);
        }
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();

        List<SmallTopicMessage> topics = paperSmallTopicUtil.getSmallTopicList(defineDate);
        if(topics!=null && !topics.isEmpty()){
            smallTopicMessages.addAll(topics);
        }


        // Only the first picture is decoded. The bitmap's actual width and height are given to the
        // view before the image is set.
        Bitmap  bitmap = BitmapUtil.getBitmapFromFile(pictures.get(0),1080,1527);
        clipImage.setBitmapHeight(bitmap.getHeight());
        clipImage.setBitmapWidth(bitmap.getWidth());

        clipImage.setImageBitmap(bitmap);

        List<Rectangle> listRectangles = new ArrayList<Rectangle>();

        List<String> listTopicIndex = new ArrayList<String>();
        //获取当前页面包含的小题集合
        for(SmallTopicMessage smallTopicMessage : smallTopicMessages){
            if(smallTopicMessage.getPageIndex()==pageIndex){
                listRectangles.add(smallTopicMessage.getRectF());
                listTopicIndex.add(smallTopicMessage.getTopicIndex());
            }
        }

        //获取当前页面包含的大题集合(页眉)
        PaperUtil.getHeaderOfPaperByIndex(pageIndex, topicMessages, smallTopicMessages);

        //获取当前页面包含的大题集合(页脚)
        PaperUtil.getFooterOfPaperByIndex(pageIndex, topicMessages, smallTopicMessages);

        clipImage.setRectangle(listRectangles,0,0,null,pageIndex,listTopicIndex);

    }



    private void drawRectangleInPage(){

        // A fixed two-rectangle layout labelled "1" and "2" and drawn at page index 0, built
        // without any database lookup.
        List<Rectangle> listRectangles = new ArrayList<Rectangle>();

        List<String> listTopicIndex = new ArrayList<String>();
        //新建两个矩形区域，最左上角为0点

        Rectangle rectangle = new  Rectangle(0,0,1080,200);

        Rectangle rectangle1 = new Rectangle(0,450,1080,650);
        listRectangles.add(rectangle);
        listRectangles.add(rectangle1);
        listTopicIndex.add("1");
        listTopicIndex.add("2");
        clipImage.setRectangle(listRectangles,0,0,null,0,listTopicIndex);

    }
}
