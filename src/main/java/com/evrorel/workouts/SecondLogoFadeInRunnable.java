package com.evrorel.workouts;

import android.view.animation.AlphaAnimation;

final class SecondLogoFadeInRunnable implements Runnable {
	final Workouts owner;

	SecondLogoFadeInRunnable(Workouts workouts) {
		this.owner = workouts;
	}

	/**
	 * Fades imageTwo in over one second; the listener marks it visible when done.
	 */
	@Override
	public void run() {
		AlphaAnimation fadeinAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeinAnim.setDuration(1000);
		fadeinAnim.setAnimationListener(new SecondLogoFadeInListener(this));
		owner.imageTwo.startAnimation(fadeinAnim);

	}

}
