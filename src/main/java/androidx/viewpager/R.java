package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968619;
        public static final int font = 2130969068;
        public static final int fontProviderAuthority = 2130969070;
        public static final int fontProviderCerts = 2130969071;
        public static final int fontProviderFetchStrategy = 2130969073;
        public static final int fontProviderFetchTimeout = 2130969074;
        public static final int fontProviderPackage = 2130969075;
        public static final int fontProviderQuery = 2130969076;
        public static final int fontStyle = 2130969078;
        public static final int fontVariationSettings = 2130969079;
        public static final int fontWeight = 2130969080;
        public static final int ttcIndex = 2130969738;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100433;
        public static final int notification_icon_bg_color = 2131100434;
        public static final int ripple_material_light = 2131100451;
        public static final int secondary_text_default_material_light = 2131100453;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165932;
        public static final int compat_button_inset_vertical_material = 2131165933;
        public static final int compat_button_padding_horizontal_material = 2131165934;
        public static final int compat_button_padding_vertical_material = 2131165935;
        public static final int compat_control_corner_material = 2131165936;
        public static final int compat_notification_large_icon_max_height = 2131165937;
        public static final int compat_notification_large_icon_max_width = 2131165938;
        public static final int notification_action_icon_size = 2131166614;
        public static final int notification_action_text_size = 2131166615;
        public static final int notification_big_circle_margin = 2131166616;
        public static final int notification_content_margin_start = 2131166617;
        public static final int notification_large_icon_height = 2131166618;
        public static final int notification_large_icon_width = 2131166619;
        public static final int notification_main_column_padding_top = 2131166620;
        public static final int notification_media_narrow_margin = 2131166621;
        public static final int notification_right_icon_size = 2131166622;
        public static final int notification_right_side_padding_top = 2131166623;
        public static final int notification_small_icon_background_padding = 2131166624;
        public static final int notification_small_icon_size_as_large = 2131166625;
        public static final int notification_subtext_size = 2131166626;
        public static final int notification_top_pad = 2131166627;
        public static final int notification_top_pad_large_text = 2131166628;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231037;
        public static final int notification_bg = 2131231038;
        public static final int notification_bg_low = 2131231039;
        public static final int notification_bg_low_normal = 2131231040;
        public static final int notification_bg_low_pressed = 2131231041;
        public static final int notification_bg_normal = 2131231042;
        public static final int notification_bg_normal_pressed = 2131231043;
        public static final int notification_icon_background = 2131231044;
        public static final int notification_template_icon_bg = 2131231046;
        public static final int notification_template_icon_low_bg = 2131231047;
        public static final int notification_tile_bg = 2131231048;
        public static final int notify_panel_notification_icon_bg = 2131231050;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361847;
        public static final int action_divider = 2131361849;
        public static final int action_image = 2131361850;
        public static final int action_text = 2131361856;
        public static final int actions = 2131361857;
        public static final int async = 2131361877;
        public static final int blocking = 2131361888;
        public static final int chronometer = 2131361928;
        public static final int forever = 2131362047;
        public static final int icon = 2131362080;
        public static final int icon_group = 2131362081;
        public static final int info = 2131362113;
        public static final int italic = 2131362117;
        public static final int line1 = 2131362151;
        public static final int line3 = 2131362152;
        public static final int normal = 2131362235;
        public static final int notification_background = 2131362236;
        public static final int notification_main_column = 2131362237;
        public static final int notification_main_column_container = 2131362238;
        public static final int right_icon = 2131362299;
        public static final int right_side = 2131362300;
        public static final int tag_transition_group = 2131362416;
        public static final int tag_unhandled_key_event_manager = 2131362417;
        public static final int tag_unhandled_key_listeners = 2131362418;
        public static final int text = 2131362424;
        public static final int text2 = 2131362425;
        public static final int time = 2131362448;
        public static final int title = 2131362449;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427395;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558545;
        public static final int notification_action_tombstone = 2131558546;
        public static final int notification_template_custom_big = 2131558547;
        public static final int notification_template_icon_group = 2131558548;
        public static final int notification_template_part_chronometer = 2131558549;
        public static final int notification_template_part_time = 2131558550;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131951884;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017604;
        public static final int TextAppearance_Compat_Notification_Info = 2132017605;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017606;
        public static final int TextAppearance_Compat_Notification_Time = 2132017607;
        public static final int TextAppearance_Compat_Notification_Title = 2132017608;
        public static final int Widget_Compat_NotificationActionContainer = 2132017966;
        public static final int Widget_Compat_NotificationActionText = 2132017967;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968619, 2130969167};
        public static final int[] FontFamily = {2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969068, 2130969078, 2130969079, 2130969080, 2130969738};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
