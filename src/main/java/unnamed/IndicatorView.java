/*
 * Adds option setting and data-change notification on top of rt5.
 */
package unnamed;

/**
 * 指示器接口。实现此接口的view可以显示出指示器。
 *
 */
public interface IndicatorView extends rt5 {

    void setIndicatorOptions(IndicatorConfig options);

    void notifyDataChanged();
}
