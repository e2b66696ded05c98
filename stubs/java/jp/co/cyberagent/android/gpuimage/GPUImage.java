// Stands in for GPUImage 1.x's GPUImage (jp.co.cyberagent.android.gpuimage): holds the picture and
// its filter, and gives the picture with the filter applied. No OpenGL: the filter is applied to
// the bitmap on the calling thread.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class GPUImage {

    /**
     * How the picture fills its view: cropped to fill it, or whole inside it.
     */
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    private Bitmap mBitmap;

    private GPUImageFilter mFilter = new GPUImageFilter();

    void setImage(File file) {
        mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    /**
     * A new bitmap of the whole picture, at its own size, with the current filter applied.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return mFilter.apply(mBitmap);
    }
}
