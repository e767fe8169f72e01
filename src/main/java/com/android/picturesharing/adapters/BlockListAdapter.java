/*
 * Feeds a list view with one row per blocked username, shown trimmed and capitalized. Rows reuse
 * inflated views through a BlockListViewHolder stored under the layout resource id as a tag key,
 * which leaves the plain tag free for the row position.
 */
package com.android.picturesharing.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.macktrack.R;

import java.util.ArrayList;

/***
 * 
 * Adapter to show Block List
 * 
 * 
 */

public class BlockListAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements getView casts to String; any other element type throws
	 * ClassCastException there.
	 */
	private ArrayList usernames;
	private Context context;

	public BlockListAdapter(Context context, ArrayList usernames) {
		this.usernames = usernames;
		this.context = context;
	}

	@Override
	public int getCount() {
		return usernames.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the username, so callers get an Integer, not the
		// list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, final ViewGroup parent) {
		BlockListViewHolder holder = null;
		if (view == null) {

			view = LayoutInflater.from(context).inflate(
					R.layout.style_block_list, null);
			holder = new BlockListViewHolder(this);
			holder.header = (RelativeLayout) view.findViewById(R.id.headerRaw);
			holder.userName = (TextView) view.findViewById(R.id.txtUserName);
			holder.userImage = (ImageView) view.findViewById(R.id.imgUserImage);
			holder.unblock = (RelativeLayout) view.findViewById(R.id.rlUnBlock);
			view.setTag(R.layout.style_block_list, holder);

		} else {
			// A recycled view carries the holder from its first inflation, so findViewById runs
			// only once per row view.
			holder = (BlockListViewHolder) view.getTag(R.layout.style_block_list);
		}

		// Every child is retagged on each bind because a recycled view still carries the position
		// it last showed.
		view.setTag(position);
		holder.header.setTag(position);
		holder.userName.setTag(position);
		holder.userImage.setTag(position);
		holder.unblock.setTag(position);

		holder.userName.setText("");

		holder.userName.setText(AppUtils.capitalize(((String) usernames
				.get(position)).trim()));

		return view;
	}
}
