/*
 * Shows phones as rows with a name, a number and a checkbox, keeping the checked numbers in a list
 * shared with PhoneListCheckListener. Each checkbox is tagged with its row's number, which the
 * listener uses to add or remove entries. bindViewHolder restores the checked state from that list
 * when rows are recycled.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

public class PhoneListAdapter extends GenericArrayAdapter<PhoneVO> {

	private PhoneViewHolder holder = null;
	/**
	 * Stays null until the first checkbox change, when PhoneListCheckListener creates it.
	 */
	List<String> checkedNumbers = null;

	public PhoneListAdapter(Context context, List<PhoneVO> data) {
		super(R.layout.phone_list_item, context, data);
	}

	/**
	 * Returns null until some checkbox has changed.
	 */
	public List<String> getCheckedNumbers() {
		return checkedNumbers;
	}

	@Override
	protected void bindViewHolder(View conertView, int position) {
		PhoneVO po = this.getItem(position);
		holder.nameView.setText(po.getName());
		holder.numberView.setText(po.getNumber());
		// The tag is set before setChecked, so any callback fired by setChecked refers to this
		// row's number. Because the new state matches list membership, such a callback leaves the
		// list unchanged.
		holder.checkBox.setTag(po.getNumber());
		if ((!CheckUtil.isEmpty(checkedNumbers))
				&& (checkedNumbers.contains(po.getNumber()))) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
	}

	@Override
	protected void initViewHolder(View view, int position) {
		holder = new PhoneViewHolder(this);
		holder.nameView = ((TextView) view.findViewById(R.id.name));
		holder.numberView = (TextView) view.findViewById(R.id.number);
		holder.checkBox = ((CheckBox) view.findViewById(R.id.cb_phone));

		holder.checkBox.setOnCheckedChangeListener(new PhoneListCheckListener(this));
		view.setTag(holder);
	}

	@Override
	protected void reuseViewHolder(View view, int position) {
		this.holder = (PhoneViewHolder) view.getTag();
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is selectable.
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

}
