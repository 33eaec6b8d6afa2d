// Stand-in for the FL SaaS SDK's AdSource: one configured ad source and its interaction options.
package com.fl.saas.common.saas.bean;

public class AdSource {
    public String creative_id;
    public boolean showShakeTips;
    public boolean showSlideTips;

    public boolean needShowShakeTips() { return showShakeTips; }

    public boolean needShowSlideTips() { return showSlideTips; }
}
