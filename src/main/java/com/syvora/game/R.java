package com.syvora.game;

public  final class R {

    public static final class attr {

        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class color {

        public static final int common_google_signin_btn_text_dark = 2131099656;
        public static final int common_google_signin_btn_text_dark_default = 2131099648;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099649;
        public static final int common_google_signin_btn_text_dark_focused = 2131099650;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099651;
        public static final int common_google_signin_btn_text_light = 2131099657;
        public static final int common_google_signin_btn_text_light_default = 2131099652;
        public static final int common_google_signin_btn_text_light_disabled = 2131099653;
        public static final int common_google_signin_btn_text_light_focused = 2131099654;
        public static final int common_google_signin_btn_text_light_pressed = 2131099655;
        public static final int common_google_signin_btn_tint = 2131099658;
    }

    public static final class drawable {

        public static final int common_full_open_on_phone = 2130837504;
        public static final int common_google_signin_btn_icon_dark = 2130837505;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837506;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837507;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837508;
        public static final int common_google_signin_btn_icon_disabled = 2130837509;
        public static final int common_google_signin_btn_icon_light = 2130837510;
        public static final int common_google_signin_btn_icon_light_focused = 2130837511;
        public static final int common_google_signin_btn_icon_light_normal = 2130837512;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837513;
        public static final int common_google_signin_btn_text_dark = 2130837514;
        public static final int common_google_signin_btn_text_dark_focused = 2130837515;
        public static final int common_google_signin_btn_text_dark_normal = 2130837516;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837517;
        public static final int common_google_signin_btn_text_disabled = 2130837518;
        public static final int common_google_signin_btn_text_light = 2130837519;
        public static final int common_google_signin_btn_text_light_focused = 2130837520;
        public static final int common_google_signin_btn_text_light_normal = 2130837521;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837522;
        public static final int googleg_disabled_color_18 = 2130837523;
        public static final int googleg_standard_color_18 = 2130837524;
        public static final int icon = 2130837525;
        public static final int notify_panel_notification_icon_bg = 2130837526;
    }

    public static final class id {
        public static final int adjust_height = 2131230720;
        public static final int adjust_width = 2131230721;
        public static final int appIcon = 2131230746;
        public static final int approveCellular = 2131230739;
        public static final int auto = 2131230726;
        public static final int buttonRow = 2131230742;
        public static final int cancelButton = 2131230738;
        public static final int dark = 2131230727;
        public static final int description = 2131230752;
        public static final int downloadButton = 2131230736;
        public static final int downloaderDashboard = 2131230730;
        public static final int icon_only = 2131230723;
        public static final int light = 2131230728;
        public static final int none = 2131230722;
        public static final int notificationLayout = 2131230745;
        public static final int pauseButton = 2131230737;
        public static final int progressAsFraction = 2131230731;
        public static final int progressAsPercentage = 2131230732;
        public static final int progressAverageSpeed = 2131230734;
        public static final int progressBar = 2131230733;
        public static final int progressTimeRemaining = 2131230735;
        public static final int progress_bar = 2131230751;
        public static final int progress_bar_frame = 2131230750;
        public static final int progress_text = 2131230747;
        public static final int resumeOverCellular = 2131230743;
        public static final int standard = 2131230724;
        public static final int statusText = 2131230729;
        public static final int textPausedParagraph1 = 2131230740;
        public static final int textPausedParagraph2 = 2131230741;
        public static final int time_remaining = 2131230749;
        public static final int title = 2131230748;
        public static final int wide = 2131230725;
        public static final int wifiSettingsButton = 2131230744;
    }

    public static final class integer {

        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {

        public static final int downloading_expansion = 2130903040;
        public static final int status_bar_ongoing_event_progress_bar = 2130903041;
    }

    public static final class string {

        public static final int common_google_play_services_enable_button = 2130968576;
        public static final int common_google_play_services_enable_text = 2130968577;
        public static final int common_google_play_services_enable_title = 2130968578;
        public static final int common_google_play_services_install_button = 2130968579;
        public static final int common_google_play_services_install_text = 2130968580;
        public static final int common_google_play_services_install_title = 2130968581;
        public static final int common_google_play_services_notification_ticker = 2130968582;
        public static final int common_google_play_services_unknown_issue = 2130968583;
        public static final int common_google_play_services_unsupported_text = 2130968584;
        public static final int common_google_play_services_update_button = 2130968585;
        public static final int common_google_play_services_update_text = 2130968586;
        public static final int common_google_play_services_update_title = 2130968587;
        public static final int common_google_play_services_updating_text = 2130968588;
        public static final int common_google_play_services_wear_update_text = 2130968589;
        public static final int common_open_on_phone = 2130968590;
        public static final int common_signin_button_text = 2130968591;
        public static final int common_signin_button_text_long = 2130968592;
        public static final int fcm_fallback_notification_channel_label = 2130968634;
        public static final int firebase_database_url = 2130968635;
        public static final int gcm_defaultSenderId = 2130968636;
        public static final int godot_project_name_string = 2130968599;
        public static final int google_api_key = 2130968637;
        public static final int google_app_id = 2130968638;
        public static final int google_crash_reporting_api_key = 2130968639;
        public static final int kilobytes_per_second = 2130968611;
        public static final int notification_download_complete = 2130968612;
        public static final int notification_download_failed = 2130968613;
        public static final int s1 = 2130968593;
        public static final int s2 = 2130968594;
        public static final int s3 = 2130968595;
        public static final int s4 = 2130968596;
        public static final int s5 = 2130968597;
        public static final int s6 = 2130968598;
        public static final int state_completed = 2130968614;
        public static final int state_connecting = 2130968615;
        public static final int state_downloading = 2130968616;
        public static final int state_failed = 2130968617;
        public static final int state_failed_cancelled = 2130968618;
        public static final int state_failed_fetching_url = 2130968619;
        public static final int state_failed_sdcard_full = 2130968620;
        public static final int state_failed_unlicensed = 2130968621;
        public static final int state_fetching_url = 2130968622;
        public static final int state_idle = 2130968623;
        public static final int state_paused_by_request = 2130968624;
        public static final int state_paused_network_setup_failure = 2130968625;
        public static final int state_paused_network_unavailable = 2130968626;
        public static final int state_paused_roaming = 2130968627;
        public static final int state_paused_sdcard_unavailable = 2130968628;
        public static final int state_paused_wifi_disabled = 2130968629;
        public static final int state_paused_wifi_unavailable = 2130968630;
        public static final int state_unknown = 2130968631;
        public static final int text_button_cancel = 2130968600;
        public static final int text_button_cancel_verify = 2130968601;
        public static final int text_button_pause = 2130968602;
        public static final int text_button_resume = 2130968603;
        public static final int text_button_resume_cellular = 2130968604;
        public static final int text_button_wifi_settings = 2130968605;
        public static final int text_paused_cellular = 2130968606;
        public static final int text_paused_cellular_2 = 2130968607;
        public static final int text_validation_complete = 2130968608;
        public static final int text_validation_failed = 2130968609;
        public static final int text_verifying_download = 2130968610;
        public static final int time_remaining = 2130968632;
        public static final int time_remaining_notification = 2130968633;
    }

    public static final class style {

        public static final int ButtonBackground = 2131034116;
        public static final int NotificationText = 2131034114;
        public static final int NotificationTextSecondary = 2131034112;
        public static final int NotificationTextShadow = 2131034117;
        public static final int NotificationTitle = 2131034115;
        public static final int Theme_AppInvite_Preview = 2131034118;
        public static final int Theme_AppInvite_Preview_Base = 2131034113;
        public static final int Theme_IAPTheme = 2131034119;
    }

    public static final class styleable {

        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {2130771974, 2130771975, 2130771976};
    }
}
