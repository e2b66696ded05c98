// Stands in for GPUImage 1.x's GPUImageView (jp.co.cyberagent.android.gpuimage): a view showing a
// picture through a filter. Instead of a GL surface it holds an ImageView showing the filtered
// bitmap, made again on setImage, setFilter and requestRender.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class GPUImageView extends FrameLayout {

    private final GPUImage mGPUImage = new GPUImage();

    private final ImageView mImageView;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(File file) {
        mGPUImage.setImage(file);
        requestRender();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        mImageView.setScaleType(scaleType == GPUImage.ScaleType.CENTER_CROP
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public void setFilter(GPUImageFilter filter) {
        mGPUImage.setFilter(filter);
        requestRender();
    }

    /**
     * Shows the picture again through the filter, after the filter's strength changed.
     */
    public void requestRender() {
        mImageView.setImageBitmap(mGPUImage.getBitmapWithFilterApplied());
    }

    public GPUImage getGPUImage() {
        return mGPUImage;
    }
}
