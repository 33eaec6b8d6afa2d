package com.hz.wzsdk.implarchitecture.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow of the WeChat OpenSDK's factory: the api it makes is the SDK's own, except that the
 * WeChat app counts as installed and each request the app sends is kept in {@link #SENT} instead of
 * going to WeChat (which is not on this host).
 */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {

    public static final List<BaseReq> SENT = new ArrayList<>();

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) throws Exception {
        // the SDK's own api class, made as the factory makes it (its default mode 2)
        Constructor<?> make = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplV10")
                .getDeclaredConstructor(Context.class, String.class, boolean.class, int.class);
        make.setAccessible(true);
        IWXAPI real = (IWXAPI) make.newInstance(context, appId, checkSignature, 2);
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            switch (m.getName()) {
                case "sendReq":
                    SENT.add((BaseReq) args[0]);
                    return true;
                case "isWXAppInstalled":
                case "registerApp":
                    return true;
                default:
                    try {
                        return m.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
            }
        });
    }
}
