// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request and its builder.
package adcore;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
