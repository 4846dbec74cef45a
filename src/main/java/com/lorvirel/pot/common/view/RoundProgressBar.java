/*
 * Draws a background circle, then a progress arc that starts at twelve o'clock and runs clockwise,
 * and optionally the percentage text in the centre. Attributes set the colours, stroke width, text
 * size, max, starting progress and style. setMax and setProgress are synchronized and use
 * postInvalidate, so they can be called off the UI thread and the redraw still happens on it.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvirel.pot.R;

/** A ring (or pie, style FILL) showing progress out of max, with the percentage when textIsDisplayable. */
public class RoundProgressBar extends View {

	/**
	 * The style attribute value that draws a solid pie wedge instead of a stroked arc; any other
	 * value strokes.
	 */
	private static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private boolean textIsDisplayable;
	private int style;
	private int max;
	private int progress;

	/**
	 * This is the only constructor, so the view is always created with an AttributeSet, as from a
	 * layout.
	 */
	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFFFDA44);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth2, 5 * getResources().getDisplayMetrics().density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.DKGRAY);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 14 * getResources().getDisplayMetrics().scaledDensity);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		progress = a.getInteger(R.styleable.RoundProgressBar_progress, 0);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);
		style = a.getInt(R.styleable.RoundProgressBar_style, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius is pulled in by half the stroke width so that the ring's outer edge touches
		// the view's shorter side.
		float r = Math.min(cx, cy) - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setColor(roundProgressColor);
		oval.set(cx - r, cy - r, cx + r, cy + r);
		// E.g. progress 25 of max 100 sweeps 90 degrees. A max of zero or less draws no arc.
		float sweep = max > 0 ? 360f * progress / max : 0;
		// FILL switches the paint to fill and draws with useCenter true, which gives a solid pie
		// wedge.
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}
		if (textIsDisplayable && max > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			// Integer division truncates, so 2 of 3 shows 66%. drawText puts the baseline at y, so
			// adding a third of the text size roughly centres the text vertically.
			canvas.drawText(progress * 100 / max + "%", cx, cy + textSize / 3, paint);
		}
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		// Negative values are clamped to 0; values above max are stored as given.
		this.progress = Math.max(0, progress);
		postInvalidate();
	}
}
