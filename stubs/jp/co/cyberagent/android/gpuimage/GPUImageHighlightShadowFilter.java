// Stand-in for the GPU image filter library: a shadows and highlights filter.
package jp.co.cyberagent.android.gpuimage;

public class v extends m {
	public final float shadows;
	public final float highlights;

	public v(float shadows, float highlights) {
		this.shadows = shadows;
		this.highlights = highlights;
	}
}
