/*
 * Finds web addresses in a TextView's current text and wraps each in a clickable span that hands
 * the matched string to the caller's listener. It then puts the spanned copy back into the view
 * and sets a movement method so that taps reach those spans.
 */
package com.brilario.community.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Like Linkify, but a tapped link goes to a listener instead of opening the browser.
 */
public class TsLinkify {

    public interface OnLinkClickedListener {
        void onLinkClicked(View view, String url);
    }

    /**
     * mask takes Linkify's values; only Linkify.WEB_URLS (1) is handled.
     */
    public static void addLinks(TextView text, int mask, final OnLinkClickedListener listener) {
        if ((mask & Linkify.WEB_URLS) == 0)
            return;
        // valueOf reuses the text if it is already a SpannableString; otherwise it copies the text
        // along with its spans.
        SpannableString s = SpannableString.valueOf(text.getText());
        ArrayList<LinkSpec> links = new ArrayList<LinkSpec>();
        Matcher m = Patterns.WEB_URL.matcher(s);
        while (m.find()) {
            LinkSpec spec = new LinkSpec();
            spec.url = m.group();
            spec.start = m.start();
            spec.end = m.end();
            links.add(spec);
        }
        // With no matches, the view's text and movement method are left untouched.
        if (links.isEmpty())
            return;
        for (final LinkSpec link : links) {
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onLinkClicked(widget, link.url);
                }
            }, link.start, link.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setText(s);
        // Without LinkMovementMethod the view would not route taps to the ClickableSpans.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
