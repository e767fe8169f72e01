/*
 * Surface view that shows a camera's live preview, following its surface's lifecycle through the
 * holder callbacks it registers on itself. The camera is passed in already opened; surfaceCreated
 * attaches the surface and starts the preview, and surfaceChanged restarts it.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the live picture of a camera. The activity may release or replace the camera under it, so
 * a failing camera call is only logged.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private Camera camera;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		this.camera = camera;
		// Without this registration none of the surface callbacks below would be called.
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The display surface has to be attached before startPreview for frames to appear.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) { e.printStackTrace(); }
	}

	// A new size or format needs the preview restarted on the same surface.
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		try {
			camera.stopPreview();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) { e.printStackTrace(); }
	}

	// The activity stops and releases the camera itself.
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
