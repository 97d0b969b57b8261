/*
 * Feeds an expandable list with a two-level list of TRegister_qy regions. gData holds the groups,
 * and iData holds each group's children at the same index. A group with no children is drawn as a
 * selectable leaf with a check image, while a group with children shows "+" or "-" according to
 * its expanded state. setSelect stores the chosen getImAppID and invalidates the list, so rows are
 * redrawn with the check mark in the right place. Row views are recycled through holders kept in
 * each view's tag.
 */
package com.dortavo.easyscore.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.znpc.main.shared.model.TRegister_qy;

import java.util.ArrayList;

public class AreaAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<TRegister_qy> gData;
    private ArrayList<ArrayList<TRegister_qy>> iData;
    /**
     * Holds the selected region's id, compared with getImAppID on each row; after setSelect(null)
     * no row is checked, because each comparison checks for null first.
     */
    private String selectID = "";

    public AreaAdapter(ArrayList<TRegister_qy> gData, ArrayList<ArrayList<TRegister_qy>> iData,
                     Context mContext) {
        this.gData = gData;
        this.iData = iData;
        this.mContext = mContext;
    }

    public void setSelect(String id) {
        this.selectID = id;
        // Invalidating makes the list redraw its rows, so the previously checked row loses its
        // mark and the new one gains it.
        notifyDataSetInvalidated();
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // iData needs a non-null list at every group index, or this call throws.
        return iData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return iData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever the data changes, which matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder in its
        // tag gives the child views without another lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listselect_area_dialog_group_item,
                    parent, false);
            holderGroup = new ViewHolderGroup();
            holderGroup.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group);
            holderGroup.tvGroupState = (TextView) convertView.findViewById(R.id.tv_area_dialog_group_state);
            holderGroup.ivGroupState = (ImageView) convertView.findViewById(R.id.iv_area_dialog_group_state);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }
        holderGroup.tvGroupName.setText(gData.get(groupPosition).getQymc());

        // For example, a group whose child list is empty hides the +/- text and shows the image,
        // checked only when the group's id equals selectID.
        if (iData.get(groupPosition) == null || iData.get(groupPosition).size() == 0) { //没有下级
            holderGroup.tvGroupState.setVisibility(View.GONE);
            holderGroup.ivGroupState.setVisibility(View.VISIBLE);
            if (selectID != null && selectID.equals(gData.get(groupPosition).getImAppID())) {
                holderGroup.ivGroupState.setImageResource(R.drawable.login_checked);
            } else {
                // Resource 0 clears the image so that a recycled row does not keep an earlier
                // check mark.
                holderGroup.ivGroupState.setImageResource(0);
            }

        } else {
            holderGroup.tvGroupState.setVisibility(View.VISIBLE);
            holderGroup.ivGroupState.setVisibility(View.GONE);
            // Only groups that have children reach here, showing "-" when expanded and "+" when
            // collapsed.
            if (isExpanded) {
                holderGroup.tvGroupState.setText("-");
            } else {
                holderGroup.tvGroupState.setText("+");
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem holderItem = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listselect_area_dialog_chile_item,
                    parent, false);
            holderItem = new ViewHolderItem();
            holderItem.tvName = (TextView) convertView.findViewById(R.id.tv_child);
            holderItem.ivGroupState = (ImageView) convertView.findViewById(R.id.iv_area_dialog_group_state);
            convertView.setTag(holderItem);
        } else {
            holderItem = (ViewHolderItem) convertView.getTag();
        }
        if (selectID != null && selectID.equals(iData.get(groupPosition).get(childPosition).getImAppID())) {
            holderItem.ivGroupState.setImageResource(R.drawable.login_checked);
            // Each time the checked child is bound, this adapter's onGroupExpanded callback runs
            // for its parent group; no expandGroup call is made on a list view here.
            onGroupExpanded(groupPosition);

        } else {
            holderItem.ivGroupState.setImageResource(0);
        }
        holderItem.tvName.setText(iData.get(groupPosition).get(childPosition).getQymc());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be tapped, so a click listener can pick any child region.
        return true;
    }

    /**
     * Each holder caches one group row's views in the row's tag so that recycled rows skip
     * findViewById.
     */
    private static class ViewHolderGroup {
        private ImageView ivGroupState;
        private TextView tvGroupName;
        private TextView tvGroupState;
    }

    private static class ViewHolderItem {
        /**
         * This uses the same view id as the group holder's image, so both row layouts carry a view
         * with that id.
         */
        private ImageView ivGroupState;
        private TextView tvName;
    }
}
