// Stand-in for the GPU image filter library: the renderer that applies a filter to an image. A plain
// stand-in: it renders nothing and hands back the image it was given.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {
	private Bitmap image;
	private m filter;

	public a_2(Context context) {
	}

	// sets the image
	public void a(Bitmap image) {
		this.image = image;
	}

	// sets the filter
	public void a(m filter) {
		this.filter = filter;
	}

	// asks for a new rendering; there is nothing to render here
	public void a() {
	}

	// the image with the filter applied
	public Bitmap b() {
		return image;
	}
}
