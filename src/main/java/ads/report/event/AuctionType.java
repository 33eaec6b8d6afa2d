/*
 * Holds string constants naming auction-related stages (server request, auction, show, waterfall
 * group and bid group auctions), plus an INSTANCE singleton that carries no state.
 */
package ads.report.event;

import org.jetbrains.annotations.NotNull;

public final class AuctionType {
    @NotNull
    public static final AuctionType INSTANCE = new AuctionType();
    @NotNull
    public static final String SERVER_REQUEST = "SERVER_REQUEST";
    @NotNull
    public static final String AUCTION = "AUCTION";
    @NotNull
    public static final String SHOW = "SHOW";
    @NotNull
    public static final String WATERFALL_GROUP_AUCTION = "WATERFALL_GROUP_AUCTION";
    @NotNull
    public static final String BID_GROUP_AUCTION = "BID_GROUP_AUCTION";
}
