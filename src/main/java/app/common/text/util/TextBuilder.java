package app.common.text.util;

public class TextBuilder {
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
