/*
 * Inflates the merchant_list layout and holds a typed reference to each view the merchant screen
 * uses. The references are looked up once by id when the binding is created.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.lannedor.mbank.parsian.R;

/** The views of the merchant_list layout. */
public final class MerchantListBinding implements ViewBinding {
    /**
     * The layout's own root, which getRoot returns to the caller that shows it.
     */
    @NonNull
    private final View rootView;
    public final ImageView filterArrowIv;
    public final TextView filterTitleTv;
    public final EditText searchEt;
    public final View filterBtn;
    public final MerchantListView merchantListView;
    public final TextView businessEt;
    public final TextView installmentCountEt;
    public final TextView provinceEt;
    public final FloatingActionButton scrollUpFab;
    public final NestedScrollView scrollView;
    public final View filterLayout;

    /**
     * Each view is found by its id under the root. An id missing from the layout leaves its field
     * null.
     */
    private MerchantListBinding(@NonNull View root) {
        rootView = root;
        filterArrowIv = root.findViewById(R.id.filterArrowIv);
        filterTitleTv = root.findViewById(R.id.filterTitleTv);
        searchEt = root.findViewById(R.id.searchEt);
        filterBtn = root.findViewById(R.id.filterBtn);
        merchantListView = root.findViewById(R.id.merchantListView);
        businessEt = root.findViewById(R.id.businessEt);
        installmentCountEt = root.findViewById(R.id.installmentCountEt);
        provinceEt = root.findViewById(R.id.provinceEt);
        scrollUpFab = root.findViewById(R.id.scrollUpFab);
        scrollView = root.findViewById(R.id.scrollView);
        filterLayout = root.findViewById(R.id.filterLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MerchantListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so root is the layout's own top view and not
        // the parent. It is then added by hand when asked.
        View root = inflater.inflate(R.layout.merchant_list, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent)
            parent.addView(root);
        return new MerchantListBinding(root);
    }
}
