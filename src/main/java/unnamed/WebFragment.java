/*
 * Uses a bare WebView as the whole screen. When the arguments are read, it loads the "Url" page
 * and keeps "Title" as the screen title.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/** Shows the web page of the arguments "Url" and "Title" (pages 1089 and 1093). */
public class WebFragment extends BaseFragment {

    public WebView webView;
    public String title;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // readArguments calls loadUrl on this field, so it depends on onCreateView having set it
        // first.
        webView = new WebView(inflater.getContext());
        return webView;
    }

    @Override
    public void readArguments() {
        // With no arguments, no page loads and the title stays null.
        if (getArguments() == null)
            return;
        title = getArguments().getString("Title");
        String url = getArguments().getString("Url");
        if (url != null)
            webView.loadUrl(url);
    }

    @Override
    public CharSequence getTitle() {
        // Null until readArguments finds a "Title".
        return title;
    }
}
