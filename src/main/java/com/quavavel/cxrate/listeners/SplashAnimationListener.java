/*
 * Switches two views around an animation: hideView is set to GONE when the animation starts and
 * showView to VISIBLE when it ends, and either view may be null.
 */
package com.quavavel.cxrate.listeners;

import android.view.View;
import android.view.animation.Animation;

public class SplashAnimationListener implements Animation.AnimationListener {

	private View showView;
	private View hideView;

	public SplashAnimationListener( View showView, View hideView ) {
		this.showView = showView;
		this.hideView = hideView;
	}

	@Override
	public void onAnimationStart( Animation animation ) {
		// Hiding at the start rather than the end keeps both views from showing at once while the
		// animation runs.
		if ( hideView != null )
			hideView.setVisibility( View.GONE );
	}

	@Override
	public void onAnimationRepeat( Animation animation ) {}

	@Override
    public void onAnimationEnd( Animation animation ) {
		if ( showView != null )
		    showView.setVisibility( View.VISIBLE );
	}
}
