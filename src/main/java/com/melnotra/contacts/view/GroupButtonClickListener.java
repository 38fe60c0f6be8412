/*
 * Switches the list view to the group stored as the clicked image button's tag, then notifies the
 * view's group listener.
 */
package com.melnotra.contacts.view;

import android.view.View;
import android.widget.ImageButton;

import com.melnotra.contacts.model.GroupVO;

public class GroupButtonClickListener implements View.OnClickListener{
	public GroupButtonClickListener(ContacterListView listView){
		this.listView = listView;
	}

	final ContacterListView listView;
	
	@Override
	public void onClick(View v) {
		GroupVO groupvo = (GroupVO) ((ImageButton) v).getTag();
		GroupVO vo = listView.getCurrentGroup();
		// Switches only when no group is current or the clicked group has a different list
		// position, so clicking the current group does nothing.
		boolean shouldchange = vo != null ? vo.getPositionInListView() != groupvo
				.getPositionInListView() : true;
		if (shouldchange) {
			listView.switchGroup(groupvo);
			if(listView.groupSelectedListener!=null)listView.groupSelectedListener.onGroupSelected(groupvo);
		}
	}

}
