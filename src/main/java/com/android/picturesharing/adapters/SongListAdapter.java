/*
 * Shows songs to pick from, each row with a name, a cover image and a play or stop button.
 * Playback state is split between the static mediaPlayer and isPlaying, which are shared by all
 * instances, and the per-instance playingPosition and loading. getView reads this state to choose
 * each row's button, and stopSong clears it and refreshes the list.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.model.Song;
import com.macktrack.R;

import java.util.ArrayList;

/**
 * 
 * Song list screen Adapter
 * 
 * 
 */
public class SongListAdapter extends BaseAdapter {

	/**
	 * Raw list; every element is cast to Song, so any other type throws ClassCastException in
	 * getView or the listeners.
	 */
	ArrayList songs;
	Context context;
	Activity activity;
	private ImageLoader imageLoader;
	/**
	 * Static, so it outlives this adapter and is visible to every instance; stopSong releases it
	 * but leaves the reference set, so rows rely on isPlaying rather than the null check.
	 */
	public static MediaPlayer mediaPlayer;
	public static boolean isPlaying = false;
	boolean loading = false;

	public SongListAdapter(Activity activity, Context context, ArrayList songs) {
		this.songs = songs;
		this.context = context;
		this.activity = activity;
		imageLoader = new ImageLoader(context, "USER");
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position of the song currently playing.
	 */
	int playingPosition;

	@Override
	public View getView(int position, View view, final ViewGroup parent) {
		SongViewHolder holder = null;
		if (view == null) {
			
			view = LayoutInflater.from(context).inflate(
					R.layout.style_embeded_song, null);
			holder = new SongViewHolder(this);
			holder.headerLayout = (RelativeLayout) view
					.findViewById(R.id.headerRaw);
			holder.playLayout = (RelativeLayout) view
					.findViewById(R.id.rlPlaySong);

			holder.nameText = (TextView) view.findViewById(R.id.txtSongName);
			holder.imageView = (ImageView) view
					.findViewById(R.id.imgSongImage);
			holder.playButton = (ImageView) view.findViewById(R.id.imgPlay);

			// The holder is stored under the layout id key so the plain tag can hold the row
			// position.
			view.setTag(R.layout.style_embeded_song, holder);

		} else {
			holder = (SongViewHolder) view.getTag(R.layout.style_embeded_song);
		}

		view.setTag(position);
		holder.headerLayout.setTag(position);
		holder.playLayout.setTag(position);
		holder.nameText.setTag(position);
		holder.imageView.setTag(position);
		holder.playButton.setTag(position);

		holder.nameText.setText("");
		
		holder.nameText
				.setText(AppUtils.capitalize(((Song) songs.get(position))
						.getSongName().trim()));
		try {
			String imagePath = ((Song) songs.get(position)).getImageUrl().trim();
			// This replaces the position tag set above, so this view's tag holds the image path,
			// not the row position.
			holder.imageView.setTag(imagePath);
			imageLoader
					.displayImage(imagePath, holder.imageView, 100, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			// Picks the button in priority order: the loading row hides it; while playing, the
			// playing row shows stop and the rest show play; otherwise every row shows play.
			// Example: playingPosition 2, isPlaying true and loading false gives row 2 a stop icon
			// and rows 0, 1 and 3 play icons.
			if (position == playingPosition && loading) {
				holder.playButton.setVisibility(View.GONE);

			} else if (mediaPlayer != null && isPlaying) {
				if (position == playingPosition) {
					holder.playButton.setVisibility(View.VISIBLE);
					holder.playButton
							.setBackgroundResource(R.drawable.stop_song_black_icon);
				} else {
					holder.playButton.setVisibility(View.VISIBLE);
					holder.playButton
							.setBackgroundResource(R.drawable.play_black_icon);
				}
			} else {
				holder.playButton.setVisibility(View.VISIBLE);
				holder.playButton
						.setBackgroundResource(R.drawable.play_black_icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// New listeners are attached on every bind, replacing those left on a recycled view.
		holder.headerLayout.setOnClickListener(new SongClickListener(this));
		holder.playLayout.setOnClickListener(new SongPlayClickListener(this));

		return view;
	}

	/**
	 * Releases the preview player and redraws the rows as stopped, on the UI thread, as the player's
	 * completion may come from elsewhere.
	 */
	final void stopSong() {
		try {
			if (mediaPlayer != null) {
				// Both flags are cleared before release, so every row that RefreshRunnable redraws
				// shows the play icon.
				isPlaying = false;
				loading = false;
				mediaPlayer.release();
				activity.runOnUiThread(new RefreshRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
