/*
 * Backs the exam list on the clear-handwriting screen. Each row shows an exam label built from
 * grade, class, subject and type names, the storage size of that exam's records, and a checkbox.
 * The adapter keeps its own copy of the exam list, replaced wholesale by setDefineInfos, plus one
 * all-selected flag that sets every row's checkbox whenever the row is bound. Checkbox changes are
 * passed up through the callback as a position and a checked state, which the owning screen uses
 * to track the selection.
 */
package com.dortavo.easyscore.client.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.util.StorageUtil;
import com.dortavo.easyscore.framework.utils.ExamUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除手写痕迹考试列表
 */

public class ClearWritingCacheDetailAdapter extends BaseAdapter {

    /**
     * This is the adapter's own copy; the caller's list is never held directly.
     */
    private List<PaperMessage> paperMessageList = new ArrayList<>();
    private Context context;
    private OnMobanOperationCallBack onMobanOperationCallBack;
    private PathMessageUtil pathMessageUtil = new PathMessageUtil();
    /**
     * Every getView sets its row checkbox from this flag, so setSelectedAll changes all visible
     * rows at once.
     */
    public boolean selectedall = false;

    public ClearWritingCacheDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * The contents are replaced rather than the reference stored, and the list is then redrawn.
     */
    public void setDefineInfos(List<PaperMessage> paperMessageList) {
        this.paperMessageList.clear();
        this.paperMessageList.addAll(paperMessageList);
        notifyDataSetChanged();
    }

    public void setSelectedAll(boolean isAll){
        selectedall = isAll;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paperMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return paperMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is inflated only when no recycled one is offered; recycled rows reuse the
        // child views cached in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_clear_writing_cache_detail_adapter, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_mark_name);
            viewHolder.tvSize = (TextView) convertView.findViewById(R.id.tv_mark_size);
            viewHolder.cbSelected = (CheckBox) convertView.findViewById(R.id.cb_seleted);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PaperMessage paperMessage = paperMessageList.get(position);
        String grade = ExamUtil.getGradeById(paperMessage.getGradle());
        // The class suffix is always appended, so the label carries it even when the class id is
        // empty.
        String classId = paperMessage.getClassId() + "班";
        String subject = ExamUtil.getSubjectById(paperMessage.getSubject());
        String type = ExamUtil.getTypeById(paperMessage.getType());


        // The placeholder is shown only when all three lookups return empty. If any one is
        // present, all four parts are joined, so a missing part simply drops out of the label.
        if (TextUtils.isEmpty(grade) && TextUtils.isEmpty(subject) && TextUtils.isEmpty(type)) {
            viewHolder.tvName.setText("未定义");
        } else {
            viewHolder.tvName.setText(grade + classId + subject + type);
        }
        // A one-element list lets the row reuse the same size lookup that the screen uses for a
        // multi-exam selection.
        List<PaperMessage> listtemp = new ArrayList<>();
        listtemp.add(paperMessage);
        long pathByTest = pathMessageUtil.getPathByTest(listtemp);
        viewHolder.tvSize.setText(StorageUtil.formatSize(context, pathByTest));
        if(selectedall){
            viewHolder.cbSelected.setChecked(true);
        }else {
            viewHolder.cbSelected.setChecked(false);
        }
        // The listener captures this bind's position and checks for a null callback, since none
        // may have been set.
        viewHolder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(onMobanOperationCallBack != null){
                    onMobanOperationCallBack.onClearOperation(position,isChecked);
                }
            }
        });
        return convertView;
    }

    public void setOnMobanOperationCallBack(OnMobanOperationCallBack onMobanOperationCallBack) {
        this.onMobanOperationCallBack = onMobanOperationCallBack;
    }

    public interface OnMobanOperationCallBack {
        void onClearOperation(int position,boolean isChecked);
    }

    class ViewHolder {
        TextView tvName;
        TextView tvSize;
        CheckBox cbSelected;
    }
}
