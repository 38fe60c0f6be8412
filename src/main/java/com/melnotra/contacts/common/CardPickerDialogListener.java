/*
 * Handles a choice in the photo dialog for the user's own card. Item 0 starts a camera capture,
 * item 1 opens the gallery picker, and item 2 clears the primary card's head image. Clearing
 * raises the card's data version, updates the stored row, resets the visible header button to the
 * default icons, saves the card through ContactManager and forces observers to refresh.
 */
package com.melnotra.contacts.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageButton;

import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.MyCardActivity;
import com.melnotra.contacts.dao.UserCardDao;
import com.melnotra.contacts.model.UserCardVO;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.ResourceUtil;

class CardPickerDialogListener implements DialogInterface.OnClickListener {
	/**
	 * Passed on to pickImage, which uses request code 102 when this is true and 103 when it is
	 * false.
	 */
	private final boolean fromGallery;
	private final Activity activity;

	CardPickerDialogListener(Activity activity, boolean fromGallery) {
		this.activity = activity;
		this.fromGallery = fromGallery;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Indices follow the dialog's item order. Any other index only dismisses the dialog.
		switch (which) {
		case 0:
			IntentHelper.startCameraCapture(activity);
			break;
		case 1:
			IntentHelper.pickImage(activity, fromGallery);
			break;
		case 2:
			UserCardDao cDao = new UserCardDao(
					activity);
			UserCardVO cardVO = (UserCardVO) cDao.findFirst(
					"isprimary=1", null);
			if (!CheckUtil.isNull(cardVO)) {
				// The version is kept as a decimal string, so "7" becomes "8". An empty version is
				// left as it is, but the head image is still cleared.
				if (!CheckUtil.isEmpty(cardVO
						.getDataversion())) {
					String ver = cardVO
							.getDataversion();
					cardVO.setDataversion(Integer
							.parseInt(ver)
							+ 1
							+ "");
				}
				cardVO.setHeadimg(null);
				cDao.updateBean(cardVO,
						"isprimary=1", null);
				// the photo button of my card, or of the settings header
				ImageButton headerImg = (ImageButton) activity
						.findViewById(activity instanceof MyCardActivity ? R.id.my_card_picture : R.id.button_header);
				headerImg
						.setBackgroundDrawable(ResourceUtil
								.getDrawable3("icon_header_border"));
				headerImg
						.setImageDrawable(ResourceUtil
								.getDrawable3("icon_header"));
				// The tag is set together with the default icons, so the view's tag matches what
				// it now shows.
				headerImg.setTag("default_header");
				ContactManager.saveCallmeCard();
				ObserverManager.forceRefresh();
			}
			break;
		}
	}
}
