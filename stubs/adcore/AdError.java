// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad load error.
package adcore;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
