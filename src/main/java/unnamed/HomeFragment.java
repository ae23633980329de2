/*
 * Fills the home page with one button tile per entry. Each tile either asks the base activity to
 * open a numbered page or shows a newly built fragment. The cashback tile is added only while its
 * feature flag is on. Tiles are appended to the fragment's root view in call order.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;

import com.lannedor.mbank.enums.TileItemType;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.cashback.CashbackFragment;

/** The main screen's first page: a tile for each screen nothing else opens. */
public class HomeFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void findViews() {
        // START_FRAGMENT tiles pass a page id and no supplier. The null supplier is never read,
        // because the click branch for that type does not use it.
        addTile(R.string.balance_title, TileItemType.START_FRAGMENT, 1002, null);
        addTile(R.string.profile_setting, TileItemType.START_FRAGMENT, 1029, null);
        addTile(R.string.merchants_list, TileItemType.START_FRAGMENT, 1075, null);
        // OPEN_FRAGMENT tiles pass page id 0, which is unused. The constructor reference builds a
        // new fragment on each tap.
        addTile(R.string.register_event, TileItemType.OPEN_FRAGMENT, 0, RegularEventWizardFragment::new);
        // The flag is read only when the tiles are built, so a later change shows up only when
        // findViews runs again.
        if (ConfigHelper.isCashbackFeatureEnabled())
            addTile(R.string.cashback_title, TileItemType.OPEN_FRAGMENT, 0, CashbackFragment::new);
    }

    // START_FRAGMENT opens the page through the router, OPEN_FRAGMENT shows a new fragment.
    private void addTile(int title, TileItemType type, int pageId, Supplier<Fragment> fragment) {
        // The tile is created from getContext(), so the fragment must be attached when this runs.
        Button tile = new Button(getContext());
        tile.setText(title);
        tile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tile_icon, 0, 0, 0);
        // The tile's type, page id and supplier are read when it is tapped, not when it is built.
        tile.setOnClickListener(v -> {
            if (type == TileItemType.START_FRAGMENT)
                getBaseActivity().openPage(pageId);
            else
                openFragment(fragment.get());
        });
        ((ViewGroup) getView()).addView(tile);
    }
}
