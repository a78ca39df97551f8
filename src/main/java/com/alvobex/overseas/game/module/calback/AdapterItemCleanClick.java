/*
 * Single-method callback that receives an item's position when a click is reported.
 */
package com.alvobex.overseas.game.module.calback;

public interface AdapterItemCleanClick {
    //点击事件
    void itemClick(int position);
}
