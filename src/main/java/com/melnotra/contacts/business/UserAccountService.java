/*
 * Account operations against the server: login with own-card sync, registration, password recovery
 * and reset, and changing the account key or password. Most calls post form parameters to an
 * action endpoint and return the server's string. login and register also write the returned
 * userid into the local card row and into MainApp's current account, which later calls read for
 * the key and password. login reuses the myCard sync exchange that CardSyncTask uses.
 */
package com.melnotra.contacts.business;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.dao.UserCardVersionDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.model.UserCardSyncVO;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.net.MelnotraNetException;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UserAccountService extends BaseBusiness {

    /**
     * Replaced by a new client on most calls; nothing carries over between them.
     */
    private ContactsHttpClient apiClient;

    public UserAccountService() {
	super();
    }

    /**
     * Quoted and escaped userid literal, or the bare word null, which matches no row in an
     * equality test.
     */
    private static String userIdLiteral(String userId) {
	return userId == null ? "null" : DatabaseUtils.sqlEscapeString(userId);
    }

    /**
     * Starts password recovery for the given key and returns the server's raw reply.
     */
    public String requestFindPassword(String userKey) {
	apiClient = new ContactsHttpClient();
	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	params.add(new BasicNameValuePair("user.usermobile", userKey));
	String result = apiClient.requestString(params, "userInfoAction_findPasswordFirst.action");
	return result;
    }

    /**
     * The selection picks the local card by userid when the current account has one, else the
     * primary card whose userid is still null; with no current account it stays null and a fresh
     * account object is used.
     */
    public String login(String userKey, String userPass) throws MelnotraNetException {
	UserCardDao userCardDao = new UserCardDao(context);
	String selection = null;
	UserAccountVO user = MainApp.getCurrentAccount();
	if (user != null) {
	    if (CheckUtil.isEmpty(user.getUserid())) {
		selection = "userid is null and isprimary=1";
	    } else {
		selection = "userid =" + userIdLiteral(user.getUserid());
	    }
	}
	if (CheckUtil.isNull(user)) {
	    user = new UserAccountVO();
	}
	UserCardVO userCardVO = (UserCardVO) userCardDao.findFirst(selection, null);
	apiClient = new ContactsHttpClient();
	UserCardSyncVO userCardSyncVO = new UserCardSyncVO();
	userCardSyncVO.setSyncType("myCard");
	// Credentials travel in a separate account object carrying the known userid, so the current
	// account keeps its old key and password until the server has answered.
	UserAccountVO tempUser = new UserAccountVO();
	tempUser.setUserKey(userKey);
	tempUser.setUserPass(userPass);
	tempUser.setUserid(user.getUserid());
	userCardSyncVO.setUser(tempUser);

	UserCardVersionDao userCardVersionDao = new UserCardVersionDao();
	// 2.设置版本号userCardVO 和附加的userCardVersions设置到userCardSyncVO
	if (userCardVO != null) {
	    userCardSyncVO.setMyCardVersion(userCardVO.getDataversion());
	    // As in syncMyCard, the card body goes up only when local edits are newer than the last
	    // sync, and both version strings must parse as integers.
	    if (Integer.parseInt(userCardVO.getDataversion()) > Integer.parseInt(userCardVO.getLastsyncversion())) {

		// 2.1.当前版本号大于最后同步版本号,则将头像，详细版本号对象插入到userCardVO并设置到userCardSyncVO对象中
		userCardVO
			.setHeadimg(userCardDao.queryBlob(UserInfoColumns.headImg, selection, null));
		userCardVO.setVersions(userCardVersionDao
			.queryRaw("select * from userinfo_version where userid=" + userIdLiteral(userCardVO.getUserid())));
		if (CheckUtil.isEmpty(userCardVO.getUsermobile())) {
		    userCardVO.setUsermobile(tempUser.getUserKey());
		}
		userCardSyncVO.setMyCard(userCardVO);
	    }
	}
	HttpURLConnection urlConnection = apiClient.openPostConnection("UserCardServlet");
	Object result = apiClient.sendObject(urlConnection, userCardSyncVO);
	// A card reply with a usercardid becomes the primary, fully synced local card; any other reply
	// is taken as the userid string itself.
	if (result instanceof UserCardVO) {
	    UserCardVO resultCard = (UserCardVO) result;
	    if (!CheckUtil.isNull(resultCard) && !CheckUtil.isNull(resultCard.getUsercardid())) {
		UserCardVO userCard = resultCard;
		userCard.setIsprimary(1);
		userCard.setLastsyncversion(userCard.getDataversion());
		// No local card was found earlier, or the lookup had no user to match. The server card
		// updates the row under the old id, else the row under the server id, else it is inserted.
		if (CheckUtil.isNull(userCardVO) || selection == null) {
		    if (CheckUtil.isEmpty(userCard.getUsermobile())) {
			userCard.setUsermobile(userKey);
		    }
		    selection = "userid =" + userIdLiteral(user.getUserid());
		    BaseBean baseBean = userCardDao.findFirst(selection, null);
		    if (baseBean == null) {
			selection = "userid =" + userIdLiteral(userCard.getUserid());
			baseBean = userCardDao.findFirst(selection, null);
			if (baseBean == null) {
			    userCardDao.insert(userCard);
			} else {
			    userCardDao.updateBean(userCard, selection, null);
			}
		    } else {
			userCardDao.updateBean(userCard, selection, null);
		    }
		} else {
		    userCardDao.updateBean(userCard, selection, null);
		}
		userCardVersionDao.upsertAll(userCard.getVersions());
		// A changed server userid moves version rows filed under the account's old id to the new
		// one.
		if (!userCard.getUserid().equals(tempUser.getUserid())) {
		    ContentValues values = new ContentValues();
		    values.put("userid", userCard.getUserid());
		    userCardVersionDao.updateValues(values, "userid=" + userIdLiteral(user.getUserid()), null);
		}
	    }
	    user.setUserid(resultCard.getUserid());
	} else {
	    // The string reply becomes the userid and is written to the local card row found earlier,
	    // if there was one.
	    user.setUserid((String) result);
	    if (userCardVO != null) {
		ContentValues values = new ContentValues();
		values.put("userid", user.getUserid());
		userCardDao.updateValues(values, selection, null);
	    }
	}
	// Reached only after the exchange; a MelnotraNetException from openPostConnection or
	// sendObject leaves the current account as it was.
	user.setUserPass(userPass);
	user.setUserKey(userKey);
	MainApp.setCurrentAccount(user);
	return user.getUserid();
    }

    /**
     * Sends the key, new password and verification code and returns the server's reply.
     */
    public String resetPassword(String userKey, String userPass, String code) {
	apiClient = new ContactsHttpClient();
	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	params.add(new BasicNameValuePair("user.usermobile", userKey));
	params.add(new BasicNameValuePair("user.newvalue", userPass));
	params.add(new BasicNameValuePair("code", code));
	String result = apiClient.requestString(params, "userInfoAction_resetPassword.action");
	return result;
    }

    /**
     * A non-empty result is the new userid; it is written to the primary card row and, when an
     * account is current, into that account with the new key and password.
     */
    public String register(String userKey, String userPass, String userName, String code) {
	apiClient = new ContactsHttpClient();
	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	params.add(new BasicNameValuePair("user.usermobile", userKey));
	params.add(new BasicNameValuePair("user.userpass", userPass));
	params.add(new BasicNameValuePair("userCard.username", userName));
	params.add(new BasicNameValuePair("code", code));
	String result = apiClient.requestString(params, "userInfoAction_registerUser.action");
	if (!CheckUtil.isEmpty(result)) {
	    UserCardDao userCardDao = new UserCardDao(context);
	    BaseBean baseBean = userCardDao.findFirst("isprimary=1", null);
	    if (!CheckUtil.isNull(baseBean)) {
		UserCardVO userCardVO = (UserCardVO) baseBean;
		userCardVO.setUserid(result);
		userCardDao.updateBean(userCardVO, "isprimary=1", null);
	    }
	    UserAccountVO user = MainApp.getCurrentAccount();
	    if (user != null) {
		user.setUserid(result);
		user.setUserKey(userKey);
		user.setUserPass(userPass);
		MainApp.setCurrentAccount(user);
	    }
	}
	return result;
    }

    /**
     * First step of changing the account key: sends the current key, an MD5 hash of the stored
     * password and the new account, and returns the reply.
     */
    public String requestAccountUpdate(String account) {
	UserAccountVO user = MainApp.getCurrentAccount();
	String md5Password = StringUtil.md5(user.getUserPass());
	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	params.add(new BasicNameValuePair("user.usermobile", user.getUserKey()));
	params.add(new BasicNameValuePair("user.userpass", md5Password));
	params.add(new BasicNameValuePair("user.newvalue", account));
	String result = new ContactsHttpClient().requestString(params, "userInfoAction_updateAccountFirst.action");
	return result;
    }

    /**
     * Second step, with the code from the first; afterwards the current account's key becomes the
     * new account.
     */
    public String updateAccount(String account, String code) {
	ContactsHttpClient cClient = new ContactsHttpClient();
	UserAccountVO user = MainApp.getCurrentAccount();
	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	params.add(new BasicNameValuePair("user.usermobile", user.getUserKey()));
	params.add(new BasicNameValuePair("user.userpass", user.getUserPass()));
	params.add(new BasicNameValuePair("user.newvalue", account));
	params.add(new BasicNameValuePair("code", code));
	String result = cClient.requestString(params, "userInfoAction_updateAccount.action");
	user.setUserKey(account);
	return result;
    }

    /**
     * Once the request returns, the new password is stored in the current account; the reply
     * string is not read.
     */
    public void updatePassword(String newPassword, String oldPassword) {
	UserAccountVO user = MainApp.getCurrentAccount();
	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	params.add(new BasicNameValuePair("user.usermobile", user.getUserKey()));
	params.add(new BasicNameValuePair("user.userpass", oldPassword));
	params.add(new BasicNameValuePair("user.newvalue", newPassword));
	new ContactsHttpClient().requestString(params, "userInfoAction_updatePassword.action");
	user.setUserPass(newPassword);
    }

    /**
     * First registration step; returns the server's reply for the key and password.
     */
    public String requestRegistration(String userKey, String password) {
	apiClient = new ContactsHttpClient();
	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	params.add(new BasicNameValuePair("user.usermobile", userKey));
	params.add(new BasicNameValuePair("user.userpass", password));
	String result = apiClient.requestString(params, "userInfoAction_regFirst.action");
	return result;
    }
}
