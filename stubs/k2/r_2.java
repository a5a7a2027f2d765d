// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ads internal whose nested a_2 has a callback b().
package k2;

public class r_2 {
    public static class a_2 {
        public void b() {
        }
    }
}
