package com.evrorel.workouts;

import android.view.View;
import android.view.animation.Animation;

final class SecondLogoFadeInListener implements Animation.AnimationListener {
	final SecondLogoFadeInRunnable owner;

	SecondLogoFadeInListener(SecondLogoFadeInRunnable runnable) {
		this.owner = runnable;
	}

	/**
	 * Marks imageTwo visible once its fade-in ends; start and repeat need nothing.
	 */
	@Override
	public void onAnimationEnd(Animation anim) {
		owner.owner.imageTwo.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}

}
