/*
 * Handles a tap on a row's message button by animating the content layout's left and right margins
 * from their current values back to 0 together over 300 ms. It then clears the user's swipe flag
 * and fades out and hides the message and like buttons. DialogAdapter builds one per bind with
 * that row's holder and user.
 */
package com.m123.chat.android.library.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.m123.chat.android.library.bean.User;

final class DialogSwipeListener implements View.OnClickListener {
	final DialogAdapter adapter;
	private final SlideViewHolder holder;
	private final User user;


	DialogSwipeListener(DialogAdapter adapter, SlideViewHolder holder, User user) {
		this.adapter = adapter;
		this.holder = holder;
		this.user = user;
	}

	@Override
	public final void onClick(View view) {
		// slide the row back to its resting position
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
		ValueAnimator rightValue = ValueAnimator.ofInt(params.rightMargin, 0);
		rightValue.addUpdateListener(new RightMarginUpdater(this, params, holder));
		rightValue.setDuration(300);
		ValueAnimator leftValue = ValueAnimator.ofInt(params.leftMargin, 0);
		leftValue.addUpdateListener(new LeftMarginUpdater(this, params, holder));
		leftValue.setDuration(300);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(rightValue).with(leftValue);
		animatorSet.start();

		// With the flag cleared, the next getView takes the normal branch, which also resets
		// margins to zero and hides both buttons.
		this.user.setSelectedForDeletionBySwipe(false);

		Animation animFadeOut = AnimationUtils.loadAnimation(adapter.activity, android.R.anim.fade_out);
		this.holder.messageButton.setAnimation(animFadeOut);
		this.holder.likeButton.setAnimation(animFadeOut);

		this.holder.messageButton.setVisibility(View.GONE);
		this.holder.likeButton.setVisibility(View.GONE);
 
	}
}
