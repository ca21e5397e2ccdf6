package com.brilario.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brilario.G;
import com.brilario.R;
import com.brilario.library.Version;

/**
 * The legacy share and "let us know" actions: each opens the system chooser (or a mail app) with
 * a text the user can send.
 */
public final class SharingTool {

    private SharingTool() {
    }

    /** Shares a module; a score of 0 or more is named in the text, -1 shares the module alone. */
    public static void performShareVersion(Context context, Version version, int score) {
        String title = version.getModule() != null ? version.getModule().getTitle() : version.getCodename();
        String text = score >= 0
                ? context.getString(R.string.legacyShareModuleScore, title, score)
                : context.getString(R.string.legacyShareModule, title);
        share(context, title, text + " " + G.Urls.BASE_lINK);
    }

    /** Shares a news article by its original link. */
    public static void performShareArticle(Context context, String link, String title, int uid) {
        share(context, title, title + " " + link);
    }

    /** Opens a mail to the app's team so the user can send feedback. */
    public static void performLetusKnow(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.legacyLetUsKnowSubject));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.post(ToastManager.msgNoEmailApp);
        }
    }

    private static void share(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.legacyShareVia));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
