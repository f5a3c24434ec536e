/*
 * Turns horizontal drags on a contact row into a swipe that slides the row sideways and reveals
 * its two swipe buttons. ACTION_DOWN records the start point. ACTION_MOVE, once horizontal travel
 * reaches minSwipeDistance while vertical travel stays under it, calls ContactFragment.startSwipe
 * and moves that row's margins with the finger. ACTION_UP, only in the SWIPE_ITEM state, either
 * commits the swipe past revealThreshold or animates the row back. The class shares touchState,
 * swipedRow, swipedPosition, contacts and listView with ContactFragment.
 */
package com.m123.chat.android.library.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.ViewIds;

/**
 * Classe gérant le côté touch (balayage) de la liste de contact
 */
public final class SwipeTouchListener
        implements android.view.View.OnTouchListener
{

    public SwipeTouchListener(ContactFragment contactfragment)
    {
        // Both thresholds are raw pixels. A screenWidth of 0 means the screen has not been
        // measured yet; onTouch fills it in on the first touch.
        contactFragment = contactfragment;
        minSwipeDistance = 30;
        revealThreshold = 200;
        screenWidth = 0;
        swipeDirection = SwipeDirection.None;
        deltaX = 0.0F;
        deltaY = 0.0F;
    }

    /**
     * Méthode qui anime le balayage
     * La méthode concerne la ligne qui a arrêté sa dernière position de balayage
     * 
     * @param view
     *            ligne en cours de dernier balayage
     * @param position
     *            décalage final (pour bouger soit à gauche, soit à droite)
     */
    private void animateSwipe(View view, int position)
    {
        if(view != null)
        {
            RelativeLayout.LayoutParams relativelayout = (RelativeLayout.LayoutParams)view.getLayoutParams();
            // The two margins are animated to opposite values so the row keeps its width while it
            // slides. For example, position -1080 takes leftMargin to -1080 and rightMargin to
            // 1080, pushing the row fully off to the left, while position 0 restores it.
            ValueAnimator valueanimatorRightMargin = ValueAnimator.ofInt(new int[] {                relativelayout.rightMargin, -position            });
            valueanimatorRightMargin.addUpdateListener(new RightMarginUpdateListener(this, relativelayout, view));
            valueanimatorRightMargin.setDuration(300L);
            ValueAnimator valueanimatorLeftMargin = ValueAnimator.ofInt(new int[] {                relativelayout.leftMargin, position            });
            valueanimatorLeftMargin.addUpdateListener(new LeftMarginUpdateListener(this, relativelayout, view));
            valueanimatorLeftMargin.setDuration(300L);
            AnimatorSet animatorset = new AnimatorSet();
            animatorset.play(valueanimatorRightMargin).with(valueanimatorLeftMargin);
            animatorset.start();
            // The listener is attached just after start(), but the set runs over later frames, so
            // its end callback still refreshes the adapter.
            animatorset.addListener(new SwipeAnimationListener(this));
        }
    }

    /**
     * Méthode qui retourne vrai si la ligne du contact est balayée ou non.
     */
    public final boolean isSwiped()
    {
        return swipeDirection != SwipeDirection.None;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Measured lazily because it needs the fragment's activity. If the display reports a width
        // of 0 or less, 1500 is used instead.
        if(screenWidth == 0)
        {
            WindowManager wm = (WindowManager)contactFragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x <= 0 ? 1500 : size.x;
        }
        // pointToPosition returns an adapter position, and subtracting the first visible position
        // turns it into a child index. A touch outside any row gives a negative index, getChildAt
        // returns null, and the method falls through to return false.
        int pos = contactFragment.listView.pointToPosition((int)motionevent.getX(), (int)motionevent.getY());
        View childView = contactFragment.listView.getChildAt(pos - contactFragment.listView.getFirstVisiblePosition());
        if(childView != null && pos < contactFragment.contacts.size())
        {
            User contactUser = (User)contactFragment.contacts.get(pos);
            // Rows already flagged for deletion, by long click or by swipe, ignore gestures.
            if(contactUser != null && !contactUser.isSelectedForDeletionByLongClick() && !contactUser.isSelectedForDeletionBySwipe())
            {
                switch(motionevent.getAction())
                {
                // Returning false lets the ListView still receive the down event for taps, long
                // clicks and scrolling.
                case MotionEvent.ACTION_DOWN:
                    downX = motionevent.getX();
                    downY = motionevent.getY();
                    swipeDirection = SwipeDirection.None;
                    return false;

                case MotionEvent.ACTION_UP:
                    moveX = motionevent.getX();
                    // A positive deltaX means the finger moved left. For example, down at 600 and
                    // up at 350 gives 250.
                    deltaX = downX - moveX;
                    if(contactFragment.touchState == ContactTouchAction.SWIPE_ITEM)
                    {
                        // Distances of at least 200px commit the swipe; shorter ones fall to the
                        // else branch, which slides the row back.
                        if(Math.abs(deltaX) >= (float)revealThreshold)
                        {
                            ((User)contactFragment.contacts.get(pos)).setSelectedForDeletionBySwipe(true);
                            if(deltaX >= 0.0F && deltaX <= 0.0F)
                            {
                                animateSwipe(contactFragment.swipedRow, 0);
                                ContactFragment.cancelSwipe(contactFragment);
                                Animation animation = AnimationUtils.loadAnimation(contactFragment.getActivity(), android.R.anim.fade_out);
                                Button editDeleteButton = (Button)childView.findViewById(ViewIds.swipe_main_button);
                                editDeleteButton.setAnimation(animation);
                                editDeleteButton.setVisibility(View.GONE);
                                editDeleteButton = (Button)childView.findViewById(ViewIds.swipe_extra_button);
                                editDeleteButton.setAnimation(animation);
                                editDeleteButton.setVisibility(View.GONE);
                            } else
                            {
                                // A negative deltaX, meaning the finger moved right, is LR.
                                // Anything else here is RL.
                                swipeDirection = deltaX < 0.0F ? SwipeDirection.LR : SwipeDirection.RL;
                                // The target offset has the opposite sign to deltaX. With deltaX
                                // 250, the row goes to -screenWidth and leaves through the left
                                // edge.
                                int position = deltaX >= 0.0F ? -screenWidth : screenWidth;
                                animateSwipe(contactFragment.swipedRow, position);
                                ContactFragment.cancelSwipe(contactFragment);
                                // One fade-in Animation object is shared by both buttons, so they
                                // appear together.
                                Animation animation = AnimationUtils.loadAnimation(contactFragment.getActivity(), android.R.anim.fade_in);
                                Button editDeleteButton = (Button)childView.findViewById(ViewIds.swipe_main_button);
                                editDeleteButton.setAnimation(animation);
                                editDeleteButton.setVisibility(View.VISIBLE);
                                editDeleteButton = (Button)childView.findViewById(ViewIds.swipe_extra_button);
                                editDeleteButton.setAnimation(animation);
                                editDeleteButton.setVisibility(View.VISIBLE);
                            }
                            // Consuming the up event keeps the ListView from treating a committed
                            // swipe as a click.
                            return true;
                        } else
                        {
                            // Below the threshold, the row is animated back to zero margins and
                            // both buttons fade out.
                            animateSwipe(contactFragment.swipedRow, 0);
                            ContactFragment.cancelSwipe(contactFragment);
                            Animation animation = AnimationUtils.loadAnimation(contactFragment.getActivity(), android.R.anim.fade_out);
                            Button editDeleteButton = (Button)childView.findViewById(ViewIds.swipe_main_button);
                            editDeleteButton.setAnimation(animation);
                            editDeleteButton.setVisibility(View.GONE);
                            editDeleteButton = (Button)childView.findViewById(ViewIds.swipe_extra_button);
                            editDeleteButton.setAnimation(animation);
                            editDeleteButton.setVisibility(View.GONE);
                            return true;
                        }
                    }
                    return false;

                case MotionEvent.ACTION_MOVE:
                    moveX = motionevent.getX();
                    moveY = motionevent.getY();
                    // deltaY is measured like deltaX, so the two can be compared against the same
                    // minSwipeDistance.
                    deltaX = downX - moveX;
                    deltaY = downY - moveY;
                    // A drag counts as a swipe only if it is not a long click, moves at least 30px
                    // sideways and less than 30px vertically. For example, deltaX 45 and deltaY 10
                    // start a swipe, while deltaY 35 leaves the gesture to list scrolling.
                    if(contactFragment.touchState != ContactTouchAction.LONG_CLICK && Math.abs(deltaX) >= (float)minSwipeDistance && Math.abs(deltaY) < (float)minSwipeDistance)
                    {
                        LinearLayout profileRow = (LinearLayout)childView.findViewById(ViewIds.profile_row);
                        // startSwipe is called on every move event that qualifies, not only the
                        // first one.
                        ContactFragment.startSwipe(contactFragment, pos, profileRow);
                        if(deltaX > 0.0F || deltaX < 0.0F)
                        {
                            swipeDirection = deltaX < 0.0F ? SwipeDirection.LR : SwipeDirection.RL;
                            // Margins are changed only while the fragment's swiped position is
                            // still this row, so dragging over another row does not move the
                            // swiped one.
                            if(contactFragment.touchState == ContactTouchAction.SWIPE_ITEM && contactFragment.swipedPosition == pos)
                            {
                                View swipedRow = contactFragment.swipedRow;
                                // The row follows the finger. A finger 40px to the left gives
                                // deltaX 40 and distanceX -40, so leftMargin becomes -40 and
                                // rightMargin 40.
                                int distanceX = -(int)deltaX;
                                RelativeLayout.LayoutParams relativelayout = (RelativeLayout.LayoutParams)swipedRow.getLayoutParams();
                                relativelayout.rightMargin = -distanceX;
                                relativelayout.leftMargin = distanceX;
                                swipedRow.setLayoutParams(relativelayout);
                            }
                            // Consuming the move keeps the ListView from scrolling while a row is
                            // being dragged.
                            return true;
                        }
                    }
                    return false;

                // Other actions, such as ACTION_CANCEL, change no state and return false.
                default:
                    break;
                }
            }
        }
        return false;
    }

    private int minSwipeDistance;
    private int revealThreshold;
    private int screenWidth;
    private SwipeDirection swipeDirection;
    /**
     * Latest start-minus-current offsets, recomputed on every move and on up, with package
     * visibility.
     */
    float deltaX;
    float deltaY;
    /**
     * Start point of the current gesture, reset on each ACTION_DOWN and read by move and up.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    final ContactFragment contactFragment;
}
