/*
 * Lists the users the local user has conversations with, from parallel id and name lists, showing
 * each user's thumbnail and, when one exists, an unread count on a button. Taps go to
 * MessageUserClickListener, which opens the chat, and long presses go to ItemLongClickListener.
 * confirmDelete shows an OK/Cancel dialog whose OK listener is given the row position, and
 * startDelete warns when offline and then runs DeleteConversationsTask for that position.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.macktrack.R;

import java.util.ArrayList;

public class MessageUsersAdapter extends BaseAdapter  {

	Context context;
	Activity activity;
	ArrayList userIds, userNames;
	ImageLoader imageLoader;
	/**
	 * Used only to look up each sender's unread count; each adapter creates its own instance.
	 */
	private AppUtils unreadCounter;
	
	public MessageUsersAdapter(Activity activity, Context context, ArrayList userIds, ArrayList userNames) {
		this.userIds = userIds;
		this.userNames = userNames;
		this.context = context;
		this.activity = activity;
		this.imageLoader = new ImageLoader(context, "USER");
		this.unreadCounter = new AppUtils();
	}

	/**
	 * Only shows a toast when offline and does not stop the caller, so startDelete still starts
	 * the task afterwards.
	 */
	private void checkInternetAndWarn() {
		try{
			if(!NetworkUtil.isNetworkAvailable(context)) {
				MessageUtil.showToast(context, R.string.text_internet_notavailable);
			} 
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The task gets this adapter and the position and runs with an empty argument array; any
	 * exception while starting it is printed and nothing else happens.
	 */
	final void startDelete(int position) {
		try {
			checkInternetAndWarn();
			new DeleteConversationsTask(this, position).execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Nothing is deleted here: the OK listener receives the position and Cancel gets a
	 * DialogCancelListener.
	 */
	protected void confirmDelete(int position) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.text_confirm_delete_message);
		builder.setPositiveButton(R.string.button_ok, new ItemDialogClickListener(this, position));
		builder.setNegativeButton(R.string.button_cancel, new DialogCancelListener(this));
		builder.show();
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
		
		MessageUserViewHolder holder;
		
    	if (convertView == null) {
    		
    		convertView = LayoutInflater.from(context).inflate(R.layout.style_message_users_list, null);
    		holder = new MessageUserViewHolder(this);
    		holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
    		holder.titleView = (TextView)convertView.findViewById(R.id.txtUserName);
    		holder.imageView = (ImageView)convertView.findViewById(R.id.imgUserImage);
    		holder.actionButton = (Button)convertView.findViewById(R.id.btnMsg);
    		// The holder is stored under the layout id as key, leaving the plain tag free for the
    		// position.
    		convertView.setTag(R.layout.style_message_users_list, holder);
    		
    	} else {
    		holder = (MessageUserViewHolder)convertView.getTag(R.layout.style_message_users_list);
    	}
    	
        // Every view is retagged because a recycled row may carry an older position.
        convertView.setTag(Integer.valueOf(position));
        holder.rootLayout.setTag(Integer.valueOf(position));
        holder.titleView.setTag(Integer.valueOf(position));
        holder.imageView.setTag(Integer.valueOf(position));
        holder.actionButton.setTag(Integer.valueOf(position));
        
        holder.titleView.setText("");
    	holder.titleView.setText(AppUtils.capitalize(((String)userNames.get(position)).trim()));
    	
    	// The button is hidden first so a recycled row does not keep another user's count; it is
    	// shown only when the trimmed count is non-empty, so a count of 3 shows a button reading 3
    	// and an empty string keeps it hidden. A null count throws, is printed, and leaves the
    	// button hidden.
    	try {
    		holder.actionButton.setVisibility(View.GONE);
    		final String unreadCount = unreadCounter.getMessageCountBySender(context, ((String)userIds.get(position)).trim());
    		if(!unreadCount.trim().equals("")) {
    			holder.actionButton.setVisibility(View.VISIBLE);
    			holder.actionButton.setText(unreadCount.trim());
    		} 
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {
    		// The thumbnail address is the fixed prefix, then the trimmed user id, then .png,
    		// requested at size 100; failures are printed.
    		final String imagePath = ("http://ads.photoshare.example/uploads/ProfilePicture/Thumb_ProfilePic_").trim() + ((String)userIds.get(position)).trim() + ".png";
    		holder.imageView.setTag(imagePath);
    		imageLoader.displayImage(imagePath, holder.imageView, 100, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// Both listeners are new objects on each bind; the click listener reads the position from
    	// rootLayout's tag.
    	holder.rootLayout.setOnClickListener(new MessageUserClickListener(this));
        holder.rootLayout.setOnLongClickListener(new ItemLongClickListener(this));
    	
    	return convertView;
	}
	

}
