// Stand-in for an outside library parent of c6.a_2 that is not served; no member of it is called.
package e4;

public class a_2 {
}
