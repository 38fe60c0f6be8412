/*
 * Drives the dial pad screen: key presses become key events on the number field, and each text
 * change runs a keypad-digit search over contacts whose results replace the call log list.
 * searchContacts scores contacts by name keys and by number matches, caches sorted results per
 * input length in resultCache, and narrows the previous length's list for longer input instead of
 * rescanning. searchHandler then swaps the list adapter, or shows the quick-contact panel when
 * nothing matches. A speed-dial activity is embedded in a slide-in container, and setMenuShown
 * slides the dial pad in and out. onCreate wires views in a fixed order, onPostCreate adds the
 * text watcher, and onPause and onResume release and recreate the tone generator under toneLock.
 */
package com.melnotra.contacts.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.speech.DataUploader;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechRecognizer;
import com.melnotra.contacts.KeyHandler;
import com.melnotra.contacts.MainActivity;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.TitleBar;
import com.melnotra.contacts.adapter.CallLogAdapter;
import com.melnotra.contacts.adapter.PhoneAdapter;
import com.melnotra.contacts.business.AvatarCache;
import com.melnotra.contacts.business.CallLogBusiness;
import com.melnotra.contacts.business.ContactBusiness;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.model.KeyVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DialCodeUtil;
import com.melnotra.contacts.util.SerialUtil;
import com.melnotra.contacts.util.Logger;
import com.melnotra.contacts.util.StringUtil;
import com.melnotra.contacts.util.pinyin.PinyinUtil;
import com.melnotra.contacts.view.ActionItem;
import com.melnotra.contacts.view.ActionPopup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own text watcher and as click, key, long-click and touch listener for its views, so
 * each callback dispatches with one switch on the view id.
 */
public class DialerActivity extends BaseActivityGroup implements TextWatcher,
		View.OnClickListener, View.OnKeyListener, View.OnLongClickListener,
		View.OnTouchListener, KeyHandler {
	/**
	 * Shows allContactsAdapter while the field is empty and matchedAdapter otherwise;
	 * afterTextChanged and searchHandler switch between the two.
	 */
	ListView listView;
	EditText numberInput;
	TextView titleView;
	ImageView callIcon;
	private ImageButton contacterButton;
	private ImageButton smsButton;
	private ImageButton deleteButton;
	ImageButton digit1Button;
	ImageButton digit2Button;
	ImageButton digit3Button;
	ImageButton digit4Button;
	ImageButton digit5Button;
	ImageButton digit6Button;
	ImageButton digit7Button;
	ImageButton digit8Button;
	ImageButton digit9Button;
	ImageButton digit0Button;
	ImageButton starButton;
	ImageButton hashButton;
	ImageView switcherIcon;
	private TitleBar panelController;
	public TextView headerText;
	View dialpadView;
	private View inputContainer;
	/**
	 * Set when the hardware call key is held past the long-press timeout, so that the following
	 * key-up does not dial.
	 */
	private boolean longPressed = false;
	private Intent speedDialIntent;
	private FrameLayout speedDialContainer;
	private View speedDialCloseButton;
	LinearLayout menuLayout;

	public CallLogBusiness dialBusiness;
	/**
	 * Snapshot of the phone map taken by a forward one-digit search; when deleting back to one
	 * digit, the earlier snapshot is reused rather than fetched again.
	 */
	private HashMap<String, PhoneVO> contactMap = null;

	private static final String TAG = "DialerActivity";
	/**
	 * Cleared when a first digit schedules the delayed search; while it is false, afterTextChanged
	 * does not search longer input itself.
	 */
	boolean searchPending = false;

	private static final String getITelephony = "getITelephony";
	private static final String cancelMissedCallsNotification = "cancelMissedCallsNotification";
	private static final int DIGIT_0 = 0;
	private static final int DIGIT_1 = 1;
	private static final int DIGIT_2 = 2;
	private static final int DIGIT_3 = 3;
	private static final int DIGIT_4 = 4;
	private static final int DIGIT_5 = 5;
	private static final int DIGIT_6 = 6;
	private static final int DIGIT_7 = 7;
	private static final int DIGIT_8 = 8;
	private static final int DIGIT_THREE_ALT = 3;

	private static final int MENU_HELP = 1;
	private static final int MENU_SETTINGS = 2;
	/**
	 * Tone length in milliseconds and ToneGenerator volume on its 0 to 100 scale, used by
	 * playDialTone and onResume.
	 */
	private static final int TONE_DURATION_MS = 150;
	private static final int TONE_VOLUME = 80;
	private ToneGenerator toneGenerator;
	/**
	 * Guards toneGenerator, which onPause releases and onResume recreates, against a playDialTone
	 * running at the same time.
	 */
	private Object toneLock = new Object();
	private Vibrator vibrator;
	private Toast toast;

	static boolean sSwitchPending = false;
	/**
	 * While true, onResume skips refreshing allContactsAdapter.
	 */
	boolean initialLoad = true;
	/**
	 * Static, so it outlives this instance; onResume starts refreshHandler's repeated refresh when
	 * it is set, and the handler clears it at the end.
	 */
	static boolean sRefreshOnResume = false;
	boolean firstShow = true;

	/**
	 * Backing list of matchedAdapter; searchHandler replaces its contents in place so the adapter
	 * keeps the same list object.
	 */
	List<PhoneVO> matchedContacts = Collections
			.synchronizedList(new ArrayList<PhoneVO>());

	/**
	 * Backing list of the call log rows; read by loadVisibleItems and by the call button when the
	 * field is empty.
	 */
	public List<PhoneVO> allContacts = Collections
			.synchronizedList(new ArrayList<PhoneVO>());
	public HashMap<String, PhoneVO> phoneCache = new HashMap<String, PhoneVO>();

	/**
	 * Visible row range written by onScroll; lastVisible is one past the last visible row, e.g.
	 * first row 4 with 6 visible gives 10.
	 */
	int firstVisible;
	int lastVisible;
	boolean visibleFlag;

	PhoneAdapter matchedAdapter;
	CallLogAdapter allContactsAdapter;

	/**
	 * Sorted search results keyed by input length. Each entry is a SerialUtil copy, so later
	 * searches can change the live PhoneVO objects without touching it. Cleared when the field
	 * becomes empty.
	 */
	private HashMap<Integer, List<PhoneVO>> resultCache = new HashMap<Integer, List<PhoneVO>>();
	/**
	 * True only between a delete-button click and the next click; it makes searchContacts start
	 * from the cache for the current length instead of narrowing from the shorter one.
	 */
	private boolean deleting;
	/**
	 * When set, onResume clears the number field and resets this flag.
	 */
	private boolean inputCleared = false;
	protected PhoneVO selectedPhone;
	/**
	 * Header text that hideSpeedDialPanel restores.
	 */
	int headerTextRes = R.string.speed_dial_header;
	private Button addContactButton;
	private Button callButton;
	private Button messageButton;
	View quickContactPanel;
	private PopupWindow popupWindow;
	CallTypePopup quickContactMenu;
	private GestureDetector gestureDetector;

	private DialerReadyObserver dataObserver = new DialerReadyObserver(this);
	CallLogObserver callLogObserver = new CallLogObserver(this);

	SpeechRecognizer speechRecognizer;
	DataUploader dataUploader;

	Boolean resumed = true;

	RecognizerListener recognizerListener = new SpeechRecognizerListener(this);

	/**
	 * Message 9999 is posted by onTouch half a second after a touch on the list lifts, so the
	 * number field takes focus back after scrolling.
	 */
	final Handler delayedHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 9999) {
				focusNumberInput();
			}
		}
	};

	/**
	 * Each message refreshes the call log adapter and posts the next one a second later; with
	 * index counting 0, 1 and 2 it refreshes three times, and the fourth message resets index and
	 * clears sRefreshOnResume.
	 */
	Handler refreshHandler = new Handler() {
		int index;

		@Override
		public void handleMessage(Message message) {
			if (index < 3) {
				if (allContactsAdapter != null) {
					allContactsAdapter.notifyDataSetChanged();
				}
				index++;
				sendEmptyMessageDelayed(0, 1000);
			} else {
				index = 0;
				sRefreshOnResume = false;
			}
		}

	};

	/**
	 * Receives results as message what 1 with the list in obj, so adapter changes run in message
	 * order on the thread that owns this handler.
	 */
	Handler searchHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				List<PhoneVO> phones = (List<PhoneVO>) msg.obj;

				// An empty or null result clears the old matches and shows the quick-contact panel.
				if (CheckUtil.isEmpty(phones)) {
					if (quickContactPanel == null) {
						initQuickContactButtons();
					}
					matchedContacts.clear();
					if (matchedAdapter != null) {
						matchedAdapter.notifyDataSetChanged();
					}
					setQuickContactsVisible(true);
					return;
				}

				setQuickContactsVisible(false);
				matchedContacts.clear();
				matchedContacts.addAll(phones);

				if (matchedAdapter == null) {
					matchedAdapter = new PhoneAdapter(DialerActivity.this,
							matchedContacts);
				}
				// Switches away from the call log adapter on the first non-empty result; later
				// results reuse the adapter already set and only notify it.
				if (listView.getAdapter() != matchedAdapter) {
					listView.setAdapter(matchedAdapter);
				}
				matchedAdapter.notifyDataSetChanged();

				break;
			}
		}

	};

	private Handler mainHandler = new Handler();

	boolean searchStarted = false;

	/**
	 * Runs on the main thread through mainHandler. It searches every prefix of the input as it is
	 * when it runs, which can be longer than the one digit that scheduled it.
	 */
	private Runnable delayedSearchTask = new SearchRunnable(this);

	/**
	 * Starts or brings back the embedded speed-dial activity through the local activity manager
	 * under its class name, reusing one intent, and returns its window for showSpeedDialPanel to
	 * attach.
	 */
	private Window startSpeedDialActivity() {
		if (speedDialIntent == null) {
			speedDialIntent = new Intent(this, SpeedDialActivity.class);
		}

		return getLocalManager().startActivity(
				SpeedDialActivity.class.getName(), speedDialIntent);
	}

	/**
	 * Looks the activity up under the same class-name key used to start it; returns null before
	 * the panel was first shown.
	 */
	final SpeedDialActivity getSpeedDialActivity() {
		Activity localActivity = getLocalManager().getActivity(
				SpeedDialActivity.class.getName());
		return localActivity != null ? (SpeedDialActivity) localActivity : null;

	}

	private void initGestureDetector() {
		// Only a fling that is more horizontal than vertical and moving right opens the speed-dial
		// panel; e.g. velocityX 800 with velocityY -200 opens it, velocityX -800 does not. Every
		// other gesture returns false.
		gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				if (Math.abs(velocityY) < Math.abs(velocityX)) {
					if (velocityX > 0) {
						showSpeedDialPanel();
						return true;
					}
				}

				return false;

			}
		});
	}

	/**
	 * Must run before initListView, initDialpadToggle and applyTheme, which use the views bound
	 * here; switcherIcon and the digit buttons are bound only when the layout has a digit 1
	 * button.
	 */
	private void initViews() {
		dialBusiness = new CallLogBusiness();

		panelController = MainApp.mainActivity.getTitleBar();

		numberInput = (EditText) findViewById(R.id.digits);
		// DialerKeyListener limits typed characters to those valid in a phone number.
		numberInput.setKeyListener(DialerKeyListener.getInstance());
		numberInput.setOnClickListener(this);
		numberInput.setOnKeyListener(this);

		menuLayout = (LinearLayout) findViewById(R.id.dialer_menu);
		titleView = (TextView) findViewById(R.id.title);

		callIcon = (ImageView) findViewById(R.id.call_button);
		callIcon.setOnClickListener(this);
		speechRecognizer = SpeechRecognizer.createRecognizer(this, "appid=YOUR_APP_ID");
		dataUploader = DataUploader.createUploader(this, "appid=YOUR_APP_ID");

		callIcon.setOnTouchListener(new SpeechTouchListener(this));


		contacterButton = (ImageButton) findViewById(R.id.contacter_button);
		contacterButton.setOnClickListener(this);
		smsButton = (ImageButton) findViewById(R.id.sms_button);
		smsButton.setOnClickListener(this);

		deleteButton = (ImageButton) findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(this);
		deleteButton.setOnLongClickListener(this);

		if (findViewById(R.id.digit_1_button) != null) {
			initDialpadButtons();
		}

		// TYPE_NULL tells input methods the field takes no rich text input when the layout has its
		// own hide-dialpad button; otherwise the phone input type asks for a numeric keyboard.
		if (findViewById(R.id.hide_dialpad_button) == null) {
			numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			numberInput.setInputType(InputType.TYPE_NULL);
		}

		dialpadView = findViewById(R.id.dialpad);

		inputContainer = dialpadView.findViewById(R.id.input_container);

		headerText = panelController.getTitleView();

		speedDialContainer = (FrameLayout) findViewById(R.id.speed_dial_container);

		speedDialCloseButton = findViewById(R.id.speed_dial_close_layout);

		quickContactMenu = new CallTypePopup(this, this);
	}

	private void initListView() {
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PhoneVO contact = (PhoneVO) parent
						.getAdapter().getItem(position);
				String number = contact.getNumber();
				// Clearing the field before dialing sends afterTextChanged down its empty path, so
				// the list is back on the call log when the user returns.
				numberInput.getText().clear();
				IntentHelper.dialWithAutoIpPrefix(
						getBaseContext(), number);
			}

		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				PhoneVO contact = (PhoneVO) parent
						.getAdapter().getItem(position);
				String number = contact.getNumber();
				showQuickContactMenu(view, number);
				// Not consumed, so the row's context menu opens as well.
				return false;
			}

		});

		// Item ids 0 to 8 are what onContextItemSelected switches on. Edit (5) and view (7) appear
		// only when the number is in the contact map, add (6) only when it is not; view and add
		// both take menu position 6.
		listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				selectedPhone = (PhoneVO) listView
						.getAdapter().getItem(info.position);
				String number = selectedPhone.getNumber();
				// Looked up by the caller-ID minimum-match key, the same key onContextItemSelected
				// and showQuickContactMenu use for the contact map.
				PhoneVO contact = ContactManager.getPhoneNumMap().get(
						PhoneNumberUtils.toCallerIDMinMatch(number));
				menu.add(0, 0, 0, getString(
						R.string.call_format, number));
				menu.add(0, 1, 1, R.string.ip_call);
				menu.add(0, 2, 2, R.string.edit_phone_number);
				menu.add(0, 3, 3, R.string.contact_menu_send_message);
				menu.add(0, 4, 4, R.string.contact_menu_send_card);

				if (contact != null) {
					menu.add(0, 5, 5, R.string.contact_menu_edit);
					menu.add(0, 7, 6, R.string.contact_menu_view);
				} else {
					menu.add(0, 6, 6,
							R.string.contact_info_add_contact);
				}
				menu.add(0, 8, 7,
						R.string.str_dialog_remove_number_confirm_title);
			}
		});

		listView.setOnTouchListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Head info for rows is loaded only when scrolling settles.
				loadVisibleItems(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstVisible = firstVisibleItem;
				lastVisible = firstVisibleItem + visibleItemCount;
			}
		});
	}

	/**
	 * The header row toggles through DialpadToggleClickListener, and the switcher icon sets the
	 * dial pad to the opposite of its current visibility.
	 */
	private void initDialpadToggle() {
		speedDialContainer.setOnClickListener(null);
		findViewById(R.id.rl_header_top).setOnClickListener(new DialpadToggleClickListener(this));

		switcherIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setMenuShown(Boolean.valueOf(!isDialpadShown()));
			}

		});
	}

	private void loadContacts() {
		// Starts LoadContactsTask with argument 0 and returns without waiting for it.
		new LoadContactsTask(this).execute(0);
	}

	/**
	 * Requires initQuickContactButtons to have run, as it styles the three buttons bound there;
	 * setQuickContactsVisible and onResume call it only once quickContactPanel is set.
	 */
	private void applyQuickContactTheme() {
		quickContactPanel.setBackgroundColor(getThemeColor("common_background"));
		addContactButton.setBackgroundDrawable(getSkinDrawable("bg_speed_dial_contact"));
		addContactButton.setCompoundDrawablesWithIntrinsicBounds(null,
				getSkinDrawable("btn_quickcontact_add"), null, null);
		addContactButton.setTextColor(getThemeColorStateList("listview_item_text_color_title"));
		callButton.setBackgroundDrawable(getSkinDrawable("bg_speed_dial_contact"));
		callButton.setCompoundDrawablesWithIntrinsicBounds(null,
				getSkinDrawable("btn_quickcontact_contact"), null, null);
		callButton.setTextColor(getThemeColorStateList("listview_item_text_color_title"));
		messageButton.setBackgroundDrawable(getSkinDrawable("bg_speed_dial_contact"));
		messageButton.setCompoundDrawablesWithIntrinsicBounds(null,
				getSkinDrawable("btn_quickcontact_message"), null, null);
		messageButton.setTextColor(getThemeColorStateList("listview_item_text_color_title"));
	}

	/**
	 * The field is made focusable before focus is requested, since requestFocus fails on a view
	 * that cannot take focus.
	 */
	private void focusNumberInput() {

		numberInput.setFocusable(true);
		numberInput.requestFocus();
		numberInput.setFocusableInTouchMode(true);
	}

	/**
	 * Each digit button gets click and long-click handling through bindDialButton; star and hash
	 * get click handling only, so they have no long-press action.
	 */
	private void initDialpadButtons() {

		digit1Button = bindDialButton(R.id.digit_1_button);
		digit2Button = bindDialButton(R.id.digit_2_button);
		digit3Button = bindDialButton(R.id.digit_3_button);
		digit4Button = bindDialButton(R.id.digit_4_button);
		digit5Button = bindDialButton(R.id.digit_5_button);
		digit6Button = bindDialButton(R.id.digit_6_button);
		digit7Button = bindDialButton(R.id.digit_7_button);
		digit8Button = bindDialButton(R.id.digit_8_button);
		digit9Button = bindDialButton(R.id.digit_9_button);
		digit0Button = bindDialButton(R.id.digit_0_button);

		starButton = (ImageButton) findViewById(R.id.stat_button);
		starButton.setOnClickListener(this);

		hashButton = (ImageButton) findViewById(R.id.pund_button);
		hashButton.setOnClickListener(this);

		switcherIcon = (ImageView) findViewById(R.id.switcher_icon);
	}

	/**
	 * With any text, the input row shows while the title bar and the host's tab visibility entry
	 * at key 1 are hidden; with none, the reverse. Runs after every text change.
	 */
	private void updateInputState() {
		boolean flag = false;
		if (numberInput.length() > 0) {
			flag = true;
		}

		inputContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
		panelController.getRootLayout().setVisibility(!flag ? View.VISIBLE : View.GONE);
		MainApp.mainActivity.getTabVisibility().put(1, !flag);
		if (flag) {
			focusNumberInput();
		}
	}

	/**
	 * Reads the parent's intent when hosted as a child, since the launching intent arrives there.
	 * Returns the parent's ignore-state extra, or false when standalone, and onCreate uses it to
	 * skip restoring saved state.
	 */
	private boolean handleIntent() {
		Intent localIntent;
		boolean flag = false;

		if (isChild()) {
			localIntent = getParent().getIntent();
			flag = localIntent.getBooleanExtra("ignore-state", false);
		} else {
			localIntent = getIntent();
		}

		String action = localIntent.getAction();
		// Only DIAL and VIEW carry a number; MAIN just opens the dial pad and any other action
		// changes nothing.
		if (!Intent.ACTION_DIAL.equals(action)
				&& !Intent.ACTION_VIEW.equals(action)) {
			if (Intent.ACTION_MAIN.equals(action)) {
				setMenuShown(true);
			}
		} else {
			Uri uri = localIntent.getData();
			if (uri != null) {
				// A tel URI holds the number in its scheme-specific part, e.g. tel:5551234 gives
				// 5551234.
				if ("tel".equals(uri.getScheme())) {
					setDialedNumber(uri.getSchemeSpecificPart());
				} else {

					String type = localIntent.getType();
					// Person or phone item URIs are queried for their number column; only the
					// first row is used, and the cursor is closed once read.
					if ("vnd.android.cursor.item/person".equals(type)
							|| "vnd.android.cursor.item/phone".equals(type)) {
						Cursor cursor = getContentResolver().query(
								localIntent.getData(),
								new String[] { "number" }, null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								setDialedNumber(cursor.getString(0));
							}
							cursor.close();
						}
					}
				}

				// With a number supplied, the speed-dial panel is hidden so the field is visible;
				// with no data the dial pad opens instead.
				collapseSpeedDial();
			} else {
				setMenuShown(true);
			}
		}

		return flag;
	}

	/**
	 * True when the call bar goes into MainActivity's call_bar_container; the dialer page keeps
	 * its own call bar.
	 */
	protected boolean useCustomCallBar() {
		return false;
	}

	/**
	 * Hides the soft keyboard for the list's window and then loads head info as a scroll-state
	 * change would.
	 */
	final void hideKeyboard(AbsListView view, int scrollState) {
		MainApp.hideKeyboard(view.getWindowToken());
		loadVisibleItems(view, scrollState);
	}

	final boolean isInputEmpty() {
		return numberInput.length() == 0;
	}

	/**
	 * Opens a message to the typed number with an empty body; the quick-contact message button
	 * calls it.
	 */
	void dialNumber() {
		IntentHelper
				.sendSms(this, numberInput.getText().toString(), "");
	}

	// Clears the missed-call notification through the hidden ITelephony interface.
	private void cancelMissedCalls() {
		Object iTelephonyService = getSystemService(Context.TELEPHONY_SERVICE);
		Class<?> iTelephonyServiceClass = iTelephonyService.getClass();
		Method getITelephonyMethod = null;
		Method cancelMissedNotification = null;
		// getDeclaredMethod finds only methods declared on the manager's own class; a failed first
		// lookup returns early, and any failure in the second step is ignored, so the notification
		// is left as it is.
		try {
			getITelephonyMethod = iTelephonyServiceClass.getDeclaredMethod(
					getITelephony, (Class[]) null);
		} catch (Exception e) {
		}
		if (getITelephonyMethod == null) {
			return;
		}
		// setAccessible lets the reflective call reach a method that is not public.
		getITelephonyMethod.setAccessible(true);
		try {
			Object iTelephony = getITelephonyMethod
					.invoke(iTelephonyService, (Object[]) null);
			cancelMissedNotification = iTelephony.getClass()
					.getDeclaredMethod(cancelMissedCallsNotification,
							(Class[]) null);
			cancelMissedNotification.invoke(iTelephony, (Object[]) null);
		} catch (Exception e) {
		}
	}

	/**
	 * Vibrates 50 ms per key only while the key-shake setting is on; the vibrator service is
	 * fetched once and kept.
	 */
	private void vibrateOnKey() {
		if (getSettings().getBoolean("setting_dial_key_shake", false)) {
			if (vibrator == null) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			}

			vibrator.vibrate(50L);
		}

	}

	/**
	 * Called lazily by searchHandler on the first empty result; the add, call and message buttons
	 * all act on the text in the field at the moment they are clicked.
	 */
	final void initQuickContactButtons() {
		quickContactPanel = findViewById(R.id.quick_contact_panel);
		addContactButton = (Button) quickContactPanel
				.findViewById(R.id.add_contact_button);
		callButton = (Button) quickContactPanel
				.findViewById(R.id.quick_call_button);
		messageButton = (Button) quickContactPanel
				.findViewById(R.id.message_button);
		addContactButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentHelper.insertContact(DialerActivity.this,
						numberInput.getText().toString());

			}
		});

		callButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callAndClear();

			}
		});

		quickContactPanel.findViewById(R.id.message_button)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialNumber();

					}
				});
	}

	/**
	 * Keeps the shown popup's window in popupWindow so onPause can dismiss it.
	 */
	final void initPopupMenu() {
		quickContactMenu.showPopup();
		popupWindow = quickContactMenu.getPopupWindow();

	}

	// Adds 4000 when the number starts with the input, 5000 when it contains it elsewhere.
	private int computeMatchScore(String val1, String val2, int score) {
		// Dashes are removed before matching and the input is searched as given, so 555-1234
		// against input 51 matches at index 2 and adds 5000. A null or empty number leaves the
		// score unchanged.
		if (val1 == null) {
			return 0;
		}

		val1 = val1.replace("-", "");
		if (!CheckUtil.isEmpty(val1)) {
			int index = val1.indexOf(val2);
			if (index == 0) {
				score += 4000;
			} else if (index > 0) {
				score += 5000;
			}
		}

		return score;
	}

	/**
	 * Extends one partial name match by one digit and returns every resulting KeyVO; an empty list
	 * means the digit does not continue this match. It can jump to the first digit of a later key
	 * or continue inside the current key's digit string, and on the first match for this contact
	 * in a step it may raise the contact's order.
	 */
	private ArrayList<KeyVO> matchNextKeys(KeyVO keyVo, PhoneVO contact,
			String digit, boolean matchedOne) {

		ArrayList<KeyVO> keys = new ArrayList<KeyVO>();
		ArrayList<KeyVO> preList = keyVo.getPreKeys();

		if (preList == null) {
			preList = new ArrayList<KeyVO>();
		}

		// A jump is allowed only when the hit sits at the start or end of the key's digit string.
		// nextUpperKey holds the first digits of the later keys, so its index maps to key
		// hitKeyIndex + index + 1; e.g. hitKeyIndex 0, nextUpperKey 52 and digit 2 give index 1
		// and key 2.
		if (keyVo.getNextUpperKey() != null
				&& (keyVo.getHitIndex() == 0 || keyVo.getHitIndex() == keyVo
						.getNumberKey().length() - 1)) {
			String nextUpperKey = keyVo.getNextUpperKey();
			int index = nextUpperKey.indexOf(digit);

			while (index >= 0) {
				KeyVO col = contact.getKeys()
						.get(keyVo.getHitKeyIndex() + index + 1).clone();

				// The clone keeps the rest of nextUpperKey after the matched key only if another
				// key follows; a hit on the last key gets null, which ends jumping from there.
				if (contact.getKeys().size() > keyVo.getHitKeyIndex() + index
						+ 2) {
					col.setNextUpperKey(keyVo.getNextUpperKey().substring(
							index + 1));
				} else {
					col.setNextUpperKey(null);
				}

				col.setHitIndex(0);
				col.setHitKeyIndex(keyVo.getHitKeyIndex() + index + 1);
				keys.add(col);
				// All keys produced here share the one preList object, which gains keyVo for each
				// match.
				preList.add(keyVo);
				col.setPreKeys(preList);

				// The first jump in this step that skips a key (index above 0) lifts an order
				// below 3000 to 3000.
				if (!matchedOne) {
					if (contact.getOrder() < 3000 && index > 0) {
						contact.setOrder(3000);
					}
					matchedOne = true;
				}

				if (index >= nextUpperKey.length()) {
					break;
				}

				index = nextUpperKey.indexOf(digit, index + 1);
			}
		}

		// Continuing inside the key needs the next digit of numberKey to equal digit; e.g.
		// numberKey 94264 with hitIndex 0 and digit 4 yields a clone at hitIndex 1.
		if (keyVo.getNumberKey().length() > keyVo.getHitIndex() + 1
				&& keyVo.getNumberKey().substring(keyVo.getHitIndex() + 1,
						keyVo.getHitIndex() + 2).equals(digit)) {
			KeyVO col = keyVo.clone();
			col.setHitIndex(col.getHitIndex() + 1);
			keys.add(col);
			// A first in-key continuation sets order 2000 when the chain started at the contact's
			// first key or has no earlier keys, and 3000 when it started at a later key; orders
			// already at 3000 or more are kept.
			if (!matchedOne && contact.getOrder() < 3000) {
				if (!CheckUtil.isEmpty(keyVo.getPreKeys())) {
					if (keyVo.getPreKeys().get(0).getHitKeyIndex() == 0) {
						contact.setOrder(2000);
					} else {
						contact.setOrder(3000);
					}
				} else {
					contact.setOrder(2000);
				}
			}

			preList.add(keyVo);
			col.setPreKeys(preList);
		}

		return keys;
	}

	/**
	 * Builds a four-action popup for a list row: call log detail, dial, message, and view or add
	 * contact. The fourth icon is chosen when the popup is built, but its click checks the contact
	 * map again and acts on the map as it is then. The window is kept in popupWindow for onPause.
	 */
	void showQuickContactMenu(View view, final String number) {
		final String number1 = PhoneNumberUtils.toCallerIDMinMatch(number);
		final ActionPopup actionPopup = new ActionPopup(view);
		popupWindow = actionPopup.getPopupWindow();
		ActionItem item1 = new ActionItem();
		item1.setIcon(getSkinDrawable("btn_quickcontact_calllog"));
		item1.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IntentHelper.openCallLogDetail(DialerActivity.this, number);
				numberInput.getText().clear();
				actionPopup.getPopupWindow().dismiss();
			}

		});
		actionPopup.addItem(item1);

		ActionItem item2 = new ActionItem();
		item2.setIcon(getSkinDrawable("btn_quickcontact_call"));
		item2.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IntentHelper.dialWithAutoIpPrefix(
						DialerActivity.this, number);
				actionPopup.getPopupWindow().dismiss();
			}

		});
		actionPopup.addItem(item2);

		ActionItem item3 = new ActionItem();
		item3.setIcon(getSkinDrawable("btn_quickcontact_message"));
		item3.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IntentHelper.sendSms(DialerActivity.this, number,
						"");
				actionPopup.getPopupWindow().dismiss();
			}

		});
		actionPopup.addItem(item3);

		ActionItem item4 = new ActionItem();
		if (ContactManager.getPhoneNumMap().containsKey(number1)) {
			item4.setIcon(getSkinDrawable("btn_quickcontact_view"));
		} else {
			item4.setIcon(getSkinDrawable("btn_quickcontact_add"));
		}

		item4.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PhoneVO contact = ContactManager.getPhoneNumMap().get(number1);
				if (contact != null) {
					IntentHelper.openContactOrMyCard(
							DialerActivity.this, contact.getContactId());
				} else {
					IntentHelper.insertContact(DialerActivity.this, number);
				}
				actionPopup.getPopupWindow().dismiss();
			}

		});
		actionPopup.addItem(item4);

		actionPopup.show();
	}

	/**
	 * Runs on each edit once onPostCreate registers the watcher, and setDialedNumber also calls it
	 * directly. Separators are stripped first, so 555-1 is searched as 5551.
	 */
	@Override
	public void afterTextChanged(Editable input) {
		String inputStr = PhoneNumberUtils.stripSeparators(numberInput
				.getText().toString());

		// Two fixed dial codes go to DialCodeUtil; if it handles one, the field is cleared, which
		// re-enters this method with empty text.
		if (inputStr.equals("*#06#") || inputStr.equals("*#*#4636#*#*")) {
			if (DialCodeUtil.handleDialCode(this, inputStr, numberInput)) {
				numberInput.getText().clear();
				return;
			}
		}

		// Empty input drops every cached result and puts the call log back; while the call log
		// adapter is not yet built, empty input falls to the else branch instead.
		if (CheckUtil.isEmpty(inputStr) && allContactsAdapter != null) {
			resultCache.clear();
			listView.setAdapter(allContactsAdapter);
			allContactsAdapter.notifyDataSetChanged();
			setQuickContactsVisible(false);
		} else {
			// A first digit reached by typing, not by deleting, waits 300 ms before searching on
			// the main thread; digits typed within that time are covered by the single delayed
			// search.
			if (inputStr.length() == 1 && !deleting) {
				searchPending = false;

				mainHandler.postDelayed(delayedSearchTask, 300L);
			} else if (searchPending) {
				List<PhoneVO> contacts = searchContacts(inputStr);
				Message message = searchHandler.obtainMessage();
				message.obj = contacts;
				message.what = 1;
				searchHandler.sendMessage(message);
			}
		}

		updateInputState();
	}

	// Scores: 1000 first key hit, 2000/3000 later key hits, 4000+ number matches.
	final List<PhoneVO> searchContacts(String inputStr) {
		List<PhoneVO> phoneVOs = new ArrayList<PhoneVO>();

		int totalScore = 0;
		PhoneVO phone;
		// Input of length 0 or 1 scans the whole phone map; longer input only refines the cached
		// list for the previous length, or for the same length while deleting, so the first digit
		// decides which contacts can appear at all.
		switch (inputStr.length()) {
		case 0:
		case 1: {
			// While deleting, the snapshot from the last forward one-digit search is reused.
			if (!deleting) {
				contactMap = ContactManager.getPhoneNumMap();
				if (CheckUtil.isEmpty(contactMap)) {
					break;
				}
			}

			Iterator<PhoneVO> iterator = contactMap.values().iterator();

			// i is the contact's position in map iteration; number-only matches add it, so e.g.
			// the fourth contact (i 3) whose number starts with the input scores 4003, and ties
			// follow map order.
			for (int i = 0; iterator.hasNext(); i++) {
				phone = iterator.next();
				totalScore = 0;
				ArrayList<KeyVO> hitKeys = new ArrayList<KeyVO>();
				// A lone 1 is matched against numbers only, never against name keys.
				if (inputStr.equals("1")) {
					totalScore = computeMatchScore(phone.getNumber(),
							inputStr, 0);
					if (totalScore > 0) {
						totalScore += i;
					}
				} else {

					if (!CheckUtil.isEmpty(phone.getKeys())) {
						int position2 = 0;
						for (KeyVO col : phone.getKeys()) {

							// Keys are scanned in order, and scanning stops at the first key with
							// no first digit.
							if (CheckUtil.isEmpty(col.getFirstNumber())) {
								break;
							}
							if (col.getFirstNumber().equals(inputStr)) {

								// Only the first matching key sets the score: 1000 at the first
								// key, 3000 at a later one. Every matching key still becomes a hit
								// start; e.g. digit 4 against keys with first digits 9, 4, 4
								// scores 3000 and records hits at positions 1 and 2.
								totalScore = totalScore == 0 ? position2 == 0 ? 1000
										: 3000
										: totalScore;

								col.setHitKeyIndex(position2);
								col.setHit(true);
								col.setHitIndex(0);
								if (phone.getKeys().size() > position2 + 1) {
									// nextUpperKey joins the first digits of all later keys; for
									// keys 9, 4, 2 hit at position 1 it is 2.
									String mistake = "";
									for (int k = position2 + 1; k < phone
											.getKeys().size(); k++) {
										mistake += phone.getKeys().get(k)
												.getFirstNumber();
									}
									col.setNextUpperKey(mistake);
								}
								if (col.getNumberKey().length() > 1) {
									col.setNextLowerKey(col.getNumberKey()
											.substring(1, 2));
								}
								hitKeys.add(col);
							}
							position2++;
						}
					}

					// With no key hit, this falls back to number matching, which yields 0 or
					// 4000/5000 plus i.
					if (totalScore == 0) {
						totalScore = computeMatchScore(phone.getNumber(),
								inputStr, 0);
						if (totalScore > 0) {
							totalScore += i;
						}
					}

				}

				// Scores under 1000 mean no match of either kind.
				if (totalScore < 1000) {
					continue;
				}

				// Number matches show the field text as the hit and drop key data; name matches
				// show only their first hit key and use its key position as hitIndex for sorting.
				if (totalScore >= 4000) {
					phone.setHitNumber(numberInput.getText().toString());
					phone.setShowKeys(null);
					phone.setHitKeys(null);
				} else {
					phone.setHitKeys(hitKeys);
					// show the first hit key
					ArrayList<KeyVO> keyVos = new ArrayList<KeyVO>();
					keyVos.add(hitKeys.get(0));
					phone.setShowKeys(keyVos);
					phone.setHitIndex(String.valueOf(hitKeys.get(0)
							.getHitKeyIndex()));
					phone.setHitNumber(null);
				}

				phone.setOrder(totalScore);
				phoneVOs.add(phone);
			}

			break;
		}

		default: {
			// Without a result for the previous length there is nothing to narrow, so null is
			// returned, and searchHandler treats it like an empty result.
			if (resultCache.get(inputStr.length() - 1) == null
					&& !deleting) {
				return null;
			}
			// While deleting, the list cached earlier for this same length is the starting set.
			if (deleting) {
				if (inputStr.length() > 0
						&& !CheckUtil.isEmpty(resultCache
								.get(inputStr.length()))) {
					phoneVOs.addAll(resultCache.get(inputStr.length()));
				}
			} else {
				if (!CheckUtil.isEmpty(resultCache
						.get(inputStr.length() - 1))) {
					phoneVOs.addAll(resultCache.get(inputStr.length() - 1));
				}
			}

			Iterator<PhoneVO> iterator = phoneVOs.iterator();
			// Input starting with 1 is number-only, so a candidate stays only if its number still
			// contains the whole input.
			if (inputStr.startsWith("1")) {
				while (iterator.hasNext()) {
					phone = iterator.next();
					totalScore = computeMatchScore(phone.getNumber(), inputStr,
							0);
					if (totalScore == 0) {
						iterator.remove();
					} else {
						phone.setOrder(totalScore);
						phone.setHitNumber(inputStr);
					}
				}
			} else {
				while (iterator.hasNext()) {
					phone = iterator.next();
					if (CheckUtil.isEmpty(phone.getHitKeys())) {
						totalScore = computeMatchScore(phone.getNumber(),
								inputStr, 0);
						if (totalScore == 0) {
							iterator.remove();
						} else {
							phone.setOrder(totalScore);
							phone.setHitNumber(inputStr);
						}
					} else {
						// Name matches are replayed from their first-digit hits: hitIndex is cut
						// to its first character, then each further input digit is passed through
						// matchNextKeys on every live key, and the survivors become the keys
						// shown.
						List<KeyVO> keyVOs = SerialUtil.copy(phone
								.getHitKeys());
						phone.setHitIndex(phone.getHitIndex()
								.substring(0, 1));
						if (!CheckUtil.isEmpty(phone.getShowKeys())) {
							phone.getShowKeys().clear();
						}
						int length = inputStr.length();
						for (int j = 1; j < length; j++) {
							String digit = inputStr.substring(j, j + 1);
							ArrayList<KeyVO> newkeys = new ArrayList<KeyVO>();
							boolean matchedOne = false;
							for (KeyVO key : keyVOs) {
								ArrayList<KeyVO> matchedKeys = matchNextKeys(
										key, phone, digit, matchedOne);
								if (!matchedKeys.isEmpty()) {
									matchedOne = true;
								}
								newkeys.addAll(matchedKeys);

							}
							// Each step works on a SerialUtil copy, so the KeyVO objects stored in
							// resultCache stay as they were.
							keyVOs = SerialUtil.copy(newkeys);
						}

						phone.setShowKeys((ArrayList<KeyVO>) keyVOs);

						// When no key path survives, the contact stays only through a number
						// match, tried only while its order is below 5000; otherwise it is
						// removed.
						if (keyVOs.isEmpty()) {
							totalScore = 0;
							if (phone.getOrder() < 5000) {
								totalScore = computeMatchScore(
										phone.getNumber(), inputStr, 0);
							}
							if (totalScore == 0) {
								iterator.remove();
							} else {
								phone.setOrder(totalScore);
								phone.setHitNumber(inputStr);
								phone.setHitKeys(null);
							}

						}
					}
				}
			}

			break;
		}
		}

		// Sorts by order, then by hit key position for name matches, compared as text: 1000,0
		// comes before 1000,1, which comes before 3000.
		if (!CheckUtil.isEmpty(phoneVOs)) {
			if (inputStr.length() > 0) {
				Collections.sort(phoneVOs, new Comparator<PhoneVO>() {

					@Override
					public int compare(PhoneVO phone1, PhoneVO phone2) {
						String ordAppend = String
								.valueOf(phone1.getOrder());
						if (!CheckUtil.isEmpty(phone1.getHitKeys())) {
							ordAppend += "," + phone1.getHitIndex();
						}
						String ordAppend2 = String.valueOf(phone2.getOrder());
						if (!CheckUtil.isEmpty(phone2.getHitKeys())) {
							ordAppend2 += "," + phone2.getHitIndex();
						}
						return ordAppend.compareTo(ordAppend2);
					}

				});
			}

			// The sorted list is cached as a copy under its length; empty results are not cached,
			// so the next longer input returns null.
			List<PhoneVO> copy = SerialUtil.copy(phoneVOs);
			resultCache.put(inputStr.length(), copy);
		}

		return phoneVOs;
	}

	/**
	 * Only once scrolling stops, updates head info for each visible row of the list on screen:
	 * allContacts when the field is empty, matchedContacts otherwise. Each row gets its own
	 * CallerHeadInfoUpdater, and rows past the list's end are skipped.
	 */
	private void loadVisibleItems(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (isInputEmpty()) {
				for (int i = firstVisible; i < lastVisible; i++) {
					if (i < allContacts.size() && allContactsAdapter != null) {
						CallerHeadInfoUpdater headUpdater = new CallerHeadInfoUpdater(
								DialerActivity.this);

						headUpdater.updateHeadInfo(allContacts.get(i),
								allContactsAdapter);
					}
				}
			} else {
				for (int i = firstVisible; i < lastVisible; i++) {
					if (i < matchedContacts.size() && matchedAdapter != null) {
						CallerHeadInfoUpdater headUpdater = new CallerHeadInfoUpdater(
								DialerActivity.this);
						headUpdater.updateHeadInfo(matchedContacts.get(i),
								matchedAdapter);
					}
				}
			}
		}
	}

	/**
	 * Shows or hides the dial pad with a 200 ms slide over 350 dp, and does nothing when the pad
	 * already has the requested visibility. Showing first hides the speed-dial panel at once,
	 * focuses the field and detaches the dialer icon's click; hiding re-arms the icon to show the
	 * pad again.
	 */
	void setMenuShown(Boolean showInput) {
		ImageView dialerIcon = (ImageView) findViewById(R.id.dialer_icon);
		RelativeLayout callBar = (RelativeLayout) findViewById(R.id.call_bar);
		LinearLayout callMasker = (LinearLayout) findViewById(R.id.call_masker);

		if (showInput) {
			hideSpeedDialPanel(false);
		}

		int dialpadVisibility = dialpadView.getVisibility();
		if (dialpadVisibility != (showInput ? View.VISIBLE : View.GONE)) {
			if (showInput) {
				TranslateAnimation trans = new TranslateAnimation(0.0F, 0.0F,
						getDisplayHelper().dipToPx(350), 0.0F);
				trans.setDuration(200L);
				dialpadView.bringToFront();
				dialpadView.setAnimation(trans);

				focusNumberInput();
				((LinearLayout) findViewById(R.id.callog_button))
						.setVisibility(View.GONE);
				callMasker.setVisibility(View.VISIBLE);
				dialerIcon.setOnClickListener(null);
				callBar.setBackgroundDrawable(getSkinDrawable("bg_menu"));
			} else {
				// The slide-out animation runs only when the pad is visible.
				if (isDialpadShown()) {
					TranslateAnimation localTranslateAnimation = new TranslateAnimation(
							0.0F, 0.0F, 0.0F, getDisplayHelper().dipToPx(350));
					localTranslateAnimation
							.setDuration(200L);
					dialpadView.bringToFront();
					dialpadView
							.setAnimation(localTranslateAnimation);
				}

				((LinearLayout) findViewById(R.id.callog_button))
						.setVisibility(View.VISIBLE);
				callMasker.setVisibility(View.GONE);
				dialerIcon.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								setMenuShown(true);
							}
						});
			}

			dialpadView
					.setVisibility(showInput ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the fling detector consumes an event, it is passed on as ACTION_CANCEL, so the
		// child views under the finger drop the gesture instead of acting on it.
		if (gestureDetector.onTouchEvent(event)){
			event.setAction(MotionEvent.ACTION_CANCEL);
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * With an empty field, a long press dials the number stored under pos in settings, or offers
	 * to set one up; the alert shows the last character of pos, e.g. SPEED_DIAL_5 gives 5. With
	 * text in the field, it types the digit instead. It always reports the long press as handled.
	 */
	private boolean handleSpeedDialKey(String pos, int keyCode) {
		if (isInputEmpty()) {
			String key = getSettings().getString(pos,
					null);
			if (CheckUtil.isEmpty(key)) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				String content = StringUtil.format(getString(R.string.speed_setting_alert_pos),
						new Object[] { pos.substring(pos.length() - 1) });

				alertDialog.setTitle(getString(R.string.str_speed_set_title))
						.setMessage(content);

				alertDialog
						.setPositiveButton(getString(R.string.str_alert_ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										showSpeedDialPanel();
									}

								})
						.setNegativeButton(
								getString(R.string.str_quick_alert_cancel), null);
				alertDialog.show();
			} else {
				IntentHelper.dialWithAutoIpPrefix(getBaseContext(), key);
			}

		} else {
			sendKeyEvent(keyCode);
		}

		return true;
	}

	private ImageButton bindDialButton(int resId) {
		ImageButton digitButton = (ImageButton) findViewById(resId);
		digitButton.setOnClickListener(this);
		digitButton.setOnLongClickListener(this);

		return digitButton;
	}

	/**
	 * Feeds a synthetic key-down straight into the field, so its key listener edits the text and
	 * the text watcher runs as for typed input.
	 */
	private void sendKeyEvent(int keyEvent) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyEvent);
		numberInput.onKeyDown(keyEvent, event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Does nothing before initQuickContactButtons has run; otherwise re-applies the skin before
	 * each change of visibility.
	 */
	void setQuickContactsVisible(boolean visible) {
		if (quickContactPanel != null) {
			applyQuickContactTheme();
			quickContactPanel.setVisibility(visible ? View.VISIBLE
					: View.GONE);
		}
	}

	/**
	 * Turns a recognized phrase into a number: two punctuation characters are removed, the rest
	 * becomes its pinyin abbreviation in lower case, and the first contact whose pinyin name
	 * equals it wins. Returns null for empty input, an empty contact map or no match; among equal
	 * names, the map's iteration order decides.
	 */
	final String findNumberByPinyin(String word) {
		if (CheckUtil.isEmpty(word)) {
			return null;
		}

		contactMap = ContactManager.getPhoneNumMap();

		if (!CheckUtil.isEmpty(contactMap)) {
			word = word.replace("\u3002", "").replace("\uff0c", "");
			word = PinyinUtil.getPinyinAbbreviation(getBaseContext(), word)
					.toLowerCase();

			Iterator<PhoneVO> phoneIt = contactMap.values().iterator();
			PhoneVO phone;
			while (phoneIt.hasNext()) {
				phone = phoneIt.next();
				if (word.equals(phone.getPinyinName().toLowerCase())) {
					return phone.getNumber();
				}
			}

		}

		return null;
	}

	/**
	 * Reuses the single toast made in onCreate, so a new message replaces the text already shown.
	 */
	final void showToast(String message) {
		toast.setText(message);
		toast.show();
	}

	/**
	 * Sets the header to the speed-dial title with a down arrow sized to its minimum bounds;
	 * tapping the header opens the panel.
	 */
	public void setupHeaderButton() {
		headerText.setText(R.string.speed_dial_header);
		Drawable arrowIcon = getSkinDrawable("btn_down_arrow_action");
		arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(), arrowIcon.getMinimumHeight());
		headerText.setCompoundDrawables(null, null, arrowIcon, null);
		headerText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSpeedDialPanel();
			}
		});
	}

	/**
	 * prefixDigit is a ToneGenerator tone type: 0 to 9 for the digits, 10 for star and 11 for
	 * pound, as onClick passes them. A tone plays only with the key-sound setting on, the ringer
	 * in normal mode and a generator present.
	 */
	void playDialTone(int prefixDigit) {
		if (getSettings().getBoolean("setting_dial_key_sound", false)) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode();
			if ((ringerMode != AudioManager.RINGER_MODE_SILENT)
					&& (ringerMode != AudioManager.RINGER_MODE_VIBRATE)) {
				synchronized (toneLock) {
					if (toneGenerator != null) {
						toneGenerator.startTone(prefixDigit, TONE_DURATION_MS);
					}
				}
			}
		}
	}

	/**
	 * Hides the panel, optionally sliding it out, and restores the header text, its arrow and the
	 * click-to-open action that showSpeedDialPanel removed. Does nothing when the panel is already
	 * gone.
	 */
	public void hideSpeedDialPanel(boolean animate) {
		if (speedDialContainer.getVisibility() != View.GONE) {
			if (animate) {
				speedDialContainer.startAnimation(AnimationUtils.loadAnimation(
						this, R.anim.slide_out_left));

			}

			speedDialContainer.setVisibility(View.GONE);

			if (headerText != null) {
				headerText.setText(headerTextRes);
				headerText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showSpeedDialPanel();
					}
				});

				headerText.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getSkinDrawable("btn_down_arrow_action"), null);
			}
		}
	}

	public boolean isDialpadShown() {

		return dialpadView.getVisibility() == View.VISIBLE;
	}

	/**
	 * @return true if the listener consumes the back key
	 */
	@Override
	public boolean onKeyIntercept(KeyEvent event) {
		boolean handled = true;

		// Back first closes the speed-dial panel, then clears typed digits; only when neither
		// applies does it go on to the host.
		if (isSpeedDialPanelShown()) {
			collapseSpeedDial();
		} else if (!isInputEmpty()) {
			numberInput.getText().clear();
		} else {
			handled = false;
		}

		return handled;
	}

	public boolean isSpeedDialPanelShown() {

		return speedDialContainer.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void applyTheme() {
		// Needs the dial pad buttons and switcherIcon bound by initDialpadButtons; re-skins the
		// dial pad, call bar, side buttons and header arrow.
		super.applyTheme();

		ViewStyles.styleList(listView);
		dialpadView.setBackgroundColor(getThemeColor("transparent"));
		inputContainer.setBackgroundDrawable(getSkinDrawable("dial_background"));
		deleteButton.setBackgroundColor(getThemeColor("transparent"));
		deleteButton.setImageDrawable(getSkinDrawable("btn_del_action"));
		numberInput.setBackgroundDrawable(getSkinDrawable("bg_dialpad_text_normal"));
		numberInput.setTextColor(getThemeColor("text_default"));
		digit1Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit2Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit3Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit4Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit5Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit6Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit7Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit8Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit9Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit0Button.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));

		starButton.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		hashButton.setBackgroundDrawable(getSkinDrawable("btn_dial_bg"));
		digit1Button.setImageDrawable(getSkinDrawable("dial_num_1"));
		digit2Button.setImageDrawable(getSkinDrawable("dial_num_2"));
		digit3Button.setImageDrawable(getSkinDrawable("dial_num_3"));
		digit4Button.setImageDrawable(getSkinDrawable("dial_num_4"));
		digit5Button.setImageDrawable(getSkinDrawable("dial_num_5"));
		digit6Button.setImageDrawable(getSkinDrawable("dial_num_6"));
		digit7Button.setImageDrawable(getSkinDrawable("dial_num_7"));
		digit8Button.setImageDrawable(getSkinDrawable("dial_num_8"));
		digit9Button.setImageDrawable(getSkinDrawable("dial_num_9"));
		digit0Button.setImageDrawable(getSkinDrawable("dial_num_0"));
		starButton.setImageDrawable(getSkinDrawable("dial_star"));
		hashButton.setImageDrawable(getSkinDrawable("dial_hash"));

		switcherIcon.setBackgroundDrawable(getSkinDrawable("dial_switcher"));
		ImageView arrowIcon = (ImageView) findViewById(R.id.dial_btn_icon);
		arrowIcon.setImageDrawable(getSkinDrawable("dial_arrow_up"));

		RelativeLayout actionbar = (RelativeLayout) findViewById(R.id.call_bar);
		actionbar.setBackgroundDrawable(getSkinDrawable("bg_menu"));
		ImageView background = ((ImageView) findViewById(R.id.dialer_icon));
		background.setImageDrawable(getSkinDrawable("bg_main_dialer_1"));

		contacterButton.setBackgroundDrawable(getSkinDrawable("btn_dial_contacter"));
		smsButton.setBackgroundDrawable(getSkinDrawable("btn_dial_sms"));
		callIcon.setImageDrawable(getSkinDrawable("bg_main_dialer"));

		Drawable arrowIcon1 = getSkinDrawable("btn_down_arrow_action");
		arrowIcon1.setBounds(0, 0, arrowIcon1.getMinimumWidth(), arrowIcon1.getMinimumHeight());
		headerText.setCompoundDrawables(null, null, arrowIcon1, null);
	}

	/**
	 * extractNetworkPortion keeps the dialable network part before formatting, and the whole field
	 * is replaced. afterTextChanged is called directly because the text watcher is not yet
	 * registered during onCreate; once it is, the method runs twice.
	 */
	protected void setDialedNumber(String number) {
		String formatted = PhoneNumberUtils.formatNumber(PhoneNumberUtils
				.extractNetworkPortion(number));
		if (!CheckUtil.isEmpty(formatted)) {
			Editable text = numberInput.getText();
			text.replace(0, text.length(), formatted);
			afterTextChanged(text);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void collapseSpeedDial(){
		hideSpeedDialPanel(true);
	}

	/**
	 * On the first show, the embedded activity's decor view is added to the container and its
	 * close button is wired; later shows reuse that child. The panel slides in from the left and
	 * comes to the front, and the header loses its arrow and click action until hideSpeedDialPanel
	 * restores them.
	 */
	public void showSpeedDialPanel() {
		if (speedDialContainer.getVisibility() != View.VISIBLE) {
			Window localWindow = startSpeedDialActivity();
			if (speedDialContainer.getChildCount() == 0) {
				View childView = null;
				if (localWindow != null) {
					childView = localWindow.getDecorView();
				}
				if (childView != null) {
					speedDialContainer.addView(childView);
					childView
							.findViewById(R.id.speed_dial_close_layout)
							.setOnClickListener(
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											collapseSpeedDial();
										}

									});
				}
			}
			speedDialContainer.bringToFront();
			speedDialContainer.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.slide_in_left));
			speedDialContainer.setVisibility(View.VISIBLE);

			if (headerText != null) {
				headerText.setText(R.string.str_speed_set_title);
				headerText.setOnClickListener(null);
				headerText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Every click resets deleting; the delete button sets it again before sending its key, so
		// only deletions reach searchContacts with deleting true. Vibration follows every click
		// while enabled.
		deleting = false;
		switch (view.getId()) {

		case R.id.sms_button:
			MainApp.mainActivity.tabBar.jumpTo(0);
			break;

		case R.id.contacter_button:
			MainApp.mainActivity.tabBar.jumpTo(2);
			break;

		case R.id.call_button:
			// With an empty field, the call button types the first allContacts entry's number key
			// by key; characters that are not decimal digits give -1 and are skipped, e.g. +1 555
			// becomes 1555.
			if (!isInputEmpty()) {
				callAndClear();
			} else if (!allContacts.isEmpty()) {
				int value = 0;
				String orgNumber = allContacts.get(0).number;
				for (int i = 0; i < orgNumber.length(); i++) {
					value = Character.digit(orgNumber.charAt(i), 10);

					switch (value) {
					case DIGIT_0:
						sendKeyEvent(KeyEvent.KEYCODE_0);
						break;

					case DIGIT_1:
						sendKeyEvent(KeyEvent.KEYCODE_1);
						break;

					case DIGIT_2:
						sendKeyEvent(KeyEvent.KEYCODE_2);
						break;

					case DIGIT_3:
						sendKeyEvent(KeyEvent.KEYCODE_3);
						break;

					case DIGIT_4:
						sendKeyEvent(KeyEvent.KEYCODE_4);
						break;

					case DIGIT_5:
						sendKeyEvent(KeyEvent.KEYCODE_5);
						break;

					case DIGIT_6:
						sendKeyEvent(KeyEvent.KEYCODE_6);
						break;

					case DIGIT_7:
						sendKeyEvent(KeyEvent.KEYCODE_7);
						break;

					case DIGIT_8:
						sendKeyEvent(KeyEvent.KEYCODE_8);
						break;

					case 9:
						sendKeyEvent(KeyEvent.KEYCODE_9);
						break;

					default:
						break;
					}
				}
			}
			break;

		case R.id.delete_button:
			deleting = true;

			// The field's key listener removes one character.
			sendKeyEvent(KeyEvent.KEYCODE_DEL);
			break;

		case R.id.digit_1_button:
			playDialTone(DIGIT_1);
			sendKeyEvent(KeyEvent.KEYCODE_1);
			break;

		case R.id.digit_2_button:
			playDialTone(DIGIT_2);
			sendKeyEvent(KeyEvent.KEYCODE_2);
			break;

		case R.id.digit_3_button:
			playDialTone(DIGIT_3);
			sendKeyEvent(KeyEvent.KEYCODE_3);
			break;

		case R.id.digit_4_button:
			playDialTone(DIGIT_4);
			sendKeyEvent(KeyEvent.KEYCODE_4);
			break;

		case R.id.digit_5_button:
			playDialTone(DIGIT_5);
			sendKeyEvent(KeyEvent.KEYCODE_5);
			break;

		case R.id.digit_6_button:
			playDialTone(DIGIT_6);
			sendKeyEvent(KeyEvent.KEYCODE_6);
			break;

		case R.id.digit_7_button:
			playDialTone(DIGIT_7);
			sendKeyEvent(KeyEvent.KEYCODE_7);
			break;

		case R.id.digit_8_button:
			playDialTone(DIGIT_8);
			sendKeyEvent(KeyEvent.KEYCODE_8);
			break;

		case R.id.digit_9_button:
			playDialTone(9);
			sendKeyEvent(KeyEvent.KEYCODE_9);
			break;

		case R.id.stat_button:
			playDialTone(10);
			sendKeyEvent(KeyEvent.KEYCODE_STAR);
			break;

		case R.id.digit_0_button:
			playDialTone(DIGIT_0);
			sendKeyEvent(KeyEvent.KEYCODE_0);
			break;

		case R.id.pund_button:
			playDialTone(11);
			sendKeyEvent(KeyEvent.KEYCODE_POUND);
			break;

		default:
			break;
		}

		vibrateOnKey();
	}

	/**
	 * Dials the field's text and then clears it, which puts the list back on the call log.
	 */
	void callAndClear() {
		IntentHelper.dialWithAutoIpPrefix(this, numberInput.getText()
				.toString());
		numberInput.getText().clear();
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		// Acts on selectedPhone, saved when the menu was built. When the number belongs to a known
		// contact, the contact's stored number replaces it. The method always returns false.
		String number = selectedPhone.getNumber();
		String minMatch = PhoneNumberUtils.toCallerIDMinMatch(number);
		String contactName;
		PhoneVO contact;
		if (ContactManager.getPhoneNumMap().containsKey(minMatch)) {
			contact = ContactManager.getPhoneNumMap().get(
					minMatch);

			contactName = contact.getName();
			number = contact.getNumber();
		} else {
			contactName = "";
			contact = null;
		}

		switch (menuItem.getItemId()) {
		case 0: {
			// Item 0 dials the last space-separated word of its own title, which was built from
			// call_format with the number.
			String titleStr = menuItem.getTitle().toString();
			String[] arrays = titleStr.split(" ");
			IntentHelper.dialWithAutoIpPrefix(DialerActivity.this,
					arrays[arrays.length-1]);
			break;
		}
		case 1: {
			// IP dialing setting: 2 prepends the custom prefix, -1 or 3 opens dial settings
			// instead of calling, and any other value picks that entry of voip_prefixes; the first
			// listed prefix found at the number's start is removed before the chosen one is added.
			int ipdial_index = getSettings().getInt("setting_ip_dial", -1);
			if (ipdial_index == 2) {
				String custom_ip = getSettings().getString(
						"setting_ip_dial_detail", "");
				IntentHelper.dialNumber(this, custom_ip + number);
			} else {
				if (ipdial_index == -1 || ipdial_index == 3) {
					startActivity(new Intent(this, SettingsDialActivity.class));
				} else {
					String[] Ip = getResources().getStringArray(
							R.array.voip_prefixes);
					String pre = Ip[ipdial_index];
					for (int i = 0; i < Ip.length; i++) {
						if (number.startsWith(Ip[i])) {
							number = number.replace(Ip[i], "");
							break;
						}
					}
					IntentHelper.dialNumber(this, pre + number);
				}
			}
			break;
		}

		case 2: {
			// The number can be edited in a phone-keyboard dialog before dialing.
			final EditText editNumber = new EditText(this);
			editNumber.setInputType(InputType.TYPE_CLASS_PHONE);
			editNumber.setText(number);
			new AlertDialog.Builder(this)
					.setView(editNumber)
					.setTitle(R.string.edit_phone_number)
					.setPositiveButton(R.string.str_alert_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									IntentHelper.dialWithAutoIpPrefix(
											DialerActivity.this,
											editNumber.getText().toString());
								}
							}).setNegativeButton(R.string.str_quick_alert_cancel, null).show();
			break;
		}

		case 3:
			IntentHelper.sendSms(this, number, "");
			break;

		case 4:
			// Sends a contact card by message: for a saved contact the text comes from
			// ContactBusiness, otherwise it is name:number with an empty name.
			if (contact == null) {
				IntentHelper.sendSms(this, "",
						contactName + ":" + number);
			} else {
				IntentHelper.sendSms(this, "",
						ContactBusiness.buildContactText(contact
								.getContactId()));
			}

			break;

		case 5:
			// Items 5 and 7 are added only when the number is a contact, so contact is set here.
			IntentHelper.editContactById(this, contact.getContactId());
			break;

		case 6:
			IntentHelper.insertContact(this, number);
			break;

		case 7:
			IntentHelper.openContactOrMyCard(this,
					contact.getContactId());
			break;

		case 8: {
			final String removeNumber = number;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.str_dialog_remove_number_confirm_title);
			builder.setMessage(R.string.str_dialog_remove_number_confirm_content);
			builder.setPositiveButton(R.string.str_alert_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Deletes every call log row whose number matches this one in
									// any format.
									dialBusiness.deleteCallsByNumber(removeNumber);
								}
							})
					.setNeutralButton(R.string.str_quick_alert_cancel, null)
					.show();
			break;
		}

		default:
			break;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Sets up in a fixed order: views before the list and toggle that use them, then contact
		// loading, then the intent, whose ignore-state result decides whether saved state is
		// restored. The observers registered here are removed in onDestroy.
		Logger.log(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialpad_fragment);

		MainApp.dialerCreated = true;

		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);

		initGestureDetector();

		initViews();

		initListView();

		initDialpadToggle();

		loadContacts();

		boolean ignoreState = handleIntent();

		if (!ignoreState && savedInstanceState != null) {
			super.onRestoreInstanceState(savedInstanceState);
		}

		AvatarCache.observable.addObserver(dataObserver);
		getContentResolver().registerContentObserver(
				CallLog.Calls.CONTENT_URI, false, callLogObserver);

		// useCustomCallBar returns false here, so this runs only in a subclass that overrides it.
		if (useCustomCallBar()) {
			LinearLayout callBarContainer = (LinearLayout) MainApp.mainActivity
					.findViewById(R.id.call_bar_container);

			LinearLayout callBar = (LinearLayout) LayoutInflater.from(getBaseContext()).inflate(R.layout.call_bar_style, null);
			callBarContainer.addView(callBar);
			callBarContainer.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		Logger.log(TAG, "onDestroy");

		AvatarCache.observable.deleteObserver(dataObserver);

		getContentResolver().unregisterContentObserver(
				callLogObserver);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		// Enter in the number field dials and clears; other keys go on to the field.
		boolean flag = false;
		switch (view.getId()) {

		case R.id.digits:
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				callAndClear();
				flag = true;
			}
			break;

		default:
			break;
		}

		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A held call key only marks longPressed, so onKeyUp skips dialing; a held 1 calls
		// voicemail. Both are consumed, and other keys go to the superclass.
		boolean isPressed = true;
		switch (keyCode) {

		case KeyEvent.KEYCODE_CALL:
			if (SystemClock.uptimeMillis() - event.getDownTime() >= ViewConfiguration
					.getLongPressTimeout()) {
				longPressed = true;
			}
			break;

		case KeyEvent.KEYCODE_1:
			if (SystemClock.uptimeMillis() - event.getDownTime() >= ViewConfiguration
					.getLongPressTimeout()) {
				IntentHelper.callVoicemail(this);
			}
			break;

		default:
			isPressed = super.onKeyDown(keyCode, event);
			break;
		}

		return isPressed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyevent) {

		// Releasing the call key dials unless it was a long press; the flag is reset either way.
		boolean isPressed = true;
		switch (keyCode) {

		case KeyEvent.KEYCODE_CALL:
			if (!longPressed) {
				callAndClear();
			}

			longPressed = false;
			break;

		default:
			isPressed = super.onKeyUp(keyCode, keyevent);
			break;
		}

		return isPressed;
	}

	@Override
	public boolean onLongClick(View v) {

		// The view is unpressed first. Delete clears the whole field, 1 calls voicemail on an
		// empty field, 2 to 9 use speed dial, and 0 types a plus sign. Returning false, for 1 with
		// text or for other views, leaves the long click unconsumed.
		boolean isLongPress = true;
		Editable input = numberInput.getText();
		int id = v.getId();
		v.setPressed(false);
		switch (id) {
		case R.id.delete_button:
			input.clear();
			break;

		case R.id.digit_1_button:
			if (isInputEmpty()) {
				IntentHelper.callVoicemail(this);
			} else {
				sendKeyEvent(KeyEvent.KEYCODE_1);
				isLongPress = false;
			}
			break;

		case R.id.digit_2_button:
			isLongPress = handleSpeedDialKey("SPEED_DIAL_2",
					KeyEvent.KEYCODE_2);
			break;

		case R.id.digit_3_button:
			isLongPress = handleSpeedDialKey("SPEED_DIAL_3",
					KeyEvent.KEYCODE_3);
			break;

		case R.id.digit_4_button:
			isLongPress = handleSpeedDialKey("SPEED_DIAL_4",
					KeyEvent.KEYCODE_4);
			break;

		case R.id.digit_5_button:
			isLongPress = handleSpeedDialKey("SPEED_DIAL_5",
					KeyEvent.KEYCODE_5);
			break;

		case R.id.digit_6_button:
			isLongPress = handleSpeedDialKey("SPEED_DIAL_6",
					KeyEvent.KEYCODE_6);
			break;
		case R.id.digit_7_button:
			isLongPress = handleSpeedDialKey("SPEED_DIAL_7",
					KeyEvent.KEYCODE_7);

			break;

		case R.id.digit_8_button:
			isLongPress = handleSpeedDialKey("SPEED_DIAL_8",
					KeyEvent.KEYCODE_8);
			break;

		case R.id.digit_9_button:
			isLongPress = handleSpeedDialKey("SPEED_DIAL_9",
					KeyEvent.KEYCODE_9);
			break;

		case R.id.digit_0_button:
			sendKeyEvent(KeyEvent.KEYCODE_PLUS);
			break;

		default:
			isLongPress = false;
			break;
		}

		return isLongPress;
	}

	@Override
	protected void onNewIntent(Intent newIntent) {

		Logger.log(TAG, "onNewIntent");
		// Stores the new intent so that handleIntent, which reads getIntent when not a child, sees
		// it.
		setIntent(newIntent);
		handleIntent();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// While the speed-dial panel is shown, menu items go to that activity; otherwise help and
		// settings are handled here and the superclass result is returned.
		boolean flag;
		if (isSpeedDialPanelShown()) {
			flag = getSpeedDialActivity().handleMenuItem(item);
		} else {
			switch (item.getItemId()) {
			case MENU_HELP:
				new AlertDialog.Builder(this)
						.setMessage(R.string.speed_dial_instruction)
						.setTitle(R.string.str_contact_help)
						.setPositiveButton(R.string.str_alert_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										showSpeedDialPanel();
									}
								})
						.setNegativeButton(R.string.str_quick_alert_cancel,
								null).show();
				break;

			case MENU_SETTINGS:
				startActivity(new Intent(this, SettingsDialActivity.class));
				break;

			default:
				break;
			}

			flag = super.onOptionsItemSelected(item);
		}

		return flag;
	}

	@Override
	protected void onPause() {

		super.onPause();

		Logger.log(TAG, "onPause");

		// Dismisses any open popup so it is not left showing, and frees the tone generator, which
		// onResume makes again.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		synchronized (toneLock) {
			if (toneGenerator != null) {
				toneGenerator.release();
				toneGenerator = null;
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);

		// The text watcher is added only after onCreate, so numbers set while creating do not pass
		// through it; setDialedNumber calls afterTextChanged itself for that case.
		numberInput.addTextChangedListener(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Rebuilds the menu on each open: the speed-dial activity's menu while its panel is up,
		// otherwise help and settings.
		boolean flag;
		if (isSpeedDialPanelShown()) {
			flag = getSpeedDialActivity().buildMenu(menu);
		} else {
			menu.clear();
			menu.add(Menu.NONE, MENU_HELP, 1,
					R.string.menu_speed_dial_help).setIcon(
					R.drawable.menu_help_selector);
			menu.add(Menu.NONE, MENU_SETTINGS, 2,
					R.string.settings_label).setIcon(
					R.drawable.menu_settings_selector);

			flag = super.onPrepareOptionsMenu(menu);
		}

		return flag;
	}

	@Override
	protected void onRestart() {

		super.onRestart();

		Logger.log(TAG, "onRestart");
	}

	@Override
	protected void onResume() {

		super.onResume();

		resumed = true;

		Logger.log(TAG, "onResume");

		// The call log adapter is refreshed once MainActivity has loaded.
		MainApp.mainActivity.runOnLoaded(new Runnable() {

			@Override
			public void run() {
				if (allContactsAdapter != null) {
					allContactsAdapter.notifyDataSetChanged();
				}
			}
		});

		// The speed-dial panel stays only while its activity waits for a selection; that one-shot
		// flag is reset here.
		if (getSpeedDialActivity() != null) {
			if (!getSpeedDialActivity().waitingForSelect) {
				hideSpeedDialPanel(false);
				setMenuShown(true);
			}

			getSpeedDialActivity().waitingForSelect = false;
		} else {
			setMenuShown(true);
		}

		if (inputCleared) {
			numberInput.getText().clear();
			inputCleared = false;
		}

		// Relies on allContactsAdapter existing once initialLoad is false.
		if (!initialLoad && isInputEmpty()) {
			allContactsAdapter.notifyDataSetChanged();
			if (sRefreshOnResume) {
				refreshHandler.sendEmptyMessage(0);
			}
		}

		// A ToneGenerator constructor failure leaves toneGenerator null, so keys stay silent until
		// a later resume succeeds.
		synchronized (toneLock) {
			if (toneGenerator == null) {
				try {
					toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,
							TONE_VOLUME);

					// Volume keys then adjust the music stream that the tones use.
					setVolumeControlStream(AudioManager.STREAM_MUSIC);
				} catch (RuntimeException e) {
					toneGenerator = null;
				}
			}
		}

		Activity parentActiviy = getParent();

		// Pending data on MainActivity means a new request arrived through the host, so the intent
		// is handled again.
		if (parentActiviy != null && (parentActiviy instanceof MainActivity)) {
			if (((MainActivity) parentActiviy).takePendingData() != null) {
				handleIntent();
			}

			// Makes this activity receive back keys and results while hosted by MainActivity.
			MainApp.mainActivity.setKeyInterceptor(this);
			MainApp.mainActivity.setActivityResultListener(new ActivityResultDispatcher(this));
		}

		// The missed-call notification is cleared on every resume.
		cancelMissedCalls();

		if (quickContactPanel != null
				&& quickContactPanel.getVisibility() == View.VISIBLE) {
			applyQuickContactTheme();
		}
	}

	@Override
	protected void onStart() {

		super.onStart();

		Logger.log(TAG, "onStart");
	}

	@Override
	protected void onStop() {

		super.onStop();

		Logger.log(TAG, "onStop");
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {

		// For list touches: pressing hides the dial pad, and lifting refocuses the field after 500
		// ms through delayedHandler. Returning false lets the list still scroll and take clicks.
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setMenuShown(false);

			break;
		case MotionEvent.ACTION_UP:
			delayedHandler.sendEmptyMessageDelayed(9999, 500L);
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// On gaining focus, any soft keyboard for the field is hidden; the field is refocused on
		// both gain and loss.
		if (hasFocus) {
			final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		}

		focusNumberInput();
	}
}
