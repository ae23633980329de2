/*
 * Converts dp to pixels with the context's display metrics. For example, 8 dp at density 2 gives
 * 16.0.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/** Size conversions for views. */
public class ViewUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
