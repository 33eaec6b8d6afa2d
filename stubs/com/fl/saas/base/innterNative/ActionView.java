// Stand-in for the FL SaaS SDK's ActionView: a native ad that can add an interaction view (shake,
// slide, tips) for the ad format it is shown in.
package com.fl.saas.base.innterNative;

import android.view.View;

public interface ActionView {
    enum Type { Spread, Interstitial, Template, Banner }

    View bindActionView(Type type);
}
