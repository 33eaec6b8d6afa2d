// Stand-in for the Cloooud (OpenAD) SDK's COaidProvider: the app hands the SDK the device's OAID.
package com.open.ad.cloooud.api.listener;

public interface COaidProvider {
    String getOaid();
}
