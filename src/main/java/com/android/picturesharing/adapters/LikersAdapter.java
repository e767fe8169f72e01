/*
 * Lists users who liked something, from three parallel lists of ids, names and statuses indexed by
 * position. getView binds each row, tags its views with the position and attaches a
 * LikerClickListener, which reads the same lists back and calls showFragment to open a profile in
 * the container given to the constructor. getCount uses only the names list, so ids and statuses
 * must be at least as long as names.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.macktrack.R;

import java.util.ArrayList;

public class LikersAdapter extends BaseAdapter  {

	Context context;
	Activity activity;
	/**
	 * Parallel lists where entry i of each describes the same user; listeners in this package read
	 * them directly.
	 */
	ArrayList userIds, userNames, statuses;
	private int containerId;
	ImageLoader imageLoader;
	
	public LikersAdapter(Activity activity, Context context, ArrayList userIds, ArrayList userNames, ArrayList statuses, int containerId) {
		this.userIds = userIds;
		this.userNames = userNames;
		this.statuses = statuses;
		this.context = context;
		this.activity = activity;
		this.containerId = containerId;
		this.imageLoader = new ImageLoader(context, "USER");
	}
	
	/**
	 * Replaces the fragment in the container with the given one, first adding the container id to
	 * its arguments under CONTAINER, and puts the transaction on the back stack so Back returns to
	 * the list. The activity must be a FragmentActivity; otherwise the cast throws and the
	 * exception is only printed.
	 */
	final void showFragment(Fragment fragment, Bundle bundle) {
		try {
			Log.e("Fragment", "Fragment");
			FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
			bundle.putInt("CONTAINER", containerId);
			fragment.setArguments(bundle);
        	fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
        	fragmentTransaction.replace(containerId, fragment);
        	fragmentTransaction.addToBackStack(null);
        	fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getCount() {
		return userNames.size();
	}

	
	public Object getItem(int position) {
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}
	

	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LikerViewHolder holder;
		
    	if (convertView == null) {
    		
    		convertView = LayoutInflater.from(context).inflate(R.layout.style_feed_likers_list, null);
    		holder = new LikerViewHolder(this);
    		holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
    		holder.nameView = (TextView)convertView.findViewById(R.id.txtUserName);
    		holder.statusView = (TextView)convertView.findViewById(R.id.txtStatus);
    		holder.userImage = (ImageView) convertView.findViewById(R.id.imgUserImage);
    		
    		// The holder is stored under the layout id as key, leaving the plain tag free for the
    		// position set below.
    		convertView.setTag(R.layout.style_feed_likers_list, holder);
    		
    	} else {
    		holder = (LikerViewHolder)convertView.getTag(R.layout.style_feed_likers_list);
    	}
    	
        // Every view gets the current position because a recycled row may carry an older one;
        // LikerClickListener parses it from the header's tag.
        convertView.setTag(Integer.valueOf(position));
        holder.headerLayout.setTag(Integer.valueOf(position));
        holder.nameView.setTag(Integer.valueOf(position));
        holder.userImage.setTag(Integer.valueOf(position));
        holder.statusView.setTag(Integer.valueOf(position));
         
        holder.nameView.setText("");
    	holder.nameView.setText(AppUtils.capitalize(((String)userNames.get(position)).trim()));
    	
    	// The status is blanked first and set only when non-empty after trimming; a null status
    	// throws inside the try, is printed, and leaves the field empty.
    	try {
    		holder.statusView.setText("");
    		if(!((String)statuses.get(position)).trim().equals("")) {
        		holder.statusView.setText(AppUtils.capitalize(((String)statuses.get(position)).trim()));
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	try {
    		// The thumbnail address is the fixed prefix, then the trimmed user id, then .png, and
    		// the loader is asked for size 100; any failure is printed and the image is left as it
    		// was.
    		final String imagePath = ("http://ads.photoshare.example/uploads/ProfilePicture/Thumb_ProfilePic_").trim() + ((String)userIds.get(position)).trim() + ".png";
    		holder.userImage.setTag(imagePath);
    		imageLoader.displayImage(imagePath, holder.userImage, 100, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	holder.headerLayout.setOnClickListener(new LikerClickListener(this));
    	
    	return convertView;
	}


}
