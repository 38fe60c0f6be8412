package com.melnotra.contacts.model;

import android.content.ContentValues;

import java.util.Date;

/**
 * Business listing record that converts to ContentValues keyed by the BizInfoColumns names. Every
 * field except cacheTime is written.
 */
public class BizInfoVO extends BaseBean {

    private static final long serialVersionUID = -4609893872029113443L;

    private String bizAddress;

    private String bizCity;

    private String bizCountry;

    private String bizDescription;

    private String bizId;

    private String bizLabel;

    private String bizLocation;

    private String bizName;

    private String bizPhone1;

    private String bizPhone2;

    private String bizProvince;

    private String bizWeb;

    /**
     * Kept on the object and serialized, but never written to ContentValues, because putValue has
     * no Date branch.
     */
    private Date cacheTime;

    /**
     * An int, so it defaults to 0 and is always written, even through getNotNullContentValues.
     */
    private int dataVersion;

    private String industryCode;

    private String industryName;

    private String infoFrom;

    /**
     * Held as a String, not a boolean, and stored exactly as given.
     */
    private String isFavorite;

    /**
     * @return the bizAddress
     */
    public String getBizAddress() {
        return bizAddress;
    }

    /**
     * @return the bizCity
     */
    public String getBizCity() {
        return bizCity;
    }

    /**
     * @return the bizCountry
     */
    public String getBizCountry() {
        return bizCountry;
    }

    /**
     * @return the bizDescription
     */
    public String getBizDescription() {
        return bizDescription;
    }

    /**
     * @return the bizId
     */
    public String getBizId() {
        return bizId;
    }

    /**
     * @return the bizLabel
     */
    public String getBizLabel() {
        return bizLabel;
    }

    /**
     * @return the bizLocation
     */
    public String getBizLocation() {
        return bizLocation;
    }

    /**
     * @return the bizName
     */
    public String getBizName() {
        return bizName;
    }

    /**
     * @return the bizPhone1
     */
    public String getBizPhone1() {
        return bizPhone1;
    }

    /**
     * @return the bizPhone2
     */
    public String getBizPhone2() {
        return bizPhone2;
    }

    /**
     * @return the bizProvince
     */
    public String getBizProvince() {
        return bizProvince;
    }

    /**
     * @return the bizWeb
     */
    public String getBizWeb() {
        return bizWeb;
    }

    /**
     * @return the cacheTime
     */
    public Date getCacheTime() {
        return cacheTime;
    }

    /**
     * @return the dataVersion
     */
    public int getDataVersion() {
        return dataVersion;
    }

    /**
     * @return the industryCode
     */
    public String getIndustryCode() {
        return industryCode;
    }

    /**
     * @return the industryName
     */
    public String getIndustryName() {
        return industryName;
    }

    /**
     * @return the infoFrom
     */
    public String getInfoFrom() {
        return infoFrom;
    }

    /**
     * @return the isFavorite
     */
    public String getIsFavorite() {
        return isFavorite;
    }

    /**
     * Writes into the shared contentValues map, which is created on the first call. Calling it
     * again overwrites keys in the same map. A field that has since become null keeps its old
     * value when nulls are being skipped.
     */
    @Override
    public ContentValues parse2ContentValues() {
        putValue(BizInfoColumns.bizAddress, bizAddress);
        putValue(BizInfoColumns.bizCity, bizCity);
        putValue(BizInfoColumns.bizCountry, bizCountry);
        putValue(BizInfoColumns.bizDescription, bizDescription);
        putValue(BizInfoColumns.bizId, bizId);
        putValue(BizInfoColumns.bizLabel, bizLabel);
        putValue(BizInfoColumns.bizLocation, bizLocation);
        putValue(BizInfoColumns.bizName, bizName);
        putValue(BizInfoColumns.bizPhone1, bizPhone1);
        putValue(BizInfoColumns.bizPhone2, bizPhone2);
        putValue(BizInfoColumns.bizProvince, bizProvince);
        putValue(BizInfoColumns.bizWeb, bizWeb);
        // Has no effect: a Date matches no branch in putValue, so this column is never set.
        putValue(BizInfoColumns.cacheTime, cacheTime);
        // Autoboxed to Integer and stored as an integer value.
        putValue(BizInfoColumns.dataVersion, dataVersion);
        putValue(BizInfoColumns.industryCode, industryCode);
        putValue(BizInfoColumns.industryName, industryName);
        putValue(BizInfoColumns.infoFrom, infoFrom);
        putValue(BizInfoColumns.isFavorite, isFavorite);
        return contentValues;
    }

    /**
     * @param bizAddress
     *                the bizAddress to set
     */
    public void setBizAddress(String bizAddress) {
        this.bizAddress = bizAddress;
    }

    /**
     * @param bizCity
     *                the bizCity to set
     */
    public void setBizCity(String bizCity) {
        this.bizCity = bizCity;
    }

    /**
     * @param bizCountry
     *                the bizCountry to set
     */
    public void setBizCountry(String bizCountry) {
        this.bizCountry = bizCountry;
    }

    /**
     * @param bizDescription
     *                the bizDescription to set
     */
    public void setBizDescription(String bizDescription) {
        this.bizDescription = bizDescription;
    }

    /**
     * @param bizId
     *                the bizId to set
     */
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * @param bizLabel
     *                the bizLabel to set
     */
    public void setBizLabel(String bizLabel) {
        this.bizLabel = bizLabel;
    }

    /**
     * @param bizLocation
     *                the bizLocation to set
     */
    public void setBizLocation(String bizLocation) {
        this.bizLocation = bizLocation;
    }

    /**
     * @param bizName
     *                the bizName to set
     */
    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    /**
     * @param bizPhone1
     *                the bizPhone1 to set
     */
    public void setBizPhone1(String bizPhone1) {
        this.bizPhone1 = bizPhone1;
    }

    /**
     * @param bizPhone2
     *                the bizPhone2 to set
     */
    public void setBizPhone2(String bizPhone2) {
        this.bizPhone2 = bizPhone2;
    }

    /**
     * @param bizProvince
     *                the bizProvince to set
     */
    public void setBizProvince(String bizProvince) {
        this.bizProvince = bizProvince;
    }

    /**
     * @param bizWeb
     *                the bizWeb to set
     */
    public void setBizWeb(String bizWeb) {
        this.bizWeb = bizWeb;
    }

    /**
     * @param cacheTime
     *                the cacheTime to set
     */
    public void setCacheTime(Date cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * @param dataVersion
     *                the dataVersion to set
     */
    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * @param industryCode
     *                the industryCode to set
     */
    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    /**
     * @param industryName
     *                the industryName to set
     */
    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    /**
     * @param infoFrom
     *                the infoFrom to set
     */
    public void setInfoFrom(String infoFrom) {
        this.infoFrom = infoFrom;
    }

    /**
     * @param isFavorite
     *                the isFavorite to set
     */
    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

}
