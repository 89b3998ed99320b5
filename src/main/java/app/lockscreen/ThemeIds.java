/*
 * A constant array of five int ids, shared as a static field.
 */
package app.lockscreen;

public final class ThemeIds {
    public static final int[] ids = {2130903314, 2130903440, 2130903499, 2130903771, 2130903772};
}
