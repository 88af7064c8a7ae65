package app.web.download;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.fenvevik.app.R;

import images.ImageSaver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    public final ImageSaver host;

    public WebViewLongClickListener(ImageSaver saver) {
        this.host = saver;
    }

    @Override
    public final boolean onLongClick(View view) {
        final ImageSaver saver = host;
        final Function0<WebView> provider = saver.webViewProvider;

        // The WebView is fetched from the provider again at each use rather than held once.
        final WebView.HitTestResult hitTestResult = provider.invoke().getHitTestResult();

        Intrinsics.checkNotNullExpressionValue(hitTestResult, "getHitTestResult(...)");

        final int type = hitTestResult.getType();

        // IMAGE_TYPE is a plain image and SRC_IMAGE_ANCHOR_TYPE an image inside a link; both are
        // handled the same way.
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final String url = provider.invoke().getUrl();

            String extra = hitTestResult.getExtra();

            // A null or whitespace-only extra becomes null, meaning no address; any other value is
            // trimmed first.
            if (extra != null && !StringsKt.isBlank(extra)) {
                extra = StringsKt.trim(extra).toString();
            } else {
                extra = null;
            }

            if (extra != null) {
                // The prefix checks are case-sensitive, so an upper-case scheme falls through to
                // URI resolution, which returns an absolute address unchanged.
                if (StringsKt.startsWith(extra, "http://", false) || StringsKt.startsWith(extra, "https://", false)) {
                    // already an absolute address
                } else if (StringsKt.startsWith(extra, "//", false)) {
                    // A value starting with // gets https: in front and keeps the host written in
                    // the value itself.
                    extra = "https:".concat(extra);
                } else {
                    String urlTrim = null;

                    if (url != null && !StringsKt.isBlank(url)) {
                        urlTrim = StringsKt.trim(url).toString();
                    }

                    // Relative addresses resolve against the page URL, or against this fallback
                    // when the page has none. One that can't be resolved ends in the failure toast.
                    String baseUrl = "https://portal.example";

                    if (urlTrim != null) {
                        baseUrl = urlTrim;
                    }

                    try {
                        // For example, a page at /dir/page with the extra ../a.png resolves to
                        // /a.png on the same host; a malformed base or extra throws
                        // IllegalArgumentException and ends in null.
                        extra = java.net.URI.create(baseUrl).resolve(extra).toString();
                    } catch (IllegalArgumentException e) {
                        extra = null;
                    }
                }
            }

            if (extra != null && !StringsKt.isBlank(extra)) {
                final Context context = provider.invoke().getContext();

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                final AlertController.AlertParams params = alertDialogBuilder.P;

                // The dialog is set up directly on the builder's AlertParams, using the same
                // save-image text for the title and the positive button, with the resolved address
                // as the message.
                params.mTitle = params.mContext.getText(R.string.save_image);

                params.mMessage = extra;

                final StoragePermissionClickListener listener = new StoragePermissionClickListener(saver, extra);

                final Context paramsContext = params.mContext;

                params.mPositiveButtonText = paramsContext.getText(R.string.save_image);

                params.mPositiveButtonListener = listener;

                // The cancel button has no listener, so it only dismisses the dialog.
                params.mNegativeButtonText = paramsContext.getText(android.R.string.cancel);

                alertDialogBuilder.create().show();
            } else {
                final Context viewContext = provider.invoke().getContext();
                Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");

                // This branch covers both a missing extra and one whose resolution failed.
                final String string = provider.invoke().getContext().getString(R.string.save_image_failed);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                Toast.makeText(viewContext.getApplicationContext(), string, Toast.LENGTH_SHORT).show();
            }

            // Returning true tells the view the long press was handled, so no other long-press
            // action runs.
            return true;
        }

        return false;
    }
}
