package com.prinonex.learnlanguage.config;

/**
 * Static holders shared process-wide; interstitialCounter starts at zero until assigned.
 */
public class AppConfig {
    public static int interstitialCounter;
    public static int interstitialInterval = 8;
}
