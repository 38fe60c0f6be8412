/*
 * Binds contact search results into list rows. The matched letters of the name and the matched
 * part of the number are highlighted, and the avatar is filled in. initViewHolder or
 * reuseViewHolder store the row's holder in the shared holder field, and bindViewHolder writes
 * through that field. Avatars missing from an item are loaded through AvatarCache by contact id
 * and stored back on the item, so later binds reuse them.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.AvatarCache;
import com.melnotra.contacts.common.MyCardTipHelper;
import com.melnotra.contacts.model.AvatarVO;
import com.melnotra.contacts.model.KeyVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

public class PhoneAdapter extends GenericArrayAdapter<PhoneVO> {

	/**
	 * One field for the whole adapter, pointing at the holder of the row most recently set up.
	 */
	private PhoneAdapterViewHolder holder = null;
	private Resources resources = getContext().getResources();
	private ForegroundColorSpan highlightSpan;
	private ForegroundColorSpan defaultSpan = new ForegroundColorSpan(this.resources.getColor(R.color.gray));
	private AvatarCache photoLoader = new AvatarCache();

	public PhoneAdapter(Context context, List<PhoneVO> dataList) {
		super(R.layout.listview_item_phone, context, dataList);
	}

	/**
	 * An index counts as hit if it equals the key's own hit index or that of any of its pre-keys.
	 * For example, pre-keys at 0 and 2 with own index 4 hit 0, 2 and 4.
	 */
	private boolean isHitKey(int keyIndex, KeyVO hitKeyVO) {
		if (!CheckUtil.isEmpty(hitKeyVO.getPreKeys())) {
			for (KeyVO tmpKey : hitKeyVO.getPreKeys()) {
				if (keyIndex == tmpKey.getHitKeyIndex()) {
					return true;
				}
			}
		}
		return keyIndex == hitKeyVO.getHitKeyIndex();
	}

	@Override
	protected void initViewHolder(View view, int position) {
		holder = new PhoneAdapterViewHolder(this);
		holder.headView = (ImageView) view.findViewById(R.id.phone_list_head);
		holder.nameView = (TextView) view.findViewById(R.id.phone_list_name);
		holder.numberView = (TextView) view.findViewById(R.id.phone_list_number);
		holder.infoView = (TextView) view.findViewById(R.id.phone_list_info);
		holder.tagView = (TextView) view.findViewById(R.id.phone_list_tags);
		holder.statusIcon = (ImageView) view.findViewById(R.id.phone_list_icon);
		holder.extraLayout = (LinearLayout) view.findViewById(R.id.phone_list_extra);
		holder.actionLayout = (LinearLayout) view.findViewById(R.id.phone_list_action);
		view.setTag(holder);
	}

	@Override
	protected void reuseViewHolder(View view, int position) {
		holder = (PhoneAdapterViewHolder) view.getTag();
	}

	@Override
	protected void bindViewHolder(View view, int position) {

		// This span is rebuilt on each bind so it uses the current highlight color, and it serves
		// the number. The name gets a new span for each character, because setting one span object
		// again moves it rather than adding a second range.
		highlightSpan = new ForegroundColorSpan(getColor("listview_item_text_color_highlight"));

		PhoneVO tempVO = getItem(position);
		if (tempVO != null) {
			int i = 0;

			SpannableStringBuilder sp = new SpannableStringBuilder();
			sp.append(tempVO.getName());

			if (!CheckUtil.isEmpty(tempVO.getShowKeys())) {
				// Only the first show key is checked. Each index in getKeys() that it hits colors
				// the name character at that same index.
				for (i = 0; i < tempVO.getKeys().size(); i++) {
					if (isHitKey(i, tempVO.getShowKeys().get(0))) {
						sp.setSpan(new ForegroundColorSpan(getColor("listview_item_text_color_highlight")), i, i + 1,
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
			}

			holder.nameView.setText(sp);

			SpannableStringBuilder sp2 = new SpannableStringBuilder(tempVO.getNumber());

			if (!CheckUtil.isEmpty(tempVO.getHitNumber())) {
				// Only the first occurrence is highlighted. For number "13800" and hit "80",
				// hitIndex is 2 and the span covers characters 2 up to 4.
				int hitIndex = tempVO.getNumber().indexOf(tempVO.getHitNumber());
				if (hitIndex >= 0) {
					sp2.setSpan(highlightSpan, hitIndex, hitIndex + tempVO.getHitNumber().length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
			holder.numberView.setText(sp2);
			// Extra and action areas are hidden on every bind, so these rows show only name,
			// number and avatar.
			holder.extraLayout.setVisibility(View.GONE);
			holder.actionLayout.setVisibility(View.GONE);
			// The photo is loaded only when the item has no avatar data. If AvatarCache returns
			// null, the item keeps whatever head info it had.
			if (tempVO.getHeadInfo() == null || tempVO.getHeadInfo().getData() == null) {
				byte[] data = photoLoader.loadPhotoBytes(tempVO.getContactId());
				if (data != null) {
					AvatarVO avatar = new AvatarVO();
					avatar.setData(data);
					avatar.setVisible(true);
					tempVO.setHeadInfo(avatar);
				}
			}
			MyCardTipHelper.setHeaderImageFromBytes(holder.headView, tempVO.getHeadInfo());
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		return view;
	}

}
