/*
 * Shows one contact's details, or a bare phone number when no contact is known, and lets the user
 * change the contact's ringtone and its call-log entries. onCreate calls readIntentExtras, which
 * sets rawContactId from an extra or from the data URI, or sets phoneNumber. Each onResume reloads
 * the ContactDetailVO through ContactBusiness, fills the views in bindContactViews, and starts two
 * LoadContactTask runs keyed by the MSG_ constants. loadGroups queries group titles and hands the
 * joined text to groupTitleHandler as a Message. The fields phones, adapter, selectedPhone and
 * dialog must be set before removePhone and updatePhoneCount run.
 */
package com.melnotra.contacts.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.FeatureTitleBar;
import com.melnotra.contacts.adapter.ContactSummaryAdapter;
import com.melnotra.contacts.adapter.PhoneLogAdapter;
import com.melnotra.contacts.business.CallLogBusiness;
import com.melnotra.contacts.business.ContactBusiness;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ContactsConfig;
import com.melnotra.contacts.model.ContactDetailVO;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.ContactsGroupsVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.BitmapUtil;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.DensityHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailActivity extends BaseListActivity {

	/**
	 * Used both as the Message.what that loadGroups posts and as the argument of the first
	 * LoadContactTask started in onResume.
	 */
	private static final int MSG_GROUP_TITLES = 0;
	/**
	 * Argument of the second LoadContactTask started in onResume.
	 */
	private static final int MSG_TASK_PHONES = 1;
	/**
	 * Read from the "phoneNumber" extra; it drives the number-only mode whenever rawContactId is
	 * empty.
	 */
	String phoneNumber;
	/**
	 * Read from the "rawContacterId" extra or resolved from the intent's data URI; it keys every
	 * content query and the contact load, and an empty value switches the screen to number-only
	 * mode.
	 */
	String rawContactId;
	ContactDetailVO contact;
	private ArrayList<ContactsDataVO> dataItems = null;
	/**
	 * The contact's custom ringtone as a URI string; it is set to null after picking the default
	 * or silence, and saveRingtone writes it as is.
	 */
	String ringtoneUri = "";
	/**
	 * Ids of the contact's groups; loadGroups and bindContactViews each replace it with a new
	 * list.
	 */
	ArrayList<String> groupIds=null;
	Dialog dialog;
	Handler callbackHandler = new DetailMessageHandler(this);
	List<PhoneVO> phones;
	PhoneLogAdapter adapter;
	PhoneVO selectedPhone;
	/**
	 * Receives the MSG_GROUP_TITLES message from loadGroups, whose obj is the comma-joined group
	 * titles; the handler belongs to the thread that built the activity.
	 */
	private Handler groupTitleHandler = new DetailTextHandler(this);

	private ImageButton editButton;
	
	
	

	/**
	 * Writes ringtoneUri into CUSTOM_RINGTONE of the RawContacts row whose _id equals
	 * rawContactId; a null ringtoneUri stores a null value in that column.
	 */
	private void saveRingtone() {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.RawContacts.CUSTOM_RINGTONE, ringtoneUri);
		getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, values,
				"_id = ?", new String[] { String.valueOf(rawContactId) });
	}

	/**
	 * Runs two query levels: GROUP_ROW_ID from the membership Data rows of this raw contact, then
	 * one Groups query per id to get its title and _id. The collected titles are joined and posted
	 * to groupTitleHandler rather than written to a view directly.
	 */
	final void loadGroups() {
		String[] projection = { ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID };
		// The MIME type clause keeps only group-membership rows, so the contact's other Data rows
		// for the same raw contact are not read as group ids.
		String selection = ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID
				+ "=?"
				+ " AND "
				+ ContactsContract.RawContacts.Data.MIMETYPE
				+ "='vnd.android.cursor.item/group_membership'";
		Cursor groupCur = getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, projection, selection,
				new String[] { String.valueOf(rawContactId) }, null);
		ArrayList<ContactsGroupsVO> groupsItems = new ArrayList<ContactsGroupsVO>();
		try {
			// On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs
			// and the text becomes "未分组".
			groupCur.moveToFirst();
			while (!groupCur.isAfterLast()) {
				if (groupCur != null) {
					ContactsGroupsVO item = new ContactsGroupsVO();

					String gid = groupCur
							.getString(groupCur
									.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID));
					// The group id is concatenated into the selection, so each pass looks up
					// exactly the Groups rows with that _ID.
					Cursor tmpCur = getContentResolver().query(
							ContactsContract.Groups.CONTENT_URI,
							new String[] { ContactsContract.Groups.TITLE,ContactsContract.Groups._ID },
							ContactsContract.Groups._ID + "=" + gid, null, null);
					try {
						if (tmpCur != null) {
							tmpCur.moveToFirst();
							while (!tmpCur.isAfterLast()) {
								item.setTitle(tmpCur
										.getString(tmpCur
												.getColumnIndex(ContactsContract.Groups.TITLE)));
								item.set_id(tmpCur.getString(tmpCur
										.getColumnIndex(ContactsContract.Groups._ID)));
								groupsItems.add(item);
								tmpCur.moveToNext();
							}
						}
					} finally {
						// The inner cursor is closed on each pass of the outer loop, so only one
						// Groups cursor is open at a time.
						if (tmpCur != null && !tmpCur.isClosed()) {
							tmpCur.close();
						}
					}
				}
				groupCur.moveToNext();
			}
		} finally {
			if (groupCur != null && !groupCur.isClosed()) {
				groupCur.close();
			}
		}
		
		// groupIds is rebuilt in the same order as the titles, so index i of groupIds matches the
		// i-th title in the posted string.
		this.groupIds = new ArrayList<String>();
		String groups = "";
		for (ContactsGroupsVO obj : groupsItems) {
			groups += obj.getTitle() + ",";
			this.groupIds.add(obj.get_id());
		}
		// Example: titles "Family" and "Work" build "Family,Work,", and dropping the last
		// character gives "Family,Work"; with no groups the string stays empty and "未分组" is posted
		// instead.
		groups = CheckUtil.isEmpty(groups) ? "未分组" : groups.substring(0,
				groups.length() - 1);
		
		Message msg=new Message();
		msg.what=MSG_GROUP_TITLES;
		msg.obj=groups;
		this.groupTitleHandler.sendMessage(msg);
	}

	/**
	 * 删除选中的电话号码通话记录
	 */
	final void removePhone() {
		// Only a phone entry with a non-empty id is deleted from the call log and removed from the
		// list; selectedPhone must be non-null here.
		if (!CheckUtil.isEmpty(this.selectedPhone.getId())) {
			// 如果是号码删除对应的CALLLOG
			CallLogBusiness business = new CallLogBusiness(this);
			business.deleteCallById(this.selectedPhone.getId());
			
			// 从列表移除该号码
			this.phones.remove(this.selectedPhone);
			//更新电话统计信息
			this.updatePhoneCount();
			// 刷新适配器
			this.adapter.notifyDataSetChanged();
		}
		// 如果号码没有了，而且dialog不为空
		if (this.phones.size() == 0 && this.dialog != null) {
			// 那么关闭dialog
			this.dialog.dismiss();
		}
	}

	/**
	 * 显示电话号码数量
	 */
	final void updatePhoneCount() {
		// Shows phones.size() in the count view. A count above zero installs the listener that
		// opens the phone list, and zero removes the listener so an empty list cannot be opened.
		// If both rawContactId and phoneNumber are empty, nothing is changed.
		View linearLayout = this.findViewById(R.id.main_contact_phone_counts_linearlayout);
		final TextView textView = (TextView) this.findViewById(R.id.main_contact_phone_counts_result);
		if (!CheckUtil.isEmpty(this.rawContactId)) {
			if (this.phones != null && this.phones.size() > 0) {
				textView.setText(Integer.toString(this.phones.size()));
				this.setPhoneListClick();
			} else {
				textView.setText("0");
				linearLayout.setOnClickListener(null);
			}
		} else if (!CheckUtil.isEmpty(this.phoneNumber)) {
			if (this.phones != null && this.phones.size() > 0) {
				textView.setText(Integer.toString(this.phones.size()));
				this.setPhoneListClick();
			} else {
				textView.setText("0");
				linearLayout.setOnClickListener(null);
			}
		}
	}
	
	/**
	 * Attaches a PhoneListDialogClickListener to the count row; updatePhoneCount calls it each
	 * time the count is above zero.
	 */
	private void setPhoneListClick() {
		View linearLayout = this.findViewById(R.id.main_contact_phone_counts_linearlayout);
		linearLayout.setOnClickListener(new PhoneListDialogClickListener(this));
	}



	/**
	 * A null URI (the silent choice) and a default-ringtone URI both become null, so the contact
	 * has no custom ringtone; the choice is saved at once.
	 */
	private void onRingtonePicked(Uri uri) {
		if (uri == null || RingtoneManager.isDefault(uri)) {
			ringtoneUri = null;
		} else {
			ringtoneUri = uri.toString();
		}
		saveRingtone();
	}

	/**
	 * Clears the info area, then appends one inflated main_contact_detail_item row per entry in a
	 * fixed order: phones, emails, nicknames, notes, addresses, the entries of getEvents, and IMs,
	 * followed by relations in the memo area. Entries that are null or have an empty main value
	 * are skipped. A NullPointerException stops only its own section and is reported with a
	 * section message.
	 */
	void renderContact(ContactDetailVO contact) {
		LayoutInflater inflater = LayoutInflater.from(this);

		final LinearLayout infoArea = (LinearLayout) this
				.findViewById(R.id.main_contact_detail_info);
		// Clearing first keeps rows from being added twice when this method runs again on the same
		// views.
		infoArea.removeAllViewsInLayout();

		List<ContactsDataVO> phoneList = contact.getPhones();
		if (!CheckUtil.isEmpty(phoneList)) {
			try {
				int n = phoneList.size();
				ContactsDataVO item;
				String phoneNumber;
				String phoneType;
				for (int i = 0; i < n; i++) {
					item = phoneList.get(i);
					if (item != null) {
						phoneNumber = item.getData1();
						phoneType = item.getData2();
						if (!CheckUtil.isEmpty(phoneNumber)) {
							// An empty type becomes "0", which parses; the label comes from
							// ContactManager with data3 as the custom label, and a non-numeric
							// type skips only that row through the NumberFormatException catch.
							phoneType = CheckUtil.isEmpty(phoneType) ? "0" : phoneType;
							try {
								int phoneTypeCode = Integer.parseInt(phoneType);

								View bodyView = inflater.inflate(
										R.layout.main_contact_detail_item,
										null);

								View bodyItemView = bodyView
										.findViewById(R.id.main_contact_detail_item_body);
								bodyItemView
										.setBackgroundDrawable(this
												.getSkinDrawable("setting_text_item_bg"));
								TextView phoneTypeView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_type);
								TextView phoneNumberView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_number);
								phoneTypeView.setTextColor(this
										.getThemeColor("text_highlight"));
								phoneNumberView.setTextColor(this
										.getThemeColor("common_textview_text_color"));
								phoneTypeView
										.setText(new StringBuilder(String
												.valueOf(ContactManager
														.getPhoneTypeLabel(
																ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
																phoneTypeCode,
																item.getData3())))
												.append("：").toString());
								phoneNumberView.setText(phoneNumber);
								// Only phone rows and the getEvents rows get click listeners; the
								// other rows show text only.
								bodyItemView
										.setOnClickListener(new ContactFieldClickListener(
												this, phoneNumber));

								infoArea.addView(bodyView);
							} catch (NumberFormatException e) {
								// ignore
							}
						}
					}
				}
			} catch (NullPointerException e) {
				CrashReporter.report(e, "设置邮箱时出错,出现空指针异常");
			}
		}

		List<ContactsDataVO> emailList = contact.getEmails();
		if (!CheckUtil.isEmpty(emailList)) {
			try {
				int n = emailList.size();
				ContactsDataVO item;
				String email;
				String emailType;
				for (int i = 0; i < n; i++) {
					item = emailList.get(i);
					if (item != null) {
						email = item.getData1();
						emailType = item.getData5();
						if (!CheckUtil.isEmpty(email)) {
							// An empty data5 falls back to the PROTOCOL_QQ code, and the label
							// comes from Im.getProtocolLabel with data6 as the custom protocol
							// name, trimmed.
							emailType = CheckUtil.isEmpty(emailType) ? String
									.valueOf(ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ)
									: emailType;
							int emailTypeCode = Integer.parseInt(emailType);

							String onlineLabel = ContactsContract.CommonDataKinds.Im
									.getProtocolLabel(this.getResources(),
											emailTypeCode, item.getData6())
									.toString().trim();

							View bodyView = inflater.inflate(
									R.layout.main_contact_detail_item, null);

							TextView phoneTypeView = (TextView) bodyView
									.findViewById(R.id.main_contact_detail_info_phone_type);
							TextView phoneNumberView = (TextView) bodyView
									.findViewById(R.id.main_contact_detail_info_phone_number);
							phoneTypeView.setTextColor(this
									.getThemeColor("text_highlight"));

							phoneNumberView.setTextColor(this
									.getThemeColor("common_textview_text_color"));
							phoneTypeView.setText(new StringBuilder(
									String.valueOf(onlineLabel)).append("：")
									.toString());
							phoneNumberView.setText(email);
							infoArea.addView(bodyView);
						}
					}
				}
			} catch (NullPointerException e) {
				CrashReporter.report(e, "设置网络联系号码时出错,出现空指针异常");
			}
		}

		List<ContactsDataVO> nicknameList = contact.getNicknames();
		if (!CheckUtil.isEmpty(nicknameList)) {
			try {
				int n = nicknameList.size();
				ContactsDataVO item;
				String nickname;
				for (int i = 0; i < n; i++) {
					item = nicknameList.get(i);

					if (item != null) {
						nickname = item.getData1();
						if (!CheckUtil.isEmpty(nickname)) {
							View bodyView = inflater.inflate(
									R.layout.main_contact_detail_item, null);
							TextView phoneTypeView = (TextView) bodyView
									.findViewById(R.id.main_contact_detail_info_phone_type);
							TextView phoneNumberView = (TextView) bodyView
									.findViewById(R.id.main_contact_detail_info_phone_number);
							phoneTypeView.setTextColor(this
									.getThemeColor("text_highlight"));

							phoneNumberView.setTextColor(this
									.getThemeColor("common_textview_text_color"));
							phoneTypeView.setText("昵 称：");
							phoneNumberView.setText(nickname);
							infoArea.addView(bodyView);
						}
					}
				}
			} catch (NullPointerException e) {
				CrashReporter.report(e, "设置昵称时出错,出现空指针异常");
			}
		}

		List<ContactsDataVO> noteList = contact.getNotes();
		if (!CheckUtil.isEmpty(noteList)) {
			try {
				int n = noteList.size();
				ContactsDataVO item;
				String note;
				String eventType;
				for (int i = 0; i < n; i++) {
					item = noteList.get(i);
					if (item != null) {
						note = item.getData1();
						eventType = item.getData2();
						// A note row needs both a non-empty data1 and a non-empty data2, because
						// data2 is parsed as the event type below.
						if (!CheckUtil.isEmpty(note)
								&& !CheckUtil.isEmpty(eventType)) {
							try {
								View bodyView = inflater.inflate(
										R.layout.main_contact_detail_item,
										null);
								TextView phoneTypeView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_type);
								TextView phoneNumberView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_number);
								phoneTypeView.setTextColor(this
										.getThemeColor("text_highlight"));
								phoneNumberView.setTextColor(this
										.getThemeColor("common_textview_text_color"));

								String eventLabel = "";
								int eventTypeCode = Integer.parseInt(eventType);
								// Birthday, anniversary and other map to fixed labels; custom and
								// any unknown code both use data3 as the label text.
								switch (eventTypeCode) {
								case ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY:
									eventLabel = "生日";
									break;
								case ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY:
									eventLabel = "纪念日";
									break;
								case ContactsContract.CommonDataKinds.Event.TYPE_OTHER:
									eventLabel = "活动";
									break;
								case ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM:
									eventLabel = item.getData3();
									break;
								default:
									eventLabel = item.getData3();
									break;
								}
								phoneTypeView
										.setText(new StringBuilder(String
												.valueOf(eventLabel)).append(
												"：").toString());
								phoneNumberView.setText(note);
								infoArea.addView(bodyView);
							} catch (NumberFormatException e) {
								// ignore
							}
						}
					}
				}
			} catch (NullPointerException e) {
				CrashReporter.report(e, "设置生日时出错,出现空指针异常");
			}
		}

		List<ContactsDataVO> addressList = contact.getAddresses();
		if (!CheckUtil.isEmpty(addressList)) {
			try {
				int n = addressList.size();
				ContactsDataVO item;
				String address;
				String addressType;
				for (int i = 0; i < n; i++) {
					item = addressList.get(i);
					if (item != null) {
						address = item.getData1();
						addressType = item.getData2();
						if (!CheckUtil.isEmpty(address)) {
							// An empty type falls back to the StructuredPostal TYPE_HOME code
							// before parsing.
							addressType = CheckUtil.isEmpty(addressType) ? String
									.valueOf(ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
									: addressType;
							try {
								int addressCode = Integer
										.parseInt(addressType);
								View bodyView = inflater.inflate(
										R.layout.main_contact_detail_item,
										null);
								TextView phoneTypeView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_type);
								TextView phoneNumberView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_number);
								phoneTypeView.setTextColor(this
										.getThemeColor("text_highlight"));

								phoneNumberView.setTextColor(this
										.getThemeColor("common_textview_text_color"));

								String label = ContactManager
										.getPhoneTypeLabel(
												ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
												addressCode, item.getData3());
								phoneTypeView
										.setText(new StringBuilder(String
												.valueOf(label)).append("：")
												.toString());
								// data4 is appended after two spaces; for example, data1 "Road 5"
								// with data4 "100080" shows "Road 5  100080", and an empty data4
								// leaves "Road 5  ".
								String postcode = "";
								if (!CheckUtil.isEmpty(item.getData4())) {
									postcode = item.getData4();
								}

								phoneNumberView
										.setText(new StringBuilder(String
												.valueOf(item.getData1()))
												.append("  ").append(postcode)
												.toString());

								infoArea.addView(bodyView);
							} catch (NumberFormatException e) {
								// ignore
							}
						}
					}
				}
			} catch (NullPointerException e) {
				CrashReporter.report(e, "设置公司时出错,出现空指针异常");
			}
		}

		List<ContactsDataVO> websiteList = contact.getEvents();
		if (!CheckUtil.isEmpty(websiteList)) {
			try {
				int n = websiteList.size();
				ContactsDataVO item;
				String website;
				for (int i = 0; i < n; i++) {
					item = websiteList.get(i);
					if (item != null) {
						website = item.getData1();
						if (!CheckUtil.isEmpty(website)) {
							try {
								View bodyView = inflater.inflate(
										R.layout.main_contact_detail_item,
										null);
								View bodyItemView = bodyView
										.findViewById(R.id.main_contact_detail_item_body);
								bodyItemView
										.setBackgroundDrawable(this
												.getSkinDrawable("setting_text_item_bg"));

								TextView phoneTypeView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_type);
								TextView phoneNumberView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_number);
								phoneTypeView.setTextColor(this
										.getThemeColor("text_highlight"));

								phoneNumberView.setTextColor(this
										.getThemeColor("common_textview_text_color"));

								// An empty data2 falls back to Website.TYPE_OTHER; here the label
								// is resolved with the item's own MIME type, not a fixed one.
								String phoneType = CheckUtil.isEmpty(item
										.getData2()) ? String
										.valueOf(ContactsContract.CommonDataKinds.Website.TYPE_OTHER)
										: item.getData2();
										int webCode = Integer
												.parseInt(phoneType);

										String label = ContactManager
												.getPhoneTypeLabel(
														item.getMimetype(), webCode,
														item.getData3());
										phoneTypeView.setText(new StringBuilder(
												String.valueOf(label)).append("：")
												.toString());
										phoneNumberView.setText(website);
										bodyItemView
										.setOnClickListener(new WebsiteClickListener(
												this, website));

										infoArea.addView(bodyView);
							} catch (NumberFormatException e) {
								// ignore
							}
						}
					}
				}
			} catch (NullPointerException e) {
				CrashReporter.report(e, "设置个人主页时出错,出现空指针异常");
			}
		}

		List<ContactsDataVO> imList = contact.getIms();
		if (!CheckUtil.isEmpty(imList)) {
			try {
				int n = imList.size();
				ContactsDataVO item;
				String address;
				String addressType;
				for (int i = 0; i < n; i++) {
					item = imList.get(i);
					if (item != null) {
						// Newlines in data1 become spaces so the value fits one row; a null data1
						// throws here and ends the section through the NullPointerException catch.
						address = item.getData1().replace("\n", " ");
						addressType = item.getData2();
						if (!CheckUtil.isEmpty(address)
								&& !CheckUtil.isEmpty(addressType)) {
							try {
								int addressTypeCode = Integer
										.parseInt(addressType);
								View bodyView = inflater.inflate(
										R.layout.main_contact_detail_item,
										null);
								TextView phoneTypeView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_type);

								TextView phoneNumberView = (TextView) bodyView
										.findViewById(R.id.main_contact_detail_info_phone_number);

								phoneTypeView.setTextColor(this
										.getThemeColor("text_highlight"));
								phoneNumberView.setTextColor(this
										.getThemeColor("common_textview_text_color"));

								String label = ContactManager
										.getPhoneTypeLabel(
												ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
												addressTypeCode, item.getData3());
								phoneTypeView
										.setText(new StringBuilder(String
												.valueOf(label)).append("：")
												.toString());
								phoneNumberView.setText(address);

								infoArea.addView(bodyView);
							} catch (NumberFormatException e) {
								// ignore
							}
						}
					}
				}
			} catch (NullPointerException e) {
				CrashReporter.report(e, "设置地址时出错,出现空指针异常");
			}
		}

		// Each row's view tagged "line_bar" is tinted as a divider, and the last row's divider is
		// hidden so no line shows under the final row; with no rows at all the whole area is
		// hidden.
		if (infoArea.getChildCount() != 0) {
			int count = infoArea.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = infoArea.getChildAt(i);
				View tag = child.findViewWithTag("line_bar");
				if (tag != null) {
					tag.setBackgroundColor(this.getThemeColor("common_line"));
					if (i == count - 1) {
						tag.setVisibility(View.GONE);
					}
				}
			}
			infoArea.setVisibility(View.VISIBLE);
		} else {
			infoArea.setVisibility(View.GONE);
		}
		List<ContactsDataVO> relationList = null;

		// 备注
		LinearLayout memoArea = (LinearLayout) this
				.findViewById(R.id.main_contact_detail_memo);
		memoArea.removeAllViewsInLayout();

		// Relation entries fill the separate memo area, each labelled "备 注：" and showing its
		// data1.
		relationList = contact.getRelations();
		if (!CheckUtil.isEmpty(relationList)) {
			try {
				int n = relationList.size();
				ContactsDataVO item;
				String memo;
				for (int i = 0; i < n; i++) {
					item = relationList.get(i);
					if (item != null) {
						memo = item.getData1();
						if (!CheckUtil.isEmpty(memo)) {
							View bodyView = inflater.inflate(
									R.layout.main_contact_detail_item, null);
							TextView phoneTypeView = (TextView) bodyView
									.findViewById(R.id.main_contact_detail_info_phone_type);
							TextView phoneNumberView = (TextView) bodyView
									.findViewById(R.id.main_contact_detail_info_phone_number);
							phoneTypeView.setTextColor(this
									.getThemeColor("text_highlight"));

							phoneNumberView.setTextColor(this
									.getThemeColor("common_textview_text_color"));
							phoneTypeView.setText("备 注：");
							phoneNumberView.setText(memo);
							memoArea.addView(bodyView);
						}
					}
				}
			} catch (NullPointerException e) {
				CrashReporter.report(e, "设置备注时出错,出现空指针异常");
			}
		}

		if (memoArea.getChildCount() != 0) {
			int count = memoArea.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = memoArea.getChildAt(i);
				View tag = child.findViewWithTag("line_bar");
				if (tag != null) {
					tag.setBackgroundColor(this.getThemeColor("common_line"));
					if (i == count - 1) {
						tag.setVisibility(View.GONE);
					}
				}
			}
			memoArea.setVisibility(View.VISIBLE);
		} else {
			memoArea.setVisibility(View.GONE);
		}
	}

	/**
	 * The "rawContacterId" extra wins. Without it, the trailing id of the data URI is parsed as a
	 * contact id, and the Data rows of that contact are scanned for the first non-empty
	 * RAW_CONTACT_ID. A parse failure reports the error and calls finish().
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		this.phoneNumber = intent.getStringExtra("phoneNumber");
		this.rawContactId = intent.getStringExtra("rawContacterId");
		if (CheckUtil.isEmpty(rawContactId)) {
			Uri uri = intent.getData();
			if (!CheckUtil.isNull(uri)) {
				Long contactId = null;
				try {
					contactId = ContentUris.parseId(uri);
				} catch (Exception e) {
					CrashReporter
							.reportUnexpected(e, "进入联系人详情界面时，传入的URI为乱码，无法解析为相应的联系人ID");
					this.finish();
					contactId = null;
				}

				String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
						+ "=" + contactId;
				Cursor tempCursor = getContentResolver().query(
						ContactsContract.Data.CONTENT_URI, null, selection,
						null, null);

				try {
					tempCursor.moveToFirst();
					while (!tempCursor.isAfterLast()) {
						this.rawContactId = tempCursor
								.getString(tempCursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
						// Stops at the first row that has a raw contact id, so a contact that
						// merges several raw contacts is shown through the first one found.
						if (!CheckUtil.isEmpty(this.rawContactId)) {
							break;
						} else {
							tempCursor.moveToNext();
						}
					}
				} finally {
					if (tempCursor != null && !tempCursor.isClosed()) {
						tempCursor.close();
					}
				}
			}
		} else if ("alphabet_section".equals(rawContactId)) {
			finish();
		}
	}

	/**
	 * Has two modes. With a rawContactId it needs the loaded contact and fills the data list,
	 * group text, ringtone row, photo and name. With only a phoneNumber it builds a single
	 * synthetic row, hides the group and ringtone areas, and shows the number as the name.
	 */
	private void bindContactViews() {
		if (!CheckUtil.isEmpty(rawContactId)) {
			if (contact == null) {
				return;
			}
			dataItems = contact.getAllData();
			View relative = findViewById(R.id.main_contact_summarylistview_layout);
			if (!CheckUtil.isEmpty(dataItems)) {
				// The list gets a fixed height of rows times 50 dp converted to pixels; for
				// example, 3 entries give 150 dp.
				int phoneCount = dataItems.size();
				LinearLayout.LayoutParams paramsListView = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, phoneCount
								* this.getDisplayHelper().dipToPx(50));

				ListView listView = (ListView) this.findViewById(android.R.id.list);
				listView.setLayoutParams(paramsListView);
				// 设置自定义的adapter
				ContactSummaryAdapter adapter = new ContactSummaryAdapter(this,
						dataItems);
				this.bindListAdapter(adapter);
				relative.setVisibility(View.VISIBLE);
			} else {
				relative.setVisibility(View.GONE);
			}

			// 设置联系人分组信息
			TextView groups = (TextView) findViewById(R.id.main_contact_detail_group_id);
			ArrayList<ContactsGroupsVO> vos = contact.getGroups();

			// Same join as in loadGroups: the trailing comma is cut off, and an empty list shows
			// "未分组"; groupIds is replaced only when the contact has groups.
			String groupTitles = "";
			if (!CheckUtil.isEmpty(vos)) {
				groupIds = new ArrayList<String>();
				for (ContactsGroupsVO obj : vos) {
					groupTitles += obj.getTitle() + ",";
					groupIds.add(obj.get_id());
				}
				groupTitles = groupTitles
						.substring(0, groupTitles.length() - 1);
			}
			groups.setText(CheckUtil.isEmpty(groupTitles) ? "未分组"
					: groupTitles);

			LinearLayout groupArea = (LinearLayout) this
					.findViewById(R.id.main_contact_detail_group_area);
			// Tapping the group row goes through GroupPickerClickListener, and tapping the
			// ringtone row through DetailCopyClickListener.
			groupArea.setOnClickListener(new GroupPickerClickListener(this));
			groupArea.setVisibility(View.VISIBLE);

			LinearLayout ringtoneArea = (LinearLayout) this
					.findViewById(R.id.main_contact_detail_ringtone_area);
			ringtoneArea.setOnClickListener(new DetailCopyClickListener(this));
			TextView ringtoneTitleView = (TextView) this
					.findViewById(R.id.main_contact_detail_ringtone_id);
			// The ringtone value is the contact's custom ringtone. If that value is empty, or
			// RingtoneManager cannot resolve it to a ringtone, "默认铃声" is shown.
			ringtoneUri = contact.getRingtone();
			if (!CheckUtil.isEmpty(ringtoneUri)) {
				Ringtone ringtone = RingtoneManager.getRingtone(this,
						Uri.parse(ringtoneUri));
				if (CheckUtil.isNull(ringtone)) {
					ringtoneTitleView.setText("默认铃声");
				} else {
					ringtoneTitleView.setText(ringtone.getTitle(this));
				}
			} else {
				ringtoneTitleView.setText("默认铃声");
			}
			ringtoneArea.setVisibility(View.VISIBLE);

		} else if (!CheckUtil.isEmpty(phoneNumber)) {
			List<ContactsDataVO> vos = new ArrayList<ContactsDataVO>();
			// Only data1 is set, to the incoming number; the adapter receives a single item.
			ContactsDataVO vo = new ContactsDataVO();
			vo.setData1(phoneNumber);
			vos.add(vo);
			int count = vos.size();
			// Number-only mode sizes its one row at 60 dp instead of the 50 dp used per contact
			// entry.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, count
							* this.getDisplayHelper().dipToPx(60));
			ListView listView = (ListView) this.findViewById(android.R.id.list);
			listView.setLayoutParams(params);
			ContactSummaryAdapter adapter = new ContactSummaryAdapter(this,
					vos);
			this.bindListAdapter(adapter);
			((LinearLayout) this
					.findViewById(R.id.main_contact_detail_group_area))
					.setVisibility(View.GONE);
			((LinearLayout) this
					.findViewById(R.id.main_contact_detail_ringtone_area))
					.setVisibility(View.GONE);
		}
		if (!CheckUtil.isEmpty(this.rawContactId)) {
			if (!CheckUtil.isNull(contact)) {
				ImageView header = (ImageView) this
						.findViewById(R.id.main_contact_detail_header);
				// Without a photo the skin's default header icon is shown; otherwise the photo is
				// scaled to ContactsConfig.THUMBNAIL_WIDTH before display.
				if (contact.getPhoto() == null) {
					header.setBackgroundDrawable(this
							.getSkinDrawable("icon_header_border"));
					header.setImageDrawable(this.getSkinDrawable("icon_header"));
				} else {
					header.setBackgroundDrawable(this
							.getSkinDrawable("icon_header_border"));
					Bitmap bitmap = BitmapUtil.scaleBitmap(
							ContactsConfig.THUMBNAIL_WIDTH, contact.getPhoto());
					header.setImageBitmap(bitmap);
				}

				TextView name = (TextView) this
						.findViewById(R.id.main_contact_detail_name);
				// The title shows the contact's account name, while number-only mode shows the raw
				// number instead.
				name.setText(contact.getAccountName());
			}
		} else {
			if (!CheckUtil.isEmpty(this.phoneNumber)) {
				TextView name = (TextView) this
						.findViewById(R.id.main_contact_detail_name);
				name.setText(this.phoneNumber);
			}
		}
	}

	@Override
	public void initHelper() {
		// The title bar must exist before addActionButton, which adds the edit button to its right
		// area.
		this.titleBar = new FeatureTitleBar(this);
	}
	@Override
	protected void applyTheme(){
		super.applyTheme();
		DensityHelper dh=new DensityHelper(this);
		LinearLayout main = (LinearLayout) this
				.findViewById(R.id.main_contact_detail_layout);
		main.setBackgroundColor(this.getThemeColor("common_background"));
		
		final TextView textName = (TextView) this
				.findViewById(R.id.main_contact_detail_name);
		textName.setTextColor(this.getThemeColor("text_default"));
		LinearLayout summaryArea = (LinearLayout) this
				.findViewById(R.id.main_contact_summary_area);
		// Each direct child of the summary area gets the normal border background, whatever the
		// number of children.
		for (int i = 0; i < summaryArea.getChildCount(); i++) {
			View child = summaryArea.getChildAt(i);
			child.setBackgroundDrawable(this
					.getSkinDrawable("bg_border_normal"));
		}
		LinearLayout footArea = (LinearLayout) this
				.findViewById(R.id.main_contact_phone_counts_linearlayout);
		footArea.setBackgroundDrawable(this
				.getSkinDrawable("setting_text_item_bg"));

		ImageView copyIcon = (ImageView) this
				.findViewById(R.id.main_contact_detail_copy_icon);
		copyIcon.setBackgroundDrawable(this
				.getSkinDrawable("btn_quickaction_all_call_action"));
		TextView copyTitle = (TextView) this
				.findViewById(R.id.main_contact_detail_copy_title);
		copyTitle.setTextColor(this.getThemeColor("text_highlight"));

		TextView copyCount = (TextView) this
				.findViewById(R.id.main_contact_phone_counts_result);
		copyCount.setTextColor(this
				.getThemeColor("common_textview_text_color"));
		LinearLayout groupArea = (LinearLayout) this
				.findViewById(R.id.main_contact_detail_group_area);
		groupArea.setBackgroundDrawable(this
				.getSkinDrawable("setting_text_item_bg"));
		groupArea.setPadding(dh.dipToPx(10), 0, 0, 0);
		TextView grouptitle = (TextView) this
				.findViewById(R.id.main_contact_detail_group_title);
		TextView groupContent = (TextView) this
				.findViewById(R.id.main_contact_detail_group_id);
		grouptitle.setTextColor(this.getThemeColor("text_highlight"));
		groupContent.setTextColor(this
				.getThemeColor("common_textview_text_color"));
		LinearLayout ringtoneArea = (LinearLayout) this
				.findViewById(R.id.main_contact_detail_ringtone_area);
		ringtoneArea.setBackgroundDrawable(this
				.getSkinDrawable("setting_text_item_bg"));
		ringtoneArea.setPadding(dh.dipToPx(10), 0, 0, 0);
		TextView ringtoneTitle = (TextView) this
				.findViewById(R.id.main_contact_detail_ringtone_title);
		TextView ringtoneId = (TextView) this
				.findViewById(R.id.main_contact_detail_ringtone_id);
		ringtoneTitle
				.setTextColor(this.getThemeColor("text_highlight"));
		ringtoneId.setTextColor(this
				.getThemeColor("common_textview_text_color"));
		this.findViewById(R.id.main_contact_summarylistview_title_division)
				.setBackgroundColor(this.getThemeColor("common_line"));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK with request code 0, the ringtone picker, is acted on; cancelled or other
		// requests change nothing.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 0:
				// A null picked URI is passed through to onRingtonePicked, which treats it like
				// the default ringtone.
				onRingtonePicked((Uri) data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before readIntentExtras, because the later view lookups in
		// this activity depend on this layout.
		this.setContentView(R.layout.main_contact_detail_layout);

		readIntentExtras();

		/* 让视图跳到这里准备好的位置 */
		((ScrollView) findViewById(R.id.main_contact_detail_scrollview))
				.smoothScrollTo(0, 0);
	}

	@Override
	public void addActionButton() {
		this.editButton = this.titleBar.createImageButton();
		this.titleBar.getRightArea().addView(this.editButton);
		this.editButton.setImageDrawable(this
				.getSkinDrawable("btn_edit_action"));
		// The edit button's click goes through DetailIntentClickListener with this activity.
		this.editButton.setOnClickListener(new DetailIntentClickListener(this));
	}
	@Override
	protected void onResume() {
		// The contact is reloaded on every resume, so changes made on another screen appear on
		// return; in number-only mode contact is not loaded and keeps its previous value.
		if (!CheckUtil.isEmpty(this.rawContactId)) {
			this.contact = ContactBusiness.loadContact(rawContactId);
		}
		// bindContactViews returns early without touching the views when a raw contact id exists
		// but the load gave no contact.
		this.bindContactViews();

		// Two separate tasks are started on each resume, one for the group titles and one for the
		// phones, each with its MSG_ code.
		new LoadContactTask(this).execute(MSG_GROUP_TITLES);
		new LoadContactTask(this).execute(MSG_TASK_PHONES);
		super.onResume();
	}

}
