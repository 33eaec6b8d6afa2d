/*
 * Declares an empty final class with no fields or methods.
 */
package com.hz.wzsdk.sdk.api.web;

public final class RiskSdkCore {}
