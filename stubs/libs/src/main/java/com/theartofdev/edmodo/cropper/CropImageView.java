// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
// registry here serves. It shows the image and a crop rectangle (by default the image less 10% on
// each side, as the library starts); cropping cuts that rectangle out of the bitmap. The "async"
// calls run on the next turn of the main looper.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends FrameLayout {
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri originalUri;
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Uri originalUri, Bitmap bitmap, Exception error) {
            this.originalUri = originalUri;
            this.bitmap = bitmap;
            this.error = error;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final Paint framePaint = new Paint();
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private Bitmap bitmap;
    private Uri imageUri;
    private Rect cropRect;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /**
     * This decodes the whole image on the main thread, while the library loads it in a background
     * task and samples large images down.
     */
    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        handler.post(() -> {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                setImageBitmap(null);
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        cropRect = bitmap == null ? null : new Rect(bitmap.getWidth() / 10, bitmap.getHeight() / 10,
                bitmap.getWidth() - bitmap.getWidth() / 10, bitmap.getHeight() - bitmap.getHeight() / 10);
        invalidate();
    }

    /** In the bitmap's pixels. */
    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    public void setCropRect(Rect rect) {
        if (bitmap == null) return;
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect clipped = new Rect(rect);
        if (clipped.intersect(bounds)) cropRect = clipped;
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect == null) return null;
        // Unlike the library, no rotation, flip or output-size options apply here. The result is
        // the plain rectangle cut out of the bitmap.
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    /** Crops and hands the result to the OnCropImageCompleteListener. */
    public void getCroppedImageAsync() {
        handler.post(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                cropped = getCroppedImage();
                if (cropped == null) error = new IllegalStateException("No image to crop");
            } catch (RuntimeException e) {
                error = e;
            }
            if (onCropImageCompleteListener != null) {
                onCropImageCompleteListener.onCropImageComplete(this,
                        new CropResult(imageUri, cropped, error));
            }
        });
    }

    /**
     * This stub only draws the frame and has no touch handling, unlike the library. The crop
     * window can change only through setCropRect or a new image.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap == null || cropRect == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        canvas.drawRect(left + cropRect.left * scale, top + cropRect.top * scale,
                left + cropRect.right * scale, top + cropRect.bottom * scale, framePaint);
    }
}
