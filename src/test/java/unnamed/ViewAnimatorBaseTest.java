/*
 * Robolectric tests of a base class that sets alpha and translation on one view and queues
 * animations until they are committed. The view and the animator are fields, so JUnit builds them
 * fresh for each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.AnimationSet;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimatorBaseTest {

    private final View view = new View(RuntimeEnvironment.getApplication());
    /**
     * The translation hook is overridden to do nothing, and the view's translation still reaches
     * 10, so setTranslationY does not depend on this hook.
     */
    private final ViewAnimatorBase animator = new ViewAnimatorBase(view) {
        @Override
        public void applyTranslationYCompat(View view, float translationY) {
        }
    };

    @Test
    public void setsAlphaAndTranslationAndCommitsQueuedAnimations() {
        animator.setAlpha(.5f);
        animator.setTranslationY(10);
        assertEquals(.5f, view.getAlpha(), 0);
        assertEquals(10, view.getTranslationY(), 0);
        assertTrue(animator.isTarget(view));
        assertFalse(animator.isTarget(new View(view.getContext())));
        assertFalse(animator.isTarget(null));

        // One queued alpha animation is committed as an AnimationSet holding just that animation,
        // and the queue is emptied.
        animator.addAlphaAnimation(view, .3f);
        animator.commitAnimations();
        assertTrue(view.getAnimation() instanceof AnimationSet);
        assertEquals(1, ((AnimationSet) view.getAnimation()).getAnimations().size());
        assertTrue(animator.animations.isEmpty());
    }

    @Test
    public void doesNothingOnceTheViewIsGone() {
        // With no view set, setting alpha and committing leave the old view unchanged, but the
        // animation added is still queued.
        animator.setView(null);
        animator.setAlpha(.5f);
        animator.addAlphaAnimation(view, .3f);
        animator.commitAnimations();
        assertEquals(1f, view.getAlpha(), 0);
        assertFalse(animator.isTarget(view));
        // the queue is kept for a view set later
        assertEquals(1, animator.animations.size());
    }
}
