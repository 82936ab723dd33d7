/*
 * Validates registration fields and reports each result as one Integer (or Boolean) emitted from
 * an rx Observable, where 0 means acceptable and other values are the codes AccountErrorMessages
 * translates. Username and email checks apply local pattern and length rules first, and call
 * UserApi for an availability lookup only when those pass, turning the server's code into 0 or 2.
 * Password checks are static and purely local. Nothing runs until the returned Observable is
 * subscribed, and none of them call onCompleted, so subscribers get a single value or an error.
 */
package com.alvavia.fr.app.ui.login.register;

import android.text.TextUtils;
import android.util.Patterns;

import com.alvavia.fr.app.cmpts.gesture.SchedulerTransformers;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.model.ImmutableEmailCheck;
import com.alvavia.fr.app.cmpts.login.model.UsernameCheck;
import com.alvavia.fr.app.cmpts.util.RxUtils;

import java.util.regex.Pattern;

import rx.Observable;

public final class RegisterValidator {
    /**
     * The lookahead requires at least one ASCII letter, followed by \w runs joined by single
     * separators. "ab.cd_1" matches, while ".abc", "abc." and "a..b" do not. The bracket class
     * also admits a backslash, but allowedCharsPattern has already ruled that out by the time this
     * pattern is used.
     */
    private static final Pattern usernamePattern = Pattern.compile("^(?=[^a-zA-Z]*[a-zA-Z])\\w+([\\\\.]\\w+)*$");
    /**
     * Used with find(), so one letter anywhere in the name is enough.
     */
    private static final Pattern letterPattern = Pattern.compile("[a-zA-Z]+");
    /**
     * Matches against the whole string and allows only letters, digits, period and underscore. The
     * star also accepts an empty string, which the length check then reports as code 3.
     */
    private static final Pattern allowedCharsPattern = Pattern.compile("[a-zA-Z0-9._]*");
    private UserApi loginService;

    RegisterValidator(UserApi loginService) {
        this.loginService = loginService;
    }

    /**
     * 用户名检测顺序
     * 1 非法字符
     * 2 用户名格式不正确
     * 3 用户名已经存在
     *
     * @return 0 表示可用，2 表示已存在，其他为格式错误码
     */
    public Observable<Integer> checkUsername(String username) {
        // The checks run in a fixed order, and each username stops at the first one it fails. For
        // example, "ab" passes the character filter and stops at 3, and "123456" fails only the
        // letter test and gets 7. "abc..def" fails usernamePattern, has no leading or trailing
        // period, and so gets 8.
        return Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
            if (!allowedCharsPattern.matcher(username).matches()) {
                subscriber.onNext(5);
            } else {
                if (username.length() < 6) {
                    subscriber.onNext(3);
                } else if (containsReservedWord(username)) {
                    subscriber.onNext(9); //用户名包含保留词
                } else {
                    if (!letterPattern.matcher(username).find()) {
                        subscriber.onNext(7); // 用户名必须含字母
                    } else {
                        if (!usernamePattern.matcher(username).matches()) {
                            if (username.startsWith(".") || username.endsWith(".")) {
                                subscriber.onNext(6); // 用户名不允许首尾两端有「.」字符
                            } else {
                                if (username.contains("..")) {
                                    subscriber.onNext(8); // 用户名不允许连续的「.」字符
                                } else {
                                    subscriber.onNext(5); // 用户名只允许包含大小写字母，数字，下划线，英文句号
                                }
                            }
                        } else {
                            // 验证是否已存在
                            UsernameCheck usernameCheck = UsernameCheck.builder()
                                    .setUsername(username)
                                    .build();
                            // Runs the server lookup on the single-thread transformer's scheduler
                            // and maps response code 1 to 0 (free) and any other code to 2. A
                            // failed request is passed through as onError.
                            loginService.checkUsername(usernameCheck)
                                    .compose(SchedulerTransformers.getSingleThreadTransformer())
                                    .subscribe(resp -> subscriber.onNext(resp.getCode() == 1 ? 0 : 2), e -> {
                                        subscriber.onError(e);
                                    });
                        }
                    }

                }
            }
        });
    }

    private boolean containsReservedWord(String username) {
        // Lowercasing first makes the reserved-substring test case-insensitive, so mixed-case
        // spellings are caught too.
        username = username.toLowerCase();
        return username.contains("examplecam") || username.contains("exco") || username.contains("examplecorp");
    }

    public Observable<Integer> checkEmailAllowEmpty(String email, boolean isAllowNull) {
        return Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
            // Only when isAllowNull is true does a null or empty value count as valid; it then
            // returns 0 without any server call.
            if (isAllowNull && TextUtils.isEmpty(email)) {
                subscriber.onNext(0);
                return;
            }
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                // 验证是否可用
                ImmutableEmailCheck emailCheck = ImmutableEmailCheck.builder()
                        .email(email)
                        .build();
                // Uses the same mapping as the username lookup: server code 1 becomes 0, anything
                // else becomes 2, and failures go to onError. This path uses RxUtils' io
                // schedulers.
                loginService.checkEmail(emailCheck)
                        .compose(RxUtils.applyIoSchedulers())
                        .subscribe(resp -> subscriber.onNext(resp.getCode() == 1 ? 0 : 2), e -> {
                            subscriber.onError(e);
                        });
            } else {
                // Code 1 marks an address that fails the platform email pattern.
                subscriber.onNext(1);
            }
        });
    }

    public Observable<Integer> checkEmail(String email) {
        // An empty address is not accepted here because isAllowNull is false.
        return checkEmailAllowEmpty(email, false);
    }

    public static Observable<Boolean> isPasswordLengthValid(String password) {
        // Both bounds are inclusive: 6 and 100 characters pass, while 5 and 101 fail, the same
        // limits checkPassword applies.
        return Observable.create((Observable.OnSubscribe<Boolean>) subscriber ->
                subscriber.onNext(password.length() >= 6
                        && password.length() <= 100));
    }

    public static Observable<Integer> checkPassword(String username, String password) {
        return Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
            // Length is checked before content, so a short password that contains a space yields
            // 3, not 11, and the username comparison runs last. For example, user "Alice1" with
            // password "alice1" gets 10 because the comparison ignores case.
            if (password.length() < 6) {
                subscriber.onNext(3);
            } else if (password.length() > 100) {
                subscriber.onNext(4);
            } else {
                if (password.contains(" ")) {
                    subscriber.onNext(11);
                } else {
                    if (username.equalsIgnoreCase(password)) {
                        subscriber.onNext(10);
                    } else {
                        subscriber.onNext(0);
                    }
                }
            }
        });
    }

}
