/*
 * Lists discovered devices as name:address lines, keeping at most one entry per address.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.robotpen.model.entity.DeviceEntity;

import com.dortavo.easyscore.R;

import java.util.ArrayList;
import java.util.List;

public class DevicesAdapter extends BaseAdapter {

	private Context context;
	private List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();

	public DevicesAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Linear scan by address; a device whose address is already listed is dropped, and the list
	 * refreshes only when something was added.
	 */
	public void addItem(DeviceEntity d) {
		boolean flg = false;
		for (int i = 0; i < deviceEntities.size(); i++) {
			if (deviceEntities.get(i).getAddress().equals(d.getAddress())) {
				flg = true;
				break;
			}
		}
		if (!flg) {
			deviceEntities.add(d);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		deviceEntities.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return deviceEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder pattern: a recycled row keeps its TextView in the tag, so findViewById runs only
		// when a row is first inflated.
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.mark_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_mark_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DeviceEntity d = (DeviceEntity) deviceEntities.get(position);
		holder.tv.setText(d.getName() + ":" + d.getAddress());
		return convertView;
	}

	private class Holder {
		private TextView tv;
	}
}
