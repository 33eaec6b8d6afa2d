// Stand-in for the Cloooud (OpenAD) SDK's InitSDKListener: the result of AdView.initSDK.
package com.open.ad.polyunion.newedition.contract;

public interface InitSDKListener {
    void initializeSucceed();

    void initializeFail();
}
