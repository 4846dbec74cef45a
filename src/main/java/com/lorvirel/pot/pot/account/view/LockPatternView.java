/*
 * Draws a 3x3 grid of rings and turns one finger drag into an ordered list of distinct cells. On
 * each touch point, cellAt finds the cell under the point, but only if the point is near that
 * cell's centre. addCellAt then appends each new hit to the shared pattern list. onDraw renders
 * that list as filled rings joined by lines, plus a trailing line to the finger while it is down.
 * The listener hears the start, each added cell and, on lift, a copy of the finished pattern. The
 * host can then set the display mode or block input, and the pattern converts to and from a digit
 * string.
 */
package com.lorvirel.pot.pot.account.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvirel.pot.R;

/**
 * 3x3 gesture password pad. A pattern is the list of cells the finger passes over; it is reported
 * to the listener when the finger is lifted.
 */
public class LockPatternView extends View {

	/**
	 * Grid coordinate with row and column each from 0 to 2; value equality lets pattern.contains
	 * find a cell that was built anew from the same coordinates.
	 */
	public static class Cell {
		public int row;
		public int column;

		public Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
		}

		@Override
		public int hashCode() {
			// Consistent with equals and unique over the grid: (0,0) gives 0, (1,2) gives 5 and
			// (2,2) gives 8, the same numbering patternToString writes.
			return row * 3 + column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * May stay null; every callback site checks it first.
	 */
	private OnPatternListener onPatternListener;
	/**
	 * Live, ordered pattern shared by touch handling and drawing; addCellAt keeps it free of
	 * duplicates.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>();
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean square;
	/**
	 * -1 marks that no finger is down, which hides the trailing line in onDraw; set on down and
	 * move, reset on lift and on clear.
	 */
	private float fingerX = -1, fingerY = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
		// Only the exact attribute string "square" turns on square measuring; a missing attribute
		// leaves it false.
		square = "square".equals(a.getString(R.styleable.LockPatternView_aspect));
		a.recycle();
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		this.onPatternListener = onPatternListener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	/** Clears the drawn cells; a Wrong display mode stays (red rings) until the next touch. */
	public void clearPattern() {
		pattern.clear();
		fingerX = fingerY = -1;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/** Digits row*3+column, one per cell. */
	public static String patternToString(List<Cell> pattern) {
		// For cells (0,0), (1,1), (2,2) the loop appends 0, 4 and 8, giving "048"; an empty
		// pattern gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (Cell cell : pattern) {
			sb.append(cell.row * 3 + cell.column);
		}
		return sb.toString();
	}

	/**
	 * Inverse of patternToString: each character minus '0' is split by n / 3 and n % 3, so "048"
	 * yields (0,0), (1,1), (2,2), and an empty string yields an empty list.
	 */
	public static List<Cell> stringToPattern(String string) {
		List<Cell> result = new ArrayList<Cell>();
		for (int i = 0; i < string.length(); i++) {
			int n = string.charAt(i) - '0';
			result.add(new Cell(n / 3, n % 3));
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Square mode shrinks to the smaller measured side; if that side is 0, as with a 600x0
		// result, it falls back to the larger one and gives 600x600 instead of collapsing.
		if (square) {
			int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
			if (size == 0) {
				size = Math.max(getMeasuredWidth(), getMeasuredHeight());
			}
			setMeasuredDimension(size, size);
		}
	}

	private float cellWidth() {
		return getWidth() / 3f;
	}

	private float cellHeight() {
		return getHeight() / 3f;
	}

	/**
	 * Returns the cell whose hit circle holds the point, or null. Integer division picks the
	 * candidate cell, then the point must lie within 0.35 of the smaller cell side from its
	 * centre. In a 300x300 view the radius is 35, so (150,150) hits (1,1) while (190,150) is 40
	 * away and misses, which leaves gaps a diagonal drag can cross without picking up neighbours.
	 */
	private Cell cellAt(float x, float y) {
		int column = (int) (x / cellWidth());
		int row = (int) (y / cellHeight());
		if (column < 0 || column > 2 || row < 0 || row > 2) {
			return null;
		}
		float dx = x - (column + 0.5f) * cellWidth();
		float dy = y - (row + 0.5f) * cellHeight();
		float r = Math.min(cellWidth(), cellHeight()) * 0.35f;
		return dx * dx + dy * dy <= r * r ? new Cell(row, column) : null;
	}

	private void addCellAt(float x, float y) {
		Cell cell = cellAt(x, y);
		// A cell already in the pattern is ignored, so each cell appears at most once; the
		// listener gets the live list here, not a copy.
		if (cell != null && !pattern.contains(cell)) {
			pattern.add(cell);
			if (onPatternListener != null) {
				onPatternListener.onPatternCellAdded(pattern);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while input is disabled leaves the event unhandled and the pattern
		// untouched.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch always starts from an empty pattern and resets the mode to Correct,
			// which is why a Wrong display lasts until the next touch.
			pattern.clear();
			displayMode = DisplayMode.Correct;
			if (onPatternListener != null) {
				onPatternListener.onPatternCleared();
				onPatternListener.onPatternStart();
			}
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Points batched into one move event are replayed in order, so a fast swipe still
			// registers cells it crossed between two reported positions.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			addCellAt(event.getX(), event.getY());
			// Returns before the shared tail so the finger position stays cleared and no trailing
			// line is drawn after lift; a tap that hit no cell reports nothing.
			fingerX = fingerY = -1;
			if (onPatternListener != null && !pattern.isEmpty()) {
				// A copy is handed over so the listener keeps a stable pattern after the next
				// touch clears the live list.
				onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (onPatternListener != null) {
				onPatternListener.onPatternCleared();
			}
			return true;
		default:
			return false;
		}
		// Reached only after down and move; the latest finger position feeds the trailing line.
		fingerX = event.getX();
		fingerY = event.getY();
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Chosen rings and lines use the Wrong color in Wrong mode and the Correct color
		// otherwise.
		int on = displayMode == DisplayMode.Wrong ? Color.parseColor("#ff2121") : Color.parseColor("#3cb371");
		// The drawn radius is 0.3 of the smaller cell side, just inside the 0.35 hit radius of
		// cellAt; the stroke width, also used for lines, is a quarter of it.
		float r = Math.min(cellWidth(), cellHeight()) * 0.3f;
		paint.setStrokeWidth(r / 4);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean chosen = pattern.contains(new Cell(row, column));
				// Chosen cells are filled. In Wrong mode every unfilled ring is also drawn in the
				// Wrong color; otherwise unchosen rings use the default ring color.
				paint.setColor(chosen || displayMode == DisplayMode.Wrong ? on : Color.parseColor("#999999"));
				paint.setStyle(chosen ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle((column + 0.5f) * cellWidth(), (row + 0.5f) * cellHeight(), r, paint);
			}
		}
		paint.setColor(on);
		// Lines join consecutive cells in pattern order, so a pattern of n cells gets n - 1
		// segments.
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine((a.column + 0.5f) * cellWidth(), (a.row + 0.5f) * cellHeight(),
					(b.column + 0.5f) * cellWidth(), (b.row + 0.5f) * cellHeight(), paint);
		}
		// The trailing segment runs from the last chosen cell to the finger and shows only while a
		// finger is down.
		if (!pattern.isEmpty() && fingerX >= 0) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine((last.column + 0.5f) * cellWidth(), (last.row + 0.5f) * cellHeight(), fingerX, fingerY, paint);
		}
	}
}
