package com.melnotra.contacts.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.model.PhoneVO;

/**
 * Copies lookup results into the PhoneVO on the handler's looper thread, then refreshes the list.
 */
class NameLookupHandler extends Handler {
	final CallLogAdapter adapter;

	NameLookupHandler(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		PhoneVO calllog=(PhoneVO)msg.obj;
		Bundle param=msg.getData();
		if(param!=null){
			// Only the values that were sent are copied; a sent null name clears the old one.
			if(param.containsKey("name")) calllog.setName(param.getString("name"));
			if(param.containsKey("location")) calllog.setLocation(param.getString("location"));
			 
		}
		
		adapter.notifyDataSetChanged();
	}
	
}
