/*
 * Refreshes a ContacterListView on each message, choosing the refresh mode from the view's
 * allowSelection flag and the message's arg1.
 */
package com.melnotra.contacts.view;

import android.os.Message;

import com.melnotra.contacts.common.MessageListener;
import com.melnotra.contacts.util.Logger;

final class RefreshMessageHandler implements MessageListener {

		RefreshMessageHandler(ContacterListView list){
			this.list = list;
		}
		
		final ContacterListView list;
		@Override
		public void onMessage(Message msg) {
			Logger.log("ContacterListView",list.allowSelection?"不刷新列表":"刷新列表");
			if(!list.allowSelection)
			{
				// For arg1 0 it uses mode 0 and reapplies the current group; for arg1 1 it uses
				// mode 1 and reloads the group list; any other value does nothing.
				switch(msg.arg1){
				case 0:
					list.refreshView(0);
					if(list.showGroupButton)list.applyCurrentGroup();
					break;
				case 1:
					list.refreshView(1);
					if(list.showGroupButton)list.refreshGroupList();
					break;
				}
			}else{
				// Here arg1 is ignored.
				list.refreshView(2);
				if(list.getGroupAdapter()!=null){
					list.getGroupAdapter().notifyDataSetChanged();	
				}
			}
		}
	}
