/*
 * Maps animation progress so motion is fast near 0 and 1 and slows around the midpoint.
 */
package com.zalsanor.healthapp.dialog;

import android.view.animation.Interpolator;

class HesitateInterpolator implements Interpolator {
    private static double POW=0.5;

    @Override
    public float getInterpolation(float input) {
        // Square-root halves mirrored about 0.5: 0.125 gives 0.25, 0.5 gives 0.5, 0.875 gives
        // 0.75.
        if (input < 0.5) {
            return (float) Math.pow(input * 2, POW) * 0.5f;
        }
        return (float) Math.pow((1 - input) * 2, POW) * -0.5f + 1;
    }
}
