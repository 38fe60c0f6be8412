/*
 * Binds call-log entries to list rows that show the number with its location, the call time, a
 * direction icon and a duration line. The duration line's text comes from string resources, and
 * times are formatted through DateUtil.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.DateUtil;

import java.util.List;

/**
 * Call-log list. bindViewHolder uses the single holder field last set by initViewHolder or
 * reuseViewHolder, so one of them must run for the same view first.
 */
public class PhoneLogAdapter extends GenericArrayAdapter<PhoneVO> {
	private PhoneLogHolder holder = null;

    /**
     * Field initializers run after super(...) returns, and that is when getContext() is read here.
     */
    private Resources resources = getContext().getResources();

	public PhoneLogAdapter(Context context, List<PhoneVO> objects) {
		super(R.layout.phone_log_listitem, context, objects);
	}

	@Override
	protected void initViewHolder(View convertView, int position) {
        holder = new PhoneLogHolder(this);
        holder.numberText = (TextView) convertView.findViewById(R.id.number_text);
        holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
        holder.durationText = (TextView) convertView.findViewById(R.id.duration_text);
        holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_icon);
        holder.row = (LinearLayout) convertView.findViewById(R.id.row_layout);
        convertView.setTag(holder);
	}

	@Override
	protected void reuseViewHolder(View convertView, int position) {
		this.holder = (PhoneLogHolder) convertView.getTag();
	}

	@Override
	protected void bindViewHolder(View convertView, int position) {
		PhoneVO phoneVO = this.getItem(position);
		// The number and location are joined by two spaces. A null location prints as "null"
		// through string concatenation.
		holder.numberText.setText(phoneVO.getNumber()+"  "+phoneVO.getLocation());
		holder.timeText.setText(DateUtil.format(phoneVO.getCallTime(),"MM/dd","HH:mm"));//格式化时间
		// A type outside 1 to 4 leaves typeIcon and durationText untouched, so a reused row keeps
		// the values of the entry it showed before.
		if(1==phoneVO.getType()){//来电
			holder.typeIcon.setImageResource(R.drawable.phone_log_in);
			String in = resources.getString(R.string.phone_log_click_in_1);
			holder.durationText.setText(in+": "+DateUtil.formatDuration(phoneVO.getDuration()));//格式化时长
		}else if(2==phoneVO.getType()){//去电
			holder.typeIcon.setImageResource(R.drawable.phone_log_out);
			String out = resources.getString(R.string.phone_log_click_out_1);
			holder.durationText.setText(out+": "+DateUtil.formatDuration(phoneVO.getDuration()));//格式化时长
		}else if(3==phoneVO.getType() || 4==phoneVO.getType()){//未接
			holder.typeIcon.setImageResource(R.drawable.phone_log_unanswer);
            String unanswer = resources.getString(R.string.phone_log_click_na_1);
            // Missed calls show the raw duration between two resource strings, without going
            // through formatDuration.
            holder.durationText.setText(unanswer+": "+phoneVO.getDuration()+resources.getString(R.string.phone_log_click_na_2));
		}
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Adds nothing to the generic adapter's getView.
        View view = super.getView(position, convertView, parent);
        return view;
    }
}
