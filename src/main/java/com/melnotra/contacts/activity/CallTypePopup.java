/*
 * Builds and toggles a small popup under the dialer header that lists four call-type entries.
 * showPopup either closes an open popup or inflates the layout, shows it, skins each entry with
 * the dialer's theme colour and drawables, and attaches a click listener. Each listener reloads
 * the dialer through LoadContactsTask and then calls dismissPopup. The popupWindow field is the
 * shared state: non-null means open, and dismissPopup resets it to null so the next showPopup
 * builds a fresh window.
 */
package com.melnotra.contacts.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.DensityHelper;

public class CallTypePopup {
    int type;
    /**
     * Null while no popup is showing; showPopup and dismissPopup both test it to decide what to
     * do.
     */
    PopupWindow popupWindow;
    Activity activity;
    public View contentView;
    /**
     * Dialer whose skin, theme colours, header and contact loading the popup and its entry
     * listeners use.
     */
    final DialerActivity dialer;

    public CallTypePopup(DialerActivity dialer, Activity activity) {
        this.dialer = dialer;
        this.activity = activity;
        this.popupWindow = null;
    }

    /**
     * Does nothing when no popup is open. Clearing the field afterwards is what lets the next
     * showPopup open a new window instead of only closing.
     */
    public void dismissPopup() {
        if (this.popupWindow != null) {
            Log.d("PopWin", "dismiss");
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Acts as a toggle: calling it while the popup is open only closes it.
     */
    public void showPopup() {
        if (this.popupWindow != null) {
            dismissPopup();
        } else {
            // DensityHelper turns dip values into pixels for this screen. The popup is 110dip
            // wide, its height wraps its content (-2 is WRAP_CONTENT), and it is shown at the top
            // of the window 65dip down, using rl_header_top for the window.
            DensityHelper density = new DensityHelper(this.activity);

            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            View contentV = layoutInflater.inflate(R.layout.view_popup_calls_type, null);
            // 声明一个弹出框
            this.popupWindow = new PopupWindow(
                    contentV, density.dipToPx(110), -2);

            // 设定为透明背景,否则无法点击外面
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设定可以处理触摸事件
            popupWindow.setTouchable(true);
            // 让菜单响应事件
            popupWindow.setOutsideTouchable(true);
            // 设置回调事件
            popupWindow.setTouchInterceptor(new PopupOutsideTouchListener(this));

            // 显示在哪个界面上
            popupWindow.showAtLocation((View) activity.findViewById(R.id.rl_header_top), Gravity.TOP,
                    0, density.dipToPx(65));
            // Applies the settings made on the window to the already-shown popup.
            popupWindow.update();
            // 根据不同皮肤，设置内容背景
            contentV.setBackgroundDrawable(this.dialer.getSkinDrawable("bg_pop_calls_type"));

            // Each of the four entries gets the same title colour, list selector background and
            // padding (15dip left, 5dip elsewhere). Only the click listener differs: reset,
            // second, third and fourth.
            TextView tvAllCallsType = (TextView) contentV
                    .findViewById(R.id.tv_pop_calls_all_type);
            tvAllCallsType.setTextColor(this.dialer.getThemeColor(
                    "listview_item_text_color_title"));
            tvAllCallsType.setBackgroundDrawable(this.dialer.getSkinDrawable(
                    "list_selector_listview"));
            tvAllCallsType.setPadding(density.dipToPx(15),
                    density.dipToPx(5),
                    density.dipToPx(5),
                    density.dipToPx(5));
            // Unlike the other three, the reset listener also empties the dialer's contact list
            // and phone cache before reloading.
            tvAllCallsType.setOnClickListener(new ResetCallTypeListener(this));

            TextView tvCallsinType = (TextView) contentV
                    .findViewById(R.id.tv_pop_calls_income_type);
            tvCallsinType.setTextColor(this.dialer.getThemeColor(
                    "listview_item_text_color_title"));
            tvCallsinType.setBackgroundDrawable(this.dialer.getSkinDrawable(
                    "list_selector_listview"));
            tvCallsinType.setPadding(density.dipToPx(15),
                    density.dipToPx(5),
                    density.dipToPx(5),
                    density.dipToPx(5));
            tvCallsinType.setOnClickListener(new CallTypeSecondListener(this));

            TextView tvCallsoutType = (TextView) contentV
                    .findViewById(R.id.tv_pop_calls_outcome_type);
            tvCallsoutType.setTextColor(this.dialer.getThemeColor(
                    "listview_item_text_color_title"));
            tvCallsoutType.setBackgroundDrawable(this.dialer.getSkinDrawable(
                    "list_selector_listview"));
            tvCallsoutType.setPadding(density.dipToPx(15),
                    density.dipToPx(5),
                    density.dipToPx(5),
                    density.dipToPx(5));
            tvCallsoutType.setOnClickListener(new CallTypeThirdListener(this));

            TextView tvMissedCallsType = (TextView) contentV
                    .findViewById(R.id.tv_pop_calls_missed_type);
            tvMissedCallsType.setTextColor(this.dialer.getThemeColor(
                    "listview_item_text_color_title"));
            tvMissedCallsType.setBackgroundDrawable(this.dialer.getSkinDrawable(
                    "list_selector_listview"));
            tvMissedCallsType.setPadding(density.dipToPx(15),
                    density.dipToPx(5),
                    density.dipToPx(5),
                    density.dipToPx(5));
            tvMissedCallsType.setOnClickListener(new CallTypeFourthListener(this));

            // The three separators between the four entries all take the skin's
            // bg_pop_calls_type_line drawable.
            contentV.findViewById(R.id.v_pop_calls_line1).setBackgroundDrawable(
                    this.dialer.getSkinDrawable("bg_pop_calls_type_line"));
            contentV.findViewById(R.id.v_pop_calls_line2).setBackgroundDrawable(
                    this.dialer.getSkinDrawable("bg_pop_calls_type_line"));
            contentV.findViewById(R.id.v_pop_calls_line3).setBackgroundDrawable(
                    this.dialer.getSkinDrawable("bg_pop_calls_type_line"));
        }
    }
}
