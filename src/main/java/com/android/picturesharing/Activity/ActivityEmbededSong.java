/*
 * Runs the song search screen. onCreate loads the layout and starts it in its empty state with the
 * list hidden. It then wires the clear icon to this activity and the search box's editor action to
 * EmbeddedSongEditorActionListener, which is handed this activity. The media player and playing
 * flag are static fields of SongListAdapter, shared by every adapter instance, and releasePlayer
 * tears them down when the screen pauses or is destroyed. Each step catches and prints its own
 * exceptions, so a failure leaves the screen partly set up rather than closing it.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.adapters.SongListAdapter;
import com.macktrack.R;

import java.util.ArrayList;

public class ActivityEmbededSong extends Activity implements View.OnClickListener
{
	RelativeLayout noDataLayout;
	ListView songList;
	EditText searchInput;
	/**
	 * Created empty in onCreate before the views are set up.
	 */
	ArrayList songs;
	SongListAdapter songAdapter;
	private ImageView clearButton;
	Activity activity = this;
	Context context = this;
	
	/**
	 * Clears the adapter's static playing flag before releasing the static player, then calls
	 * notifyDataSetChanged on songAdapter. It does nothing when no player exists, and any
	 * exception is printed.
	 */
	final void releasePlayer()
	{
		try
		{
			if (SongListAdapter.mediaPlayer!= null)
			{
				
				SongListAdapter.isPlaying = false;
				SongListAdapter.mediaPlayer.release();
				songAdapter.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void initViews()
	{
		try
		{
			songList = (ListView) findViewById(R.id.lvSongs);
			searchInput = (EditText) findViewById(R.id.edtSearch);
			clearButton = (ImageView) findViewById(R.id.imgClear);
			noDataLayout = (RelativeLayout) findViewById(R.id.rlNoData);
			TextView txtMainMsg=(TextView)findViewById(R.id.txtNoData);
			
			// Starts in the empty state: the no-data panel shows the no-music text and the list is
			// gone.
			noDataLayout.setVisibility(View.VISIBLE);
			songList.setVisibility(View.GONE);
			txtMainMsg.setText(R.string.text_no_music_available);
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setClickListeners()
	{
		try
		{
			clearButton.setOnClickListener(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	private void setSearchListener()
	{
		try
		{
			// Search runs on the keyboard's editor action, not on each keystroke.
			searchInput.setOnEditorActionListener(new EmbeddedSongEditorActionListener(this));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Package-private, like checkInternet, and not called from this class itself. If no view has
	 * focus, getCurrentFocus() returns null and the resulting exception is printed.
	 */
	final void hideKeyboard()
	{
		try
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	final void checkInternet()
	{
		try
		{
			// Only warns with a toast and returns nothing to its caller.
			if (!NetworkUtil.isNetworkAvailable(context))
			{
				MessageUtil.showToast(context, R.string.text_internet_notavailable);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		try
		{
			finish();
			activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Only empties the search box text.
			if (v.equals(clearButton))
			{
				searchInput.setText("");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_embeded_song_list);

		try
		{
			songs = new ArrayList();
			initViews();
			setClickListeners();
			setSearchListener();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Released on pause as well as on destroy, so playback stops whenever the screen leaves
		// the foreground.
		releasePlayer();
		super.onPause();
	}

}
