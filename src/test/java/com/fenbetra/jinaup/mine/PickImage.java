package com.fenbetra.jinaup.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import shopserver.AppHost;

import static org.robolectric.Shadows.shadowOf;

/** Plays the user in the system's image picker that a tap opens, picking a PNG on the device. */
final class PickImage {

    private static final String PNG_1X1 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private PickImage() {
    }

    static Uri onDevice(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(PNG_1X1));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Uri.fromFile(file);
    }

    /** A PNG in the gallery, handed over as the content:// Uri that the system's picker gives. */
    static Uri inGallery(String name) {
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(Base64.getDecoder().decode(PNG_1X1)));
        return uri;
    }

    /** Taps the view, grants the storage permission asked for, and picks the image. */
    static void tapAndPick(Activity screen, int id, Uri image) {
        screen.findViewById(id).performClick();
        Intent picker = AppHost.waitFor(() -> {
            AppHost.answerPermissions(screen, true);
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(screen).getNextStartedActivityForResult()) != null) {
                if (Intent.ACTION_GET_CONTENT.equals(started.intent.getAction())) {
                    return started.intent;
                }
            }
            return null;
        });
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
    }
}
