/*
 * Handles a deep link carried in the launching intent's data URI. onCreate sends a URI whose
 * scheme is "mbank", in any letter case, to handleSchemeUri, and any other scheme to handleUrlUri
 * together with the intent extras. Both handlers log an analytics event with the full URI, then
 * read the same query parameters into locals. The URL handler rebuilds a scheme-host-path string
 * and the scheme handler trims the path. onActivityResult reports each returned result to
 * AppLockManager.
 */
package com.lannedor.mbank.component;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.common.AppLockManager;
import com.lannedor.mbank.enums.PayboomTransactionType;
import com.lannedor.mbank.firebase.model.CustomEvent;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

import unnamed.AnalyticsEvent;
import unnamed.EventLogger;

public class PayBoomActivity extends MainActivity {

    @Inject
    public EventLogger eventLogger;

    public PayBoomActivity()
    {
        // Taken from the application component when the activity object is built, so the logger is
        // set before onCreate calls either handler.
        eventLogger = MBankApplication.getAppComponent().getEventLogger();
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    public void onFragmentReplaced(Fragment currentFragment, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onFragmentBackStackChanged(Fragment currentFragment, boolean backStackEmpty) {

    }

    @Override
    public int getContainerId() {
        return 0;
    }

    @Override
    public void onInitViews() {

    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri schemeUri = getIntent().getData();
        // A null data URI, one whose text is empty, or one without a scheme gets no handling.
        if (schemeUri != null && !schemeUri.toString().equalsIgnoreCase(""))
        {
            String scheme = schemeUri.getScheme();
            if (scheme != null)
            {
                if (!scheme.equalsIgnoreCase("mbank"))
                {
                    handleUrlUri(schemeUri, getIntent().getExtras());
                }
                else
                {
                    handleSchemeUri(schemeUri);
                }
            }
        }
    }

    public final void handleUrlUri(Uri uri, @Nullable Bundle bundle)
    {
        try
        {
            // A logging failure is swallowed so that the parameters are still read.
            eventLogger.logEvent(CustomEvent.EventLoggingLevel.HIGH, new AnalyticsEvent("initialize_from_url", "payboom_act", uri.toString()));
        } catch (Exception ex)
        {
        }

        String host = null, redirectUrl = null, idUuid = null, receipientId = null;
        String receipientMobileNo = null, receipientName = null, type = null, isWithoutGuarantorLoanType;
        try
        {
            // Joins scheme, "://", host and encoded path, leaving out the query and the fragment.
            host = uri.getScheme() + "://" + uri.getHost() + uri.getEncodedPath();
            redirectUrl = uri.getQueryParameter("redirectUrl");
            type = uri.getQueryParameter("type");
            idUuid = uri.getQueryParameter("uuid");
            isWithoutGuarantorLoanType = uri.getQueryParameter("isWithoutGuarantorLoanType");
            receipientId = uri.getQueryParameter("receiverPeopleId");
            receipientMobileNo = uri.getQueryParameter("receiverMobileNum");
            receipientName = uri.getQueryParameter("receiverName");
        } catch (Exception ex)
        {
        }
        if (redirectUrl != null)
        {
            // Only with a redirectUrl is the last character cut, so a string ending in "/gift/"
            // now ends in "/gift".
            host = host.substring(0, host.length() - 1);
        }
    }

    public final void handleSchemeUri(Uri uri)
    {
        try
        {
            eventLogger.logEvent(CustomEvent.EventLoggingLevel.HIGH, new AnalyticsEvent("initialize_from_scheme_path", "payboom_act", uri.toString()));
        } catch (Exception ex)
        {
        }

        String path = null, redirectUrl = null, idUuid = null, receipientId = null;
        String receipientMobileNo = null, receipientName = null, type = null, isWithoutGuarantorLoanType;
        try
        {
            path = uri.getEncodedPath();
            redirectUrl = uri.getQueryParameter("redirectUrl");
            type = uri.getQueryParameter("type");
            idUuid = uri.getQueryParameter("uuid");
            isWithoutGuarantorLoanType = uri.getQueryParameter("isWithoutGuarantorLoanType");
            receipientId = uri.getQueryParameter("receiverPeopleId");
            receipientMobileNo = uri.getQueryParameter("receiverMobileNum");
            receipientName = uri.getQueryParameter("receiverName");
            boolean isWithoutGuarantorLoanTypeBool = Boolean.parseBoolean(isWithoutGuarantorLoanType);
        } catch (Exception ex)
        {
            // A failure is printed and the method goes on with the values read before it.
            ex.printStackTrace();
        }
        if (redirectUrl != null && path != null && path.length() > 1)
        {
            // With a redirectUrl, both the first and last characters are cut: "/gift/" becomes
            // "gift"; a path of "/" or shorter is kept as is.
            path = path.substring(1, path.length() - 1);
        }
        else if(path != null && path.length() > 1)
        {
            // Without a redirectUrl only the leading slash goes: "/gift" becomes "gift".
            path = path.substring(1);
        }
        // TextUtils.isEmpty is true for both null and "", so the type check runs only on a present
        // value.
        if (!TextUtils.isEmpty(type))
        {
            // matches treats the enum name as a pattern that must cover the whole value and is
            // case-sensitive: "GIFT_FLUTTER" matches, "gift_flutter" does not.
            if (type.matches(PayboomTransactionType.GIFT_FLUTTER.name()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each returned result is reported to the shared AppLockManager and followed by
        // onAppUnlocked before the base class sees it.
        AppLockManager.getInstance().notifyActivityResult();
        onAppUnlocked();
        super.onActivityResult(requestCode, resultCode, data);
    }

}
