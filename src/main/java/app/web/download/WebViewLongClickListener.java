package app.web.download;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenvevik.app.R;

import images.ImageSaver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * A long-press on an image offers to save it, after turning the image address into an absolute
 * URL.
 */
public final class WebViewLongClickListener implements View.OnLongClickListener {
    public final ImageSaver host;

    public WebViewLongClickListener(ImageSaver saver) {
        this.host = saver;
    }

    @Override
    public final boolean onLongClick(View view) {
        final ImageSaver saver = host;
        final Function0 provider = (Function0) saver.webViewProvider;

        final WebView.HitTestResult hitTestResult = ((android.webkit.WebView) (provider).invoke()).getHitTestResult();

        Intrinsics.checkNotNullExpressionValue(hitTestResult, "getHitTestResult(...)");

        final int type = hitTestResult.getType();

        // Only these two hit types are handled. Returning false for anything else leaves the long
        // press unconsumed.
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final String url = ((android.webkit.WebView) (provider).invoke()).getUrl();

            String extra = hitTestResult.getExtra();

            // An extra rejected by this check becomes null, skips the URL fixing below and ends in
            // the failure toast.
            if (extra != null && !StringsKt.isBlank(extra)) {
                extra = StringsKt.trim((CharSequence) extra).toString();
            } else {
                extra = null;
            }

            if (extra != null) {
                if (StringsKt.startsWith(extra, "http://", false) || StringsKt.startsWith(extra, "https://", false)) {
                    // already an absolute address
                } else if (StringsKt.startsWith(extra, "//", false)) {
                    extra = "https:".concat(extra);
                } else {
                    String urlTrim = null;

                    if (url != null && !StringsKt.isBlank(url)) {
                        urlTrim = StringsKt.trim((CharSequence) url).toString();
                    }

                    // Relative addresses resolve against the page URL, or against this fallback
                    // when the page has none. One that can't be resolved ends in the failure toast.
                    String baseUrl = "https://portal.example";

                    if (urlTrim != null) {
                        baseUrl = urlTrim;
                    }

                    try {
                        extra = java.net.URI.create(baseUrl).resolve(extra).toString();
                    } catch (IllegalArgumentException e) {
                        extra = null;
                    }
                }
            }

            if (extra != null && !StringsKt.isBlank(extra)) {
                final Context context = ((android.webkit.WebView) provider.invoke()).getContext();

                final C0.b_2 alertDialogBuilder = new C0.b_2(context);

                final g.b_2 params = (g.b_2) alertDialogBuilder.b;

                params.d = params.a.getText(R.string.save_image);

                params.f = extra;

                // The confirm button hands the resolved URL to the permission step. The cancel
                // button has no listener.
                final StoragePermissionClickListener listener = new StoragePermissionClickListener(saver, extra);

                final Context paramsContext = params.a;

                params.g = paramsContext.getText(R.string.save_image);

                params.h = listener;

                params.i = paramsContext.getText(android.R.string.cancel);

                alertDialogBuilder.b().show();
            } else {
                final Context applicationContext = ((android.webkit.WebView) provider.invoke()).getContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getContext(...)");

                final String string = ((android.webkit.WebView) provider.invoke()).getContext().getString(R.string.save_image_failed);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                Toast.makeText(applicationContext.getApplicationContext(), string, Toast.LENGTH_SHORT).show();
            }

            // The press is consumed whether the dialog or the failure toast was shown.
            return true;
        }

        return false;
    }
}
