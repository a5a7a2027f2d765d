// Stand-in for an outside library parent of c6.StringHelpers that is not served; no member of it is called.
package c6;

public class c_2 {
}
