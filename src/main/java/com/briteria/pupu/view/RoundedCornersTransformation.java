/*
 * Redraws a bitmap into a same-sized ARGB_8888 bitmap taken from Glide's pool, clipped to a
 * rectangle inset by margin in which one chosen corner is rounded with radius. The source is
 * painted through a clamped BitmapShader, so pixels map one to one, nothing is scaled, and
 * outWidth and outHeight are not used. equals, hashCode and updateDiskCacheKey are all built from
 * radius, margin and corner, so Glide's memory and disk caches keep results with different
 * settings apart.
 */
package com.briteria.pupu.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds one corner of a bitmap; several of these in a MultiTransformation round several corners.
 * The area outside the rounding (and outside the margin) becomes transparent.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.briteria.pupu.view.RoundedCornersTransformation";

    public enum CornerType {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    /**
     * @param radius     corner radius in pixels
     * @param margin     inset of the drawn area from each edge in pixels
     * @param cornerType the corner that is rounded
     */
    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // Radii run clockwise from the top left corner, two values (x, y) per corner.
        float[] radii = new float[8];
        int corner;
        // Maps the enum to its slot in Android's clockwise radii order; BOTTOM_LEFT reaches the
        // default branch and becomes slot 3.
        switch (cornerType) {
            case TOP_LEFT:
                corner = 0;
                break;
            case TOP_RIGHT:
                corner = 1;
                break;
            case BOTTOM_RIGHT:
                corner = 2;
                break;
            default:
                corner = 3;
                break;
        }
        // Example: TOP_RIGHT gives corner 1, so radii[2] and radii[3] get the radius and the other
        // three corners stay square.
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
        Path path = new Path();
        // With margin 10 on a 200×100 bitmap the path covers x 10 to 190 and y 10 to 90, and the
        // band outside it is never painted.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the bitmap before the bitmap is returned to Glide.
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // The weights keep small values apart; for example radius 8, margin 2 and TOP_RIGHT add
        // 80000 + 200 + 10 to the hash of ID.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
