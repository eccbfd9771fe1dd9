package com.google.android.libraries.ads.mobile.sdk.initialization;

/**
 * Stand-in for the ads SDK's start-up config: it holds the application id it is built with.
 */
public class InitializationConfig {
    private final String applicationId;

    private InitializationConfig(String applicationId) {
        this.applicationId = applicationId;
    }

    public static class Builder {
        private final String applicationId;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        public InitializationConfig build() {
            return new InitializationConfig(applicationId);
        }
    }
}
