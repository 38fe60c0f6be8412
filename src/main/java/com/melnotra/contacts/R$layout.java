/*
 * Maps each layout resource name to the fixed integer ID that the Android resource system gives
 * it, so code can inflate or set a layout by a symbolic constant and not a bare number. Each value
 * follows the Android resource ID form: the top byte 0x7f marks the app's own package, the next
 * byte 0x03 is this layout type table, and the low 16 bits are the entry index. The fields share
 * no state and need no call order, since they are only constants.
 */
package com.melnotra.contacts;

/**
 * Every field is a static final int with a constant initializer, so javac copies its value into
 * each class that reads it; after changing a value here, every class that uses it must be
 * recompiled, or it keeps the old number.
 */
public final class R$layout {
    /**
     * Entry index 0x0000 is the first layout; from here to the end, the indices rise by one per
     * line in the same order as the names, with no gaps.
     */
    public static final int action_item=0x7f030000;
    public static final int biz_contact_list_item=0x7f030001;
    public static final int calllog_item=0x7f030002;
    public static final int calls_alertdialog=0x7f030003;
    public static final int common_number_list_activity=0x7f030004;
    public static final int common_number_map_activity=0x7f030005;
    public static final int common_number_mappopview=0x7f030006;
    public static final int common_number_result_activity=0x7f030007;
    public static final int common_title=0x7f030008;
    public static final int contact_batch_operation_activity=0x7f030009;
    public static final int contact_detail_activity=0x7f03000a;
    public static final int contact_detail_calllog=0x7f03000b;
    public static final int contact_detail_calllog_item=0x7f03000c;
    public static final int contact_detail_item=0x7f03000d;
    public static final int contact_detail_phone_number_item=0x7f03000e;
    public static final int contact_edit_activity=0x7f03000f;
    public static final int contact_edit_item=0x7f030010;
    public static final int contact_group_delete_alertdialog=0x7f030011;
    public static final int contact_group_edit_alertdialog=0x7f030012;
    public static final int contact_group_item=0x7f030013;
    public static final int contact_group_management_activity=0x7f030014;
    public static final int contact_group_management_item=0x7f030015;
    public static final int contact_group_select_alertdialog=0x7f030016;
    public static final int contact_group_select_item=0x7f030017;
    public static final int contact_list_activity=0x7f030018;
    public static final int contact_list_item=0x7f030019;
    public static final int contact_matching_activity=0x7f03001a;
    public static final int contact_merge_activity=0x7f03001b;
    public static final int contact_merge_item=0x7f03001c;
    public static final int contact_merge_subitem=0x7f03001d;
    public static final int contact_phonenum_multiselect_alertdialog=0x7f03001e;
    public static final int contact_phonenum_multiselect_item=0x7f03001f;
    public static final int contact_tab=0x7f030020;
    public static final int contacter_list_view=0x7f030021;
    public static final int dialer_activity=0x7f030022;
    public static final int dialer_shade_window=0x7f030023;
    public static final int dialpad=0x7f030024;
    public static final int include_alphabet_hint=0x7f030025;
    public static final int include_contacter_search=0x7f030026;
    public static final int include_edit_mycard_hint=0x7f030027;
    public static final int include_empty_list=0x7f030028;
    public static final int introduction_activity=0x7f030029;
    public static final int list_alphabet_item=0x7f03002a;
    public static final int main_activity=0x7f03002b;
    public static final int my_card=0x7f03002c;
    public static final int phone_validation_activity=0x7f03002d;
    public static final int quickaction=0x7f03002e;
    public static final int remote_update_contacts=0x7f03002f;
    public static final int remote_update_contacts_item=0x7f030030;
    public static final int select_contacter_item=0x7f030031;
    public static final int select_contacter_number_item=0x7f030032;
    public static final int select_number_activity=0x7f030033;
    public static final int setting=0x7f030034;
    public static final int setting_about=0x7f030035;
    public static final int setting_dial=0x7f030036;
    public static final int setting_feedback_message_alertdialog=0x7f030037;
    public static final int setting_skin_activity=0x7f030038;
    public static final int setting_skin_item=0x7f030039;
    public static final int setting_sync=0x7f03003a;
    public static final int speed_dial_activity=0x7f03003b;
    public static final int speed_dial_item=0x7f03003c;
    /**
     * Last layout entry, 0x7f03003d: its low 16 bits are 0x3d = 61, and entries start at 0, so the
     * table spans 62 consecutive indices.
     */
    public static final int toolkit=0x7f03003d;
}
