/*
 * Constants that pack a settings row's look into one int: a line height in the low byte, a space
 * amount in the next byte, and type bits above, which the adapter reads through the masks.
 */
package com.telnelor.common.adapter.setting;

public interface Decor {
    // type:|bit0-bit7:line|bit8-bit15:space|bit16-bit23:type|bit24-bit31:decor|
    final public static int DECOR_MASK = 0xFF << 24;
    final public static int TYPE_MASK = 0xFF << 16;
    final public static int UNIT_SPACE_MASK = 0xFF << 8;
    final public static int UNIT_MASK = 0xFF;

    final public static int DECOR_MASK_BITS_SPACE = 8;
    // IS Seperator
    final public static int TYPE_SEPERATOR = 1 << DECOR_MASK_BITS_SPACE << 12;

    /**
     * This is bit 16, and TYPE_SEPERATOR sits at bit 20, so both lie inside TYPE_MASK.
     */
    final public static int TYPE_DEFAULT = 1 << DECOR_MASK_BITS_SPACE << 8;

    // Type Seperator
    final public static int TYPE_SEPERATOR_TITLE = (1 << DECOR_MASK_BITS_SPACE << 8) | TYPE_SEPERATOR;
    /**
     * The space byte holds 12 here and 24 in the next constant. TYPE_SEPERATOR_TITLE sets bits 16
     * and 20, and the adapter needs both of them to show a title.
     */
    final public static int TYPE_SEPERATOR_SPACE_10 = (12 << DECOR_MASK_BITS_SPACE) | TYPE_SEPERATOR;
    final public static int TYPE_SEPERATOR_SPACE_20 = (24 << DECOR_MASK_BITS_SPACE) | TYPE_SEPERATOR;

    final public static int LINE_1 = 1;
    final public static int TYPE_DEFAULT_LINE_1 = TYPE_DEFAULT | LINE_1;
    final public static int TYPE_SEPERATOR_LINE_1 = TYPE_SEPERATOR_TITLE | LINE_1;
    final public static int TYPE_SEPERATOR_SPACE_10_LINE_1 = TYPE_SEPERATOR_SPACE_10 | LINE_1;

    final public static int LINE_2 = 2;
    final public static int TYPE_DEFAULT_LINE_2 = TYPE_DEFAULT | LINE_2;

    final public static int TYPE_SEPERATOR_TITLE_LINE_1 = TYPE_SEPERATOR_TITLE | LINE_1;
    final public static int TYPE_SEPERATOR_TITLE_LINE_2 = TYPE_SEPERATOR_TITLE | LINE_2;
    final public static int SPACE_10 = (12 << DECOR_MASK_BITS_SPACE);
    final public static int SPACE_20 = (24 << DECOR_MASK_BITS_SPACE);
}
