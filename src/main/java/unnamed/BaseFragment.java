package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lannedor.mbank.component.BaseActivity;
import com.lannedor.mbank.parsian.R;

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

    /** The action bar's title while this screen is shown: the app's name unless the screen gives its own. */
    public CharSequence getTitle() {
        return getString(R.string.app_name);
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

    /** True when the field's text matches regex; otherwise the field shows the error. */
    public boolean matches(TextView field, String regex, int error) {
        if (field.getText().toString().matches(regex))
            return true;
        field.setError(getString(error));
        return false;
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

    /** A failed request: retry runs the listener (when given), close only closes. */
    public void showRetryDialog(String title, String message, String retryText, View.OnClickListener retryListener, View.OnClickListener closeListener) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.guest_prompt_cancel, (d, w) -> {
                    if (closeListener != null)
                        closeListener.onClick(((AlertDialog) d).getButton(w));
                });
        if (retryListener != null)
            builder.setPositiveButton(retryText != null ? retryText : getString(R.string.retry), (d, w) -> retryListener.onClick(((AlertDialog) d).getButton(w)));
        builder.show();
    }

    /** A message with one button (text and listener optional) and, when its text isn't empty, a second one that only closes. */
    public void showMessageDialog(String title, String message, String buttonText, View.OnClickListener buttonListener,
                                  DialogInterface.OnDismissListener dismissListener, boolean cancelable, String closeText) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setOnDismissListener(dismissListener)
                .setPositiveButton(buttonText != null ? buttonText : getString(R.string.enter_password_confirm), (d, w) -> {
                    if (buttonListener != null)
                        buttonListener.onClick(((AlertDialog) d).getButton(w));
                });
        if (closeText != null && !closeText.isEmpty())
            builder.setNegativeButton(closeText, null);
        builder.show();
    }

    /** The page id the router opens this screen under; 0 when it has none. */
    public int getScreenId() {
        return 0;
    }

    /** The host's loading dialog, over the screen while a request runs. */
    public void showProgress() {
        if (getBaseActivity() != null)
            getBaseActivity().showLoading();
    }

    public void hideProgress() {
        if (getBaseActivity() != null)
            getBaseActivity().hideLoading();
    }

    /** The page id (BaseActivity.openPageWithArgs) the screen stands for; 0 for none. */
    public int getMenuId() {
        return 0;
    }

    /** The title as a string resource; 0 when getTitle gives it. */
    public int getTitleResId() {
        return 0;
    }

    public void onFirstLoad() {
    }

    /** The screen's view is gone: it lets go of what it held for it. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onReleaseResources();
    }

    public void onReleaseResources() {
    }
}
