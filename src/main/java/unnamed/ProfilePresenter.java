package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.lannedor.mbank.component.BaseActivity;

import io.reactivex.disposables.Disposable;

/**
 * Draws the profile screen each time its view is made: the fingerprint row, then the content. The
 * support row opens the router's support page (1084) until the view goes; help, settings and about
 * us name no page to open.
 */
public class ProfilePresenter {

    public static <F extends Fragment & ProfileView> F attach(F fragment) {
        fragment.getViewLifecycleOwnerLiveData().observe(fragment, owner -> {
            if (owner == null)
                return;
            fragment.updateFingerprintViews();
            fragment.renderState(new ProfileViewState(ProfileViewState.Kind.CONTENT));
            Disposable support = fragment.getSupportClicks().subscribe(click -> ((BaseActivity) fragment.requireActivity()).openPage(1084));
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY)
                    support.dispose();
            });
        });
        return fragment;
    }
}
