package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets alpha and vertical translation on a weakly held view. From API 11 it uses View properties;
 * below that it queues zero-length animations that take effect on commitAnimations.
 */
public abstract class ViewAnimatorBase {

    /**
     * Evaluated once when the class loads. It also picks the translation path, not just alpha.
     */
    public static boolean useViewAlpha =
            (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB);
    /**
     * Every operation is silently skipped once the view has been collected.
     */
    public WeakReference<View> viewRef;
    public List<Animation> animations;
    public int animationCount = 0;

    /**
     * Constructor with the view
     *
     * @param targetView The view for the animation
     */
    public ViewAnimatorBase(View targetView) {
        viewRef = new WeakReference<>(targetView);
        animations = new ArrayList<>();
    }

    /**
     * Adds an animation to the view
     *
     * @param animation The animation that will be added
     */
    public synchronized void addAnimation(Animation animation) {
        animations.add(animation);
    }

    /**
     * Adds an AlphaAnimation to the view
     *
     * @param view  The view that we want to add AlphaAnimation to
     * @param alpha Alpha rate (0=invisible, 1 = fully visible)
     */
    public void addAlphaAnimation(View view, float alpha) {
        // Equal start and end values make the animation simply hold this alpha.
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        addAnimation(animation);
    }

    /**
     * Sets the alpha rate of the view
     *
     * @param alpha Alpha rate (0=invisible, 1 = fully visible)
     */
    public void setAlpha(float alpha) {
        View view = viewRef.get();
        if (view != null) {
            if (useViewAlpha) {
                view.setAlpha(alpha);
            } else {
                // Nothing changes on screen until commitAnimations runs.
                addAlphaAnimation(view, alpha);
            }
        }
    }

    /**
     * Sets the target view of the animator
     *
     * @param view The target view for this animator
     */
    public void setView(View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Checks whether a view is a target for this animator
     *
     * @param view The view for checking the target
     * @return Is the view the target for this animator or not
     */
    public boolean isTarget(View view) {
        // A null view, or a target that has been collected, is never a match.
        return (view != null && viewRef != null && viewRef.get() != null &&
                viewRef.get().equals(view));
    }


    /**
     * Sets the translation on the vertical axis of the view
     *
     * @param translationY The vertical translation of the view that will be applied
     */
    @SuppressLint("NewApi")
    public void setTranslationY(float translationY) {
        View view = viewRef.get();
        if (view != null) {
            if (useViewAlpha) {
                view.setTranslationY(translationY);
            } else {
                applyTranslationYCompat(view, translationY);
            }
        }
    }

    /**
     * Applies our custom compat mode for setting the vertical translation of the view
     *
     * @param view         The view that its translation should be changed
     * @param translationY The vertical translation of the view
     */
    public abstract void applyTranslationYCompat(View view, float translationY);

    /**
     * Commits the temporary animations of the view
     */
    public synchronized void commitAnimations() {
        View view = viewRef.get();
        if (view != null) {
            // true makes the child animations share this set's interpolator.
            AnimationSet set = new AnimationSet(true);
            for (Animation animation : animations) {
                if (animation != null)
                    set.addAnimation(animation);
            }
            // Zero duration with fillAfter applies the end state at once and keeps it afterwards.
            set.setDuration(0);
            set.setFillAfter(true);
            view.setAnimation(set);
            set.start();
            // The queue is cleared only when the view still exists. Otherwise the queued
            // animations remain.
            animations.clear();
        }
    }
}
