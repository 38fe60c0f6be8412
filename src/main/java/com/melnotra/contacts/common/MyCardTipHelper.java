/*
 * Shows a dismissible "my card" tip at the bottom of a layout, and sets header images to a given
 * picture or the default icon. addMyCardTip shows a tip already in the group, or inflates one. It
 * wires the tip's close button to TipDismissClickListener and the whole tip to
 * TipCallClickListener. Both listeners set "setting_mycard_tip" to false, so later calls keep the
 * tip hidden.
 */
package com.melnotra.contacts.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.business.MyCardService;
import com.melnotra.contacts.model.AvatarVO;
import com.melnotra.contacts.util.ActivityDisplayHelper;
import com.melnotra.contacts.util.BitmapUtil;
import com.melnotra.contacts.util.ResourceUtil;

public abstract class MyCardTipHelper {
	/**
	 * Shows the "my card" tip at the bottom of the group while no own card
	 * exists and the tip has not been dismissed.
	 */
	public static void addMyCardTip(final Context context, final ViewGroup group) {
		if (group != null) {
			final LinearLayout tipLayout = (LinearLayout) group
					.findViewById(R.id.mycard_tip_layout);
			if(tipLayout != null) {
				// Hidden first, so it stays hidden when the preference is off or an own card
				// exists.
				tipLayout.setVisibility(View.GONE);
			}
			Boolean showMycardTip = MainApp.getPreferences().getBoolean(
					"setting_mycard_tip", true);

			if (showMycardTip && !MyCardService.hasUserCard()) {
				if (tipLayout != null) {
					tipLayout.setVisibility(View.VISIBLE);
				} else {
					// Inflated without a parent. Its layout params are supplied when it is added
					// to the group below.
					LinearLayout addLayout = (LinearLayout) ActivityDisplayHelper
							.getLayoutInflater(context).inflate(
									R.layout.mycard_tip_layout, null);
					ImageButton closeBtn = (ImageButton) addLayout
							.findViewById(R.id.btn_tip_close);
					closeBtn.setOnClickListener(new TipDismissClickListener(group, addLayout));
					addLayout
							.setOnClickListener(new TipCallClickListener(group, addLayout, context));
					// These RelativeLayout params with ALIGN_PARENT_BOTTOM expect the group to be
					// a RelativeLayout. The new tip is found by its id on later calls and is not
					// inflated again.
					RelativeLayout.LayoutParams addLayoutParems = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					addLayoutParems.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					group.addView(addLayout, addLayoutParems);
				}
			}
		}
	}
	
	/**
	 * Shows the given header image, or the default one when it is null.
	 */
	public static void setHeaderImage(ImageView imageButton, Drawable drawable) {
		// Both branches set the same border background. Only the foreground image differs.
		if (drawable == null) {
			imageButton.setBackgroundDrawable(ResourceUtil
					.getDrawable3("icon_header_border"));
			imageButton.setImageDrawable(ResourceUtil.getDrawable3("icon_header"));
		} else {
			imageButton.setBackgroundDrawable(ResourceUtil
					.getDrawable3("icon_header_border"));
			imageButton.setImageDrawable(drawable);
		}
	}
	/**
	 * Shows the scaled header image from the given bytes, or the default one
	 * when there are none.
	 */
	public static void setHeaderImageFromBytes(ImageView imageButton, AvatarVO vo) {
		// A null vo and a vo without data both fall back to the default icon.
		byte[] data = vo == null ? null : vo.getData();
		if (data == null) {
			imageButton.setBackgroundDrawable(ResourceUtil
					.getDrawable3("icon_header_border"));
			imageButton.setImageDrawable(ResourceUtil.getDrawable3("icon_header"));
		} else {
			imageButton.setBackgroundDrawable(ResourceUtil
					.getDrawable3("icon_header_border"));
			// The bytes are decoded into a bitmap and scaled to ContactsConfig.THUMBNAIL_WIDTH
			// before they are shown.
			imageButton.setImageBitmap(BitmapUtil.scaleBitmap(
					ContactsConfig.THUMBNAIL_WIDTH,
					BitmapUtil.toBitmap(data),true));

		}
	}
}
