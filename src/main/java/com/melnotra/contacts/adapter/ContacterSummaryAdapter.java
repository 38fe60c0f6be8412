/*
 * Renders a sectioned contact list where each contact row shows its avatar, its name and one
 * tappable view per phone number. Like the list adapter, it keeps one holder field, which
 * initViewHolder or reuseViewHolder points at the current row's holder before bindViewHolder or
 * onItemViewReady read it. Tapping a number hands it, through NumberClickListener, to the list
 * view's contacter-selected listener.
 */
package com.melnotra.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.common.MyCardTipHelper;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.view.ContacterListView;

import java.util.List;

public class ContacterSummaryAdapter extends SectionedContacterAdapter {

	public ContacterSummaryAdapter(Context context, List<ContactVO> data) {
		super(context, data);
		// A pixel size from resources, later applied with unit 0 (pixels) in createNumberView.
		this.textSize = context.getResources().getDimensionPixelSize(
				R.dimen.summary_number_text_size);
		// Requires an Activity context whose layout already holds R.id.contacters.
		// NumberClickListener reads this field.
		this.listView = ((ContacterListView) ((Activity) this.getContext())
				.findViewById(R.id.contacters));
	}

	ContacterListView listView;

	private int textSize;

	private SummaryViewHolder holder = null;

	private TextView createNumberView(String number) {
		TextView view = new TextView(this.getContext());

		// -1 is MATCH_PARENT and gravity 16 is CENTER_VERTICAL. Weight 1 shares the container's
		// space equally among the number views.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		params.weight = 1.0F;
		params.gravity = 16;
		view.setLayoutParams(params);
		view.setPadding(0, 0, 0, MainApp.getCacheManager().dipToPx(6));
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value read in the
		// constructor.
		view.setTextSize(0, this.textSize);
		view.setTextColor(MainApp.getColorStateById(R.color.listview_item_text_color_normal));
		view.setBackgroundResource(R.drawable.button_default_grey);
		view.setSingleLine(true);
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setText(number);

		// The click listener reads the tapped view's text, so that text must be the bare number.
		view.setOnClickListener(new NumberClickListener(this));

		return view;
	}

	@Override
	public View obtainItemView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when its layout kind matches the row kind.
		if ((convertView != null)
				&& (hasSummaryLayout(convertView) == isSectionRow(position))) {
			reuseViewHolder(convertView, position);
		} else {
			if (!isSectionRow(position)) {
				convertView = inflater.inflate(R.layout.contacter_summary_item,
						null);
			} else {
				convertView = inflater
						.inflate(R.layout.contacter_summary, null);
			}
			initViewHolder(convertView, position);
		}

		return convertView;
	}

	@Override
	protected void onItemViewReady(View convertView) {
		super.onItemViewReady(convertView);
		if (!hasSummaryLayout(convertView)) {
			holder.avatar.setBackgroundDrawable(ViewStyles.getHeaderIcon());
			holder.nameView
					.setTextColor(this
							.getColorStateList("listview_item_text_color_title"));
		} else {
			holder.nameView.setBackgroundDrawable(this
					.getDrawable2("bg_repeat_statuses_alphabet"));
			holder.nameView.setTextColor(this.getColor("text_default"));
		}
	}

	@Override
	protected void initViewHolder(View view, int position) {
		// Section holders fill only nameView, so avatar and numbersLayout stay null for those
		// rows.
		holder = new SummaryViewHolder(this);
		if (!hasSummaryLayout(view)) {
			holder.avatar = ((ImageView) view.findViewById(R.id.header));
			holder.nameView = ((TextView) view.findViewById(R.id.tv_name));
			holder.numbersLayout = ((LinearLayout) view
					.findViewById(R.id.numbers_layout));
		} else {
			holder.nameView = (TextView) view.findViewById(R.id.section_name);
		}
		view.setTag(holder);
	}

	@Override
	protected void reuseViewHolder(View view, int position) {
		this.holder = (SummaryViewHolder) view.getTag();
	}

	@Override
	protected void bindViewHolder(View conertView, int position) {
		ContactVO item = this.getItem(position);
		// The position tag and the name are set for section rows too; everything below applies
		// only to contact rows.
		holder.nameView.setTag(position);
		holder.nameView.setText(item.getName());
		String id = item.getDisplayName();
		if (!isSectionTitle(id)) {
			holder.avatar.setTag(id);

			MyCardTipHelper.setHeaderImageFromBytes(holder.avatar, item
					.getAvatar());
			// Clears the number views left by the previous contact of a recycled row; without this
			// they would accumulate.
			holder.numbersLayout.removeAllViews();
			List<PhoneVO> phones = item.getPhones();
			if (!CheckUtil.isEmpty(phones))
				for (PhoneVO po : phones) {
					// One view is added per phone, in list order, and none when the list is empty.
					TextView numView = createNumberView(po.getNumber());
					this.holder.numbersLayout.addView(numView);
				}
		}
	}
}
