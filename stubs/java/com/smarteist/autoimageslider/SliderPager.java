/*
 * Stand-in for the pager of Smarteist's auto image slider (com.github.smarteist:autoimageslider
 * 1.3.x, served by JitPack only): only its own page-transformer type is used here.
 */
package com.smarteist.autoimageslider;

import android.view.View;

import androidx.annotation.NonNull;

public class SliderPager {

    /** Changes a page's look by its position: 0 centred, -1 one page left, 1 one page right. */
    public interface PageTransformer {
        void transformPage(@NonNull View page, float position);
    }
}
