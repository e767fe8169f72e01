// Stand-in for the GPU image filter library: a brightness filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
	public float brightness;

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}
}
