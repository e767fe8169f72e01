// Stand-in for the GPU image filter library: a monochrome filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {
	public final float intensity;
	public final float[] color;

	public GPUImageMonochromeFilter(float intensity, float[] color) {
		this.intensity = intensity;
		this.color = color;
	}
}
