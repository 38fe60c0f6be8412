package com.melnotra.contacts.model;

import java.io.Serializable;

/**
 * Plain editor row with no ContentValues conversion, unlike the BaseBean types. bigCategory and
 * itemType default to 0 until set, and itemCustomTitle may stay null.
 */
public class ContactEditItemVO implements Serializable {

    private static final long serialVersionUID = 864436600004687159L;

    private int bigCategory;

    private String itemCustomTitle;

    private int itemType;

    private String itemValue;

    /**
     * @return the bigCategory
     */
    public int getBigCategory() {
	return bigCategory;
    }

    /**
     * @return the itemCustomTitle
     */
    public String getItemCustomTitle() {
	return itemCustomTitle;
    }

    /**
     * @return the itemType
     */
    public int getItemType() {
	return itemType;
    }

    /**
     * @return the itemValue
     */
    public String getItemValue() {
	return itemValue;
    }

    /**
     * @param bigCategory
     *            the bigCategory to set
     */
    public void setBigCategory(int bigCategory) {
	this.bigCategory = bigCategory;
    }

    /**
     * @param itemCustomTitle
     *            the itemCustomTitle to set
     */
    public void setItemCustomTitle(String itemCustomTitle) {
	this.itemCustomTitle = itemCustomTitle;
    }

    /**
     * @param itemType
     *            the itemType to set
     */
    public void setItemType(int itemType) {
	this.itemType = itemType;
    }

    /**
     * @param itemValue
     *            the itemValue to set
     */
    public void setItemValue(String itemValue) {
	this.itemValue = itemValue;
    }

}
