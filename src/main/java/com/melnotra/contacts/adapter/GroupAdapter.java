/*
 * Abstract list adapter over GroupVO items that adds linear lookups by id and by name, each
 * returning the first match.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;

import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

public abstract class GroupAdapter extends GenericArrayAdapter<GroupVO> {

	public GroupAdapter(Context context, List<GroupVO> items) {
		super(context, items);
	}

	public GroupAdapter(Integer layoutId, Context context, List<GroupVO> items) {
		super(layoutId, context, items);
	}

	/**
	 * 根据ID找 GroupVO
	 * @param id
	 */
	public GroupVO findGroupById(String id) {
		GroupVO returner = null;
		// An empty key or empty list returns null without scanning. A key with no matching item
		// also returns null.
		if (!CheckUtil.isEmpty(id) && !CheckUtil.isEmpty(items)) {
			for (GroupVO vo : items) {
				if (vo.getId().equals(id)) {
					returner = vo;
					break;
				}
			}
		}
		return returner;
	}

	/**
	 * 根据名字找 GroupVO
	 * @param groupName
	 */
	public GroupVO findGroupByName(String groupName) {
		GroupVO returner = null;
		if (!CheckUtil.isEmpty(groupName) && !CheckUtil.isEmpty(items)) {
			for (GroupVO vo : items) {
				// Exact, case-sensitive match via String.equals.
				if (vo.getName().equals(groupName)) {
					returner = vo;
					break;
				}
			}
		}
		return returner;
	}
}
