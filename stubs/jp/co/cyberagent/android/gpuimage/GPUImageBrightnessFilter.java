// Stand-in for the GPU image filter library: a brightness filter.
package jp.co.cyberagent.android.gpuimage;

public class f extends m {
	public float brightness;

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}
}
