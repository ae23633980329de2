package unnamed;

/** The security settings (page 1027): the profile screen's password and fingerprint settings. */
public class SecurityFragment extends ProfileFragment {

    public SecurityFragment() {
        ProfilePresenter.attach(this);
    }
}
