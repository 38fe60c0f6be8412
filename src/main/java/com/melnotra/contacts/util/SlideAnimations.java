/*
 * Builds horizontal slide animations for screen transitions. Every method returns a new
 * TranslateAnimation whose X values are fractions of the parent's width, with Y fixed at 0,
 * running 350 ms with an AccelerateInterpolator so the motion starts slowly and speeds up.
 * Positive values lie to the right of the view's own position, negative values to the left, and
 * 1.0 is one full parent width.
 */
package com.melnotra.contacts.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimations {

    /**
     * Shared by every animation here, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 350;

    public static Animation slideInFromRight() {
        // Starts one parent width to the right and ends at the view's own position.
        Animation ret = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, +1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        ret.setDuration(ANIMATION_DURATION);
        ret.setInterpolator(new AccelerateInterpolator());
        return ret;
    }

    public static Animation slideInFromRight(float offset) {
        // offset is used as given: 0.5 starts half a parent width to the right.
        Animation ret = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, offset,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        ret.setDuration(ANIMATION_DURATION);
        ret.setInterpolator(new AccelerateInterpolator());
        return ret;
    }

    public static Animation slideBetween(float offsetfrom, float offsetto) {
        // Moves between any two positions; for example, (0, 0.5) shifts the view half a parent
        // width to the right.
        Animation ret = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, offsetfrom,
                TranslateAnimation.RELATIVE_TO_PARENT, offsetto,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f);
        ret.setDuration(ANIMATION_DURATION);
        ret.setInterpolator(new AccelerateInterpolator());
        return ret;
    }

    public static Animation slideOutToLeft() {
        // Leaves the view's own position and ends one full parent width to the left.
        Animation ret = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f);
        ret.setDuration(ANIMATION_DURATION);
        ret.setInterpolator(new AccelerateInterpolator());
        return ret;
    }

    public static Animation slideOutToLeft(float offset) {
        // Starts from offset instead of 0, so a view already dragged to -0.3 continues from there
        // to -1.
        Animation ret = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, offset,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f);
        ret.setDuration(ANIMATION_DURATION);
        ret.setInterpolator(new AccelerateInterpolator());
        return ret;
    }

    public static Animation slideInFromLeft() {

        // Mirror of slideInFromRight(): starts at -1.0 and ends at 0.
        Animation ret = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        ret.setDuration(ANIMATION_DURATION);
        ret.setInterpolator(new AccelerateInterpolator());
        return ret;
    }

    public static Animation slideInFromLeft(float offset) {

        // offset is negated here, unlike in slideInFromRight(float): 0.3 starts 0.3 of the parent
        // width to the left.
        Animation ret = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -offset,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        ret.setDuration(ANIMATION_DURATION);
        ret.setInterpolator(new AccelerateInterpolator());
        return ret;
    }

    public static Animation slideOutToRight() {
        // Ends one full parent width to the right.
        Animation ret = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f);
        ret.setDuration(ANIMATION_DURATION);
        ret.setInterpolator(new AccelerateInterpolator());
        return ret;
    }

    public static Animation slideOutToRight(float offset) {
        // Starts at offset, for example 0.4 for a view already partly moved right, and ends at
        // 1.0.
        Animation ret = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, offset,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f);
        ret.setDuration(ANIMATION_DURATION);
        ret.setInterpolator(new AccelerateInterpolator());
        return ret;
    }

}
