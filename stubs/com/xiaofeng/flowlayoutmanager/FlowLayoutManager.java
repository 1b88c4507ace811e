/*
 * Stand-in for the FlowLayoutManager library (com.xiaofeng.flowlayoutmanager), which no registry
 * here serves. The app only tests a list's layout manager against this type
 * (SimpleHGapItemDecorator) and never makes one, so it is the type alone.
 */
package com.xiaofeng.flowlayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlowLayoutManager extends RecyclerView.LayoutManager {
}
