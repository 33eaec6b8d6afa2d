package com.hz.wzsdk.business;

/**
 * 应用构建配置类，存储当前构建的版本信息和构建变体特征
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.rgls.dyhm";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "product";
    public static final int VERSION_CODE = 1061;
    public static final String VERSION_NAME = "1.6.1";
    public static final String env = "product";
    public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
    public static final boolean IS_HERMES_ENABLED = true;
}
