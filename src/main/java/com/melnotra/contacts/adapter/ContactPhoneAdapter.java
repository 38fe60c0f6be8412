/*
 * Lists contact names, each row with a check box and one sub-row for every contact in
 * ContactManager's contact set whose name equals the row's string; a sub-row shows the name, the
 * first phone and the photo. checkedNumbers starts as a copy of all items, so every row begins
 * ticked, and PhoneCheckListener then edits it as boxes change. The single holder field is set by
 * initViewHolder or reuseViewHolder and read by onItemViewReady and bindViewHolder within the same
 * row build. Photos arrive later through ImageLoadTarget, which finds the image view by its tag.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.BitmapDrawableCache;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.MyCardTipHelper;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.ActivityDisplayHelper;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.SerialUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.List;

/**
 * 人按联系人音序放置，可以选择人，也可不选择该人下某个联系电话
 * 
 */
public class ContactPhoneAdapter extends GenericArrayAdapter<String> {

	/**
	 * Holder of the row currently being built; it is valid only between obtaining the row view and
	 * binding it.
	 */
	private PhoneHolder holder = null;

	private BitmapDrawableCache imageLoader = new BitmapDrawableCache();

	List<String> checkedNumbers = null;

	public ContactPhoneAdapter(Context context, List<String> items) {
		super(R.layout.contact_merge_item, context, items);
		checkedNumbers = SerialUtil.copy(items);
	}

	protected void onItemViewReady(View itemView) {
		super.onItemViewReady(itemView);
		// Runs on each build, for new and reused rows alike, after the holder has been set.
		this.holder.checkBox.setButtonDrawable(this.getDrawable2("checkbox_default_action"));
	}

	protected void initViewHolder(View view, int position) {
		holder = new PhoneHolder(this);
		holder.container = (LinearLayout) view.findViewById(R.id.deviceContainer);
		holder.checkBox = (CheckBox) view.findViewById(R.id.deviceSelectCheckBox);
		holder.checkBox.setOnCheckedChangeListener(new PhoneCheckListener(this));
		view.setTag(holder);
	}

	protected void reuseViewHolder(View view, int position) {
		holder = (PhoneHolder) view.getTag();
	}

	protected void bindViewHolder(View view, int position) {
		String item = this.getItem(position);
		// The tag is set before setChecked because setChecked fires PhoneCheckListener when the
		// state changes, and the listener reads this tag. The new state mirrors membership in
		// checkedNumbers, so that call adds or removes nothing.
		holder.checkBox.setTag(item);
		if (!CheckUtil.isEmpty(checkedNumbers) && checkedNumbers.contains(item)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// A reused row still holds the previous item's sub-rows, so they are cleared before
		// rebuilding.
		holder.container.removeAllViews();
		for (ContactVO contact : ContactManager.getContactSet()) {
			String phon = contact.getName();
			// 联系人音序名称等于当前名称，需要显示
			if (!CheckUtil.isEmpty(phon) && phon.equals(item)) {
				// 加载布局，并添加到容器
				LayoutInflater inflater = ActivityDisplayHelper.getLayoutInflater(this.getContext());
				LinearLayout linear = (LinearLayout) inflater.inflate(R.layout.contact_merge_subitem, null);
				holder.container.addView(linear);

				// 姓名
				TextView nameView = (TextView) linear.findViewById(R.id.contacter_phone_item_name_id);
				nameView.setTextColor(this.getColorStateList("listview_item_text_color_title"));
				nameView.setText(phon);

				// 号码
				String title = "";
				TextView numberView = (TextView) linear.findViewById(R.id.contacter_phone_item_number_id);
				numberView.setTextColor(this.getColorStateList("listview_item_text_color_info"));
				List<PhoneVO> phones = contact.getPhones();
				if (!CheckUtil.isEmpty(phones)) {
					PhoneVO phone = phones.get(0);
					// Example: label Mobile, number 123 and two phones give Mobile：123 followed by
					// the more-numbers text; with one phone the trailing part is empty.
					if (phones.size() > 1) {
						title = this.getContext().getString(R.string.contacter_text_merge_more);
					}
					numberView.setText(StringUtil.format("{0}\uff1a{1} {2}", phone.getLabel(), phone.getNumber(), title));
				}

				// 头像
				ImageView imageView = (ImageView) linear.findViewById(R.id.contacter_phone_item_header_pic_id);
				imageView.setBackgroundDrawable(ViewStyles.getHeaderIcon());
				// 以显示名称作为标签，头像加载完成后据此查找对应的视图
				String queryName = contact.getDisplayName();
				imageView.setTag(queryName);
				Drawable drawable = imageLoader.getDrawable(queryName, new ImageLoadTarget(this, queryName));
				MyCardTipHelper.setHeaderImage(imageView, drawable);
			}
		}
	}

	public List<String> getCheckedNumbers() {
		return checkedNumbers;
	}

}
