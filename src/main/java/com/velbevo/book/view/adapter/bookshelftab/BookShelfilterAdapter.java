/*
 * Grid of text cells where at most one cell is highlighted, chosen through setSelectPos. getView
 * both paints each cell and records in mSorts whether that position is the selected one, so
 * getSorts reflects only cells drawn since the last change. setStringList must run before the grid
 * binds, both to set stringList and to size mSorts for the writes in getView.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.book.R;

import java.util.ArrayList;
import java.util.List;

public class BookShelfilterAdapter extends BaseAdapter {

	Context mContext;
	List<String> stringList;
	/**
	 * -1 matches no position, so no cell starts highlighted.
	 */
	private int selectPos = -1;
	private List<Boolean> mSorts = new ArrayList<Boolean>();

	public void setStringList(Context context, List<String> strings) {
		mContext = context;
		stringList = strings;
		// Resets to one false flag per string so that set(position) in getView has a slot.
		mSorts.clear();
		for (String string : strings) {
			mSorts.add(false);
		}

		notifyDataSetChanged();
	}

	/**
	 * The full redraw is what clears the previous highlight and its mSorts flag.
	 */
	public void setSelectPos(int pos) {
		selectPos = pos;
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

	public List<Boolean> getSorts() {
		return mSorts;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {

			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.filtergrid_itemlayout, null);
			mHolder.letterTv = (TextView) convertView.findViewById(R.id.letter_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.letterTv.setText(stringList.get(position));
		// The selected cell gets white text on the selected background; every other cell gets dark
		// grey text on the normal background, and its flag is reset to false.
		if (position == selectPos) {
			mSorts.set(position, true);
			mHolder.letterTv.setTextColor(mContext.getResources().getColor(R.color.white));
			mHolder.letterTv.setBackgroundResource(R.drawable.letter_selected);
		} else {
			mSorts.set(position, false);
			mHolder.letterTv.setTextColor(mContext.getResources().getColor(R.color.color_444444));
			mHolder.letterTv.setBackgroundResource(R.drawable.letter_normal);
		}
		return convertView;
	}

	public class ViewHolder {
		TextView letterTv;
	}

}
