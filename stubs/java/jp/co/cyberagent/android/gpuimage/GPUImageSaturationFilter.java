// Stands in for GPUImage 1.x's GPUImageSaturationFilter: saturation from 0.0 (grey) to 2.0,
// 1.0 leaves the picture as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float mSaturation = 1f;

    public void setSaturation(float saturation) {
        mSaturation = saturation;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(mSaturation);
        return matrix;
    }
}
