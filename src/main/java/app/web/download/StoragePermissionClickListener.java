/*
 * Positive-button handler of the save-image dialog: it hands the chosen image address to
 * ImageSaver, checking the write-storage permission first on API 28 and below. When that
 * permission is missing, the address is parked in the saver's pendingUrl and the saver's
 * permission launcher is started by hand through its ActivityResultRegistry, following the same
 * steps as launch(). Above API 28, save is called directly.
 */
package app.web.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import images.ImageSaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final ImageSaver host;
    public final String url;

    public StoragePermissionClickListener(ImageSaver saver, String url) {
        this.host = saver;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final ImageSaver saver = host;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // The context for the permission check comes from the WebView the saver's provider
            // returns.
            final Context context = saver.webViewProvider.invoke().getContext();

            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                saver.save(url);
            } else {
                // Stored before the request starts so the address outlives this click.
                saver.pendingUrl = url;

                final ActivityResultLauncher launcher = saver.permissionLauncher;

                final ActivityResultRegistry registry = launcher.registry;
                final LinkedHashMap requestCodes = registry.keyToRc;
                final String key = launcher.key;

                // The launcher's key maps to the request code it was registered with; no entry
                // means it is not registered, which throws an IllegalStateException below.
                Object requestCode = requestCodes.get(key);

                final ActivityResultContracts.RequestPermission contract = launcher.contract;

                if (requestCode != null) {
                    final int intValue = ((Number) requestCode).intValue();

                    final ArrayList launchedKeys = registry.launchedKeys;
                    // The key is recorded as launched before onLaunch and removed again if
                    // onLaunch throws, so a failed launch is not left recorded.
                    launchedKeys.add(key);

                    try {
                        registry.onLaunch(intValue, contract);
                    } catch (Exception e) {
                        launchedKeys.remove(key);

                        throw e;
                    }
                } else {
                    final StringBuilder sb = new StringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ");
                    sb.append(contract);
                    sb.append(" and input ");
                    sb.append("android.permission.WRITE_EXTERNAL_STORAGE");
                    sb.append(". You must ensure the ActivityResultLauncher is registered before calling launch().");

                    throw new IllegalStateException(sb.toString());
                }
            }
        } else {
            saver.save(url);
        }
    }
}
