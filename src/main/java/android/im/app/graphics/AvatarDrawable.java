/*
 * Builds one clamped BitmapShader over the bitmap, recomputes the shader's matrix and the circle's
 * radius whenever the bounds change, and draw() then paints a single circle at the bounds' centre
 * with that shader. Alpha and colour filter go to the shared paint and trigger a redraw.
 */
package android.im.app.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Placeholder avatar: the given bitmap scaled to cover the bounds (centre crop) and clipped to a
 * circle, so it matches the round avatars loaded over it. Its intrinsic size is the bitmap's size
 * at the resources' density.
 */
public class AvatarDrawable extends Drawable {

	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private final int width, height;
	private float radius;

	public AvatarDrawable(Resources res, Bitmap mask) {
		this.bitmap = mask;
		paint.setShader(new BitmapShader(mask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The intrinsic size is the bitmap scaled from its own density to the display's, computed
		// once here.
		int density = res.getDisplayMetrics().densityDpi;
		width = mask.getScaledWidth(density);
		height = mask.getScaledHeight(density);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Centre crop: the bitmap's shorter side fills the bounds' longer side.
		float scale = Math.max((float) bounds.width() / bitmap.getWidth(), (float) bounds.height() / bitmap.getHeight());
		matrix.setScale(scale, scale);
		// Example: a 100x50 bitmap in 80x80 bounds gives scale max(0.8, 1.6) = 1.6, so a 160x80
		// image with x offset (80 - 160) / 2 = -40, and equal parts are cut from left and right.
		matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f,
				bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f);
		paint.getShader().setLocalMatrix(matrix);
		// The circle fits the shorter side of the bounds, so 40 for 80x80.
		radius = Math.min(bounds.width(), bounds.height()) / 2f;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return width;
	}

	@Override
	public int getIntrinsicHeight() {
		return height;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Translucent because everything outside the circle stays transparent.
		return PixelFormat.TRANSLUCENT;
	}
}
