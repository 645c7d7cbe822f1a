package app.template.data;

/**
 * 状态改变监听
 */
public interface StateCallback {
    /**
     * 开始
     */
    void onStart();

    /**
     * 状态改变
     */
    void onChange(boolean isNext, int position);

    /**
     * 制定状态
     */
    void onSelect(int position, boolean isBottom);
}
