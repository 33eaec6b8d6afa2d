// Stand-in for the Cloooud (OpenAD) SDK's CAdInfo: the info of a shown ad.
package com.open.ad.polyunion.bean;

public class CAdInfo {
    private final String slotId;

    public CAdInfo(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
