/*
 * Draws a circular progress ring into its bounds: a filled centre disc, a full outline circle, and
 * then an arc over the outline whose sweep is progress times the total angle. The ring width and
 * colours are fixed by the Builder, which is the only way to make one because the constructor is
 * private. The three setters change the arc and ask for a redraw.
 */
package com.norrevel.stock.app;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 环形进度: an outline ring, an arc of the ring colour from the start angle sweeping progress
 * times the total angle, and the centre colour inside the ring.
 */
public class CircularProgressDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	private final int ringWidth, ringColor, outlineColor, centerColor;
	/**
	 * This is the fraction of the total angle to sweep. With the default total of 360, 0.25 draws
	 * a quarter ring and 1 draws a full ring.
	 */
	private float progress;
	private int progressStartAngle;
	private int progressTotalAngle = 360;

	private CircularProgressDrawable(int ringWidth, int ringColor, int outlineColor, int centerColor) {
		this.ringWidth = ringWidth;
		this.ringColor = ringColor;
		this.outlineColor = outlineColor;
		this.centerColor = centerColor;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidateSelf();
	}

	public void setProgressStartAngle(int progressStartAngle) {
		this.progressStartAngle = progressStartAngle;
		invalidateSelf();
	}

	public void setProgressTotalAngle(int progressTotalAngle) {
		this.progressTotalAngle = progressTotalAngle;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// The radius is inset by half the ring width so that the stroke, which is centred on the
		// circle, stays inside the bounds. For example, 100x80 bounds with ringWidth 10 give
		// radius 35, and the stroke reaches 40 from the centre, which is half the height.
		float radius = (Math.min(bounds.width(), bounds.height()) - ringWidth) / 2f;
		arcBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
				bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(centerColor);
		// The disc ends at the inner edge of the stroke, radius minus half the ring width, which
		// is 30 in the example above.
		canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), radius - ringWidth / 2f, paint);

		// One Paint is reused, so the style, width and colour are set again before each shape. The
		// arc comes after the outline so that it is drawn on top of it.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(outlineColor);
		canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), radius, paint);
		paint.setColor(ringColor);
		canvas.drawArc(arcBounds, progressStartAngle, progress * progressTotalAngle, false, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public static class Builder {
		private int ringWidth, ringColor, outlineColor, centerColor;

		public Builder setRingWidth(int ringWidth) {
			this.ringWidth = ringWidth;
			return this;
		}

		public Builder setRingColor(int ringColor) {
			this.ringColor = ringColor;
			return this;
		}

		public Builder setOutlineColor(int outlineColor) {
			this.outlineColor = outlineColor;
			return this;
		}

		public Builder setCenterColor(int centerColor) {
			this.centerColor = centerColor;
			return this;
		}

		public CircularProgressDrawable create() {
			return new CircularProgressDrawable(ringWidth, ringColor, outlineColor, centerColor);
		}
	}
}
