// Stand-in for the Google Mobile Ads SDK, which no registry here serves: holds the shared ads client.
package t3;

public class k30 {
    public static final jp1 b = new jp1();
}
