/*
 * Slider page transformer that cancels the pager's sideways slide and flips pages about the X
 * axis, keeping only pages near the centre visible.
 */
package unnamed;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class StackPageTransformer implements SliderPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Moving each page back by position times its width holds every page in place instead of
        // letting it slide.
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(20000);

        // Only a page whose position lies strictly between -0.5 and 0.5 is shown.
        if (position < 0.5 && position > -0.5) {
            page.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.INVISIBLE);
        }

        if (position < -1) {      // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) {    // [-1,0]
            page.setAlpha(1);
            // The rotation works out to 180 times (2 minus the absolute position), so position 0
            // gives 360 and position -0.5 gives 270.
            page.setRotationX(180 * (1 - Math.abs(position) + 1));

        } else if (position <= 1) { // (0,1]
            page.setAlpha(1);

            page.setRotationX(-180 * (1 - Math.abs(position) + 1));
        } else {
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
