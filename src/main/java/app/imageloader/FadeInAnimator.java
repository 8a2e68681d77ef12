/*
 * applyTransition hands the bitmap to target.e at once, with no animation, and ignores the
 * options. The static fadeIn is separate: on a non-null view it runs an alpha 0 to 1 animation
 * with decelerating easing, lasting duration milliseconds.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import xa.f_2;

public class FadeInAnimator implements BitmapTransition {
	@Override
	public void applyTransition(Bitmap bitmap, cb.a_2 target, f_2 options) {
		target.e(bitmap);
	}

	static public void fadeIn(View view, int duration) {
		if (view != null) {
			final Animation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(duration);
			anim.setInterpolator(new DecelerateInterpolator());
			view.startAnimation(anim);
		}
	}
}
