/*
 * Describes one changed field of a contact for display: a title, a type code, the old and new
 * values, and whether the change is selected.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class RemoteUpdateContactsVO implements Serializable {

	private static final long serialVersionUID = 5660877024107897265L;

	private String title;// 显示控件的标题

	private int type;// 显示控件的值

	private String oldInfo;// 显示旧值

	private String newInfo;// 显示新值

	/**
	 * Boxed, so it is null until setChecked runs. Unboxing getChecked() in a condition before then
	 * throws NullPointerException.
	 */
	private Boolean checked;// 更新的联系人被选中与否

	public Boolean getChecked() {
		return this.checked;
	}

	public String getNewInfo() {
		return this.newInfo;
	}

	public String getOldInfo() {
		return this.oldInfo;
	}

	public String getTitle() {
		return this.title;
	}

	public int getType() {
		return this.type;
	}

	public void setChecked(final Boolean checked) {
		this.checked = checked;
	}

	public void setNewInfo(final String newInfo) {
		this.newInfo = newInfo;
	}

	public void setOldInfo(final String oldInfo) {
		this.oldInfo = oldInfo;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setType(final int type) {
		this.type = type;
	}

}
