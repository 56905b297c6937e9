// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The type registered with BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
