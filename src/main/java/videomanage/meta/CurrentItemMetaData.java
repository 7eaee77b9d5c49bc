/*
 * The playing list item as a fixed pair: its position in the list and its view, both set at
 * construction.
 */
package videomanage.meta;

import android.view.View;

/**
 * 正在播放的列表项: 位置和它的播放区域 (可为 null)
 */
public class CurrentItemMetaData implements MetaData {

    public final int positionOfCurrentItem;
    public final View currentItemView;

    public CurrentItemMetaData(int positionOfCurrentItem, View currentItemView) {
        this.positionOfCurrentItem = positionOfCurrentItem;
        this.currentItemView = currentItemView;
    }
}
