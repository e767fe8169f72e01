// Stand-in for the GPU image filter library: a monochrome filter.
package jp.co.cyberagent.android.gpuimage;

public class y extends m {
	public final float intensity;
	public final float[] color;

	public y(float intensity, float[] color) {
		this.intensity = intensity;
		this.color = color;
	}
}
