package com.valtedor.paybase;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int focusColor = 2130968835;
        public static final int grayColor = 2130968850;

        private attr() {
        }
    }

    public static final class color {
        public static final int bg_color = 2131099685;
        public static final int black_color_1 = 2131099691;
        public static final int black_color_2 = 2131099692;
        public static final int blue_color_1 = 2131099693;
        public static final int color_blue_focus = 2131099732;
        public static final int color_blue_gray = 2131099733;
        public static final int color_green_focus = 2131099734;
        public static final int color_green_gray = 2131099735;
        public static final int gray_color_1 = 2131099772;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_btn_submit = 2131230819;
        public static final int bg_radio_button = 2131230826;
        public static final int ic_alipay = 2131230865;
        public static final int ic_btn_back = 2131230867;
        public static final int ic_checked_blue = 2131230869;
        public static final int ic_checked_green = 2131230870;
        public static final int ic_paid_fail = 2131230884;
        public static final int ic_paid_success = 2131230885;
        public static final int ic_pay_wait = 2131230886;
        public static final int ic_unchecked = 2131230889;
        public static final int ic_wechat = 2131230900;
        public static final int progress_dialog_bg = 2131231318;
        public static final int round_10dp_bg_white = 2131231346;
        public static final int round_rec_3dp_submit_gray = 2131231347;
        public static final int round_rec_3dp_submit_green = 2131231348;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_cancel = 2131296356;
        public static final int btn_confirm = 2131296363;
        public static final int btn_submit = 2131296396;
        public static final int divider = 2131296513;
        public static final int image_view = 2131296685;
        public static final int iv_pay_result = 2131296830;
        public static final int rb_alipay = 2131297428;
        public static final int rb_weChat = 2131297432;
        public static final int rg_type = 2131297461;
        public static final int tv_amount = 2131297866;
        public static final int tv_back = 2131297873;
        public static final int tv_content = 2131297945;
        public static final int tv_finish = 2131297997;
        public static final int tv_name = 2131298087;
        public static final int tv_order_id = 2131298109;
        public static final int tv_pay_result = 2131298125;
        public static final int tv_payment_id = 2131298127;
        public static final int tv_product = 2131298159;
        public static final int tv_time = 2131298288;
        public static final int tv_title = 2131298291;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_pay_base = 2131492981;
        public static final int activity_pay_result = 2131492982;
        public static final int common_dialog = 2131493111;
        public static final int user_dialog_progress = 2131493419;

        private layout() {
        }
    }

    public static final class string {
        public static final int agree = 2131689581;
        public static final int ali_pay = 2131689582;
        public static final int app_name = 2131689583;
        public static final int cancel = 2131689602;
        public static final int confirm_install = 2131689650;
        public static final int confirm_install_alipay = 2131689651;
        public static final int confirm_install_wechat = 2131689653;
        public static final int hour = 2131689713;
        public static final int minute = 2131689908;
        public static final int order_num = 2131689974;
        public static final int out_of_time_msg = 2131689979;
        public static final int out_of_time_title = 2131689980;
        public static final int pay_result = 2131689992;
        public static final int payment_num = 2131689993;
        public static final int second = 2131690047;
        public static final int tenent = 2131690092;
        public static final int tenent_name = 2131690093;
        public static final int text_back = 2131690095;
        public static final int text_cashier = 2131690096;
        public static final int text_finish = 2131690097;
        public static final int text_paid_failed = 2131690098;
        public static final int text_paid_success = 2131690099;
        public static final int text_paid_waited = 2131690100;
        public static final int time = 2131690101;
        public static final int wechat_pay = 2131690199;

        private string() {
        }
    }

    public static final class style {
        public static final int BlueTheme = 2131755212;
        public static final int GreenTheme = 2131755223;
        public static final int UUCTheme = 2131755451;
        public static final int paybase_dialog_theme = 2131755593;

        private style() {
        }
    }
}
