package com.alvavia.fr.app.cmpts.login.thirdlogin;

/**
 * Twitter (Periscope) login: the result and error types its callers tell apart.
 */
public class TwitterLoginPlatform {

    public static class TwitterLoginPlatformResult extends LoginPlatform.LoginPlatformResult {
        public String client_id;
        public String client_secret;
    }

    /**
     * A Twitter login failure; loginLimit marks the service refusing further logins for now.
     */
    public static class TwitterLoginException extends ThirdLoginException {
        private final boolean loginLimit;

        public TwitterLoginException(String humanReadableMessage, boolean loginLimit) {
            super(humanReadableMessage);
            this.loginLimit = loginLimit;
        }

        public boolean isLoginLimitError() {
            return loginLimit;
        }
    }
}
