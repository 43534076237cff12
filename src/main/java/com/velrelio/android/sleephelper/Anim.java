/*
 * Static helpers that inflate animator resources, bind them to a target and start them. Every
 * helper funnels through the five-argument loadAnim, which sets the start delay, the optional
 * listener and the target. Each call inflates a fresh set, except reset, which caches one set in a
 * static field and retargets it on every call.
 */
package com.velrelio.android.sleephelper;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

public class Anim {
	private static Animator reset = null;

	public static AnimatorSet loadAnim(Context context, int animResId,
			Object animTarget) {
		return loadAnim(context, animResId, animTarget, 0, null);
	}

	public static AnimatorSet loadAnim(Context context, int animResId,
			Object animTarget, long delay) {
		return loadAnim(context, animResId, animTarget, delay, null);
	}

	public static AnimatorSet loadAnim(Context context, int animResId,
			Object animTarget, AnimatorListenerAdapter listener) {
		return loadAnim(context, animResId, animTarget, 0, listener);
	}

	public static AnimatorSet loadAnim(Context context, int animResId,
			Object animTarget, long delay, AnimatorListenerAdapter listener) {

		// The resource's root must be a set; any other animator type makes this cast throw
		// ClassCastException.
		AnimatorSet anim = (AnimatorSet) AnimatorInflater.loadAnimator(context,
				animResId);

		anim.setStartDelay(delay);

		if (listener != null) {
			anim.addListener(listener);
		}

		anim.setTarget(animTarget);
		return anim;
	}

	/**
	 * The first call's context inflates the cached set, and later calls reuse it with only a new
	 * target.
	 */
	public static void reset(Context context, Object animTarget) {
		if (reset == null) {
			reset = loadAnim(context, R.animator.reset, animTarget);
		}

		reset.setTarget(animTarget);
		reset.start();
	}

	public static void gameCleared(Context context, Object animTarget,
			AnimatorListenerAdapter listener) {

		loadAnim(context, R.animator.cleared, animTarget, listener).start();
	}

	public static void click(Context context, Object animTarget) {
		loadAnim(context, R.animator.click_button, animTarget).start();
	}

	public static void click(Context context, Object animTarget,
			AnimatorListenerAdapter listener) {
		loadAnim(context, R.animator.click_button, animTarget, listener)
				.start();
	}

	public static void clickBubble(Context context, Object animTarget,
			AnimatorListenerAdapter listener) {
		loadAnim(context, R.animator.click_bubble, animTarget, listener)
				.start();
	}

	public static void menuFlyUp(final Context context, final View menu,
			final long delay) {

		// Runs the delay animator first, and only when it ends inflates and starts the fly-up with
		// the given start delay, so the total wait is the delay resource's length plus delay.
		loadAnim(context, R.animator.delay, menu,
				new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						Anim.loadAnim(context, R.animator.menu_fly_up, menu,
								delay).start();
					}
				}).start();
	}
}
