/*
 * Lists skins with a preview, a name, a size, and one action button whose label and background
 * follow the skin's state. The constructor creates the download folder on external storage if it
 * is missing. Each bind restyles the row through onItemViewReady, sets the button to a default
 * download state, then overrides it from the skin's flags. The button carries its row position as
 * a tag, and its SkinClickListener is attached once, when the row's holder is created.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.model.SkinVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.DensityHelper;

import java.io.File;
import java.util.List;

public class SkinAdapter extends GenericArrayAdapter<SkinVO> {

	SkinViewHolder holder = null;
	Context context = null;

	int selectedPosition;

	int downloadingPosition;
	String skinDir;
	String downloadingPath;

	public SkinAdapter(Context context, List<SkinVO> dataList) {
		super(R.layout.listview_item_skin, context, dataList);
		this.context = context;
		// skinDir ends with a slash so file names can be appended directly. mkdirs also creates
		// any missing parent folders.
		skinDir = Environment.getExternalStorageDirectory() + "/callme/skin_down/";
		File zipDir = new File(skinDir);
		if (!zipDir.exists()) {
			zipDir.mkdirs();
		}
	}

	@Override
	protected void onItemViewReady(View v) {
		super.onItemViewReady(v);
		DensityHelper dh = new DensityHelper(getContext());
		holder.container.setBackgroundDrawable(getDrawable2("list_selector_listview"));
		holder.container.setPadding(dh.dipToPx(5), dh.dipToPx(10), dh.dipToPx(5), dh.dipToPx(10));
		holder.title.setTextColor(getColorStateList("listview_item_text_color_title"));
		holder.subtitle.setTextColor(getColorStateList("listview_item_text_color_info"));
		holder.icon.setImageDrawable(getDrawable2("bg_skin_preview"));
	}

	@Override
	protected void initViewHolder(View view, int position) {
		holder = new SkinViewHolder(this);
		holder.icon = (ImageView) view.findViewById(R.id.listview_item_skin_icon);
		holder.title = (TextView) view.findViewById(R.id.listview_item_skin_title);
		holder.subtitle = (TextView) view.findViewById(R.id.listview_item_skin_subtitle);
		holder.actionButton = (Button) view.findViewById(R.id.listview_item_skin_action);
		// The position tag is set again in bindViewHolder, because this listener and button stay
		// with the view when the row is reused for another position.
		holder.actionButton.setTag(position);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.listview__item_progressBar);
		holder.actionButton.setOnClickListener(new SkinClickListener(this, holder.actionButton, holder.progressBar));
		holder.container = (RelativeLayout) view.findViewById(R.id.skin_item_container);
		view.setTag(holder);
	}

	@Override
	protected void reuseViewHolder(View view, int position) {
		holder = (SkinViewHolder) view.getTag();
	}

	@Override
	protected void bindViewHolder(View view, int position) {

		onItemViewReady(view);

		SkinVO tempVO = getItem(position);
		// The preview file is decoded on every bind. BitmapFactory.decodeFile returns null for a
		// file it cannot decode, which leaves the icon empty.
		if (!CheckUtil.isEmpty(tempVO.getSkinPreviewPath())) {
			Bitmap pic = BitmapFactory.decodeFile(tempVO.getSkinPreviewPath(), null);
			holder.icon.setImageBitmap(pic);
		}
		else {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_skin_icon));
		}
		holder.title.setText(String.format(getContext().getString(R.string.skin_theme_name1), tempVO.getName()));
		holder.subtitle.setText(String.format(getContext().getString(R.string.skin_theme_size), tempVO.getSize()));

		// These defaults reset every button property a reused row may carry from another skin,
		// since the branches below override only some of them.
		holder.actionButton.setText("下载");
		holder.actionButton.setBackgroundDrawable(getDrawable2("btn_skin_install"));
		holder.actionButton.setTag(position);
		holder.actionButton.setEnabled(true);
		/*
		 * 标准皮肤只可切换，不可进行其它操作
		 */
		if ("com.melnotra.contacts".equals(tempVO.getContext())) {
			if (tempVO.getActiveSkinFlg()) {

				holder.actionButton.setText("使用中");
				holder.actionButton.setEnabled(false);
				holder.actionButton.setBackgroundDrawable(getDrawable2("btn_skin_disable"));
			}
			else {

				holder.actionButton.setText("使用");
				holder.actionButton.setBackgroundDrawable(getDrawable2("btn_skin_use"));
			}
		}
		else {

			// Later checks override earlier ones. An installed skin that is also active ends
			// disabled as in use, and an update flag then relabels it as upgrade while it stays
			// disabled.
			if (tempVO.getIsInstalledFlg()) {
				holder.actionButton.setText("使用");
				holder.actionButton.setBackgroundDrawable(getDrawable2("btn_skin_use"));
			}
			else {
				// A skin that is neither installed nor downloaded keeps the default download
				// label.
				if (tempVO.getIsDownLoadFlg()) {
					holder.actionButton.setText("安装");
					holder.actionButton.setBackgroundDrawable(getDrawable2("btn_skin_install"));
				}
			}

			if (tempVO.getActiveSkinFlg()) {

				holder.actionButton.setText("使用中");
				holder.actionButton.setEnabled(false);
				holder.actionButton.setBackgroundDrawable(getDrawable2("btn_skin_disable"));
			}

			if (tempVO.getIsUpdateFlg()) {
				holder.actionButton.setText("升级");
				holder.actionButton.setBackgroundDrawable(getDrawable2("btn_skin_install"));
			}

		}

	}
}
