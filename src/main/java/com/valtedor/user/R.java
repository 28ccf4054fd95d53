package com.valtedor.user;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int focusColor = 2130968835;
        public static final int grayColor = 2130968850;
    }

    public static final class color {
        private color() {
        }

        public static final int btn_get_sms_color = 2131099700;
        public static final int color_blue_focus = 2131099732;
        public static final int color_blue_gray = 2131099733;
        public static final int color_green_focus = 2131099734;
        public static final int color_green_gray = 2131099735;
        public static final int other_login_line_gray = 2131099892;
        public static final int user_btn_disable_color = 2131099981;
        public static final int user_info_bg_color = 2131099982;
        public static final int user_info_setting_color = 2131099983;
        public static final int user_info_title_color = 2131099984;
        public static final int user_line_gray = 2131099985;
        public static final int user_submit_gray = 2131099986;
        public static final int user_submit_green = 2131099987;
        public static final int user_text_color = 2131099988;
        public static final int user_text_color_gray = 2131099989;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_btn_submit = 2131230819;
        public static final int ibtn_tencent_login = 2131230854;
        public static final int ibtn_wechat_login = 2131230855;
        public static final int ibtn_weibo_login = 2131230856;
        public static final int ic_account_delete = 2131230857;
        public static final int ic_account_goto = 2131230858;
        public static final int ic_account_mail = 2131230859;
        public static final int ic_account_password = 2131230860;
        public static final int ic_account_phone = 2131230861;
        public static final int ic_account_tencent = 2131230862;
        public static final int ic_account_wechat = 2131230863;
        public static final int ic_account_weibo = 2131230864;
        public static final int ic_logo = 2131230880;
        public static final int ic_to = 2131230888;
        public static final int ic_user_account = 2131230890;
        public static final int ic_user_back = 2131230891;
        public static final int ic_user_default = 2131230892;
        public static final int ic_user_invisible = 2131230893;
        public static final int ic_user_more = 2131230894;
        public static final int ic_user_password = 2131230895;
        public static final int ic_user_visible = 2131230896;
        public static final int ic_verify_code = 2131230899;
        public static final int progress_dialog_bg = 2131231318;
        public static final int rec_white_border_gray = 2131231324;
        public static final int round_rec_3dp_submit_gray = 2131231347;
        public static final int round_rec_3dp_submit_green = 2131231348;
        public static final int user_protocol_dialog_bg = 2131231588;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_back = 2131296352;
        public static final int btn_bind_get_sms = 2131296353;
        public static final int btn_bind_submit = 2131296354;
        public static final int btn_cancel = 2131296356;
        public static final int btn_confirm = 2131296363;
        public static final int btn_forget_password = 2131296372;
        public static final int btn_get_mail_code = 2131296373;
        public static final int btn_get_sms = 2131296374;
        public static final int btn_nag = 2131296378;
        public static final int btn_pos = 2131296384;
        public static final int btn_quick_login = 2131296386;
        public static final int btn_submit = 2131296396;
        public static final int btn_unbind_get_sms = 2131296400;
        public static final int btn_unbind_submit = 2131296401;
        public static final int et_account = 2131296535;
        public static final int et_bind_phone = 2131296545;
        public static final int et_bind_sms = 2131296546;
        public static final int et_mail = 2131296563;
        public static final int et_password = 2131296569;
        public static final int et_phone = 2131296570;
        public static final int et_pwd = 2131296577;
        public static final int et_pwd2 = 2131296578;
        public static final int et_reset_pwd = 2131296586;
        public static final int et_reset_pwd2 = 2131296587;
        public static final int et_set_pwd = 2131296591;
        public static final int et_set_pwd2 = 2131296592;
        public static final int et_sms = 2131296593;
        public static final int et_unbind_sms = 2131296597;
        public static final int et_verify_code = 2131296598;
        public static final int ibtn_back = 2131296665;
        public static final int ibtn_bind_back = 2131296666;
        public static final int ibtn_bind_mail_back = 2131296667;
        public static final int ibtn_bind_phone_back = 2131296668;
        public static final int ibtn_qucik_login_tencent = 2131296669;
        public static final int ibtn_qucik_login_wechat = 2131296670;
        public static final int ibtn_qucik_login_weibo = 2131296671;
        public static final int ibtn_tencent = 2131296672;
        public static final int ibtn_wechat = 2131296673;
        public static final int ibtn_weibo = 2131296674;
        public static final int image_view = 2131296685;
        public static final int iv_bind_phone_delete = 2131296748;
        public static final int iv_delete = 2131296775;
        public static final int iv_history = 2131296799;
        public static final int iv_phone_delete = 2131296831;
        public static final int iv_pwd2_visible = 2131296845;
        public static final int iv_pwd_visible = 2131296846;
        public static final int iv_to = 2131296889;
        public static final int iv_to_quick = 2131296890;
        public static final int iv_verify = 2131296904;
        public static final int iv_visible = 2131296905;
        public static final int line_account = 2131296953;
        public static final int line_bind_phone = 2131296954;
        public static final int line_bind_sms = 2131296955;
        public static final int line_mail = 2131296956;
        public static final int line_password = 2131296957;
        public static final int line_phone = 2131296958;
        public static final int line_pwd = 2131296959;
        public static final int line_pwd2 = 2131296960;
        public static final int line_sms = 2131296961;
        public static final int line_verify_code = 2131296962;
        public static final int ll_verify_code = 2131297251;
        public static final int set_pwd_des = 2131297662;
        public static final int text = 2131297721;
        public static final int tv_account_login = 2131297845;
        public static final int tv_account_qq = 2131297846;
        public static final int tv_account_webo = 2131297848;
        public static final int tv_account_wechat = 2131297849;
        public static final int tv_bind_mail = 2131297877;
        public static final int tv_bind_phone = 2131297878;
        public static final int tv_bind_tencent = 2131297879;
        public static final int tv_bind_webo = 2131297880;
        public static final int tv_bind_wechat = 2131297881;
        public static final int tv_content = 2131297945;
        public static final int tv_cosmo_privacy_protocol = 2131297949;
        public static final int tv_cosmo_protocol = 2131297950;
        public static final int tv_des = 2131297969;
        public static final int tv_detail = 2131297973;
        public static final int tv_login = 2131298074;
        public static final int tv_p1 = 2131298115;
        public static final int tv_p2 = 2131298116;
        public static final int tv_phone = 2131298131;
        public static final int tv_pwd_title = 2131298174;
        public static final int tv_register_account = 2131298202;
        public static final int tv_register_privacy_protocol = 2131298203;
        public static final int tv_register_protocol = 2131298204;
        public static final int tv_set_password = 2131298242;
        public static final int tv_title = 2131298291;
        public static final int tv_unbind_account = 2131298315;
        public static final int tv_unbind_title = 2131298316;
        public static final int tv_user_mail = 2131298321;
        public static final int tv_user_phone = 2131298323;
        public static final int webView = 2131298418;
    }

    public static final class layout {
        private layout() {
        }

        public static final int confirm_dialog = 2131493112;
        public static final int drop_down_list_pop_item = 2131493142;
        public static final int user_activity_account_info = 2131493406;
        public static final int user_activity_bind_mail = 2131493407;
        public static final int user_activity_bind_phone_or_mail = 2131493408;
        public static final int user_activity_bind_to_uuc = 2131493409;
        public static final int user_activity_changed_pwd = 2131493410;
        public static final int user_activity_login = 2131493411;
        public static final int user_activity_quick_login = 2131493412;
        public static final int user_activity_register = 2131493413;
        public static final int user_activity_reset_phone = 2131493414;
        public static final int user_activity_reset_pwd = 2131493415;
        public static final int user_activity_set_pwd = 2131493416;
        public static final int user_activity_unbind = 2131493417;
        public static final int user_activity_web = 2131493418;
        public static final int user_dialog_progress = 2131493419;
        public static final int user_dialog_protocol = 2131493420;
    }

    public static final class string {
        private string() {
        }

        public static final int abandon_bind_mail = 2131689501;
        public static final int abandon_bind_phone = 2131689502;
        public static final int app_name = 2131689583;
        public static final int bind_mail_title = 2131689589;
        public static final int bind_phone_title = 2131689590;
        public static final int bind_phone_title1 = 2131689591;
        public static final int bind_success = 2131689592;
        public static final int bind_to_uuc = 2131689593;
        public static final int btn_set_pwd_text = 2131689600;
        public static final int chang_mail_des = 2131689619;
        public static final int confirm_bind = 2131689649;
        public static final int confirm_install_tencent = 2131689652;
        public static final int confirm_install_weibo = 2131689654;
        public static final int confirm_install_weixin = 2131689655;
        public static final int cosmo_account_url = 2131689659;
        public static final int cosmo_privacy_url = 2131689660;
        public static final int get_verification_code = 2131689692;
        public static final int modify_bind = 2131689910;
        public static final int modify_pwd = 2131689911;
        public static final int next_step = 2131689924;
        public static final int set_pwd = 2131690050;
        public static final int set_pwd_des = 2131690051;
        public static final int title_unbind_to_uuc = 2131690112;
        public static final int tv_bind_uuc_description = 2131690114;
        public static final int unbind_mail_label_text = 2131690115;
        public static final int unbind_phone_label_text = 2131690116;
        public static final int unbind_tencent_content = 2131690117;
        public static final int unbind_weibo_content = 2131690118;
        public static final int unbind_weixin_content = 2131690119;
        public static final int user_account_hint = 2131690122;
        public static final int user_account_login = 2131690123;
        public static final int user_account_not_register_des = 2131690124;
        public static final int user_account_not_register_des1 = 2131690125;
        public static final int user_agree = 2131690126;
        public static final int user_agree1 = 2131690127;
        public static final int user_and = 2131690128;
        public static final int user_bind_phone_note = 2131690129;
        public static final int user_confirm_pwd_hint = 2131690130;
        public static final int user_create_account = 2131690131;
        public static final int user_different_password = 2131690132;
        public static final int user_enter_pwd_hint = 2131690133;
        public static final int user_forget_password = 2131690134;
        public static final int user_get_code = 2131690135;
        public static final int user_get_sms_code = 2131690136;
        public static final int user_get_sms_format = 2131690137;
        public static final int user_get_verify_code = 2131690138;
        public static final int user_get_vertify_code = 2131690139;
        public static final int user_info = 2131690140;
        public static final int user_login = 2131690141;
        public static final int user_login_with_verify_code = 2131690142;
        public static final int user_mail_hint = 2131690143;
        public static final int user_modify_pwd_title = 2131690144;
        public static final int user_next_step = 2131690145;
        public static final int user_not_agree = 2131690146;
        public static final int user_not_agree1 = 2131690147;
        public static final int user_password_hint = 2131690148;
        public static final int user_phone_bind_to_uuc_hint = 2131690149;
        public static final int user_phone_hint = 2131690150;
        public static final int user_privacy_p_title = 2131690151;
        public static final int user_privacy_protocol_title = 2131690152;
        public static final int user_protocol_confirm_note = 2131690153;
        public static final int user_quick_login = 2131690154;
        public static final int user_quick_login_sms_verify_hint = 2131690155;
        public static final int user_register = 2131690156;
        public static final int user_register_account = 2131690157;
        public static final int user_register_phone = 2131690158;
        public static final int user_register_second_pwd_hint = 2131690159;
        public static final int user_register_set_pwd_hint = 2131690160;
        public static final int user_register_with_phone = 2131690161;
        public static final int user_request_mail = 2131690162;
        public static final int user_request_sms = 2131690163;
        public static final int user_require_c_mail = 2131690164;
        public static final int user_require_c_phone = 2131690165;
        public static final int user_require_c_pwd = 2131690166;
        public static final int user_require_right_phone = 2131690167;
        public static final int user_reset_account = 2131690168;
        public static final int user_reset_account_note = 2131690169;
        public static final int user_reset_password = 2131690170;
        public static final int user_reset_phone_head = 2131690171;
        public static final int user_reset_phone_tail = 2131690172;
        public static final int user_reset_pwd_success = 2131690173;
        public static final int user_second_pwd_hint = 2131690174;
        public static final int user_set_pwd_des = 2131690175;
        public static final int user_set_pwd_hint = 2131690176;
        public static final int user_set_pwd_title = 2131690177;
        public static final int user_sign_up_success = 2131690178;
        public static final int user_sms_verify_hint = 2131690179;
        public static final int user_submit = 2131690180;
        public static final int user_to_account_login = 2131690181;
        public static final int user_user_p_detail_title = 2131690182;
        public static final int user_user_protocol = 2131690183;
        public static final int user_user_protocol_title = 2131690184;
        public static final int user_uuc = 2131690185;
        public static final int user_verify_hint = 2131690186;
        public static final int user_wrong_password_captcha = 2131690187;
        public static final int web_privacy_protocol_title = 2131690197;
        public static final int web_user_protocol_title = 2131690198;
    }

    public static final class style {
        private style() {
        }

        public static final int BlackText = 2131755210;
        public static final int BlueTheme = 2131755212;
        public static final int GreenTheme = 2131755223;
        public static final int UUCTheme = 2131755451;
        public static final int uuc_dialog_theme = 2131755659;
    }
}
