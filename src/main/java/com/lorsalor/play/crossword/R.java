package com.lorsalor.play.crossword;

/** 自动生成文件。请勿更改 */
public final class R {
    public static final class anim {
        /** 打开提示框俯视动画
         */
        public static final int hints_bottom=0x7f040000;
        /** 关闭提示框的俯视动画
         */
        public static final int hints_top=0x7f040001;
        /** 关闭弹出菜单的俯视动画
         */
        public static final int popupmenu_push_down_out=0x7f040002;
        /** 开启弹出菜单的俯视动画
         */
        public static final int popupmenu_push_up_in=0x7f040003;
        public static final int push_down_in=0x7f040004;
        public static final int push_down_out=0x7f040005;
        public static final int push_up_in=0x7f040006;
        public static final int push_up_out=0x7f040007;
        public static final int slide_left_in=0x7f040008;
        public static final int slide_left_out=0x7f040009;
        public static final int slide_right_in=0x7f04000a;
        public static final int slide_right_out=0x7f04000b;
        public static final int stand_steel=0x7f04000c;
    }
    public static final class array {
        /** 主页菜单选择
         */
        public static final int home_menu_choice=0x7f050000;
        public static final int home_menu_choice_2=0x7f050001;
        /** 弹出菜单
         */
        public static final int popup_menu=0x7f050002;
        public static final int popup_menu_2=0x7f050003;
        public static final int topic_season=0x7f050004;
        public static final int number_cn=0x7f050005;
        public static final int number_en=0x7f050006;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int white=0x7f060000;
        public static final int black=0x7f060001;
        public static final int blue=0x7f060002;
        public static final int grey=0x7f060003;
        public static final int darkgrey=0x7f060004;
        public static final int toasterro=0x7f060005;
        public static final int lightgrey=0x7f060006;
        public static final int semitransparent=0x7f060007;
        public static final int lightransparent=0x7f060008;
        public static final int ChattingSenderTextColor=0x7f060009;
        public static final int ConversationVoiceTextColor=0x7f06000a;
        public static final int navpage=0x7f06000b;
        public static final int shake_info_text=0x7f06000c;
        public static final int time_color=0x7f06000d;
        public static final int fail_color=0x7f06000e;
        public static final int black_75_transparent=0x7f06000f;
        public static final int popupmenu_white=0x7f060010;
        public static final int popupmenu_black=0x7f060011;
        public static final int popupmenu_transparent=0x7f060012;
        public static final int file_list_first_line_name_color=0x7f060013;
        public static final int file_list_first_line_num_color=0x7f060014;
        public static final int file_list_second_line_color=0x7f060015;
        public static final int transparent=0x7f060016;
        public static final int mm_btn_text=0x7f060017;
        public static final int mm_hyper_text=0x7f060018;
        public static final int mm_pref_title=0x7f060019;
        public static final int mm_title_btn_text=0x7f06001a;
        public static final int pref_title=0x7f06001b;
        public static final int title_btn_text=0x7f06001c;
    }
    public static final class dimen {
        /** 页面标准字体
         */
        public static final int BasicTextSize=0x7f070001;
        /** 页面大字体
         */
        public static final int LargeTextSize=0x7f070000;
        /** 页面标题
         */
        public static final int TitleTextSize=0x7f070002;
        /** 页面小字体
         */
        public static final int SmallTextSize=0x7f070003;
        /** 页面更小字体
         */
        public static final int SmallerTextSize=0x7f070004;
        /** 页面最大字体
         */
        public static final int LargestTextSize=0x7f070005;
        /** 会话消息内容最小高度
         */
        public static final int ChattingContentMinHeight=0x7f070006;
        public static final int msg_item_horizontal_margin=0x7f070007;
        public static final int icon_width=0x7f070008;
        public static final int icon_height=0x7f070009;
        public static final int lock_width=0x7f07000a;
        public static final int lock_height=0x7f07000b;
        public static final int b_size=0x7f07000c;
        public static final int m_size=0x7f07000d;
        public static final int s_size=0x7f07000e;
        public static final int ss_size=0x7f07000f;
        public static final int default_small_textsize=0x7f070010;
        public static final int dialog_width=0x7f070011;
        public static final int dialog_height=0x7f070012;
        public static final int dialog_msg_size=0x7f070013;
        public static final int puzzles_icon_height=0x7f070015;
        public static final int puzzles_icon_width=0x7f070014;
        /** 弹出菜单大字体
         */
        public static final int popupmenu_LargeTextSize=0x7f070016;
        /** 页面标题
         */
        public static final int popupmenu_TitleTextSize=0x7f070017;
    }
    public static final class drawable {
        public static final int aio_face_tab_new=0x7f020000;
        public static final int app_item_bg_focused=0x7f020108;
        public static final int app_item_bg_normal=0x7f020109;
        public static final int app_list_selector_bg=0x7f020001;
        public static final int audio_loading=0x7f020002;
        public static final int bg_1=0x7f020003;
        public static final int bg_2=0x7f020004;
        public static final int bg_3=0x7f020005;
        public static final int bg_4=0x7f020006;
        public static final int bg_5=0x7f020007;
        public static final int bg_6=0x7f020008;
        public static final int bg_icon=0x7f020009;
        public static final int bg_lock=0x7f02000a;
        public static final int bottom_button_left=0x7f02000b;
        public static final int bottom_button_left_normal=0x7f02000c;
        public static final int bottom_button_left_pressed=0x7f02000d;
        public static final int bottom_button_middle=0x7f02000e;
        public static final int bottom_button_middle_normal=0x7f02000f;
        public static final int bottom_button_middle_pressed=0x7f020010;
        public static final int bottom_button_right=0x7f020011;
        public static final int bottom_button_right_normal=0x7f020012;
        public static final int bottom_button_right_pressed=0x7f020013;
        public static final int bs_title_small_bkg=0x7f020014;
        public static final int bullet_accept=0x7f020015;
        public static final int camera_btn_bg=0x7f020016;
        public static final int camera_btn_nor=0x7f020017;
        public static final int camera_btn_pressed=0x7f020018;
        public static final int chatfrom_bg=0x7f020019;
        public static final int chatfrom_bg_focused=0x7f02001a;
        public static final int chatfrom_bg_normal=0x7f02001b;
        public static final int chatfrom_bg_pressed=0x7f02001c;
        public static final int chatto_bg=0x7f02001d;
        public static final int chatto_bg_focused=0x7f02001e;
        public static final int chatto_bg_normal=0x7f02001f;
        public static final int chatto_bg_pressed=0x7f020020;
        public static final int chatto_bg_sendding=0x7f020021;
        public static final int chatto_bg_sendding_back=0x7f020022;
        public static final int choice_selector_bg=0x7f020023;
        public static final int circle_progressbar_indeterminate_drawable_audio_loading=0x7f020024;
        public static final int class_zero_background=0x7f0200ef;
        public static final int conversation_background=0x7f020025;
        public static final int cup_of_java=0x7f020026;
        public static final int default_avatar=0x7f020027;
        public static final int default_avatar_shadow=0x7f020028;
        public static final int detail_refresh_selected=0x7f020029;
        public static final int dialog_box_background=0x7f02002a;
        public static final int dialog_box_icon=0x7f02002b;
        public static final int dialog_box_line=0x7f02002c;
        public static final int dialog_btn=0x7f02002d;
        public static final int dialog_btn_pressed=0x7f02002e;
        public static final int dialog_btn_selector=0x7f02002f;
        public static final int edittext_clear_icon=0x7f020030;
        public static final int friend_recommend_btn=0x7f020031;
        public static final int friend_recommend_btn_normal=0x7f020032;
        public static final int friend_recommend_btn_pressed=0x7f020033;
        public static final int friend_recommend_line=0x7f020034;
        public static final int ftnotificationicon=0x7f020035;
        public static final int hah=0x7f020036;
        public static final int hold_to_talk_bg=0x7f020037;
        public static final int hold_to_talk_normal=0x7f020038;
        public static final int hold_to_talk_pressed=0x7f020039;
        public static final int ic_launcher=0x7f02003a;
        public static final int ic_preference_first_normal=0x7f02003b;
        public static final int ic_preference_first_pressed=0x7f02003c;
        public static final int ic_preference_last_normal=0x7f02003d;
        public static final int ic_preference_last_pressed=0x7f02003e;
        public static final int ic_preference_normal=0x7f02003f;
        public static final int ic_preference_one_normal=0x7f020040;
        public static final int ic_preference_one_pressed=0x7f020041;
        public static final int ic_preference_pressed=0x7f020042;
        public static final int ic_preference_single_normal=0x7f020043;
        public static final int ic_preference_single_pressed=0x7f020044;
        public static final int ic_preference_top_normal=0x7f020045;
        public static final int ic_preference_top_pressed=0x7f020046;
        public static final int icon_baijiaxing=0x7f020047;
        public static final int icon_chinesechar=0x7f020048;
        public static final int icon_chineseidiom=0x7f020049;
        public static final int icon_cnciyu=0x7f02004a;
        public static final int icon_cncrossword=0x7f02004b;
        public static final int icon_cnguoxue=0x7f02004c;
        public static final int icon_cnidiomchain=0x7f02004d;
        public static final int icon_cnriddle=0x7f02004e;
        public static final int icon_dizigui=0x7f02004f;
        public static final int icon_files=0x7f020050;
        public static final int icon_qianziwen=0x7f020051;
        public static final int icon_sanzijing=0x7f020052;
        public static final int icon_tangshi=0x7f020053;
        public static final int imocha_icon0=0x7f020054;
        public static final int imocha_icon1=0x7f020055;
        public static final int imocha_icon2=0x7f020056;
        public static final int imocha_icon3=0x7f020057;
        public static final int imocha_icon4=0x7f020058;
        public static final int imocha_icon5=0x7f020059;
        public static final int imocha_icon6=0x7f02005a;
        public static final int imocha_icon7=0x7f02005b;
        public static final int in_phone=0x7f02005c;
        public static final int light_blue_background=0x7f0200f0;
        public static final int list_item_bg_2=0x7f02005d;
        public static final int list_item_bg_2_n=0x7f02005e;
        public static final int list_item_bg_7_p=0x7f02005f;
        public static final int listitem=0x7f020060;
        public static final int listitem_pressed=0x7f020061;
        public static final int listitem_simple=0x7f020062;
        public static final int media_msg_bg=0x7f020063;
        public static final int media_msg_normal=0x7f020064;
        public static final int media_msg_pressed=0x7f020065;
        public static final int message_list_view_bg=0x7f020066;
        public static final int mi_send_button=0x7f020067;
        public static final int mi_send_button_bg=0x7f020068;
        public static final int mi_send_button_disabled=0x7f020069;
        public static final int mi_send_button_normal=0x7f02006a;
        public static final int mi_send_button_pressed=0x7f02006b;
        public static final int mini_avatar=0x7f02006c;
        public static final int mini_avatar_from_shadow=0x7f02006d;
        public static final int mini_avatar_shadow=0x7f02006e;
        public static final int mini_avatar_to_shadow=0x7f02006f;
        public static final int mm_chat_listitem=0x7f020070;
        public static final int mm_title_back_focused=0x7f020071;
        public static final int mm_title_back_normal=0x7f020072;
        public static final int mm_title_back_pressed=0x7f020073;
        public static final int mm_title_btn_back=0x7f020074;
        public static final int mm_title_btn_focused=0x7f020075;
        public static final int mm_title_btn_normal=0x7f020076;
        public static final int mm_title_btn_pressed=0x7f020077;
        public static final int mm_title_btn_right=0x7f020078;
        public static final int mm_trans=0x7f020079;
        public static final int mms_msg_content_color=0x7f020101;
        public static final int mmtitle_bg=0x7f02007a;
        public static final int msg_item_color=0x7f0200fc;
        public static final int msg_item_color_inbox=0x7f0200fd;
        public static final int msg_item_color_outbox=0x7f0200fe;
        public static final int msg_mode_btn_bg=0x7f02007b;
        public static final int msg_mode_btn_nor=0x7f02007c;
        public static final int msg_mode_btn_pressed=0x7f02007d;
        public static final int msg_type_selector_bg=0x7f02007e;
        public static final int namcard_picker_bkg_hover=0x7f020107;
        public static final int namcard_picker_bkg_normal=0x7f020106;
        public static final int nav_page=0x7f02007f;
        public static final int nav_page_tile=0x7f020080;
        public static final int nearby_popup_item_hightlighted=0x7f020105;
        public static final int new_app_notify=0x7f020081;
        public static final int num_0=0x7f020082;
        public static final int num_1=0x7f020083;
        public static final int num_2=0x7f020084;
        public static final int num_3=0x7f020085;
        public static final int num_4=0x7f020086;
        public static final int num_5=0x7f020087;
        public static final int num_6=0x7f020088;
        public static final int num_7=0x7f020089;
        public static final int num_8=0x7f02008a;
        public static final int num_9=0x7f02008b;
        public static final int num_bg=0x7f02008c;
        public static final int ok=0x7f02008d;
        public static final int plugin_new=0x7f02008e;
        public static final int pm_group_bg=0x7f02008f;
        public static final int popmenu_btn_icon=0x7f020090;
        public static final int popup_trans=0x7f020091;
        public static final int popupmenu_btn_icon=0x7f020092;
        public static final int popupmenu_btn_style_alert_dialog_background=0x7f020093;
        public static final int popupmenu_btn_style_alert_dialog_button=0x7f020094;
        public static final int popupmenu_btn_style_alert_dialog_button_normal=0x7f020095;
        public static final int popupmenu_btn_style_alert_dialog_button_pressed=0x7f020096;
        public static final int popupmenu_btn_style_alert_dialog_cancel=0x7f020097;
        public static final int popupmenu_btn_style_alert_dialog_cancel_normal=0x7f020098;
        public static final int popupmenu_btn_style_alert_dialog_special=0x7f020099;
        public static final int popupmenu_btn_style_alert_dialog_special_normal=0x7f02009a;
        public static final int popupmenu_btn_style_alert_dialog_special_pressed=0x7f02009b;
        public static final int popupmenu_trans=0x7f02009c;
        public static final int preference_first_item=0x7f02009d;
        public static final int preference_item=0x7f02009e;
        public static final int preference_last_item=0x7f02009f;
        public static final int preference_one_item=0x7f0200a0;
        public static final int preference_single_item=0x7f0200a1;
        public static final int preference_top_item=0x7f0200a2;
        public static final int read_black_color=0x7f0200a3;
        public static final int recommend_list_catalog=0x7f0200a4;
        public static final int search_bar_edit_bg=0x7f0200a5;
        public static final int search_bar_edit_normal=0x7f0200a6;
        public static final int search_bar_edit_pressed=0x7f0200a7;
        public static final int smiley_btn=0x7f0200a8;
        public static final int smiley_btn_nor=0x7f0200a9;
        public static final int smiley_btn_pressed=0x7f0200aa;
        public static final int sms_embeded_text_editor_bg=0x7f0200ab;
        public static final int sms_in_normal_bg=0x7f0200ac;
        public static final int sms_in_pressed_bg=0x7f0200ad;
        public static final int sms_message_in_bg=0x7f0200ae;
        public static final int sms_message_in_color=0x7f020100;
        public static final int sms_message_out_bg=0x7f0200af;
        public static final int sms_message_out_color=0x7f0200ff;
        public static final int sms_out_normal_bg=0x7f0200b0;
        public static final int sms_out_pressed_bg=0x7f0200b1;
        public static final int special_msg_item_alternative_bg_normal=0x7f020104;
        public static final int special_msg_item_bg_normal=0x7f020103;
        public static final int star_0=0x7f0200b2;
        public static final int star_1=0x7f0200b3;
        public static final int star_2=0x7f0200b4;
        public static final int star_3=0x7f0200b5;
        public static final int submenu=0x7f0200b6;
        public static final int submenu_normal=0x7f0200b7;
        public static final int submenu_pressed=0x7f0200b8;
        public static final int suggestion_item_divider=0x7f0200b9;
        public static final int tab_1_normal=0x7f0200ba;
        public static final int tab_1_pressed=0x7f0200bb;
        public static final int tab_2_normal=0x7f0200bc;
        public static final int tab_2_pressed=0x7f0200bd;
        public static final int tab_3_normal=0x7f0200be;
        public static final int tab_3_pressed=0x7f0200bf;
        public static final int tab_button_left=0x7f0200c0;
        public static final int tab_button_middle=0x7f0200c1;
        public static final int tab_button_right=0x7f0200c2;
        public static final int tab_new=0x7f0200c3;
        public static final int tab_unread_bg=0x7f0200c4;
        public static final int text_color=0x7f0200f2;
        public static final int text_color_black=0x7f0200f5;
        public static final int text_color_date=0x7f0200f8;
        public static final int text_color_from=0x7f0200f9;
        public static final int text_color_green=0x7f0200f4;
        public static final int text_color_msg_date=0x7f0200fb;
        public static final int text_color_msg_from=0x7f0200fa;
        public static final int text_color_offwhite=0x7f0200f6;
        public static final int text_color_red=0x7f0200f3;
        public static final int text_color_subject=0x7f0200f7;
        public static final int title_button_group_left=0x7f0200c5;
        public static final int title_button_group_left_normal=0x7f0200c6;
        public static final int title_button_group_left_selected=0x7f0200c7;
        public static final int title_button_group_middle=0x7f0200c8;
        public static final int title_button_group_middle_normal=0x7f0200c9;
        public static final int title_button_group_middle_selected=0x7f0200ca;
        public static final int title_button_group_right=0x7f0200cb;
        public static final int title_button_group_right_normal=0x7f0200cc;
        public static final int title_button_group_right_selected=0x7f0200cd;
        public static final int toolbar_left_bg=0x7f0200ce;
        public static final int toolbar_left_normal=0x7f0200cf;
        public static final int toolbar_left_pressed=0x7f0200d0;
        public static final int toolbar_middle_bg=0x7f0200d1;
        public static final int toolbar_middle_normal=0x7f0200d2;
        public static final int toolbar_middle_pressed=0x7f0200d3;
        public static final int toolbar_right_bg=0x7f0200d4;
        public static final int toolbar_right_normal=0x7f0200d5;
        public static final int toolbar_right_pressed=0x7f0200d6;
        public static final int topic_color_bkg_blue=0x7f0200d7;
        public static final int topic_color_bkg_gray=0x7f0200d8;
        public static final int topic_color_bkg_pink=0x7f0200d9;
        public static final int topic_color_bkg_yellow=0x7f0200da;
        public static final int topic_list_selector=0x7f0200db;
        public static final int topic_list_selector_sel_color=0x7f0200dc;
        public static final int transparent_background=0x7f020102;
        public static final int type_select_btn=0x7f0200dd;
        public static final int type_select_btn_focused=0x7f0200de;
        public static final int type_select_btn_nor=0x7f0200df;
        public static final int type_select_btn_pressed=0x7f0200e0;
        public static final int unread=0x7f0200e1;
        public static final int validate_btn_01=0x7f0200e2;
        public static final int validate_btn_01_normal=0x7f0200e3;
        public static final int validate_btn_01_pressed=0x7f0200e4;
        public static final int validate_btn_02=0x7f0200e5;
        public static final int validate_btn_02_normal=0x7f0200e6;
        public static final int validate_btn_02_pressed=0x7f0200e7;
        public static final int validate_pop=0x7f0200e8;
        public static final int video_mode_btn=0x7f0200e9;
        public static final int video_mode_btn_normal=0x7f0200ea;
        public static final int video_mode_btn_pressed=0x7f0200eb;
        public static final int voice_mode_btn_bg=0x7f0200ec;
        public static final int voice_mode_btn_nor=0x7f0200ed;
        public static final int voice_mode_btn_pressed=0x7f0200ee;
        public static final int white_background=0x7f0200f1;
    }
    public static final class id {
        public static final int label_content=0x7f0a0000;
        public static final int img_indicator=0x7f0a0001;
        public static final int ll_group_1=0x7f0a0003;
        public static final int ll_group_2=0x7f0a0004;
        public static final int ll_group_3=0x7f0a0005;
        public static final int tv_app_info=0x7f0a0002;
        public static final int terms_of_privacy_btn=0x7f0a0006;
        public static final int tv_qq=0x7f0a0007;
        public static final int tv_qq_group=0x7f0a0008;
        public static final int tv_mail=0x7f0a0009;
        public static final int tv_weibo=0x7f0a000a;
        public static final int browser_webview=0x7f0a000b;
        public static final int browser_wizard_stub=0x7f0a000c;
        public static final int browser_wizard=0x7f0a000d;
        public static final int title_btn=0x7f0a000e;
        public static final int title_btn_iv=0x7f0a000f;
        public static final int title_btn_waiting=0x7f0a0010;
        public static final int nav_title=0x7f0a0011;
        public static final int title_to_top=0x7f0a0013;
        public static final int btn_back=0x7f0a0012;
        public static final int title_logo=0x7f0a0014;
        public static final int label_title=0x7f0a0015;
        public static final int btn_wifi_setting=0x7f0a0017;
        public static final int btn_menu=0x7f0a0016;
        public static final int btn_refresh=0x7f0a0018;
        public static final int pager=0x7f0a0019;
        public static final int talk_panel=0x7f0a001a;
        public static final int capture_image=0x7f0a001b;
        public static final int request_help=0x7f0a001c;
        public static final int recording=0x7f0a001d;
        public static final int edit_answer=0x7f0a001e;
        public static final int send_image=0x7f0a001f;
        public static final int send_button=0x7f0a0020;
        public static final int chatting_user_tv_bottom=0x7f0a0022;
        public static final int chatting_avatar_iv_bottom=0x7f0a0021;
        public static final int chatting_content_itv_bottom=0x7f0a0023;
        public static final int chatting_user_tv_top=0x7f0a0025;
        public static final int chatting_avatar_iv_top=0x7f0a0024;
        public static final int chatting_content_itv_top=0x7f0a0026;
        public static final int mode_send_sms=0x7f0a0027;
        public static final int linearLayout1=0x7f0a0028;
        public static final int choice_chooser=0x7f0a0029;
        public static final int choice_container=0x7f0a002a;
        public static final int ll_title_layout=0x7f0a002b;
        public static final int iv_icon=0x7f0a002c;
        public static final int tv_title=0x7f0a002d;
        public static final int iv_title_separator=0x7f0a002e;
        public static final int ll_message_layout=0x7f0a002f;
        public static final int tv_message=0x7f0a0030;
        public static final int v_left_holder=0x7f0a0031;
        public static final int v_right_holder=0x7f0a0034;
        public static final int btn_cancel=0x7f0a0033;
        public static final int btn_confirm=0x7f0a0032;
        public static final int title_btn_tv=0x7f0a0035;
        public static final int ft_panel_icon=0x7f0a0036;
        public static final int ft_panel_icon_image=0x7f0a0037;
        public static final int ft_panel_icon_title=0x7f0a0038;
        public static final int ft_panel_icon_content=0x7f0a0039;
        public static final int ft_panel_icon_time=0x7f0a003a;
        public static final int ft_panel_pic=0x7f0a003b;
        public static final int ft_panel_pic_image=0x7f0a003c;
        public static final int ft_panel_down=0x7f0a003d;
        public static final int ft_panel_down_image=0x7f0a003e;
        public static final int ft_panel_down_title=0x7f0a003f;
        public static final int ft_panel_down_progress=0x7f0a0040;
        public static final int chatting_layout_ll=0x7f0a0041;
        public static final int choice_chooser_layout=0x7f0a0046;
        public static final int chatting_item_top_in=0x7f0a0043;
        public static final int chatting_item_bottom_in=0x7f0a0044;
        public static final int msg_type_chooser_layout=0x7f0a0045;
        public static final int puzzle_scrollview=0x7f0a0042;
        public static final int msg_type_chooser=0x7f0a004a;
        public static final int nav_footer=0x7f0a0047;
        public static final int lv_level=0x7f0a0048;
        public static final int mode_online=0x7f0a004b;
        public static final int mode_tip=0x7f0a004c;
        public static final int mode_tip_count=0x7f0a004d;
        public static final int mode_giveup=0x7f0a004e;
        public static final int title_btn_category=0x7f0a0050;
        public static final int ll_normal_title=0x7f0a004f;
        public static final int btn_edit=0x7f0a0051;
        public static final int topic_list=0x7f0a0055;
        public static final int popup_layout=0x7f0a0053;
        public static final int popup_text=0x7f0a0054;
        public static final int ll_number=0x7f0a0057;
        public static final int iv_num_1=0x7f0a0058;
        public static final int iv_num_2=0x7f0a0059;
        public static final int iv_num_3=0x7f0a005a;
        public static final int panel=0x7f0a005b;
        public static final int iv_star=0x7f0a0056;
        public static final int cover=0x7f0a005c;
        public static final int title=0x7f0a005d;
        public static final int demo=0x7f0a005e;
        public static final int detail=0x7f0a005f;
        public static final int vf_container=0x7f0a0060;
        public static final int ll_local=0x7f0a0061;
        public static final int ll_online=0x7f0a0062;
        public static final int small_title=0x7f0a0063;
        public static final int list_item_layout=0x7f0a0064;
        public static final int item_title=0x7f0a0066;
        public static final int item_summary=0x7f0a0067;
        public static final int content_list=0x7f0a0052;
        public static final int item_icon=0x7f0a0065;
        public static final int list_hints=0x7f0a0049;
        public static final int search_catalog_item=0x7f0a0068;
    }
    public static final class layout {
        public static final int about_label_item=0x7f030000;
        public static final int activity_about=0x7f030001;
        public static final int activity_contact=0x7f030002;
        public static final int activity_hope=0x7f030003;
        public static final int activity_thanks=0x7f030004;
        public static final int browser=0x7f030005;
        public static final int browser_button=0x7f030006;
        public static final int browser_title=0x7f030007;
        public static final int browser_wizard=0x7f030008;
        public static final int chatting=0x7f030009;
        public static final int chatting_footer=0x7f03000a;
        public static final int chatting_item_bottom_in=0x7f03000b;
        public static final int chatting_item_top_in=0x7f03000c;
        public static final int choice_btn=0x7f03000d;
        public static final int choice_chooser=0x7f03000e;
        public static final int confirm_dialog_layout=0x7f03000f;
        public static final int detail_dialog_layout=0x7f030010;
        public static final int edit_button=0x7f030011;
        public static final int ftnotification=0x7f030012;
        public static final int image_button=0x7f030013;
        public static final int layer_chatting=0x7f030014;
        public static final int layer_recommend=0x7f030015;
        public static final int layer_tips=0x7f030016;
        public static final int mm_title=0x7f030017;
        public static final int msg_type_chooser=0x7f030018;
        public static final int normal_title=0x7f030019;
        public static final int popupmenu_alert_dialog_layout=0x7f03001a;
        public static final int popupmenu_alert_dialog_list_layout=0x7f03001b;
        public static final int popupmenu_alert_dialog_list_layout_cancel=0x7f03001c;
        public static final int popupmenu_alert_dialog_list_layout_special=0x7f03001d;
        public static final int popupmenu_alert_dialog_list_layout_title=0x7f03001e;
        public static final int puzzles_list=0x7f03001f;
        public static final int puzzles_list_icon=0x7f030020;
        public static final int puzzles_list_item=0x7f030021;
        public static final int puzzles_page=0x7f030022;
        public static final int puzzles_title_item=0x7f030023;
        public static final int recommend=0x7f030024;
        public static final int recommend_list_catalog=0x7f030025;
        public static final int recommend_list_item=0x7f030026;
        public static final int submit_dialog_layout=0x7f030027;
        public static final int tips_catalog_item=0x7f030028;
        public static final int tips_list_item=0x7f030029;
        public static final int tips_page=0x7f03002a;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int popupmenu_app_cancel=0x7f090001;
        public static final int btn_back=0x7f090002;
        public static final int btn_cancel=0x7f090003;
        /** 是
         */
        public static final int btn_yes=0x7f090004;
        /** 否
         */
        public static final int btn_no=0x7f090005;
        /** 重放
         */
        public static final int btn_replay=0x7f090006;
        /** 知道了
         */
        public static final int btn_correct=0x7f090007;
        /** 继续
         */
        public static final int btn_continue=0x7f090008;
        /** 分享
         */
        public static final int btn_share=0x7f090009;
        /** 主题
         */
        public static final int btn_topics=0x7f09000a;
        public static final int btn_category=0x7f09000b;
        public static final int title_puzzles=0x7f09000c;
        /** 提示区概述
         */
        public static final int title_tips=0x7f09000d;
        /** 发送到
         */
        public static final int title_send_to=0x7f09000e;
        /** 分享至
         */
        public static final int title_share_to=0x7f09000f;
        /** 关于
         */
        public static final int title_about=0x7f090010;
        /** 谜底与答案一致
         */
        public static final int solution_equal_answer=0x7f090011;
        public static final int empty_char=0x7f090014;
        public static final int number_cn_seperator=0x7f090013;
        public static final int number_en_seperator=0x7f090012;
        /** "在$d 秒内完成
         */
        public static final int result_seconds_format=0x7f090015;
        /** "在$d 分内完成
         */
        public static final int result_minutes_format=0x7f090016;
        /** "在$d 小时内完成
         */
        public static final int result_hours_format=0x7f090017;
        /** 完成率为
         */
        public static final int ratio_format=0x7f090018;
        public static final int topic_title_format=0x7f090019;
        public static final int hints_title_horizontal=0x7f09001a;
        public static final int hints_title_vertical=0x7f09001b;
        public static final int replay_confirm=0x7f09001c;
        public static final int reset_confirm=0x7f09001d;
        public static final int submit_confirm=0x7f09001e;
        public static final int submit_fail_title_format=0x7f09001f;
        public static final int submit_fail_content_format=0x7f090020;
        public static final int submit_pass_title_format=0x7f090021;
        public static final int submit_pass_content_format_1=0x7f090022;
        public static final int submit_pass_content_format_2=0x7f090023;
        /** 分享消息
         */
        public static final int sms_content_format=0x7f090024;
        public static final int share_content_format=0x7f090025;
        public static final int app_content_format=0x7f090026;
        public static final int wait_title=0x7f090027;
        public static final int wait_message=0x7f090028;
        public static final int deploy_error_tip=0x7f090029;
        public static final int title_recommend=0x7f09002a;
        public static final int recommend_market_not_found=0x7f09002c;
        public static final int recommend_browser_not_found=0x7f09002b;
        public static final int about_item_hope=0x7f09002d;
        public static final int about_item_contact=0x7f09002e;
        public static final int about_item_thanks=0x7f09002f;
        public static final int about_item_apps=0x7f090030;
        public static final int about_item_comment=0x7f090031;
        public static final int about_item_intro=0x7f090032;
        public static final int about_intro_content_format=0x7f090034;
        public static final int about_market_not_found=0x7f090033;
        public static final int about_contact_info=0x7f090035;
        public static final int contact_qq_copy_complete=0x7f090036;
        public static final int contact_qq_group_copy_complete=0x7f090037;
        public static final int contact_email_copy_complete=0x7f090038;
        public static final int contact_weibo_copy_complete=0x7f090039;
        public static final int about_app_info_format=0x7f09003a;
    }
    public static final class style {
        /** imocha底色
         */
        public static final int imocha_adactivity_style=0x7f080000;
        public static final int HyperText=0x7f080003;
        public static final int MMBriefText=0x7f080001;
        public static final int MMLabelSplit=0x7f080002;
        public static final int MMFriendListItem=0x7f080004;
        public static final int MMTitleButton=0x7f080005;
        public static final int NavPage=0x7f080006;
        public static final int MMToolbarButton=0x7f080008;
        public static final int MMButton=0x7f080007;
        public static final int MMListCatalog=0x7f08000b;
        public static final int MMPreferenceTextLarge=0x7f080009;
        public static final int MMFontPreferenceLarge=0x7f08000a;
        public static final int PreferenceTextLarge=0x7f08000d;
        public static final int FontPreferenceLarge=0x7f08000e;
        public static final int FriendListItem=0x7f08000c;
        public static final int ChattingUISplit=0x7f08000f;
        public static final int ChattingUIContent=0x7f080010;
        public static final int ChattingUIAvatarFrom=0x7f080011;
        public static final int ChattingUISenderText=0x7f080012;
        public static final int ChattingUIText=0x7f080013;
        public static final int ChattingUIAvatarTo=0x7f080014;
        public static final int Widget_TextView_Nav_Title=0x7f080015;
        public static final int popupmenu_dialog=0x7f080016;
        public static final int confirm_dialog=0x7f080018;
        public static final int PopupMenuDialogAnimation=0x7f080017;
        /** 推荐列表样式
         */
        public static final int RecommendListCatalog=0x7f08001b;
        public static final int app_item_app_title_style=0x7f080019;
        public static final int app_item_description=0x7f08001a;
    }
}
