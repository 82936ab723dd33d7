/*
 * Token-response shape; @Value.Immutable has Immutables generate the builder class, and the Gson
 * adapter leaves absent JSON keys null.
 */
package com.alvavia.fr.app.cmpts.login.wechat.model;

import org.immutables.value.Value;

@Value.Immutable
public interface WxAccessTokenResult {

    public String accessToken();

    public Long expiresIn();

    public String refreshToken();

    public String openid();

    public String scope();

    public String unionid();

    public Integer errcode();

    public String errmsg();

}
