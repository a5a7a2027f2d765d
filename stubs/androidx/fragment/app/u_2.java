// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the full-screen content callback (dismissed g, failed to show k, shown m).
package androidx.fragment.app;

public abstract class u_2 {
    public void g() {
    }

    public void k() {
    }

    public void m() {
    }
}
