/*
 * Turns a view's raw touch events into click or drag callbacks for a subclass, and fixes each drag
 * to one axis once it passes a threshold. onTouchEvent drives everything: DOWN clears the state,
 * the first MOVE records the start point through start, later MOVEs go through move, and UP ends
 * with stop or onClick depending on the latest move result. Offsets are always measured from the
 * recorded start point.
 */
package com.velrelio.android.lib.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public abstract class DragStatus {
	/**
	 * Axis of the current drag; it stays NONE until move sees an offset past minOffset, and start
	 * and stop reset it.
	 */
	LockWay lockWay = LockWay.NONE;
	boolean onDragging = false;
	float startX = 0;
	float startY = 0;
	float offsetX = 0;
	float offsetY = 0;

	/**
	 * Distance that either offset must exceed before a drag axis is picked.
	 */
	private float minOffset = 20;
	private float maxWidth = 0;
	private float maxHeight = 0;
	/**
	 * Result object reused by stop, so its values change on the next stop call.
	 */
	private PointF offset = new PointF(0, 0);

	public enum LockWay {
		NONE, HORIZONTAL, VERTICAL
	}

	abstract public void onClick(View view, float x, float y);

	abstract public void onDragStart(View view, float x, float y);

	abstract public void onDragEnd(View view, LockWay lockWay, float x, float y,
			float offsetX, float offsetY);

	abstract public void onDragging(View view, LockWay lockWay, float x,
			float y, float offsetX, float offsetY);

	private boolean isLocked = false;

	public void lock() {
		isLocked = true;
	}

	public void unlock() {
		isLocked = false;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public boolean onTouchEvent(View view, MotionEvent event) {
		boolean hasEvent = false;

		// While locked, every event is ignored and false is returned; otherwise DOWN, UP and MOVE
		// return true and other actions return false.
		if (isLocked == false) {
			hasEvent = true;

			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onDragging = false;
				hasMove = false;
				break;

			case MotionEvent.ACTION_UP:
				if (hasMove) {
					stop(view, event);
				} else {
					onClick(view, event.getX(), event.getY());
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (!onDragging) {
					onDragging = true;
					// The first MOVE only records the start point, so offsets count from here and
					// not from the DOWN position.
					start(view, event);
				} else if (onDragging) {
					// hasMove keeps only the latest move result, so UP is reported as a click
					// whenever that last MOVE found no locked axis and both offsets within
					// minOffset.
					hasMove = move(view, event);
				}
				break;

			default:
				hasEvent = false;
			}// end of switch
		}// end of if

		return hasEvent;

	}

	public void setMaxSize(float maxWidth, float maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	void setMinOffset(int offset) {
		minOffset = offset;
	}

	void start(View view, MotionEvent event) {
		startX = event.getX();
		startY = event.getY();
		lockWay = LockWay.NONE;
		onDragStart(view, startX, startY);
	}

	PointF stop(View view, MotionEvent event) {
		offsetX = event.getX() - startX;
		offsetY = event.getY() - startY;

		onDragEnd(view, lockWay, event.getX(), event.getY(), offsetX, offsetY);

		lockWay = LockWay.NONE;

		offset.set((event.getX() - startX), (event.getY() - startY));
		return offset;
	}

	boolean isInRange(float x, float y) {
		boolean isInRange = true;

		if (maxWidth > 0 && maxHeight > 0) {
			if (x < 0 || x > maxWidth || y < 0 || y > maxHeight) {
				isInRange = false;
			}
		}

		return isInRange;
	}

	boolean hasMove = false;

	/**
	 * Returns false only while no axis is locked and both offsets are within minOffset. With
	 * minOffset 20, offset (30, -10) locks HORIZONTAL; (25, 25) passes the threshold but ties, so
	 * lockWay stays NONE, true is returned and the axis is picked on a later move. The move that
	 * locks an axis makes no onDragging callback.
	 */
	boolean move(View view, MotionEvent event) {
		boolean hasMove = true;

		offsetX = event.getX() - startX;
		offsetY = event.getY() - startY;

		if (lockWay != LockWay.NONE) {
			// holding a way
			onDragging(view, lockWay, event.getX(), event.getY(), offsetX,
					offsetY);

		} else if ((Math.abs(offsetX) > minOffset)
				|| (Math.abs(offsetY) > minOffset)) {
			// over a range, identify a way
			float offset_x = Math.abs(offsetX);
			float offset_y = Math.abs(offsetY);

			if (offset_x > offset_y) {
				lockWay = LockWay.HORIZONTAL;
			} else if (offset_y > offset_x) {
				lockWay = LockWay.VERTICAL;
			}
		} else {
			hasMove = false;
		}

		return hasMove;
	}

	float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	boolean isDragging() {
		return onDragging;
	}

	@Override
	public String toString() {
		return "onDragging=" + onDragging + ", offset(" + offset.x + ","
				+ offset.y + ")";
	}
}
