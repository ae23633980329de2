package unnamed;

import android.content.Context;

import java.util.List;

/** Rows of the transfer reason list: one text a reason. */
public class ReasonsAdapter extends android.widget.ArrayAdapter<String> {

    public ReasonsAdapter(Context context, List<String> reasons) {
        super(context, android.R.layout.simple_list_item_1, reasons);
    }
}
