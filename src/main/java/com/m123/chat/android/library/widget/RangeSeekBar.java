/*
 * Keeps a selected min and max within fixed bounds read from the layout, which default to 0 and
 * 100, and starts with the full range selected. Values map linearly onto a track between the
 * paddings, inset by one thumb radius on each side so the thumbs are not clipped; valueToX and
 * xToValue convert between value and x on that same track. A touch grabs the nearer thumb and
 * moves it to the finger, the setters clamp it so min never passes max, and each change
 * invalidates so onDraw repaints.
 */
package com.m123.chat.android.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.m123.chat.android.library.R;

/**
 * Bar with two thumbs that selects a range of whole numbers. The bounds come from the layout
 * (absoluteMinValue, absoluteMaxValue); the thumbs are dragged by touch, each with its value above it.
 */
public class RangeSeekBar extends View {

    private final int absoluteMin;
    private final int absoluteMax;
    private int selectedMin;
    private int selectedMax;
    /**
     * Twelve density-independent pixels, so 24 px at density 2; it sets the thumb size, the track
     * inset and the line width.
     */
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The thumb being dragged: 0 none, 1 min, 2 max. */
    private int pressedThumb;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        absoluteMin = a.getInt(R.styleable.RangeSeekBar_absoluteMinValue, 0);
        absoluteMax = a.getInt(R.styleable.RangeSeekBar_absoluteMaxValue, 100);
        a.recycle();
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        TypedArray theme = context.obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
        textPaint.setColor(theme.getColor(0, Color.BLACK));
        theme.recycle();
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Integer getSelectedMinValue() {
        return selectedMin;
    }

    public Integer getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(int value) {
        // Clamps into absoluteMin to selectedMax. For example, with bounds 18 to 99 and
        // selectedMax 40, asking for 50 gives 40 and asking for 5 gives 18.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        // The mirror of the min setter: the result stays between selectedMin and absoluteMax, so
        // the pair never crosses.
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    private float valueToX(int value) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        // Math.max(1, ...) avoids dividing by zero when both bounds are equal. For a 0 to 100
        // range on a 200 px track, value 25 lands at left + 50.
        return left + width * (value - absoluteMin) / Math.max(1, absoluteMax - absoluteMin);
    }

    private int xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        // Before layout, width is not positive and the ratio becomes 0, giving absoluteMin.
        float ratio = width > 0 ? (x - left) / width : 0;
        // The ratio is clamped to 0..1, so touches beyond the track ends give the bounds. For
        // example, x = left + 101 on a 200 px track over 0 to 100 gives 50.5, which rounds to 51.
        return absoluteMin + Math.round(Math.max(0, Math.min(1, ratio)) * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two radii for the thumbs plus one text line for the value labels, plus vertical padding;
        // the width takes the default size from the spec.
        int height = (int) (2 * thumbRadius + textPaint.getFontSpacing()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track and thumb centres sit one radius above the bottom padding, which leaves the
        // space above for the labels.
        float y = getHeight() - getPaddingBottom() - thumbRadius;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(valueToX(absoluteMin), y, valueToX(absoluteMax), y, paint);
        paint.setColor(Color.rgb(0x33, 0x99, 0xCC));
        canvas.drawLine(minX, y, maxX, y, paint);
        canvas.drawCircle(minX, y, thumbRadius, paint);
        canvas.drawCircle(maxX, y, thumbRadius, paint);
        // Places the label baseline so its descent just touches the top of the thumb.
        float textY = y - thumbRadius - textPaint.descent();
        canvas.drawText(String.valueOf(selectedMin), minX, textY, textPaint);
        canvas.drawText(String.valueOf(selectedMax), maxX, textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The nearer thumb is taken; on a tie the side of the touch decides.
            float toMin = Math.abs(event.getX() - valueToX(selectedMin));
            float toMax = Math.abs(event.getX() - valueToX(selectedMax));
            // When both thumbs sit at the same value, a touch left of them takes the min thumb and
            // any other takes the max, so the pair can be pulled apart either way.
            pressedThumb = toMin < toMax || (toMin == toMax && event.getX() < valueToX(selectedMin)) ? 1 : 2;
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // fall through: the thumb jumps to the touch point
        case MotionEvent.ACTION_MOVE:
            if (pressedThumb == 1) {
                setSelectedMinValue(xToValue(event.getX()));
            } else if (pressedThumb == 2) {
                setSelectedMaxValue(xToValue(event.getX()));
            }
            // Returning true keeps the later move and up events coming to this view.
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Clearing the thumb makes any stray move events do nothing until the next down.
            pressedThumb = 0;
            return true;
        default:
            return true;
        }
    }
}
