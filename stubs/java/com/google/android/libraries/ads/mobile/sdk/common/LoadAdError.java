package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Stand-in for the ads SDK's load error: the ad service stand-in never fills, so its only code is
 * NO_FILL.
 */
public class LoadAdError {
    public enum ErrorCode {
        NO_FILL(3);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final ErrorCode code;

    public LoadAdError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
