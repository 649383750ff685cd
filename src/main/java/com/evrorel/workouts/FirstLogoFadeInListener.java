package com.evrorel.workouts;

import android.view.View;
import android.view.animation.Animation;

final class FirstLogoFadeInListener implements Animation.AnimationListener {
	final FirstLogoFadeInRunnable owner;

	FirstLogoFadeInListener(FirstLogoFadeInRunnable runnable) {
		this.owner = runnable;
	}

	/**
	 * Marks imageOne visible once its fade-in ends; start and repeat need nothing.
	 */
	@Override
	public void onAnimationEnd(Animation anim) {
		owner.owner.imageOne.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}

}
