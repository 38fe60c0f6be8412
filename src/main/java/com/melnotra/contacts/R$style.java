/*
 * Maps each style resource name to its integer ID in the style type table, 0x7f0b, for use where
 * an API takes a style or theme ID. Values go from 0x0000 to 0x001d, in an order that differs from
 * the alphabetical order of the fields.
 */
package com.melnotra.contacts;

public final class R$style {
    public static final int BottomAreaStyle=0x7f0b000f;
    public static final int BottomButtonStyle=0x7f0b0010;
    public static final int CallsAlertdialogItem=0x7f0b001d;
    public static final int CallsDialogStyle=0x7f0b001c;
    public static final int CommonLineBgStyle=0x7f0b0005;
    public static final int CommonNumberCategoryButtonStyle=0x7f0b0016;
    public static final int ContactEditItemLayBgStyle=0x7f0b0015;
    public static final int CustomTitleBackgroundStyle=0x7f0b001b;
    public static final int DividerLineStyle=0x7f0b0006;
    /**
     * A dot in an XML style name becomes an underscore in the field name, so the two divider
     * variants are indices 0x0007 and 0x0008, right after their base style at 0x0006.
     */
    public static final int DividerLineStyle_Horizontal=0x7f0b0007;
    public static final int DividerLineStyle_Vertical=0x7f0b0008;
    public static final int HeaderStyle=0x7f0b000b;
    public static final int HeaderStyle_Big=0x7f0b000e;
    public static final int HeaderStyle_Middle=0x7f0b000d;
    public static final int HeaderStyle_Small=0x7f0b000c;
    public static final int ListViewInfoTextStyle=0x7f0b0004;
    public static final int ListViewStyle=0x7f0b0002;
    public static final int ListViewTitleTextStyle=0x7f0b0003;
    public static final int MyCardEditTextStyle=0x7f0b0012;
    public static final int MyCardItemBgStyle=0x7f0b0011;
    public static final int QuickContactAboveAnimationDown=0x7f0b000a;
    public static final int QuickContactAboveAnimationUp=0x7f0b0009;
    public static final int SettingItemLayBgStyle=0x7f0b0013;
    public static final int SettingTextItemBgStyle=0x7f0b0014;
    /**
     * The three theme entries are adjacent: NoBackground 0x0018, HideTitle 0x0019 and CustomTitle
     * 0x001a.
     */
    public static final int Theme_CustomTitle=0x7f0b001a;
    public static final int Theme_HideTitle=0x7f0b0019;
    public static final int Theme_NoBackground=0x7f0b0018;
    public static final int ToolkitButtonStyle=0x7f0b0017;
    public static final int WindowTitle=0x7f0b0001;
    /**
     * Index 0x0000 is the lowest style entry, and WindowTitle follows at 0x0001.
     */
    public static final int WindowTitleBackground=0x7f0b0000;
}
