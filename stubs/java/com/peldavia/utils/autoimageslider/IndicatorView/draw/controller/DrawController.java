// Stand-in for the image slider library's indicator controller
// (com.peldavia.utils.autoimageslider.IndicatorView.draw.controller.DrawController): only the
// click listener the app sets on SliderView.
package com.peldavia.utils.autoimageslider.IndicatorView.draw.controller;

public class DrawController {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
