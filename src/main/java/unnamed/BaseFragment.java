package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannedor.mbank.component.BaseActivity;

/**
 * The app's screen base. When its view exists it reads the arguments, then finds its views, then
 * sets its listeners; navigation goes through the host activity's page router.
 */
public abstract class BaseFragment extends Fragment {

    public Context context;
    public Context hostContext;
    public View snackAnchorView;

    public interface NavigationListener {
        void navigate(int pageId, Bundle args);
    }

    public NavigationListener navigationListener = (pageId, args) -> {
        if (getBaseActivity() != null)
            getBaseActivity().openPageWithArgs(pageId, args);
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = hostContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        snackAnchorView = view;
        readArguments();
        findViews();
        setListeners();
    }

    public void readArguments() {
    }

    public void findViews() {
    }

    public void setListeners() {
    }

    public void refreshContent() {
    }

    /** Called when the screen's data changed; the screen redraws its content. */
    public void onDataChanged() {
        if (getView() != null)
            refreshContent();
    }

    /** True when the screen handled back itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void goBack() {
        if (getBaseActivity() != null)
            getBaseActivity().popBackStackSafely();
    }

    public CharSequence getTitle() {
        return "";
    }

    public CharSequence getSubtitle() {
        return "";
    }

    public int getTabId() {
        return 0;
    }

    public View findView(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    @Nullable
    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public Context getCallContext() {
        return getActivity() != null ? getActivity() : hostContext;
    }

    public Resources getAppResources() {
        return getCallContext().getResources();
    }

    public void openFragment(Fragment fragment) {
        if (getBaseActivity() != null)
            getBaseActivity().showFragment(fragment);
    }

    public void showWaitDialog(String title, String desc, String button, long seconds, SmsDialogListener listener) {
        if (getBaseActivity() != null)
            getBaseActivity().showTimerDialog(title, desc, button, seconds, listener);
    }
}
