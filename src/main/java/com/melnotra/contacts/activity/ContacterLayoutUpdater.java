/*
 * Lays out the contacts screen after an action by hiding or showing the empty-contacts panel and
 * sizing the contact list to match. When the list is shown alone it fills the parent. When the
 * panel is shown, the list only wraps its content, and the panel's add button gets its skin
 * drawable and a listener that opens the editor.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.view.OnActionListener;

class ContacterLayoutUpdater implements OnActionListener {
	
    final ContacterActivity activity;
    
    ContacterLayoutUpdater(ContacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        LinearLayout noContacterLayout = (LinearLayout)activity.findViewById(R.id.no_contacter_layout);

        LinearLayout.LayoutParams params = null;
        // With contacts listed, the empty-state panel stays hidden and the list fills the parent.
        if (!activity.contacterList.hasNoContacts()) {
            noContacterLayout.setVisibility(View.GONE);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            
        } else if (activity.contacterList.getMyCard() != null && !ContactManager.isOnlyMyCard(activity.contacterList.getContacts())) {
            // 有我的名片和联系人
            noContacterLayout.setVisibility(View.GONE);
            
            // Reached only when hasNoContacts is true but a my-card entry exists and isOnlyMyCard
            // reports more than that card. The panel stays hidden, as it does with a full list.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
        } else {
            // 没有联系人
            noContacterLayout.setVisibility(View.VISIBLE);
            
            // 添加
            ImageButton addButton = (ImageButton)activity.findViewById(R.id.btn_no_contacter_add);
            addButton.setBackgroundDrawable(activity.getSkinDrawable("btn_no_contacter_add"));
            
            // A new listener is set on every call that reaches this branch, replacing the previous
            // one.
            addButton.setOnClickListener(new ContacterAddClickListener(ContacterLayoutUpdater.this));
            
            // Wrapping the list's height leaves room in the parent for the now visible
            // empty-contacts panel.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Each branch assigns params, so it is never null here.
        activity.contacterList.getContactList().setLayoutParams(params);
    }

}
