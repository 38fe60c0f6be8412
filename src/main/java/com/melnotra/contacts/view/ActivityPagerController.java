/*
 * Turns a ScrollLayout into a pager whose pages are plain views, activities started from a class,
 * or activities started from an intent, all hosted by a BaseActivityGroup. Each add call appends a
 * PageEntry and a progress placeholder tagged with the prefix plus the entry index, so every page
 * starts as a loading layout. The constructor makes the controller the layout's page listener.
 * When a page settles and view mode is off, showEntry starts that entry's activity through the
 * group's local manager and swaps the placeholder for the activity window's decor view once.
 */
package com.melnotra.contacts.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.BaseActivityGroup;

import java.util.ArrayList;

/**
 * 可切换的Activity快捷控件， 主要由二个组件构成:
 * 1) 一个ScrollLayout作为容器，在发生切换事件时， 本控件会分发消息并直接操作ScrollLayout
 * 2) 一个BaseActivityGroup作为子窗口ActivityGroup，以便页面切换时调用
 * 三种应用模式：
 * 1) View模式： 这种模式下可用addViewEntry方法加入子View， controller并不管理该view的生命周期
 * 2) Activity模式(Class)：动态加载该class
 * 3) Activity模式(Intent)：动态调用该activity
 */
public class ActivityPagerController implements PageChangeListener {
	/**
	 * Joined with the entry index, for example "mock2", so showEntry can find and remove the
	 * matching placeholder.
	 */
	private static final String MOCK_TAG_PREFIX = "mock";
	private final BaseActivityGroup activityGroup;
	public final ScrollLayout scrollLayout;
	private PageSelectionListener listener;
	/**
	 * Stays -1 until onPageSelected accepts a page, and getCurrentEntryName returns null while it
	 * is negative.
	 */
	private int currentIndex = -1;
	private ArrayList<PageEntry> entries = new ArrayList<PageEntry>();
	/**
	 * Each addEntry overwrites this from whether its entry is a view, so the last added entry
	 * decides unless setViewMode is called later.
	 */
	private boolean viewMode = false;

	public ActivityPagerController(BaseActivityGroup activityGroup,
			ScrollLayout layout) {
		this.activityGroup = activityGroup;
		this.scrollLayout = layout;
		scrollLayout.setPageListener(this);
	}

	/**
	 * 动态加载这个activity
	 */
	public void addClassEntry(Class<?> tabId) {
		addEntry(null, null, tabId);
	}

	/**
	 * One of view, intent and tabId is expected to be non-null. An intent needs an explicit
	 * component, because its class name becomes the entry name.
	 */
	private void addEntry(View view, Intent intent, Class<?> tabId) {
		final PageEntry entry = new PageEntry(this);
		if (tabId != null) {
			entry.name = tabId.getName();
		} else if (intent != null) {
			entry.name = intent.getComponent().getClassName();
		} else if (view != null) {
			// 暂时没有方法读取view的名称，造一个无意义的名称
			entry.name = "view" + entries.size();
		}
		entry.view = view;
		entry.intent = intent;
		entry.targetClass = tabId;
		// The index is the list size before adding, so the first entry gets 0 and the second gets
		// 1.
		entry.index = entries.size();
		entries.add(entry);
		if (view != null) {
			viewMode = true;
		} else {
			viewMode = false;
		}

		LayoutInflater inflater = activityGroup.getInflater();
		// Every entry, view entries included, gets a placeholder as its page, and a view entry's
		// own view is not added to the layout here.
		View loading = inflater.inflate(R.layout.layout_progress, null);
		loading.setTag(MOCK_TAG_PREFIX + entry.index);
		scrollLayout.addView(loading);
	}

	private boolean isValidIndex(int pageIndex) {
		return pageIndex >= 0 && pageIndex < entries.size();
	}

	/**
	 * Only class and intent entries change anything here. The index is checked against the upper
	 * bound only.
	 */
	private void showEntry(int index) {
		if (index >= entries.size()) {
			return;
		}
		final PageEntry entry = entries.get(index);
		if (entry.intent != null || entry.targetClass != null) {
			if (entry.intent == null) {
				// A class entry builds its intent once and keeps it, so later visits reuse it.
				entry.intent = new Intent(activityGroup, entry.targetClass);
			}
			// The activity is started on every settle, not only the first, and the entry name is
			// used as its id.
			Window tabWindow = activityGroup.getLocalManager().startActivity(entry.name, entry.intent);
			// 使用loaded做标记，防止重复加载
			if (!entry.loaded) {
				// The placeholder is removed before the real view goes in at the same index, which
				// keeps page positions in step.
				final View loading = scrollLayout.findViewWithTag(MOCK_TAG_PREFIX + index);
				if (loading != null) {
					scrollLayout.removeView(loading);
				}
				entry.view = tabWindow != null ? tabWindow.getDecorView() : null;

				// 使用parent标记
				if (entry.view.getParent() == null) {
					// Reached only when the decor view has no parent yet. Otherwise loaded stays
					// false and the next settle repeats this block.
					entry.view.setVisibility(View.VISIBLE);
					entry.view.setFocusableInTouchMode(true);
					if (entry.view instanceof ViewGroup) {
						((ViewGroup) entry.view).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					}
					// Inserts the view where the removed placeholder was and makes it fill the
					// whole page.
					scrollLayout.addView(entry.view, index, new ViewGroup.LayoutParams(
					                             ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					entry.loaded = true;
				}
			}
			// Focus moves to the entry's view on every settle, whether it was loaded just now or
			// earlier.
			scrollLayout.setFocusView(entry.view);
		}
	}

	/**
	 * 设置一个切换事件监听器, 监听开始和结束事件
	 */
	public void setListener(PageSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * 当View只处于预览状态时，设置这个
	 */
	public void setViewMode(boolean b) {
		this.viewMode = b;
	}

	public void setScrollEnabled(boolean b) {
		scrollLayout.setLocked(!b);
	}

	/**
	 * 手动切换到指定页面, 这种切换方式可能是事件触发的，也可能是用户switchPage的
	 */
	public void switchPage(int pageIndex, boolean animate) {
		// Out-of-range indexes are ignored. With animate the layout scrolls to the page; without
		// it the page is set at once.
		if (isValidIndex(pageIndex)) {
			if (animate) {
				scrollLayout.scrollToPage(pageIndex);
			} else {
				scrollLayout.setCurrentPage(pageIndex);
			}
		}
	}

	@Override
	public void onPageSelected(int selected) {
		// In view mode selection is not tracked and the listener hears nothing.
		if (viewMode) {
			return;
		}
		if (isValidIndex(selected)) {
			this.currentIndex = selected;
			scrollLayout.setFocusView(entries.get(selected).view);
			if (listener != null) listener.onPageSelected(selected);
		}
	}

	@Override
	public void onPagePreview(int preview) {
		// The preview is turned into an animated scroll through jumpTo.
		if (viewMode) {
			// View模式下，仅作预览模式
			jumpTo(preview);
		}
	}

	@Override
	public void onLeftOverscroll() {
	}

	@Override
	public void onRightOverscroll() {
	}

	public void jumpTo(int pageIndex) {
		switchPage(pageIndex, true);
	}

	public void addViewEntry(View view) {
		addEntry(view, null, null);
	}

	@Override
	public void onPageSettled(int page) {
		if (!viewMode) {
			showEntry(page);
			// onPageOpened fires after showEntry even for a view entry or an index past the last
			// entry.
			if (listener != null) listener.onPageOpened(page);
		}
	}

	public boolean isPageLocked() {
		return scrollLayout.isLocked();
	}

	public String getCurrentEntryName() {
		return currentIndex >= 0 ? entries.get(currentIndex).name : null;
	}

	/**
	 * @return the viewMode
	 */
	public boolean isViewMode() {
		return viewMode;
	}

	/**
	 * @return the listener
	 */
	public PageSelectionListener getListener() {
		return listener;
	}

	public void addIntentEntry(Intent intent) {
		addEntry(null, intent, null);
	}
}
