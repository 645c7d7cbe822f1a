/*
 * Reports a changed integer position to a listener.
 */
package app.template.data;

/**
 * 位置改变
 */
public interface PositionCallback {
    void onPosition(int position);
}
