// Stand-in for HighlightJs-Android's Theme (com.talmelia.highlightjs, not served here): the themes this tree uses, with their colours.
package com.talmelia.highlightjs.models;

public enum Theme {
    ATOM_ONE_LIGHT("#fafafa", "#383a42", "#a0a1a7", "#e45649", "#986801", "#50a14f");

    public final String background;
    public final String text;
    public final String comment;
    public final String tag;
    public final String attribute;
    public final String value;

    Theme(String background, String text, String comment, String tag, String attribute, String value) {
        this.background = background;
        this.text = text;
        this.comment = comment;
        this.tag = tag;
        this.attribute = attribute;
        this.value = value;
    }
}
