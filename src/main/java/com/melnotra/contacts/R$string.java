/*
 * Maps each string resource name to its integer ID in the app's string table, so callers can fetch
 * localized text by constant. Every value has the form 0x7f0aNNNN: 0x7f for the app package, 0x0a
 * for the string type and NNNN as the entry index. The fields are sorted by name, but the indices
 * are not in name order, so neighbouring lines can be far apart in value. No field depends on
 * another, and reading them needs no setup.
 */
package com.melnotra.contacts;

/**
 * All fields are compile-time constants, so their values are inlined into callers and can serve as
 * switch case labels; any change here needs the callers to be recompiled too.
 */
public final class R$string {
    /**
     * Worked decoding: 0x7f0a0133 splits into package 0x7f, type 0x0a and entry 0x0133, which is
     * 256 + 51 = 307.
     */
    public static final int about=0x7f0a0133;
    /**
     * The three remark entries take the consecutive indices 0x014d, 0x014e and 0x014f, in the same
     * order as their numeric suffixes.
     */
    public static final int about_remark_content_1=0x7f0a014d;
    public static final int about_remark_content_2=0x7f0a014e;
    public static final int about_remark_content_3=0x7f0a014f;
    public static final int all_call=0x7f0a0014;
    /**
     * Index 0x0000 is the lowest in this table; ok, cancel, save, yes, no and back follow it at
     * 0x0001 through 0x0006, in that order and not alphabetically.
     */
    public static final int app_name=0x7f0a0000;
    public static final int back=0x7f0a0006;
    public static final int before=0x7f0a001b;
    /**
     * The call log labels incoming, outgoing, ring and second hold the consecutive indices 0x0010
     * to 0x0013.
     */
    public static final int call_log_incoming=0x7f0a0010;
    public static final int call_log_outgoing=0x7f0a0011;
    public static final int call_log_ring=0x7f0a0012;
    public static final int call_log_second=0x7f0a0013;
    public static final int calllogs=0x7f0a00e9;
    public static final int cancel=0x7f0a0002;
    public static final int checkupdate=0x7f0a0131;
    public static final int clear=0x7f0a0008;
    public static final int common_add_contacter=0x7f0a002b;
    public static final int common_add_exist_contacter=0x7f0a002e;
    public static final int common_add_exist_contacter_short=0x7f0a002f;
    public static final int common_call=0x7f0a0025;
    /**
     * Birthday is 0x004d and anniversary 0x004e, so the index order runs opposite to the name
     * order on these two lines; other and update follow at 0x004f and 0x0050.
     */
    public static final int common_contacter_event_anniversary=0x7f0a004e;
    public static final int common_contacter_event_birthday=0x7f0a004d;
    public static final int common_contacter_event_other=0x7f0a004f;
    public static final int common_contacter_event_update=0x7f0a0050;
    public static final int common_content_not_null=0x7f0a0024;
    public static final int common_del_contacter=0x7f0a002d;
    public static final int common_edit_before_call=0x7f0a0027;
    public static final int common_edit_contacter=0x7f0a002c;
    public static final int common_edit_mycard_hint=0x7f0a0056;
    /**
     * The error strings fill a consecutive block from 0x003a (set_skin) to 0x0045
     * (no_home_intent); this line, 0x003e, sits between no_call_permission at 0x003d and
     * no_sms_intent at 0x003f.
     */
    public static final int common_err_call=0x7f0a003e;
    public static final int common_err_network_invalid=0x7f0a003c;
    public static final int common_err_no_call_permission=0x7f0a003d;
    public static final int common_err_no_camera_intent=0x7f0a0043;
    public static final int common_err_no_crop_intent=0x7f0a0042;
    public static final int common_err_no_email_intent=0x7f0a0040;
    public static final int common_err_no_home_intent=0x7f0a0045;
    public static final int common_err_no_pick_intent=0x7f0a0041;
    public static final int common_err_no_share_intent=0x7f0a0044;
    public static final int common_err_no_sms_intent=0x7f0a003f;
    public static final int common_err_sd_card_invalid=0x7f0a003b;
    public static final int common_err_set_skin=0x7f0a003a;
    public static final int common_get_location=0x7f0a0038;
    public static final int common_get_photo=0x7f0a0037;
    /**
     * The group entries run from the two type labels, all at 0x0046 and ungrouped at 0x0047, up to
     * the named groups at 0x0048 through 0x004c, with this starred name last at 0x004c.
     */
    public static final int common_group_name_google_starred=0x7f0a004c;
    public static final int common_group_name_htc_coworkers=0x7f0a004b;
    public static final int common_group_name_htc_family=0x7f0a004a;
    public static final int common_group_name_htc_friends=0x7f0a0049;
    public static final int common_group_name_htc_mycontacts=0x7f0a0048;
    public static final int common_group_type_all=0x7f0a0046;
    public static final int common_group_type_ungrouped=0x7f0a0047;
    public static final int common_hint=0x7f0a000c;
    public static final int common_ignore=0x7f0a0052;
    public static final int common_input_key_notice=0x7f0a0031;
    public static final int common_ip_call=0x7f0a0026;
    public static final int common_layout_resourceid_not_null=0x7f0a0023;
    public static final int common_loadding=0x7f0a000f;
    public static final int common_not_found=0x7f0a0032;
    public static final int common_not_found2=0x7f0a0033;
    public static final int common_nothing_group=0x7f0a0057;
    /**
     * The numbered entries 1 to 7 map straight onto 0x005b to 0x0061, so each suffix n has the
     * index 0x005a + n; for example, 4 gives 0x005a + 4 = 0x005e.
     */
    public static final int common_number_1=0x7f0a005b;
    public static final int common_number_2=0x7f0a005c;
    public static final int common_number_3=0x7f0a005d;
    public static final int common_number_4=0x7f0a005e;
    public static final int common_number_5=0x7f0a005f;
    public static final int common_number_6=0x7f0a0060;
    public static final int common_number_7=0x7f0a0061;
    public static final int common_number_hint_baidumap_init_fail=0x7f0a0065;
    public static final int common_number_more=0x7f0a0062;
    /**
     * The common number block runs title 0x0059, result 0x005a, the seven numbered entries, then
     * more 0x0062, search hint 0x0063, select city 0x0064 and the map init failure hint 0x0065.
     */
    public static final int common_number_result=0x7f0a005a;
    public static final int common_number_search_hint=0x7f0a0063;
    public static final int common_number_select_city=0x7f0a0064;
    public static final int common_number_title=0x7f0a0059;
    public static final int common_processing=0x7f0a000e;
    public static final int common_save_contacter=0x7f0a0030;
    public static final int common_select=0x7f0a000d;
    public static final int common_send_card=0x7f0a0029;
    public static final int common_send_message=0x7f0a0028;
    public static final int common_sync_p_to_s_hint=0x7f0a0035;
    public static final int common_sync_s_to_p_hint=0x7f0a0034;
    public static final int common_take_photo=0x7f0a0036;
    public static final int common_update=0x7f0a0051;
    public static final int common_view_contacter=0x7f0a002a;
    public static final int confirm=0x7f0a0007;
    public static final int contact_detail_header=0x7f0a00e6;
    public static final int contact_detail_menu_detail=0x7f0a00e4;
    public static final int contact_detail_signature=0x7f0a00e5;
    public static final int contact_edit_cancel_hint=0x7f0a00e7;
    public static final int contact_matching=0x7f0a0055;
    /**
     * The button labels are spread across the contact block: selectall 0x0079 and deselectall
     * 0x007a sit low, while batch_delete at 0x00a8 and merge at 0x00b1 sit near the dialogs they
     * belong with.
     */
    public static final int contacter_button_batch_delete=0x7f0a00a8;
    public static final int contacter_button_batch_sendmsg=0x7f0a0098;
    public static final int contacter_button_deselectall=0x7f0a007a;
    public static final int contacter_button_merge=0x7f0a00b1;
    public static final int contacter_button_remove_from_group=0x7f0a009e;
    public static final int contacter_button_selectall=0x7f0a0079;
    /**
     * The card field labels take 0x00d5 (name) to 0x00de (note) in a fixed field order, and the
     * matching type labels for phone, email, im, address and organize follow at 0x00df to 0x00e3.
     */
    public static final int contacter_card_address=0x7f0a00d9;
    public static final int contacter_card_address_type=0x7f0a00e2;
    public static final int contacter_card_email=0x7f0a00d7;
    public static final int contacter_card_email_type=0x7f0a00e0;
    public static final int contacter_card_event=0x7f0a00dc;
    public static final int contacter_card_im=0x7f0a00d8;
    public static final int contacter_card_im_type=0x7f0a00e1;
    public static final int contacter_card_name=0x7f0a00d5;
    public static final int contacter_card_note=0x7f0a00de;
    public static final int contacter_card_organize=0x7f0a00db;
    public static final int contacter_card_organize_type=0x7f0a00e3;
    public static final int contacter_card_phone=0x7f0a00d6;
    public static final int contacter_card_phone_type=0x7f0a00df;
    public static final int contacter_card_postcode=0x7f0a00da;
    public static final int contacter_card_website=0x7f0a00dd;
    /**
     * The sdcard backup strings run confirm 0x00c6, doing 0x00c7, nodata 0x00c8, success 0x00c9
     * and fail 0x00ca; the server result strings continue at 0x00cb to 0x00ce, and the restore set
     * picks up at 0x00cf.
     */
    public static final int contacter_confirm_backup_to_sdcard_start=0x7f0a00c6;
    public static final int contacter_confirm_batch_groupmember_add=0x7f0a009d;
    public static final int contacter_confirm_delete=0x7f0a00a9;
    public static final int contacter_confirm_import_from_sim_start=0x7f0a00be;
    public static final int contacter_confirm_merge_start=0x7f0a00b4;
    public static final int contacter_confirm_multidelete=0x7f0a00aa;
    public static final int contacter_confirm_remove_from_group=0x7f0a00a6;
    public static final int contacter_confirm_remove_from_groups=0x7f0a009f;
    /**
     * Restore from sdcard runs confirm 0x00cf, doing 0x00d0, nofile 0x00d1, nodata 0x00d2, success
     * 0x00d3 and fail 0x00d4, right after the server entries.
     */
    public static final int contacter_confirm_restore_from_sdcard_start=0x7f0a00cf;
    public static final int contacter_dialog_backup_to_sdcard_doing=0x7f0a00c7;
    public static final int contacter_dialog_backup_to_sdcard_fail=0x7f0a00ca;
    public static final int contacter_dialog_backup_to_sdcard_nodata=0x7f0a00c8;
    public static final int contacter_dialog_backup_to_sdcard_success=0x7f0a00c9;
    public static final int contacter_dialog_backup_to_server_success=0x7f0a00cb;
    public static final int contacter_dialog_dwonload_from_server_fail=0x7f0a00ce;
    public static final int contacter_dialog_group_select=0x7f0a007d;
    public static final int contacter_dialog_import_from_sim_doing=0x7f0a00bf;
    public static final int contacter_dialog_merge_doing=0x7f0a00b5;
    public static final int contacter_dialog_restore_from_sdcard_doing=0x7f0a00d0;
    public static final int contacter_dialog_restore_from_sdcard_fail=0x7f0a00d4;
    public static final int contacter_dialog_restore_from_sdcard_nodata=0x7f0a00d2;
    public static final int contacter_dialog_restore_from_sdcard_nofile=0x7f0a00d1;
    public static final int contacter_dialog_restore_from_sdcard_success=0x7f0a00d3;
    public static final int contacter_dialog_restore_from_server_success=0x7f0a00cc;
    public static final int contacter_dialog_upload_to_server_fail=0x7f0a00cd;
    public static final int contacter_dialogmenu_backup_to_sdcard=0x7f0a00bc;
    public static final int contacter_dialogmenu_import_from_sim=0x7f0a00bb;
    public static final int contacter_dialogmenu_remove_from_group=0x7f0a00a5;
    public static final int contacter_dialogmenu_restore_from_sdcard=0x7f0a00bd;
    /**
     * The group management strings cover 0x007f (no_group hint) to 0x0096 (remove_member title);
     * this delete confirm at 0x0080 comes right after it.
     */
    public static final int contacter_group_confirm_delete=0x7f0a0080;
    public static final int contacter_group_dialog_add=0x7f0a0088;
    public static final int contacter_group_dialog_groupmsg_select=0x7f0a0090;
    public static final int contacter_group_dialog_modify=0x7f0a008f;
    public static final int contacter_group_dialogmenu_add_member=0x7f0a008b;
    public static final int contacter_group_dialogmenu_delete=0x7f0a008e;
    public static final int contacter_group_dialogmenu_groupmsg=0x7f0a0089;
    public static final int contacter_group_dialogmenu_groupring=0x7f0a008a;
    public static final int contacter_group_dialogmenu_modify=0x7f0a008d;
    public static final int contacter_group_dialogmenu_remove_member=0x7f0a008c;
    /**
     * The group hints pair success and fail as neighbours: modify success 0x0084 and fail 0x0085,
     * delete success 0x0086 and fail 0x0087.
     */
    public static final int contacter_group_hint_add_fail=0x7f0a0083;
    public static final int contacter_group_hint_custom_ringtone_fail=0x7f0a0093;
    public static final int contacter_group_hint_custom_ringtone_success=0x7f0a0092;
    public static final int contacter_group_hint_delete_fail=0x7f0a0087;
    public static final int contacter_group_hint_delete_success=0x7f0a0086;
    public static final int contacter_group_hint_exist=0x7f0a0082;
    public static final int contacter_group_hint_input_name=0x7f0a0081;
    public static final int contacter_group_hint_modify_fail=0x7f0a0085;
    public static final int contacter_group_hint_modify_success=0x7f0a0084;
    public static final int contacter_group_hint_no_group=0x7f0a007f;
    public static final int contacter_group_title_add_member=0x7f0a0095;
    public static final int contacter_group_title_custom_ringtone=0x7f0a0091;
    public static final int contacter_group_title_member_list=0x7f0a0094;
    public static final int contacter_group_title_remove_member=0x7f0a0096;
    /**
     * The add-to-group results use allsuccess 0x009a, partfail 0x009b and allfail 0x009c, so the
     * index rises from full success to full failure.
     */
    public static final int contacter_hint_add2group_allfail=0x7f0a009c;
    public static final int contacter_hint_add2group_allsuccess=0x7f0a009a;
    public static final int contacter_hint_add2group_partfail=0x7f0a009b;
    /**
     * The delete results run single success 0x00ab, single fail 0x00ac, then allsuccess 0x00ad,
     * partfail 0x00ae and allfail 0x00af.
     */
    public static final int contacter_hint_delete_allfail=0x7f0a00af;
    public static final int contacter_hint_delete_allsuccess=0x7f0a00ad;
    public static final int contacter_hint_delete_fail=0x7f0a00ac;
    public static final int contacter_hint_delete_partfail=0x7f0a00ae;
    public static final int contacter_hint_delete_success=0x7f0a00ab;
    /**
     * SIM import runs unknown_uri 0x00c0, getdata_fail 0x00c1, nodata 0x00c2, allsuccess 0x00c3,
     * partfail 0x00c4 and allfail 0x00c5, so the error hints come before the results.
     */
    public static final int contacter_hint_import_from_sim_allfail=0x7f0a00c5;
    public static final int contacter_hint_import_from_sim_allsuccess=0x7f0a00c3;
    public static final int contacter_hint_import_from_sim_getdata_fail=0x7f0a00c1;
    public static final int contacter_hint_import_from_sim_nodata=0x7f0a00c2;
    public static final int contacter_hint_import_from_sim_partfail=0x7f0a00c4;
    public static final int contacter_hint_import_from_sim_unknown_uri=0x7f0a00c0;
    /**
     * The merge hints go from 0x00b6 (no repeat) to 0x00ba (no success); the two error outcomes at
     * 0x00b9 and 0x00ba are the highest of the merge block.
     */
    public static final int contacter_hint_merge_error_no_success=0x7f0a00ba;
    public static final int contacter_hint_merge_error_some_success=0x7f0a00b9;
    public static final int contacter_hint_merge_no_contacter_selected=0x7f0a00b7;
    public static final int contacter_hint_merge_no_repeat_contacter=0x7f0a00b6;
    public static final int contacter_hint_merge_select_contacter=0x7f0a00b3;
    public static final int contacter_hint_merge_success=0x7f0a00b8;
    public static final int contacter_hint_msgsend_no_number=0x7f0a0099;
    public static final int contacter_hint_no_contacter_can_be_selected=0x7f0a007b;
    public static final int contacter_hint_no_contacter_selected=0x7f0a007c;
    public static final int contacter_hint_progress=0x7f0a006e;
    public static final int contacter_hint_remove_from_group_fail=0x7f0a00a4;
    public static final int contacter_hint_remove_from_group_success=0x7f0a00a3;
    public static final int contacter_hint_remove_from_groups_allfail=0x7f0a00a2;
    public static final int contacter_hint_remove_from_groups_allsuccess=0x7f0a00a0;
    public static final int contacter_hint_remove_from_groups_partfail=0x7f0a00a1;
    /**
     * The list counter hint 0x0077 and its exclude_group variant 0x0078 are adjacent, with the
     * search hint and no-found text just before them at 0x0075 and 0x0076.
     */
    public static final int contacter_list_counter_hint=0x7f0a0077;
    public static final int contacter_list_counter_hint_exclude_group=0x7f0a0078;
    public static final int contacter_list_hint_no_contacter=0x7f0a006f;
    public static final int contacter_list_hint_no_group_contacter=0x7f0a0070;
    public static final int contacter_list_hint_no_group_remain_contacter=0x7f0a0071;
    public static final int contacter_list_item_have_not_edit_mycard=0x7f0a0074;
    public static final int contacter_list_item_mycard=0x7f0a0073;
    public static final int contacter_list_search_hint=0x7f0a0075;
    public static final int contacter_list_text_search_no_found=0x7f0a0076;
    public static final int contacter_menu_batch_delete=0x7f0a0069;
    public static final int contacter_menu_batch_sendmsg=0x7f0a0068;
    public static final int contacter_menu_io=0x7f0a006b;
    public static final int contacter_menu_merge_same_contacter=0x7f0a006a;
    public static final int contacter_menu_only_show_have_phone=0x7f0a006c;
    public static final int contacter_menu_show_all_contacter=0x7f0a006d;
    public static final int contacter_processing=0x7f0a0072;
    public static final int contacter_tab_contacter=0x7f0a0066;
    public static final int contacter_text_merge_more=0x7f0a00b2;
    public static final int contacter_title_add_to=0x7f0a007e;
    public static final int contacter_title_batch_delete=0x7f0a00a7;
    public static final int contacter_title_batch_sendmsg=0x7f0a0097;
    public static final int contacter_title_group_management=0x7f0a0067;
    public static final int contacter_title_merge=0x7f0a00b0;
    public static final int delete=0x7f0a0009;
    public static final int description_digits_edittext=0x7f0a0107;
    /**
     * The dialpad descriptions are laid out one to nine at 0x00ea to 0x00f2, then star 0x00f3,
     * zero 0x00f4 and pound 0x00f5; so eight, here at 0x00f1, is 0x00ea + 7.
     */
    public static final int description_image_button_eight=0x7f0a00f1;
    public static final int description_image_button_five=0x7f0a00ee;
    public static final int description_image_button_four=0x7f0a00ed;
    public static final int description_image_button_nine=0x7f0a00f2;
    public static final int description_image_button_one=0x7f0a00ea;
    public static final int description_image_button_pound=0x7f0a00f5;
    public static final int description_image_button_seven=0x7f0a00f0;
    public static final int description_image_button_six=0x7f0a00ef;
    public static final int description_image_button_star=0x7f0a00f3;
    public static final int description_image_button_three=0x7f0a00ec;
    public static final int description_image_button_two=0x7f0a00eb;
    public static final int description_image_button_zero=0x7f0a00f4;
    /**
     * The dialer log entries run delete 0x00f6, clear all 0x00f7, then their messages at 0x00f8
     * and 0x00f9, so each action label sits two indices before its message.
     */
    public static final int dialer_clear_all_log=0x7f0a00f7;
    public static final int dialer_clear_all_log_message=0x7f0a00f9;
    public static final int dialer_delete_call_log=0x7f0a00f6;
    public static final int dialer_delete_log_message=0x7f0a00f8;
    public static final int dialer_title=0x7f0a00e8;
    public static final int dialer_title_select_number=0x7f0a010d;
    public static final int feedback=0x7f0a0132;
    public static final int filter=0x7f0a000b;
    public static final int hour=0x7f0a0018;
    /**
     * imei 0x010a and meid 0x010b are adjacent and come just after the SIM contact strings at
     * 0x0108 and 0x0109.
     */
    public static final int imei=0x7f0a010a;
    public static final int incoming_call=0x7f0a0016;
    public static final int intro=0x7f0a0134;
    public static final int main_menu_common_number=0x7f0a0020;
    public static final int main_menu_contacter=0x7f0a001f;
    public static final int main_menu_dialer=0x7f0a001e;
    public static final int main_menu_setting=0x7f0a0021;
    public static final int main_menu_toolkit=0x7f0a0022;
    public static final int manual_input=0x7f0a00fd;
    public static final int meid=0x7f0a010b;
    public static final int menu_callNumber=0x7f0a010c;
    public static final int minutes=0x7f0a0019;
    public static final int missed_call=0x7f0a0015;
    public static final int my_card_addmore=0x7f0a0121;
    /**
     * The my card fields mostly pair a column name with its hint at the next index, for example
     * birthday 0x011b and 0x011c, company 0x011d and 0x011e.
     */
    public static final int my_card_birthday_column_name=0x7f0a011b;
    public static final int my_card_birthday_hint=0x7f0a011c;
    public static final int my_card_blog_column_name=0x7f0a0128;
    public static final int my_card_blog_hint=0x7f0a0129;
    public static final int my_card_company_addr_column_name=0x7f0a012a;
    public static final int my_card_company_addr_hint=0x7f0a012b;
    public static final int my_card_company_column_name=0x7f0a011d;
    public static final int my_card_company_hint=0x7f0a011e;
    public static final int my_card_delete_header=0x7f0a0110;
    public static final int my_card_home_addr_column_name=0x7f0a012c;
    public static final int my_card_home_addr_hint=0x7f0a012d;
    public static final int my_card_homeweb_column_name=0x7f0a0126;
    public static final int my_card_homeweb_hint=0x7f0a0127;
    public static final int my_card_im_column_name=0x7f0a0117;
    public static final int my_card_im_hint=0x7f0a0118;
    public static final int my_card_mail_column_name=0x7f0a0115;
    public static final int my_card_mail_hint=0x7f0a0116;
    public static final int my_card_mobile_column_name=0x7f0a0113;
    public static final int my_card_mobile_hint=0x7f0a0114;
    public static final int my_card_name_hint=0x7f0a0111;
    public static final int my_card_phone1_column_name=0x7f0a0122;
    public static final int my_card_phone1_hint=0x7f0a0123;
    public static final int my_card_phone2_column_name=0x7f0a0124;
    public static final int my_card_phone2_hint=0x7f0a0125;
    public static final int my_card_save=0x7f0a012e;
    public static final int my_card_school_column_name=0x7f0a011f;
    public static final int my_card_school_hint=0x7f0a0120;
    public static final int my_card_sex_column_name=0x7f0a0119;
    public static final int my_card_sex_hint=0x7f0a011a;
    public static final int my_card_signature_hint=0x7f0a0112;
    /**
     * The my card block opens with title 0x010e, update header 0x010f and delete header 0x0110,
     * before the name hint at 0x0111.
     */
    public static final int my_card_title=0x7f0a010e;
    public static final int my_card_update_header=0x7f0a010f;
    public static final int no=0x7f0a0005;
    public static final int not_found_contact=0x7f0a0039;
    public static final int ok=0x7f0a0001;
    public static final int outgoing_call=0x7f0a0017;
    public static final int phone_validation=0x7f0a0058;
    public static final int processing=0x7f0a001d;
    public static final int recording=0x7f0a001c;
    public static final int save=0x7f0a0003;
    public static final int second=0x7f0a001a;
    public static final int select_from_contacts=0x7f0a00fc;
    /**
     * 0x0150, which is 336, is the highest string index in this table, so the string entries span
     * 0x0000 to 0x0150.
     */
    public static final int setting_about_contact_fashion=0x7f0a0150;
    /**
     * The setting strings run from match notice 0x0136 to restore fail 0x0149; auto IP dialer at
     * 0x013a comes after the two key feedback options, 0x0138 and 0x0139.
     */
    public static final int setting_auto_ipdialer=0x7f0a013a;
    public static final int setting_cancel=0x7f0a0144;
    public static final int setting_confirm=0x7f0a0143;
    public static final int setting_contact_matching_title=0x7f0a0137;
    public static final int setting_dialer=0x7f0a012f;
    public static final int setting_dialer_key_sound=0x7f0a0138;
    public static final int setting_dialer_key_vibrate=0x7f0a0139;
    public static final int setting_enable_match_notic=0x7f0a0136;
    public static final int setting_input=0x7f0a0145;
    public static final int setting_local_areacode=0x7f0a013e;
    public static final int setting_no_define=0x7f0a0142;
    public static final int setting_no_select=0x7f0a0141;
    public static final int setting_number_isnot_null=0x7f0a013d;
    public static final int setting_select_city=0x7f0a0140;
    public static final int setting_select_ipcode=0x7f0a013b;
    public static final int setting_select_ipcode_title=0x7f0a013c;
    public static final int setting_select_province=0x7f0a013f;
    public static final int setting_skin_name=0x7f0a014b;
    public static final int setting_skin_size=0x7f0a014c;
    public static final int setting_skin_title=0x7f0a014a;
    public static final int setting_sync_hint_local_to_server_fail=0x7f0a0148;
    public static final int setting_sync_hint_restore_to_local_fail=0x7f0a0149;
    public static final int setting_unnamed=0x7f0a0146;
    public static final int setting_unsignature=0x7f0a0147;
    public static final int share_framlay=0x7f0a0135;
    public static final int share_text=0x7f0a0054;
    public static final int share_title=0x7f0a0053;
    /**
     * A resource name is used as the field name exactly as spelled, mixed case included, so
     * renaming a resource changes the identifier and breaks its callers at compile time.
     */
    public static final int simContacts_emptyLoading=0x7f0a0109;
    public static final int simContacts_title=0x7f0a0108;
    public static final int skip=0x7f0a000a;
    /**
     * The speed dial entries use 0x00fa and 0x00fe to 0x0106, while voice mail 0x00fb and the two
     * number pick options 0x00fc and 0x00fd fall inside the same range.
     */
    public static final int speed_dial=0x7f0a00fa;
    public static final int speed_dial_auto_clear=0x7f0a0105;
    public static final int speed_dial_auto_create=0x7f0a0104;
    public static final int speed_dial_auto_create_confirm=0x7f0a00ff;
    public static final int speed_dial_auto_create_fail=0x7f0a0101;
    public static final int speed_dial_clear_confirm=0x7f0a0102;
    /**
     * The confirm prompts take auto_create 0x00ff, recreate 0x0100 and, after auto_create_fail
     * 0x0101, clear 0x0102 and delete 0x0103.
     */
    public static final int speed_dial_confirm=0x7f0a00fe;
    public static final int speed_dial_contacter_no_phonenum=0x7f0a0106;
    public static final int speed_dial_delete_confirm=0x7f0a0103;
    public static final int speed_dial_recreate_confirm=0x7f0a0100;
    public static final int sync_setting=0x7f0a0130;
    public static final int voice_mail=0x7f0a00fb;
    public static final int yes=0x7f0a0004;
}
