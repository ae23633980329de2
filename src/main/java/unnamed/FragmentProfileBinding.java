/*
 * Holds typed references to the views of the profile fragment's layout, so callers reach each view
 * through a field instead of repeating id lookups. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind looks up every
 * required child by id in a fixed order, casts each one to its declared type, and passes them all
 * to the constructor. If any lookup comes back null, bind throws with the resource name of the
 * missing id. The resulting object only stores the references and exposes the top view through
 * getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.mbank.view.CircularImageView;
import com.lannedor.mbank.view.CustomEditText;
import com.lannedor.mbank.view.CustomTextView;

/**
 * Instances are fixed holders: every field is final and set once by the constructor, and bind
 * never passes a null view because it checks each lookup first.
 */
public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Top view of the tree. bind casts the view it receives to RelativeLayout, so a layout whose
     * top element has another type fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Bound from id add. This is the only id here read from a different R class than the layout's
     * own, but a missing view still stops bind like any other.
     */
    @NonNull
    public final AppCompatImageView addButton;

    /**
     * Bound from id cardView.
     */
    @NonNull
    public final CardView cardView;

    /**
     * Bound from id cardView2.
     */
    @NonNull
    public final CardView cardView2;

    /**
     * Bound from id cardView_checkVersion.
     */
    @NonNull
    public final CardView checkVersionCard;

    /**
     * Bound from id change_password_container.
     */
    @NonNull
    public final RelativeLayout changePasswordContainer;

    /**
     * A RelativeLayout container bound from id change_transfer_password, not a text or input view.
     */
    @NonNull
    public final RelativeLayout changeTransferPassword;

    /**
     * Bound from id change_username_container.
     */
    @NonNull
    public final RelativeLayout changeUsernameContainer;

    /**
     * Bound from id fingerPrint_divider and kept as a plain View, so no cast can fail for it.
     */
    @NonNull
    public final View fingerPrintDivider;

    /**
     * Bound from id finger_print_lock_container_layout.
     */
    @NonNull
    public final RelativeLayout fingerPrintLockContainer;

    /**
     * The SwitchCompat bound from id finger_print_lock_switch_compact. A view of another class
     * under that id makes the cast in bind throw.
     */
    @NonNull
    public final SwitchCompat fingerPrintLockSwitch;

    /**
     * Bound from id finger_print_title_text_view.
     */
    @NonNull
    public final CustomTextView fingerPrintTitle;

    /**
     * Bound from id fragmentProfile_aboutIcon.
     */
    @NonNull
    public final AppCompatImageView aboutIcon;

    /**
     * A RelativeLayout bound from id fragmentProfile_aboutUs.
     */
    @NonNull
    public final RelativeLayout aboutUs;

    /**
     * Bound from id fragment_profile_edt_userNickName_holder. It is distinct from
     * nickNameTextHolder, which is bound from the _tv_ variant of the same id.
     */
    @NonNull
    public final LinearLayoutCompat nickNameEditHolder;

    /**
     * Bound from id fragmentProfile_help.
     */
    @NonNull
    public final RelativeLayout helpContainer;

    /**
     * Bound from id fragmentProfile_helpIcon.
     */
    @NonNull
    public final AppCompatImageView helpIcon;

    /**
     * Bound from id fragmentProfile_invite.
     */
    @NonNull
    public final RelativeLayout inviteContainer;

    /**
     * Bound from id fragmentProfile_inviteIcon.
     */
    @NonNull
    public final AppCompatImageView inviteIcon;

    /**
     * Bound from id fragmentProfile_logoutTxtView. The surrounding container is logoutContainer.
     */
    @NonNull
    public final CustomTextView logoutText;

    /**
     * Bound from id fragmentProfile_newVer.
     */
    @NonNull
    public final CustomTextView newVersionText;

    /**
     * Bound from id fragmentProfile_otherMenuCardView.
     */
    @NonNull
    public final CardView otherMenuCard;

    /**
     * Bound from id fragmentProfile_settings.
     */
    @NonNull
    public final RelativeLayout settingsContainer;

    /**
     * Bound from id fragmentProfile_settingsIconImgView.
     */
    @NonNull
    public final AppCompatImageView settingsIcon;

    /**
     * A LinearLayout bound from id fragmentProfile_supportDetails.
     */
    @NonNull
    public final LinearLayout supportDetails;

    /**
     * Bound from id fragmentProfile_supportIcon.
     */
    @NonNull
    public final AppCompatImageView supportIcon;

    /**
     * Bound from id fragmentProfile_supportLayout.
     */
    @NonNull
    public final RelativeLayout supportLayout;

    /**
     * Bound from id fragmentProfile_supportNumber.
     */
    @NonNull
    public final CustomTextView supportNumber;

    /**
     * Bound from id fragmentProfile_supportNumber_desc.
     */
    @NonNull
    public final CustomTextView supportNumberDesc;

    /**
     * Image view bound from id fragment_profile_tick_to_save_nickName.
     */
    @NonNull
    public final AppCompatImageView nickNameSaveIcon;

    /**
     * Bound from id fragment_profile_tv_userNickName_holder. Compare it with nickNameEditHolder,
     * which uses the _edt_ id.
     */
    @NonNull
    public final LinearLayoutCompat nickNameTextHolder;

    /**
     * A LinearLayout rather than a button class, bound from id fragmentProfile_updateVersion_btn.
     */
    @NonNull
    public final LinearLayout updateVersionButton;

    /**
     * Bound from id fragmentProfile_versionIsUpdate_tv.
     */
    @NonNull
    public final CustomTextView versionUpdateText;

    /**
     * Bound from id invite_divider and kept as a plain View, so no cast is applied.
     */
    @NonNull
    public final View inviteDivider;

    /**
     * Bound from id logout_container.
     */
    @NonNull
    public final RelativeLayout logoutContainer;

    /**
     * The ConstraintLayout bound from id profile_container_nickName.
     */
    @NonNull
    public final ConstraintLayout nickNameContainer;

    /**
     * Bound from id profile_user_avatar as the custom CircularImageView type.
     */
    @NonNull
    public final CircularImageView userAvatar;

    /**
     * Bound from id profile_user_name. It is a different view from userNameText, which uses
     * user_name_text_view.
     */
    @NonNull
    public final CustomTextView userName;

    /**
     * Bound from id profile_user_nick_name. Three nick-name views exist, and this one carries no
     * _edt or _tv suffix.
     */
    @NonNull
    public final CustomTextView userNickName;

    /**
     * The only editable view here, bound from id profile_user_nick_name_edt.
     */
    @NonNull
    public final CustomEditText userNickNameEdit;

    /**
     * Bound from id profile_user_nick_name_tv.
     */
    @NonNull
    public final CustomTextView userNickNameText;

    /**
     * Bound from id profile_user_phone_number.
     */
    @NonNull
    public final CustomTextView userPhoneNumber;

    /**
     * Bound from id transfer_password_separator and kept as a plain View.
     */
    @NonNull
    public final View transferPasswordSeparator;

    /**
     * Bound from id updateTitle.
     */
    @NonNull
    public final CustomTextView updateTitle;

    /**
     * Bound from id user_name_text_view.
     */
    @NonNull
    public final CustomTextView userNameText;

    /**
     * A LinearLayout bound from id userPassContainer_mobileBank.
     */
    @NonNull
    public final LinearLayout userPassContainer;

    /**
     * bind calls this after checking each view for null. Many neighbouring parameters share a
     * type, such as the CustomTextView and RelativeLayout runs, so swapping two arguments still
     * compiles but wires fields to the wrong views.
     */
    public FragmentProfileBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull AppCompatImageView addButton,
            @NonNull CardView cardView,
            @NonNull CardView cardView2,
            @NonNull CardView checkVersionCard,
            @NonNull RelativeLayout changePasswordContainer,
            @NonNull RelativeLayout changeTransferPassword,
            @NonNull RelativeLayout changeUsernameContainer,
            @NonNull View fingerPrintDivider,
            @NonNull RelativeLayout fingerPrintLockContainer,
            @NonNull SwitchCompat fingerPrintLockSwitch,
            @NonNull CustomTextView fingerPrintTitle,
            @NonNull AppCompatImageView aboutIcon,
            @NonNull RelativeLayout aboutUs,
            @NonNull LinearLayoutCompat nickNameEditHolder,
            @NonNull RelativeLayout helpContainer,
            @NonNull AppCompatImageView helpIcon,
            @NonNull RelativeLayout inviteContainer,
            @NonNull AppCompatImageView inviteIcon,
            @NonNull CustomTextView logoutText,
            @NonNull CustomTextView newVersionText,
            @NonNull CardView otherMenuCard,
            @NonNull RelativeLayout settingsContainer,
            @NonNull AppCompatImageView settingsIcon,
            @NonNull LinearLayout supportDetails,
            @NonNull AppCompatImageView supportIcon,
            @NonNull RelativeLayout supportLayout,
            @NonNull CustomTextView supportNumber,
            @NonNull CustomTextView supportNumberDesc,
            @NonNull AppCompatImageView nickNameSaveIcon,
            @NonNull LinearLayoutCompat nickNameTextHolder,
            @NonNull LinearLayout updateVersionButton,
            @NonNull CustomTextView versionUpdateText,
            @NonNull View inviteDivider,
            @NonNull RelativeLayout logoutContainer,
            @NonNull ConstraintLayout nickNameContainer,
            @NonNull CircularImageView userAvatar,
            @NonNull CustomTextView userName,
            @NonNull CustomTextView userNickName,
            @NonNull CustomEditText userNickNameEdit,
            @NonNull CustomTextView userNickNameText,
            @NonNull CustomTextView userPhoneNumber,
            @NonNull View transferPasswordSeparator,
            @NonNull CustomTextView updateTitle,
            @NonNull CustomTextView userNameText,
            @NonNull LinearLayout userPassContainer
    ) {
        this.rootLayout = rootLayout;
        this.addButton = addButton;
        this.cardView = cardView;
        this.cardView2 = cardView2;
        this.checkVersionCard = checkVersionCard;
        this.changePasswordContainer = changePasswordContainer;
        this.changeTransferPassword = changeTransferPassword;
        this.changeUsernameContainer = changeUsernameContainer;
        this.fingerPrintDivider = fingerPrintDivider;
        this.fingerPrintLockContainer = fingerPrintLockContainer;
        this.fingerPrintLockSwitch = fingerPrintLockSwitch;
        this.fingerPrintTitle = fingerPrintTitle;
        this.aboutIcon = aboutIcon;
        this.aboutUs = aboutUs;
        this.nickNameEditHolder = nickNameEditHolder;
        this.helpContainer = helpContainer;
        this.helpIcon = helpIcon;
        this.inviteContainer = inviteContainer;
        this.inviteIcon = inviteIcon;
        this.logoutText = logoutText;
        this.newVersionText = newVersionText;
        this.otherMenuCard = otherMenuCard;
        this.settingsContainer = settingsContainer;
        this.settingsIcon = settingsIcon;
        this.supportDetails = supportDetails;
        this.supportIcon = supportIcon;
        this.supportLayout = supportLayout;
        this.supportNumber = supportNumber;
        this.supportNumberDesc = supportNumberDesc;
        this.nickNameSaveIcon = nickNameSaveIcon;
        this.nickNameTextHolder = nickNameTextHolder;
        this.updateVersionButton = updateVersionButton;
        this.versionUpdateText = versionUpdateText;
        this.inviteDivider = inviteDivider;
        this.logoutContainer = logoutContainer;
        this.nickNameContainer = nickNameContainer;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.userNickName = userNickName;
        this.userNickNameEdit = userNickNameEdit;
        this.userNickNameText = userNickNameText;
        this.userPhoneNumber = userPhoneNumber;
        this.transferPasswordSeparator = transferPasswordSeparator;
        this.updateTitle = updateTitle;
        this.userNameText = userNameText;
        this.userPassContainer = userPassContainer;
    }

    /**
     * Satisfies ViewBinding by returning the top view that was given to bind, which is the view to
     * hand to a host rather than any named child.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false and adds the root by hand. When attaching, LayoutInflater
     * would otherwise return the parent, and bind needs the layout's own top view. A non-null
     * parent still supplies layout params. With attachToParent true, parent must be non-null
     * because addView is called on it.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.lannedor.mbank.parsian.R.layout.fragment_profile, parent, false);
        // The root is added before bind runs, so if a required view is missing, the exception is
        // thrown after the tree is already attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree of this layout. Lookups run in the order below and stop
     * at the first absent view. A view of the wrong class throws ClassCastException from its cast
     * instead of the missing-id error.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed.
        int id;
        // Every failed check breaks out of this block. The block ends in a return, so the code
        // after it runs only when a view is missing.
        missingId:
        {
            // id is assigned before each lookup because the error message after the block reads
            // whichever id was set last.
            id = com.lannedor.map.R.id.add;
            AppCompatImageView addButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.cardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.cardView2;
            CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.cardView_checkVersion;
            CardView checkVersionCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (checkVersionCard == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.change_password_container;
            RelativeLayout changePasswordContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (changePasswordContainer == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.change_transfer_password;
            RelativeLayout changeTransferPassword = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (changeTransferPassword == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.change_username_container;
            RelativeLayout changeUsernameContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (changeUsernameContainer == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fingerPrint_divider;
            // Divider-like views are looked up without a cast, so only a missing view can fail
            // here.
            View fingerPrintDivider = ViewBindings.findChildViewById(rootView, id);
            if (fingerPrintDivider == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.finger_print_lock_container_layout;
            RelativeLayout fingerPrintLockContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (fingerPrintLockContainer == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.finger_print_lock_switch_compact;
            SwitchCompat fingerPrintLockSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (fingerPrintLockSwitch == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.finger_print_title_text_view;
            CustomTextView fingerPrintTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (fingerPrintTitle == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_aboutIcon;
            AppCompatImageView aboutIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (aboutIcon == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_aboutUs;
            RelativeLayout aboutUs = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (aboutUs == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragment_profile_edt_userNickName_holder;
            LinearLayoutCompat nickNameEditHolder = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (nickNameEditHolder == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_help;
            RelativeLayout helpContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (helpContainer == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_helpIcon;
            AppCompatImageView helpIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (helpIcon == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_invite;
            RelativeLayout inviteContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (inviteContainer == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_inviteIcon;
            AppCompatImageView inviteIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (inviteIcon == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_logoutTxtView;
            CustomTextView logoutText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (logoutText == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_newVer;
            CustomTextView newVersionText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (newVersionText == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_otherMenuCardView;
            CardView otherMenuCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (otherMenuCard == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_settings;
            RelativeLayout settingsContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsContainer == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_settingsIconImgView;
            AppCompatImageView settingsIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (settingsIcon == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_supportDetails;
            LinearLayout supportDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (supportDetails == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_supportIcon;
            AppCompatImageView supportIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (supportIcon == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_supportLayout;
            RelativeLayout supportLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (supportLayout == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_supportNumber;
            CustomTextView supportNumber = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (supportNumber == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_supportNumber_desc;
            CustomTextView supportNumberDesc = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (supportNumberDesc == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragment_profile_tick_to_save_nickName;
            AppCompatImageView nickNameSaveIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (nickNameSaveIcon == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragment_profile_tv_userNickName_holder;
            LinearLayoutCompat nickNameTextHolder = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (nickNameTextHolder == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_updateVersion_btn;
            LinearLayout updateVersionButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (updateVersionButton == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.fragmentProfile_versionIsUpdate_tv;
            CustomTextView versionUpdateText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (versionUpdateText == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.invite_divider;
            View inviteDivider = ViewBindings.findChildViewById(rootView, id);
            if (inviteDivider == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.logout_container;
            RelativeLayout logoutContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (logoutContainer == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.profile_container_nickName;
            ConstraintLayout nickNameContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (nickNameContainer == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.profile_user_avatar;
            CircularImageView userAvatar = (CircularImageView) ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.profile_user_name;
            CustomTextView userName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (userName == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.profile_user_nick_name;
            CustomTextView userNickName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (userNickName == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.profile_user_nick_name_edt;
            CustomEditText userNickNameEdit = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (userNickNameEdit == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.profile_user_nick_name_tv;
            CustomTextView userNickNameText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (userNickNameText == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.profile_user_phone_number;
            CustomTextView userPhoneNumber = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (userPhoneNumber == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.transfer_password_separator;
            View transferPasswordSeparator = ViewBindings.findChildViewById(rootView, id);
            if (transferPasswordSeparator == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.updateTitle;
            CustomTextView updateTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (updateTitle == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.user_name_text_view;
            CustomTextView userNameText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) break missingId;

            id = com.lannedor.mbank.parsian.R.id.userPassContainer_mobileBank;
            LinearLayout userPassContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (userPassContainer == null) break missingId;

            // All lookups succeeded. The final cast requires the layout's top element to be a
            // RelativeLayout.
            return new FragmentProfileBinding((RelativeLayout) rootView, addButton, cardView, cardView2, checkVersionCard,
                    changePasswordContainer, changeTransferPassword, changeUsernameContainer, fingerPrintDivider,
                    fingerPrintLockContainer, fingerPrintLockSwitch, fingerPrintTitle, aboutIcon, aboutUs, nickNameEditHolder, helpContainer,
                    helpIcon, inviteContainer, inviteIcon, logoutText, newVersionText, otherMenuCard, settingsContainer,
                    settingsIcon, supportDetails, supportIcon, supportLayout, supportNumber, supportNumberDesc,
                    nickNameSaveIcon, nickNameTextHolder, updateVersionButton, versionUpdateText, inviteDivider,
                    logoutContainer, nickNameContainer, userAvatar, userName, userNickName, userNickNameEdit, userNickNameText, userPhoneNumber, transferPasswordSeparator, updateTitle, userNameText, userPassContainer);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        // It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view surfaces as a NullPointerException whose message ends, for
        // example, in id/logout_container when that container is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
