// Stand-in for the FL SaaS SDK's CacheListener: whether an ad was served from the SDK's cache.
package com.fl.saas.s2s.sdk.helper;

public interface CacheListener {
    boolean isCache();
}
