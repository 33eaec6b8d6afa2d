// Stand-in for the FL SaaS SDK's BiddingResult: an ad told the outcome of its bid.
package com.fl.saas.base.bidding;

public interface BiddingResult {
    void biddingResult(boolean isWin, int price, int lossReason, int lossADN);
}
