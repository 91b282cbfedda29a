/*
 * Turns a TextView's text into a SpannableString with a LinkSpan over each occurrence of each link
 * text. apply first expands pattern configs into one config per regex match, then rewrites the
 * text for any prefix or suffix, then spans every literal occurrence. Finally it sets the result
 * on the view and installs the shared LinkTouchHandler when links are clickable.
 */
package com.valnovo.fujinfamily.view.linkBuilder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkBuilder {
    private List<LinkConfig> links = new ArrayList<>();
    private CharSequence text;
    private TextView textView;
    private Context context;
    /**
     * from is the only caller of the constructor and passes mode 2, in which apply writes the
     * result back to the TextView.
     */
    private int mode;
    private SpannableString spannable = null;

    private LinkBuilder(int mode) {
        this.mode = mode;
    }

    public static LinkBuilder from(TextView textView) {
        LinkBuilder builder = new LinkBuilder(2);
        builder.context = textView.getContext();
        builder.textView = textView;
        builder.text = textView.getText();
        return builder;
    }

    public LinkBuilder addLink(LinkConfig linkConfig) {
        links.add(linkConfig);
        return this;
    }

    public CharSequence apply() {
        {
            // Pattern configs are replaced in place: each match is appended as a literal copy, the
            // original is removed, and count shrinks so the loop stops before the copies. E.g. [A,
            // P] where P matches twice becomes [A, P1, P2].
            int count = links.size();
            int i = 0;
            while (i < count) {
                if (links.get(i).getPattern() != null) {
                    LinkConfig linkConfig = links.get(i);
                    Matcher matcher = linkConfig.getPattern().matcher(text);
                    while (matcher.find()) {
                        links.add(new LinkConfig(linkConfig).setText(matcher.group()));
                    }
                    links.remove(i);
                    count--;
                    continue;
                }
                i++;
            }
            // With no literal links left, the text is left unchanged and null is returned.
            if (links.size() == 0) {
                return null;
            }
        }

        for (int i = 0; i < links.size(); i++) {
            LinkConfig linkConfig = links.get(i);
            String linkText = null;
            // The prefix is joined to the link text with a space, every occurrence in the text is
            // replaced, and the config's text is updated so the span covers the joined form; e.g.
            // prefix "@" and text "bob" give "@ bob". A suffix is then added the same way to the
            // already updated text.
            if (linkConfig.getPrefix() != null) {
                linkText = linkConfig.getPrefix() + " " + linkConfig.getText();
                text = TextUtils.replace(text, new String[]{linkConfig.getText()}, new CharSequence[]{linkText});
                links.get(i).setText(linkText);
            }
            if (linkConfig.getSuffix() != null) {
                linkText = linkConfig.getText() + " " + linkConfig.getSuffix();
                text = TextUtils.replace(text, new String[]{linkConfig.getText()}, new CharSequence[]{linkText});
                links.get(i).setText(linkText);
            }
        }
        Iterator<LinkConfig> it = links.iterator();
        while (it.hasNext()) {
            LinkConfig link = it.next();
            // Built once from the rewritten text, so all links share one spannable.
            if (spannable == null) {
                spannable = SpannableString.valueOf(text);
            }
            Spannable spannableText = spannable;
            // quote makes the link text literal, so regex characters in it match themselves.
            Pattern textPattern = Pattern.compile(Pattern.quote(link.getText()));
            Matcher matcher = textPattern.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                // Each match gets its own LinkSpan, so overlapping link texts can receive several
                // spans.
                if (start >= 0) {
                    int end = start + link.getText().length();
                    spannableText.setSpan(new LinkSpan(context, link), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        if (mode == 2) {
            textView.setText(spannable);
            MovementMethod movementMethod = textView.getMovementMethod();
            // The handler is installed only when the view's links are clickable and its movement
            // method is not already a LinkTouchHandler.
            if ((movementMethod == null || !(movementMethod instanceof LinkTouchHandler)) && textView.getLinksClickable()) {
                textView.setMovementMethod(LinkTouchHandler.getInstance());
            }
        }
        return spannable;
    }
}
