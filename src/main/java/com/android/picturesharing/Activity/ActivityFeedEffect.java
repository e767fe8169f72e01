/*
 * Edits one feed image before it is shared. The image path comes from the intent extra FEEDCONTANT
 * and is loaded, scaled, into originalBitmap. filteredBitmap is the working image: preset taps,
 * ±90° rotations and the brightness and sharpness sliders each replace it, and Next saves it as a
 * PNG and opens ActivityShareTo. Presets always start from originalBitmap, while sliders render
 * through the long-lived gpuImage pipeline that setFilter builds from filteredBitmap. onCreate
 * must keep its order: views first, then the loaded bitmap, then thumbnails that read
 * originalBitmap and imageProcessor.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.FilterController;
import com.android.picturesharing.AppTask.HueRotator;
import com.android.picturesharing.AppTask.MediaLoader;
import com.macktrack.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import java.io.File;
import java.io.FileOutputStream;

public class ActivityFeedEffect extends Activity implements View.OnClickListener
{

	private ImageViewTouch imageView;
	/**
	 * originalBitmap stays as loaded and feeds every preset and thumbnail. filteredBitmap is what
	 * is shown and saved.
	 */
	private Bitmap originalBitmap, filteredBitmap;
	/**
	 * Null until the first setFilter call, and then reused for as long as the filter class stays
	 * the same.
	 */
	private GPUImage gpuImage;
	private GPUImageFilter currentFilter;
	private RelativeLayout rotateButton,
			cropButton,
			brightnessButton,
			blurButton,
			sharpnessButton,
			nextButton;
	private SeekBar brightnessSeekBar;
	SeekBar sharpnessSeekBar;
	private RelativeLayout cropLayout,
			blurLayout,
			sharpnessLayout,
			brightnessLayout,
			rotationLayout,
			rotateLeftButton,
			rotateRightButton,
			cropCancelButton,
			cropDoneButton,
			blurCancelButton,
			blurDoneButton,
			sharpnessCancelButton,
			sharpnessDoneButton,
			brightnessCancelButton,
			brightnessDoneButton;
	private RelativeLayout rotationCancelButton, rotationDoneButton,selectImageLayout;
	private Context context = this;
	private Activity activity = this;
	private HueRotator imageProcessor;
	/**
	 * Rebuilt together with gpuImage, so it always wraps the filter that gpuImage renders.
	 */
	private FilterController progressHandler;
	/**
	 * feedContent starts as the input path and is replaced with the saved file's path by
	 * saveAndShare. feedType is passed on unchanged.
	 */
	private String feedContent, feedType;
	private AppUtils storageHelper;
	
	/**
	 * Returns a new bitmap and leaves source as is. A ±90° turn swaps the sides, so an 800x600
	 * image becomes 600x800. The last argument asks for filtered scaling.
	 */
	private Bitmap rotateBitmap(Bitmap source, float angle)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	
	/**
	 * Uses a fresh GPUImage for each call, so nothing is shared with the slider pipeline. It
	 * returns null if any step throws.
	 */
	private Bitmap applyFilter(Bitmap bitmap, GPUImageFilter filter)
	{
		Bitmap filteredBitmap = null;
		try
		{
			GPUImage processor = new GPUImage(this);
			processor.setImage(bitmap);
			processor.setFilter(filter);
			filteredBitmap = processor.getBitmapWithFilterApplied();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return filteredBitmap;
	}
	
	private void loadFeedData()
	{
		try
		{
			Intent presentIntent = getIntent();
			// With no extras, getExtras() returns null, the exception is printed and no bitmap is
			// loaded.
			feedContent = presentIntent.getExtras().getString("FEEDCONTANT");
			feedType = presentIntent.getExtras().getString("FEEDTYPE");
			imageView.setVisibility(View.VISIBLE);
			loadFeedBitmap(feedContent);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Passes a slider value to progressHandler and re-renders. filteredBitmap is then replaced
	 * with what gpuImage.getBitmapWithFilterApplied() returns, so later rotations and the save
	 * use the adjusted image.
	 */
	void updateProgress(int progress)
	{
		try
		{
			// progressHandler stays null until the first setFilter call. Without it the bar value
			// is not passed on.
			if (progressHandler!=null)
			{
				Log.e("progress",progress+" >>");
				progressHandler.adjust(progress);
			}
			gpuImage.requestRender();
			// gpuImage renders the bitmap it was given when setFilter built it, so each slider
			// move recomputes from that snapshot instead of stacking on the previous result. For
			// example, moving brightness 50 to 70 to 60 gives the snapshot at 60.
			filteredBitmap = gpuImage.getBitmapWithFilterApplied();
			imageView.setImageBitmap(filteredBitmap);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void loadFeedBitmap(String imagePath)
	{
		try
		{
			MediaLoader mediaLoader = new MediaLoader(context);
			originalBitmap = mediaLoader.loadScaledBitmap(imagePath);
			// Both fields point to the same bitmap object until an edit replaces filteredBitmap.
			filteredBitmap = originalBitmap;
			imageView.setImageBitmap(originalBitmap);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	// Rebuilds the GPU pipeline only when the filter type changes
	private void setFilter(final GPUImageFilter filter)
	{
		// The first call always builds. After that, a new instance of the same class is dropped
		// and the old filter keeps its settings. A null filter never rebuilds once a pipeline
		// exists.
		if (currentFilter == null || (filter != null && !currentFilter.getClass().equals(filter.getClass())))
		{
			currentFilter = filter;
			gpuImage = new GPUImage(context);
			gpuImage.requestRender();
			// The pipeline keeps the bitmap captured here. It sees presets or rotations only if it
			// is rebuilt after them.
			gpuImage.setImage(filteredBitmap);
			gpuImage.setFilter(currentFilter);
			progressHandler = new FilterController(currentFilter);
		}
	}
	
	private void initViews()
	{
		try
		{
			imageView = (ImageViewTouch) findViewById(R.id.imgSelect);
			rotateButton =(RelativeLayout) findViewById(R.id.rlRotate);
			cropButton = (RelativeLayout) findViewById(R.id.rlCrop);
			brightnessButton =(RelativeLayout) findViewById(R.id.rlBrightness);
			blurButton =(RelativeLayout) findViewById(R.id.rlBlur);
			sharpnessButton = (RelativeLayout) findViewById(R.id.rlSharp);
			nextButton = (RelativeLayout) findViewById(R.id.rlNext);
			brightnessLayout = (RelativeLayout) findViewById(R.id.rlSetBrightness);
			cropLayout = (RelativeLayout) findViewById(R.id.rlSetCropImage);
			blurLayout = (RelativeLayout) findViewById(R.id.rlSetBlur);
			sharpnessLayout = (RelativeLayout) findViewById(R.id.rlSetSharpness);
			rotationLayout = (RelativeLayout) findViewById(R.id.rlSetRotation);
			rotateLeftButton = (RelativeLayout) findViewById(R.id.rlSetLeftRotate);
			rotateRightButton = (RelativeLayout) findViewById(R.id.rlSetRightRotate);
			brightnessSeekBar = (SeekBar) findViewById(R.id.seekBrBrightness);
			sharpnessSeekBar = (SeekBar) findViewById(R.id.seekBrSharpness);
			cropCancelButton = (RelativeLayout) findViewById(R.id.rlCropCancle);
			blurCancelButton = (RelativeLayout) findViewById(R.id.rlBlurCancle);
			sharpnessCancelButton = (RelativeLayout) findViewById(R.id.rlSharpnessCancle);
			brightnessCancelButton = (RelativeLayout) findViewById(R.id.rlBrightnessCancle);
			rotationCancelButton = (RelativeLayout) findViewById(R.id.rlRotationCancle);
			rotationDoneButton = (RelativeLayout) findViewById(R.id.rlRotationDone);
			blurDoneButton = (RelativeLayout) findViewById(R.id.rlBlurDone);
			sharpnessDoneButton = (RelativeLayout) findViewById(R.id.rlSharpnessDone);
			brightnessDoneButton = (RelativeLayout) findViewById(R.id.rlBrightnessDone);
			cropDoneButton = (RelativeLayout) findViewById(R.id.rlCropDone);
			selectImageLayout =(RelativeLayout) findViewById(R.id.rlSelectImage);
			// Rotation Cancel is hidden, so the rotation panel closes only through Done.
			rotationCancelButton.setVisibility(View.GONE);
			imageView.setDisplayType(DisplayType.FIT_TO_SCREEN);
			imageView.setScaleType(ScaleType.FIT_XY);
			// A disabled view does not deliver clicks, so the crop branch in onClick is not
			// reached by taps.
			cropButton.setEnabled(false);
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
			rotateButton.setOnClickListener(this);
			cropButton.setOnClickListener(this);
			brightnessButton.setOnClickListener(this);
			blurButton.setOnClickListener(this);
			sharpnessButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			rotateLeftButton.setOnClickListener(this);
			rotateRightButton.setOnClickListener(this);
			cropCancelButton.setOnClickListener(this);
			cropDoneButton.setOnClickListener(this);
			blurCancelButton.setOnClickListener(this);
			blurDoneButton.setOnClickListener(this);
			sharpnessCancelButton.setOnClickListener(this);
			sharpnessDoneButton.setOnClickListener(this);
			brightnessCancelButton.setOnClickListener(this);
			brightnessDoneButton.setOnClickListener(this);
			rotationCancelButton.setOnClickListener(this);
			rotationDoneButton.setOnClickListener(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Public with a single View parameter, the signature a layout onClick attribute needs; nothing
	 * in this class calls it. Each branch starts from originalBitmap, so a tap drops earlier
	 * rotations, slider changes and presets. imgFilter1 brings back the unedited image.
	 */
	public void filterClicked(View v)
	{
		try
		{

			if (v.getId() == R.id.imgFilter1)
			{
				filteredBitmap = originalBitmap;
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter2)
			{
				filteredBitmap = applyFilter(originalBitmap, new GPUImageSepiaFilter());
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter3)
			{
				filteredBitmap = applyFilter(originalBitmap, new jp.co.cyberagent.android.gpuimage.g());
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter4)
			{
				// Monochrome filter at full intensity 1.0, tinted with the RGBA colour given.
				filteredBitmap = applyFilter(originalBitmap, new GPUImageMonochromeFilter(1.0f, new float[]
				{0.6f, 0.45f, 0.3f, 1.0f}));
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter5)
			{
				// Presets 5 and 11 go through HueRotator instead of GPUImage, with 100 and 80 as
				// arguments.
				filteredBitmap = imageProcessor.rotateHue(originalBitmap, 100);
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter6)
			{
				filteredBitmap = applyFilter(originalBitmap, new jp.co.cyberagent.android.gpuimage.l(0.4f));
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter7)
			{
				PointF centerPoint = new PointF();
				centerPoint.x = 0.5f;
				centerPoint.y = 0.5f;
				// Vignette centred at the middle of the image (0.5, 0.5 in normalised
				// coordinates), in black, starting at 0.3 and ending at 0.75.
				filteredBitmap = applyFilter(originalBitmap, new GPUImageVignetteFilter(centerPoint, new float[]
				{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter8)
			{
				// Arguments are shadows then highlights. Preset 9 below uses 0.1 and 1.5.
				filteredBitmap = applyFilter(originalBitmap, new GPUImageHighlightShadowFilter(0.5f, 1.0f));
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter9)
			{
				filteredBitmap = applyFilter(originalBitmap, new GPUImageHighlightShadowFilter(0.1f, 1.5f));
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter10)
			{
				filteredBitmap = applyFilter(originalBitmap, new jp.co.cyberagent.android.gpuimage.w());
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter11)
			{
				filteredBitmap = imageProcessor.rotateHue(originalBitmap, 80);
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.getId() == R.id.imgFilter12)
			{
				// Sepia at intensity 0.2, lighter than the default 1.0 used by preset 2.
				filteredBitmap = applyFilter(originalBitmap, new GPUImageSepiaFilter(0.2f));
				imageView.setImageBitmap(filteredBitmap);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * The sharpness bar runs 0 to 50, and onClick resets it to 0 each time its panel opens; the
	 * brightness bar keeps its layout range and starts at 50.
	 */
	private void setupSeekBars()
	{
		try
		{
			sharpnessSeekBar.setMax(50);
			sharpnessSeekBar.setProgress(0);
			// The bars get separate listener instances. Both setProgress calls above run before
			// any listener is attached, so they trigger no update.
			sharpnessSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
			brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Renders every preset once over the full loaded bitmap, so onCreate's time grows with image
	 * size. Each thumbnail here must match its branch in filterClicked, or a thumbnail will not
	 * show what its tap applies.
	 */
	private void loadFilterPreviews()
	{
		try
		{
			ImageView filterOne = (ImageView) findViewById(R.id.imgFilter1);
			filterOne.setImageBitmap(originalBitmap);
			
			ImageView filterTwo = (ImageView) findViewById(R.id.imgFilter2);
			filterTwo.setImageBitmap(applyFilter(originalBitmap, new GPUImageSepiaFilter()));
			
			ImageView filterThree = (ImageView) findViewById(R.id.imgFilter3);
			filterThree.setImageBitmap(applyFilter(originalBitmap, new jp.co.cyberagent.android.gpuimage.g()));
			
			ImageView filterFour = (ImageView) findViewById(R.id.imgFilter4);
			filterFour.setImageBitmap(applyFilter(originalBitmap, new GPUImageMonochromeFilter(1.0f, new float[]
			{0.6f, 0.45f, 0.3f, 1.0f})));
			
			ImageView filterFive = (ImageView) findViewById(R.id.imgFilter5);
			filterFive.setImageBitmap(imageProcessor.rotateHue(originalBitmap, 100));
			
			ImageView filterSix = (ImageView) findViewById(R.id.imgFilter6);
			filterSix.setImageBitmap(applyFilter(originalBitmap, new jp.co.cyberagent.android.gpuimage.l(0.4f)));
			
			// Same centre and vignette settings as preset 7 in filterClicked.
			PointF centerPoint = new PointF();
			centerPoint.x = 0.5f;
			centerPoint.y = 0.5f;
			
			ImageView filterSeven = (ImageView) findViewById(R.id.imgFilter7);
			filterSeven.setImageBitmap(applyFilter(originalBitmap, new GPUImageVignetteFilter(centerPoint, new float[]
			{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f)));
			
			ImageView filterEight = (ImageView) findViewById(R.id.imgFilter8);
			filterEight.setImageBitmap(applyFilter(originalBitmap, new GPUImageHighlightShadowFilter(0.5f, 1.0f)));
			
			ImageView filterNine = (ImageView) findViewById(R.id.imgFilter9);
			filterNine.setImageBitmap(applyFilter(originalBitmap, new GPUImageHighlightShadowFilter(0.1f, 1.5f)));
			
			ImageView filterTen = (ImageView) findViewById(R.id.imgFilter10);
			filterTen.setImageBitmap(applyFilter(originalBitmap, new jp.co.cyberagent.android.gpuimage.w()));
			
			ImageView filterEleven = (ImageView) findViewById(R.id.imgFilter11);
			filterEleven.setImageBitmap(imageProcessor.rotateHue(originalBitmap, 80));
			
			ImageView filterTwelve = (ImageView) findViewById(R.id.imgFilter12);
			filterTwelve.setImageBitmap(applyFilter(originalBitmap, new GPUImageSepiaFilter(0.2f)));
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void saveAndShare()
	{
		try
		{
			Bitmap bitmapToStore = filteredBitmap;
			// Always the same file name, so each save overwrites the previous one.
			File newFile = new File(storageHelper.getPictureDirectory(), "EffectedFeed.png");
			feedContent = newFile.getAbsolutePath();
			FileOutputStream fileOutputStream = null;
			try
			{
				fileOutputStream = new FileOutputStream(newFile);
				// PNG is lossless, so Bitmap.compress ignores the quality value 100.
				bitmapToStore.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// Request code 7 is the one onActivityResult checks. CLEAR_TOP is set on the share
			// screen's intent.
			Intent postIntent = new Intent(this, ActivityShareTo.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			postIntent.putExtra("FEEDCONTANT", feedContent);
			postIntent.putExtra("FEEDTYPE", feedType);
			// COLORCODE is sent as an empty string.
			postIntent.putExtra("COLORCODE", "");
			startActivityForResult(postIntent, 7);
			activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK from the share screen closes this editor and passes RESULT_OK up. Any
		// other result returns here with the edits kept.
		if (requestCode == 7)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				try
				{
					setResult(Activity.RESULT_OK);
					finish();
					activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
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
		// Done and Cancel only hide their panels. Slider and rotation changes are applied to
		// filteredBitmap as they happen, so Cancel does not undo them.
		try
		{
			if (v.equals(rotateButton))
			{
				rotationLayout.setVisibility(View.VISIBLE);
			}
			else if (v.equals(cropButton))
			{
				// Crop swaps the preset strip for the crop panel. Crop Cancel restores the strip
				// and shows filteredBitmap again.
				selectImageLayout.setVisibility(View.GONE);
				cropLayout.setVisibility(View.VISIBLE);
			}
			else if (v.equals(brightnessButton))
			{
				brightnessLayout.setVisibility(View.VISIBLE);
				// Switching between brightness and sharpness rebuilds the pipeline from the
				// current filteredBitmap. Reopening the same adjustment keeps the existing
				// pipeline. The filter is set first, so resetting the bar adjusts this one.
				setFilter(new GPUImageBrightnessFilter());
				brightnessSeekBar.setProgress(50);
			}
			else if (v.equals(blurButton))
			{
				blurLayout.setVisibility(View.VISIBLE);
			}
			else if (v.equals(sharpnessButton))
			{
				sharpnessLayout.setVisibility(View.VISIBLE);
				setFilter(new GPUImageSharpenFilter());
				// Resetting to 0 goes through the listener and renders the pipeline with that
				// value.
				sharpnessSeekBar.setProgress(0);
			}
			else if (v.equals(cropCancelButton))
			{
				imageView.setImageBitmap(filteredBitmap);
				selectImageLayout.setVisibility(View.VISIBLE);
				cropLayout.setVisibility(View.GONE);
			}
			else if (v.equals(blurCancelButton))
			{
				blurLayout.setVisibility(View.GONE);
			}
			else if (v.equals(sharpnessCancelButton))
			{
				sharpnessLayout.setVisibility(View.GONE);
			}
			else if (v.equals(brightnessCancelButton))
			{
				brightnessLayout.setVisibility(View.GONE);
			}
			else if (v.equals(rotationCancelButton))
			{
				rotationLayout.setVisibility(View.GONE);
			}
			else if (v.equals(rotateLeftButton))
			{
				// Rotations compound on filteredBitmap: two left taps give 180°, and a left tap
				// then a right tap give back the same orientation.
				filteredBitmap = rotateBitmap(filteredBitmap, -90);
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.equals(rotateRightButton))
			{
				filteredBitmap = rotateBitmap(filteredBitmap, 90);
				imageView.setImageBitmap(filteredBitmap);
			}
			else if (v.equals(blurDoneButton))
			{
				blurLayout.setVisibility(View.GONE);
			}
			else if (v.equals(sharpnessDoneButton))
			{
				sharpnessLayout.setVisibility(View.GONE);
			}
			else if (v.equals(brightnessDoneButton))
			{
				brightnessLayout.setVisibility(View.GONE);
			}
			else if (v.equals(rotationDoneButton))
			{
				rotationLayout.setVisibility(View.GONE);
			}
			else if (v.equals(nextButton))
			{
				// Saves whatever filteredBitmap holds, including rotations and slider results.
				saveAndShare();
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
		setContentView(R.layout.activity_feed_effect);
		try
		{
			// Created before loadFilterPreviews, which calls imageProcessor.rotateHue for two
			// thumbnails.
			imageProcessor = new HueRotator();
			storageHelper = new AppUtils();
			initViews();
			loadFeedData();
			setClickListeners();
			loadFilterPreviews();
			setupSeekBars();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
