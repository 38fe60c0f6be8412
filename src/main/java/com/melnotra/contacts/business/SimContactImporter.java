/*
 * Imports SIM contacts into the system contacts provider and returns a message describing the
 * result. importSimContacts calls readSimContacts, which queries the SIM provider and falls back
 * to a second URI when the first is unknown. Rows sharing a name are grouped into one
 * RawContactsVO that holds a name row plus one phone row per SIM entry. insertRawContacts then
 * applies one batch per contact while the contact observer is paused. The counts of contacts read
 * and inserted decide between the success, failure, partial and not-found messages.
 */
package com.melnotra.contacts.business;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.RawContactsVO;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;

public class SimContactImporter extends BaseBusiness
{
	/**
	 * 每个联系人一次批量插入，返回成功插入的联系人数
	 * @param contactsInfo
	 */
	private int insertRawContacts(ArrayList<RawContactsVO> contactsInfo)
	{
		int insertCount = 0;
		if (CheckUtil.isEmpty(contactsInfo))
		{
			return insertCount;
		}
		ArrayList<ContentProviderOperation> operationLists = new ArrayList<ContentProviderOperation>();
		try
		{
			// Pausing the observer stops each batch from firing its own refresh. The finally block
			// resumes it and sends a single change notification, even if the loop throws.
			ObserverManager.pauseObserver();
			for (RawContactsVO rawContactsVO : contactsInfo)
			{
				// The raw contact insert is always operation 0, and every data row's back
				// reference points to it. This holds only because the list is cleared after each
				// contact.
				ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						.withValues(rawContactsVO.getNotNullContentValues());
				operationLists.add(builder.build());
				ArrayList<ContactsDataVO> dataList = rawContactsVO.getDataList();
				for (ContactsDataVO contactsDataVO : dataList)
				{
					contactsDataVO.setIncludePhoto(false);
					operationLists.add(ContentProviderOperation
							.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
							.withValueBackReference("raw_contact_id", 0).withValues(contactsDataVO.getNotNullContentValues())
							.build());
				}
				try
				{
					// A failed batch is logged and skipped, so insertCount counts only contacts
					// whose whole batch was applied. importSimContacts works out the failures from
					// the difference.
					resolver.applyBatch(ContactsContract.AUTHORITY, operationLists);
					insertCount++;
				} catch (RemoteException e)
				{
					e.printStackTrace();
				} catch (OperationApplicationException e)
				{
					e.printStackTrace();
				} finally
				{
					// Clearing in finally keeps a failed contact's operations out of the next
					// contact's batch.
					operationLists.clear();
				}
			}
		} finally
		{
			ObserverManager.resumeObserver();
			ObserverManager.notifyContactsChanged(0);
		}
		return insertCount;
	}

	/**
	 * 
	 * 读取并返回sim卡联系人。
	 * 
	 * @throws BusinessException
	 */
	private ArrayList<RawContactsVO> readSimContacts() throws BusinessException
	{
		Cursor cur = null;
		ArrayList<ContactsDataVO> mContactsDataVOs = null;
		String mDisplay_name = null;
		ArrayList<RawContactsVO> contactsInfo = new ArrayList<RawContactsVO>();
		try
		{
			Uri simUri = Uri.parse("content://icc/adn");
			try
			{
				// Sorting by name places entries with the same name next to each other, which the
				// grouping loop below depends on.
				cur = contextWrapper.getContentResolver().query(simUri, null, null, null, "name");
			} catch (IllegalArgumentException illegalArgumentException)
			{
				// Only an "Unknown URL" error leads to the second provider URI. Any other argument
				// error is rethrown to the outer catch, which turns it into the read-failure
				// BusinessException.
				if (illegalArgumentException.getMessage().contains("Unknown URL"))
				{
					Uri simContentUri = Uri.parse("content://sim/adn");
					try
					{
						cur = contextWrapper.getContentResolver().query(simContentUri, null, null, null, "name");
					} catch (IllegalArgumentException exception)
					{
						if (illegalArgumentException.getMessage().contains("Unknown URL"))
						{
							throw new BusinessException(getString(R.string.contacts_sim_setting_fail));
						} else
						{
							throw illegalArgumentException;
						}
					}
				} else
				{
					throw illegalArgumentException;
				}
			}
			if (cur != null)
			{
				while (cur.moveToNext())
				{
					String name = cur.getString(cur.getColumnIndex("name"));
					// 如果当前显示名不为空且与上一个不同，创建一个新的数据列表，以存储当前显示名的数据信息
					if (mContactsDataVOs == null || (name != null && !name.equals(mDisplay_name)))
					{
						mContactsDataVOs = new ArrayList<ContactsDataVO>();
						// 创建一个实体，用户存储显示名
						ContactsDataVO mContactsDataVO = new ContactsDataVO();
						mContactsDataVO.setData1(name);
						mContactsDataVO.setMimetype(StructuredName.CONTENT_ITEM_TYPE);
						// 将要写入的实体放入列表中
						mContactsDataVOs.add(mContactsDataVO);
						RawContactsVO contactsVO = new RawContactsVO();
						contactsVO.setDisplay_name(name);
						contactsVO.setDataList(mContactsDataVOs);
						contactsInfo.add(contactsVO);
						mDisplay_name = name;
					}
					/**
					 * 此时，上面的代码已经将display_name完整的创建一个dataLis列表完成，此时创建另外一个电话信息实体
					 * ，用于存储当前的电话号码
					 */
					ContactsDataVO mPhoneDataVO = new ContactsDataVO();
					mPhoneDataVO.setData1(cur.getString(cur.getColumnIndex("number")));
					mPhoneDataVO.setMimetype(Phone.CONTENT_ITEM_TYPE);
					// The SIM row is not read for a phone type, so every number is stored with the
					// generic "other" type.
					mPhoneDataVO.setData2(String.valueOf(Phone.TYPE_OTHER));
					// 每次都会进行电话写入操作
					mContactsDataVOs.add(mPhoneDataVO);
				}
			} else
			{
				// A null cursor makes this method return null instead of a list. Both later checks
				// on the result go through CheckUtil.isEmpty.
				contactsInfo = null;
			}
		} catch (Exception e)
		{
			// Any failure during the read is reported and replaced by the generic read-failure
			// message.
			CrashReporter.report(e);
			throw new BusinessException(getString(R.string.contacts_sim_read_fail));
		} finally
		{
			if (cur != null && !cur.isClosed())
				cur.close();
		}
		return contactsInfo;
	}

	/**
	 * 主方法，导入SIM卡联系人，并返回导入结果信息
	 */
	public String importSimContacts()
	{
		ArrayList<RawContactsVO> lists;
		try
		{
			lists = readSimContacts();
		} catch (BusinessException e)
		{
			// When the read fails, its message is returned directly and nothing is inserted.
			return e.getMessage();
		}
		int save = insertRawContacts(lists);
		// For example, 10 contacts read and 7 inserted give fail 3, so the partial message
		// receives 7 and 3. Zero contacts read always gives the not-found message.
		int all = CheckUtil.isEmpty(lists) ? 0 : lists.size();
		int fail = all - save;
		String msg = null;
		if (all > 0)
		{
			if (fail == 0)
			{
				msg = StringUtil.format(getString(R.string.sim_contacts_import_success), String.valueOf(save));
			} else if (save == 0)
			{
				msg = StringUtil.format(getString(R.string.sim_contacts_import_fail), String.valueOf(fail));
			} else
			{
				msg = StringUtil.format(getString(R.string.sim_contacts_import_partially_success),
						String.valueOf(save), String.valueOf(fail));
			}
		} else
		{
			msg = getString(R.string.sim_contacts_not_found);
		}
		return msg;
	}
}
