/*
 * Same one-method shape as AdapterItemCleanClick: it receives only an int position.
 */
package com.alvobex.overseas.game.module.calback;

public interface AdapterItemClick {
    //点击事件
    void itemClick(int position);
}
