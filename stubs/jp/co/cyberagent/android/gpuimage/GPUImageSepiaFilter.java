// Stand-in for the GPU image filter library: a sepia filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
	public final float intensity;

	public GPUImageSepiaFilter() {
		this(1.0f);
	}

	public GPUImageSepiaFilter(float intensity) {
		this.intensity = intensity;
	}
}
