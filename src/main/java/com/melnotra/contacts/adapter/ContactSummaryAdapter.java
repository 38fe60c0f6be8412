/*
 * Binds a contact's phone entries to list rows, each showing the phone type label, the number and
 * an area name looked up from the number. initViewHolder finds a row's views and tags the row with
 * a ContactRowHolder, reuseViewHolder reads that tag back, and bindViewHolder fills whichever
 * holder was stored last. getView then attaches fresh call and SMS listeners for the row's
 * position. Colors and backgrounds are looked up by resource name on every bind.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.NativeUtil;

import java.util.List;

public class ContactSummaryAdapter extends GenericArrayAdapter<ContactsDataVO> {

    /**
     * Shared by the holder steps and getView. It refers to the holder set by the last
     * initViewHolder or reuseViewHolder call, so one row's steps must finish before the next row's
     * begin.
     */
    private ContactRowHolder holder = null;

    public ContactSummaryAdapter(Context context, List<ContactsDataVO> objects) {
        super(R.layout.contacts_contact_listing, context, objects);
    }

    @Override
    protected void onItemViewReady(View convertView) {
    }

    @Override
    protected void initViewHolder(View convertView, int position) {
        holder = new ContactRowHolder(this);
        holder.topRow = (LinearLayout) convertView.findViewById(R.id.top_row);
        holder.phoneText = (TextView) convertView.findViewById(R.id.contact_phone_text);
        holder.nameText = (TextView) convertView.findViewById(R.id.contact_name_text);
        holder.addressText = (TextView) convertView.findViewById(R.id.contact_adress_text);
        holder.nameRow = (LinearLayout) convertView.findViewById(R.id.name_row);
        holder.divider = convertView.findViewById(R.id.row_divider);
        holder.bottomLine = convertView.findViewById(R.id.add_introduction_bottom_line);
        convertView.setTag(holder);
    }

    @Override
    protected void reuseViewHolder(View convertView, int position) {
        holder = (ContactRowHolder) convertView.getTag();
    }

    @Override
    protected void bindViewHolder(View convertView, int position) {
        ContactsDataVO vo = this.getItem(position);
        if (vo != null) {

            // A non-empty data2 must be a decimal type code. Any other text makes parseInt throw
            // out of bindViewHolder.
            if (CheckUtil.isEmpty(vo.getData2())) {
                holder.phoneText.setText("");
                holder.phoneText.setVisibility(View.GONE);
            } else {
                holder.phoneText.setText(ContactManager.getPhoneTypeLabel("vnd.android.cursor.item/phone_v2", Integer.parseInt(vo.getData2()), vo.getData3()));
                holder.phoneText.setTextColor(this.getColor("text_highlight"));
                holder.phoneText.setVisibility(View.VISIBLE);
            }

            String phoneAddress = "";
            String phoneNum = "";
            if (!CheckUtil.isEmpty(vo.getData1())) {
                try {
                    phoneNum = vo.getData1();
                    // Parentheses and hyphens are stripped only for the lookup. For example,
                    // "(010)-1234" is looked up as "0101234", while the shown text keeps data1
                    // unchanged.
                    phoneAddress = NativeUtil.getAreaName(phoneNum.replaceAll("\\(|\\)|\\-", ""));
                    phoneNum = vo.getData1();
                } catch (NumberFormatException e) {
                    phoneAddress = "";
                    phoneNum = vo.getData1();
                }
                holder.nameText.setText(phoneNum);
                holder.addressText.setText(phoneAddress);
                holder.nameText.setTextColor(this.getColor("common_textview_text_color"));
                holder.addressText.setTextColor(this.getColor("text_weaken"));
            } else {
                holder.nameText.setText(null);
                holder.addressText.setText(null);
            }
            // These are set on every bind, so a reused row gets the values the lookups return now.
            holder.topRow.setBackgroundDrawable(this.getDrawable2("setting_text_item_bg"));
            holder.nameRow.setBackgroundDrawable(this.getDrawable2("setting_text_item_bg"));
            holder.divider.setBackgroundColor(this.getColor("common_line"));
            holder.bottomLine.setBackgroundColor(this.getColor("common_line"));

            // With a single row, position 0 equals getCount() - 1, so that row has no bottom line.
            if (position == this.getCount() - 1) {//最后一个不显示底线
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        //拨打电话事件
        holder.nameRow.setOnClickListener(new ContactRowClickListener(this, position));
        //发送短信事件
        holder.topRow.setOnClickListener(new ContactRowClickListener(this, position));
        return view;
    }
}
