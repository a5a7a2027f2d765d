// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the initialization listener.
package p2;

public interface c_2 {
    void a();
}
