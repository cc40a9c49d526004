/*
 * Shows one row per string in a plain list. Row 0 shows the new-folder layout and every later row
 * shows the existing-folder layout, and the string values themselves are never displayed.
 * setStringList must be called before the list asks for its count, since stringList starts null
 * and getCount would throw. Recycled rows keep their two layouts in a tag-held ViewHolder, so each
 * row is inflated only once.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.velbevo.book.R;

import java.util.List;

public class BookShelfFolderAdapter extends BaseAdapter {

	Context mContext;
	List<String> stringList;
	
	public void setStringList(Context context,List<String> strings) {
		mContext = context;
		stringList = strings;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return stringList.size();
	}

	@Override
	public Object getItem(int position) {
		return stringList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bookshelffolder, null);
			mHolder.ll_new_folder = (LinearLayout) convertView.findViewById(R.id.ll_new_folder);
			mHolder.ll_old_folder = (LinearLayout) convertView.findViewById(R.id.ll_old_folder);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Both layouts are set on every bind because a recycled row may arrive in either state.
		if (position == 0) {
			mHolder.ll_new_folder.setVisibility(View.VISIBLE);
			mHolder.ll_old_folder.setVisibility(View.GONE);
		} else {
			mHolder.ll_old_folder.setVisibility(View.VISIBLE);
			mHolder.ll_new_folder.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public class ViewHolder {
		LinearLayout ll_new_folder;
		LinearLayout ll_old_folder;
	}

}
