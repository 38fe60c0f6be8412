// Stand-in for the app's backend server: http://service.contacts.example/ContactsService/... (form
// actions, UserCardServlet, SyncServlet, SkinDownServlet), the ver.json of update.example and
// update-service.example, and the skin and app apk downloads. A small working server on port 80 of
// a loopback address of its own, which it writes into the JVM hosts file for those hosts. It keeps what it
// is sent in memory and answers from it: form actions answer text or JSON, errors as "err:<text>"
// plus one throw-away character; the two servlets exchange GZIP'd Java serialization of the app's
// own model classes. Codes (registration, number change, password reset) reach the phone as an SMS
// in its inbox a second after the reply. Cards: a user whose number is among the contacts that
// another user uploaded (backup or the contact-matching upload) is that user's friend; his new card
// is announced as a CARD message, a newer version as a CARDS message. The published app version
// comes from the system properties stubs.ver.code / stubs.ver.name (default 1 / 1.0). Apks are
// made with aapt; a skin's apk carries the app's colours and drawables mixed toward the skin's colour.
package stubs.server;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.ContactsGroupsVO;
import com.melnotra.contacts.model.RawContactsVO;
import com.melnotra.contacts.model.SkinVO;
import com.melnotra.contacts.model.SyncLogVO;
import com.melnotra.contacts.model.SyncVO;
import com.melnotra.contacts.model.SystemMessageVO;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.model.UserCardSyncVO;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.model.UserCardVersionVO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

public final class BackendServer implements HttpHandler {
    /** A user of the service: account, own card, and the contacts and groups he uploaded. */
    public static final class Account {
        public final String id;
        public String mobile, pass = "", name;
        public UserCardVO card;
        public final Map<String, RawContactsVO> contacts = new LinkedHashMap<String, RawContactsVO>();
        public final Map<String, ContactsGroupsVO> groups = new LinkedHashMap<String, ContactsGroupsVO>();
        public long backupDate;

        Account(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    // ContactsEnum.SystemMessageType CARD / CARDS
    static final String CARD = "50", CARDS = "51";
    static final String SMS_FROM = "106900001234";
    static final List<String> UPLOADED_KINDS = Arrays.asList("vnd.android.cursor.item/name",
            "vnd.android.cursor.item/phone_v2", "vnd.android.cursor.item/group_membership");
    /** id, name, package, and the colour that the skin mixes into the app's own colours and drawables. */
    static final String[][] SKINS = { { "1", "蓝色天空", "com.melnotra.contacts.skin.blue", "1565C0" },
            { "2", "绿色森林", "com.melnotra.contacts.skin.green", "2E7D32" } };
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private static HttpServer http;
    private static volatile Context phone;

    public static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Pending codes by phone number. */
    public static final Map<String, String> codes = new HashMap<String, String>();
    /** Feedback received: contact, description, user id. */
    public static final List<String[]> feedback = new ArrayList<String[]>();
    /** Card version last announced, by receiver "/" sender. */
    static final Map<String, Integer> announced = new HashMap<String, Integer>();
    static final Map<String, byte[]> apks = new HashMap<String, byte[]>();
    static int nextId = 1000, nextMessage;
    static final Random random = new Random();

    /**
     * Starts the server once, on port 80 of the first address 127.0.0.n that no other JVM's server
     * holds, and writes the JVM hosts file (-Djdk.net.hosts.file) that gives the backend's hosts that
     * address; every call names the phone whose inbox gets the SMS.
     */
    public static synchronized void start(Context phoneContext) {
        phone = phoneContext;
        if (http != null) {
            return;
        }
        try {
            for (int n = 1; http == null; n++) {
                try {
                    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0." + n), 80), 0);
                } catch (BindException e) {
                    if (n == 254) {
                        throw e;
                    }
                }
            }
            String ip = http.getAddress().getAddress().getHostAddress(), hosts = "127.0.0.1 localhost\n";
            for (String host : new String[] { "service.contacts.example", "update.example", "update-service.example" }) {
                hosts += ip + " " + host + "\n";
            }
            Files.write(new File(System.getProperty("jdk.net.hosts.file")).toPath(), hosts.getBytes(StandardCharsets.UTF_8));
            http.createContext("/", new BackendServer());
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
        } catch (IOException e) {
            throw new IllegalStateException("stub server", e);
        }
    }

    /** The account of that number, made when missing (as the first registration does). */
    public static synchronized Account account(String mobile) {
        return accounts.computeIfAbsent(mobile, m -> new Account(String.valueOf(++nextId), m));
    }

    static Account byId(String id) {
        for (Account a : accounts.values()) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    static Account of(UserAccountVO user) {
        if (user == null) {
            return null;
        }
        Account a = byId(user.getUserid());
        return a != null ? a : accounts.get(user.getUserKey());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            synchronized (BackendServer.class) {
                if (name.endsWith(".action")) {
                    reply(ex, "text/plain;charset=UTF-8", form(name.substring(0, name.length() - 7), params(ex)).getBytes(StandardCharsets.UTF_8));
                } else if (name.endsWith("Servlet") && "POST".equals(ex.getRequestMethod())) {
                    Object in = new ObjectInputStream(new GZIPInputStream(ex.getRequestBody())).readObject();
                    Object out = name.equals("SyncServlet") ? sync((ArrayList<?>) in) : card((UserCardSyncVO) in);
                    ex.sendResponseHeaders(200, 0);
                    ObjectOutputStream oos = new ObjectOutputStream(new GZIPOutputStream(ex.getResponseBody()));
                    oos.writeObject(out);
                    oos.close();
                } else if (name.equals("ver.json")) {
                    reply(ex, "application/json", ("[{\"verCode\":\"" + System.getProperty("stubs.ver.code", "1") + "\",\"verName\":\""
                            + System.getProperty("stubs.ver.name", "1.0") + "\"}]").getBytes(StandardCharsets.UTF_8));
                } else if (name.equals("SkinDownServlet")) {
                    String query = ex.getRequestURI().getQuery();
                    String[] skin = SKINS[Integer.parseInt(query.replaceAll(".*skinid=(\\d+).*", "$1")) - 1];
                    download(ex, skin[2] + (query.contains("type=png") ? ".png" : ".apk"));
                } else {
                    download(ex, name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    static String err(String text) {
        return "err:" + text + "\n";
    }

    static boolean codeOk(String mobile, String code) {
        return code != null && codes.remove(mobile, code);
    }

    static String form(String action, Map<String, String> p) {
        String mobile = p.get("user.usermobile"), value = p.get("user.newvalue");
        Account a = mobile == null ? byId(p.get("userid")) : accounts.get(mobile);
        switch (action) {
        case "userInfoAction_regFirst":
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return err("手机号码格式不正确");
            }
            return sendCode(mobile);
        case "userInfoAction_registerUser":
            if (!codeOk(mobile, p.get("code"))) {
                return err("验证码不正确");
            }
            a = account(mobile);
            a.name = p.get("userCard.username");
            a.pass = p.get("user.userpass") == null ? "" : p.get("user.userpass");
            return a.id;
        case "userInfoAction_findPasswordFirst":
            return a == null ? err("该号码尚未注册") : sendCode(mobile);
        case "userInfoAction_resetPassword":
        case "userInfoAction_updatePassword":
            if (a == null || (action.endsWith("resetPassword") ? !codeOk(mobile, p.get("code")) : !a.pass.equals(p.get("user.userpass")))) {
                return err("验证失败");
            }
            a.pass = value;
            return "success";
        case "userInfoAction_updateAccountFirst":
            if (a == null || value == null || !value.matches("1\\d{10}") || accounts.containsKey(value)) {
                return err("号码不可用");
            }
            return sendCode(value);
        case "userInfoAction_updateAccount":
            if (a == null || !codeOk(value, p.get("code"))) {
                return err("验证码不正确");
            }
            accounts.remove(mobile);
            a.mobile = value;
            accounts.put(value, a);
            return a.id;
        case "feedbackAction_saveFeedback":
            feedback.add(new String[] { p.get("contact"), p.get("description"), p.get("userid") });
            return "success";
        case "backupAction_getLastBackupDate":
            if (a == null || a.backupDate == 0) {
                return "";
            }
            SyncLogVO log = new SyncLogVO();
            log.setSync_date(a.backupDate);
            log.setSync_code("100");
            log.setSync_message("共" + a.contacts.size() + "位联系人");
            return GSON.toJson(log);
        case "systemMessageAction_queryMyMessage":
            return a == null ? err("未登录") : GSON.toJson(messages(a));
        case "skinDownAction_getAllSkins":
            List<SkinVO> skins = new ArrayList<SkinVO>();
            for (String[] s : SKINS) {
                SkinVO vo = new SkinVO();
                vo.setSkinid(Integer.parseInt(s[0]));
                vo.setName(s[1]);
                vo.setContext(s[2]);
                vo.setPath("http://update.example/skins/" + s[2] + ".apk");
                vo.setSize(apk(s[2], 2).length);
                skins.add(vo);
            }
            return GSON.toJson(skins);
        default:
            return err("未知请求");
        }
    }

    /** Texts a new 4-digit code to the number, as the SMS gateway does, a second later. */
    static String sendCode(final String mobile) {
        final String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(1000);
                ContentValues values = new ContentValues();
                values.put("address", SMS_FROM);
                values.put("body", "【搜火网络】您的验证码为:" + code + "，请勿告诉他人。");
                values.put("date", new Date().getTime());
                // Only a row is inserted into the inbox, so the app learns of the code through the
                // provider's change notification. No SMS_RECEIVED broadcast is sent, unlike when a
                // message really arrives.
                phone.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.setDaemon(true);
        t.start();
        return "success";
    }

    static final Gson GSON = new Gson();

    static String digits(String number) {
        String d = number == null ? "" : number.replaceAll("\\D", "");
        return d.length() > 11 ? d.substring(d.length() - 11) : d;
    }

    /** The receiver's uploaded contact holding the number, or null. */
    static String contactOf(Account receiver, String number) {
        String wanted = digits(number);
        if (wanted.isEmpty()) {
            return null;
        }
        for (RawContactsVO c : receiver.contacts.values()) {
            for (ContactsDataVO d : c.getDataList()) {
                if (UPLOADED_KINDS.get(1).equals(d.getMimetype()) && wanted.equals(digits(d.getData1()))) {
                    return c.get_id();
                }
            }
        }
        return null;
    }

    /** The cards of the receiver's friends, each with the receiver's contact that holds it. */
    static ArrayList<UserCardVO> friendCards(Account receiver, String ids) {
        ArrayList<UserCardVO> cards = new ArrayList<UserCardVO>();
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        for (Account a : accounts.values()) {
            if (a == receiver || a.card == null || wanted != null && !wanted.contains(a.id)) {
                continue;
            }
            String contact = contactOf(receiver, a.mobile);
            if (contact != null) {
                a.card.setRaw_contact_id(contact);
                cards.add(a.card);
            }
        }
        return cards;
    }

    static int version(UserCardVO card) {
        try {
            return Integer.parseInt(card.getDataversion());
        } catch (Exception e) {
            return 0;
        }
    }

    static List<SystemMessageVO> messages(Account receiver) {
        List<SystemMessageVO> list = new ArrayList<SystemMessageVO>();
        for (UserCardVO card : friendCards(receiver, null)) {
            int version = version(card);
            Integer seen = announced.put(receiver.id + "/" + card.getUserid(), version);
            if (seen == null || seen < version) {
                SystemMessageVO m = new SystemMessageVO();
                m.setMessageid(String.valueOf(++nextMessage));
                m.setMessagetype(seen == null ? CARD : CARDS);
                m.setSenderid(card.getUserid());
                m.setReceiverid(receiver.id);
                m.setMessagebody(seen == null ? "新名片" : "名片更新");
                m.setSenddate(String.valueOf(new Date().getTime()));
                m.setMessagestatus("0");
                list.add(m);
            }
        }
        return list;
    }

    static Object card(UserCardSyncVO in) {
        Account a = of(in.getUser());
        if (a == null) {
            return "err:用户不存在";
        }
        switch (in.getSyncType()) {
        case "myCard":
            UserCardVO card = in.getMyCard();
            if (card != null) {
                card.setUserid(a.id);
                card.setIsprimary(0);
                if (card.getUsermobile() == null || card.getUsermobile().isEmpty()) {
                    card.setUsermobile(a.mobile);
                }
                if (card.getVersions() != null) {
                    for (UserCardVersionVO v : card.getVersions()) {
                        v.setUserid(Integer.parseInt(a.id));
                    }
                }
                a.card = card;
            } else if (a.card != null && version(a.card) > Integer.parseInt(in.getMyCardVersion() == null ? "0" : in.getMyCardVersion())) {
                return a.card;
            }
            return a.id;
        case "userCards":
            return friendCards(a, in.getUserIds());
        case "needCards":
            return friendCards(a, null);
        case "userCard":
            Account owner = byId(in.getUserId());
            return owner == null || owner.card == null ? "err:名片不存在" : owner.card;
        default:
            return "err:未知请求";
        }
    }

    static Object sync(ArrayList<?> in) {
        SyncVO s = (SyncVO) in.get(0);
        Account a = of((UserAccountVO) in.get(1));
        if (a == null) {
            return "用户不存在";
        }
        SyncVO out = new SyncVO();
        out.setPolicy(s.getPolicy());
        if (s.getPolicy() == 1 || s.getPolicy() == 3) {
            if (s.getPolicy() == 1) {
                a.contacts.clear();
                a.groups.clear();
            }
            if (s.getGroupList() != null) {
                for (ContactsGroupsVO g : s.getGroupList()) {
                    a.groups.remove(g.get_id());
                    if (!"1".equals(g.getDeleted())) {
                        a.groups.put(g.get_id(), g);
                    }
                }
            }
            if (s.getContactList() != null) {
                Map<String, List<ContactsDataVO>> sent = new HashMap<String, List<ContactsDataVO>>();
                if (s.getDataList() != null) {
                    for (ContactsDataVO d : s.getDataList()) {
                        sent.computeIfAbsent(d.getRaw_contact_id(), id -> new ArrayList<ContactsDataVO>()).add(d);
                    }
                }
                for (RawContactsVO c : s.getContactList()) {
                    RawContactsVO old = a.contacts.remove(c.get_id());
                    ArrayList<ContactsDataVO> rows = new ArrayList<ContactsDataVO>();
                    // an incremental upload sends only names, numbers and group memberships
                    if (old != null) {
                        for (ContactsDataVO d : old.getDataList()) {
                            if (!UPLOADED_KINDS.contains(d.getMimetype())) {
                                rows.add(d);
                            }
                        }
                    }
                    rows.addAll(sent.getOrDefault(c.get_id(), Collections.<ContactsDataVO>emptyList()));
                    c.setDataList(rows);
                    if (!"1".equals(c.getDeleted())) {
                        a.contacts.put(c.get_id(), c);
                    }
                }
            }
            a.backupDate = new Date().getTime();
            out.setContactList(s.getContactList());
        } else {
            out.setGroupList(new ArrayList<ContactsGroupsVO>(a.groups.values()));
            out.setContactList(new ArrayList<RawContactsVO>(a.contacts.values()));
        }
        return out;
    }

    /** The apk of that package (aapt packs its manifest, and a skin's resources), made once. */
    static byte[] apk(String pkg, int versionCode) {
        byte[] bytes = apks.get(pkg + versionCode);
        if (bytes == null) {
            try {
                File dir = Files.createTempDirectory("stub-apk").toFile();
                File manifest = new File(dir, "AndroidManifest.xml"), out = new File(dir, "out.apk");
                Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                        + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionCode + ".0\"><application/></manifest>")
                        .getBytes(StandardCharsets.UTF_8));
                List<String> aapt = new ArrayList<String>(Arrays.asList("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                        "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()));
                File res = new File(dir, "res");
                for (String[] skin : SKINS) {
                    if (skin[2].equals(pkg)) {
                        skinResources(res, Integer.parseInt(skin[3], 16));
                        aapt.addAll(Arrays.asList("-S", res.getPath()));
                    }
                }
                Process p = new ProcessBuilder(aapt).inheritIO().start();
                if (p.waitFor() != 0) {
                    throw new IOException("aapt failed");
                }
                bytes = Files.readAllBytes(out.toPath());
                apks.put(pkg + versionCode, bytes);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return bytes;
    }

    /** A colour in a resource file: #RRGGBB or #AARRGGBB. */
    static final Pattern COLOUR = Pattern.compile("#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})\\b");

    /**
     * A skin's resources under res: the app's own colours (values/colors.xml, color/) and drawables
     * (src/main/res), each colour and pixel mixed a third of the way to the skin's colour, alpha kept.
     * Nine-patches stay the app's.
     */
    static void skinResources(File res, int rgb) throws IOException {
        for (String type : new String[] { "values", "color", "drawable" }) {
            File to = new File(res, type);
            to.mkdirs();
            for (File f : new File("src/main/res", type).listFiles()) {
                if (f.getName().endsWith(".9.png") || type.equals("values") && !f.getName().equals("colors.xml")) {
                    continue;
                }
                if (f.getName().endsWith(".png")) {
                    BufferedImage image = ImageIO.read(f), mixed = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    for (int x = 0; x < image.getWidth(); x++) {
                        for (int y = 0; y < image.getHeight(); y++) {
                            mixed.setRGB(x, y, mix(image.getRGB(x, y), rgb));
                        }
                    }
                    ImageIO.write(mixed, "png", new File(to, f.getName()));
                } else {
                    Matcher m = COLOUR.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                    StringBuffer xml = new StringBuffer();
                    while (m.find()) {
                        int argb = (int) Long.parseLong(m.group(1), 16) | (m.group(1).length() == 6 ? 0xFF000000 : 0);
                        m.appendReplacement(xml, String.format("#%08X", mix(argb, rgb)));
                    }
                    Files.write(new File(to, f.getName()).toPath(), m.appendTail(xml).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** The colour a third of the way from argb to rgb, with argb's alpha. */
    static int mix(int argb, int rgb) {
        int out = argb & 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            out |= (((argb >> shift & 0xFF) * 2 + (rgb >> shift & 0xFF)) / 3) << shift;
        }
        return out;
    }

    static void download(HttpExchange ex, String file) throws IOException {
        if (file.equals("Contacts.apk")) {
            reply(ex, "application/vnd.android.package-archive", apk("com.melnotra.contacts", Integer.parseInt(System.getProperty("stubs.ver.code", "1"))));
        } else if (file.endsWith(".png")) {
            reply(ex, "image/png", Base64.getDecoder().decode(PNG));
        } else if (file.endsWith(".apk")) {
            reply(ex, "application/vnd.android.package-archive", apk(file.substring(0, file.length() - 4), 2));
        } else {
            ex.sendResponseHeaders(404, -1);
        }
    }
}
