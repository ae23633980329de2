/*
 * Drives two page transformers over one 100 by 100 view at several positions and checks the
 * translation, visibility, alpha and rotation each position leaves on it. The view is reused, so
 * each assertion reads what the latest transformPage call set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageTransformersTest {

    private final View page = new View(RuntimeEnvironment.getApplication());

    /**
     * Translation is compared within 0.001 and alpha exactly.
     */
    private void check(float translationX, int visibility, float alpha) {
        assertEquals(translationX, page.getTranslationX(), 0.001f);
        assertEquals(visibility, page.getVisibility());
        assertEquals(alpha, page.getAlpha(), 0);
    }

    @Test
    public void depthFlipsPagesAboutYInPlace() {
        page.layout(0, 0, 100, 100);
        DepthPageTransformer transformer = new DepthPageTransformer();
        transformer.transformPage(page, -0.25f);
        // The translation is the negated position times the 100 width, so -0.25 gives 25. It is
        // the same rule for every position below: 0.75 gives -75, -1.5 gives 150 and 2 gives -200.
        check(25, View.VISIBLE, 1);
        assertEquals(315, page.getRotationY(), 0.001f);
        transformer.transformPage(page, 0.75f);
        check(-75, View.INVISIBLE, 1);
        assertEquals(-225, page.getRotationY(), 0.001f);
        transformer.transformPage(page, -1.5f);
        // Beyond one page on either side, alpha drops to 0 while the translation still follows the
        // position.
        check(150, View.INVISIBLE, 0);
        transformer.transformPage(page, 2f);
        check(-200, View.INVISIBLE, 0);
    }

    @Test
    public void stackFlipsPagesAboutXInPlace() {
        page.layout(0, 0, 100, 100);
        StackPageTransformer transformer = new StackPageTransformer();
        transformer.transformPage(page, -0.5f);
        check(50, View.INVISIBLE, 1);
        assertEquals(270, page.getRotationX(), 0.001f);
        transformer.transformPage(page, 0.25f);
        check(-25, View.VISIBLE, 1);
        assertEquals(-315, page.getRotationX(), 0.001f);
        // At exactly 1, only the rotation is checked.
        transformer.transformPage(page, 1f);
        assertEquals(-180, page.getRotationX(), 0.001f);
        transformer.transformPage(page, 1.5f);
        check(-150, View.INVISIBLE, 0);
    }
}
