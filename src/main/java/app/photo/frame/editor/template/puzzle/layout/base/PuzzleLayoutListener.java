package app.photo.frame.editor.template.puzzle.layout.base;

/**
 * Told when the user has moved the photo piece of a PuzzleView.
 */
public interface PuzzleLayoutListener {
    void onLayoutChanged();
}
