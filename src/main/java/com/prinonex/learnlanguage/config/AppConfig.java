package com.prinonex.learnlanguage.config;

/**
 * Static holders shared process-wide; retryCount starts at zero until assigned.
 */
public class AppConfig {
    public static int retryCount;
    public static int defaultRetryCount = 8;
}
