/*
 * Runs the capture screen: it keeps a live camera preview and lets the user take a photo, record a
 * video of up to 15000 ms, or pick an image or video from the gallery. Each path stores the
 * media's absolute path in mediaPath and calls openResultScreen, which opens the crop screen for
 * images or the share screen otherwise with request code 7. An OK result for code 7 closes this
 * screen with OK. The camera, recorder, cameraId, mediaType and the recording and flash flags are
 * shared fields. onResume opens the camera through initCamera, and onPause frees the recorder and
 * then the camera.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.CameraPreview;
import com.android.picturesharing.AppTask.MediaLoader;
import com.macktrack.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityGetContant extends FragmentActivity implements View.OnClickListener {
	private Button getPhotoButton;
	Button getVideoButton;
	/**
	 * Absolute path of the current media. saveBitmap, prepareRecorder and the gallery results set
	 * it, and openResultScreen sends it as FEEDCONTANT.
	 */
	String mediaPath;
	private ImageView modeImage;
	TextView timerText;

	private Camera mCamera;
	private CameraPreview mPreview;
	private Camera.PictureCallback mPicture;
	private AppUtils storageHelper;
	private MediaLoader mediaPathResolver;
	private Activity activity = this;
	private Context context = this;

	private RelativeLayout squawkLayout;
	private RelativeLayout flashLayout;
	private RelativeLayout modeLayout;
	private RelativeLayout frontBackLayout;

	private RelativeLayout photoGalleryLayout;
	private RelativeLayout videoGalleryLayout;
	private FrameLayout cameraPreviewLayout;
	/**
	 * "0" means photo and "1" means video, the same keys getMediaFile takes. It is sent as
	 * FEEDTYPE.
	 */
	private String mediaType = "0";

	/**
	 * Request codes for the two gallery picks, matched in onActivityResult. Code 7 is used
	 * separately for the result and squawk screens.
	 */
	private Integer pickImageRequestCode = Integer.valueOf(123);
	private Integer pickVideoRequestCode = Integer.valueOf(789);
	MediaRecorder mediaRecorder;
	boolean recording = false;
	private boolean flashOn = false;
	private boolean videoMode = false;
	long recordSeconds;
	/**
	 * Static, so the selected lens lasts beyond this instance, though initCamera sets it back to 0
	 * on every resume. switchCamera flips it only between backCameraId 0 and frontCameraId 1.
	 */
	private static int cameraId = 0;
	private static int frontCameraId = 1;
	private static int backCameraId = 0;

	/**
	 * Rotates about the origin with filtering on, so a 1024x1024 input turned by 90 stays
	 * 1024x1024. Any exception gives null.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Bitmap rotated;
		try {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
			rotated = null;
		}
		return rotated;
	}

	/**
	 * Always writes to the same Select.png, overwriting the last one. mediaPath is set before
	 * writing, so it points at the file even when the write fails. A null bitmap throws a
	 * NullPointerException that only the outer catch handles.
	 */
	private void saveBitmap(Bitmap bitmap) {
		try {
			File file = new File(storageHelper.getPictureDirectory(), "Select.png");
			mediaPath = file.getAbsolutePath();
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean hasFlash(PackageManager packageManager) {
		return packageManager.hasSystemFeature("android.hardware.camera.flash");
	}

	/**
	 * Only a trimmed, case-sensitive "Image" goes to the crop screen. Anything else goes to the
	 * share screen with an empty COLORCODE. If starting the screen throws, the method returns
	 * before releasing anything, and any exception from the release steps that follow is ignored.
	 */
	final void openResultScreen(String mediaKind) {
		try {
			Intent intent;
			if (mediaKind.trim().equals("Image")) {
				intent = new Intent(getApplicationContext(), ActivityCropImage.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else {
				intent = new Intent(getApplicationContext(), ActivityShareTo.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("COLORCODE", "");
			}
			Log.e("MEDIA_TYPE", mediaType + " >>");
			intent.putExtra("FEEDCONTANT", mediaPath);
			// FEEDTYPE comes from the current mode, not from mediaKind, so a gallery pick sends whatever
			// mode the screen is in.
			intent.putExtra("FEEDTYPE", mediaType);
			startActivityForResult(intent, 7);
			this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			releaseCamera();
			releaseRecorder();
			this.recording = false;
			this.mediaRecorder.stop();
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Returns null for any type other than "0" or "1", and a null type throws.
	 */
	final File getMediaFile(String type) {
		File file = null;
		if (type.equals("0")) {
			file = new File(this.storageHelper.getPictureDirectory(), "Select.png");
		} else if (type.equals("1")) {
			file = new File(this.storageHelper.getPictureDirectory(), "Select.mp4");
		}
		return file;
	}

	/**
	 * The decoded image is scaled to exactly 1024x1024 whatever its aspect ratio, so a 4000x3000
	 * photo is stretched to a square. It is then rotated 90 degrees for the back camera (id 0),
	 * 270 for the front camera (id 1), or 0 otherwise, and saved before the crop screen opens. If
	 * the decode returns null, the scaling throws and no screen opens.
	 */
	final void processPhotoFile(String filePath) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(filePath, options), 1024, 1024, true);
			float degrees = 0.0f;
			if (cameraId == backCameraId) {
				degrees = 90.0f;
			} else if (cameraId == frontCameraId) {
				degrees = 270.0f;
			}
			try {
				saveBitmap(rotateBitmap(bitmap, degrees));
				openResultScreen("Image");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews() {
		try {
			cameraPreviewLayout = (FrameLayout) findViewById(R.id.camera_preview);
			frontBackLayout = (RelativeLayout) findViewById(R.id.btnFrontBack);
			photoGalleryLayout = (RelativeLayout) findViewById(R.id.btnPhotoGallery);
			videoGalleryLayout = (RelativeLayout) findViewById(R.id.btnVideoGallery);
			getPhotoButton = (Button) findViewById(R.id.btnGetPhoto);
			getVideoButton = (Button) findViewById(R.id.btnGetVideo);
			squawkLayout = (RelativeLayout) findViewById(R.id.btnSquawk);
			flashLayout = (RelativeLayout) findViewById(R.id.btnFlash);
			modeLayout = (RelativeLayout) findViewById(R.id.btnMode);
			modeImage = (ImageView) findViewById(R.id.imgMode);
			timerText = (TextView) findViewById(R.id.txtVideoTimer);
			// Starts in photo mode, matching the state initCamera sets.
			modeImage.setBackgroundResource(R.drawable.camara_select);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All eight views route to onClick, which tells them apart by identity.
	 */
	private void setListeners() {
		try {
			frontBackLayout.setOnClickListener(this);
			photoGalleryLayout.setOnClickListener(this);
			videoGalleryLayout.setOnClickListener(this);
			getPhotoButton.setOnClickListener(this);
			getVideoButton.setOnClickListener(this);
			squawkLayout.setOnClickListener(this);
			flashLayout.setOnClickListener(this);
			modeLayout.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Torch mode keeps the light on during the preview, not only at the shutter. flashOn flips
	 * only after setParameters succeeds, and with no open camera getParameters throws, so the flag
	 * stays unchanged.
	 */
	private void toggleFlash() {
		try {
			PackageManager pm = this.context.getPackageManager();
			Camera.Parameters params = this.mCamera.getParameters();
			Log.e("isFlashSupported(pm)", hasFlash(pm) + " ??");
			if (hasFlash(pm)) {
				Log.e("isFlashOn", this.flashOn + " ??");
				if (!this.flashOn) {
					params.setFlashMode("torch");
					this.mCamera.setParameters(params);
					this.flashOn = true;
				} else {
					params.setFlashMode("off");
					this.mCamera.setParameters(params);
					this.flashOn = false;
				}
			} else {
				Toast.makeText(this.activity, R.string.text_device_no_flash_support, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets to the back camera, photo mode and flash off on every resume. The old preview view is
	 * removed before the new one is added, so the frame holds only the preview bound to the
	 * freshly opened camera.
	 */
	private void initCamera() {
		try {
			this.frontBackLayout.setEnabled(true);
			this.flashOn = false;
			cameraId = 0;
			this.videoMode = false;
			this.mediaType = "0";
			this.mCamera = openCamera();
			this.cameraPreviewLayout.removeView(this.mPreview);
			this.mPreview = new CameraPreview(this, this.mCamera);
			this.cameraPreviewLayout.addView(this.mPreview);
			switchToPhotoMode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes only the controls and mode fields. Recording starts only when the video button is
	 * pressed.
	 */
	private void switchToVideoMode() {
		try {
			this.timerText.setVisibility(View.VISIBLE);
			this.timerText.setText("00:00:00");
			this.modeImage.setBackgroundResource(R.drawable.video_select);
			this.videoMode = true;
			this.mediaType = "1";
			Log.e("MEDIA_TYPE_VIDEO", this.mediaType + " ??");
			this.photoGalleryLayout.setVisibility(View.GONE);
			this.videoGalleryLayout.setVisibility(View.VISIBLE);
			this.getPhotoButton.setVisibility(View.GONE);
			this.getVideoButton.setVisibility(View.VISIBLE);
			this.getVideoButton.setBackgroundResource(R.drawable.shoot_icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void switchToPhotoMode() {
		try {
			this.timerText.setVisibility(View.GONE);
			this.modeImage.setBackgroundResource(R.drawable.camara_select);
			this.videoMode = false;
			this.mediaType = "0";
			Log.e("MEDIA_TYPE_IMAGE", this.mediaType + " ??");
			this.photoGalleryLayout.setVisibility(View.VISIBLE);
			this.videoGalleryLayout.setVisibility(View.GONE);
			this.getPhotoButton.setVisibility(View.VISIBLE);
			this.getVideoButton.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the camera for the current cameraId in portrait (90) orientation. If the open fails,
	 * it silently returns null.
	 */
	private static Camera openCamera() {
		Camera camera = null;
		try {
			camera = Camera.open(cameraId);
			camera.setDisplayOrientation(90);
		} catch (Exception e) {
		}
		return camera;
	}

	private void createPictureCallback() {
		try {
			// A new callback is built for each shot and bound to this activity.
			this.mPicture = new PhotoCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stopping runs in this order: stop, release, then the result screen, so the file is finished
	 * before its path is handed on. Starting first frees the preview camera, because
	 * prepareRecorder opens the same camera again and Camera.open fails while the camera is still
	 * held. On a failed prepare, recording stays false.
	 */
	private void toggleRecording() {
		try {
			if (this.recording) {
				this.getVideoButton.setBackgroundResource(R.drawable.shoot_icon);
				this.recording = false;
				this.mediaRecorder.stop();
				releaseRecorder();
				openResultScreen("Video");
			} else {
				releaseCamera();
				if (!prepareRecorder()) {
					Toast.makeText(this.activity, "Fail in prepareMediaRecorder()!\n - Ended -", Toast.LENGTH_LONG).show();
					return;
				}
				this.mediaRecorder.start();
				this.recording = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the MediaRecorder setup order: unlock the camera before setCamera, set the sources
	 * before setProfile, then the output file and limits, then prepare. The orientation hints of
	 * 90 and 270 match the photo rotations. The limits are 15000 ms and 5000000 bytes. On any
	 * exception the recorder is freed and the method returns false.
	 */
	private boolean prepareRecorder() {
		boolean prepared;
		try {
			prepared = true;
			this.mCamera = openCamera();
			Camera.Parameters params = this.mCamera.getParameters();
			if (this.flashOn) {
				params.setFlashMode("torch");
				this.mCamera.setParameters(params);
			} else {
				params.setFlashMode("off");
				this.mCamera.setParameters(params);
			}
			this.mediaRecorder = new MediaRecorder();
			this.mCamera.unlock();
			this.mediaRecorder.setCamera(this.mCamera);
			this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			if (cameraId == backCameraId) {
				this.mediaRecorder.setOrientationHint(90);
			} else if (cameraId == frontCameraId) {
				this.mediaRecorder.setOrientationHint(270);
			}
			this.mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
			File mediaFile = getMediaFile("1");
			this.mediaRecorder.setOutputFile(mediaFile.getAbsolutePath());
			this.mediaPath = mediaFile.getAbsolutePath();
			this.mediaRecorder.setMaxDuration(15000);
			this.mediaRecorder.setMaxFileSize(5000000L);
			// Records through the same surface the preview view shows.
			this.mediaRecorder.setPreviewDisplay(this.mPreview.getHolder().getSurface());
			this.mediaRecorder.prepare();
			// The countdown starts here, before start() is called in toggleRecording.
			startCountdown();
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			prepared = false;
		}
		return prepared;
	}

	/**
	 * Disables the lens switch while recording. The timer runs for 16000 ms in 1000 ms steps, one
	 * second past the recorder's 15000 ms limit.
	 */
	private void startCountdown() {
		try {
			this.frontBackLayout.setEnabled(false);
			this.recordSeconds = 1L;
			this.getVideoButton.setBackgroundResource(R.drawable.shoot_red_icon);
			new VideoCountDownTimer(this, 16000L, 1000L).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when there is no recorder. Otherwise it resets and releases the recorder, then
	 * locks the camera again to take back the access given up by unlock() in prepareRecorder.
	 */
	final void releaseRecorder() {
		if (this.mediaRecorder != null) {
			this.mediaRecorder.reset();
			this.mediaRecorder.release();
			this.mediaRecorder = null;
			this.mCamera.lock();
		}
	}

	private void releaseCamera() {
		if (this.mCamera != null) {
			this.mCamera.release();
			this.mCamera = null;
		}
	}

	/**
	 * The preview is stopped and the current camera freed before the other id is opened. An
	 * exception from Camera.open here reaches onClick's catch. The new camera is attached to the
	 * existing preview surface.
	 */
	private void switchCamera() {
		if (this.mCamera != null) {
			this.mCamera.stopPreview();
			this.mCamera.release();
			this.mCamera = null;
		}
		if (cameraId == backCameraId) {
			cameraId = frontCameraId;
		} else if (cameraId == frontCameraId) {
			cameraId = backCameraId;
		}
		this.mCamera = Camera.open(cameraId);
		this.mCamera.setDisplayOrientation(90);
		if (this.mCamera != null) {
			try {
				this.mCamera.setPreviewDisplay(this.mPreview.getHolder());
				this.mCamera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The three checks are independent. Code 7 with OK comes from the result or squawk screen and
	 * closes this screen with OK for its caller.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The gallery path is resolved from the returned Uri before the
			// result screen opens.
			if (requestCode == this.pickImageRequestCode.intValue() && resultCode == RESULT_OK) {
				try {
					this.mediaPath = this.mediaPathResolver.getPathFromUri(data.getData());
					openResultScreen("Image");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (requestCode == this.pickVideoRequestCode.intValue() && resultCode == RESULT_OK) {
				try {
					this.mediaPath = this.mediaPathResolver.getPathFromUri(data.getData());
					openResultScreen("Video");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (requestCode == 7 && resultCode == RESULT_OK) {
				try {
					setResult(RESULT_OK);
					finish();
					this.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			finish();
			this.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.equals(this.frontBackLayout)) {
				switchCamera();
			} else if (v.equals(this.photoGalleryLayout)) {
				startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.pickImageRequestCode.intValue());
				this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			} else if (v.equals(this.videoGalleryLayout)) {
				Intent videoPickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				videoPickIntent.setAction("android.intent.action.GET_CONTENT");
				videoPickIntent.setType("video/*");
				startActivityForResult(videoPickIntent, this.pickVideoRequestCode.intValue());
				this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			} else if (v.equals(this.getPhotoButton)) {
				try {
					createPictureCallback();
					// Only the JPEG callback is given. The shutter and raw callbacks are null.
					this.mCamera.takePicture(null, null, this.mPicture);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (v.equals(this.getVideoButton)) {
				toggleRecording();
			} else if (v.equals(this.squawkLayout)) {
				// Uses request code 7, so an OK result from the squawk screen also closes this
				// screen.
				startActivityForResult(new Intent(getApplicationContext(), ActivitySquawkStatus.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 7);
				this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			} else if (v.equals(this.flashLayout)) {
				Log.e("btnFlash", this.flashOn + "btnFlash ??");
				toggleFlash();
			} else if (v.equals(this.modeLayout)) {
				if (this.videoMode) {
					switchToPhotoMode();
				} else {
					switchToVideoMode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera is not opened here; onResume does that through initCamera.
		setContentView(R.layout.activity_get_contant);
		try {
			ContainerGetContant.returnToTabs = true;
			this.storageHelper = new AppUtils();
			this.mediaPathResolver = new MediaLoader(this.context);
			bindViews();
			setListeners();
			AppUtils.clearAppFiles(this.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The recorder is freed first, because releaseRecorder locks the camera through mCamera.
		releaseRecorder();
		releaseCamera();
	}

	@Override
	protected void onResume() {
		try {
			// Runs before super.onResume, and any failure is only logged.
			initCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
}
