/*
 * Undoes a swipe on one user row when its like button is tapped. UserAdapter2 creates one per
 * bind, with the row's holder and user. onClick animates both margins of marginLayout back to
 * zero, clears the user's swipe flag and fades out both action buttons.
 */
package com.m123.chat.android.library.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.m123.chat.android.library.bean.User;

final class SwipeActionClickListener implements View.OnClickListener {

	private final User user;
	final UserAdapter2 adapter;

	private final UserViewHolder2 holder;

	SwipeActionClickListener(final UserAdapter2 adapter,
			final UserViewHolder2 userViewHolder, final User current) {
		this.adapter = adapter;
		holder = userViewHolder;
		user = current;
	}

	@Override
	public final void onClick(final View v) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.marginLayout
				.getLayoutParams();

		// Both animators start from the current margins, for example -800 on the left and 800 on
		// the right as UserAdapter2 sets them. They run together for 300 ms down to 0.
		ValueAnimator rightAnimator = ValueAnimator.ofInt(params.rightMargin, 0);
		rightAnimator.addUpdateListener(new RightMarginUpdateListener(this,
				params, holder));
		rightAnimator.setDuration(300);

		ValueAnimator leftAnimator = ValueAnimator.ofInt(params.leftMargin, 0);
		leftAnimator.addUpdateListener(new LeftMarginUpdateListener(this,
				params, holder));
		leftAnimator.setDuration(300);

		AnimatorSet set = new AnimatorSet();
		set.play(rightAnimator).with(leftAnimator);
		set.start();

		// The flag is cleared at once, not when the animation ends. A rebind during the animation
		// therefore takes the normal branch and snaps the margins to zero.
		user.setSelectedForDeletionBySwipe(false);

		final Animation animation = AnimationUtils.loadAnimation(
				adapter.activity, android.R.anim.fade_out);

		holder.likeButton.setAnimation(animation);
		holder.skipButton.setAnimation(animation);
		holder.likeButton.setVisibility(View.GONE);
		holder.skipButton.setVisibility(View.GONE);

	}

}
