// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ads internal factory.
package t3;

public class be0 {
    public be0(int kind) {
    }
}
