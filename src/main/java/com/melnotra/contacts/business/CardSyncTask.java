/*
 * Synchronizes the user's own card and contact cards with the server and keeps a capped local log
 * of system messages. run drives the flow: syncMyCard uploads or pulls the primary card and yields
 * the local user ids, then fetchSystemMessages pulls pending messages. CARD messages lead to
 * fetchUserCards and CARDS messages lead to fetchNeedCards. Each returned card is compared with
 * hasNewerVersions before saveUserCard stores it, and cards that changed for contacts on the
 * device end in one saved message and one notification. Network failures are printed and yield
 * null, which the callers treat as nothing to do.
 */
package com.melnotra.contacts.business;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.util.Log;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.RemoteUpdateContactsActivity;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ContactsEnum.CardUpdateType;
import com.melnotra.contacts.common.ContactsEnum.SystemMessageType;
import com.melnotra.contacts.dao.SystemMessageDao;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.dao.UserCardVersionDao;
import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.SystemMessageColumns;
import com.melnotra.contacts.model.SystemMessageVO;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.model.UserCardSyncVO;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserCardVersionVO;
import com.melnotra.contacts.model.UserInfoColumns;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.net.MelnotraNetException;
import com.melnotra.contacts.util.CheckUtil;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class CardSyncTask extends BaseBusiness implements Runnable {

    /**
     * Guards the trim-then-insert pair in saveMessage; it belongs to the instance, so only saves
     * made through the same task object are serialized.
     */
    private Object lock = new Object();
    /**
     * Base context of the wrapper passed in; every DAO, the notification manager and the
     * PendingIntent in this class use it.
     */
    private Context context2;
    /**
     * Vibration pattern for card update notifications, applied only when the shake preference is
     * on.
     */
    private static long[] vibratePattern = { 0L, 50L, 0L, 0L };

    public CardSyncTask(ContextWrapper context) {
        super(context);
        this.context2 = context.getBaseContext();
    }

    /**
     * Builds the SQL literal for a userid comparison: sqlEscapeString quotes the id and doubles
     * any single quote, and a null id becomes the bare word null, so a clause like userid=null
     * matches no row because comparisons with NULL are never true.
     */
    private static String userIdLiteral(String userId) {
        return userId == null ? "null" : DatabaseUtils.sqlEscapeString(userId);
    }

    /**
     * Keeps only the 100 newest messages with status 2, the status markMessageRead writes: the
     * inner query picks those 100 ids and every status 2 row below their minimum is removed. With
     * status 2 ids 1 to 150 the minimum is 51 and rows 1 to 50 go; with 100 or fewer such rows
     * nothing goes, and with none the minimum is NULL and nothing is deleted.
     */
    private void deleteExpiredMessages(SystemMessageDao systemMessageDao) {
        systemMessageDao
                .delete("messageid<(select min(messageid) from (select messageid from systemmessage where messagestatus=2 order by messageid desc limit 100)) and messagestatus=2",
                        null);
    }

    /**
     * Trims before inserting; the only caller saves status 0 rows, which this trim never removes.
     */
    private void saveMessage(SystemMessageVO systemMessageVO, SystemMessageDao systemMessageDao) {
        synchronized (lock) {
            deleteExpiredMessages(systemMessageDao);// 不超过100条记录
            systemMessageDao.insert(systemMessageVO);
        }
    }

    /**
     * @param userIds
     *            ：更新名片的用户Id
     * @param updateCardNum
     *            ：更新名片的联系人数
     */
    private void showCardUpdateNotification(String userIds, int updateCardNum) {
        // Notifies only when the status tip preference, which defaults to all, equals all or
        // contains 4; otherwise the update is still stored by saveCardUpdateMessage but not
        // announced.
        String temp = MainApp.getPreferences().getString("setting_statuses_tip_option", "all");
        if (temp.contains("4") || temp.equals("all")) {
            String tickerText = new StringBuilder().append(updateCardNum).append(" 位联系人名片更新了,点击查看").toString();
            long when = System.currentTimeMillis();

            NotificationManager notificationManager = (NotificationManager) context2
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.ic_notification;
            notification.tickerText = tickerText;
            notification.when = when;

            // Sound and vibration each default to on when the preference was never set.
            Boolean ring = MainApp.getPreferences().getBoolean("setting_statuses_tip_ring", true);
            Boolean shake = MainApp.getPreferences().getBoolean("setting_statuses_tip_shake", true);
            if (ring) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if (shake) {
                notification.vibrate = vibratePattern;
            }
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // The activity receives the comma-joined user ids and their count, the same id string
            // saveCardUpdateMessage stores.
            Intent intent = new Intent(context2, RemoteUpdateContactsActivity.class);
            intent.putExtra("userIds", userIds);
            intent.putExtra("index", updateCardNum);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so a tap opens the latest id list.
            PendingIntent pIntent = PendingIntent.getActivity(context2, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.number = updateCardNum;
            Log.v("msg", "通知：您有" + updateCardNum + "位联系人更新了名片,点击查看详情!");
            notification.setLatestEventInfo(context2, "新名片", tickerText, pIntent);

            // Fixed id 1 makes each new card update notification replace the previous one instead
            // of stacking.
            notificationManager.notify(1, notification);
        }

    }

    /**
     * Stores a card update entry in the local message log: type 52, status 0, receive time now,
     * and a body of count and ids, so "u1,u2,u3" becomes "3|u1,u2,u3". messageId is the id of the
     * last CARDS message run saw, or null when the batch held only CARD messages.
     */
    private void saveCardUpdateMessage(String messageId, String userIds) {
        SystemMessageDao systemMessageDao = new SystemMessageDao(context2);
        SystemMessageVO systemMessageVO = new SystemMessageVO();

        systemMessageVO.setMessageid(messageId);
        systemMessageVO.setMessagetype("52");
        systemMessageVO.setMessagestatus("0");
        systemMessageVO.setReceivedate(String.valueOf(System.currentTimeMillis()));
        systemMessageVO.setMessagebody(new StringBuilder().append(userIds.split(",").length).append("|")
                .append(userIds).toString());
        saveMessage(systemMessageVO, systemMessageDao);
    }

    /**
     * Asks the server for pending system messages with no parameters; the TypeToken subclass gives
     * Gson the ArrayList element type. A MelnotraNetException is printed and null returned, which
     * makes run stop early.
     */
    private List<SystemMessageVO> fetchSystemMessages() {
        ContactsHttpClient cClient = new ContactsHttpClient();
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        List<SystemMessageVO> datas = null;
        Type type = new SystemMessageListType(this).getType();
        try {
            datas = (List<SystemMessageVO>) cClient.requestObject(type, params, "systemMessageAction_queryMyMessage.action");
        } catch (MelnotraNetException e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Tells whether the server card has a field type whose version is missing locally or higher
     * than the one stored in userinfo_version, ignoring signature and user name changes. run calls
     * it before saveUserCard because saving upserts the new versions, after which nothing would
     * compare newer. Example: local type 3 at version 2 and server type 3 at version 5 gives true
     * unless type 3 is signature or user name; server at version 2 gives false.
     */
    private boolean hasNewerVersions(UserCardVO userCard) {
        List<UserCardVersionVO> newVersions = userCard.getVersions();
        UserCardVersionDao userCardVersionDao = new UserCardVersionDao();
        List<UserCardVersionVO> oldVersions = userCardVersionDao
                .queryRaw("select * from userinfo_version where userid=" + userIdLiteral(userCard.getUserid()));
        if (newVersions == null || newVersions.isEmpty()) {
            if (oldVersions == null || oldVersions.isEmpty()) {
                return false;
            }
        }
        // Maps field type to local version; if a type appears twice, the last row read wins.
        Map<Integer, Integer> oldVersionMap = new HashMap<Integer, Integer>();
        if (oldVersions != null && !oldVersions.isEmpty()) {
            for (UserCardVersionVO userCardVersionVO : oldVersions) {
                oldVersionMap.put(userCardVersionVO.getColtype(), userCardVersionVO.getVersion());
            }
        }
        // With no server versions nothing can be newer, whatever is stored locally.
        if (newVersions == null || newVersions.isEmpty()) {
            return false;
        }
        for (UserCardVersionVO userCardVersionVO : newVersions) {
            Integer v = oldVersionMap.get(userCardVersionVO.getColtype());
            if (v == null || v < userCardVersionVO.getVersion()) {
                // 忽略签名更新和用户名更新
                if (CardUpdateType.SIGNATURE.getValue() != userCardVersionVO.getColtype()
                        && CardUpdateType.USER_NAME.getValue() != userCardVersionVO.getColtype())
                    return true;
            }
        }
        return false;
    }

    /**
     * Sends the user ids already held locally with sync type needCards and returns the cards the
     * server sends back, cast straight to an ArrayList of UserCardVO; a network error is printed
     * and gives null, which run treats like an empty list.
     */
    private ArrayList<UserCardVO> fetchNeedCards(String existinstuserIds) {
        ContactsHttpClient cClient = new ContactsHttpClient();
        UserCardSyncVO userCardSyncVO = new UserCardSyncVO();
        userCardSyncVO.setSyncType("needCards");
        userCardSyncVO.setUser(MainApp.getCurrentAccount());
        userCardSyncVO.setExistsUserIds(existinstuserIds);
        ArrayList<UserCardVO> machedUserCardVOs = null;
        try {
            HttpURLConnection urlConnection = cClient.openPostConnection("UserCardServlet");
            Object result = cClient.sendObject(urlConnection, userCardSyncVO);
            machedUserCardVOs = (ArrayList<UserCardVO>) result;
        } catch (MelnotraNetException e) {
            e.printStackTrace();
        }
        return machedUserCardVOs;
    }

    /**
     * Fetches full cards for a comma-joined list of user ids, as run builds from CARD senders; a
     * network error gives null.
     */
    private ArrayList<UserCardVO> fetchUserCards(String userIds) {
        ContactsHttpClient cClient = new ContactsHttpClient();
        UserCardSyncVO userCardSyncVO = new UserCardSyncVO();
        userCardSyncVO.setSyncType("userCards");
        userCardSyncVO.setUser(MainApp.getCurrentAccount());
        userCardSyncVO.setUserIds(userIds);
        ArrayList<UserCardVO> userCards = null;
        try {
            HttpURLConnection urlConnection = cClient.openPostConnection("UserCardServlet");
            Object response = cClient.sendObject(urlConnection, userCardSyncVO);
            userCards = (ArrayList<UserCardVO>) response;
        } catch (MelnotraNetException e) {
            e.printStackTrace();
        }
        return userCards;
    }

    /**
     * Single-card variant with sync type userCard; returns null on a network error.
     */
    public UserCardVO fetchUserCard(String userId) {
        ContactsHttpClient cClient = new ContactsHttpClient();
        UserCardSyncVO userCardSyncVO = new UserCardSyncVO();
        userCardSyncVO.setSyncType("userCard");
        userCardSyncVO.setUser(MainApp.getCurrentAccount());
        userCardSyncVO.setUserId(userId);
        UserCardVO userCard = null;
        try {
            HttpURLConnection urlConnection = cClient.openPostConnection("UserCardServlet");
            Object response = cClient.sendObject(urlConnection, userCardSyncVO);
            userCard = (UserCardVO) response;
        } catch (MelnotraNetException e) {
            e.printStackTrace();
        }
        return userCard;
    }

    /**
     * @return existinstuserIds 本机所有的联系人userId
     */
    public String syncMyCard() {

        // Stays empty unless the primary account is ready, so run then sends an empty id list to
        // fetchNeedCards; otherwise it comes from getAllUserIds before any server call.
        String existinstuserIds = "";
        UserCardDao userCardDao = new UserCardDao(context2);
        if (MainApp.isPrimaryAccountReady()) {
            UserAccountVO user = MainApp.getCurrentAccount();
            // The local primary card is looked up by the account's userid; with a null userid the
            // literal matches nothing and the card counts as absent.
            BaseBean userCard = userCardDao.findFirst("userid=" + userIdLiteral(user.getUserid()), null);
            existinstuserIds = userCardDao.getAllUserIds();
            // 1.创建同步用户VO userCardSyncVO
            UserCardSyncVO userCardSyncVO = new UserCardSyncVO();
            userCardSyncVO.setSyncType("myCard");
            userCardSyncVO.setUser(user);
            userCardSyncVO.setExistsUserIds(existinstuserIds);

            UserCardVersionDao userCardVersionDao = new UserCardVersionDao();
            // 2.设置版本号userCardVO 和附加的userCardVersions设置到userCardSyncVO
            if (userCard != null) {
                // The server always receives the local card version; the card body, head image and
                // versions go up only when dataversion exceeds lastsyncversion, meaning unsent
                // local edits. Both versions must parse as decimal integers, or parseInt throws
                // NumberFormatException, which the MelnotraNetException handler does not catch.
                userCardSyncVO.setMyCardVersion(((UserCardVO) userCard).getDataversion());
                if (Integer.parseInt(((UserCardVO) userCard).getDataversion()) > Integer.parseInt(((UserCardVO) userCard)
                        .getLastsyncversion())) {

                    // 2.1.当前版本号大于最后同步版本号,则将头像，详细版本号对象插入到userCardVO并设置到userCardSyncVO对象中
                    ((UserCardVO) userCard).setHeadimg(userCardDao.queryBlob(UserInfoColumns.headImg, "userid="
                            + userIdLiteral(user.getUserid()), null));
                    ((UserCardVO) userCard).setVersions(userCardVersionDao
                            .queryRaw("select * from userinfo_version where userid=" + userIdLiteral(user.getUserid())));
                    // An empty card mobile is filled with the account key before upload.
                    if (CheckUtil.isEmpty(((UserCardVO) userCard).getUsermobile())) {
                        ((UserCardVO) userCard).setUsermobile(user.getUserKey());
                    }
                    userCardSyncVO.setMyCard((UserCardVO) userCard);
                }
            }

            ContactsHttpClient cClient = new ContactsHttpClient();
            try {
                // 3.发送同步对象,并获取回应对象结果
                HttpURLConnection urlConnection = cClient.openPostConnection("UserCardServlet");
                Object result = cClient.sendObject(urlConnection, userCardSyncVO);
                // 4.回应对象结果集不为空，则new userCardVO对象result,将版本号修改为最后同步版本号，将new userCardVO对象插入到数据库
                if (result != null && result instanceof UserCardVO) {
                    UserCardVO newUserCardVO = (UserCardVO) result;
                    // The returned card is the account's own, so it is flagged primary and marked
                    // fully synced by copying dataversion into lastsyncversion.
                    newUserCardVO.setIsprimary(1);
                    newUserCardVO.setLastsyncversion(newUserCardVO.getDataversion());
                    // With no local card the server copy is inserted; otherwise it overwrites the
                    // row only when its dataversion is higher, e.g. server 7 over local 5, while 5
                    // over 5 leaves the row alone.
                    if (userCard == null) {
                        userCardDao.insert(newUserCardVO);
                    } else {
                        // 如果用户在其他地方修改过名片，则同步到本地
                        if (Integer.parseInt(newUserCardVO.getDataversion()) > Integer
                                .parseInt(((UserCardVO) userCard).getDataversion()))
                            userCardDao.updateBean(newUserCardVO, "userid=" + userIdLiteral(user.getUserid()), null);
                    }
                    // Versions are upserted even when the card row was left untouched.
                    userCardVersionDao.upsertAll(newUserCardVO.getVersions());
                    // If the server assigned a different userid, version rows still filed under
                    // the old id move to the new one and the in-memory account takes the new id,
                    // so later lookups by userid find them.
                    if (!newUserCardVO.getUserid().equals(user.getUserid())) {
                        ContentValues values = new ContentValues();
                        values.put("userid", newUserCardVO.getUserid());
                        userCardVersionDao.updateValues(values, "userid=" + userIdLiteral(user.getUserid()), null);
                        user.setUserid(newUserCardVO.getUserid());
                    }
                } else {
                    // No card came back: with no local card, or no unsent edits, there is nothing
                    // more to do; otherwise updateDataVersion is applied to the local card.
                    if (userCard == null)
                        return existinstuserIds;
                    if (Integer.parseInt(((UserCardVO) userCard).getDataversion()) == Integer
                            .parseInt(((UserCardVO) userCard).getLastsyncversion()))
                        return existinstuserIds;
                    userCardDao.updateDataVersion((UserCardVO) userCard);
                }
            } catch (MelnotraNetException e) {
                // The local id list is still returned so run can go on to fetch messages.
                e.printStackTrace();
            }
        }

        return existinstuserIds;
    }

    /**
     * Pages the local message log newest first: a null messageid gives the first page, otherwise
     * rows with smaller ids. Example: messageid 500 and pageSize 20 return the 20 highest ids
     * below 500, and passing the last id of that page fetches the next one.
     */
    public ArrayList<SystemMessageVO> loadSystemMessages(Long messageid, int pageSize) {
        SystemMessageDao systemMessageDao = new SystemMessageDao(context2);
        ArrayList<SystemMessageVO> listdata = null;
        if (messageid == null) {
            listdata = systemMessageDao.queryRaw("select * from systemmessage order by messageid desc limit " + pageSize);
        } else {
            String sql = "from systemmessage where messageid<" + messageid + " order by messageid desc limit " + pageSize;
            listdata = systemMessageDao.queryRaw("select * " + sql);
        }
        return listdata;
    }

    /**
     * Inserts a card whose userid has no row yet; otherwise updates the row from the card's
     * content values minus isPrimary, so the primary flag stored locally survives. Versions are
     * upserted in both cases, and a null card is ignored.
     */
    public void saveUserCard(UserCardVO vo) {
        if (vo != null) {
            UserCardDao cardDao = new UserCardDao(context2);
            BaseBean card = cardDao.findFirst("userid=" + userIdLiteral(vo.getUserid()), null);
            if (card == null) {
                cardDao.insert(vo);
            } else {
                ContentValues values = vo.getContentValues();
                vo.setLastsyncversion(vo.getDataversion());
                values.remove(UserInfoColumns.isPrimary);
                cardDao.updateValues(values, "userid=" + userIdLiteral(vo.getUserid()), null);
            }
            UserCardVersionDao versionDao = new UserCardVersionDao();
            versionDao.upsertAll(vo.getVersions());
        }

    }

    /**
     * Status 2 marks a message read and makes it subject to the 100-row cap in
     * deleteExpiredMessages.
     */
    public void markMessageRead(String messageId) {
        SystemMessageDao systemMessageDao = new SystemMessageDao(context2);
        ContentValues values = new ContentValues();
        values.put(SystemMessageColumns.messageStatus, "2");
        systemMessageDao.updateValues(values, "messageid=" + messageId, null);
    }

    public void deleteMessage(String messageId) {
        SystemMessageDao systemMessageDao = new SystemMessageDao(context2);
        systemMessageDao.delete("messageid=" + messageId, null);
    }

    /**
     * syncMyCard runs first because its local id list feeds fetchNeedCards later in this method.
     */
    @Override
    public void run() {

        // 同步本机名片到服务器
        String existinstuserIds = syncMyCard();

        // 从服务器端获取最新的系统消息：有更新的名片详细(CARDS)、新的联系人名片(CARD)
        List<SystemMessageVO> messages = fetchSystemMessages();

        // No messages, or a failed fetch, ends the run after the own-card sync.
        if (messages == null || messages.isEmpty())
            return;
        StringBuffer sendIds = new StringBuffer();
        String cardsMessageId = null;
        boolean hasCardUpdate = false;
        int card2Num = 0;
        Map<String, String> updateCardsMap = new HashMap<String, String>();
        for (SystemMessageVO systemMessageVO : messages) {
	        // Each fetched message is stamped with the local receive time.
	        systemMessageVO.setReceivedate(String.valueOf(System.currentTimeMillis()));
            // CARD messages collect their sender ids, each followed by a comma; CARDS messages
            // only set a flag and remember their id, so several CARDS messages still cause one
            // needCards request.
            if (SystemMessageType.CARD.getValue().equals(systemMessageVO.getMessagetype())) {
	            sendIds.append(systemMessageVO.getSenderid()).append(",");
	            card2Num++;
            } else if (SystemMessageType.CARDS.getValue().equals(systemMessageVO.getMessagetype())) {
                cardsMessageId = systemMessageVO.getMessageid();
                hasCardUpdate = true;
            }
        }
        StringBuffer updatecardIds = new StringBuffer();
        if (card2Num > 0) {
            // 根据userIds获取新名片的详细
            ArrayList<UserCardVO> newContanctCards = fetchUserCards(sendIds.substring(0, sendIds.length() - 1));
            if (newContanctCards != null && !newContanctCards.isEmpty()) {
                for (UserCardVO userCardVO : newContanctCards) {
                    // Contact cards are stored as non-primary.
                    userCardVO.setIsprimary(0);
                    boolean hasUpdatedCards = hasNewerVersions(userCardVO);
                    saveUserCard(userCardVO);
                    // A card is reported only when its raw contact id is in ContactManager's
                    // contact map, hasNewerVersions found a relevant change, and
                    // ContactUpdateChecker.hasCardUpdates agrees for its userid.
                    if (ContactManager.getContactMap().containsKey(userCardVO.getRaw_contact_id()) && hasUpdatedCards) {
                        if (ContactUpdateChecker.hasCardUpdates(userCardVO.getUserid()))
                            updateCardsMap.put(userCardVO.getUserid(), "");
                    }
                }
            }
        }
        if (hasCardUpdate) {
            ArrayList<UserCardVO> newContanctCards = fetchNeedCards(existinstuserIds);
            if (newContanctCards != null && !newContanctCards.isEmpty()) {
                for (UserCardVO userCardVO : newContanctCards) {
                    userCardVO.setIsprimary(0);
                    boolean hasUpdatedCards = hasNewerVersions(userCardVO);
                    saveUserCard(userCardVO);
                    if (ContactManager.getContactMap().containsKey(userCardVO.getRaw_contact_id()) && hasUpdatedCards) {
                        if (ContactUpdateChecker.hasCardUpdates(userCardVO.getUserid()))
                            updateCardsMap.put(userCardVO.getUserid(), userCardVO.getRaw_contact_id());
                    }
                }
            }
        }
        // Keys are joined with commas in HashMap order, which is unspecified, so {u1, u2} gives
        // "u1,u2" or "u2,u1"; the same string goes to the saved message and the notification, with
        // the map size as the count.
        if (updateCardsMap.size() > 0) {
            Set<String> keys = updateCardsMap.keySet();
            for (String string : keys) {
                updatecardIds.append(string).append(",");
            }
            saveCardUpdateMessage(cardsMessageId, updatecardIds.substring(0, updatecardIds.length() - 1));
            showCardUpdateNotification(updatecardIds.substring(0, updatecardIds.length() - 1), updateCardsMap.size());
        }
    }

}
