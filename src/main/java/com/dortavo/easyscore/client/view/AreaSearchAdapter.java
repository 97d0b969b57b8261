/*
 * Backs the flat search result list with one row per entry showing its name. The row whose app id
 * equals the id given at construction also shows a check image. Rows are recycled through a view
 * holder stored in each view's tag.
 */
package com.dortavo.easyscore.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.znpc.main.shared.model.TRegister_qy;

import java.util.ArrayList;

public class AreaSearchAdapter extends BaseAdapter {

    private ArrayList<TRegister_qy> gData;
    private Context mContext;
    /**
     * App id of the current choice; null leaves every row unchecked.
     */
    private String selectID = "";

    public AreaSearchAdapter(ArrayList<TRegister_qy> gData, Context context, String selectID) {
        this.gData = gData;
        this.selectID = selectID;
        mContext = context;
    }

    @Override
    public int getCount() {
        return gData.size();
    }

    @Override
    public Object getItem(int position) {
        return gData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolderItem itemHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listselect_area_dialog_chile_item, parent, false);
            itemHolder = new ViewHolderItem();
            itemHolder.tvName = (TextView) convertView.findViewById(R.id.tv_child);
            itemHolder.ivGroupState = (ImageView) convertView.findViewById(R.id.iv_area_dialog_group_state);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolderItem) convertView.getTag();
        }
        // A recycled row may still carry an earlier check, so the image is set or cleared on every
        // bind; resource 0 removes it.
        if (selectID != null && selectID.equals(gData.get(position).getImAppID())) {
            itemHolder.ivGroupState.setImageResource(R.drawable.login_checked);
        }else{
            itemHolder.ivGroupState.setImageResource(0);
        }

        itemHolder.tvName.setText(gData.get(position).getQymc());

        return convertView;
    }

    /**
     * Holds the two row views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolderItem {
        private TextView tvName;
        private ImageView ivGroupState;
    }


}
