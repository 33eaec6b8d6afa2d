// Stand-in for com.alliance.ssp.ad.bean.SAAllianceEngineData (Alliance/NM SSP): an ad response.
package com.alliance.ssp.ad.bean;

import java.util.ArrayList;
import java.util.List;

public class SAAllianceEngineData {
    public List<SAAllianceAdData> data = new ArrayList<>();

    public List<SAAllianceAdData> getData() { return data; }
}
