package com.io.superstarselfie.util;

import com.io.superstarselfie.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The filters of the effects list (R.array.effects) and the slider that tunes them.
 */
public class GPUImageFilterTools {

    /**
     * The filter for an effect, named by its string resource id; any other id gives the filter
     * that leaves the picture as it is.
     */
    public static GPUImageFilter setFilter(int effectStringId) {
        switch (effectStringId) {
            case R.string.effect_contrast:
                return new GPUImageContrastFilter();
            case R.string.effect_brightness:
                return new GPUImageBrightnessFilter();
            case R.string.effect_saturation:
                return new GPUImageSaturationFilter();
            case R.string.effect_grayscale:
                return new GPUImageGrayscaleFilter();
            case R.string.effect_sepia:
                return new GPUImageSepiaFilter();
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Sets a filter's strength from a slider value of 0 to 100. Filters with no strength cannot
     * be adjusted.
     */
    public static class FilterAdjuster {

        private final GPUImageFilter mFilter;

        public FilterAdjuster(GPUImageFilter filter) {
            mFilter = filter;
        }

        public boolean canAdjust() {
            return mFilter instanceof GPUImageContrastFilter
                    || mFilter instanceof GPUImageBrightnessFilter
                    || mFilter instanceof GPUImageSaturationFilter
                    || mFilter instanceof GPUImageSepiaFilter;
        }

        public void adjust(int percentage) {
            if (mFilter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) mFilter).setContrast(range(percentage, 0f, 4f));
            } else if (mFilter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) mFilter).setBrightness(range(percentage, -1f, 1f));
            } else if (mFilter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) mFilter).setSaturation(range(percentage, 0f, 2f));
            } else if (mFilter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) mFilter).setIntensity(range(percentage, 0f, 1f));
            }
        }

        private static float range(int percentage, float start, float end) {
            return start + (end - start) * percentage / 100f;
        }
    }
}
