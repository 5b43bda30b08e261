// Stand-in for the share SDK (Umeng social share, com.umeng.socialize), a share service that is not
// rebuilt here. Written from the app's calls.
package com.umeng.socialize.bean;

/** The share targets the app offers: a WeChat chat and the WeChat Moments feed. */
public enum SHARE_MEDIA {
    /**
     * Only two targets; Umeng's enum lists many more platforms.
     */
    WEIXIN("weixin"),
    WEIXIN_CIRCLE("weixin_circle");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    /** A short lower-case name for the platform, e.g. "weixin". */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
