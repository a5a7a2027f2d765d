// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ads internal callback.
package t3;

public interface al0 {
    void e(Object key);
}
