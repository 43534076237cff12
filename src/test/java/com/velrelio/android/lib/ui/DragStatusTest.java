/*
 * Feeds DragStatus synthetic touch events and records the callbacks it fires, with the lock
 * direction and offsets. The first move records a start point, and later offsets are measured from
 * that point. Release ends the gesture either as a click or as a drag end carrying the locked
 * direction.
 */
package com.velrelio.android.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragStatusTest {

	private final List<String> calls = new ArrayList<String>();
	private final DragStatus drag = new DragStatus() {
		@Override
		public void onClick(View view, float x, float y) {
			calls.add("click " + x + "," + y);
		}

		@Override
		public void onDragStart(View view, float x, float y) {
			calls.add("start " + x + "," + y);
		}

		@Override
		public void onDragEnd(View view, LockWay lockWay, float x, float y, float offsetX, float offsetY) {
			calls.add("end " + lockWay + " " + offsetX + "," + offsetY);
		}

		@Override
		public void onDragging(View view, LockWay lockWay, float x, float y, float offsetX, float offsetY) {
			calls.add("drag " + lockWay + " " + offsetX + "," + offsetY);
		}
	};

	private boolean touch(int action, float x, float y) {
		// The view argument is null, and the event carries the given raw coordinates with no meta
		// state.
		return drag.onTouchEvent(null, MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void touchWithoutARealMoveIsAClick() {
		touch(MotionEvent.ACTION_DOWN, 5, 5);
		touch(MotionEvent.ACTION_MOVE, 6, 6);
		touch(MotionEvent.ACTION_MOVE, 16, 16);
		touch(MotionEvent.ACTION_UP, 16, 16);
		// The first move sets the start point at (6,6); the later move is only 10,10 away from it,
		// so the release counts as a click at the release point.
		assertEquals(List.of("start 6.0,6.0", "click 16.0,16.0"), calls);
	}

	@Test
	public void dragLocksTheLargerDirectionAndEndsWithItsOffsets() {
		touch(MotionEvent.ACTION_DOWN, 0, 0);
		touch(MotionEvent.ACTION_MOVE, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 15, 40);
		touch(MotionEvent.ACTION_MOVE, 60, 50);
		touch(MotionEvent.ACTION_UP, 70, 55);
		// From the start point (10,10), the move to (15,40) is offset 5,30, larger vertically,
		// which fixes VERTICAL without firing a drag; at (60,50) the offset 50,40 keeps VERTICAL
		// even though x is larger, and release at (70,55) ends with 60,45.
		assertEquals(List.of("start 10.0,10.0", "drag VERTICAL 50.0,40.0", "end VERTICAL 60.0,45.0"),
				calls);
	}

	@Test
	public void lockedStatusIgnoresTouches() {
		// While locked, onTouchEvent returns false and fires nothing.
		drag.lock();
		assertFalse(touch(MotionEvent.ACTION_DOWN, 0, 0));
		assertFalse(touch(MotionEvent.ACTION_UP, 0, 0));
		drag.unlock();
		// After unlock, a lone release with no down or move before it still counts as a click.
		touch(MotionEvent.ACTION_UP, 1, 1);
		assertEquals(List.of("click 1.0,1.0"), calls);
	}
}
