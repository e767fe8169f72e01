// Stand-in for the GPU image filter library: the base of its filters. The stand-in renders nothing, so
// a filter only keeps its parameters.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
