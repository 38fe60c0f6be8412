/*
 * Represents a contact group as an id, a raw name, a member list and a list position.
 * getContacters fills an empty member list from the map returned by
 * ContactManager.getGroupContactsMap, keyed by group id. getName passes non-empty names through
 * ContactsEnum.GroupByAccountPreset.getTargetText. convert2PO turns the group into a
 * ContactsGroupsVO.
 */
package com.melnotra.contacts.model;

import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.util.CheckUtil;

import java.io.Serializable;
import java.util.List;

public class GroupVO implements Serializable {

    private static final long serialVersionUID = -9141414694888895343L;

    private String id;
    private String name;
    List<ContactVO> contacters;
    private int positionInListView;

    public ContactsGroupsVO convert2PO() {
	ContactsGroupsVO vo = new ContactsGroupsVO();
	vo.set_id(id);
	vo.setTitle(name);
	// group_visible is set here, yet ContactsGroupsVO.parse2ContentValues does not write it.
	vo.setGroup_visible("1");
	return vo;
    }

    /**
     * @return the contacters
     */
    public List<ContactVO> getContacters() {
	// Refills only when CheckUtil treats the held list as empty and the map has a non-empty list
	// for this id. The list is then stored, so later calls return it without another lookup.
	if (CheckUtil.isEmpty(contacters)
		&& ContactManager.getGroupContactsMap().containsKey(id)
		&& !CheckUtil.isEmpty(ContactManager.getGroupContactsMap().get(id))) {
	    setContacters(ContactManager.getGroupContactsMap().get(id));
	}
	return contacters;
    }

    /**
     * @return the id
     */
    public String getId() {
	return id;
    }

    /**
     * @return the name
     */
    public String getName() {
	return !CheckUtil.isEmpty(name) ? ContactsEnum.GroupByAccountPreset.getTargetText(name)
		: name;
    }

    /**
     * @return the positionInListView
     */
    public int getPositionInListView() {
	return positionInListView;
    }

    /**
     * @param contacters
     *            the contacters to set
     */
    public void setContacters(List<ContactVO> contacters) {
	this.contacters = contacters;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
	this.id = id;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
	this.name = name;
    }

    /**
     * @param positionInListView
     *            the positionInListView to set
     */
    public void setPositionInListView(int positionInListView) {
	this.positionInListView = positionInListView;
    }

}
