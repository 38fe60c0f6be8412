/*
 * Interpolator that returns 1 for every input, so an animation using it shows its end state from
 * the first frame.
 */
package com.melnotra.contacts.view;

import android.view.animation.Interpolator;

class ConstantInterpolator implements Interpolator {

	final ActionPopup popup;
	ConstantInterpolator(ActionPopup actionpopup)
	    {
	        popup = actionpopup;
	    }

	    public float getInterpolation(float input)
	    {
	        return 1.0F;
	    }
}
