// Stand-in for the GPU image filter library: a filter with one strength.
package jp.co.cyberagent.android.gpuimage;

public class l extends GPUImageFilter {
	public final float value;

	public l(float value) {
		this.value = value;
	}
}
