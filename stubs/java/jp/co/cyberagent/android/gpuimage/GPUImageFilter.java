// Stands in for GPUImage 1.x's GPUImageFilter (jp.co.cyberagent.android.gpuimage), the filter that
// leaves the picture as it is and the base of the others. OpenGL can't run here, so a filter is a
// colour matrix drawn over the bitmap instead of a shader.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {

    /**
     * The colour transform of this filter: the identity here, each effect builds its own.
     */
    protected ColorMatrix getColorMatrix() {
        return new ColorMatrix();
    }

    /**
     * Returns a new bitmap of the source drawn through this filter's colour matrix.
     */
    Bitmap apply(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
