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
    void onChange(boolean enable, int type);

    /**
     * 制定状态
     */
    void onSelect(int publicType, boolean enable);
}
