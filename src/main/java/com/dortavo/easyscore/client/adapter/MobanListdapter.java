/*
 * Feeds a list view with DefineInfo rows, building each row's title, time and share code and
 * passing taps on its share, score and edit areas to one registered callback along with an
 * operation string. setDefineInfos replaces the backing list and refreshes the view. getView then
 * reads items by position and reuses inflated rows through a ViewHolder kept in each row's tag.
 * The callback can be set or replaced at any time, because each click handler reads the field when
 * the tap happens rather than when the row is bound.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.framework.utils.ExamUtil;

import eb.pub.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MobanListdapter extends BaseAdapter {
    /**
     * Adapter-owned copy of the rows. It starts empty, so getCount returns 0 before any data
     * arrives, and only setDefineInfos changes it.
     */
    private List<DefineInfo> defineInfos = new ArrayList<>();
    private Context context;

    public MobanListdapter(Context context) {
        this.context = context;
    }
    public void setDefineInfos(List<DefineInfo> defineInfos) {
        this.defineInfos.clear();
        // Copies the elements rather than keeping the caller's list, so later changes to that list
        // stay hidden until the next call. A null argument makes addAll throw.
        this.defineInfos.addAll(defineInfos);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return defineInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return defineInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id does not follow its item when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //获得ViewHolder
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children are looked up once and stored in the tag. A recycled row gets them back from
        // the tag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_moban_list, null);
            viewHolder.ivYinyong = (ImageView) convertView.findViewById(R.id.iv_yinyong);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvShareNum = (TextView) convertView.findViewById(R.id.tv_shareNum);
            viewHolder.llShare = (LinearLayout) convertView.findViewById(R.id.ll_share);
            viewHolder.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            viewHolder.llScore = (LinearLayout) convertView.findViewById(R.id.ll_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click handlers below capture this row's item. Each bind replaces
        // those handlers, so a recycled row never reports the item it showed before.
        final DefineInfo defineInfo = (DefineInfo) getItem(position);
        //赋值
        String grade = ExamUtil.getGradeById(defineInfo.getGradle());
        String subject = ExamUtil.getSubjectById(defineInfo.getSubject());
        String type = ExamUtil.getTypeById(defineInfo.getType());
        String mc = defineInfo.getMc();
        // A non-empty mc is shown as is. Otherwise the title is the grade, subject and type
        // lookups followed by the fixed label, or the label alone when all three lookups are
        // empty.
        if (Utils.isEmpty(mc)) {
            if (TextUtils.isEmpty(grade) && TextUtils.isEmpty(subject) && TextUtils.isEmpty(type)) {
                viewHolder.tvTitle.setText("批改模版");
            } else {
                viewHolder.tvTitle.setText(grade + subject + type + "批改模版");
            }
        } else {
            viewHolder.tvTitle.setText(mc);
        }
        // Both visibility checks set a value in each branch because recycled rows keep whatever
        // the previous item left. Only status "download" shows ivYinyong and only "normal" shows
        // the edit area, so any other status hides both.
        if ("download".equals(defineInfo.getStatus())) {
            viewHolder.ivYinyong.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivYinyong.setVisibility(View.GONE);
        }
        // The define date must be a decimal count of milliseconds since the epoch, or parseLong
        // throws. It is printed to the minute in the device's default time zone; for example,
        // "60000" is one minute past the epoch.
        long time = Long.parseLong(defineInfo.getDefineDate());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentDateString = sdf.format(new Date(time));
        viewHolder.tvTime.setText(currentDateString);
        if ("normal".equals(defineInfo.getStatus())) {
            viewHolder.llEdit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llEdit.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike. The text is cleared rather than left alone
        // so a recycled row does not keep the old share code.
        if (TextUtils.isEmpty(defineInfo.getShareNum())) {
            viewHolder.tvShareNum.setText("");
        } else {
            viewHolder.tvShareNum.setText("共享码：" + defineInfo.getShareNum());
        }
        // Receivers tell the three areas apart only by the strings "share", "score" and "edit".
        // While no callback is set, a tap does nothing.
        viewHolder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMobanOperationCallBack !=null){
                    onMobanOperationCallBack.onMobanOperation(defineInfo,"share");
                }
            }
        });

        viewHolder.llScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMobanOperationCallBack !=null){
                    onMobanOperationCallBack.onMobanOperation(defineInfo,"score");
                }
            }
        });

        viewHolder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMobanOperationCallBack !=null){
                    onMobanOperationCallBack.onMobanOperation(defineInfo,"edit");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView ivYinyong;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvShareNum;
        private LinearLayout llShare;
        private LinearLayout llEdit;
        private LinearLayout llScore;
    }


    /**
     * One listener shared by every row; it is null until setOnMobanOperationCallBack is called.
     */
    private OnMobanOperationCallBack onMobanOperationCallBack;

    public void setOnMobanOperationCallBack(
            OnMobanOperationCallBack onMobanOperationCallBack) {
        this.onMobanOperationCallBack = onMobanOperationCallBack;
    }

    public interface OnMobanOperationCallBack {

        void onMobanOperation(DefineInfo defineInfo, String operation);
    }
}
