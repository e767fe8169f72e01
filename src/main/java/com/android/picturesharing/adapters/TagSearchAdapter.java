/*
 * Binds search results as feed rows. Each row shows the capitalized user name, a relative date, an
 * avatar, and one of three bodies chosen by feed type: colored squawk text, a feed thumbnail, or a
 * video placeholder. Avatars load through ImageLoader, and thumbnails load through AQuery with one
 * set of cached options shared by all rows. A header tap goes to TagSearchClickListener, which
 * calls showFragment and then hideKeyboard to open the feed detail in containerId.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.TimeAgoFormatter;
import com.android.picturesharing.AppUtil.ColorPalette;
import com.macktrack.R;

import java.util.ArrayList;

/**
 * Feed rows are built from parallel lists that all share one index. The count comes from feedIds,
 * so each other list must be at least as long.
 */
public class TagSearchAdapter extends BaseAdapter {

	/**
	 * context is used for inflation, system services and the image loaders. activity supplies the
	 * window focus and the fragment manager.
	 */
	Context context;
	Activity activity;
	ArrayList userIds, userNames, feedTypes, feedIds, dates, messages, colorIndexes;
	/**
	 * This is the view id that showFragment replaces. It is also passed to fragments under
	 * "CONTAINER".
	 */
	private int containerId;
	ImageLoader imageLoader;
	/**
	 * Built once in the constructor and applied to every thumbnail request.
	 */
	ImageOptions displayOptions;
	AQuery imageQuery;
	
	/**
	 * The list references are kept as given, not copied, so the adapter reads whatever the
	 * caller's lists hold at bind time.
	 */
	public TagSearchAdapter(Context context, Activity activity, ArrayList userIds, ArrayList userNames, ArrayList feedTypes, ArrayList feedIds, ArrayList dates, ArrayList messages, ArrayList colorIndexes, int containerId) {
		this.context = context;
		this.activity = activity;
		this.userIds = userIds;
		this.userNames = userNames;
		this.feedTypes = feedTypes;
		this.feedIds = feedIds;
		this.dates = dates;
		this.messages = messages;
		this.colorIndexes = colorIndexes;
		this.containerId = containerId;
		this.imageLoader = new ImageLoader(context, "USER");

		// Thumbnails are cached in memory and on disk and requested at width 200. feed_default is
		// shown when a load fails.
		displayOptions = new ImageOptions();
	    displayOptions.memCache = true;
	    displayOptions.fileCache = true;
	    displayOptions.targetWidth = 200;
	    displayOptions.fallback = R.drawable.feed_default;
		
        imageQuery = new AQuery(context);
	}
	
	/**
	 * getCurrentFocus() returns null when nothing has focus. The NullPointerException that follows
	 * is caught and logged.
	 */
	final void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds containerId to the caller's bundle under "CONTAINER" before handing it on. If the
	 * activity is not a FragmentActivity, the cast throws, and every failure is only logged.
	 */
	final void showFragment(Fragment fragment, Bundle bundle) {
		try {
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
		return feedIds.size();
	}

	
	public Object getItem(int position) {
		// Returns the position, not the feed. Listeners index the lists themselves.
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}
	

	/**
	 * Binds one row in a fixed order. It caches views on first inflation, writes the position into
	 * every view's tag, then fills the name, date, avatar and type-specific body. Each step after
	 * the name has its own try block, so one bad field does not stop the rest.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TagSearchViewHolder holder;
		
    	if (convertView == null) {
    		
    		convertView = LayoutInflater.from(context).inflate(R.layout.style_tracking_news_list, null);
    		holder = new TagSearchViewHolder(this);
    		holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
    		holder.dateView = (TextView)convertView.findViewById(R.id.txtDate);
    		holder.userNameView = (TextView)convertView.findViewById(R.id.txtUser);
    		holder.userImage = (ImageView) convertView.findViewById(R.id.imgUserImage);
    		holder.feedImage = (ImageView) convertView.findViewById(R.id.imgFeed);
    		holder.squawkLayout = (RelativeLayout) convertView.findViewById(R.id.rlSquawk);
    		holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.rlvideo);
    		holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rlimage);
    		holder.squawkText = (TextView) convertView.findViewById(R.id.txtSquawk);
    		holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.prbrImageLoading);
    		
    		// The holder is stored under the layout id key because the plain tag is overwritten
    		// with the position just below.
    		convertView.setTag(R.layout.style_tracking_news_list, holder);
    		
    	} else {
    		holder = (TagSearchViewHolder)convertView.getTag(R.layout.style_tracking_news_list);
    	}
    	
        // Click listeners read the position back from the plain tag. userImage's tag is replaced
        // by its URL further down.
        convertView.setTag(Integer.valueOf(position));
        holder.headerLayout.setTag(Integer.valueOf(position));
        holder.userNameView.setTag(Integer.valueOf(position));
        holder.userImage.setTag(Integer.valueOf(position));
        holder.dateView.setTag(Integer.valueOf(position));
        holder.feedImage.setTag(Integer.valueOf(position));
        holder.squawkLayout.setTag(Integer.valueOf(position));
        holder.videoLayout.setTag(Integer.valueOf(position));
        holder.imageLayout.setTag(Integer.valueOf(position));
        holder.squawkText.setTag(Integer.valueOf(position));
         
        holder.userNameView.setText("");
    	// A null name throws here. This line is outside any try block, so that exception is not
    	// caught.
    	holder.userNameView.setText(AppUtils.capitalize(((String)userNames.get(position)).trim()));
    	
    	try {
    		
    		// A blank date shows the fixed text "nan Seconds ago". Formatting errors are logged,
    		// and the rest of the row still binds.
    		if(!((String)dates.get(position)).trim().equals("")) {
    			holder.dateView.setText("");
    			// TimeAgoFormatter receives the trimmed date string, and the accepted format is
    			// decided there.
    			holder.dateView.setText(TimeAgoFormatter.formatTimeAgo(((String)dates.get(position)).trim()));
    		} else {
    			holder.dateView.setText("");
    			holder.dateView.setText("nan Seconds ago");
    		}
    		
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	try {
    		// The avatar URL is the trimmed user id between a fixed prefix and ".png". The tag
    		// then holds that URL.
    		final String imagePath = ("http://ads.photoshare.example/uploads/ProfilePicture/Thumb_ProfilePic_").trim() + ((String)userIds.get(position)).trim() + ".png";
    		holder.userImage.setTag(imagePath);
    		imageLoader.displayImage(imagePath, holder.userImage, 100, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// Type "2" shows squawk text, "0" shows an image, and "1" shows a video. Any other value
    	// changes no visibility.
    	if(((String)feedTypes.get(position)).trim().equals("2")) {
    		try {
    			holder.squawkLayout.setVisibility(View.VISIBLE);
        		holder.imageLayout.setVisibility(View.GONE);
        		holder.videoLayout.setVisibility(View.GONE);
        		holder.squawkText.setText((CharSequence)messages.get(position));
        		// The color index must parse as an int within ColorPalette.colors. Otherwise the
        		// exception is caught after the text is already set.
        		holder.squawkLayout.setBackgroundColor(Color.parseColor(ColorPalette.colors[Integer.parseInt(((String)colorIndexes.get(position)).trim())]));
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	else if (((String)feedTypes.get(position)).trim().equals("0")) {
    		try {
    			holder.squawkLayout.setVisibility(View.GONE);
    			holder.imageLayout.setVisibility(View.VISIBLE);
        		holder.videoLayout.setVisibility(View.GONE);
        		// Tints the spinner by multiplying its drawable with red.
        		holder.loadingBar.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
        		// For feed id " 17 " the thumbnail URL ends in Thumb_17.png.
        		final String imagePath = ("http://ads.photoshare.example/uploads/feeds/Thumb_").trim() + ((String)feedIds.get(position)).trim() + ".png";
        		// The feed thumbnail URL uses the trimmed feed id. The image goes into feedImage,
        		// and loadingBar and displayOptions are passed along.
        		imageQuery.id(holder.feedImage).progress(holder.loadingBar).image(imagePath, displayOptions);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	else if (((String)feedTypes.get(position)).trim().equals("1")) {
    		// Video rows only switch layouts. Nothing is loaded or bound for the video here.
    		holder.squawkLayout.setVisibility(View.GONE);
    		holder.imageLayout.setVisibility(View.GONE);
    		holder.videoLayout.setVisibility(View.VISIBLE);
    	}
    	
    	// The listener reads the position from the header's tag at click time, not from this call.
    	holder.headerLayout.setOnClickListener(new TagSearchClickListener(this));
    	
		return convertView;
	}
	
}
