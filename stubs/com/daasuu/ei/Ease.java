// Stand-in for the EasingInterpolator library's easings, which is not served here: the one easing
// that ShineButton asks for.
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
