/*
 * Renders a sectioned contact list in which section-title rows and contact rows use different
 * layouts and view holders. obtainItemView reuses a recycled view only when its layout kind
 * matches the row kind, and otherwise inflates a new one. Either way the shared holder field is
 * pointed at that view's holder before bindViewHolder fills it, so every bind must follow
 * initViewHolder or reuseViewHolder. displayMode picks the row style: 0 shows a selection checkbox
 * synced with the list view's selected ids, 1 shows a phone subtitle, and 2 shows only name and
 * avatar.
 */
package com.melnotra.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.common.MyCardTipHelper;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.StringUtil;
import com.melnotra.contacts.util.UserMatchUtil;
import com.melnotra.contacts.view.CheckedChangeListener;
import com.melnotra.contacts.view.ContacterListView;

import java.util.List;

public class ContacterListAdapter extends SectionedContacterAdapter {

	/**
	 * Row style: 0 is a selection checkbox, 1 is a phone subtitle, 2 is plain. Any other value
	 * leaves the detail view and checkbox as the layout inflates them.
	 */
	private int displayMode = 0;
	/**
	 * When true, setNameText tints hit characters, and setSubtitle may show the account line
	 * instead of a phone.
	 */
	private boolean highlightEnabled = false;
	private ContacterListView listView;

	/**
	 * 联系人列表的适配器
	 * 
	 * @param context
	 * @param data
	 *            综合列表项目
	 */
	public ContacterListAdapter(Context context, List<ContactVO> data) {
		this(context, data, false, 0);
	}

	/**
	 * 联系人列表的适配器
	 * 
	 * @param context
	 * @param data
	 *            综合列表项目
	 * @param hightLight
	 *            是否高亮显示
	 */
	public ContacterListAdapter(Context context, List<ContactVO> data,
			boolean hightLight) {
		this(context, data, hightLight, 0);
	}

	/**
	 * 联系人列表的适配器
	 * 
	 * @param context
	 * @param data
	 *            综合列表项目
	 * @param hightLight
	 *            是否高亮显示
	 * @param displayMode
	 *            显示模式
	 */
	public ContacterListAdapter(Context context, List<ContactVO> data,
			boolean hightLight, int displayMode) {
		super(context, data);

		this.highlightEnabled = hightLight;
		this.displayMode = displayMode;
		// Requires the context to be an Activity whose content already contains R.id.contacters,
		// or the casts fail. Its selected ids drive the checkbox state in mode 0.
		this.listView = ((ContacterListView) ((Activity) this.getContext())
				.findViewById(R.id.contacters));
	}

	/**
	 * Holder of the row currently being prepared. initViewHolder or reuseViewHolder sets it, and
	 * the bind and styling methods read it, so it is valid for one row at a time.
	 */
	private ContacterViewHolder holder = null;

	/**
	 * 设置子标题
	 * 
	 * @param item
	 */
	private void setSubtitle(final ContactVO item) {
		// The account line replaces the phone only when highlighting is on and the item is deleted
		// and not starred.
		if (highlightEnabled && !item.getStarred() && item.getDeleted()) {
			SpannableStringBuilder builder = new SpannableStringBuilder(
					StringUtil.format("{0} {1}", item.getAccountName(), item
							.getAccountType()));
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(
					this.getColor("listview_item_text_color_highlight"));
			// The formatted text begins with the account name, so an index found in the account
			// name is also the index in builder. The span then covers as many characters as the
			// lookup string.
			int start = UserMatchUtil.indexOfIgnoringDashes(
					item.getAccountName(), item.getLookup());
			builder.setSpan(blueSpan, start, start + item.getLookup().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.detailView.setText(builder);
		} else {
			List<PhoneVO> phones = item.getPhones();
			if (!CheckUtil.isEmpty(phones)) {
				// 优先选取较完整的号码或手机号码，否则取第一个
				PhoneVO pho = null;
				// Takes the first phone, in list order, that matches any rule. For example,
				// "+12345678901" hits rule one and "12345678901" (11 characters starting with 1)
				// hits rule two. "020-1234" (8 characters) with a type other than 2 hits none, so
				// a later match or the first phone is used.
				for (PhoneVO po : phones) {
					String num = po.getNumber();
					if (num.startsWith("+") && num.length() >= 11) {
						pho = po;
						break;
					} else if (num.startsWith("1") && num.length() == 11) {
						pho = po;
						break;
					} else if (num.startsWith("0") && num.length() >= 13) {
						pho = po;
						break;
					} else if (!num.startsWith("0") && num.length() >= 12
							|| po.getType() == 2) {
						pho = po;
						break;
					}
				}

				// No phone matched any rule, so the first one is used.
				if (pho == null) {
					pho = (PhoneVO) phones.get(0);
				}

				holder.detailView.setText(StringUtil.format("{0} {1}",
						pho.getNumber(), pho.getLocation()));
			} else {
				// Clears subtitle text left over from a recycled row when the contact has no
				// phones.
				holder.detailView.setText("");
			}
		}
	}

	/**
	 * 设置名字
	 * 
	 * @param item
	 */
	private void setNameText(final ContactVO item) {
		// Writes an empty string back into the model, so the append and length calls below get a
		// non-null name.
		if (CheckUtil.isEmpty(item.getName())) {
			item.setName("");
		}
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(item.getName());

		if (this.highlightEnabled
				&& (item.getHasPhoneNumber() || item.getStarred())) {
			List<Integer> hitIndexes = UserMatchUtil.getContactHitIndexes(item);
			if (hitIndexes != null) {
				for (Integer index : hitIndexes) {
					// A fresh span is needed per index, because setting the same span object again
					// would move it rather than add a second tint.
					ForegroundColorSpan blueSpan = new ForegroundColorSpan(
							this.getColor("listview_item_text_color_highlight"));
					try {
						// Each hit tints one character, and an index at or past the name length
						// clamps the end to that length. On "Anna", hit 1 spans [1,2) and hit 4
						// spans [4,4). Hit 5 gives a start after the end, so setSpan throws, and
						// the catch reports it so the other hits and the row still render.
						builder.setSpan(
								blueSpan,
								index,
								(item.getName().length() > index) ? index + 1
										: item.getName().length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					} catch (Exception ex) {
						CrashReporter.reportUnexpected(ex, "设置搜索关键字高亮时出错");
					}
				}
			}
		}

		holder.nameView.setText(builder);
	}

	@Override
	public View obtainItemView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if its layout kind (section or contact) matches this
		// row's kind, since the two holders hold different views.
		if ((convertView != null)
				&& (hasSummaryLayout(convertView) == isSectionRow(position))) {
			reuseViewHolder(convertView, position);
		} else {
			if (!isSectionRow(position)) {
				convertView = inflater
						.inflate(R.layout.contacter_list_item, null);
			} else {
				convertView = inflater
						.inflate(R.layout.contacter_summary, null);
			}
			initViewHolder(convertView, position);
		}
		// Binding happens only after the holder field points at this view's holder.
		bindViewHolder(convertView, position);
		return convertView;
	}

	@Override
	protected void onItemViewReady(View convertView) {
		super.onItemViewReady(convertView);
		// Section rows have only a name view, so only it is styled there.
		if (!hasSummaryLayout(convertView)) {
			holder.avatar.setBackgroundDrawable(ViewStyles.getHeaderIcon());
			holder.nameView
					.setTextColor(this
							.getColorStateList("listview_item_text_color_title"));
			holder.detailView
					.setTextColor(this
							.getColorStateList("listview_item_text_color_info"));
			// Only mode 0 sets a checkbox drawable.
			switch (this.displayMode) {
			case 0:
				holder.checkBox.setButtonDrawable(this
						.getDrawable2("checkbox_default_action"));
			}
		} else {
			holder.nameView.setBackgroundDrawable(this
					.getDrawable2("bg_repeat_statuses_alphabet"));
			holder.nameView.setTextColor(this.getColor("text_default"));
		}
	}

	@Override
	protected void initViewHolder(View view, int position) {
		// One holder is made per inflated view and stored as the view's tag, so reuseViewHolder
		// can recover it.
		holder = new ContacterViewHolder(this);
		if (!hasSummaryLayout(view)) {
			holder.avatar = ((ImageView) view.findViewById(R.id.header));
			holder.nameView = ((TextView) view.findViewById(R.id.tv_name));
			holder.detailView = ((TextView) view.findViewById(R.id.sbtitle));
			holder.checkBox = ((CheckBox) view.findViewById(R.id.checkbox));

			switch (this.displayMode) {
			case 0:
				holder.checkBox.setVisibility(View.VISIBLE);
				// The listener is attached once per inflated view. Rebinding only changes the
				// checkbox's tag and checked state.
				holder.checkBox
						.setOnCheckedChangeListener(new CheckedChangeListener(
								listView));
				break;
			case 1:
				holder.checkBox.setVisibility(View.GONE);
				break;
			}

		} else {
			// Section holders fill only nameView, so avatar, detailView and checkBox stay null for
			// those rows.
			holder.nameView = (TextView) view.findViewById(R.id.section_name);
		}
		view.setTag(holder);
	}

	@Override
	protected void bindViewHolder(View conertView, int position) {
		ContactVO item = this.getItem(position);
		String type = item.getDisplayName();
		// The display name serves as the section marker and, below, as the avatar tag.
		if (!isSectionTitle(type)) {
			switch (this.displayMode) {
			case 0:
				holder.detailView.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setTag(item);
				// Checked state is recomputed on every bind, because a recycled checkbox would
				// otherwise keep the previous row's state. Membership is tested by display name.
				if ((!CheckUtil.isEmpty(listView.getSelectedIds()))
						&& (listView.getSelectedIds().contains(
								item.getDisplayName()))) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
				// Sets a right padding of 70dp, converted by dipToPx.
				holder.nameView.setPadding(0, 0,
						MainApp.getCacheManager().dipToPx(70), 0);
				holder.avatar.setOnClickListener(new QuickContactClickListener(
						this));
				break;
			case 1:
				holder.detailView.setVisibility(View.VISIBLE);
				this.setSubtitle(item);
				holder.detailView.setPadding(0, 0, 0,
						MainApp.getCacheManager().dipToPx(4));
				holder.nameView.setPadding(0, MainApp.getCacheManager().dipToPx(4),
						MainApp.getCacheManager().dipToPx(5), 0);
				holder.avatar.setOnClickListener(new QuickContactClickListener(
						this));
				break;
			case 2:
				holder.detailView.setVisibility(View.GONE);
				break;
			}
			// QuickContactClickListener reads this tag as the lookup key for the contact's phones.
			holder.avatar.setTag(type);
			MyCardTipHelper.setHeaderImageFromBytes(holder.avatar, item
					.getAvatar());
		}
		// This tag and the name text below are set for section rows as well as contact rows.
		holder.nameView.setTag(position);
		this.setNameText(item);
	}

	@Override
	protected void reuseViewHolder(View view, int position) {
		this.holder = (ContacterViewHolder) view.getTag();
	}

}
