/*
 * Keeps the shared caption bar in step with the pager. onPageSelected clears the title drawable,
 * the click handler and both action-button rows, applies the tab's caption visibility, then
 * rebuilds the title and buttons for the chosen tab. onPageOpened looks up that tab's embedded
 * activity by class name in the local activity manager and calls its refresh hook. Both methods
 * forward the index to the registered TabListener, so a listener may hear about the same tab
 * twice.
 */
package com.melnotra.contacts;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

import com.melnotra.contacts.activity.CommonNumberListActivity;
import com.melnotra.contacts.activity.ContacterActivity;
import com.melnotra.contacts.activity.DialerActivity;
import com.melnotra.contacts.view.PageSelectionListener;

class TabChangeListener implements PageSelectionListener {
	final MainActivity activity;
	
    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }	
	
	@Override
	public void onPageSelected(int index) {
        if (activity.tabListener != null) {
            activity.tabListener.onTabSelected(index);
        }
        // A tab missing from tabVisibility shows the caption bar.
        Boolean hasCaption = activity.tabVisibility.get(index);
        hasCaption = hasCaption == null ? true : hasCaption;
        activity.getCaptionBar().setVisibility(hasCaption ? View.VISIBLE : View.GONE);
        // Buttons are added on every selection, so the rows and title are reset first; otherwise
        // earlier tabs' buttons and handlers would pile up.
        activity.getLeftActions().removeAllViews();
        activity.getRightActions().removeAllViews();
        activity.getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        activity.getTitleView().setOnClickListener(null);
        switch (index) {
            case MainActivity.TAB_CONTACTER:
                activity.getTitleView().setText(R.string.contacter);
                // Contacts tab: one button on the left, then search and add on the right, in that
                // order.
                ImageButton groupExpand = activity.createActionButton();
                groupExpand.setId(R.id.btnContacts);
                groupExpand.setImageDrawable(activity.getSkinDrawable("btn_contacter_group_expand"));
                activity.getLeftActions().addView(groupExpand);
                ImageButton search = activity.createActionButton();
                search.setId(R.id.btnResourcePool);
                search.setImageDrawable(activity.getSkinDrawable("btn_contacter_search_action"));
                activity.getRightActions().addView(search);
                ImageButton add = activity.createActionButton();
                add.setId(R.id.btnGroup);
                add.setImageDrawable(activity.getSkinDrawable("btn_add"));
                activity.getRightActions().addView(add);
                break;
            case MainActivity.TAB_DIALER:
            	activity.getTitleView().setText(R.string.dial);
            	
                Drawable downArrow = activity.getSkinDrawable("btn_down_arrow_action");
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; otherwise the arrow may draw with empty bounds.
                downArrow.setBounds(0,0,downArrow.getMinimumWidth(),downArrow.getMinimumHeight());
                activity.getTitleView().setCompoundDrawables(null, null, downArrow, null);
                break; 
            // The common-numbers tab shows only its title, with no buttons or arrow.
            case MainActivity.TAB_COMMON_NUMBERS:
            	activity.getTitleView().setText(R.string.common_numbers);
            	break;
        }
	}

	@Override
	public void onPageOpened(int index) {
        if (activity.tabListener != null) {
        	activity.tabListener.onTabSelected(index);
        }		
		
        // Each cast assumes that the entry registered under that class name is an activity of that
        // type.
        switch (index) {
            case MainActivity.TAB_CONTACTER:
                ContacterActivity contactAct = (ContacterActivity) activity.getLocalManager().getActivity(ContacterActivity.class.getName());
                contactAct.bindViews();
                break;
            case MainActivity.TAB_DIALER:
                DialerActivity dialerAct = (DialerActivity)activity.getLocalManager().getActivity(DialerActivity.class.getName());
                dialerAct.setupHeaderButton();
                break;
            case MainActivity.TAB_COMMON_NUMBERS:
            	CommonNumberListActivity commonAct = (CommonNumberListActivity) activity.getLocalManager().getActivity(CommonNumberListActivity.class.getName());
            	// On opening, the common-numbers screen is refreshed through its location-update
            	// hook.
            	commonAct.onLocationUpdate();
            	break;            	
        }		
	}
}
