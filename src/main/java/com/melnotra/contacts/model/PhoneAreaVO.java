/*
 * Plain holder for an area code, its name and an area type as public fields.
 */
package com.melnotra.contacts.model;

import java.io.Serializable;

public class PhoneAreaVO implements Serializable {

    private static final long serialVersionUID = 1L;

    public int areaCode;
    public String areaName;
    
    public int areaType;
}
