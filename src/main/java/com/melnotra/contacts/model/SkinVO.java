/*
 * Describes one skin: id, file path, size, name and a context text, plus a preview path and four
 * status flags. parse2ContentValues stores only the id, path, name, size and context under the
 * ContactSkinTable column constants and returns BaseBean's contentValues. The preview path and the
 * flags are left out, so a row built from this object does not carry them.
 */
package com.melnotra.contacts.model;

import android.content.ContentValues;

public class SkinVO extends BaseBean {

	private static final long serialVersionUID = 4716270294663346644L;

	private int skinid;

	private String path;

	private long size;

	private String name;

	private String context;

	private String skinPreviewPath;

	/**
	 * The flags start as false, but because they are boxed they can be set to null, and code that
	 * unboxes them would then throw NullPointerException.
	 */
	private Boolean activeSkinFlg = false;

	private Boolean isInstalledFlg = false;

	private Boolean isDownLoadFlg = false;

	private Boolean isUpdateFlg = false;

	public Boolean getActiveSkinFlg() {
		return this.activeSkinFlg;
	}

	public String getContext() {
		return this.context;
	}

	public Boolean getIsDownLoadFlg() {
		return this.isDownLoadFlg;
	}

	public Boolean getIsInstalledFlg() {
		return this.isInstalledFlg;
	}

	public Boolean getIsUpdateFlg() {
		return this.isUpdateFlg;
	}

	public String getName() {
		return this.name;
	}

	public String getPath() {
		return this.path;
	}

	public long getSize() {
		return this.size;
	}

	public String getSkinPreviewPath() {
		return this.skinPreviewPath;
	}

	public int getSkinid() {
		return this.skinid;
	}

	/**
	 * Values are passed with their own types (int, String, long) under the ContactSkinTable
	 * constants. Renaming a column there changes the keys written here.
	 */
	@Override
	public ContentValues parse2ContentValues() {
		this.putValue(ContactSkinTable.skinIdColumn, this.skinid);
		this.putValue(ContactSkinTable.pathColumn, this.path);
		this.putValue(ContactSkinTable.nameColumn, this.name);
		this.putValue(ContactSkinTable.sizeColumn, this.size);
		this.putValue(ContactSkinTable.contextColumn, this.context);
		return this.contentValues;
	}

	public void setActiveSkinFlg(final Boolean activeSkinFlg) {
		this.activeSkinFlg = activeSkinFlg;
	}

	public void setContext(final String context) {
		this.context = context;
	}

	public void setIsDownLoadFlg(final Boolean isDownLoadFlg) {
		this.isDownLoadFlg = isDownLoadFlg;
	}

	public void setIsInstalledFlg(final Boolean isInstalledFlg) {
		this.isInstalledFlg = isInstalledFlg;
	}

	public void setIsUpdateFlg(final Boolean isUpdateFlg) {
		this.isUpdateFlg = isUpdateFlg;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	public void setSize(final long size) {
		this.size = size;
	}

	public void setSkinPreviewPath(final String skinPreviewPath) {
		this.skinPreviewPath = skinPreviewPath;
	}

	public void setSkinid(final int skinid) {
		this.skinid = skinid;
	}

}
