// Stand-in for com.alliance.ssp.ad.http.action.BaseNetAction (Alliance/NM SSP): a request of the SDK's
// network layer.
package com.alliance.ssp.ad.http.action;

public abstract class BaseNetAction implements Runnable {
    public enum Method { GET, POST }
}
