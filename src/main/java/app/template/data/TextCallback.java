/*
 * Reports a selected text, or an old text replaced by a new one.
 */
package app.template.data;

public interface TextCallback {
    void onSelected(String text);

    void onSelectedWith(String oldText, String newText);
}
