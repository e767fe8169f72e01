/*
 * Decodes, locates and encodes media for callers that hold a file path or a content URI.
 * loadScaledBitmap reads a file twice through the content resolver, once for its size and once for
 * a downsampled decode. getPathFromUri maps a MediaStore URI back to a file path, and the
 * remaining helpers read whole files into bytes, Base64-encode data and decode a file at full
 * quality.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class MediaLoader {
	Context context;
	public MediaLoader(Context context) {this.context = context;}

	public Bitmap loadScaledBitmap(String mediaPath){
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = true; InputStream in = context.getContentResolver().openInputStream(Uri.parse("file://"+mediaPath)); BitmapFactory.decodeStream(in, null, bmOptions); in.close();
			int w = bmOptions.outWidth;	int h = bmOptions.outHeight; int scaleFactor = 1;
			// Halves both sides while each half stays at least 300 px, giving a power-of-two
			// sample size. For 2000x1500 the sides go to 1000x750 and then 500x375, and stop
			// because 250 is under 300, so scaleFactor is 4.
			while ((w / 2) >= 300 && (h / 2) >= 300) {  w /= 2; h /= 2;   scaleFactor *= 2;  }
			BitmapFactory.Options bmOptions2 = new BitmapFactory.Options(); bmOptions2.inSampleSize = scaleFactor;
			// RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
			bmOptions2.inPreferredConfig = Bitmap.Config.RGB_565;
			in = context.getContentResolver().openInputStream(Uri.parse("file://"+mediaPath)); bitmap = BitmapFactory.decodeStream(in, null, bmOptions2); in.close();
		} catch (Exception e) {e.printStackTrace();}
		return bitmap;
	}

	public String getPathFromUri(Uri contentUri){
		Cursor cursor;
		int col;
		try {
			cursor = context.getContentResolver().query(contentUri, null, null, null, null);
			cursor.moveToFirst(); col = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		} catch (Exception e) { e.printStackTrace(); return null; }
		// This block has no catch, so an error reading the column reaches the caller, with the
		// cursor closed by finally.
		try { return cursor.getString(col); } finally { cursor.close(); }
	}

	public String encodeBase64(byte[] binaryData){
		String base64Result = null ;
		try { base64Result = Base64.encodeToString(binaryData, Base64.DEFAULT); } catch (Exception e) { e.printStackTrace(); }
		return base64Result;
	}

	public byte[] readFileBytes(File file){
		byte[] bytes = null ;
		try {
			// Collects the whole file in memory 10 KB at a time. A missing file returns null.
			InputStream inputStream  = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buff = new byte[1024* 10]; int read; 
			while((read = inputStream .read(buff, 0, buff.length)) > 0) {
				out.write(buff, 0, read); }
			bytes = out.toByteArray();
		} catch (Exception e) {   e.printStackTrace(); }
		return bytes;
	}

	public  Bitmap decodeBitmapFile(String jpgFilePath){
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888; 
			bitmap = BitmapFactory.decodeFile(jpgFilePath, options);
		} catch (Exception e) { e.printStackTrace(); } 
		return bitmap;
	}

}
