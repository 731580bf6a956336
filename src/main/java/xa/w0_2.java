/*
 * Looks a view id up below a root view.
 */
package xa;

import android.view.View;
import android.view.ViewGroup;

/**
 * View binding helper.
 */
public final class w0_2 {
    /** Finds a view with the id among the children of rootView, or null. */
    public static View e(View rootView, int id) {
        // Only the children's subtrees are searched, in child order, so the root's own id never
        // matches. A root that is not a ViewGroup gives null.
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }
}
