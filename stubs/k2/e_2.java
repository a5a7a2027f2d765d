// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner ad request and its builder.
package k2;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
