/*
 * Lets the user pick between forwarding an image unchanged and snapshotting a square crop of it.
 * findViews sizes the container to a square and sets up the ImageViewTouch before readIntentExtras
 * loads the image into it, so that order matters; storageHelper is created before either because
 * saving needs its picture directory. cropApplied and croppedBitmap carry the choice from the two
 * click targets to the save step. When ActivityFeedEffect reports success, this screen passes
 * RESULT_OK back and closes.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.MediaLoader;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the picked image. After "tap to crop", Next captures the visible square; otherwise the
 * original path is forwarded. Both paths go to ActivityFeedEffect with request code 7; a crop
 * that cannot be written stays here.
 */
public class ActivityCropImage extends Activity implements View.OnClickListener {
	private RelativeLayout feedSelectLayout;
	private RelativeLayout nextLayout;
	private RelativeLayout tapToCropLayout;
	private ImageViewTouch imageView;
	/**
	 * Becomes true on the first tap of the crop overlay; nothing here sets it back to false.
	 */
	private boolean cropApplied = false;
	private Bitmap croppedBitmap;
	private String feedType, feedContent;

	private Context context = this;
	private Activity activity = this;

	// Renders the view into a bitmap sized to its first child
	private static Bitmap captureView(View v) {
		// v must be a ViewGroup with at least one child; otherwise the exception reaches onClick's
		// catch. Anything of v drawn beyond that child's size is clipped.
		Bitmap drawing = Bitmap.createBitmap(((ViewGroup) v).getChildAt(0)
				.getWidth(), ((ViewGroup) v).getChildAt(0).getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(drawing);
		v.draw(c);
		return drawing;
	}

	private void readIntentExtras() {
		try {
			Intent mIntent = getIntent();
			// The same FEEDCONTANT and FEEDTYPE keys are sent on to ActivityFeedEffect.
			feedContent = mIntent.getExtras().getString("FEEDCONTANT");
			Log.e("FEED_CONTANT", ">> " + feedContent);
			feedType = mIntent.getExtras().getString("FEEDTYPE");
			imageView.setVisibility(View.VISIBLE);
			loadImage(feedContent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadImage(String url) {
		try {
			// The image is loaded through MediaLoader's scaled decode; if decoding fails, the
			// catch leaves the view without an image.
			MediaLoader mediaLoader = new MediaLoader(context);
			Bitmap bitmap = mediaLoader.loadScaledBitmap(url);
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Find The view By ID
	 * 
	 */
	private void findViews() {
		try {
			feedSelectLayout = (RelativeLayout) findViewById(R.id.imgFeedSelect);
			nextLayout = (RelativeLayout) findViewById(R.id.rlNext);
			imageView = (ImageViewTouch) findViewById(R.id.imgSelect);
			tapToCropLayout = (RelativeLayout) findViewById(R.id.rlTapToCrop);

			// With FIT_TO_SCREEN and FIT_XY the image fills the view, so the crop is whatever part
			// stays visible after the user's zoom and pan.
			imageView.setDisplayType(DisplayType.FIT_TO_SCREEN);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			tapToCropLayout.setVisibility(View.VISIBLE);
			try {
				int width = PrefsHelper.getWidth(activity);

				// The parent is a LinearLayout; using the saved width for both sides makes the
				// container a square. If reading the width fails, the layout keeps its own size.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						width, width);
				feedSelectLayout.setLayoutParams(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		try {
			nextLayout.setOnClickListener(this);
			tapToCropLayout.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private AppUtils storageHelper;

	private void saveCroppedImage() {
		try {
			Bitmap bitmap = croppedBitmap;
			// Every crop is written to the same Croped.png, replacing any earlier one.
			File file = new File(storageHelper.getPictureDirectory(),
					"Croped.png");
			String croppedpath = file.getAbsolutePath();

			try {
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				// If the PNG cannot be written, the method returns and the next screen is not
				// started.
				return;
			}

			Intent mIntent = new Intent(context, ActivityFeedEffect.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.putExtra("FEEDCONTANT", croppedpath);
			mIntent.putExtra("FEEDTYPE", feedType);
			startActivityForResult(mIntent, 7);
			activity.overridePendingTransition(R.anim.trans_left_in,
					R.anim.trans_left_out);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 7 closes this screen; other results leave it open
		// to try again.
		if ((requestCode == 7)
				&& (resultCode == RESULT_OK)) {
			try {
				setResult(RESULT_OK);
				finish();
				activity.overridePendingTransition(R.anim.trans_right_in,
						R.anim.trans_right_out);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			finish();
			activity.overridePendingTransition(R.anim.trans_right_in,
					R.anim.trans_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.equals(nextLayout)) {
				if (cropApplied == true) {

					// The snapshot is taken at click time, so it reflects the current zoom and
					// pan.
					croppedBitmap = captureView(feedSelectLayout);
					saveCroppedImage();
				} else {
					Intent mIntent = new Intent(context,
							ActivityFeedEffect.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mIntent.putExtra("FEEDCONTANT", feedContent);
					mIntent.putExtra("FEEDTYPE", feedType);
					startActivityForResult(mIntent, 7);
					activity.overridePendingTransition(R.anim.trans_left_in,
							R.anim.trans_left_out);
				}
			} else if (v.equals(tapToCropLayout)) {
				cropApplied = true;
				tapToCropLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		storageHelper = new AppUtils();
		findViews();
		readIntentExtras();
		setListeners();
	}
}
