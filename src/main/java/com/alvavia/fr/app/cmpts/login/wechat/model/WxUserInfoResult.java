/*
 * Profile-response shape; @Value.Immutable has Immutables generate the builder class, and the Gson
 * adapter maps each same-named JSON key to its accessor, leaving absent keys null.
 */
package com.alvavia.fr.app.cmpts.login.wechat.model;

import org.immutables.value.Value;

@Value.Immutable
public interface WxUserInfoResult {

    public String openid();

    public String nickname();

    public Integer sex();

    public String province();

    public String city();

    public String country();

    public String headimgurl();

    public String unionid();

    public Integer errcode();

    public String errmsg();

}
