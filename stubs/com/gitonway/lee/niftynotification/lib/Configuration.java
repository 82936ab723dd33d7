// Stand-in for NiftyNotification's com.gitonway.lee.niftynotification.lib.Configuration (not served by any
// registry): how a notification looks and how long it stays.
package com.gitonway.lee.niftynotification.lib;

public class Configuration {

    final long animDuration;
    final long displayDuration;
    final String backgroundColor;
    final String textColor;
    final int textPadding;
    final int viewHeight;
    final int textLines;
    final int textGravity;

    private Configuration(Builder builder) {
        animDuration = builder.animDuration;
        displayDuration = builder.displayDuration;
        backgroundColor = builder.backgroundColor;
        textColor = builder.textColor;
        textPadding = builder.textPadding;
        viewHeight = builder.viewHeight;
        textLines = builder.textLines;
        textGravity = builder.textGravity;
    }

    public static class Builder {

        private long animDuration = 700;
        private long displayDuration = 1500;
        private String backgroundColor = "#FFBDC3C7";
        private String textColor = "#FF444444";
        private int textPadding = 5;
        private int viewHeight = 48;
        private int textLines = 2;
        private int textGravity = android.view.Gravity.CENTER;

        public Builder setAnimDuration(long millis) {
            animDuration = millis;
            return this;
        }

        public Builder setDispalyDuration(long millis) {
            displayDuration = millis;
            return this;
        }

        public Builder setBackgroundColor(String color) {
            backgroundColor = color;
            return this;
        }

        public Builder setTextColor(String color) {
            textColor = color;
            return this;
        }

        /** In dp. */
        public Builder setTextPadding(int dp) {
            textPadding = dp;
            return this;
        }

        /** In dp. */
        public Builder setViewHeight(int dp) {
            viewHeight = dp;
            return this;
        }

        public Builder setTextLines(int lines) {
            textLines = lines;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            textGravity = gravity;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
