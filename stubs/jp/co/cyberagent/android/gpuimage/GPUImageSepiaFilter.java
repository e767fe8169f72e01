// Stand-in for the GPU image filter library: a sepia filter.
package jp.co.cyberagent.android.gpuimage;

public class aj extends m {
	public final float intensity;

	public aj() {
		this(1.0f);
	}

	public aj(float intensity) {
		this.intensity = intensity;
	}
}
