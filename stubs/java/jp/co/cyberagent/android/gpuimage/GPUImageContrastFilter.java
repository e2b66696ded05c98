// Stands in for GPUImage 1.x's GPUImageContrastFilter: contrast from 0.0 to 4.0, 1.0 leaves the
// picture as it is. Each channel is stretched away from (or pulled towards) mid grey.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float mContrast = 1.2f;

    public void setContrast(float contrast) {
        mContrast = contrast;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float c = mContrast;
        float t = 127.5f * (1 - c);
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0});
    }
}
