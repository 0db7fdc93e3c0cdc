package com.github.evderel.expandablerecyclerview.widget;

import java.util.List;

/**
 * 父item，其子item由{@link #getChildren()}返回
 */
public interface Parent<T> {

    /**
     * 用于初始化是否是展开状态
     */
    boolean isInitiallyExpanded();

    /**
     * 用于初始化是否可展开
     */
    boolean isInitiallyExpandable();

    /**
     * 返回该父item的所有子item
     */
    List<T> getChildren();

    /**
     * 设置或刷新子item
     */
    void setChildren(List<T> children);
}
