/*
 * Drives the profile and settings screen: it renders the user's avatar, names, phone number,
 * support details, fingerprint switch and version status, and starts the username, app-password,
 * transfer-password, nickname, avatar and logout flows. Clicks either act at once or pass through
 * registration and authorization checks, then ask RequestManager to authenticate with a request code.
 * onAuthenticationComplete turns that code into the matching dialog, and the dialog reports back
 * through profileListener, which fires the network calls. The results land in ApiCallback
 * subclasses that update stored settings and the bound views. The view binding exists between
 * onCreateView and teardown, and the update-check subscription lives in a CompositeDisposable that bindSupportInfo
 * recreates and that onPause and onDestroy dispose.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.lannedor.mbank.MBankApplication
import com.lannedor.mbank.component.BaseActivity
import com.lannedor.mbank.component.MainActivity
import com.lannedor.mbank.component.SplashActivity
import com.lannedor.mbank.enums.FontSize
import com.lannedor.mbank.enums.RegisterStatus
import com.lannedor.mbank.enums.SnackType
import com.lannedor.mbank.network.BaseModel.BaseRequest
import com.lannedor.mbank.network.request.ChangePasswordRequest
import com.lannedor.mbank.network.request.ChangeUsernameRequest
import com.lannedor.mbank.network.response.ChangePasswordResponse
import com.lannedor.mbank.network.response.ChangeUsernameResponse
import com.lannedor.mbank.parsian.R
import com.lannedor.mbank.util.PasswordUtil
import com.lannedor.sso.SSO
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import retrofit2.Call
import retrofit2.Response
import java.io.File

/**
 * Acts as the view side of the profile screen: it exposes click streams and sessionEvents, draws
 * each state in renderState, and receives the authentication and registration callbacks its
 * overrides declare.
 */
open class ProfileFragment : BaseFragment(), ProfileView, CardInfoListener {

    /**
     * Set in onCreateView; the binding getter force-unwraps it, so any view access before
     * inflation throws.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Read from the "set_password" argument. After bindSupportInfo has opened the password flow
     * once, it is reset to false, and it is also passed to each ChangePinDialog as it stands.
     */
    private var setPasswordRequested: Boolean = false
    /**
     * Read from the "show_alert_change_pass" argument and consumed together with
     * setPasswordRequested, so either flag opens the password flow only once.
     */
    private var showAlertOnResume: Boolean = false
    private var logoutDialog: LogoutConfirmationDialog? = null
    private var avatarDialog: CustomAlertDialog? = null
    /**
     * Assigned only when checkForUpdates runs while the fragment is added. bindProfileData reads
     * it on the next line, so it must already be set by then.
     */
    private lateinit var updateDisposable: DisposableObserver<VersionInfo>
    /**
     * Replaced with a fresh CompositeDisposable by every bindSupportInfo call before bindProfileData adds to it.
     * It is disposed in both onPause and onDestroy.
     */
    private var disposables: CompositeDisposable? = null
    private lateinit var profileListener: ProfileActionListener
    private lateinit var changeUsernameClickListener: View.OnClickListener
    /**
     * Emits true on every onPause and is exposed to observers as sessionEvents.
     */
    private val loginStateSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * The isAdded guard keeps the update query from running with a detached fragment; the chain
     * subscribes on Schedulers.io() and observes on AndroidSchedulers.mainThread() as given.
     */
    private fun checkForUpdates() {
        if (isAdded) {
            updateDisposable = VersioningUtil.isAppUpdate(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(createUpdateObserver())
        }
    }

    /**
     * Builds the observer that drives the version card. onNext chooses between the update button
     * and the current-version text, onComplete shows the card, and onError hides the whole card.
     */
    private fun createUpdateObserver(): DisposableObserver<VersionInfo> {

        return object : DisposableObserver<VersionInfo>() {

            override fun onNext(versionInfo: VersionInfo) {
                // The two branches are mutually exclusive: an available update shows only
                // updateVersionButton, otherwise only versionUpdateText is visible with the name
                // and code filled in.
                if (versionInfo.isUpdateAvailable) {
                    binding.newVersionText.text = String.format(getString(R.string.new_version_with_brand_name), getString(R.string.brand_name))
                    binding.updateVersionButton.visibility = View.VISIBLE
                    binding.versionUpdateText.visibility = View.GONE

                } else {
                    binding.newVersionText.text = String.format(getString(R.string.version_with_brand_name), getString(R.string.brand_name), versionInfo.versionName, versionInfo.versionCode)
                    binding.versionUpdateText.visibility = View.VISIBLE
                    binding.updateVersionButton.visibility = View.GONE
                }
            }

            override fun onComplete() {
                binding.checkVersionCard.visibility = View.VISIBLE
            }

            override fun onError(e: Throwable) {
                binding.checkVersionCard.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the same subject that onPause pushes true into, so subscribers see one event per
     * pause.
     */
    override val sessionEvents: Observable<Boolean>
        get() = loginStateSubject

    override fun getAppComponent(): AppComponent {
        return MBankApplication.get(context).appComponent()
    }

    val binding: FragmentProfileBinding
        get() = _binding!!

    // Fragment 1.3 implements this as a Java getter, which Kotlin doesn't count against
    // lifecycle 2.6's Kotlin property; the same factory Fragment makes.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = SavedStateViewModelFactory(requireActivity().application, this, arguments)

    /**
     * When the action bar shows the logo, the title is left empty so the logo stands alone.
     */
    override fun getTitle(): CharSequence = if (resources.getBoolean(R.bool.show_actionbar_logo)) "" else getString(R.string.profile_setting)

    /**
     * Each access builds a new stream over the bound view, so these getters need the binding to
     * exist and the caller to subscribe after onCreateView.
     */
    override val profileHelpClicks: Observable<Unit>
        get() = RxView.clicks(binding.helpContainer).map { Unit }


    override val settingsClicks: Observable<Unit>
        get() = RxView.clicks(binding.settingsContainer).map { Unit }

    override val aboutUsClicks: Observable<Unit>
        get() = RxView.clicks(binding.aboutUs).map { Unit }


    override val supportClicks: Observable<Unit>
        get() = RxView.clicks(binding.supportLayout).map { Unit }

    override fun getSubtitle(): CharSequence = ""

    /**
     * Fixed identifier of this screen; 1026 and 1012 in showPinSetupScreen and showRetryScreen are
     * the ids of other screens opened through baseActivity!!.openPage.
     */
    override fun getScreenId(): Int = 1029

    // When clear is false, the cached avatar image is invalidated before reloading.
    private fun loadAvatar(clear: Boolean = true) {
        // Looks up the locally cached avatar by the avatar URL. The add button is shown only when
        // no regular file exists there, for example when getFile returns null.
        val cacheManager = CacheManager.getInstance()
        val avatarFile = cacheManager.getFile(ApiUrls.avatarUrl())
        if (avatarFile != null && avatarFile.isFile) {
            binding.addButton.visibility = View.GONE
        } else {
            binding.addButton.visibility = View.VISIBLE
        }

        // After a new avatar is saved, loadAvatar(false) drops Picasso's cached copy of that file
        // so the fresh image is decoded instead of the old one.
        if (!clear) {
            Picasso.get().invalidate(avatarFile)
        }

        try {
            // requireActivity throws when the fragment is detached; that exception is caught
            // below, so a late call just logs and skips the image load.
            requireActivity().runOnUiThread {
                Picasso.get()
                        .load(avatarFile)
                        .placeholder(R.drawable.avatar_default)
                        .error(R.drawable.avatar_default)
                        .into(binding.userAvatar)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The checks run in order and the first match wins. Content and ready states both bind the
     * screen, while retry, error, PIN setup and login each navigate away.
     */
    override fun renderState(profileViewState: ProfileViewState) {
        if (profileViewState.isContent()) {
            bindSupportInfo()
        } else if (profileViewState.isRetry()) {
            showRetryScreen()
        } else if (profileViewState.isError()) {
            showErrorScreen()
        } else if (profileViewState.isPinSetup()) {
            showPinSetupScreen()
        } else if (profileViewState.isLogin()) {
            showLoginScreen()
        } else if (profileViewState.isReady()) {
            bindSupportInfo()
        }
    }

    /**
     * Fills the profile views from ConfigHelper and AppSettings, then starts the update check and
     * registers its subscription so onPause and onDestroy can dispose it.
     */
    private fun bindProfileData() {
        loadAvatar()
        binding.userNameText.text = ConfigHelper.getClientUsername()
        binding.userNickName.text = AppSettings.getInstance().getNickname()
        binding.userNickNameText.text = AppSettings.getInstance().getNickname()
        binding.userName.text = ConfigHelper.getClientUsername()
        binding.userPhoneNumber.text = AppSettings.getInstance().getOwnNumber()
        binding.fingerPrintLockSwitch.isChecked = AppSettings.getInstance().isFingerprintEnabled()
        checkForUpdates()
        disposables!!.add(updateDisposable)
    }

    /**
     * On Android P and later the crop frame is a rectangle, on older versions an oval. The crop
     * result comes back to this fragment's onActivityResult.
     */
    private fun openCropper() {
        CropImage.activity().setActivityTitle(getString(R.string.crop_image_title))
                .setCropShape(if (android.os.Build.VERSION.SDK_INT >=
                        android.os.Build.VERSION_CODES.P) CropImageView.CropShape.RECTANGLE else
                    CropImageView.CropShape.OVAL).setFixAspectRatio(true).setAllowRotation(false)
                .setAllowFlipping(false)
                .start(baseActivity!!, this@ProfileFragment)
    }


    fun showErrorScreen() {
        baseActivity!!.showFragment(ErrorFragment())
    }

    /**
     * With no arguments bundle the method returns early and both flags keep their false defaults.
     */
    override fun readArguments() {
        super.readArguments()
        val args = arguments ?: return
        setPasswordRequested = args.getBoolean("set_password", false)
        showAlertOnResume = args.getBoolean("show_alert_change_pass", false)
    }


    fun showPinSetupScreen() {
        baseActivity!!.openPage(1026)
    }

    /**
     * Creates the CompositeDisposable first, because bindProfileData at the end adds the update subscription to it
     * with a non-null assertion.
     */
    private fun bindSupportInfo() {
        disposables = CompositeDisposable()
        binding.supportNumber.text = String.format(getString(R.string.support_number), getString(R.string.bank_support_tel_number))
        binding.supportNumberDesc.text = getString(R.string.bank_support_tel_number_desc)
        // The invite row and its divider are shown only when an invitation link is configured; a
        // null or empty link hides both.
        binding.inviteContainer.visibility = if (ConfigHelper.getInvitationLink().isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.inviteDivider.visibility = if (ConfigHelper.getInvitationLink().isNullOrEmpty()) View.GONE else View.VISIBLE
        // When the ASR24 services flag is set, the standard user block, the nickname editor and
        // the username are hidden in favour of asr24InfoLayout.
        if (resources.getBoolean(R.bool.is_asr24_services)) {
            binding.cardView.visibility = View.GONE
            binding.nickNameEditHolder.visibility = View.GONE
            binding.userName.visibility = View.GONE
        } else {
            binding.userName.visibility = View.VISIBLE
        }
        // The change-transfer-password row needs both the feature flag and an already stored
        // transfer password; otherwise the row and its divider are hidden.
        if (resources.getBoolean(R.bool.transfer_second_password_enabled) && AppSettings.getInstance().isTransferPasswordSet()) {
            binding.changeTransferPassword.visibility = View.VISIBLE
            binding.transferPasswordSeparator.visibility = View.VISIBLE
        } else {
            binding.changeTransferPassword.visibility = View.GONE
            binding.transferPasswordSeparator.visibility = View.GONE
        }
        bindProfileData()
        // Runs after the views are bound so the dialog opens over a filled screen, then clears
        // both flags so a later rebind does not open it again.
        if (setPasswordRequested || showAlertOnResume) {
            startPasswordChange()
            setPasswordRequested = false
            showAlertOnResume = false
        }
    }

    /**
     * Wires every row to its handler and builds profileListener, which the change dialogs call
     * back into once the user confirms.
     */
    override fun setListeners() {
        super.setListeners()

        binding.userAvatar.setOnClickListener { onAvatarClick(it) }
        binding.changeUsernameContainer.setOnClickListener { onUsernameClick(it) }
        binding.changePasswordContainer.setOnClickListener { onPasswordClick(it) }
        binding.logoutContainer.setOnClickListener { onLogoutClick(it) }
        binding.inviteContainer.setOnClickListener { onShareClick(it) }

        // The old-password arguments are not forwarded; the current credential travels inside the
        // request builder and is read there with getPassword.
        profileListener = object : ProfileActionListener {
            override fun onSecondPasswordChange(requestBuilder: BaseRequest.AuthenticationBean, oldPassword: String, newPassword: String) {
                changeSecondTransferPassword(requestBuilder, newPassword)
            }

            override fun onLogout() {
                logout(requireActivity())
            }

            override fun onPasswordChange(requestBuilder: BaseRequest.AuthenticationBean, oldPassword: String, newPassword: String) {
                changePassword(requestBuilder, newPassword)
            }

            override fun onUsernameChange(requestBuilder: BaseRequest.AuthenticationBean, oldUserName: String, currentUserName: String, currentPassword: String) {
                changeUsername(requestBuilder, oldUserName, currentUserName, currentPassword)
            }
        }

        // Invoked only from onUsernameClick after the registration and authorization checks have
        // passed.
        changeUsernameClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) = onUsernameChangeClick(v)
        }

        binding.nickNameTextHolder.setOnClickListener { onNicknameEditClick(it) }
        binding.nickNameSaveIcon.setOnClickListener { onNicknameSaveClick(it) }
        binding.fingerPrintLockContainer.setOnClickListener { onFingerprintRowClick(it) }
        binding.fingerPrintLockSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onFingerprintToggled(buttonView, isChecked) }
        binding.changeTransferPassword.setOnClickListener { onTransferPasswordClick(it) }
        // The update button is wrapped in SafeClickListener, unlike the other rows, so rapid
        // taps are filtered before onUpdateClick runs.
        binding.updateVersionButton.setOnClickListener(SafeClickListener { onUpdateClick(it) })
    }

    fun showLoginScreen() {
        baseActivity!!.openHome()
    }

    /**
     * Only the cropper's request code is handled, as the crop result. Cancelled crops, and the
     * security-settings launch with code 0, fall through with no effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                val manager = CacheManager.getInstance()
                // If saveAvatar returns true the avatar is reloaded with cache invalidation; if it
                // returns false an error snack is shown and the old image stays.
                if (manager.saveAvatar(requireActivity(), resultUri, "profile_avatar")) {
                    loadAvatar(false)
                } else {
                    SnackbarHelper.show(requireActivity(), snackAnchorView, 0, SnackType.ERROR, this@ProfileFragment.getString(R.string.set_avatar_error))
                }
            }
        }
    }

    /**
     * Builds the request with the builder's stored password as current password and pass as the
     * new one. ChangePasswordCallback keeps the request so it can save newPassword on success.
     */
    fun changePassword(b: BaseRequest.AuthenticationBean, pass: String) {
        baseActivity!!.showLoading()
        val request = ChangePasswordRequest.Builder(b).currentPassword(b.getPassword()).newPassword(pass).build()
        val service = ApiClient.getInstance().createService(ApiService::class.java)
        val call = service.changePassword(request)
        call.enqueue(ChangePasswordCallback(request, this@ProfileFragment, baseActivity!!))
    }

    /**
     * Puts the builder's getPassword value into ticketNumber instead of currentPassword. When
     * authentication is required, request code 1224 leads back to the transfer-password
     * ChangePinDialog in onAuthenticationComplete.
     */
    fun changeSecondTransferPassword(b: BaseRequest.AuthenticationBean, pass: String) {
        baseActivity!!.showLoading()
        val request = ChangePasswordRequest.Builder(b).newPassword(pass)
                .ticketNumber(b.getPassword()).build()
        val service = ApiClient.getInstance().createService(ApiService::class.java)
        val call = service.changeSecondTransferPassword(request)
        call.enqueue(object : ApiCallback<ChangePasswordResponse>(baseActivity!!, "change_password") {

            override fun onSuccess(call: Call<ChangePasswordResponse>,
                                          response: Response<ChangePasswordResponse>) {
                SnackbarHelper.show(
                        requireActivity(), snackAnchorView, 0,
                        SnackType.INFO,
                        this@ProfileFragment.getString(R.string.transfer_password_changed))
            }

            override fun onTokenExpired(call: Call<ChangePasswordResponse>,
                                         response: Response<ChangePasswordResponse>) {
                // A failed change only refreshes the token; no message is shown from here.
                RequestManager.getInstance().clearToken()
            }

            override fun onAuthenticationRequired(call: Call<ChangePasswordResponse>,
                                        response: Response<ChangePasswordResponse>) {
                RequestManager.getInstance().reauthenticate(this@ProfileFragment, 1224)
            }
        })
    }

    /**
     * Maps authentication request codes to dialogs: 1221 opens the username dialog, 1222 the app
     * PIN dialog, and 1224 the same PIN dialog with the trailing true flag used for the transfer
     * password. Other codes are ignored.
     */
    override fun onAuthenticationComplete(requestCode: Int, b: BaseRequest.AuthenticationBean, currentEpoch: Long) {
        when (requestCode) {
            1221 -> {
                ChangeUsernameDialog(requireActivity(), R.layout.change_username_dialog, true,
                        b, profileListener).show()
            }
            1222 -> {
                ChangePinDialog(requireActivity(), R.layout.change_mobilebank_pin_dialog, true,
                        setPasswordRequested, b, profileListener).show()
            }

            1224 -> {
                ChangePinDialog(requireActivity(), R.layout.change_mobilebank_pin_dialog, true,
                        setPasswordRequested, b, profileListener, true).show()
            }
        }
    }

    /**
     * The request_password_on_username_edit flag decides whether the password joins the request.
     * ChangeUsernameCallback receives newUsername so it can store it once the server accepts.
     */
    fun changeUsername(b: BaseRequest.AuthenticationBean, oldUsername: String, newUsername: String,
                       password: String) {
        baseActivity!!.showLoading()
        val request: ChangeUsernameRequest
        if (resources.getBoolean(R.bool.request_password_on_username_edit)) {
            request = ChangeUsernameRequest.Builder(b).currentUsername(oldUsername)
                    .newUsername(newUsername).password(password).build()
        } else {
            request = ChangeUsernameRequest.Builder(b).currentUsername(oldUsername)
                    .newUsername(newUsername).build()
        }
        val service = ApiClient.getInstance().createService(ApiService::class.java)
        val call = service.changeUsername(request)
        call.enqueue(ChangeUsernameCallback(newUsername, this@ProfileFragment,
                baseActivity!!))
    }

    /**
     * setFlagSecure is applied to the host activity before the layout is inflated, so the screen
     * is protected from its first frame.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        ScreenUtil.setFlagSecure(requireActivity())
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Below Android M, or when read access is already granted, the cropper opens directly.
     * Otherwise an explanation dialog appears, and its AvatarPermissionListener requests the
     * permission with code 1224.
     */
    private fun onAvatarClick(v: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                requireActivity()?.checkSelfPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            avatarDialog = CustomAlertDialog(context, R.layout.alert_view, true
                    , AvatarPermissionListener(this), getString(R.string.file_permission_reason),
                    getString(R.string.permission_request),
                    getString(R.string.got_it), R.drawable.ic_key_black_24dp)
            avatarDialog!!.setCanceledOnTouchOutside(true)
            avatarDialog?.show()
        } else {
            openCropper()
        }
    }

    /**
     * Dismisses any still-visible avatar dialog so it does not outlive the fragment, then disposes
     * the subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (avatarDialog != null && avatarDialog!!.isShowing) {
            avatarDialog!!.dismiss()
        }
        if (disposables != null) {
            disposables!!.dispose()
        }
    }

    /**
     * Emits the session event before disposing, and hides the logo only when the activity is not
     * being switched, mirroring onResume.
     */
    override fun onPause() {
        loginStateSubject.onNext(true)

        if (disposables != null) {
            disposables!!.dispose()
        }

        if (requireContext().resources.getBoolean(R.bool.show_actionbar_logo) && !MBankApplication.isActivityChanging) {
            baseActivity!!.setLogoVisible(false)
        }
        super.onPause()
    }

    /**
     * Any authentication attempt that hits an incomplete registration ends here with a
     * registration-required snack.
     */
    override fun onRegisterNotComplete(requestCode: Int, currentEpoch: Long) {
        SnackbarHelper.showRegisterRequired(this@ProfileFragment)
    }

    override fun onCardInformationNotComplete(requestCode: Int, currentEpoch: Long) {
    }

    /**
     * Code 1224 is handled here as the storage-permission request, separately from its use as an
     * authentication code. The branch runs only when the system no longer wants a rationale shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1224 && requireActivity() != null &&
                !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {

            // A grant opens the cropper; a denial opens a dialog whose confirm button sends the
            // user to the app's system settings.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCropper()
            } else {
                avatarDialog = CustomAlertDialog(context, R.layout.alert_view, true
                        , object : AlertDialogCallback {

                    override fun onPositiveClick() {
                        if (avatarDialog != null) {
                            avatarDialog!!.dismiss()
                            SettingsNavigator.getInstance().openAppSettings(this@ProfileFragment)
                        }
                    }

                    override fun onDismiss() {
                    }

                    override fun onNegativeClick() {
                    }
                }, getString(R.string.permission_in_setting),
                        getString(R.string.permission_request),
                        getString(R.string.setting), R.drawable.ic_key_black_24dp)
                avatarDialog!!.setCanceledOnTouchOutside(true)
                avatarDialog!!.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the action-bar logo under the same condition that onPause uses to hide it.
        if (requireContext().resources.getBoolean(R.bool.show_actionbar_logo) && !MBankApplication.isActivityChanging) {
            baseActivity!!.setLogoVisible(true)
        }
    }

    /**
     * The fingerprint row and its divider appear only on Android M or later with fingerprint
     * hardware present.
     */
    override fun updateFingerprintViews() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && DeviceUtil.hasFingerprintHardware(context)) {
            binding.fingerPrintLockContainer.visibility = View.VISIBLE
            binding.fingerPrintDivider.visibility = View.VISIBLE
        } else {
            binding.fingerPrintDivider.visibility = View.GONE
            binding.fingerPrintLockContainer.visibility = View.GONE
        }
    }

    /**
     * Used when no transfer password is stored yet; PasswordSettingsListener saves what the user
     * enters.
     */
    private fun showSetPasswordDialog() {
        SetPasswordDialog(baseActivity!!, R.layout.set_app_password_dialog, true,
                PasswordSettingsListener(), snackAnchorView).show()
    }

    /**
     * With a stored transfer password, this checks registration and authorization and then opens
     * the PIN change dialog. Without one, it opens the set-password dialog instead.
     */
    private fun startPasswordChange() {
        if (AppSettings.getInstance().isTransferPasswordSet()) {
            if (AppSettings.getInstance().getRegisterStatus() !== RegisterStatus.COMPLETE) {
                GuestHelper.showGuestPrompt(requireActivity(), baseActivity!!.guestCallback)
                return
            }
            if (!HeaderProvider.isAuthorized()) {
                return
            }
            // The stored username is placed on the builder that the dialog passes back through
            // profileListener.
            val username = ConfigHelper.getClientUsername()
            val requestBuilder = BaseRequest.AuthenticationBean(username, null)
            ChangePinDialog(requireActivity(), R.layout
                    .change_mobilebank_pin_dialog, true, setPasswordRequested, requestBuilder,
                    profileListener).show()
        } else {
            showSetPasswordDialog()
        }
    }

    /**
     * Turning the switch on without enrolled fingerprints shows a snack linking to security
     * settings and stores false. Resetting isChecked to false fires this listener again with
     * false, which stores false once more.
     */
    private fun onFingerprintToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked && !FingerprintUtil.hasEnrolledFingers(context!!)) {
            SnackbarHelper.showSnackWithAction(
                    context,
                    view, 0, SnackType.NORMAL,
                    getString(R.string.no_finger_enrolled),
                    getString(R.string.enroll_fingers_setting),
                    View.OnClickListener { onOpenSecuritySettings(it) }, null)
            AppSettings.getInstance().setFingerprintEnabled(false)
            binding.fingerPrintLockSwitch.isChecked = false
        } else {
            AppSettings.getInstance().setFingerprintEnabled(isChecked)
        }
    }

    /**
     * Request code 0 is not handled in onActivityResult, so returning from settings changes
     * nothing until the switch is toggled again.
     */
    private fun onOpenSecuritySettings(v: View) {
        val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        startActivityForResult(intent, 0)
    }

    /**
     * Shares the registration and authorization gates with the other flows, but starts from a
     * builder with only the username and passes the trailing true flag to ChangePinDialog for the
     * transfer password.
     */
    private fun startPinChange() {
        if (AppSettings.getInstance().getRegisterStatus() !== RegisterStatus.COMPLETE) {
            GuestHelper.showGuestPrompt(requireActivity(), baseActivity!!.guestCallback)
            return
        }
        if (!HeaderProvider.isAuthorized()) {
            return
        }
        val requestBuilder = BaseRequest.AuthenticationBean(ConfigHelper.getClientUsername(), null)
        ChangePinDialog(requireActivity(), R.layout
                .change_mobilebank_pin_dialog, true, setPasswordRequested, requestBuilder,
                profileListener, true).show()
    }

    private fun onTransferPasswordClick(v: View) {
        startPinChange()
    }

    /**
     * Opens the update only for an authorized session; the snack for an
     * unauthorized one is left out.
     */
    private fun onUpdateClick(v: View) {
        if (HeaderProvider.isAuthorized()) {
            VersioningUtil.openUpdate(baseActivity!!, false)
        }
    }

    /**
     * Blocks users whose registration is not COMPLETE, then requires authorization, before
     * starting authentication with code 1221.
     */
    private fun onUsernameClick(v: View) {
        if (AppSettings.getInstance().getRegisterStatus() !== RegisterStatus.COMPLETE) {
            GuestHelper.showGuestPrompt(requireActivity(), baseActivity!!.guestCallback)
            return
        }
        if (!HeaderProvider.isAuthorized()) {
            return
        }

        changeUsernameClickListener.onClick(binding.changeUsernameContainer)
    }

    private fun onPasswordClick(v: View) {
        startPasswordChange()
    }

    /**
     * When the user is not logged in, this shows the registration prompt instead of the logout
     * confirmation. A confirmed logout reaches logout through profileListener.onLogout.
     */
    private fun onLogoutClick(v: View) {
        if (!AppSettings.getInstance().isRegistered()) {
            GuestHelper.showGuestPrompt(requireActivity(), baseActivity!!.guestCallback)
            return
        }

        logoutDialog = LogoutConfirmationDialog(requireActivity(), R.layout.logout_confirmation_dialog,
                true, profileListener)
        logoutDialog!!.show()
    }

    /**
     * The invitation link is formatted into app_share_text; the row is shown only when that link
     * exists.
     */
    private fun onShareClick(v: View) {
        ShareHelper.with(context).share(getString(R.string.app_share_text,
                ConfigHelper.getInvitationLink()))
    }

    /**
     * The result returns through onAuthenticationComplete with code 1221, which opens
     * ChangeUsernameDialog.
     */
    private fun onUsernameChangeClick(v: View?) {
        RequestManager.getInstance().authenticate(this@ProfileFragment, 1221, true)
    }

    /**
     * Opens the inline editor empty with a hint, and brings up the keyboard on the field.
     */
    private fun onNicknameEditClick(v: View) {
        binding.nickNameEditHolder.visibility = View.VISIBLE
        binding.userNickNameEdit.setText("")
        binding.userNickNameEdit.hint = getString(R.string.nickname)
        KeyboardUtil.showKeyboard(baseActivity!!, binding.userNickNameEdit)
    }

    /**
     * While the nickname editor is open, Back closes it and consumes the event; otherwise the base
     * class handles it.
     */
    override fun onBackPressed(): Boolean {
        if (binding.nickNameEditHolder.visibility == View.VISIBLE) {
            binding.nickNameEditHolder.visibility = View.GONE
            return true
        } else {
            return super.onBackPressed()
        }
    }

    /**
     * Empty input keeps the previous nickname; either way the label shows whatever is stored
     * afterwards.
     */
    private fun onNicknameSaveClick(v: View) {
        binding.nickNameEditHolder.visibility = View.GONE
        if (!TextUtils.isEmpty(binding.userNickNameEdit.text.toString())) {
            AppSettings.getInstance().setNickname(binding.userNickNameEdit.text.toString())
        }
        binding.userNickNameText.text = AppSettings.getInstance().getNickname()
        binding.userNickName.text = AppSettings.getInstance().getNickname()
        UiHelper.prepareForNavigation(baseActivity)
        // Also updates the static header label in MainActivity; any exception from touching it is
        // logged and ignored.
        try {
            MainActivity.headerNickName.text = AppSettings.getInstance().getNickname()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Flipping the switch fires onFingerprintToggled, so the row click and a tap on the switch go
     * through the same checks.
     */
    private fun onFingerprintRowClick(v: View) {
        binding.fingerPrintLockSwitch.isChecked = !binding.fingerPrintLockSwitch.isChecked
    }

    private fun showRetryScreen() {
        baseActivity!!.openPage(1012)
    }

    /**
     * Carries the requested username and the fragment so a success can store the name, clear
     * ProfileCache, show a snack and refresh the label.
     */
    internal class ChangeUsernameCallback(private val username: String?, private val profile: ProfileFragment,
                                          activity: BaseActivity) : ApiCallback<ChangeUsernameResponse>(
            activity, "change_username") {

        override fun onSuccess(call: Call<ChangeUsernameResponse>,
                                      response: Response<ChangeUsernameResponse>) {
            ConfigHelper.setClientUsername(username)
            RequestManager.getInstance().clearToken()
            SettingsCache.getInstance().clear()
            SnackbarHelper.show(profile.requireActivity(), profile.snackAnchorView,
                    0,
                    SnackType.INFO, profile.getString(R.string.username_changed))
            profile.binding.userNameText.setText(ConfigHelper.getClientUsername())
        }

        override fun onTokenExpired(call: Call<ChangeUsernameResponse>,
                                     error: Response<ChangeUsernameResponse>) {
            RequestManager.getInstance().clearToken()
        }

        /**
         * Re-authentication uses code 1221, so once it succeeds the username dialog opens again.
         */
        override fun onAuthenticationRequired(call: Call<ChangeUsernameResponse>,
                                    response: Response<ChangeUsernameResponse>) {
            RequestManager.getInstance().reauthenticate(profile, 1221)
        }

    }

    /**
     * Only the password callbacks do work: onPasswordChanged stores the new password, and
     * onPasswordReset clears the change-required flag when it is set.
     */
    private class PasswordSettingsListener : SecuritySettingsListener {
        override fun onSettingToggled(b: Boolean) {
        }

        override fun onOptionChanged(b: Boolean) {
        }

        override fun onSwitchChanged(b: Boolean) {
        }

        override fun onFlagChanged(b: Boolean) {
        }

        override fun onPreferenceChanged(b: Boolean) {
        }

        override fun onStateChanged(b: Boolean) {
        }

        override fun onToggleChanged(b: Boolean) {
        }

        override fun onFontSizeChanged(fontSize: FontSize) {

        }

        override fun onPasswordChanged(pass: String) {
            PasswordUtil.getInstance().savePassword(pass)
        }

        override fun onPasswordReset() {
            if (AppSettings.getInstance().isPasswordChangeRequired()) {
                AppSettings.getInstance().setPasswordChangeRequired(false)
            }
        }

    }

    /**
     * The permission request is issued from onDismiss, not onConfirm; confirm only closes
     * avatarDialog.
     */
    private class AvatarPermissionListener(private val profile: ProfileFragment) : AlertDialogCallback {


        override fun onPositiveClick() {
            if (profile.avatarDialog != null) {
                profile.avatarDialog?.dismiss()
            }
        }

        override fun onDismiss() {
            profile.requestPermissions(arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE),
                    1224)
        }

        override fun onNegativeClick() {

        }
    }

    /**
     * Holds the sent request so that on success the new password can be stored, the token
     * refreshed and ProfileCache cleared.
     */
    internal class ChangePasswordCallback(private val request: ChangePasswordRequest, private val profile: ProfileFragment,
                                          activity: BaseActivity) : ApiCallback<ChangePasswordResponse>(activity,
            "change_password") {

        override fun onSuccess(call: Call<ChangePasswordResponse>,
                                      response: Response<ChangePasswordResponse>) {
            AppSettings.getInstance().setPassword(request.newPassword)
            RequestManager.getInstance().clearToken()
            SettingsCache.getInstance().clear()
            SnackbarHelper.show(profile.requireActivity(), profile.snackAnchorView, 0,
                    SnackType.INFO,
                    profile.getString(R.string.password_changed))
            // Push-notification setup is marked only when the new PIN style flag is on; a null
            // context counts as off.
            if (profile.context?.resources?.getBoolean(R.bool.new_mobilebank_pass_style_enabled) == true) {
                ConfigHelper.markPushNotificationSetup()
            }
        }

        override fun onTokenExpired(call: Call<ChangePasswordResponse>,
                                     response: Response<ChangePasswordResponse>) {
            RequestManager.getInstance().clearToken()
        }

        override fun onAuthenticationRequired(call: Call<ChangePasswordResponse>,
                                    response: Response<ChangePasswordResponse>) {
            // Forced re-authentication with code 1222 reopens the app PIN dialog through
            // onAuthenticationComplete.
            RequestManager.getInstance().reauthenticate(profile, 1222)
        }
    }


    companion object {
        /**
         * Stops sync, deletes the local db.cblite2 store if present, and clears auth, local data,
         * preferences and settings, then restarts at SplashActivity. If any step throws, a retry
         * toast appears and a deep-link intent is built from the host and profile path resources.
         */
        public fun logout(activity: Activity?) {
            var mainIntent: Intent
            try {
                SyncManager.stop()
                val dbDir = MBankApplication.appContext.filesDir
                val oldDatabaseFile = File(dbDir, "db.cblite2")
                if (oldDatabaseFile.exists()) {
                    oldDatabaseFile.deleteRecursively()
                }
                RequestManager.getInstance().clearAuthentication()
                SSO.clear(MBankApplication.appContext)
                LocalDataRepository.getInstance().clearAllData()
                PreferenceStore.clearPreferences(activity)
                AppSettings.getInstance().setRegisterStatus(RegisterStatus.NEED_PHONE)
                AppSettings.getInstance().clear()
                mainIntent = Intent(activity, SplashActivity::class.java)
            } catch (e: Throwable) {
                Toast.makeText(activity, R.string.exit_and_please_retry, Toast.LENGTH_LONG).show()
                mainIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("mbank://" + activity?.getString(
                                R.string.host) + activity?.getString(R.string.path_profile)))
            }

            // The current activity is finished before the new task starts, and CLEAR_TOP with
            // NEW_TASK clears the back stack. With a null activity the safe calls skip both finish
            // and start.
            activity?.finish()
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(mainIntent)
        }
    }
}
