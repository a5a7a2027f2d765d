// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner view; it keeps its unit id and size and loads nothing.
package k2;

import android.content.Context;
import android.view.View;

public class h_2 extends View {
    public String adUnitId;
    public f_2 adSize;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // A second call overwrites; AdView throws IllegalStateException.
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void a(e_2 request) {
    }
}
