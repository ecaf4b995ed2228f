// Stand-in for HighlightJs-Android's HighlightJsView (com.talmelia.highlightjs, not served here): a WebView that shows its source as highlighted HTML.
package com.talmelia.highlightjs;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.talmelia.highlightjs.models.Language;
import com.talmelia.highlightjs.models.Theme;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightJsView extends WebView {

    /** A comment, or any other markup between angle brackets. */
    private static final Pattern XML_TOKEN = Pattern.compile("<!--[\\s\\S]*?-->|<[^>]*>");
    /** Inside a tag: a quoted value (group 1) or a name (group 2). */
    private static final Pattern TAG_PART = Pattern.compile("(\"[^\"]*\"|'[^']*')|([^\\s=<>/?\"']+)");

    private Language language;
    private Theme theme = Theme.ATOM_ONE_LIGHT;
    private String source;

    public HighlightJsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighlightLanguage(Language language) {
        this.language = language;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public String getSource() {
        return source;
    }

    /**
     * Keeps the source and shows it, highlighted in the chosen language and theme.
     */
    public void setSource(String source) {
        this.source = source;
        // Only XML is coloured, by the two patterns above; any other language, or none, shows as
        // plain escaped text, whereas the library colours many languages with highlight.js.
        String code = language == Language.XML ? highlightXml(source) : escape(source);
        String html = "<html><body style=\"margin:0;background:" + theme.background + "\">"
                + "<pre style=\"margin:8px;color:" + theme.text + "\"><code>" + code + "</code></pre>"
                + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private String highlightXml(String text) {
        StringBuilder out = new StringBuilder();
        Matcher token = XML_TOKEN.matcher(text);
        int last = 0;
        while (token.find()) {
            out.append(escape(text.substring(last, token.start())));
            if (token.group().startsWith("<!--")) {
                out.append(span(theme.comment, token.group()));
            } else {
                out.append(highlightTag(token.group()));
            }
            last = token.end();
        }
        out.append(escape(text.substring(last)));
        return out.toString();
    }

    /** The first name in a tag is the tag's name; the names after it are attributes. */
    private String highlightTag(String tag) {
        StringBuilder out = new StringBuilder();
        Matcher part = TAG_PART.matcher(tag);
        int last = 0;
        boolean named = false;
        while (part.find()) {
            out.append(escape(tag.substring(last, part.start())));
            if (part.group(1) != null) {
                out.append(span(theme.value, part.group(1)));
            } else {
                out.append(span(named ? theme.attribute : theme.tag, part.group(2)));
                named = true;
            }
            last = part.end();
        }
        out.append(escape(tag.substring(last)));
        return out.toString();
    }

    private static String span(String color, String text) {
        return "<span style=\"color:" + color + "\">" + escape(text) + "</span>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
