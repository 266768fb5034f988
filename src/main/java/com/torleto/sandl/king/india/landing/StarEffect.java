/*
 * Runs a one-shot burst. playStarBurst adds COUNT mutated copies of a drawable to the root's
 * overlay. A ValueAnimator then moves them out from the centre along evenly spaced angles while
 * fading them, and removes them from the overlay when it ends. No state outlives the call.
 */
package com.torleto.sandl.king.india.landing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * A short celebration: small copies of a drawable fly out from the centre of a layout and fade,
 * drawn on the layout's overlay so nothing in it moves.
 */
public final class StarEffect {
    private static final int COUNT = 8;
    private static final long DURATION_MS = 700L;
    private static final int SIZE_DP = 24;

    private StarEffect() {
    }

    public static void playStarBurst(Activity host, final ViewGroup root, int drawableResId) {
        final ViewGroupOverlay overlay = root.getOverlay();
        final Drawable[] stars = new Drawable[COUNT];
        for (int i = 0; i < COUNT; i++) {
            // mutate gives each copy its own state, so one star's alpha or bounds do not change
            // other drawables loaded from the same resource.
            stars[i] = host.getResources().getDrawable(drawableResId, host.getTheme()).mutate();
            overlay.add(stars[i]);
        }
        // Half the star side in pixels. At density 2, 24 dp is 48 px, so half is 24.
        final int half = (int) (SIZE_DP * host.getResources().getDisplayMetrics().density) / 2;
        // The centre comes from the root's current size. A root with zero size bursts from its
        // top-left corner, with zero reach.
        final float cx = root.getWidth() / 2f;
        final float cy = root.getHeight() / 2f;
        // Using 80% of the shorter half-side keeps the stars inside the root: a 1000 by 600 root
        // gives a reach of 240.
        final float reach = Math.min(cx, cy) * 0.8f;

        ValueAnimator burst = ValueAnimator.ofFloat(0f, 1f);
        burst.setDuration(DURATION_MS);
        burst.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                for (int i = 0; i < COUNT; i++) {
                    // With 8 stars the angles step by 45 degrees, starting along the positive x
                    // axis.
                    double angle = 2 * Math.PI * i / COUNT;
                    int x = (int) (cx + Math.cos(angle) * reach * t);
                    int y = (int) (cy + Math.sin(angle) * reach * t);
                    stars[i].setBounds(x - half, y - half, x + half, y + half);
                    // Alpha falls linearly from 255 to 0 as the fraction runs from 0 to 1.
                    stars[i].setAlpha((int) (255 * (1f - t)));
                }
                // Overlay drawables change bounds without the root noticing, so the root is
                // invalidated to redraw them each frame.
                root.invalidate();
            }
        });
        burst.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the stars at the end keeps the faded drawables from piling up in the
                // overlay on later bursts.
                for (Drawable star : stars) {
                    overlay.remove(star);
                }
            }
        });
        burst.start();
    }
}
