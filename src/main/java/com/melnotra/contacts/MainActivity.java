/*
 * Hosts the three tab screens (common numbers, dialer, contacts) as embedded activities in a
 * horizontal pager, plus a sliding toolkit drawer, and decides which tab an incoming intent shows.
 * onCreate runs handleCallButton, initViews, bindListeners and setupTabs in that order, since each
 * step uses views or the pager built before it. Key and touch events are screened here before
 * children see them: back closes the drawer or defers to the registered KeyHandler, and edge
 * swipes drive the drawer by hand. Child screens register single-slot callbacks for keys, activity
 * results and tab changes, and a later registration replaces the earlier one.
 */
package com.melnotra.contacts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;
import com.melnotra.contacts.activity.BaseActivityGroup;
import com.melnotra.contacts.activity.CommonNumberListActivity;
import com.melnotra.contacts.activity.ContacterActivity;
import com.melnotra.contacts.activity.DialerActivity;
import com.melnotra.contacts.activity.SettingsActivity;
import com.melnotra.contacts.activity.ToolkitActivity;
import com.melnotra.contacts.activity.button.WindowTitleBar;
import com.melnotra.contacts.common.ContactsConfig;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.view.ActivityPagerController;
import com.melnotra.contacts.view.MultiSlidingDrawer;
import com.melnotra.contacts.view.ScrollLayout;

import java.util.HashMap;

public class MainActivity extends BaseActivityGroup {
	public static final String IGNORE_STATE_EXTRA = "ignore-state";
	/**
	 * Tab indices follow the order in which setupTabs registers the screens, so the two must
	 * change together.
	 */
	public static final int TAB_COMMON_NUMBERS = 0;
	public static final int TAB_DIALER = 1;
	public static final int TAB_CONTACTER = 2;
	
	/**
	 * Width in dp of the pager's edge zone, and also of the right-edge strip where a swipe can
	 * open the drawer.
	 */
	private static final int SCROLL_MARGIN_DP = 30;
	/**
	 * Minimum horizontal travel in raw pixels, compared against event coordinates, before a move
	 * counts as a drawer swipe.
	 */
	private static final int MIN_SWIPE_DISTANCE = 3;
	/**
	 * Menu ids double as the items' order values in onPrepareOptionsMenu.
	 */
	private static final int MENU_ID_SETTINGS = 999;
	/**
	 * Request code that, on RESULT_OK, reloads the user's card in the background.
	 */
	private static final int REQUEST_CODE_REFRESH = 1;
	private static final int MENU_ID_FEEDBACK = 998;

	/**
	 * Set by DrawerReadyListener after the toolkit window is attached, so the window is attached
	 * once per activity.
	 */
	boolean windowAttached = false;
	private KeyHandler keyInterceptor = null;
	private ActivityResultHandler activityResultListener = null;
	TabListener tabListener = null;

	/**
	 * Data of the last dial intent, held until a screen takes it with takePendingData.
	 */
	private Uri pendingDataUri;
	public ActivityPagerController tabBar;
	MultiSlidingDrawer drawer;
	/**
	 * Per-tab flag for showing the caption bar, read by TabChangeListener; a missing entry counts
	 * as shown.
	 */
	HashMap<Integer, Boolean> tabVisibility;

	private Intent toolkitIntent;
	/**
	 * Updated to the current point on every move, so during a drag these hold the previous sample,
	 * not the touch-down point.
	 */
	private float touchDownX;
	private float touchDownY;
	/**
	 * Set only on touch down, so swipe distance is measured from where the finger landed.
	 */
	private float lastTouchX = 0;
	/**
	 * True from the first swipe move until the gesture ends, so the fake handle touch is sent only
	 * once per drag.
	 */
	private boolean dragging = false;

	private void setupTabs() {
		tabBar.addClassEntry(CommonNumberListActivity.class);
		tabBar.addClassEntry(DialerActivity.class);
		tabBar.addClassEntry(ContacterActivity.class);

		// Routing needs the entries registered above, because switchPage selects a page by index.
		this.routeIntent(getIntent());
	}

	private void setupExtras() {
	}

	/**
	 * On the dialer, back sends the user to the home screen unless debugFlag is set, and marks the
	 * activity hidden. On the other two tabs, back returns to the dialer.
	 */
	private void handleBackPress() {
		switch (tabBar.scrollLayout.getCurrentPage()) {
		case TAB_DIALER:
			if (!ContactsConfig.debugFlag) {
				IntentHelper.goHome(this);
			}
			MainApp.activityVisible = false;
			break;
		case TAB_COMMON_NUMBERS:
		case TAB_CONTACTER:
			tabBar.jumpTo(TAB_DIALER);
			break;
		default:
			break;
		}
	}

	private void handleCallButton(Intent intent) {
		// A hardware call-button intent is rewritten into a call-log view marked with call_key,
		// and setIntent makes later getIntent calls see it. Its action stays ACTION_CALL_BUTTON,
		// so routeIntent still sends it to the dialer.
		if (Intent.ACTION_CALL_BUTTON.equals(intent.getAction())) {
			intent.setDataAndType(CallLog.Calls.CONTENT_URI, CallLog.Calls.CONTENT_TYPE);
			intent.putExtra("call_key", true);
			setIntent(intent);
		}
	}

	private boolean isHorizontalSwipe(int dx, int dy) {
		return Math.abs(dx) > Math.abs(dy);
	}

	/**
	 * Closes any options menu open on the current tab, then picks a tab from the intent and
	 * switches to it without animation. Anything unrecognised, including a null action, lands on
	 * the dialer.
	 */
	private void routeIntent(Intent intent) {
		// 关闭原来的菜单
		if (!CheckUtil.isEmpty(tabBar.getCurrentEntryName())) {
			Activity currentActivity = getLocalManager().getActivity(
					tabBar.getCurrentEntryName());
			if (currentActivity != null) {
				currentActivity.closeOptionsMenu();
			}
		}
		// 开启新的
		String action = intent.getAction();
		int targetScreen = TAB_DIALER;
		if (action != null) {
			// IGNORE_STATE_EXTRA is true only while the target is chosen, and is set back to false
			// before the switch.
			intent.putExtra(IGNORE_STATE_EXTRA, true);

			if (action.equals(Intent.ACTION_DIAL)) {
				targetScreen = TAB_DIALER;
			} else if (action.equals(Intent.ACTION_CALL_BUTTON)) {
				targetScreen = TAB_DIALER;
			} else if (action.equals(Intent.ACTION_VIEW)) {
				// A MIME type wins over the data URI; the URI is checked only when no type is set.
				if (intent.getType() != null) {
					String type = intent.getType();

					if (CallLog.Calls.CONTENT_TYPE.equals(type)) {
						targetScreen = TAB_DIALER;
					} else if ("vnd.android.cursor.dir/contact".equals(type)) {
						targetScreen = TAB_CONTACTER;
					}
				} else if (intent.getData() != null) {
					String data = intent.getData().toString();
					if (data.equals("content://com.android.contacts/contacts")) {
						targetScreen = TAB_CONTACTER;
					} else if (data.equals("vnd.android.cursor.dir/person")) {
						targetScreen = TAB_CONTACTER;
					} else if (data.equals("vnd.android.cursor.dir/people")) {
						targetScreen = TAB_CONTACTER;
					} else if (data.equals(CallLog.Calls.CONTENT_TYPE)) {
						targetScreen = TAB_DIALER;
					}
				}
			}

			intent.putExtra(IGNORE_STATE_EXTRA, false);
		}
		tabBar.switchPage(targetScreen, false);
	}

	/**
	 * True for ACTION_DIAL with any data, or for ACTION_VIEW only when the URI scheme is tel.
	 */
	private boolean isDialIntent(Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_DIAL.equals(action)) {
			return true;
		}
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri data = intent.getData();
			if (data != null && "tel".equals(data.getScheme())) {
				return true;
			}
		}
		return false;
	}

	private void storePendingData(Intent intent) {
		// Relaunches from the recent-tasks list carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY. Their
		// data is not stored, which leaves any earlier pending value in place.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
			pendingDataUri = intent.getData();
		}
	}

	private void initViews() {
		// All three tabs start with the caption bar visible.
		this.tabVisibility = new HashMap<Integer, Boolean>();
		this.tabVisibility.put(TAB_COMMON_NUMBERS, true);
		this.tabVisibility.put(TAB_DIALER, true);
		this.tabVisibility.put(TAB_CONTACTER, true);

		ScrollLayout scroller = (ScrollLayout) findViewById(R.id.tabScroller);
		if (scroller != null) {
			// The pager's edge zone uses the same 30 dp as the drawer swipe strip in
			// dispatchTouchEvent.
			scroller.setEdgeWidth(getDisplayHelper().dipToPx(SCROLL_MARGIN_DP));
			this.tabBar = new ActivityPagerController(this, scroller);
		}

		this.drawer = (MultiSlidingDrawer) findViewById(R.id.toolkitDrawer);
		this.drawer.setHandleBackground("toolkit_handle_background");
		this.drawer.setHandleImage("ic_handle");
		this.drawer.setAnchorView(this.getCaptionBar());
	}

	private void bindListeners() {
		this.drawer.setOnDrawerOpenListener(new DrawerReadyListener(this));
		this.tabBar.setListener(new TabChangeListener(this));
		LinearLayout introduction = (LinearLayout) findViewById(R.id.introView);
		introduction.setOnClickListener(new IntroDismissListener(this));
		// The intro shows, with the drawer locked, until intro version 3 is stored.
		if (MainApp.getPreferences().getInt("setting_introduction_version", 0) < 3) {
			this.drawer.lock();
		} else {
			introduction.setVisibility(View.GONE);
		}
	}

	// 打开工具箱界面
	final Window openToolkit() {
		// The intent is built once and reused on every opening. ToolkitActivity is started inside
		// the local activity manager under its class name, and its window is returned for the
		// drawer.
		if (toolkitIntent == null) {
			toolkitIntent = new Intent(this, ToolkitActivity.class);
		}
		return getLocalManager().startActivity(ToolkitActivity.class.getName(), toolkitIntent);
	}

	// GETTERS////

	// 包装抽屉布局
	public MultiSlidingDrawer getDrawer() {
		return this.drawer;
	}

	// 设置键盘事件拦截
	public void setKeyInterceptor(KeyHandler hKeyInterceptor) {
		this.keyInterceptor = hKeyInterceptor;
	}

	// 设置活动返回
	public void setActivityResultListener(ActivityResultHandler listener) {
		this.activityResultListener = listener;
	}

	// 设置tab被点击通知
	public void setTabListener(TabListener hTabListener) {
		this.tabListener = hTabListener;
	}

	// 在页面布局完成后执行
	public void runOnLoaded(Runnable task) {
		// Posting to the pager view queues the task on the UI thread behind messages already
		// queued, such as a pending layout pass.
		tabBar.scrollLayout.post(task);
	}

	// 获取tab显示和隐藏状态
	public HashMap<Integer, Boolean> getTabVisibility() {
		// Returns the live map, so a caller that changes it changes what TabChangeListener shows.
		return this.tabVisibility;
	}

	// 创建标题栏的操作类
	@Override
	public void initHelper() {
		this.titleBar = new WindowTitleBar(this);
	}

	// OVERRIDDEN METHODS////

	// 重写背景方法
	@Override
	protected void applyTheme() {
		// Runs after the base theme, then overrides the drawer content background with the skin's
		// toolkit image.
		super.applyTheme();
		this.drawer.getContent().setBackgroundDrawable(
				getSkinDrawable("toolkit_background"));
	}

	// 按键事件处理
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down event of back is consumed here; its up event goes on to super. An open
		// drawer takes priority, then the registered KeyHandler, and handleBackPress runs only
		// when neither handled the key.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// 返回键关闭抽屉
				if (drawer.isOpened()) {
					drawer.animatedClose();
				} else {
					// 如果处理回退键的监听类没有处理 则执行handle
					if (this.keyInterceptor != null) {
						if (!this.keyInterceptor.onKeyIntercept(event)) {
							this.handleBackPress();
						}
					} else {
						this.handleBackPress();
					}
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	// 屏幕滑动事件处理
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is passed to super at the end, so children see every event unless a branch
		// returns early or rewrites the event to CANCEL.
		int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = ev.getX();
			touchDownY = ev.getY();
			lastTouchX = ev.getX();
			// 抽屉滑动关闭
			if (drawer.isOpened()) {
				// A tap left of the handle on an open drawer closes the drawer and is consumed, so
				// nothing underneath receives it.
				if (lastTouchX < drawer.getHandle().getLeft()) {
					drawer.animatedClose();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			// dx is positive for leftward motion since the last sample, and dy is positive for
			// upward motion.
			int dx = (int) (touchDownX - curX);
			int dy = (int) (touchDownY - curY);
			// 抽屉关闭时从右边缘向左滑动，打开时向右滑动
			boolean swipe = (!drawer.isOpened()) ? (lastTouchX > (getDefaultDisplay()
					.getWidth() - getDisplayHelper().dipToPx(SCROLL_MARGIN_DP))
					&& (lastTouchX - curX) > MIN_SWIPE_DISTANCE && isHorizontalSwipe(
					dx, dy))
					: (curX - lastTouchX) > MIN_SWIPE_DISTANCE
							&& isHorizontalSwipe(dx, dy);
			// Example, drawer closed, 480 px wide screen at density 1.5: the strip starts at 480 -
			// 45 = 435. A touch landing at x 460 and moving to 450 is a swipe, because 460 - 450 =
			// 10 > 3 and the step is more horizontal than vertical. With the drawer open, the
			// finger must instead be more than 3 px right of where it landed.
			if (swipe) {
				// 如果拖动关闭的状态为关闭
				if (!this.dragging) {
					ev.setAction(MotionEvent.ACTION_DOWN);
					ev.setLocation(drawer.getHandle().getLeft(), drawer
							.getHandle().getTop());
					drawer.checkHandleHit(ev);
				}
				ev.setAction(MotionEvent.ACTION_MOVE);
				// Moves the handle by the latest step; in the example above, dx of 10 shifts it 10
				// px left.
				drawer.setPosition(drawer.getHandle().getLeft() - dx);
				// Turning the event into CANCEL before super sees it stops child views from
				// reacting to the drag.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				this.dragging = true;
			}
			// Keeping the last sample here makes the next dx and dy per-step deltas.
			touchDownX = curX;
			touchDownY = curY;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// The drawer receives the ending event to finish the gesture, and dragging is cleared
			// for the next one.
			this.dragging = false;
			drawer.onTouchEvent(ev);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Hands out the pending dial data once; a second call returns null until another dial intent
	 * stores new data.
	 */
	public Uri takePendingData() {
		Uri data = pendingDataUri;
		pendingDataUri = null;
		return data;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the refresh request code gets its own handling here. Every result, OK or not, is
		// still forwarded to the registered listener.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_REFRESH:
				new InitTask(MainActivity.this).execute();
				break;
			default:
				break;
			}
		}
		if (activityResultListener != null) {
			activityResultListener.onResult(requestCode, resultCode, data);
		}
	}

	// 初始化整个主app activity group
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The error-reporting handler is installed before super.onCreate, so failures during
		// creation are covered.
		MobclickAgent.onError(this);// 加上友盟错误处理handler
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		MainApp.activityVisible = true;
		// Publishes this activity through a static field in MainApp.
		MainApp.mainActivity = this;
		// Runs before setupTabs, whose routeIntent call reads getIntent.
		handleCallButton(getIntent());

		initViews();
		bindListeners();
		setupTabs();

		setupExtras();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// debugFlag is reset so it does not outlive this activity in the static config.
		ContactsConfig.debugFlag = false;
		MainApp.activityVisible = false;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent rather than the launch one.
		setIntent(intent);
		handleCallButton(intent);
		// Dial intents keep their data for takePendingData and jump straight to the dialer; all
		// other intents go through routeIntent.
		if (isDialIntent(intent)) {
			storePendingData(intent);
			tabBar.jumpTo(TAB_DIALER);
		} else {
			routeIntent(intent);
		}
	}

	// 当选项被选中时
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The feedback id opens skin settings through IntentHelper, and both cases still fall
		// through to super.
		case MENU_ID_SETTINGS:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case MENU_ID_FEEDBACK:
			IntentHelper.openSkinSettings(this);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// 准备选项
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Each item is removed before it is added, so preparing the menu again does not duplicate
		// it.
		menu.removeItem(MENU_ID_SETTINGS);
		MenuItem toolkitItem = menu.add(Menu.NONE, MENU_ID_SETTINGS, 999,
				R.string.settings);
		toolkitItem.setIcon(R.drawable.ic_menu_system);

		menu.removeItem(MENU_ID_FEEDBACK);
		menu.add(Menu.NONE, MENU_ID_FEEDBACK, 998, R.string.feedback).setIcon(
				R.drawable.ic_menu_shop);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainApp.activityVisible = true;
		// On return, an open drawer is closed without animation and the current page is jumped to
		// again.
		if (drawer.isOpened()) {
			drawer.close();
			tabBar.jumpTo(tabBar.scrollLayout.getCurrentPage());
		}
	}
}
