// Stand-in for the GPU image filter library: a filter without parameters.
package jp.co.cyberagent.android.gpuimage;

public class g extends GPUImageFilter {
}
