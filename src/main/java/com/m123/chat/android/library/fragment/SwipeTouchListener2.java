/*
 * Drives horizontal swiping of dialog rows. A touch down records the start point. A move of at
 * least 30 px sideways and under 30 px vertically starts a swipe through DialogFragment.startSwipe
 * and slides the row by its margins. On release, a travel of 200 px or more marks the user for
 * deletion, slides the row off screen and fades in two action buttons. A shorter travel slides the
 * row back and hides the buttons. DialogItemLongClickListener reads isSwiped to suppress long
 * presses.
 */
package com.m123.chat.android.library.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;

public final class SwipeTouchListener2
        implements View.OnTouchListener {
	final DialogFragment fragment;

	/**
	 * These are pixel thresholds. scrollSlop separates a sideways drag from a scroll,
	 * swipeThreshold is the release distance that commits a swipe, and maxSwipeWidth is the
	 * off-screen slide distance.
	 */
	private int scrollSlop;
	private int swipeThreshold;
	private int maxSwipeWidth;
	private float downX;
	private float upX;
	private float downY;
	private float upY;
	private SwipeDirection2 swipeDirection;
	/**
	 * A positive swipeDeltaX means the finger moved left, since it is the start x minus the
	 * current x.
	 */
	float swipeDeltaX;
	float swipeDeltaY;

	public SwipeTouchListener2(DialogFragment param) {
		fragment = param;
		this.scrollSlop = 30;
		this.swipeThreshold = 200;
		// Zero means not yet measured; the first touch sets the value from the display width.
		this.maxSwipeWidth = 0;
		this.swipeDirection = SwipeDirection2.None;

		this.swipeDeltaX = 0.0F;
		this.swipeDeltaY = 0.0F;
	}

	/**
	 * Moves the right margin to -paramInt and the left margin to paramInt together over 300 ms, so
	 * the row keeps its width while shifting by paramInt; a value of 0 brings it home. A null view
	 * does nothing.
	 */
	private void animateSwipe(View paramView, int paramInt) {
		if (paramView != null) {
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) paramView.getLayoutParams();

			ValueAnimator localValueAnimator1 = ValueAnimator.ofInt(localLayoutParams.rightMargin, -paramInt);
			RightMarginUpdateListener2 localRightMarginUpdateListener = new RightMarginUpdateListener2(this, localLayoutParams, paramView);

			localValueAnimator1.addUpdateListener(localRightMarginUpdateListener);
			localValueAnimator1.setDuration(300L);

			ValueAnimator localValueAnimator2 = ValueAnimator.ofInt(localLayoutParams.leftMargin, paramInt);
			LeftMarginUpdateListener2 localLeftMarginUpdateListener = new LeftMarginUpdateListener2(this, localLayoutParams, paramView);

			localValueAnimator2.addUpdateListener(localLeftMarginUpdateListener);
			localValueAnimator2.setDuration(300L);

			AnimatorSet localAnimatorSet = new AnimatorSet();
			localAnimatorSet.play(localValueAnimator1).with(localValueAnimator2);
			localAnimatorSet.start();
			// The listener is added right after start but still receives the end of the pair.
			localAnimatorSet.addListener(new AdapterRefreshAnimatorListener(this));
		}
	}

	/**
	 * Only ACTION_DOWN resets the direction to None, so this stays true after a release until the
	 * next press.
	 */
	public final boolean isSwiped() {
		return swipeDirection != SwipeDirection2.None;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Example: on a screen 1080 px wide, maxSwipeWidth becomes 1080; a width of zero falls
		// back to 1500.
		if (maxSwipeWidth == 0) {
			Activity localActivity = this.fragment.getActivity();
			WindowManager localWindowManager = (WindowManager) localActivity
					.getSystemService(Context.WINDOW_SERVICE);
			Display localDisplay = localWindowManager.getDefaultDisplay();
			Point localPoint = new Point();
			localDisplay.getSize(localPoint);
			if (localPoint.x > 0) {
				maxSwipeWidth = localPoint.x;
			} else {
				maxSwipeWidth = 1500;
			}
			Log.i("MAX_SWIPE", "MAX_SWIPE : " + maxSwipeWidth);
		}
		// pointToPosition returns -1 when no row is under the finger; the child lookup then yields
		// null, and the event is left unhandled.
		int n = fragment.listView.pointToPosition((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
		// On release during a swipe, the swiped row is used wherever the finger ends.
		if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) && (fragment.touchState == ItemActionState.SWIPE_ITEM)) {
			n = fragment.swipedPosition;
		}
		View localView1 = fragment.listView.getChildAt(n - fragment.listView.getFirstVisiblePosition());
		if ((localView1 == null) || (n >= fragment.dialogs.size())) {
			return false;
		}
		User localUser = ((Dialog) fragment.dialogs.get(n)).getUser();
		// Rows already marked for deletion, by long press or by swipe, ignore touches.
		if ((localUser == null) || (localUser.isSelectedForDeletionByLongClick()) || (localUser.isSelectedForDeletionBySwipe())) {
			return false;
		}
		switch (paramMotionEvent.getAction()) {
			default:
				return false;
			case MotionEvent.ACTION_DOWN: {
				downX = paramMotionEvent.getX();
				this.downY = paramMotionEvent.getY();
				swipeDirection = SwipeDirection2.None;
				// Returning false lets the list still see the press and raise clicks and long
				// presses.
				return false;
			}
			case MotionEvent.ACTION_UP: {
				upX = paramMotionEvent.getX();
				swipeDeltaX = (downX - upX);
				// A release acts only after a move has put the fragment in SWIPE_ITEM.
				if (fragment.touchState != ItemActionState.SWIPE_ITEM) {
					return false;
				}
				if (Math.abs(swipeDeltaX) >= swipeThreshold) {
					// User have swiped beyond swipe threshold so mark it for deletion
					((Dialog) fragment.dialogs.get(n)).getUser().setSelectedForDeletionBySwipe(true);

					// Example: a touch down at x 900 and a release at x 600 give swipeDeltaX 300,
					// which is at least 200, so RL is set and the row animates to -maxSwipeWidth,
					// leaving to the left.
					if ((swipeDeltaX < 0.0F) || (swipeDeltaX > 0.0F)) {
						int targetMargin;
						if (swipeDeltaX < 0.0F) {
							// Swiped left to right
							swipeDirection = SwipeDirection2.LR;
							targetMargin = maxSwipeWidth;
						} else {
							// Swiped right to left
							swipeDirection = SwipeDirection2.RL;
							targetMargin = -maxSwipeWidth;
						}
						// Reveal deck by animating
						animateSwipe(this.fragment.swipedRow, targetMargin);
						DialogFragment.cancelSwipe(this.fragment);

						Animation localAnimation1 = AnimationUtils.loadAnimation(this.fragment.getActivity(), android.R.anim.fade_in);

						Button localButton1 = (Button) localView1.findViewById(ViewIds.primaryActionButton);
						localButton1.setAnimation(localAnimation1);
						localButton1.setVisibility(View.VISIBLE);

						Button localButton2 = (Button) localView1.findViewById(ViewIds.secondaryActionButton);
						localButton2.setAnimation(localAnimation1);
						localButton2.setVisibility(View.VISIBLE);
						return true;
					}
				}

				// Animate the deck to reset the deck to its original position
				animateSwipe(this.fragment.swipedRow, 0);

				DialogFragment.cancelSwipe(this.fragment);

				// Hide buttons that were visible when swipe motion started;
				Animation animation = AnimationUtils.loadAnimation(this.fragment.getActivity(), android.R.anim.fade_out);

				Button primaryButton = (Button)localView1.findViewById(ViewIds.primaryActionButton);
				primaryButton.setAnimation(animation);
				primaryButton.setVisibility(View.GONE);

				Button secondaryButton = (Button)localView1.findViewById(ViewIds.secondaryActionButton);
				secondaryButton.setAnimation(animation);
				secondaryButton.setVisibility(View.GONE);
				return true;
			}
			case MotionEvent.ACTION_MOVE: {
				upX = paramMotionEvent.getX();
				upY = paramMotionEvent.getY();
				swipeDeltaX = (downX - upX);
				swipeDeltaY = (this.downY - upY);
				if (fragment.touchState == ItemActionState.LONG_CLICK) {
					return false;
				}
				// Example: a move of 40 px sideways and 10 px down passes; 40 px sideways and 35
				// px down does not.
				if ((Math.abs(swipeDeltaX) >= scrollSlop) && (Math.abs(swipeDeltaY) < scrollSlop)) {
					LinearLayout l = (LinearLayout) localView1.findViewById(ViewIds.swipeContainer);

					// This runs on every qualifying move event, not only the first.
					DialogFragment.startSwipe(fragment, n, l);
					if ((swipeDeltaX > 0.0F) || (swipeDeltaX < 0.0F)) {
						if (swipeDeltaX < 0.0F) {
							// Swiped left to right
							swipeDirection = SwipeDirection2.LR;
						} else {
							// Swiped right to left
							swipeDirection = SwipeDirection2.RL;
						}

						// The margins move only when the fragment's swipe state names this same
						// row.
						if ((fragment.touchState == ItemActionState.SWIPE_ITEM) && (fragment.swipedPosition == n)) {
							// Same row as the previous swipe is started

							// Extract existing layout params for slider view
							View localSlider = fragment.swipedRow;
							// Example: a touch down at x 400, now at x 300, gives swipeDeltaX 100
							// and margin -100; leftMargin -100 and rightMargin 100 shift the row
							// 100 px left.
							int margin = -(int) swipeDeltaX;
							RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localSlider.getLayoutParams();

							// Change right and left margin to shift the row
							localLayoutParams.rightMargin = (-margin);
							localLayoutParams.leftMargin = margin;

							// Commit the changes
							localSlider.setLayoutParams(localLayoutParams);
						}
						return true;
					}
				}
				return false;
			}
		}
	}
}
