/*
 * Lets an activity take a picture with the camera or choose one from the gallery, crop it square,
 * and load the cropped PNG back into an ImageView. showPickerDialog wires up the camera, gallery
 * and cancel listeners, which share this picker's activity, request codes, utils and imagePath.
 * cropImage must run before loadImage, because it sets the timestamp fileName that the crop output
 * is written to and that loadImage reads.
 */
package com.android.picturesharing.AppTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.picturesharing.AppUtil.MessageUtil;
import com.macktrack.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImagePicker {
	AppUtils utils;
	private Context context;
	Activity activity;
	private ImageView imageView;
	private String fileName;
	/**
	 * Holds the camera output URI set by CameraClickListener, and later the absolute path of a
	 * loaded PNG. cropImage parses it when it is given no URI.
	 */
	String imagePath;
	private Bitmap bitmap;
	private Integer cropRequestCode;
	 Integer cameraRequestCode;
	 Integer galleryRequestCode;
	
	public ImagePicker(Context context,Activity activity,ImageView imageView,Integer galleryRequestCode,Integer cameraRequestCode,Integer cropRequestCode) {
		this.context = context; this.activity = activity; this.imageView = imageView; this.galleryRequestCode = galleryRequestCode; this.cropRequestCode = cropRequestCode; 
		this.cameraRequestCode = cameraRequestCode; this.utils = new AppUtils();
	}
	
	/**
	 * Shows the image circled when pattern is "PROFILE". If the file is missing, the view is left
	 * unchanged and the method returns the previously loaded bitmap or null. Before cropImage has
	 * run, fileName is null and the file looked up is "null.png".
	 */
	public Bitmap loadImage(String pattern){
		try {
			File picFile = new File(utils.getPictureDirectory(), fileName +".png");
			if (picFile.exists()){
				 imagePath = picFile.getAbsolutePath(); 
					BitmapFactory.Options defaultBmOptions = new BitmapFactory.Options();
					// The bounds-only pass decodes no pixels. The same options are then reused
					// with no sample size, so the second decode loads the image at full size.
					defaultBmOptions.inJustDecodeBounds = true;
					bitmap = BitmapFactory.decodeFile(imagePath, defaultBmOptions);
					defaultBmOptions.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(imagePath, defaultBmOptions);
					if(pattern.trim().equals("PROFILE")){ imageView.setImageBitmap(utils.toCircleBitmap(bitmap)); }
					else { imageView.setImageBitmap(bitmap); }
			 }
		} catch (Exception e) {  e.printStackTrace(); }
		return bitmap;
	}
	
	/**
	 * PNG is lossless and ignores the quality argument. Base64.DEFAULT inserts line breaks, and a
	 * null bitmap yields "".
	 */
	public String encodeBitmapToBase64(Bitmap bitmap){
		String value = "";
		try {
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);  
			byte[] b=baos.toByteArray(); value=Base64.encodeToString(b, Base64.DEFAULT);
		} catch (Exception e) { e.printStackTrace(); }
		return value;
	}
	
	/**
	 * Each listener receives this picker and the dialog, so it can dismiss the dialog and reach
	 * the shared fields.
	 */
	public void showPickerDialog(){
		try {
			final AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.setTitle(R.string.title_pick_photo_from);
			dialog.setCancelable(true);
			//Camera Button
			Button cameraButton = new  Button(context); cameraButton.setText(R.string.button_camera);
			cameraButton.setOnClickListener(new CameraClickListener(this, dialog));
			//Gallery Button
			Button galleryButton = new  Button(context); galleryButton.setText(R.string.button_photo_library);
			galleryButton.setOnClickListener(new GalleryClickListener(this, dialog));
			//Layout and add Views
			LinearLayout galleryLayout = new LinearLayout(context); galleryLayout.setOrientation(LinearLayout.VERTICAL);
			galleryLayout.addView(cameraButton); galleryLayout.addView(galleryButton);
			dialog.setView(galleryLayout);
			//Cancel Button
			dialog.setButton(context.getText(R.string.button_cancel),  new CancelClickListener(this, dialog));
			//show picker dialog
			dialog.show();
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public void cropImage(Uri imageUri){
		try {
			Uri uri = imageUri;
			// Falls back to imagePath when the URI is null, blank or the text "null", so the
			// camera file recorded by CameraClickListener is cropped.
			if( uri == null || uri.toString().trim().equals("") || uri.toString().trim().equals("null")){ uri = Uri.parse(imagePath); }
			// If no activity handles this action, startActivityForResult throws and the catch
			// shows the crop-not-supported toast.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(uri, "image/*");
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("aspectX", 1); cropIntent.putExtra("aspectY", 1);
			DisplayMetrics metrics = new DisplayMetrics(); activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The output is fixed at 250x250 with a 1:1 aspect ratio.
			int width = metrics.widthPixels; cropIntent.putExtra("outputX", 250); cropIntent.putExtra("outputY", 250);
			//save cropped image to a file
			fileName = utils.currentTimestamp(); File picFile = new File(utils.getPictureDirectory(), fileName +".png");
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
			cropIntent.putExtra("return-data", false);
			//begin crop
			activity.startActivityForResult(cropIntent, cropRequestCode);
		} catch (Exception anfe) { anfe.printStackTrace(); MessageUtil.showToast(context,R.string.text_crop_action_notsupported); }
	}


}
