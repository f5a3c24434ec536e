package com.m123.chat.android.library;

/** Resource ids the code uses under this holder. */
public final class LayoutRes {
    public static final int dialog_with_view = R.layout.dialog_with_view;
    public static final int dialog_with_text = R.layout.dialog_with_text;
    public static final int chatFragment = R.layout.fragment_chat;
    public static final int fragmentChatPager = R.layout.fragment_chat_pager;
    public static final int fragmentDialog = R.layout.fragment_dialog;
    public static final int fragmentContact = R.layout.fragment_contact;
    public static final int fragment_contact_tabs = R.layout.fragment_contact_tabs;
    public static final int tab_indicator = R.layout.tab_indicator;
    public static final int dialogListItem = R.layout.dialog_list_item;
    public static final int dialogItem = R.layout.dialog_item;
    public static final int T = R.layout.contact_list_item;
    public static final int S = R.layout.message_list_item;
    public static final int layoutActivityMain = R.layout.activity_main;
    public static final int activityFreeEntrance = R.layout.activity_free_entrance;
    public static final int layoutActivityVipEntrance = R.layout.activity_vip_entrance;
    public static final int activity_create_account = R.layout.activity_create_account;
    public static final int dialogGpsActivation = R.layout.dialog_gps_activation;
    public static final int layoutSimpleCheckboxDialog = R.layout.dialog_gps_activation;
    public static final int layoutInputDialog = R.layout.input_dialog;
    public static final int fragmentTabPage = R.layout.fragment_tab_page;
    public static final int activityMenu = R.layout.activity_menu;
    public static final int actionBarTitleDark = R.layout.action_bar_title_dark;
    public static final int actionBarTitleLight = R.layout.action_bar_title_light;
    public static final int menuListItem = R.layout.menu_list_item;
    public static final int tipsDialog = R.layout.tips_dialog;
    public static final int rate_store_dialog = R.layout.rate_store_dialog;
    public static final int feedback_dialog = R.layout.feedback_dialog;
    public static final int fragmentMap = R.layout.fragment_map;
    public static final int fragment_search_result = R.layout.fragment_search_result;
    public static final int fragment_user_list = R.layout.fragment_user_list;
    public static final int mapUserListPopup = R.layout.map_user_list_popup;
    public static final int mapUserPopup = R.layout.map_user_popup;
    public static final int userGridItem = R.layout.user_grid_item;
    public static final int userListItem = R.layout.user_list_item;
}
