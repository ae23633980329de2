package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The app's sheet that slides up over a screen; closed when the screen changes. */
public class BottomSheet extends BottomSheetDialog {

    public BottomSheet(Context context) {
        super(context);
    }
}
