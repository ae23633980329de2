package com.lannedor.mbank.component;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lannedor.mbank.parsian.R;

import unnamed.BaseFragment;
import unnamed.GuestHelper;

/**
 * The app's activity base: shows getLayoutResId() as content, then runs the view and data hooks;
 * reports back-stack changes of its fragment container and keeps a loading dialog.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    /** A guest who accepts the prompt goes to registration. */
    public GuestHelper.GuestCallback guestCallback = () -> startActivity(new Intent(this, RegisterActivity.class));

    public AppCompatDialog loadingDialog;

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(() -> onFragmentBackStackChanged(fm.findFragmentById(getContainerId()), fm.getBackStackEntryCount() == 0));
        onInitViews();
        onLoadData();
    }

    public int getContainerId() {
        return R.id.fragmentView;
    }

    /** The fragment shown in the container, when it is one of the app's fragments. */
    public BaseFragment getCurrentFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(getContainerId());
        return f instanceof BaseFragment ? (BaseFragment) f : null;
    }

    public void onInitViews() {
    }

    public void onLoadData() {
    }

    public void onFragmentReplaced(Fragment currentFragment, FragmentTransaction fragmentTransaction) {
    }

    public void onFragmentBackStackChanged(Fragment currentFragment, boolean backStackEmpty) {
    }

    /** The shown screen may handle back itself first (closing its picker, say). */
    @Override
    public void onBackPressed() {
        BaseFragment f = getCurrentFragment();
        if (f != null && f.onBackPressed())
            return;
        super.onBackPressed();
    }

    public void showLoading() {
        if (isFinishing())
            return;
        if (loadingDialog == null) {
            loadingDialog = new AppCompatDialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
