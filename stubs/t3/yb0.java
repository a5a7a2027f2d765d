// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads internal parameters.
package t3;

public class yb0 {
    public yb0(int kind) {
    }
}
