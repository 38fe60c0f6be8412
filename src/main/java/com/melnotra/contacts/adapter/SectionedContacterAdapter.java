package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 分区列表的适配器抽象类
 *
 */
public abstract class SectionedContacterAdapter extends GenericArrayAdapter<ContactVO>
	implements SectionIndexer
{

	/**
	 * 分区数据的索引
	 */
	protected HashMap<String, Integer> sectionIndex;
	/**
	 * 分区集合
	 */
	protected String[] sections = new String[0];

	/**
	 * 分区联系人列表的适配器
	 *
	 * @param context
	 * @param data
	 *            分区列表项目
	 */
	public SectionedContacterAdapter(Context context, List<ContactVO> data) {
		this(null, context, data);
	}

	/**
	 * 分区联系人列表的适配器
	 *
	 * @param layoutId
	 *            布局文件Id
	 * @param context
	 * @param data
	 *            分区列表项目
	 */
	public SectionedContacterAdapter(Integer layoutId, Context context,
			List<ContactVO> data) {
		super(layoutId, context, data);
		// Only built for non-empty data, which lets buildSections read data.get(0).
		if (!CheckUtil.isEmpty(data))
			this.buildSections(data);
	}

	/**
	 * 确定对应项及其左侧具有指定的索引是启用的
	 *
	 * @param position
	 *            数据索引的项目
	 * @return true，如果启用，否则为false
	 */
	@Override
	public boolean isEnabled(int position)
	{
		// Section header rows cannot be clicked or selected.
		return !isSectionRow(position);
	}


	/**
	 * 确定某行是否分区行
	 *
	 * @param position
	 *            数据的位置
	 * @return true，如果是分区行，否则为false
	 */
	protected boolean isSectionRow(int position)
	{
		ContactVO po = this.getItem(position);
		return po != null ? isSectionTitle(po.getDisplayName()) : false;
	}

	/**
	 * 确定适配器中的所有项都是LISTVIEW方式其匹配启用
	 *
	 * @return true，如果所有项都匹配启用，否则为false
	 */
	@Override
	public boolean areAllItemsEnabled()
	{
		// False because section header rows are disabled.
		return false;
	}

	/**
	 * 创建分区
	 *
	 * @param data
	 *            分区列表项目
	 */
	protected void buildSections(List<ContactVO> data)
	{
		// Maps each lookup key to its position. A duplicate key keeps its last position. The first
		// item is skipped when it is my card.
		this.sectionIndex = new HashMap();
		int ignoreMyCard = ContactManager.isMyCard(data.get(0)) ? 1 : 0;

		for (int k = ignoreMyCard; k < data.size(); k++) {
			ContactVO po = (ContactVO) data.get(k);
			this.sectionIndex.put(po.getLookupKey(), k);
		}

		Iterator it = this.sectionIndex.keySet().iterator();
		ArrayList sects = new ArrayList();
		while (it.hasNext()) {
			String key = (String) it.next();
			sects.add(key);
		}
		// Sections are the distinct keys in sorted order.
		Collections.sort(sects);
		this.sections = new String[sects.size()];
		sects.toArray(this.sections);
	}

	/**
	 * 确定是否有概要的布局
	 *
	 * @param view
	 *            已经被渲染的视图
	 * @return true，如果有汇总，否则为false
	 */
	protected boolean hasSummaryLayout(View view)
	{
		// Section header layouts are recognised by having R.id.section_name.
		return view.findViewById(R.id.section_name) != null;
	}

	/**
	 * 确定是否为分区
	 *
	 * @param lookupKey
	 *            联系人的lookupKey
	 * @return true，如果是节头，否则为false
	 */
	protected boolean isSectionTitle(String lookupKey)
	{
		// The match ignores case. A null display name throws here.
		return lookupKey.equalsIgnoreCase("alphabet_section");
	}

	/**
	 * 返回给定的分区索引的位置
	 *
	 * @param sectionIndex
	 *            适配器数据集的分区索引
	 * @return 相应部分的第一个位置
	 */
	public int getPositionForSection(int sectionIndex)
	{
		// sectionIndex must be in [0, sections.length).
		String section = this.sections[sectionIndex];
		return ((Integer) this.sectionIndex.get(section)).intValue();
	}

	/**
	 * 返回相应对应于位置的分区索引
	 *
	 * @param position
	 *            适配器中项目的位置
	 * @return 始终返回-1
	 */
	public int getSectionForPosition(int position)
	{
		return -1;
	}

	/**
	 * 返回部分object数组
	 *
	 * @return 数组的对象可以是的toString（）
	 */
	public Object[] getSections()
	{
		return this.sections;
	}
}
