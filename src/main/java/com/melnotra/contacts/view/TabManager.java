/*
 * Keeps a TabHost tab bar and a ScrollLayout of pages in step, with one page per tab. Each added
 * tab gets a placeholder page. The first time a tab is shown, the placeholder is swapped for the
 * given view or for the decor view of an activity started through LocalActivityManager. Tab clicks
 * scroll the pager, and pager events select the matching tab. In view mode the tab follows drag
 * previews; otherwise it follows page selection, and content is attached once the page settles.
 */
package com.melnotra.contacts.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.BaseTabActivity;

import java.util.ArrayList;

public class TabManager implements TabHost.OnTabChangeListener,
		PageChangeListener {
	private TabChangeListener tabChangeListener;
	private TabSelectListener tabSelectListener;
	private int selectedIndex;
	private final TabHost tabHost;
	private final ScrollLayout scrollLayout;
	private final BaseTabActivity activity;
	private ArrayList<TabInfo> tabs;
	private boolean viewMode;
	private static final String TAG_PREFIX = "mock";


	public TabManager(BaseTabActivity activity, TabHost tabHost,
			ScrollLayout scrollLayout) {
		this.selectedIndex = -1;
		this.tabs = new ArrayList<TabInfo>();
		this.viewMode = false;
		this.activity = activity;
		this.tabHost = tabHost;
		this.tabHost.setOnTabChangedListener(this);
		this.scrollLayout = scrollLayout;
		this.scrollLayout.setPageListener(this);
	}

	/**
	 * TabHost gets only an empty view, while the real content source is kept in TabInfo. viewMode
	 * is set from the tab being added, so the last tab added decides it for all tabs.
	 */
	private void addTabInternal(TabHost.TabSpec tabSpec,
			View view,
			Intent intent,
			Class<?> activityClass) {
		tabSpec.setContent(new EmptyTabContentFactory(this,
				activity));
		tabHost.addTab(tabSpec);
		TabInfo tabInfo = new TabInfo(this);
		tabInfo.tag = tabSpec.getTag();
		tabInfo.view = view;
		tabInfo.intent = intent;
		tabInfo.contentClass = activityClass;
		tabInfo.index = tabs.size();
		tabs.add(tabInfo);

		if (view != null) {
			viewMode = true;
		} else {
			viewMode = false;
		}

		// Placeholder page until the real content is shown.
		View child = activity.getInflater().inflate(
				R.layout.include_empty_list, null);
		child.setTag(TAG_PREFIX + tabInfo.index);
		scrollLayout.addView(child);


	}

	/**
	 * When forceTabSwitch is true, the already selected index counts as invalid, so re-selecting
	 * the current tab does nothing.
	 */
	private boolean isValidIndex(int index, boolean forceTabSwitch) {
		boolean valid = index >= 0 && index < tabs.size();
		if (valid && forceTabSwitch && index == selectedIndex) {
			valid = false;

		}
		return valid;
	}

	/**
	 * An activity is started when there is no view or when an intent or class is given, and a
	 * missing intent is built from contentClass. A view without a parent is inserted at the tab's
	 * index with fill-parent size (-1). The shown view becomes the pager's focus view.
	 */
	private void showTab(int index) {
		if (index < tabs.size()) {
			TabInfo tabInfo = tabs.get(index);
			if (!tabInfo.attached) {
				View page = scrollLayout.findViewWithTag(TAG_PREFIX + index);
				if (page != null) {
					scrollLayout.removeView(page);
				}
			}

			if (tabInfo.view == null || tabInfo.intent != null || tabInfo.contentClass != null) {
				if (tabInfo.intent == null) {
					tabInfo.intent = new Intent(activity, tabInfo.contentClass);
				}

				Window window = activity.getLocalActivityManager()
						.startActivity(tabInfo.tag, tabInfo.intent);
				tabInfo.view = window != null ? window.getDecorView() : null;
			}
			
			if (tabInfo.view.getParent() == null) {
				tabInfo.view.setVisibility(View.VISIBLE);
				tabInfo.view.setFocusableInTouchMode(true);
				if (tabInfo.view instanceof ViewGroup) {
					((ViewGroup) tabInfo.view)
							.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				}
				scrollLayout.addView(tabInfo.view, index,
						new ViewGroup.LayoutParams(-1, -1));
				tabInfo.attached = true;
			}
			scrollLayout.setFocusView(tabInfo.view);

		}
	}

	public void onLeftOverscroll() {

	}

	/**
	 * In view mode, the tab bar follows the page the user is dragging toward.
	 */
	public void onPagePreview(int pageId) {
		if (viewMode && isValidIndex(pageId, true)) {
			selectedIndex = pageId;
			tabHost.setCurrentTab(selectedIndex);

			if (tabSelectListener != null) {
				tabSelectListener.onTabSelected(selectedIndex);
			}
		}
	}

	public void onPageSelected(int pageId) {
		if (!viewMode && isValidIndex(pageId, true)) {
			// selectedIndex is set before setCurrentTab. If TabHost reports the change back
			// through onTabChanged, the nested onPageSelected call therefore sees the index as
			// current and stops.
			selectedIndex = pageId;
			tabHost.setCurrentTab(selectedIndex);

			if (tabSelectListener != null) {
				tabSelectListener.onTabSelected(selectedIndex);
			}

		}
	}

	/**
	 * Outside view mode, real content is attached only once the pager rests on the page.
	 */
	public void onPageSettled(int pageId) {
		if (!viewMode) {
			showTab(pageId);
		}

	}

	public void onRightOverscroll() {

	}

	/**
	 * scrollToPage already reports onPageSelected, so the direct call that follows finds the index
	 * current, or is in view mode, and does nothing.
	 */
	public void onTabChanged(String tabId) {
		if (tabChangeListener != null) {
			tabChangeListener.onTabChanged(tabId);

		}
		int pageId = tabHost.getCurrentTab();
		scrollLayout.scrollToPage(pageId);
		onPageSelected(pageId);
	}

	/**
	 * Animated selection scrolls and lets page settling attach the content. Otherwise the tab,
	 * page and content all switch at once.
	 */
	public void selectTab(int index, boolean animated) {
		if (isValidIndex(index, true)) {
			if (animated) {
				scrollLayout.scrollToPage(index);
				onPageSelected(index);
			} else {
				selectedIndex = index;
				tabHost.setCurrentTab(index);
				scrollLayout.setCurrentPage(index);
				showTab(index);
			}
		}
	}

	public void selectTabAnimated(int index) {
		selectTab(index, true);

	}

	public void addTab(TabHost.TabSpec tabName, Intent intent) {
		addTabInternal(tabName, null, intent, null);
	}

	public void addTab(TabHost.TabSpec tabName, View view) {
		addTabInternal(tabName, view, null, null);
	}

	public void addTab(TabHost.TabSpec tabName, Class<?> activityClass) {
		addTabInternal(tabName, null, null, activityClass);
	}

	public TabSelectListener getTabSelectListener() {
		return tabSelectListener;
	}

	public void setTabSelectListener(TabSelectListener tabSelectListener) {
		this.tabSelectListener = tabSelectListener;
	}

	public TabChangeListener getTabChangeListener() {
		return tabChangeListener;
	}

	public void setTabChangeListener(TabChangeListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}

	public void setViewMode(boolean viewMode) {
		this.viewMode = viewMode;
	}

	public boolean isViewMode() {
		return viewMode;
	}

	public void setTabsLocked(boolean locked) {
		scrollLayout.setLocked(locked);
		tabHost.getTabWidget().setEnabled(!locked);
	}

	public boolean isScrollLocked() {
		return scrollLayout.isLocked();
	}

	/**
	 * Hides or shows the TabWidget's parent, so anything sharing that container changes too. With
	 * no parent, nothing changes.
	 */
	public void setTabBarHidden(boolean hidden) {
		TabWidget tabWidget = tabHost.getTabWidget();
		View parent = (View) tabWidget.getParent();
		if (parent != null) {
			if (hidden) {
				parent.setVisibility(View.GONE);
			} else {
				parent.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean isTabBarHidden() {
		View parent = (View) tabHost.getTabWidget().getParent();
		return parent != null ? parent.getVisibility() == View.GONE
				: tabHost.getTabWidget().getVisibility() == View.GONE;
	}

}
