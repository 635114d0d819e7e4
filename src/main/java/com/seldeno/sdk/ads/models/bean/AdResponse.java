/*
 * Top-level parsed ad reply: a return code, ad id and ad count, all kept as strings, plus the list
 * of AdEntity objects. RewardVideoAdapter plays only the first entry of that list.
 */
package com.seldeno.sdk.ads.models.bean;

import java.util.List;

public class AdResponse {

    @Override
    public String toString() {
        return "AdResponse{" +
                "returncode='" + returncode + '\'' +
                ", adid='" + adid + '\'' +
                ", adnum='" + adnum + '\'' +
                ", ads=" + ads +
                '}';
    }

    private String returncode;
    private String adid;
    private String adnum;
    /**
     * Null until set, and possibly empty; callers that index into it must check both cases first.
     */
    private List<AdEntity> ads;

    public String getAdid() {
        return adid;
    }

    /**
     * A string as received, so it is not checked against the size of ads.
     */
    public String getAdnum() {
        return adnum;
    }

    public List<AdEntity> getAds() {
    	return ads;
    }

    public String getReturncode() {
    	return returncode;
    }

    public void setAdid(String adid) {
    	this.adid = adid;
    }

    public void setAdnum(String adnum) {
    	this.adnum = adnum;
    }

    public void setAds(List<AdEntity> ads) {
    	this.ads = ads;
    }

    public void setReturncode(String returncode) {
    	this.returncode = returncode;
    }
}
