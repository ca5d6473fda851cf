/*
 * Turns the list of found places into list rows, each showing its position number, name, address,
 * phone and coordinates, plus its distance from a fixed local point. The activity owns the row
 * list and the row count and keeps them equal as it appends or resets, because getView indexes the
 * list up to getCount.
 */
package com.evnenex.so114;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.tool.FCDTools;
import com.baidu.mapapi.tool.FCD_Point;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	Activity activity = null;
	ArrayList<MKPoiInfo> cursor=null;
	/**
	 * Returned by getCount. It must never exceed the list size, because composeItem reads
	 * cursor.get(position) for every position up to it.
	 */
	int count=0;
	FCD_Point localFcd_Point;
	public ItemAdapter(Activity activity,ArrayList<MKPoiInfo> cursor,FCD_Point localpoint) {
		this.activity = activity;
		this.cursor = cursor;
		this.localFcd_Point=localpoint;
	}
	
	public ArrayList<MKPoiInfo> getCursor() {
		return cursor;
	}

	/**
	 * Replaces the list without changing count, so callers reset count in the same step.
	 */
	public void setCursor(ArrayList<MKPoiInfo> cursor) {
		this.cursor = cursor;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void addAdapter(ArrayList<MKPoiInfo> c)
	{
		for(MKPoiInfo cs:c)
			this.cursor.add(cs);
	}

	@Override
	public int getCount() {
		return count;
	}

	/**
	 * Returns the position, not the place. Callers read places through getCursor.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is not reused, so a new row view is inflated for every call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return composeItem(position);
	}

	private View composeItem(int position) {
		String content = cursor.get(position).name;
		String address= cursor.get(position).address;
		String phone=cursor.get(position).phoneNum;
		// Converted through float and back to double, so the shown degrees and the distance input
		// carry float precision.
		String Latitude=(cursor.get(position).pt.getLatitudeE6() / 1E6f)+"";
		String Longitude=(cursor.get(position).pt.getLongitudeE6() / 1E6f)+"" ;
		RelativeLayout item = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.inbox_listview, null);
		// The row layout's first four children are taken by index as name, address, phone and
		// coordinates text.
		TextView tv_inbox_content = (TextView) item.getChildAt(0);
		TextView tv_inbox_add = (TextView) item.getChildAt(1);
		TextView tv_inbox_phone = (TextView) item.getChildAt(2);
		TextView tv_inbox_geopoint = (TextView) item.getChildAt(3);
		// Distance from the local point given to the constructor, which the text below turns into
		// kilometres.
		double distance=FCDTools.Distance(new FCD_Point(Double.valueOf(Longitude),Double.valueOf(Latitude)),localFcd_Point);
		tv_inbox_content.setText((position + 1) + ". " + content);
		tv_inbox_add.setText("地址: "+ address);
		// Kilometres to one decimal, so 2750.9 becomes 2.8 and 400 becomes 0.4.
		tv_inbox_geopoint.setText("(" + Longitude + "," +Latitude + ") 距离 " + Math.round(distance/100)/10.0+"公里");
		tv_inbox_phone.setText("电话: "+ phone);
		return item;
	}
}
