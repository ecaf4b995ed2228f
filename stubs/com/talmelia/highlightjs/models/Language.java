// Stand-in for HighlightJs-Android's Language (com.talmelia.highlightjs, not served here): the languages this tree highlights.
package com.talmelia.highlightjs.models;

public enum Language {
    XML
}
