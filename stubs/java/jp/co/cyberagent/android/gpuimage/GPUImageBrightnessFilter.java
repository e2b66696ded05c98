// Stands in for GPUImage 1.x's GPUImageBrightnessFilter: brightness from -1.0 to 1.0, 0.0 leaves
// the picture as it is. The value is added to each channel.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float mBrightness = 0f;

    public void setBrightness(float brightness) {
        mBrightness = brightness;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float t = 255 * mBrightness;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, t,
                0, 1, 0, 0, t,
                0, 0, 1, 0, t,
                0, 0, 0, 1, 0});
    }
}
