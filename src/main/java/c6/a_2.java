/*
 * Empty subclass of e4.a_2 that adds no fields or methods.
 */
package c6;

public class a_2 extends e4.a_2 {
}
