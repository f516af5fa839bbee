/*
 * Shows the image of one card and keeps two sets of geometry: target values (x, y, theta, alpha),
 * set by position, rotation and alpha, and actual values the view currently shows. animate plays
 * one animation from actual to target, and persistLayout then copies the targets into the actual
 * values, so callers set the targets first and then animate. A rotated card is drawn through the
 * animation's fill-after state, not through its layout box.
 */
package com.valdaren.android.cards.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.sysalix.android.commons.widget.animation.Animatable;
import com.valdaren.android.cards.common.model.Card;

@SuppressLint("ViewConstructor")
public class CardView extends ImageView implements Animatable {
	private final static float EPSILON = 0.01f;

	public int x;
	public int y;
	public int actualX;
	public int actualY;
	public int zIndex = 0;

	public float theta = 0;
	public float actualTheta = 0;
	public float alpha = 1; // 0 = fully transparent, 1 = totally opaque
	public float actualAlpha = 1;

	public final Card card;

	private Interpolator interpolator;

	/**
	 * A CardView corresponds to an image view associated to a Card with its
	 * drawable corresponding to the picture of the Card.
	 * 
	 * @param context
	 * @param card
	 * @param drawable
	 */
	public CardView(Context context, Card card, Drawable drawable) {
		super(context);
		this.card = card;
		this.setImageDrawable(drawable);
	}

	public void position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void alpha(float alpha) {
		this.alpha = alpha;
	}

	public void rotation(float theta) {
		this.theta = theta;
	}

	@Override
	public void animate(long duration, Interpolator interShow,
			final Runnable callback) {
		int dx = x - actualX;
		int dy = y - actualY;
		float dTheta = theta - actualTheta;
		float dAlpha = alpha - actualAlpha;
		boolean translate = (dx != 0) || (dy != 0);
		// A moving card with a non-zero angle is rotated even when its angle is unchanged, because
		// its rotation lives only in the previous fill-after animation, which the new one
		// replaces.
		boolean rotate = ((Math.abs(dTheta) > EPSILON) || (translate && Math
				.abs(theta) > EPSILON));

		boolean fade = (Math.abs(dAlpha) > EPSILON);

		if (!translate && !rotate && !fade) {
			callback.run();
		} else if ((duration == 0) && !rotate) {
			persistLayout();
			callback.run();
		} else {
			Animation anim = null;

			// Offsets are relative to the current layout box, which can differ from actualX and
			// actualY after a rotated card skipped its relayout.
			int oldLeft = this.getLeft();
			int oldTop = this.getTop();

			if (translate && rotate) {

				// Pivot (0, height) is the card's bottom-left corner.
				Animation rotAnim = new RotateAnimation(actualTheta, theta, // fromDegrees
																			// ->
																			// toDegrees
						0, getMeasuredHeight()); // pivotX, pivotY

				Animation transAnim = new TranslateAnimation(
						Animation.ABSOLUTE, // xType
						this.actualX - oldLeft, // xFrom
						Animation.ABSOLUTE, // xType
						this.x - oldLeft, // xTo
						Animation.ABSOLUTE, // yType
						this.actualY - oldTop, // yFrom
						Animation.ABSOLUTE, // yType
						this.y - oldTop // yTo
				);

				AnimationSet set = new AnimationSet(true);
				anim = set;
				set.addAnimation(rotAnim);
				set.addAnimation(transAnim);

			} else if (translate) {
				anim = new TranslateAnimation(Animation.ABSOLUTE, // xType
						this.actualX - oldLeft, // xFrom
						Animation.ABSOLUTE, // xType
						this.x - oldLeft, // xTo
						Animation.ABSOLUTE, // yType
						this.actualY - oldTop, // yFrom
						Animation.ABSOLUTE, // yType
						this.y - oldTop // yTo
				);

			} else if (rotate) {
				anim = new RotateAnimation(actualTheta, theta, 0,
						getMeasuredHeight());
			} else if (fade) {
				// A fade runs only when nothing moves or turns. Fading to 1 makes the view visible
				// first, since a finished fade to 0 leaves it INVISIBLE.
				if (alpha == 1)
					this.setVisibility(View.VISIBLE);
				anim = new AlphaAnimation(actualAlpha, alpha);

			}

			anim.setDuration(duration);

			// A null interpolator argument falls back to the one given to setInterpolator.
			if (interShow == null)
				interShow = interpolator;

			if (interShow != null)
				anim.setInterpolator(interShow);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);

			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {

					persistLayout();

					// The callback is posted rather than run, so it runs after the animation-end
					// dispatch has returned.
					CardView.this.post(callback);
				}
			});

			startAnimation(anim);

		}
	}

	private void persistLayout() {
		// Only an unrotated card is moved by layout and drops its animation; a rotated card keeps
		// its fill-after transform for drawing.
		if (Math.abs(this.theta) <= EPSILON) {
			this
					.layout(this.x, this.y, this.x + this.getMeasuredWidth(),
							this.y + this.getMeasuredHeight());
			this.setAnimation(null);
		}
		this.actualX = this.x;
		this.actualY = this.y;
		this.actualTheta = this.theta;
		if (alpha == 0)
			this.setVisibility(View.INVISIBLE);
		this.actualAlpha = alpha;
	}

	public void setInterpolator(Interpolator interper) {
		this.interpolator = interper;
	}

	@Override
	public String toString() {
		return card.toString();
	}
}
