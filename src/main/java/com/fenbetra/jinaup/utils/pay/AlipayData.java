/*
 * Holds Alipay order parameters as public string fields, with no signature field.
 */
package com.fenbetra.jinaup.utils.pay;

public class AlipayData {

    public String app_id;
    public String biz_content;
    public String charset;
    public String method;
    public String notify_url;
    public String sign_type;
    public String timestamp;
    public String version;
}
