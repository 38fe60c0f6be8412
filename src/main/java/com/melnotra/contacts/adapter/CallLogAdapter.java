/*
 * Shows call log rows. Each bind fills a ViewHolder's views from a PhoneVO, choosing the title,
 * info text, call-type icon and time, and then starts a LookupThread for that entry. The thread
 * looks up the area and contact name away from the UI thread. It posts any changes to handler, a
 * NameLookupHandler, which writes them into the PhoneVO and calls notifyDataSetChanged so the row
 * is bound again. The holder field is shared state: initViewHolder or reuseViewHolder must set it
 * before onItemViewReady and bindViewHolder read it.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.MyCardTipHelper;
import com.melnotra.contacts.model.AvatarVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DateUtil;
import com.melnotra.contacts.util.NativeUtil;

import java.util.List;

public class CallLogAdapter extends GenericArrayAdapter<PhoneVO> {

	/**
	 * Holder of the row currently being bound; it is replaced on every init or reuse, so it is
	 * only valid during that row's bind.
	 */
	private ViewHolder holder = null;
	
	/**
	 * Recreated on each bind so the highlight picks up the current colour resource.
	 */
	private ForegroundColorSpan highlightSpan;

	// 更新姓名和地区的Handler 
	Handler handler=new NameLookupHandler(this);
	
	public CallLogAdapter(Context context, List<PhoneVO> calllogInfoList) {
		
		super(R.layout.callloglist_item, context, calllogInfoList);
		
	}

	/**
	 * 获得此号码所在的地区
	 * @param phoneNumStr   电话号码
	 */
	final String nativeValue(String phoneNumStr) {

		// Called from LookupThread, not the UI thread; an empty result is treated there as no area
		// found.
		return NativeUtil.getAreaName(phoneNumStr);
	}

	@Override
	protected void onItemViewReady(View view) {
		// Reads holder, so this must run only after initViewHolder or reuseViewHolder has set it.
		super.onItemViewReady(view);
		
		// 呼叫记录主体
		holder.rootLayout.setBackgroundDrawable(getDrawable2("list_selector_listview"));
		holder.titleView.setTextColor(getColorStateList("listview_item_text_color_title"));
		holder.infoView.setTextColor(getColorStateList("listview_item_text_color_info"));
	}

	@Override
	protected void initViewHolder(View row, int position) {
		holder = new ViewHolder(this);
		holder.photo = (ImageView) row.findViewById(R.id.call_user_image);
		holder.titleView = (TextView) row.findViewById(R.id.name);//姓名
		holder.infoView = (TextView) row.findViewById(R.id.info);//号码、时长
		holder.locationView = (TextView) row.findViewById(R.id.desc);//归属地
		holder.timeView = (TextView) row.findViewById(R.id.time);//呼叫时间
		holder.callTypeIcon = (ImageView) row.findViewById(R.id.call_type_icon);
		holder.callInfoLayout = (LinearLayout) row.findViewById(R.id.call_info_layout);//呼叫状态的布局
		holder.rootLayout = (LinearLayout) row.findViewById(R.id.calllog_root_layout); 
		row.setTag(holder);
	}

	@Override
	protected void reuseViewHolder(View row, int position) {
		 // The tag was stored by initViewHolder, so a recycled row gets its views back without
		 // another findViewById.
		 holder = (ViewHolder) row.getTag();
	}

	@Override
	protected void bindViewHolder(View row, int position) {
		onItemViewReady(row);
		SpannableStringBuilder sb=new SpannableStringBuilder();
		highlightSpan=new ForegroundColorSpan(getColor("listview_item_text_color_highlight"));
		PhoneVO calllogInfo=getItem(position);
		
		String phoneNum = calllogInfo.getNumber();
		String phoneNumTemp = calllogInfo.getNumberKey();
		int type = calllogInfo.getType();
		String iName = calllogInfo.getName();
		
		// With no contact name the number becomes the title and the info line starts empty. With a
		// name, for example "A" for 123, the title is "A" and the info line begins "123 ".
		if(CheckUtil.isEmpty(iName)){
			iName = calllogInfo.getNumber();
		}else{
			sb.append(phoneNum).append(" ");
		}
		holder.titleView.setTextColor(getColor("listview_item_text_color_title"));
		holder.titleView.setText(iName);
		holder.titleView.setTag(phoneNum);
		
		 AvatarVO headInfo = calllogInfo.getHeadInfo();
		 MyCardTipHelper.setHeaderImageFromBytes(holder.photo, headInfo);
		  
		//呼叫次数、时长
		holder.infoView.setTextColor(getColor("listview_item_text_color_info"));
		// Type 1 gets the incoming icon, type 2 outgoing, and types 3 or 4 missed. Any other value
		// sets no icon here, so the icon view keeps whatever background it already had.
		if(1 == type){
			//呼入
			holder.callTypeIcon.setBackgroundDrawable(getDrawable2("ic_incoming_call"));
		}else if(2 == type){
			//呼出
			holder.callTypeIcon.setBackgroundDrawable(getDrawable2("ic_outgoing_call"));
		}else if(3 == type || 4 == type){
			//未接
			holder.callTypeIcon.setBackgroundDrawable(getDrawable2("ic_missed_call"));
			// The start offset marks where the duration text begins, so only that part is
			// highlighted and the number prefix is not.
			int start=sb.length();
            if(calllogInfo.getDuration() > 0){
            	// Only a duration above zero is shown. For example, 42 gives the duration label,
            	// ":", "42" and the seconds label.
            	sb.append(getContext().getResources().getString(R.string.call_log_duration)).append(":").append(String.valueOf(calllogInfo.getDuration())).append(getContext().getResources().getString(R.string.call_log_second));
            	// The span is exclusive at the start and inclusive at the end, so text appended
            	// later at the end would also take the highlight.
            	sb.setSpan(highlightSpan, start, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
		}
		holder.infoView.setText(sb);
		//获取并展示呼叫时间
		if(!CheckUtil.isNull(calllogInfo.getCallTime())){
			// A null call time clears the field, so a reused row never shows the previous entry's
			// time.
			String timeStr = DateUtil.format(calllogInfo.getCallTime().longValue(),
					"MM/dd","HH:mm");
			holder.timeView.setText(timeStr);
		}else{
			holder.timeView.setText("");
		}
		//归属地
		holder.callInfoLayout.setVisibility(View.VISIBLE);
		holder.timeView.setTextColor(getColor("listview_item_text_color_info"));
		holder.locationView.setText(calllogInfo.getLocation()); 
		holder.callTypeIcon.setVisibility(View.VISIBLE);
		holder.locationView.setTextColor(getColor("listview_item_text_color_info"));
		// A new thread starts on every bind. After the handler has stored the results, the rebind
		// it triggers starts another lookup, and that lookup sends nothing once the name and
		// location already match.
		new LookupThread(this, calllogInfo,phoneNum,phoneNumTemp).start();
	}
	

}
