/*
 * Describes one link: either the literal text or a regex pattern to find, an optional prefix and
 * suffix, click and long-click callbacks, and styling read by LinkSpan. LinkBuilder clones a
 * pattern config once per match through the copy constructor and setText, which drops the pattern
 * so the copy counts as literal.
 */
package com.valnovo.fujinfamily.view.linkBuilder;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.regex.Pattern;

public class LinkConfig {
    public static final int DEFAULT_COLOR = Color.parseColor("#33B5E5");
    /**
     * Zero means no colour was chosen; LinkSpan then reads the theme's link colour and falls back
     * to DEFAULT_COLOR.
     */
    private int color = 0;
    /**
     * The fraction of the link colour's alpha used for the pressed background; e.g. 0.2 on an
     * opaque colour gives alpha 51.
     */
    private float alpha = 0.2F;
    private boolean underline = true;
    private boolean bold = false;
    private String text;
    private String prefix;
    private String suffix;
    private Pattern pattern;
    private ClickCallback clickCallback;
    private LongClickCallback longClickCallback;
    private Typeface typeface;

    /**
     * Copies every field by reference, so callbacks and the typeface are shared with the source.
     */
    public LinkConfig(LinkConfig linkConfig) {
        text = linkConfig.text;
        prefix = linkConfig.prefix;
        suffix = linkConfig.suffix;
        pattern = linkConfig.pattern;
        clickCallback = linkConfig.clickCallback;
        longClickCallback = linkConfig.longClickCallback;
        color = linkConfig.color;
        alpha = linkConfig.alpha;
        underline = linkConfig.underline;
        bold = linkConfig.bold;
        typeface = linkConfig.typeface;
    }

    /**
     * Creates a literal config with no pattern.
     */
    public LinkConfig(String text) {
        this.text = text;
        pattern = null;
    }

    public String getSuffix() {
        return suffix;
    }

    public interface ClickCallback {
        void onClick(String clickText);
    }

    public interface LongClickCallback {
        void onLongClick(String longClickText);
    }

    public ClickCallback getClickCallback() {
        return clickCallback;
    }

    public float getAlpha() {
        return alpha;
    }

    public LongClickCallback getLongClickCallback() {
        return longClickCallback;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isUnderline() {
        return underline;
    }

    public LinkConfig setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    /**
     * Clearing the pattern makes LinkBuilder treat this config as literal text; returns this for
     * chaining.
     */
    public LinkConfig setText(String text) {
        this.text = text;
        pattern = null;
        return this;
    }
}
