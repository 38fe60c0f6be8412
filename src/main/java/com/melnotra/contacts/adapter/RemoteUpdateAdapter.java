/*
 * Shows proposed contact changes as list rows, each with a title, the new value, the old value
 * struck through, and a checkbox. Each bind first restyles the row with skin drawables and colors
 * in onItemViewReady, then fills in its texts. getView then attaches a CheckboxClickListener for
 * the row's position. The holder field set by initViewHolder or reuseViewHolder is what these
 * steps write into.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.RemoteUpdateContactsVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DensityHelper;

import java.util.List;

public class RemoteUpdateAdapter extends GenericArrayAdapter<RemoteUpdateContactsVO> {

	public RemoteUpdateAdapter(Context context, List<RemoteUpdateContactsVO> dataList) {
		super(R.layout.listview_item_remote_update_contacts_head, context, dataList);
	}

	private RemoteUpdateHolder holder = null;

	@Override
	protected void onItemViewReady(View v) {
		super.onItemViewReady(v);
		DensityHelper dh = new DensityHelper(getContext());
		holder.oldInfoContainer.setBackgroundDrawable(getDrawable2("bg_border_normal"));
		holder.titleContainer.setBackgroundDrawable(getDrawable2("bg_remote_update_contacts_head_normal"));
		holder.titleContainer.setPadding(dh.dipToPx(10), 0, dh.dipToPx(10), 0);

		holder.titleView.setTextColor(getColor("text_default"));
		holder.oldInfoView.setTextColor(getColor("text_weaken"));
		holder.newInfoView.setTextColor(getColor("text_highlight"));
		holder.checkView.setImageDrawable(getDrawable2("ic_checkbox_checked"));
	}

	@Override
	protected void initViewHolder(View view, int position) {
		holder = new RemoteUpdateHolder(this);
		holder.titleView = (TextView) view.findViewById(R.id.remoteupdatecontacts_title);
		holder.checkView = (ImageView) view.findViewById(R.id.remoteupdatecontacts_check);
		holder.newInfoView = (TextView) view.findViewById(R.id.remoteupdatecontacts_new_info);
		holder.oldInfoView = (TextView) view.findViewById(R.id.remoteupdatecontacts_old_info);
		holder.oldInfoContainer = (LinearLayout) view.findViewById(R.id.remoteupdatecontacts_oldinfo_container);
		holder.titleContainer = (LinearLayout) view.findViewById(R.id.remoteupdatecontacts_title_container);
		view.setTag(holder);
	}

	@Override
	protected void reuseViewHolder(View view, int position) {
		holder = (RemoteUpdateHolder) view.getTag();
	}

	@Override
	protected void bindViewHolder(View view, int position) {

		onItemViewReady(view);

		RemoteUpdateContactsVO tempVO = getItem(position);
		holder.titleView.setText(tempVO.getTitle());
		// One placeholder builder serves both empty cases. Its strikethrough is added after the
		// new-value branch, so only the old-value case is set from the struck builder.
		SpannableStringBuilder sp = new SpannableStringBuilder("没有填写");
		if (CheckUtil.isEmpty(tempVO.getNewInfo())) {
			holder.newInfoView.setText(sp);
		}
		else {
			holder.newInfoView.setText(tempVO.getNewInfo());
		}
		sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (CheckUtil.isEmpty(tempVO.getOldInfo())) {
			holder.oldInfoView.setText(sp);
		}
		else {
			// A fresh builder is struck across its full length, for example characters 0 up to 5
			// for a five-character old value.
			SpannableStringBuilder sp1 = new SpannableStringBuilder(tempVO.getOldInfo());
			sp1.setSpan(new StrikethroughSpan(), 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.oldInfoView.setText(sp1);
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		// A new listener is attached on each getView call and replaces the previous one, so a
		// recycled row toggles the item at its current position.
		holder.checkView.setOnClickListener(new CheckboxClickListener(this, position));
		return v;
	}
}
