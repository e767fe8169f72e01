// Stand-in for the GPU image filter library: a sharpen filter.
package jp.co.cyberagent.android.gpuimage;

public class ak extends m {
	public float sharpness;

	public void setSharpness(float sharpness) {
		this.sharpness = sharpness;
	}
}
