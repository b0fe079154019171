// Stand-in for the EasingInterpolator library, which is not served here: ShineButton's click
// animation eases with it, and QUART_OUT is the only easing asked for.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float input) {
        float rest = 1 - input;
        return 1 - rest * rest * rest * rest;
    }
}
