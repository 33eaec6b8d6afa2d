// Stand-in for the Cloooud (OpenAD) SDK's CRewardVideoActivity: only its setting whether a dialog asks
// before a reward video is left.
package com.open.ad.cloooud.view;

public class CRewardVideoActivity {
    public static boolean showRewardVideoDialog;
}
