/*
 * Holds a table of int identifiers, one public static final field per named drawable, for other
 * code to read by name. Some fields carry their value in the declaration and are compile-time
 * constants, so the compiler copies the number into every class that reads them. The rest are
 * blank finals filled by the static initializer, so readers load them from this class at run time,
 * which first triggers that initializer. The class has no methods or instance state, and the
 * values rise in declaration order, so sorting the names by id reproduces this listing.
 */
package app.ui.resources;

/**
 * Final, so no subclass can add fields that shadow these ids.
 */
public final class DrawableIds {
    /**
     * Declared without a value, so it is a blank final. The static block must assign it exactly
     * once, and removing that assignment or adding a second one fails compilation. Because it is
     * not a constant expression, it cannot be used as a switch case label or as an annotation
     * element value, unlike the fields with inline values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Initialized inline, so this is a constant variable whose number is compiled into each
     * reader. Changing it here only takes effect in classes that are recompiled; others keep the
     * old number.
     */
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * Ids 2131230726 through 2131230811 run with no gap, split between inline values and
     * static-block values. For example, abc_btn_check_material_anim gets 2131230730 from the
     * static block, and this field follows at 2131230731.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131230744;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230748;
    public static final int abc_ic_clear_material = 2131230749;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131230751;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131230754;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131230758;
    public static final int abc_ic_star_black_16dp = 2131230759;
    public static final int abc_ic_star_black_36dp = 2131230760;
    public static final int abc_ic_star_black_48dp = 2131230761;
    public static final int abc_ic_star_half_black_16dp = 2131230762;
    public static final int abc_ic_star_half_black_36dp = 2131230763;
    public static final int abc_ic_star_half_black_48dp = 2131230764;
    public static final int abc_ic_voice_search_api_material = 2131230765;
    public static final int abc_item_background_holo_dark = 2131230766;
    public static final int abc_item_background_holo_light = 2131230767;
    public static final int abc_list_divider_material = 2131230768;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131230770;
    public static final int abc_list_longpressed_holo = 2131230771;
    public static final int abc_list_pressed_holo_dark = 2131230772;
    public static final int abc_list_pressed_holo_light = 2131230773;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230774;
    public static final int abc_list_selector_background_transition_holo_light = 2131230775;
    public static final int abc_list_selector_disabled_holo_dark = 2131230776;
    public static final int abc_list_selector_disabled_holo_light = 2131230777;
    public static final int abc_list_selector_holo_dark = 2131230778;
    public static final int abc_list_selector_holo_light = 2131230779;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230785;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230787;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230788;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230789;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230798;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * This is the last abc_ field at 2131230811. The next field jumps to 2131230844, so the
     * numbering is contiguous only within a group.
     */
    public static final int abc_vector_test = 2131230811;
    /**
     * Every field from here to the end of the list has an inline value, so all of them are
     * compile-time constants with no entry in the static block.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230844;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230845;
    public static final int btn_checkbox_unchecked_mtrl = 2131230846;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230847;
    public static final int btn_radio_off_mtrl = 2131230848;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230849;
    public static final int btn_radio_on_mtrl = 2131230850;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230851;
    /**
     * This group starts at 2131230982 after the previous group ends at 2131230851. It then runs
     * without a gap up to 2131230993.
     */
    public static final int notification_action_background = 2131230982;
    public static final int notification_bg = 2131230983;
    public static final int notification_bg_low = 2131230984;
    public static final int notification_bg_low_normal = 2131230985;
    public static final int notification_bg_low_pressed = 2131230986;
    public static final int notification_bg_normal = 2131230987;
    public static final int notification_bg_normal_pressed = 2131230988;
    public static final int notification_icon_background = 2131230989;
    public static final int notification_template_icon_bg = 2131230990;
    public static final int notification_template_icon_low_bg = 2131230991;
    public static final int notification_tile_bg = 2131230992;
    public static final int notify_panel_notification_icon_bg = 2131230993;
    /**
     * The last two ids, 2131231037 and 2131231038, follow a jump from 2131230993. They remain in
     * ascending order with the rest.
     */
    public static final int tooltip_frame_dark = 2131231037;
    public static final int tooltip_frame_light = 2131231038;

    static {
        // One local is reused as a holding slot: each pair stores the next id in i, then copies it
        // into one blank final. The block runs once, when the class is first initialized, so
        // outside code never sees these fields unassigned.
        int i = 2131230726;
        abc_ab_share_pack_mtrl_alpha = i;
        // The numbers skip ids already taken by inline fields. 2131230727 belongs to
        // abc_action_bar_item_background_material, so this assignment moves on to 2131230728.
        i = 2131230728;
        abc_btn_borderless_material = i;
        i = 2131230729;
        abc_btn_check_material = i;
        i = 2131230730;
        abc_btn_check_material_anim = i;
        // 2131230731 and 2131230732 are the inline check-to-on frames, so the block goes from
        // 2131230730 straight to 2131230733.
        i = 2131230733;
        abc_btn_colored_material = i;
        i = 2131230734;
        abc_btn_default_mtrl_shape = i;
        i = 2131230735;
        abc_btn_radio_material = i;
        i = 2131230736;
        abc_btn_radio_material_anim = i;
        // Ids 2131230737 to 2131230740 are inline radio and switch frames, hence the jump to
        // 2131230741.
        i = 2131230741;
        abc_cab_background_internal_bg = i;
        i = 2131230742;
        abc_cab_background_top_material = i;
        i = 2131230743;
        abc_cab_background_top_mtrl_alpha = i;
        i = 2131230745;
        abc_dialog_material_background = i;
        i = 2131230746;
        abc_edit_text_material = i;
        i = 2131230747;
        abc_ic_ab_back_material = i;
        // 2131230748 and 2131230749 are declared inline, so the sequence jumps from 2131230747 to
        // 2131230750.
        i = 2131230750;
        abc_ic_commit_search_api_mtrl_alpha = i;
        i = 2131230752;
        abc_ic_menu_copy_mtrl_am_alpha = i;
        i = 2131230753;
        abc_ic_menu_cut_mtrl_alpha = i;
        i = 2131230755;
        abc_ic_menu_paste_mtrl_am_alpha = i;
        i = 2131230756;
        abc_ic_menu_selectall_mtrl_alpha = i;
        i = 2131230757;
        abc_ic_menu_share_mtrl_alpha = i;
        // The eleven ids 2131230758 to 2131230768 are all inline, covering the search, star,
        // voice, item background and divider fields. This is the widest skip in the block.
        i = 2131230769;
        abc_list_divider_mtrl_alpha = i;
        // 2131230770 to 2131230779 are the inline holo list entries, so assignment resumes at
        // 2131230780.
        i = 2131230780;
        abc_menu_hardkey_panel_mtrl_mult = i;
        i = 2131230781;
        abc_popup_background_mtrl_mult = i;
        i = 2131230782;
        abc_ratingbar_indicator_material = i;
        i = 2131230783;
        abc_ratingbar_material = i;
        i = 2131230784;
        abc_ratingbar_small_material = i;
        // The five inline scrubber ids 2131230785 to 2131230789 sit between the rating bar entries
        // and the seek bar entries here.
        i = 2131230790;
        abc_seekbar_thumb_material = i;
        i = 2131230791;
        abc_seekbar_tick_mark_material = i;
        i = 2131230792;
        abc_seekbar_track_material = i;
        i = 2131230793;
        abc_spinner_mtrl_am_alpha = i;
        i = 2131230794;
        abc_spinner_textfield_background_material = i;
        i = 2131230795;
        abc_switch_thumb_material = i;
        i = 2131230796;
        abc_switch_track_mtrl_alpha = i;
        i = 2131230797;
        abc_tab_indicator_material = i;
        // 2131230798 is the inline abc_tab_indicator_mtrl_alpha, so the cursor entry takes
        // 2131230799.
        i = 2131230799;
        abc_text_cursor_material = i;
        i = 2131230800;
        abc_text_select_handle_left_mtrl_dark = i;
        i = 2131230801;
        abc_text_select_handle_left_mtrl_light = i;
        i = 2131230802;
        abc_text_select_handle_middle_mtrl_dark = i;
        i = 2131230803;
        abc_text_select_handle_middle_mtrl_light = i;
        i = 2131230804;
        abc_text_select_handle_right_mtrl_dark = i;
        i = 2131230805;
        abc_text_select_handle_right_mtrl_light = i;
        i = 2131230806;
        abc_textfield_activated_mtrl_alpha = i;
        i = 2131230807;
        abc_textfield_default_mtrl_alpha = i;
        i = 2131230808;
        abc_textfield_search_activated_mtrl_alpha = i;
        i = 2131230809;
        abc_textfield_search_default_mtrl_alpha = i;
        i = 2131230810;
        // After this last pair, every blank final holds a value. Each new blank final needs its
        // own pair in this block, or compilation fails.
        abc_textfield_search_material = i;
    }
}
