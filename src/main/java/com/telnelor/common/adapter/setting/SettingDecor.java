/*
 * Data for one settings row: a fixed id, an icon resource and a packed Decor type, plus mutable
 * text and flags that the adapter reads when binding. The static factories build separator rows.
 */
package com.telnelor.common.adapter.setting;

public class SettingDecor implements Decor {
    final public int id;
    final public int icon;
    final public int type;
    public String title;
    public String detail;
    public boolean visible;
    public boolean highlight = false;
    public boolean newIndicator;
    public Object data;
    protected boolean clickable;

    /**
     * Label rows reuse the main constructor and then turn clickable off, so the list treats them
     * as disabled.
     */
    public SettingDecor(String label) {
        this(0, Decor.TYPE_DEFAULT_LINE_1, 0, label);
        clickable = false;
    }

    public SettingDecor(int id, int icon, String title) {
        this(id, Decor.TYPE_DEFAULT_LINE_1, icon, title);
    }

    public SettingDecor(int id, int type, int icon, String title) {
        super();
        this.id = id;
        this.type = type;
        this.icon = icon;
        this.title = title;

        clickable = true;
        visible = true;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * A separator is never enabled, whatever clickable says.
     */
    public boolean decorEnable() {
        return clickable && (type & Decor.TYPE_SEPERATOR) != Decor.TYPE_SEPERATOR;
    }

    public static SettingDecor makeSeperator() {
        return new SettingDecor(0, Decor.TYPE_SEPERATOR_SPACE_20, 0, null);
    }

    public static SettingDecor makeLineSeperator(int lineType) {
        return new SettingDecor(0, Decor.TYPE_SEPERATOR | lineType, 0, null);
    }

    public static SettingDecor makeSpaceSeperator(int spaceUnit) {
        // spaceUnit goes into the space byte, e.g. 5 becomes 0x500 there, and the adapter reads 5
        // back and scales it by screen density.
        return new SettingDecor(0, Decor.TYPE_SEPERATOR | (((spaceUnit) << Decor.DECOR_MASK_BITS_SPACE)), 0, null);
    }
}
