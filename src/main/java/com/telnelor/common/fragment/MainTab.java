/*
 * Enum that maps a tab index to a TabFragment class and a resource id. Each constant's fragmentId
 * is set equal to its tabIndex.
 */
package com.telnelor.common.fragment;

public enum MainTab {

    ;

    public  final int tabIndex;

    public  final Class<? extends TabFragment> clazz;

    public  final int resId;

    public  final int fragmentId;

    private MainTab(int tabIndex, Class<? extends TabFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
        this.fragmentId = tabIndex;
    }

    /**
     * Scans values() in a loop and returns null when no constant has the given index, so callers
     * must handle null.
     */
    public static final MainTab fromTabIndex(int tabIndex) {
        for (MainTab tab : values()) {
            if (tab.tabIndex == tabIndex) {
                return tab;
            }
        }
        return null;
    }
}
