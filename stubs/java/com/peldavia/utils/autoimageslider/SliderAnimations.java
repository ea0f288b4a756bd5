// Stand-in for the image slider library's page transforms
// (com.peldavia.utils.autoimageslider.SliderAnimations): only the value the app uses.
// SliderView pages with the plain ViewPager slide.
package com.peldavia.utils.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
