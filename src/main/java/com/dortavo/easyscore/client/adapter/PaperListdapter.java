/*
 * Feeds a list view with PaperMessage rows, each showing a title built from grade, class, subject
 * and type plus a formatted mark date. Taps on a row's detail, score and upload areas go to a
 * single callback with an action string. setMainFragmentBeens copies the given items and refreshes
 * the view. getView reuses inflated rows through a ViewHolder stored in the row tag and rebinds
 * text and click handlers on every call.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.framework.utils.ExamUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaperListdapter extends BaseAdapter {
    /**
     * Adapter-owned copy, filled only by setMainFragmentBeens and empty until then, so the list
     * shows no rows before the first call.
     */
    private List<PaperMessage> paperMessages = new ArrayList<>();
    private Context context;

    public PaperListdapter(Context context) {
        this.context = context;
    }

    public void setMainFragmentBeens(List<PaperMessage> paperMessages) {
        this.paperMessages.clear();
        // Copies rather than keeps the caller's list, so later changes to that list stay hidden
        // until the next call.
        this.paperMessages.addAll(paperMessages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paperMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return paperMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with items across a replacement.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //获得ViewHolder
        ViewHolder viewHolder = null;
        // The layout is inflated and its views looked up only when no recycled row is offered.
        // Otherwise the holder comes back from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_paper_list, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.llDetail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            viewHolder.llScore = (LinearLayout) convertView.findViewById(R.id.ll_score);
            viewHolder.llUpload = (LinearLayout) convertView.findViewById(R.id.ll_upload);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the listeners capture this row's message. They are rebound on every
        // call, so a recycled row reports its current item.
        final PaperMessage paperMessage = (PaperMessage) getItem(position);
        //赋值
        String grade = ExamUtil.getGradeById(paperMessage.getGradle());
        // "班" is appended to the class id in every case. The empty check below ignores it, so a
        // row whose grade, subject and type lookups are all empty shows "未定义" whatever its class.
        String classId = paperMessage.getClassId() + "班";
        String subject = ExamUtil.getSubjectById(paperMessage.getSubject());
        String type = ExamUtil.getTypeById(paperMessage.getType());
        // Parsed before any text is set, so a mark date that is not a decimal millisecond count
        // makes parseLong throw before the row is filled. A valid one is shown to the minute in
        // the default time zone.
        long time = Long.parseLong(paperMessage.getMarkDate());
        if (TextUtils.isEmpty(grade) && TextUtils.isEmpty(subject) && TextUtils.isEmpty(type)) {
            viewHolder.tvTitle.setText("未定义");
        } else {
            viewHolder.tvTitle.setText(grade + classId + subject + type);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentDateString = sdf.format(new Date(time));
        viewHolder.tvTime.setText(currentDateString);

        // Receivers distinguish "detail", "score" and "upload" only by string. Each handler reads
        // onButtonClickCallBack at tap time and does nothing while it is null.
        viewHolder.llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickCallBack != null) {
                    onButtonClickCallBack.onButtonClick(paperMessage, "detail");
                }
            }
        });

        viewHolder.llScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickCallBack != null) {
                    onButtonClickCallBack.onButtonClick(paperMessage, "score");
                }
            }
        });

        viewHolder.llUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickCallBack != null) {
                    onButtonClickCallBack.onButtonClick(paperMessage, "upload");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private LinearLayout llDetail;
        private LinearLayout llScore;
        private LinearLayout llUpload;
    }


    /**
     * One listener shared by all rows; null until setOnButtonClickCallBack is called.
     */
    private OnButtonClickCallBack onButtonClickCallBack;

    public void setOnButtonClickCallBack(
            OnButtonClickCallBack onButtonClickCallBack) {
        this.onButtonClickCallBack = onButtonClickCallBack;
    }

    public interface OnButtonClickCallBack {

        void onButtonClick(PaperMessage paperMessage, String action);
    }
}
