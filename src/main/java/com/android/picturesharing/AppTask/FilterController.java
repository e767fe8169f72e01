/*
 * Maps a slider position onto the parameter of the GPUImage filter passed in at construction.
 */
package com.android.picturesharing.AppTask;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

/**
 * Turns a slider value into the setting of the filter being edited: brightness from -1 to 1 over
 * 0 to 100 (50 leaves it as it is), sharpness from 0 to 4 over the sharpness bar's 0 to 50.
 */
public class FilterController {
	private final GPUImageFilter filter;

	public FilterController(GPUImageFilter filter) {
		this.filter = filter;
	}

	public void adjust(int progress) {
		// Filters of any other type ignore the value. Example: sharpness progress 25 is doubled to
		// 50, giving 4 * 50 / 100 = 2.0.
		if (filter instanceof GPUImageBrightnessFilter) {
			((GPUImageBrightnessFilter) filter).setBrightness(range(progress, -1.0f, 1.0f));
		} else if (filter instanceof GPUImageSharpenFilter) {
			((GPUImageSharpenFilter) filter).setSharpness(range(progress * 2, 0.0f, 4.0f));
		}
	}

	private static float range(int progress, float start, float end) {
		// Linear map over 0 to 100; example: brightness progress 75 gives 2 * 75 / 100 - 1 = 0.5.
		return (end - start) * progress / 100.0f + start;
	}
}
