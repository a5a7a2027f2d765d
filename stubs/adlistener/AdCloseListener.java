// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad close listener.
package adlistener;

public interface AdCloseListener {
    void onAdClosed();
}
