/*
 * Adds nothing to LinearLayoutManager; the one constructor passes only the context, so lists get
 * its default vertical, non-reversed layout.
 */
package tr.com.evridex.JetFix.extensions;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical LinearLayoutManager of the app's lists.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
