package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.BitmapUtil;
import com.dortavo.easyscore.framework.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photos of a template's pages, one tile per page in page order: the photo when the page has
 * one, otherwise a placeholder asking to take it ("" or "0" means no photo, as does a file that
 * cannot be decoded). Each tile is captioned "第N页"; the screens open the camera on a tap.
 */
public class PictureAdapter extends BaseAdapter {

    private Context context;
    private List<String> pictures = new ArrayList<>();
    /**
     * Decoded thumbnails by path, so tiles are not decoded again on every layout.
     */
    private Map<String, Bitmap> thumbnails = new HashMap<>();

    public PictureAdapter(Context context) {
        this.context = context;
    }

    public void setPictures(List<String> pictures) {
        List<String> copy = new ArrayList<>(pictures);
        this.pictures = copy;
        thumbnails.keySet().retainAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            int width = SystemUtil.dip2px(context, 90);
            int height = SystemUtil.dip2px(context, 127);
            int margin = SystemUtil.dip2px(context, 5);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(margin, margin, margin, margin);
            holder = new Holder();
            holder.ivPicture = new ImageView(context);
            holder.ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(holder.ivPicture, new LinearLayout.LayoutParams(width, height));
            holder.tvEmpty = new TextView(context);
            holder.tvEmpty.setGravity(Gravity.CENTER);
            holder.tvEmpty.setText("+\n点击拍照");
            holder.tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvEmpty.setTextColor(context.getResources().getColor(R.color.gray_6));
            holder.tvEmpty.setBackgroundColor(context.getResources().getColor(R.color.border_color));
            item.addView(holder.tvEmpty, new LinearLayout.LayoutParams(width, height));
            holder.tvPage = new TextView(context);
            holder.tvPage.setGravity(Gravity.CENTER);
            holder.tvPage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.tvPage.setTextColor(context.getResources().getColor(R.color.gray_3));
            item.addView(holder.tvPage, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setTag(holder);
            convertView = item;
        } else {
            holder = (Holder) convertView.getTag();
        }
        Bitmap bitmap = getThumbnail(pictures.get(position));
        if (bitmap != null) {
            holder.ivPicture.setImageBitmap(bitmap);
            holder.ivPicture.setVisibility(View.VISIBLE);
            holder.tvEmpty.setVisibility(View.GONE);
        } else {
            holder.ivPicture.setImageBitmap(null);
            holder.ivPicture.setVisibility(View.GONE);
            holder.tvEmpty.setVisibility(View.VISIBLE);
        }
        holder.tvPage.setText("第" + (position + 1) + "页");
        return convertView;
    }

    private Bitmap getThumbnail(String path) {
        if (TextUtils.isEmpty(path) || "0".equals(path)) {
            return null;
        }
        if (!thumbnails.containsKey(path)) {
            thumbnails.put(path, BitmapUtil.getBitmapFromFile(path, 180, 254));
        }
        return thumbnails.get(path);
    }

    private static class Holder {
        ImageView ivPicture;
        TextView tvEmpty;
        TextView tvPage;
    }
}
