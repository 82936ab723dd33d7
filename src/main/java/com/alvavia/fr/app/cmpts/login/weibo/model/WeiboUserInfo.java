/*
 * Four Weibo profile fields, read and written with snake_case keys by WeiboUserInfoAdapterFactory.
 */
package com.alvavia.fr.app.cmpts.login.weibo.model;

import org.immutables.value.Value;

@Value.Immutable
public interface WeiboUserInfo {
    String profileImageUrl();
    String name();
    String profileUrl();
    String domain();
}
