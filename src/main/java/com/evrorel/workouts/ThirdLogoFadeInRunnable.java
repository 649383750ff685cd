/*
 * ThirdLogoTask posts this through the screen's handler, so the animation starts on that handler's
 * thread; ThirdLogoFadeInListener keeps imageThree shown after the fade ends.
 */
package com.evrorel.workouts;

import android.view.animation.AlphaAnimation;

final class ThirdLogoFadeInRunnable implements Runnable {
	final Workouts owner;

	ThirdLogoFadeInRunnable(Workouts workouts) {
		this.owner = workouts;
	}

	/**
	 * Fades imageThree in over one second, with ThirdLogoFadeInListener attached.
	 */
	@Override
	public void run() {
		AlphaAnimation fadeinAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeinAnim.setDuration(1000);
		// A new listener is built on each run.
		fadeinAnim.setAnimationListener(new ThirdLogoFadeInListener(this));
		owner.imageThree.startAnimation(fadeinAnim);
	}
}
