// Stand-in for the GPU image filter library: a sharpen filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
	public float sharpness;

	public void setSharpness(float sharpness) {
		this.sharpness = sharpness;
	}
}
