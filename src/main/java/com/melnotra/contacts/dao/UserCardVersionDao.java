/*
 * Keeps one version number per user and column type in the userinfo_version table. upsertAll reads
 * the user's stored rows once and keys them by coltype. Each incoming version then either updates
 * the stored row with its coltype, matched by _id, or is inserted as a new row.
 */
package com.melnotra.contacts.dao;

import com.melnotra.contacts.model.BaseBean;
import com.melnotra.contacts.model.UserCardVersionColumns;
import com.melnotra.contacts.model.UserCardVersionVO;

import java.util.HashMap;
import java.util.List;

public class UserCardVersionDao extends BaseDao {

	/**
	 * Takes the application context from MainApp.instance through BaseDao.
	 */
	public UserCardVersionDao() {
		super("userinfo_version");
	}

	@Override
	protected BaseBean createBean() {
		return newVo();
	}

	/**
	 * All four columns are parsed with Integer.parseInt, so a null or non-numeric value throws
	 * NumberFormatException.
	 */
	@Override
	protected void setField(BaseBean vo, String columnName, String value) {
		UserCardVersionVO userCardVersionVO = (UserCardVersionVO) vo;
		if("_id".equals(columnName)) {
			userCardVersionVO.set_id(Integer.parseInt(value));
		} else if ("coltype".equals(columnName)) {
			userCardVersionVO.setColtype(Integer.parseInt(value));
		} else if ("userid".equals(columnName)) {
			userCardVersionVO.setUserid(Integer.parseInt(value));
		} else if ("version".equals(columnName)) {
			userCardVersionVO.setVersion(Integer.parseInt(value));
		}
	}
	
	/**
	 * Takes the userid from the first element only, so every element is expected to belong to that
	 * user; a null or empty list does nothing. Each update and insert opens its own database, so
	 * the batch runs in no single transaction.
	 */
	public void upsertAll(List<UserCardVersionVO> versions) {
		if (versions == null || versions.isEmpty()) {
			return;
		}
		// query returns a raw list here because this class extends the raw BaseDao.
		List<UserCardVersionVO> oList = query(false, null, "userid=?",
				new String[] { String.valueOf(versions.get(0).getUserid()) }, null, null, null, null);
		// If two stored rows share a coltype, the later one in query order takes the map slot, and
		// only that row is updated.
		HashMap<Integer, UserCardVersionVO> cacheMap = new HashMap<Integer, UserCardVersionVO>();
		if (oList != null && !oList.isEmpty()) {
			for (UserCardVersionVO oCvb : oList) {
				cacheMap.put(oCvb.getColtype(), oCvb);
			}
		}
		
		for (UserCardVersionVO cvb : versions) {
			if (cacheMap.containsKey(cvb.getColtype())) {
				this.updateBean(cvb, "_id" + "=?",
						new String[] { String.valueOf(cacheMap.get(cvb.getColtype()).get_id()) });
			} else {
				this.insert(cvb);
			}
		}
		
	}

	@Override
	protected String[] getColumns() {
		return UserCardVersionColumns.allColumns;
	}

	protected UserCardVersionVO newVo() {
		return new UserCardVersionVO();
	}
}
