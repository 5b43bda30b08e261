package com.fenbetra.jinaup.entity;

/**
 * App start settings; the field names must match the JSON keys exactly, including the capital C in
 * ChinaRegionVersion.
 */
public class InitAppInfo {

    /**
     * ChinaRegionVersion : string
     * businessCollegeUrl : string
     * customerService : string
     * iosReviewVersion : string
     * privacyAgreement : string
     * sharePosterUrl : string
     * userServicesAgreement : string
     */

    public String ChinaRegionVersion;
    public String businessCollegeUrl;
    public String customerService;
    public String iosReviewVersion;
    public String privacyAgreement;
    public String sharePosterUrl;
    public String userServicesAgreement;
}
