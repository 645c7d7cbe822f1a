// Stand-in for a screen set-up library's mode constants.
package lib.screen;

public enum ScaleMode {
    SCALE, NONE
}
