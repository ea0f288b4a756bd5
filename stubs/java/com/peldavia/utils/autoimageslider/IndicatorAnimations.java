// Stand-in for the image slider library's indicator animations
// (com.peldavia.utils.autoimageslider.IndicatorAnimations): only the value the app uses.
// SliderView's dots change colour without an animation.
package com.peldavia.utils.autoimageslider;

public enum IndicatorAnimations {
    THIN_WORM
}
