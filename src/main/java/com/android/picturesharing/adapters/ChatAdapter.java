/*
 * Renders a chat thread in a list, where each element of items is a HashMap whose sender_id
 * decides whether the row shows the local user's side or the friend's side. The constructor reads
 * the saved user id and builds both profile thumbnail addresses once, so getView only picks one of
 * them per row. Rows are recycled through a ChatRowHolder kept as the view's tag, which is why
 * getView clears every text field before filling one side.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Raw list of HashMap entries read by the keys sender_id, message and datetime; getView casts
	 * each element, so any other element type throws ClassCastException.
	 */
	private ArrayList items;
	private int thumbSize;
	private com.android.picturesharing.AppTask.ImageLoader imageLoader;
	private String myUserId;
	private String otherPhotoUrl;
	private String myPhotoUrl;

	/**
	 * Both ids are trimmed and placed between a fixed prefix and .png, so the two thumbnail
	 * addresses stay fixed for the adapter's lifetime; a null friendId, or a null saved user id,
	 * makes the trim throw NullPointerException.
	 */
	public ChatAdapter(ArrayList items, Context c, Activity activity, String friendId) {
		this.items = items;
		context = c;
		myUserId = PrefsHelper.getSavedUserId(activity);
		otherPhotoUrl = ("http://ads.photoshare.example/uploads/ProfilePicture/Thumb_ProfilePic_").trim() + friendId.trim() + ".png";
		myPhotoUrl = ("http://ads.photoshare.example/uploads/ProfilePicture/Thumb_ProfilePic_").trim() + myUserId.trim() + ".png";
		imageLoader = new com.android.picturesharing.AppTask.ImageLoader(context, "USER");
		// thumbnail size: 40dp in pixels
		final float scale = context.getResources().getDisplayMetrics().density;
        // The density scales 40dp to pixels and the int cast truncates: a density of 2.0 gives 80,
        // and 1.5 gives 60.
        thumbSize = (int) (40 * scale);
	}

	public int getCount() {
		return items.size();
	}

	
	public Object getItem(int position) {
		// Returns the position itself, not the map, so code needing the row data reads items
		// directly.
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ChatRowHolder holder;
		
    	// A null convertView means no recycled row is available, so the layout is inflated and its
    	// views are looked up once and cached in the holder.
    	if (convertView == null) {
    		
    		convertView = LayoutInflater.from(context).inflate(R.layout.style_chat_list, null);
    		holder = new ChatRowHolder();
    		holder.meMessage = (TextView) convertView.findViewById(R.id.me_msg);
    		holder.friendMessage = (TextView)convertView.findViewById(R.id.you_msg);
    		holder.friendTime = (TextView) convertView.findViewById(R.id.textView_chat_time_you);
    		holder.meTime = (TextView) convertView.findViewById(R.id.textView_chat_time_me);
    		holder.meImage = (ImageView) convertView.findViewById(R.id.me_img_view);
    		holder.friendImage = (ImageView) convertView.findViewById(R.id.you_img_view);
    		holder.meImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		holder.friendImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.bg_layout);
    		holder.meRow = (TableRow) convertView.findViewById(R.id.me_layout);
    		holder.friendRow = (TableRow)convertView.findViewById(R.id.you_layout);
    		convertView.setTag(holder);
    		
    	} else {
    		holder = (ChatRowHolder)convertView.getTag();
    	}
    	
        // The position is stored as a String tag on the background layout, and a new listener
        // object is attached on every bind.
        holder.backgroundLayout.setTag(position+"");
        holder.backgroundLayout.setOnClickListener(new NoOpClickListener(this));
        
        // A recycled row may still hold text from a message by the other sender, so all four
        // fields are blanked first.
        holder.meMessage.setText("");
		holder.friendMessage.setText("");
		holder.friendTime.setText("");
		holder.meTime.setText("");
        
        // A missing sender_id gives null after the cast, and the equals call then throws
        // NullPointerException.
        if (((String)((HashMap)items.get(position)).get("sender_id")).equals(myUserId)) {
			
			holder.meRow.setVisibility(View.VISIBLE);
			holder.friendRow.setVisibility(View.GONE);
			holder.meMessage.setText((CharSequence) ((HashMap)items.get(position)).get("message"));
	    	holder.meTime.setText((CharSequence) ((HashMap)items.get(position)).get("datetime"));
	    	
	    	// The URL is set as the view's tag, then passed to the loader with the view and the
	    	// pixel size from the constructor.
	    	holder.meImage.setTag(myPhotoUrl);
			this.imageLoader.displayImage(myPhotoUrl, holder.meImage, thumbSize, false);
			
		} else {
			
			// Only the message is filled on this side; the friend time field keeps the empty text
			// set above.
			holder.meRow.setVisibility(View.GONE);
			holder.friendRow.setVisibility(View.VISIBLE);
			holder.friendMessage.setText((CharSequence) ((HashMap)items.get(position)).get("message"));
			
			holder.friendImage.setTag(otherPhotoUrl);
			this.imageLoader.displayImage(otherPhotoUrl, holder.friendImage, thumbSize, false);
		}
        
        // Attached on every bind, whichever side is visible.
        holder.friendImage.setOnClickListener(new FriendImageClickListener(this));
        
		return convertView;
	}
	

} // end class
