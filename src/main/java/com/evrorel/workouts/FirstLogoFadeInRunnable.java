package com.evrorel.workouts;

import android.view.animation.AlphaAnimation;

final class FirstLogoFadeInRunnable implements Runnable {
	final Workouts owner;

	FirstLogoFadeInRunnable(Workouts workouts) {
		this.owner = workouts;
	}

	/**
	 * Fades imageOne in over one second; the listener marks it visible when done.
	 */
	@Override
	public void run() {
		AlphaAnimation fadeinAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeinAnim.setDuration(1000);
		fadeinAnim.setAnimationListener(new FirstLogoFadeInListener(this));
		owner.imageOne.startAnimation(fadeinAnim);

	}

}
