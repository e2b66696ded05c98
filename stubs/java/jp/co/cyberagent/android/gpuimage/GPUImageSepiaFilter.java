// Stands in for GPUImage 1.x's GPUImageSepiaFilter: intensity from 0.0 (the picture as it is) to
// 1.0 (full sepia tone), mixing the picture with its sepia-toned version.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSepiaFilter extends GPUImageFilter {

    /** The usual sepia tone, rows red, green, blue. */
    private static final float[][] SEPIA = {
            {0.393f, 0.769f, 0.189f},
            {0.349f, 0.686f, 0.168f},
            {0.272f, 0.534f, 0.131f}};

    private float mIntensity = 1f;

    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float identity = row == col ? 1 : 0;
                m[row * 5 + col] = identity + (SEPIA[row][col] - identity) * mIntensity;
            }
        }
        m[18] = 1;
        return new ColorMatrix(m);
    }
}
