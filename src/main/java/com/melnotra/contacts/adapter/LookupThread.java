/*
 * Runs away from the UI thread for one call log entry. It fills a missing area name through the
 * adapter's lookup and compares the entry's name with the local phone-number map, keyed by
 * numberKey. Only changed values go into the message's Bundle, and a message is sent only when
 * something changed.
 */
package com.melnotra.contacts.adapter;

import android.os.Bundle;
import android.os.Message;

import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

/**
 * 更新姓名、地区
 */
class LookupThread extends Thread {
	final CallLogAdapter adapter;
	
	private final PhoneVO phone;
	private final String number;
	private final String numberKey;

	LookupThread(CallLogAdapter adapter, PhoneVO phone,String number,String numberKey) {
		this.adapter = adapter;
		this.phone = phone;
		this.number = number;
		this.numberKey = numberKey;
	}

	@Override
	public void run() {
		Message msg=new Message();
		msg.obj=phone;
		Bundle data=new Bundle();
		boolean needNotify=false;
		String location=null;
		// Only a null location triggers a lookup, so an empty string stored earlier is never
		// looked up again.
		if(phone.getLocation()==null){
			location=adapter.nativeValue(number); // 获取位置信息
			if(!CheckUtil.isEmpty(location)){
				data.putString("location", location);
				needNotify=true;
			}
		}
		
		// 从本地号码表中获取姓名
		if (ContactManager.getPhoneNumMap().containsKey(numberKey)) {	// 本地电话号码薄中匹配到此号码
			// 不判断头像
			PhoneVO phoneTo = ContactManager.getPhoneNumMap().get(numberKey);
			// Null-safe comparison: a null name only counts as changed if the matched contact has
			// a name.
			if((phone.getName() == null) ? (phoneTo.getName() != null) : (!phone.getName().equals(phoneTo.getName()))){
				data.putString("name", phoneTo.getName());
				needNotify=true;
			}
			
		}else if(!CheckUtil.isEmpty(phone.getName())){		// 	曾今匹配过此号码	
			// No match in the map but a name is stored, so a null name is sent and the handler
			// then clears it.
			data.putString("name", null);
			needNotify=true;
		}
		
		if(needNotify){
			msg.setData(data);
			// The handler runs on the thread that created the adapter, where the PhoneVO is
			// updated and the list is refreshed.
			adapter.handler.sendMessage(msg);	
		}
	}
	
}
