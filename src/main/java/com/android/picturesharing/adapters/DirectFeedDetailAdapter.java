/*
 * Builds a detail list for one direct post. Row 0 shows the post's media and a strip of the
 * sender's and recipients' avatars, and every later row shows one comment with its avatar, name,
 * text and age. Every row is inflated from one layout and the position picks which half is
 * visible, so recycled rows switch freely between the two. Tapping another user's comment opens
 * their profile through showFragment. Long-pressing one's own comment goes through
 * showDeleteDialog to deleteComment, whose task removes the entry from these lists and refreshes
 * the list. pauseListener lets outside code pause the post's video.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.Activity.OtherProfileFragment;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.TimeAgoFormatter;
import com.android.picturesharing.AppUtil.Callback;
import com.android.picturesharing.AppUtil.ColorPalette;
import com.android.picturesharing.AppUtil.CustomVideoView;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for one post and its comments. Row 0 shows the post from feedData, and each later row
 * shows the comment at that index in the parallel lists.
 */
public class DirectFeedDetailAdapter extends BaseAdapter {
    
    Context context;
    /**
     * The keys read are feedType, squawkStatus, colorCode, feedId and userId, all as strings.
     */
    private HashMap feedData;
    /**
     * Recipient user ids as strings, one avatar each in row 0's strip.
     */
    private ArrayList recipientIds;
    /**
     * Parallel per-comment lists; the delete task removes the same index from each, and commentIds
     * alone sets the row count.
     */
    ArrayList userIds,userNames,commentTexts,dates,commentIds;
    /**
     * Shared loader for comment avatars; row 0 makes fresh loaders on each bind instead.
     */
    private ImageLoader imageLoader;
    /**
     * Id of the view whose fragment showFragment replaces; it is also passed on to the opened
     * fragment.
     */
    private int containerId;
    Activity activity;
    
    /**
     * activity is used for fragments, dialogs and resources. context is used for inflation and
     * image loading.
     */
    public DirectFeedDetailAdapter(Activity activity,Context context, HashMap feedData, ArrayList recipientIds, ArrayList userIds, ArrayList userNames, 
            ArrayList commentIds, ArrayList commentTexts, 
             ArrayList dates, int containerId) {
     
        // The lists are stored, not copied, so removals made by the delete task also change the
        // caller's lists.
        this.userIds=userIds;
        this.userNames=userNames;
        this.commentIds=commentIds;
        this.commentTexts=commentTexts;
        this.dates=dates;
        this.feedData = feedData;
        this.recipientIds = recipientIds;
        this.containerId=containerId;
        this.context=context;
       this.activity=activity;
        // Created once per adapter with the context given, not the activity.
        imageLoader = new ImageLoader(context,"USER");
    }
    
    /**
     * Only warns with a toast. It never stops the caller, so the work that follows still runs
     * without a connection.
     */
    private void checkInternet() {
        try{
            if (!NetworkUtil.isInternetAvailable(context)) {
                MessageUtil.showToast(context,R.string.text_internet_notavailable);
            }
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * The count follows commentIds. userIds, userNames, commentTexts and dates must hold at least as
     * many entries, since comment rows index them by the same position.
     */
    public int getCount() {return commentIds.size();}
    /**
     * Returns the position itself, not a data object.
     */
    public Object getItem(int position) {return position;}
    public long getItemId(int position) {return position;}    
    
    private void showFragment(Fragment fragment, Bundle bundle) {
        try {
            Log.e("Fragment", "Fragment");
            // The cast needs a FragmentActivity; any other Activity throws, and the catch leaves
            // the screen unchanged.
            FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            // The container id travels in the bundle so the opened fragment can use the same
            // container. A null bundle throws here, the catch below swallows it, and nothing is
            // shown.
            bundle.putInt("CONTAINER",containerId);
            // The bundle is attached as arguments only after CONTAINER is added, so the new
            // fragment sees both its own keys and the container.
            fragment.setArguments(bundle);
            // The four animations cover entering and leaving, plus the reverse pair used when Back
            // pops the transaction.
            fragmentTransaction.setCustomAnimations(R.anim.trans_left_in,R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
            fragmentTransaction.replace(containerId, fragment);
            // Adding to the back stack lets Back return to this list.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();          
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The dialog's list items come from the dialog_items_delete array; the chosen item goes to
     * CommentDeleteClickListener with this comment's id and position, and cancel goes to
     * CancelClickListener.
     */
    void showDeleteDialog(final String commentId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name);
        builder.setItems(R.array.dialog_items_delete,new CommentDeleteClickListener(this, commentId, position));
        builder.setNegativeButton(R.string.button_cancel,new CancelClickListener(this));
        builder.show();
    }
    
    /**
     * The delete task starts whether or not the connection check passed.
     */
    final void deleteComment(String commentId, int position) {
        // Errors while building or starting the task are caught, so no exception reaches the
        // dialog that called this.
        try {
            checkInternet();
            DeleteDirectCommentTask deleteTask = new DeleteDirectCommentTask(this, commentId,
                    position);
            // An empty String array is passed so the cast to String[] in doInBackground holds.
            deleteTask.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reassigned each time row 0 binds a video, so it pauses the video from the most recent such
     * bind.
     */
    public com.android.picturesharing.tasks.FlagListener pauseListener;
    /**
     * With commentIds of size 3 there are three rows: row 0 is the post, rows 1 and 2 show
     * comments 1 and 2, and entry 0 of each comment list is never shown. An empty commentIds shows
     * no rows at all, not even the post.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {             
        
        final PostViewHolder holder;        
        // Only a null convertView gets a new layout and holder; a recycled view reuses the holder
        // stored on it.
        if (convertView == null) 
        {
            // Inflating without a parent drops the root's layout parameters from the layout file.
            convertView = LayoutInflater.from(context).inflate(R.layout.style_direct_feed_first, null);
            
              holder = new PostViewHolder(this);
             
            holder.feedContentLayout = (LinearLayout) convertView .findViewById(R.id.llFeedContent);
            holder.userListLayout = (LinearLayout) convertView .findViewById(R.id.llUserList);
            holder.squawkLayout = (RelativeLayout) convertView .findViewById(R.id.rlSquawk);
            holder.videoLayout = (RelativeLayout) convertView .findViewById(R.id.rlvideo);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rlimage);
            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.rlComment);
            
            // Cast to CustomVideoView so the play and pause callbacks below are delivered.
            holder.videoView=(CustomVideoView) convertView.findViewById(R.id.videoFeed);
            holder.feedImage=(ImageView) convertView .findViewById(R.id.imgFeed);
            holder.userImage=(ImageView) convertView.findViewById(R.id.imgUserImage);
            holder.nameText=(TextView) convertView.findViewById(R.id.txtUserName);
            holder.timeText=(TextView) convertView.findViewById(R.id.txtDate);
             holder.bodyText=(TextView) convertView.findViewById(R.id.txtSquawk);
             holder.loadingBar=(ProgressBar) convertView.findViewById(R.id.prbrVideoLoading);          
             holder.playImage = (ImageView) convertView.findViewById(R.id.imgPlayVideoIcon);
             holder.imageLoadingBar=(ProgressBar) convertView.findViewById(R.id.prbrImageLoading);
            
            // The holder is stored under a keyed tag because the row's plain tag is overwritten
            // with the position on every bind. Reading it back must use the same key.
            convertView.setTag(R.layout.style_direct_feed_first,holder);
            
        } else 
           holder = (PostViewHolder) convertView.getTag(R.layout.style_direct_feed_first);
                
        // Position tags are refreshed on every bind so listeners read the row currently shown, not
        // the one a recycled view was first built for.
        convertView.setTag(position);
        holder.commentLayout.setTag(position);
        holder.userImage.setTag(position);
        holder.nameText.setTag(position);
        holder.timeText.setTag(position);
        holder.loadingBar.setTag(position);
        holder.playImage.setTag(position); 
        holder.videoView.setTag(position);
        
        // Row 0 shows the feed itself, the other rows show comments
        if(position==0)
        {
            // Both blocks' visibility is set on every bind, since a recycled row may have been a
            // comment row.
            holder.feedContentLayout.setVisibility(View.VISIBLE);
            holder.commentLayout.setVisibility(View.GONE);
            
            try {
               
                // feedType selects the media block: "2" is colored text, "0" is an image, "1" is a
                // video. Any other value leaves the three layouts as they were. A missing feedType
                // throws and skips the media block, but the avatar strip below still runs.
                if(((String)feedData.get("feedType")).trim().equals("2"))
                {
                    try {
                        
                        // Each media branch sets all three layouts, so a recycled post row never
                        // shows two media blocks.
                        holder.squawkLayout.setVisibility(View.VISIBLE);
                        holder.imageLayout.setVisibility(View.GONE);
                        holder.videoLayout.setVisibility(View.GONE);
                        // With colorCode " 3 ", trimming gives index 3, the fourth palette colour;
                        // with "7" the lookup throws, and a recycled row keeps whatever background
                        // it had.
                        holder.bodyText.setText((CharSequence)feedData.get("squawkStatus"));
                        
                        // colorCode indexes ColorPalette.colors. A non-numeric or out-of-range
                        // code is caught after the text is set, so the text shows without the
                        // background.
                        holder.squawkLayout.setBackgroundColor(Color.parseColor(ColorPalette.colors[Integer.parseInt(((String)feedData.get("colorCode")).trim())]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(((String)feedData.get("feedType")).trim().equals("0"))
                {
                    try {
                        
                        holder.squawkLayout.setVisibility(View.GONE);
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        holder.videoLayout.setVisibility(View.GONE);
                        
                        // Tints the image loading spinner by multiplying its colours with red.
                        holder.imageLoadingBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                        
                        // The image address is built from the trimmed feedId; a missing feedId
                        // throws here and the image is not requested.
                        String url="http://media.example/uploads/feeds/Medium_".trim()+((String)feedData.get("feedId")).trim()+".png";
                            
                            holder.feedImage.setTag(url);
                            // Each bind creates a new FEED loader rather than reusing the
                            // adapter's USER loader.
                            new ImageLoader(context,"FEED").displayImage(url,holder.feedImage,100,false);
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(((String)feedData.get("feedType")).trim().equals("1"))
                {
                    // This branch has no try of its own, so a failure here skips the rest of the
                    // video setup and goes to the outer catch; the avatar strip still runs.
                    holder.squawkLayout.setVisibility(View.GONE);
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    
                    // Nothing in this adapter shows the video loading spinner again.
                    holder.loadingBar.setVisibility(View.GONE);
                    
                    // Playing hides the play icon, shows the video and lowers the surface's Z
                    // order. Pausing reverses all three.
                    holder.videoView.setPlayPauseListener(new Callback() {
                        
                        @Override
                        public void onConfirm() {
                            
                            System.out.println("Play!");
                            holder.videoView.setZOrderOnTop(false);
                            holder.playImage.setVisibility(View.GONE);
                            holder.videoView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCancel() {

                            System.out.println("Pause!");
                            holder.videoView.setZOrderOnTop(true);
                            holder.playImage.setVisibility(View.VISIBLE);
                            holder.videoView.setVisibility(View.GONE);
                        }
                    });
                    
                        // The video address comes from the trimmed feedId with an mp4 ending; a
                        // missing feedId throws before the controller and listeners are attached.
                        holder.videoView.setVideoURI((Uri.parse(("http://media.example/uploads/feeds/").trim()+((String)feedData.get("feedId")).trim()+".mp4")));
                        // A new controller is built on each bind and anchored to the video view,
                        // which it drives as its media player.
                        MediaController mediaController = new MediaController(context);
                        mediaController.setAnchorView(holder.videoView);
                        mediaController.setMediaPlayer(holder.videoView);
                        mediaController.setPadding(0, 0, 0, 0);
                        // Pausing through the controller calls the overridden pause, so it also
                        // fires onCancel and the paused look.
                        holder.videoView.setMediaController(mediaController);
                        holder.videoView.requestFocus();
                        
                        // The listener captures this bind's holder, so it acts on the video view
                        // that holder references.
                        pauseListener=new com.android.picturesharing.tasks.FlagListener() {
                    
                    @Override
                    public void onComplete(boolean isPause) {
                        try
                        {
                            // Only a true flag pauses. False does nothing.
                            if(isPause)
                            {
                                if(holder.videoView!=null)
                                holder.videoView.pause();
                            }
                        }catch(Exception e){e.printStackTrace();}
                    }
                        };
                    
                    // The icon is hidden before start; start then reports onConfirm, which hides
                    // it again and makes the video visible.
                    holder.playImage.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                          holder.playImage.setVisibility(View.GONE);
                          holder.videoView.start();
                        }
                    });
                    
                    // The prepared callback does nothing, so playback begins only through start
                    // from the play icon.
                    holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                        }
                    });
                    
                    // On completion the row returns to the paused look: play icon shown, video
                    // hidden.
                    holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                                
                                // At completion isPlaying is already false, so
                                // CustomVideoView.pause reports no onCancel; the three lines after
                                // it apply the paused look themselves.
                                holder.videoView.pause();
                                holder.videoView.setZOrderOnTop(true);
                                holder.playImage.setVisibility(View.VISIBLE);
                                holder.videoView.setVisibility(View.GONE);
                        }
                    });
                    
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            try {
                
                // The row may be recycled, so the avatar strip is cleared before it is rebuilt.
                // Without this, avatars from earlier binds would pile up.
                holder.userListLayout.removeAllViews();
                
                // The first avatar is the poster's, built from feedData's userId.
                ImageView imageView = new ImageView(context);
                // Avatars are 60 by 60 raw pixels with a 10 pixel right margin. LayoutParams take
                // pixels, not dp.
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(60,60);
                imageParam.setMargins(0,0,10, 0);
                imageView.setLayoutParams(imageParam);
                try {
                    String url="http://media.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()+((String)feedData.get("userId")).trim()+".png";
                    imageView.setTag(url);
                    new ImageLoader(context,"USER").displayImage(url,imageView,100,false);
                    // The avatar is added only after the loader call returns, so a missing userId
                    // leaves it out of the strip.
                    holder.userListLayout.addView(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The blue "To" label separates the poster's avatar from the recipients';
                    // setTextSize with one argument uses sp units.
                    TextView userName = new TextView(context);
                    
                    LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParam.setMargins(0,0, 10, 0);
                    userName.setLayoutParams(textParam);
                    userName.setText("To");
                    userName.setTextSize(18);
                    userName.setTextColor(activity.getResources().getColor(R.color.color_blue));
                    holder.userListLayout.addView(userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Strip order is the poster's avatar, the "To" label, then one avatar per
                    // recipient id. Each avatar has its own catch, so one bad id drops only that
                    // avatar. A null recipientIds skips all of them.
                    for(int i=0;i<recipientIds.size();i++)
                    {
                        // Each recipient gets a fresh view with the same 60 pixel size and right
                        // margin as the poster's avatar.
                        ImageView imageViewChild = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(60,60);
                        layoutParams.setMargins(0,0,10, 0);
                        imageViewChild.setLayoutParams(layoutParams);
                        try {
                            String url="http://media.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()+((String)recipientIds.get(i)).trim()+".png";
                            imageViewChild.setTag(url);
                            new ImageLoader(context,"USER").displayImage(url,imageViewChild,100,false);
                            holder.userListLayout.addView(imageViewChild);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
        // A comment row hides the post block and shows the comment block; the position indexes the
        // comment lists directly.
        holder.feedContentLayout.setVisibility(View.GONE);
        holder.commentLayout.setVisibility(View.VISIBLE);
        
        holder.nameText.setText("");
        // These lookups sit outside any try, so each comment position needs non-null user name,
        // comment text and date entries. The text reads user name, " : ", then comment text.
        holder.nameText.setText(AppUtils.capitalize(((String)userNames.get(position)).trim())+" : "+((String)commentTexts.get(position)).trim());
        
        holder.timeText.setText("");
        // The stored date string is trimmed before TimeAgoFormatter turns it into the shown age
        // text.
        holder.timeText.setText(TimeAgoFormatter.formatTimeAgo(((String)dates.get(position)).trim()));
        
        // Comment avatars use the adapter's shared USER loader; a missing user id only loses the
        // avatar.
        try {
            String url="http://media.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()+((String)userIds.get(position)).trim()+".png";
            holder.userImage.setTag(url);
            imageLoader.displayImage(url, holder.userImage,100, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new click listener is set on every bind, replacing the one from the row's earlier
        // position.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The row index comes from the clicked view's tag, which getView set to the
                // position. It is not read from the captured parameter.
                int pos=Integer.parseInt(v.getTag().toString());
                Log.e("pos",pos+" ..");
                // Tapping one's own comment opens nothing. The saved user id is compared with the
                // trimmed author id.
                if(!((String)userIds.get(pos)).trim().equals(PrefsHelper.getSavedUserId(activity)))
                {
                // A new profile fragment is built per tap, with UserId and UserName arguments.
                OtherProfileFragment openOtherProfile=new OtherProfileFragment();
                Bundle bundle=new Bundle();
                // The id is passed as stored, untrimmed; only the name is trimmed.
                bundle.putString("UserId",(String)userIds.get(pos));
                bundle.putString("UserName",((String)userNames.get(pos)).trim());
                showFragment(openOtherProfile, bundle);
                }
            }
        });
        
        // The long-press listener reads the same position tag set on commentLayout above.
        holder.commentLayout.setOnLongClickListener(new DirectCommentLongClickListener(this));
        }
             
    // The same view is returned whether freshly inflated or recycled; its holder stays under the
    // keyed tag.
    return convertView;
    }   
    

}
