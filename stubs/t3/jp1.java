// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ads internal client.
package t3;

public class jp1 {
}
