package com.lorvirel.pot.pot.webview;

import java.util.TimerTask;

import android.graphics.drawable.AnimationDrawable;

class AnimationTimer extends TimerTask {
	AnimationDrawable animation;

	public AnimationTimer(AnimationDrawable animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
		animation.start();
		cancel();
	}
}
