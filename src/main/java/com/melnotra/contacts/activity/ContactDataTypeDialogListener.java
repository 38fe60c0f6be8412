/*
 * Adds one empty data row, of the kind picked in the type dialog, to the contact being edited. It
 * sorts the adapter's current rows into eight lists by mimetype. It appends a new row of the
 * chosen kind with the lowest type code not yet used by that kind, then joins the lists back in a
 * fixed kind order. A new ContactEditAdapter replaces the old one, keeping its labels and the
 * activity's data observer, and the screen is refreshed. Rows whose mimetype matches none of the
 * eight kinds are not carried into the new list.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.adapter.ContactEditAdapter;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人数据项类型(包括它下属的可复数分类的数据项)选择对话框的单击事件处理
 * 
 */
class ContactDataTypeDialogListener implements DialogInterface.OnClickListener {

	final ContactEditActivity activity;

	ContactDataTypeDialogListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		List<ContactsDataVO> phones = new ArrayList<ContactsDataVO>();
		List<ContactsDataVO> emails = new ArrayList<ContactsDataVO>();
		List<ContactsDataVO> ims = new ArrayList<ContactsDataVO>();
		List<ContactsDataVO> addresses = new ArrayList<ContactsDataVO>();
		List<ContactsDataVO> organizations = new ArrayList<ContactsDataVO>();
		List<ContactsDataVO> events = new ArrayList<ContactsDataVO>();
		List<ContactsDataVO> notes = new ArrayList<ContactsDataVO>();
		List<ContactsDataVO> websites = new ArrayList<ContactsDataVO>();

		List<ContactsDataVO> items = activity.editAdapter.getItems();
		// With no existing rows every list stays empty, so each search below is skipped and the
		// default code is used.
		if (!CheckUtil.isEmpty(items)) {
			// 分类整理
			for (ContactsDataVO itemVO : items) {
				if ("vnd.android.cursor.item/phone_v2".equals(itemVO.getMimetype())) {
					phones.add(itemVO);
				} else if ("vnd.android.cursor.item/email_v2".equals(itemVO.getMimetype())) {
					emails.add(itemVO);
				} else if ("vnd.android.cursor.item/im".equals(itemVO.getMimetype())) {
					ims.add(itemVO);
				} else if ("vnd.android.cursor.item/postal-address_v2".equals(itemVO.getMimetype())) {
					addresses.add(itemVO);
				} else if ("vnd.android.cursor.item/organization".equals(itemVO.getMimetype())) {
					organizations.add(itemVO);
				} else if ("vnd.android.cursor.item/contact_event".equals(itemVO.getMimetype())) {
					events.add(itemVO);
				} else if ("vnd.android.cursor.item/note".equals(itemVO.getMimetype())) {
					notes.add(itemVO);
				} else if ("vnd.android.cursor.item/website".equals(itemVO.getMimetype())) {
					websites.add(itemVO);
				}
			}
		}

		ContactsDataVO newItem = new ContactsDataVO();
		// which is the dialog item index: 0 phone, 1 email, 2 IM, 3 address, 4 organization, 5
		// event, 6 note, 7 website.
		switch (which) {
		case 0:
			// 电话
			newItem.setMimetype("vnd.android.cursor.item/phone_v2");// mimetype
			// 默认类型
			int type = 2;

			// 检查已有哪些TYPE的电话
			Boolean isUnique = true;
			if (!CheckUtil.isEmpty(phones)) {
				// Picks the lowest code from 1 to 20 not found in any phone's data2; for example,
				// phones with "1" and "2" give 3. If all twenty are taken, isUnique ends false and
				// the default 2 stays.
				for (int typeFlg = 1; typeFlg <= 20; typeFlg++) {
					isUnique = true;
					for (ContactsDataVO phoneVO : phones) {
						if (String.valueOf(typeFlg).equals(phoneVO.getData2())) {
							isUnique = false;
							break;
						}
					}

					if (isUnique) {
						type = typeFlg;
						break;
					}
				}
			}
			newItem.setData2(String.valueOf(type));// 手机
			phones.add(newItem);
			break;
		case 1:
			// 邮箱地址
			newItem = new ContactsDataVO();
			newItem.setMimetype("vnd.android.cursor.item/email_v2");// mimetype
			// 默认类型
			type = 2;

			isUnique = true;
			if (!CheckUtil.isEmpty(emails)) {
				// Same search over codes 1 to 4 on email data2, keeping the default 2 when all
				// four are used.
				for (int typeFlg = 1; typeFlg <= 4; typeFlg++) {
					isUnique = true;
					for (ContactsDataVO emailVO : emails) {
						if (String.valueOf(typeFlg).equals(emailVO.getData2())) {
							isUnique = false;
							break;
						}
					}

					if (isUnique) {
						type = typeFlg;
						break;
					}
				}
			}

			newItem.setData2(String.valueOf(type));
			emails.add(newItem);
			break;
		case 2:
			// 即时通讯
			newItem = new ContactsDataVO();
			newItem.setMimetype("vnd.android.cursor.item/im");// mimetype
			// 默认类型
			type = 4;

			isUnique = true;
			if (!CheckUtil.isEmpty(ims)) {
				// Lowest code from 0 to 8 not found in an existing IM's data5; stays 4 when there
				// are no IMs or all codes match.
				for (int typeFlg = 0; typeFlg <= 8; typeFlg++) {
					isUnique = true;
					for (ContactsDataVO emailVO : ims) {
						if (String.valueOf(typeFlg).equals(emailVO.getData5())) {
							isUnique = false;
							break;
						}
					}

					if (isUnique) {
						type = typeFlg;
						break;
					}
				}
			}
			newItem.setData5(String.valueOf(type));
			ims.add(newItem);
			break;
		case 3:
			// 住址
			newItem = new ContactsDataVO();
			newItem.setMimetype("vnd.android.cursor.item/postal-address_v2");// mimetype
			// 默认类型
			type = 2;

			isUnique = true;
			if (!CheckUtil.isEmpty(addresses)) {
				// Tries codes 1 to 3 on address data2. With all three present the default 2 stays,
				// so a duplicate code is possible.
				for (int typeFlg = 1; typeFlg <= 3; typeFlg++) {
					isUnique = true;
					for (ContactsDataVO addressVO : addresses) {
						if (String.valueOf(typeFlg).equals(addressVO.getData2())) {
							isUnique = false;
							break;
						}
					}

					if (isUnique) {
						type = typeFlg;
						break;
					}
				}
			}
			newItem.setData2(String.valueOf(type));
			addresses.add(newItem);
			break;
		case 4:
			// 公司
			newItem = new ContactsDataVO();
			newItem.setMimetype("vnd.android.cursor.item/organization");// mimetype
			// 默认类型
			type = 1;

			isUnique = true;
			if (!CheckUtil.isEmpty(organizations)) {
				// Only codes 1 and 2 are tried; with both present the new organization row also
				// gets 1.
				for (int typeFlg = 1; typeFlg <= 2; typeFlg++) {
					isUnique = true;
					for (ContactsDataVO addressVO : organizations) {
						if (String.valueOf(typeFlg).equals(addressVO.getData2())) {
							isUnique = false;
							break;
						}
					}

					if (isUnique) {
						type = typeFlg;
						break;
					}
				}
			}
			newItem.setData2(String.valueOf(type));// 公司
			organizations.add(newItem);
			break;
		case 5:
			// 日期
			newItem = new ContactsDataVO();
			newItem.setMimetype("vnd.android.cursor.item/contact_event");// mimetype
			// 默认类型
			type = 3;
			// Events always get code 3 with no uniqueness check, so several events may share it.
			newItem.setData2(String.valueOf(type));
			events.add(newItem);
			break;
		case 6:
			// 备注
			newItem = new ContactsDataVO();
			newItem.setMimetype("vnd.android.cursor.item/note");// mimetype
			// Notes carry no type code; only the mimetype is set.
			notes.add(newItem);
			break;
		case 7:
			// 网址
			newItem = new ContactsDataVO();
			newItem.setMimetype("vnd.android.cursor.item/website");// mimetype
			// 默认类型
			type = 1;

			isUnique = true;
			if (!CheckUtil.isEmpty(websites)) {
				// Tries codes 1 to 8 on website data2, keeping the default 1 when all are used.
				for (int typeFlg = 1; typeFlg <= 8; typeFlg++) {
					isUnique = true;
					for (ContactsDataVO addressVO : websites) {
						if (String.valueOf(typeFlg).equals(addressVO.getData2())) {
							isUnique = false;
							break;
						}
					}

					if (isUnique) {
						type = typeFlg;
						break;
					}
				}
			}
			newItem.setData2(String.valueOf(type));// 主页
			websites.add(newItem);
			break;
		// For any other index no row is added, but the adapter is still rebuilt from the sorted
		// lists below.
		default:
			break;
		}

		// 根据排序类别，"电话，邮箱，即时通讯，住址，公司，日期，备注"，合并数据
		List<ContactsDataVO> newDatas = new ArrayList<ContactsDataVO>();
		// The concatenation order fixes the on-screen order of kinds, and the new row sits last
		// within its kind.
		newDatas.addAll(phones);
		newDatas.addAll(emails);
		newDatas.addAll(ims);
		newDatas.addAll(addresses);
		newDatas.addAll(organizations);
		newDatas.addAll(events);
		newDatas.addAll(notes);
		newDatas.addAll(websites);

		// 保留电话和邮箱等的标题
		List<String> labels = activity.editAdapter.getLabels();

		// 新增项目，更新adapter的数据
		activity.editAdapter = new ContactEditAdapter(activity, newDatas);
		// Labels read from the old adapter just before it was replaced are copied onto the new
		// one.
		activity.editAdapter.setLabels(labels);
		// The observer was attached to the old adapter instance, so it must be registered again.
		// Without it, later changes in this adapter would not call refreshView.
		activity.editAdapter.registerDataSetObserver(activity.dataObserver);
		activity.setEditAdapter(activity.editAdapter);

		// 刷新可视项目
		activity.refreshView();
		// cancel closes the dialog only after the screen has been rebuilt.
		dialog.cancel();
	}

}
