/*
 * Maps fixed names to distinct int values, rising with declaration order: an unbroken run from
 * 2131886089 to 2131886115, then two more. Inline fields are compile-time constants embedded in
 * callers. Fields set in the static initializer are read at run time once the class is
 * initialized.
 */
package app.resources;

public final class StringIds {
    public static final int abc_action_bar_home_description = 2131886089;
    /**
     * Blank final, assigned 2131886090 in the static block, between the inline 2131886089 and
     * 2131886091.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131886091;
    public static final int abc_action_mode_done = 2131886092;
    public static final int abc_activity_chooser_view_see_all = 2131886093;
    public static final int abc_activitychooserview_choose_application = 2131886094;
    public static final int abc_capital_off = 2131886095;
    public static final int abc_capital_on = 2131886096;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    /**
     * The inline run resumes at 2131886107 after the block-assigned 2131886097 through 2131886106.
     */
    public static final int abc_search_hint = 2131886107;
    public static final int abc_searchview_description_clear = 2131886108;
    public static final int abc_searchview_description_query = 2131886109;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131886111;
    public static final int abc_searchview_description_voice = 2131886112;
    public static final int abc_shareactionprovider_share_with = 2131886113;
    public static final int abc_shareactionprovider_share_with_application = 2131886114;
    public static final int abc_toolbar_collapse_description = 2131886115;
    /**
     * The values jump from 2131886115 to 2131886216; everything between is unused by this class.
     */
    public static final int search_menu_title = 2131886216;
    public static final int status_bar_notification_info_overflow = 2131886217;

    static {
        // Each blank final needs exactly one assignment here or javac rejects the class.
        abc_action_bar_up_description = 2131886090;
        abc_menu_alt_shortcut_label = 2131886097;
        abc_menu_ctrl_shortcut_label = 2131886098;
        abc_menu_delete_shortcut_label = 2131886099;
        abc_menu_enter_shortcut_label = 2131886100;
        abc_menu_function_shortcut_label = 2131886101;
        abc_menu_meta_shortcut_label = 2131886102;
        abc_menu_shift_shortcut_label = 2131886103;
        abc_menu_space_shortcut_label = 2131886104;
        abc_menu_sym_shortcut_label = 2131886105;
        abc_prepend_shortcut_label = 2131886106;
        abc_searchview_description_search = 2131886110;
    }
}
