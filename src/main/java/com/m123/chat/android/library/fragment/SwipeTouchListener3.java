/*
 * Turns a horizontal drag on a dialog row into swipe-to-delete. ACTION_DOWN records the start
 * point. ACTION_MOVE asks the fragment to start a swipe and then moves the swiped row's margins
 * with the finger. ACTION_UP either slides the row off screen and marks its user for deletion, or
 * slides it back. State is shared with MessageFragment through its action mode, swiped position
 * and swiped view, and DialogItemLongClickListener2 checks isSwiping so long presses are ignored
 * during a swipe.
 */
package com.m123.chat.android.library.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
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

public final class SwipeTouchListener3 implements View.OnTouchListener {

	/**
	 * Minimum horizontal movement, in pixels, before a move counts as a swipe; vertical movement
	 * of this size or more stops it counting.
	 */
	private int minDistance;
    final MessageFragment fragment;
    /**
     * Horizontal distance at release that commits the swipe instead of letting the row spring
     * back.
     */
    private int swipeThreshold;
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private SwipeDirection3 swipeDirection;
    /**
     * Screen width used as the off-screen slide distance; it stays 0 until the first touch
     * measures it.
     */
    private int maxSwipe;
    /**
     * Start position minus current position, so a positive deltaX means the finger moved left.
     */
    float deltaX;
    float deltaY;

    public SwipeTouchListener3(MessageFragment messagefragment) {
        fragment = messagefragment;
        minDistance = 30;
        swipeThreshold = 200;
        maxSwipe = 0;
        swipeDirection = SwipeDirection3.None;
        deltaX = 0.0F;
        deltaY = 0.0F;
    }

    /**
     * Animates the right margin to -i and the left margin to i together over 300 ms, which shifts
     * the view by i pixels. i = 0 returns the view to rest. When the slide ends, the attached
     * listener refreshes the adapter.
     */
    private void animateSwipe(View view, int i) {
        if (view != null) {
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)view.getLayoutParams();
            ValueAnimator valueanimator = ValueAnimator.ofInt(new int[] {
                layoutparams.rightMargin, -i
            });
            valueanimator.addUpdateListener(new SwipeRightMarginListener(this, layoutparams, view));
            valueanimator.setDuration(300L);
            ValueAnimator valueanimator1 = ValueAnimator.ofInt(new int[] {
                layoutparams.leftMargin, i
            });
            valueanimator1.addUpdateListener(new SwipeLeftMarginListener(this, layoutparams, view));
            valueanimator1.setDuration(300L);
            AnimatorSet animatorset = new AnimatorSet();
            animatorset.play(valueanimator).with(valueanimator1);
            animatorset.start();
            animatorset.addListener(new SwipeAnimatorListener(this));
            return;
        } else {
            return;
        }
    }

    public final boolean isSwiping() {
        return swipeDirection != SwipeDirection3.None;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Measures the display width on the first touch only; a non-positive width falls back to
        // 1500.
        if (maxSwipe == 0) {
            Display display = ((WindowManager)fragment.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            maxSwipe = point.x <= 0 ? 1500 : point.x;
            Log.i("MAX_SWIPE", (new StringBuilder("MAX_SWIPE : ")).append(maxSwipe).toString());
        }
        // Maps the touch point to a list position; pointToPosition returns -1 when the point is
        // not over a row.
        int i = fragment.listView.pointToPosition((int)motionevent.getX(), (int)motionevent.getY());
        // On release during a swipe, the swiped row is used wherever the finger ends.
        if (motionevent.getAction() == MotionEvent.ACTION_UP && fragment.action == DialogInteractionMode.SWIPE_ITEM)
            i = fragment.swipedPosition;
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted: position 12 with first visible 10 gives child 2. Rows that are off screen
        // give null.
        View view1 = fragment.listView.getChildAt(i - fragment.listView.getFirstVisiblePosition());
        if (view1 == null || i >= fragment.dialogs.size()){
        	return false;
        }
        User user = ((Dialog)fragment.dialogs.get(i)).getUser();
        // A row whose user is already marked for deletion takes no further swipe.
        if (user == null || user.isSelectedForDeletionByLongClick() || user.isSelectedForDeletionBySwipe()){
            return false;
        }
        switch (motionevent.getAction()) {
        default:
            return false;

        case MotionEvent.ACTION_DOWN:
            downX = motionevent.getX();
            downY = motionevent.getY();
            // Returning false lets the list keep handling the press for clicks and long clicks.
            swipeDirection = SwipeDirection3.None;
            return false;

        case MotionEvent.ACTION_MOVE:
            upX = motionevent.getX();
            upY = motionevent.getY();
            deltaX = downX - upX;
            deltaY = downY - upY;
            Log.i("deltaY", (new StringBuilder("deltaY : ")).append(Math.abs(deltaY)).toString());
            if (fragment.action == DialogInteractionMode.LONG_CLICK)
                return false;
            // A move needs at least 30 px horizontally and under 30 px vertically. deltaX 45 with
            // deltaY 10 starts a swipe; deltaY 35 leaves the event to the list.
            if (Math.abs(deltaX) < (float)minDistance || Math.abs(deltaY) >= (float)minDistance){
                return false;
            }
            LinearLayout linearlayout = (LinearLayout)view1.findViewById(ViewIds.dialogItemLayout);
            // startSwipe is called on every qualifying move, but the row follows the finger only
            // when the fragment is in swipe mode for this same position.
            fragment.startSwipe(i, linearlayout);
            if (deltaX > 0.0F || deltaX < 0.0F){
                swipeDirection = deltaX >= 0.0F ? SwipeDirection3.RL : SwipeDirection3.LR;
                if (fragment.action == DialogInteractionMode.SWIPE_ITEM && fragment.swipedPosition == i)
                {
                    View view2 = fragment.swipedItemView;
                    // Shifts the row by the finger's offset: deltaX 80 gives j = -80, so the left
                    // margin is -80 and the right margin is 80, which moves the row 80 px to the
                    // left.
                    int j = -(int)deltaX;
                    android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)view2.getLayoutParams();
                    layoutparams.rightMargin = -j;
                    layoutparams.leftMargin = j;
                    view2.setLayoutParams(layoutparams);
                }
                return true;
            } else {
            	return false;
            }

        case MotionEvent.ACTION_UP:
            break;
        }
        // At release, deltaX is worked out again from the position where the finger lifted.
        upX = motionevent.getX();
        deltaX = downX - upX;
        if (fragment.action != DialogInteractionMode.SWIPE_ITEM) {
            return false;
        }
        // Commits the swipe when the release is at least 200 px from the start. For example,
        // deltaX 250 marks the user for deletion, slides the row by -maxSwipe (off to the left)
        // and fades in both swipe buttons.
        if (Math.abs(deltaX) >= (float)swipeThreshold) {
        	((Dialog)fragment.dialogs.get(i)).getUser().setSelectedForDeletionBySwipe(true);
            if (deltaX < 0.0F || deltaX > 0.0F) {
                swipeDirection = deltaX >= 0.0F ? SwipeDirection3.RL : SwipeDirection3.LR;
                int k = deltaX >= 0.0F ? -maxSwipe : maxSwipe;
                animateSwipe(fragment.swipedItemView, k);
                fragment.onSwipeReleased();
                Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_in);
                Button button = (Button)view1.findViewById(ViewIds.firstSwipeButton);
                // One fade-in animation instance is shared by both buttons, so they appear
                // together.
                button.setAnimation(animation);
                button.setVisibility(View.VISIBLE);
                Button button1 = (Button)view1.findViewById(ViewIds.secondSwipeButton);
                button1.setAnimation(animation);
                button1.setVisibility(View.VISIBLE);
                return true;
            }
        }
        // A release shorter than the threshold slides the row back to margin 0 and fades out both
        // swipe buttons.
        animateSwipe(fragment.swipedItemView, 0);
        fragment.onSwipeReleased();
        Animation animation1 = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_out);
        Button button2 = (Button)view1.findViewById(ViewIds.firstSwipeButton);
        button2.setAnimation(animation1);
        button2.setVisibility(View.GONE);
        Button button3 = (Button)view1.findViewById(ViewIds.secondSwipeButton);
        button3.setAnimation(animation1);
        button3.setVisibility(View.GONE);
        return true;
    }
}
