// Stand-in for the GPU image filter library: the renderer that applies a filter to an image. A plain
// stand-in: it renders nothing and hands back the image it was given.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
	private Bitmap image;
	private GPUImageFilter filter;

	public GPUImage(Context context) {
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	// there is nothing to render here
	public void requestRender() {
	}

	public Bitmap getBitmapWithFilterApplied() {
		return image;
	}
}
