/*
 * Draws items as equal pie slices that start at rotation degrees and take colours from colors in
 * turn, with a white triangle pointer at the top. spin runs a CountDownTimer that adds a shrinking
 * step to rotation and redraws on each tick. When the timer finishes, getSelectedItem maps the
 * pointer's angle back to a slice, and the listener hears the value and then the stop. rotation is
 * the only state shared by spinning, drawing and selection.
 */
package com.torleto.sandl.king.india.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.torleto.sandl.king.india.R;

/**
 * A wheel of text slices that spins, slows down and reports the slice under the pointer at its
 * top when it stops.
 */
public class SpinningWheelView extends View {

    /**
     * onWheelValue comes before onWheelStopped, and neither is called if no listener is set when
     * the spin finishes.
     */
    public interface OnRotationListener<T> {
        void onWheelValue(T item);

        void onWheelStopped();
    }

    /**
     * Empty until setItems, so drawing and selection work on a blank wheel.
     */
    private String[] items = new String[0];
    private int[] colors;
    private float rotation;
    private OnRotationListener<String> listener;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path pointer = new Path();

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two alternating default colours; setColors replaces them and needs a non-empty array,
        // because onDraw indexes with % colors.length.
        colors = new int[]{context.getColor(R.color.wheel_a), context.getColor(R.color.wheel_b)};
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Scaled by screen density, so the text is 14dp.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setItems(int arrayRes) {
        items = getResources().getStringArray(arrayRes);
        invalidate();
    }

    public void setColors(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            // A missing or unreadable entry falls back to gray.
            colors[i] = array.getColor(i, Color.GRAY);
        }
        array.recycle();
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel every interval ms for duration ms, by maxAngle degrees a step at first and
     * less as time runs out, then reports the slice under the pointer.
     */
    public void spin(final float maxAngle, final long duration, long interval) {
        new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The step shrinks linearly as time runs out: with maxAngle 30 and duration 3000,
                // a tick with 1500 ms left adds 15 degrees. The % 360 keeps rotation in [0, 360).
                rotation = (rotation + maxAngle * millisUntilFinished / duration) % 360f;
                invalidate();
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onWheelValue(getSelectedItem());
                    listener.onWheelStopped();
                }
            }
        }.start();
    }

    /** The slice under the pointer at the top (270 degrees), or null for an empty wheel. */
    String getSelectedItem() {
        if (items.length == 0) {
            return null;
        }
        float sweep = 360f / items.length;
        // Canvas angles run clockwise from three o'clock, so the top is 270. Slice i covers
        // rotation + i*sweep onward, so the pointer sits 270 - rotation degrees into the wheel,
        // and the double modulo brings negatives into [0, 360). With 4 items and rotation 300: -30
        // becomes 330, and 330 / 90 gives slice 3, which spans 210 to 300 and so covers 270.
        float underPointer = ((270f - rotation) % 360f + 360f) % 360f;
        // The final % keeps the index below items.length if float rounding makes the quotient
        // reach it.
        return items[(int) (underPointer / sweep) % items.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A square as large as the shorter side, centred in the view.
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        bounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        // With no items, no slices are drawn and only the pointer shows.
        float sweep = items.length == 0 ? 360f : 360f / items.length;
        for (int i = 0; i < items.length; i++) {
            float start = rotation + i * sweep;
            slicePaint.setColor(colors[i % colors.length]);
            canvas.drawArc(bounds, start, sweep, true, slicePaint);
            double middle = Math.toRadians(start + sweep / 2);
            // Each label sits at 60% of the radius along its slice's middle angle; CENTER
            // alignment centres it horizontally, and y is the text baseline.
            canvas.drawText(items[i], bounds.centerX() + (float) Math.cos(middle) * radius * 0.6f,
                    bounds.centerY() + (float) Math.sin(middle) * radius * 0.6f, textPaint);
        }
        pointer.reset();
        // A downward triangle radius/5 wide and radius/6 tall at the wheel's top edge, painted
        // white with textPaint.
        pointer.moveTo(bounds.centerX() - radius / 10, bounds.top);
        pointer.lineTo(bounds.centerX() + radius / 10, bounds.top);
        pointer.lineTo(bounds.centerX(), bounds.top + radius / 6);
        pointer.close();
        canvas.drawPath(pointer, textPaint);
    }
}
