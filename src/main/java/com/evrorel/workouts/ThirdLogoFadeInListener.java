package com.evrorel.workouts;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the fade-in animation ends, the owner's imageThree is made visible, so it stays shown after
 * the animation stops.
 */
final class ThirdLogoFadeInListener implements Animation.AnimationListener {
	
	final ThirdLogoFadeInRunnable runnable;
	
	ThirdLogoFadeInListener(ThirdLogoFadeInRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onAnimationEnd(Animation anim) {
		// Visibility is set only here, on end; the start and repeat callbacks do nothing.
		this.runnable.owner.imageThree.setVisibility(View.VISIBLE);

	}

	@Override
	public final void onAnimationRepeat(Animation anim) {

	}

	@Override
	public final void onAnimationStart(Animation anim) {

	}

}
