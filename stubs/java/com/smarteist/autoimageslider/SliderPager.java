/*
 * Stand-in for the pager of Smarteist's auto image slider (com.github.smarteist:autoimageslider
 * 1.3.x, served by JitPack only): a ViewPager that applies its own page-transformer type to each
 * page while paging.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class SliderPager extends ViewPager {

    public SliderPager(Context context) {
        super(context);
    }

    /** Calls the transformer for every attached page on each scroll, with the page's position. */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer == null ? null : transformer::transformPage);
    }

    /** Changes a page's look by its position: 0 centred, -1 one page left, 1 one page right. */
    public interface PageTransformer {
        void transformPage(@NonNull View page, float position);
    }
}
