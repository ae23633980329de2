package unnamed;

import androidx.fragment.app.Fragment;

/** Draws the profile screen each time its view is made: the fingerprint row, then the content. */
public class ProfilePresenter {

    public static <F extends Fragment & ProfileView> F attach(F fragment) {
        fragment.getViewLifecycleOwnerLiveData().observe(fragment, owner -> {
            if (owner == null)
                return;
            fragment.updateFingerprintViews();
            fragment.renderState(new ProfileViewState(ProfileViewState.Kind.CONTENT));
        });
        return fragment;
    }
}
