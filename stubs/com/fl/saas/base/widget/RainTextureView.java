// Stand-in for the FL SaaS SDK's RainTextureView: a decoration view of its ads that never takes the
// ad's click.
package com.fl.saas.base.widget;

import android.content.Context;
import android.view.View;

public class RainTextureView extends View {
    public RainTextureView(Context context) {
        super(context);
    }
}
