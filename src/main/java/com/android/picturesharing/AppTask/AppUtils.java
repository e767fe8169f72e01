/*
 * Static and instance helpers that the other classes here call for text, cache, storage, the local
 * database and image work. The count helpers each open the shared database through
 * DatabaseManager.getDatabase, read the "count" column of the last row into a string, then close
 * both cursor and database. The badge refreshers show that string on static buttons held by
 * MyProfileFragment and TabbedActivity, and hide the buttons when it is blank. Every method
 * catches its own exceptions and prints them rather than passing them on.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Environment;
import android.view.View;

import com.android.picturesharing.Activity.MyProfileFragment;
import com.android.picturesharing.Activity.TabbedActivity;
import com.android.picturesharing.AppUtil.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class contains all the application routine functions
 */
public class AppUtils {

    /**
     * Upper-cases the first character of the trimmed text and keeps the rest, so " hello " becomes
     * "Hello". Blank or null text throws inside the try, and the method returns "".
     */
    public static String capitalize(String text) {
        String returnString = "";
        try {
            returnString = text.trim().substring(0, 1).toUpperCase()
                    + text.trim().substring(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnString;
    }

    /**
     * Empties the images kept in memory, then deletes only the direct children of the cache
     * directory. A non-empty subdirectory stays, because File.delete fails on it, and the failure
     * is ignored.
     */
    public static void clearCache(Context context) {
        try {
            ImageLoader.memoryCache.evictAll();
            File dir = context.getCacheDir();
            File[] dirFiles = dir.listFiles();
            // If the cache directory cannot be listed, listFiles gives null, the loop throws into
            // the catch, and nothing is deleted.
            for (File dirFile : dirFiles) {
                    dirFile.delete();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Runs clearCache, then deletes the direct children of the PictureSharing folder that
     * getPictureDirectory creates. If that folder is missing, listFiles returns null and the loop
     * throws into the catch, but the cache has already been cleared.
     */
    public static void clearAppFiles(Context context) {
        try {      new AppUtils();
            clearCache(context);
                    File picDir = new File(Environment.getExternalStorageDirectory(), "PictureSharing");
                    File[] picFiles = picDir.listFiles();
                    for (File dirFile : picFiles) {
                        dirFile.delete();
                    }

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * SUM over all rows yields a single row, so the do-while reads one value. Any failure leaves
     * the result as "".
     */
    public static String getMessageCount(Context context){
        String result = "";
        try {
            Cursor c =null;
            // The handle is closed in finally after each query, so the next getDatabase call sees
            // it closed and opens it again.
            SQLiteDatabase db = DatabaseManager.getDatabase(context);
            try {
                String countQuery = "SELECT  sum(count) as count FROM message";
                c  = db.rawQuery(countQuery, null);
                if( c!= null && c.getCount()>0 ){ if (c .getCount() > 0){
                    c.moveToFirst();
                    do{
                        result = c.getString(c.getColumnIndex("count"));
                    }while (c.moveToNext());
                } }
            } catch (Exception e) {  e.printStackTrace();
            }finally{ if (c != null){ c.close(); } if (db.isOpen()){ db.close(); }      }  } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Hides the button first, then shows it labelled with the trimmed total when getMessageCount
     * returns non-blank text. The count is queried twice, once for the test and once for the
     * label, and each query opens and closes the database.
     */
    public static void refreshMessageBadge(Context context){
        try {
            MyProfileFragment.messageButton.setVisibility(View.GONE);
            if(!AppUtils.getMessageCount(context).trim().equals("")){
                MyProfileFragment.messageButton.setVisibility(View.VISIBLE);
                MyProfileFragment.messageButton.setText(AppUtils.getMessageCount(context).trim());
            }else{  MyProfileFragment.messageButton.setVisibility(View.GONE); }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Selects every news row for the user id kept in PrefsHelper and keeps the "count" column of
     * the last row. The result is one row's stored value, not a number of rows, and it is "" when
     * no row matches.
     */
    public static String getNewsCount(Context context){
        String result = "";
        try {
            Cursor c =null;
            SQLiteDatabase db = DatabaseManager.getDatabase(context);
            try {
                String countQuery = "SELECT * FROM news where userId= '"+ PrefsHelper.getUserId(context)+"'";
                c  = db.rawQuery(countQuery, null);
                if( c!= null && c.getCount()>0 ){ if (c .getCount() > 0){
                    c.moveToFirst();
                    do{
                        result = c.getString(c.getColumnIndex("count"));
                    }while (c.moveToNext());
                } }
            } catch (Exception e) {  e.printStackTrace();
            }finally{ if (c != null){ c.close(); } if (db.isOpen()){ db.close(); }      }  } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same show/hide rule as refreshMessageBadge, but it queries once and reuses the trimmed
     * string for both the test and the label.
     */
    public static void refreshNewsBadge(Context context){
        try {
            TabbedActivity.notificationButton.setVisibility(View.GONE);
            String count  = AppUtils.getNewsCount(context).trim();
            if(!count.equals("")){
                TabbedActivity.notificationButton.setVisibility(View.VISIBLE);
                TabbedActivity.notificationButton.setText(count);
            }else{  TabbedActivity.notificationButton.setVisibility(View.GONE); }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Empties the message and news tables, keeping their schema, then closes the database.
     */
    public static void clearDatabaseTables(Context context){
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase(context);
            try {
                db.delete("message", null , null);
                db.delete("news", null , null);
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if (db.isOpen() ){
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source is set as a clamped shader, and a circle centred in the output with radius half
     * the width is painted with it, so everything outside the circle stays transparent. For a
     * 200x100 image the centre is (100,50) and the radius 100, so the canvas cuts the circle at
     * top and bottom. A null input returns null.
     */
    public  Bitmap toCircleBitmap(Bitmap drawableBitmap) {
        Bitmap circleDrawable = null;
        try {
            circleDrawable = Bitmap.createBitmap(drawableBitmap
                    .getWidth(), drawableBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(drawableBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint  = new Paint(); paint.setAntiAlias(true); paint.setColor(0xff424242); paint.setShader(shader);
            Canvas c = new Canvas(circleDrawable); c.drawCircle(drawableBitmap.getWidth()/2, drawableBitmap.getHeight()/2,drawableBitmap.getWidth()/2, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return circleDrawable;
    }

    /**
     * Formats the current time to whole seconds and parses it back, which drops the milliseconds,
     * then returns epoch milliseconds as text: 12:00:05.750 gives a value ending in 5000.
     * ImagePicker and CameraClickListener use the result as a picture file name.
     */
    public String currentTimestamp() {
        String timestamp = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String stringDate = dateFormat.format(date);
            Date currentDate = dateFormat.parse(stringDate);
            long currentTime = currentDate.getTime();
            timestamp = String.valueOf(currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Like getNewsCount, but filtered by the trimmed senderId, which is bound as a query argument.
     * It returns the "count" value of the last matching message row, or "" when no row matches or
     * senderId is null.
     */
    public  String getMessageCountBySender(Context context,String senderId){
        String result = "";
        try {
            Cursor c =null;
            SQLiteDatabase db = DatabaseManager.getDatabase(context);
            try {
                String countQuery = "SELECT * FROM message where senderId= ?";
                c  = db.rawQuery(countQuery, new String[]{ senderId.trim() });
                if( c!= null && c.getCount()>0 ){ if (c .getCount() > 0){
                    c.moveToFirst();
                    do{
                        result = c.getString(c.getColumnIndex("count"));
                    }while (c.moveToNext());
                } }
            } catch (Exception e) {  e.printStackTrace();
            }finally{ if (c != null){ c.close(); } if (db.isOpen()){ db.close(); }      }  } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates the folder and any missing parents when needed. The mkdirs result is not checked.
     */
    public File getPictureDirectory(){
        File picDir = new File(Environment.getExternalStorageDirectory(), "PictureSharing");
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        return  picDir;
    }

    /**
     * Copies the bundled MACKTRACK.sqlite asset into the app's databases folder only when no file
     * exists there yet, so an existing database is never overwritten. A copy that fails deletes
     * its partial file, so the next call copies again.
     */
    public void copyDatabaseFromAssets(Context context){
        // The path is built by hand from the package name and uses the file name DatabaseManager
        // passes to its helpers.
        String dbFullPath="/data/data/"+context.getPackageName()+"/databases/"+"MACKTRACK.sqlite";
        try {
            File dbFile = new File(dbFullPath);
            if(!dbFile.exists()){
                String directoryPath="/data/data/"+context.getPackageName()+"/databases/";
                File dir = new File(directoryPath);
                if(!dir.exists()){  dir.mkdirs();  }
                InputStream mInput = context.getAssets().open("MACKTRACK.sqlite");
                OutputStream mOutput = new FileOutputStream(dbFullPath);
                byte[] mBuffer = new byte[1024];
                int mLength;
                // Copies in 1 KB blocks until read reports end of stream.
                while ((mLength = mInput.read(mBuffer)) > 0)
                    mOutput.write(mBuffer, 0, mLength);
                mOutput.flush();
                mOutput.close();
                mInput.close();
            }

        } catch (Exception e) {  new File(dbFullPath).delete();  }
    }

}
