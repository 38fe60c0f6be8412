/*
 * Looks up the current user's own card in the user card table and answers simple questions about
 * it. Every query uses the filter from buildUserSelection, which picks the logged-in account's
 * userid or, with no usable account, the primary card. Each public method builds that filter
 * again, so results follow whatever MainApp reports as the current account at call time.
 */
package com.melnotra.contacts.business;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;

public class MyCardService extends BaseBusiness
{

	public static UserCardVO getMyCard()
	{
		UserCardVO v = null;
		UserCardDao dao = new UserCardDao();
		// Only the first matching row is kept, and the result can be null; isMyMobile checks for
		// that before reading the mobile.
		v = (UserCardVO) dao.findFirst(buildUserSelection(), null);
		return v;
	}

	public static boolean isMyMobile(String returnMobile)
	{
		UserCardVO userCardVO = getMyCard();
		if (null != userCardVO)
		{
			if (!CheckUtil.isEmpty(userCardVO.getUsermobile()))
			{
				// The comparison is exact, so a null argument gives false; an empty stored mobile
				// also gives false instead of matching an empty argument.
				return userCardVO.getUsermobile().equals(returnMobile);
			}
		}
		return false;
	}

	public static ContactVO getMyCardContact()
	{
		ContactVO mycard = null;
		UserCardDao userCardDao = new UserCardDao();
		// Only the userName column is fetched, so the other fields of the returned VO stay unset.
		ArrayList<UserCardVO> usercardVoList =   userCardDao.query(
				false,
				new String[]
				{ UserInfoColumns.userName },
				buildUserSelection(),
				null,
				null,
				null,
				null, 
				null);
		if (!CheckUtil.isEmpty(usercardVoList))
		{
			UserCardVO userCardVO = usercardVoList.get(0);
			mycard = new ContactVO();
			// The display name is a fixed marker, and the real user name goes into name.
			mycard.setDisplayName("mycard");
			mycard.setName(userCardVO.getUsername());
		}
		return mycard;
	}

	public static String buildUserSelection()
	{
		UserAccountVO userAccountVO = MainApp.getCurrentAccount();
		String selection;
		// A userid of "0" counts as not logged in and falls back to the primary card. For example,
		// userid 42 gives " userid=42", which is added to the SQL without quotes.
		if (null != userAccountVO && !CheckUtil.isEmpty(userAccountVO.getUserid()) && !"0".equals(userAccountVO.getUserid()))
		{
			selection = " userid=" + userAccountVO.getUserid(); //登录以后，用userid来查询
		} else
		{
			selection = " isprimary=1 "; //未登录，查询主卡
		}
		return selection;
	}

	public static boolean hasUserCard()
	{
		int count = new UserCardDao().count(buildUserSelection(), null, null, null, null);
		boolean hasUsercard = count > 0;
		return hasUsercard;
	}
}
