/*
 * Shows a row of icon buttons in a PopupWindow just below or above an anchor view. Callers add
 * ActionItem entries and then call show. show rebuilds the row inside the tracks container,
 * measures the content and picks the side of the anchor with room. It then sets the matching arrow
 * background and animation style, and opens the window centred across the screen. A touch
 * interceptor dismisses the window when a touch lands outside it. Items stay in the list, so every
 * show rebuilds the same row plus any items added since.
 */
package com.melnotra.contacts.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.ResourceUtil;

import java.util.ArrayList;

public class ActionPopup {

	protected final View anchor;
	public final PopupWindow popupWindow;
	private final Animation showAnimation;
	private final LayoutInflater inflater;
	private final Context context;
	/**
	 * Field initializers run before either constructor body, so this exists when showAnimation is
	 * configured. It returns 1 for every input, so the show animation starts at its end state.
	 */
	private Interpolator interpolator = new ConstantInterpolator(this);
	private ViewGroup contentLayout;
	private ArrayList<ActionItem> items;
	protected final WindowManager windowManager;
	protected View contentView;

	/**
	 * Uses the quickaction layout. Its root, like that of any layout passed to the other
	 * constructor, must be a ViewGroup holding a ViewGroup with id tracks, which receives the item
	 * row.
	 */
	public ActionPopup(View anchor) {
		this.anchor = anchor;
		context = anchor.getContext();
		inflater = LayoutInflater.from(context);
		popupWindow = new PopupWindow(context);
		popupWindow
				.setTouchInterceptor(new PopupOutsideTouchListener(this));
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		items = new ArrayList<ActionItem>();
		contentView = (ViewGroup) inflater.inflate(
				R.layout.quickaction, null);
		popupWindow.setContentView(contentView);
		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.popup_show);
		showAnimation.setInterpolator(interpolator);
		contentLayout = (ViewGroup) contentView
				.findViewById(R.id.tracks);

	}

	/**
	 * Same setup as the other constructor, but with a caller-chosen layout and the alternate
	 * interceptor, which also dismisses on ACTION_OUTSIDE.
	 */
	public ActionPopup(View anchor, int resourceId) {
		this.anchor = anchor;
		context = anchor.getContext();
		inflater = LayoutInflater.from(context);
		popupWindow = new PopupWindow(context);
		popupWindow.setTouchInterceptor(new PopupOutsideTouchAltListener(
				this));

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		items = new ArrayList<ActionItem>();
		contentView = (ViewGroup) inflater.inflate(resourceId, null);
		popupWindow.setContentView(contentView);
		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.popup_show);
		showAnimation.setInterpolator(interpolator);
		contentLayout = (ViewGroup) contentView
				.findViewById(R.id.tracks);

	}

	/**
	 * A null icon makes the item GONE and leaves its listener unset, so an entry without an icon
	 * takes no space and cannot be clicked. The inner holder fills its parent with weight 1.
	 */
	private View createItemView(Drawable icon,
			View.OnClickListener listener) {
		LinearLayout menuitemLayout = (LinearLayout) inflater.inflate(
				R.layout.action_item, null);
		ImageView menu_icon = (ImageView) menuitemLayout
				.findViewById(R.id.action_item_icon);
		LinearLayout holder2 = (LinearLayout) menuitemLayout
				.findViewById(R.id.action_item_holder);
		LinearLayout.LayoutParams v0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		v0.weight = 1f;
		holder2.setLayoutParams(v0);
		if (icon != null) {
			menu_icon.setImageDrawable(icon);
			if (listener != null) {
				menuitemLayout.setOnClickListener(listener);
			}
			menuitemLayout.setVisibility(View.VISIBLE);
		} else {
			menuitemLayout.setVisibility(View.GONE);
		}
		return menuitemLayout;
	}

	/**
	 * Rebuilds the row from scratch on every call, so repeated shows do not stack duplicate views.
	 * Each item gets 90% of the display width split evenly: on a 480-pixel display with 3 items,
	 * 480 * 9 / 10 / 3 = 144 pixels. At least one item must be added before show, because the item
	 * count is the divisor.
	 */
	private void layoutItems() {
		contentLayout.removeAllViews();
		int numItems = items.size();
		int windowWidth = windowManager.getDefaultDisplay().getWidth();
		int menuItemWidth = windowWidth * 9 / 10 / numItems;
		int count = 0;
		for (ActionItem item : items) {

			View curview = createItemView(item.getIcon(),
					item.getClickListener());
			curview.setFocusable(true);
			curview.setClickable(true);
			LinearLayout.LayoutParams v1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			v1.width = menuItemWidth;
			v1.weight = 1f;
			curview.setLayoutParams(v1);
			contentLayout.addView(curview);
			// A one-pixel divider follows every item but the last, so n items get n - 1 dividers.
			if (count < numItems - 1) {
				View divider = new View(contentLayout.getContext());
				LinearLayout.LayoutParams v2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				v2.width = 1;
				divider.setLayoutParams(v2);
				divider.setBackgroundColor(ResourceUtil.getColor2("common_line"));
				contentLayout.addView(divider);
			}
			count++;
		}

	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
		popupWindow.setOnDismissListener(dismissListener);
	}

	public void addItem(ActionItem item) {
		items.add(item);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Both constructors set contentView, so the exception fires only if it has been set to null
	 * since. The window is made full width and wrap-content high, with touch, focus and outside
	 * touches enabled.
	 */
	protected void prepareWindow() {
		if (contentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}

	public void show() {
		prepareWindow();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int xPos = location[0];
		int yPos = location[1];

		int anchorWidth = anchor.getWidth();
		int anchorBottom = anchor.getHeight() + yPos;

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int heightMax = windowManager.getDefaultDisplay().getHeight();

		new Rect(xPos, yPos, xPos + anchorWidth, anchorBottom);

		// The row has to be rebuilt before measuring, because the menu size read below comes from
		// it. UNSPECIFIED on both axes gives the content its natural size.
		layoutItems();

		ViewGroup.LayoutParams contentParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(contentParam);

		contentView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);

		int menuWidth = contentView.getMeasuredWidth();
		int menuHeight = contentView.getMeasuredHeight();
		int arrowY = 0;
		// Centres the menu on the screen, not on the anchor. A 480-pixel screen and a 300-pixel
		// menu give x = 90.
		int xPosCenter = (screenWidth - menuWidth) / 2;
		int menuY;

		// Show above the anchor when there is no room below it.
		boolean onTop = (anchorBottom + menuHeight) > (heightMax - 50);
		// Example: screen height 800, anchor bottom 600 and menu height 200 give 800 > 750, so the
		// menu goes above, at yPos - 232. With a menu height of 100 it goes below, at 593,
		// overlapping the anchor by 7 pixels.
		if (onTop) {
			menuY = yPos - menuHeight - 32;
			arrowY = 1;
		} else {
			menuY = anchorBottom - 7;
		}

		// arrowY is only a flag. It is 1 when the menu sits above the anchor, so the arrow points
		// down; otherwise it points up.
		if (arrowY != 0) {
			contentLayout.setBackgroundDrawable(ResourceUtil
					.getDrawable3("bg_popup_windowarrow_down"));
			popupWindow.setAnimationStyle(R.style.QuickContactAboveAnimationDown);
		} else {
			contentLayout.setBackgroundDrawable(ResourceUtil
					.getDrawable3("bg_popup_windowarrow_up"));
			popupWindow.setAnimationStyle(R.style.QuickContactAboveAnimationUp);
		}

		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPosCenter,
				menuY);

		// The animation runs on the row, not on the window, and with the constant interpolator it
		// lands at its end state at once.
		contentLayout.startAnimation(showAnimation);

	}

}
