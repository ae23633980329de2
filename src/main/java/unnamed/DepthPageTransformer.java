/*
 * Turns page swipes into a flip. Each page is shifted back by its own offset so that all pages sit
 * in place, is shown only within half a page of the centre, and is turned about the Y axis
 * according to its position.
 */
package unnamed;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class DepthPageTransformer implements SliderPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(-position * view.getWidth());
        view.setCameraDistance(12000);
        if (position < 0.5 && position > -0.5) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        if (position < -1F) { // [-Infinity,-1)
            view.setAlpha(0F);

        } else if (position <= 0F) { // [-1,0]
            view.setAlpha(1F);
            // At position -0.25 this gives 180 × 1.75 = 315 degrees.
            view.setRotationY(180F * (1F - Math.abs(position) + 1F));

        } else if (position <= 1F) { // (0,1]
            view.setAlpha(1F);
            view.setRotationY(-180F * (1F - Math.abs(position) + 1F));


        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0F);

        }
    }
}
