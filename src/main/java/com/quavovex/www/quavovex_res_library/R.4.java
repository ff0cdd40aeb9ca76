package com.quavovex.www.quavovex_res_library;

public final class R {
    
    public static final class string {

        public static final int share_reward = 0x7f111076;

        public static final int share_slogan_hedge = 0x7f111077;

        public static final int share_success = 0x7f111078;

        public static final int share_to = 0x7f111079;

        public static final int share_total_profit = 0x7f11107a;

        public static final int share_type_text_title = 0x7f11107b;

        public static final int share_you_people = 0x7f11107c;

        public static final int short_roi = 0x7f11107d;

        public static final int shortcut_fav = 0x7f11107e;

        public static final int shortcut_fav_title = 0x7f11107f;

        public static final int show_more = 0x7f111080;

        public static final int show_more_data = 0x7f111081;

        public static final int sign_office = 0x7f111082;

        public static final int single_num = 0x7f111083;

        public static final int sms = 0x7f111084;

        public static final int solution = 0x7f111085;

        public static final int solution_sms_code_unreceived = 0x7f111086;

        public static final int sort = 0x7f111087;

        public static final int sort_bar_24h_amount_txt = 0x7f111088;

        public static final int sort_bar_24h_change_txt = 0x7f111089;

        public static final int sort_bar_24h_txt = 0x7f11108a;

        public static final int sort_bar_amount_txt = 0x7f11108b;

        public static final int sort_bar_market_value = 0x7f11108c;

        public static final int sort_bar_name_txt = 0x7f11108d;

        public static final int sort_bar_price_txt = 0x7f11108e;

        public static final int speed_testing = 0x7f11108f;

        public static final int spot_fee_coupon = 0x7f111090;

        public static final int start_page_privacy2_content1 = 0x7f1110a2;

        public static final int start_page_privacy2_content2 = 0x7f1110a3;

        public static final int start_page_privacy_content1 = 0x7f1110a4;

        public static final int start_page_privacy_content3 = 0x7f1110a5;

        public static final int start_page_privacy_content4 = 0x7f1110a6;

        public static final int status_actived = 0x7f1110a7;

        public static final int status_add_addr = 0x7f1110a8;

        public static final int status_canceled = 0x7f1110aa;

        public static final int status_has_bean_used = 0x7f1110ab;

        public static final int status_has_expired = 0x7f1110ac;

        public static final int status_in_trigger = 0x7f1110ad;

        public static final int status_pend_faild = 0x7f1110ae;

        public static final int status_plan_to_trigger = 0x7f1110af;

        public static final int status_sys_cancel = 0x7f1110b0;

        public static final int status_trigger_failure = 0x7f1110b1;

        public static final int status_unactivated = 0x7f1110b2;

        public static final int status_unactived = 0x7f1110b3;

        public static final int status_unused = 0x7f1110b4;

        public static final int status_using_ = 0x7f1110b5;

        public static final int step_friend_regist = 0x7f1110b6;

        public static final int step_get_return = 0x7f1110b7;

        public static final int step_invite_friend = 0x7f1110b8;

        public static final int stop_follow = 0x7f1110b9;

        public static final int stop_limit_comment = 0x7f1110ba;

        public static final int stop_loss = 0x7f1110bb;

        public static final int stop_loss_amount = 0x7f1110bc;

        public static final int stop_loss_err_c_coin_min_num = 0x7f1110bd;

        public static final int stop_loss_min_amount = 0x7f1110be;

        public static final int stop_loss_price = 0x7f1110bf;

        public static final int stop_loss_toast_num_multiple = 0x7f1110c0;

        public static final int stop_loss_trigger_price = 0x7f1110c1;

        public static final int stop_loss_trigger_rate = 0x7f1110c2;

        public static final int stop_profit = 0x7f1110c3;

        public static final int stop_profit_amount = 0x7f1110c4;

        public static final int stop_profit_err_c_coin_min_num = 0x7f1110c5;

        public static final int stop_profit_hint = 0x7f1110c6;

        public static final int stop_profit_loss_failed_with_msg = 0x7f1110c7;

        public static final int stop_profit_min_amount = 0x7f1110c8;

        public static final int stop_profit_price = 0x7f1110c9;

        public static final int stop_profit_toast_num_multiple = 0x7f1110ca;

        public static final int stop_profit_trigger_price = 0x7f1110cb;

        public static final int stop_profit_trigger_rate = 0x7f1110cc;

        public static final int storage_permission_hint = 0x7f1110cd;

        public static final int store_coin_baby_des = 0x7f1110ce;

        public static final int store_coin_baby_history = 0x7f1110cf;

        public static final int strategy_ice_avg_price = 0x7f1110d0;

        public static final int strategy_ice_avg_price_buy = 0x7f1110d1;

        public static final int strategy_ice_avg_price_sell = 0x7f1110d2;

        public static final int strategy_ice_deep = 0x7f1110d3;

        public static final int strategy_ice_max_buy_price = 0x7f1110d4;

        public static final int strategy_ice_min_sell_price = 0x7f1110d5;

        public static final int strategy_ice_total_money = 0x7f1110d6;

        public static final int strategy_ice_total_sum = 0x7f1110d7;

        public static final int strategy_plan_delegate_price = 0x7f1110d8;

        public static final int strategy_plan_num = 0x7f1110d9;

        public static final int strategy_plan_trigger_price = 0x7f1110da;

        public static final int strategy_rule_buy_price_le_trigger = 0x7f1110db;

        public static final int strategy_rule_buy_trigger_le_market = 0x7f1110dc;

        public static final int strategy_rule_ice_buy_avg = 0x7f1110dd;

        public static final int strategy_rule_ice_float_point = 0x7f1110de;

        public static final int strategy_rule_ice_null_avg_buy_trade_amount = 0x7f1110df;

        public static final int strategy_rule_ice_null_avg_sell_trade_amount = 0x7f1110e0;

        public static final int strategy_rule_ice_null_buy_trade_amount = 0x7f1110e1;

        public static final int strategy_rule_ice_null_sell_trade_amount = 0x7f1110e2;

        public static final int strategy_rule_ice_sell_avg = 0x7f1110e3;

        public static final int strategy_rule_null_avg_amount = 0x7f1110e4;

        public static final int strategy_rule_null_buy_trigger_price = 0x7f1110e5;

        public static final int strategy_rule_null_float_point = 0x7f1110e6;

        public static final int strategy_rule_null_num = 0x7f1110e7;

        public static final int strategy_rule_null_price = 0x7f1110e8;

        public static final int strategy_rule_null_sell_trigger_price = 0x7f1110e9;

        public static final int strategy_rule_null_trigger_price = 0x7f1110ea;

        public static final int strategy_rule_sell_price_ge_trigger = 0x7f1110eb;

        public static final int strategy_rule_sell_trigger_ge_market = 0x7f1110ec;

        public static final int strategy_type = 0x7f1110ed;

        public static final int string_format_three = 0x7f1110ee;

        public static final int string_format_time_day = 0x7f1110ef;

        public static final int string_format_time_hour = 0x7f1110f0;

        public static final int string_format_two = 0x7f1110f1;

        public static final int string_format_two_2 = 0x7f1110f2;

        public static final int sub_account_unbind_prompt = 0x7f1110f3;

        public static final int sub_indicator = 0x7f1110f4;

        public static final int submit_immediately = 0x7f1110f5;

        public static final int subtitle_2fc = 0x7f1110f6;

        public static final int subtitle_stop_loss = 0x7f1110f7;

        public static final int subtitle_stop_profit = 0x7f1110f8;

        public static final int subtitle_trade_password_period = 0x7f1110f9;

        public static final int subtitle_trusted_device = 0x7f1110fa;

        public static final int super_red_envelopes = 0x7f1110fb;

        public static final int support_btc_other = 0x7f1110fc;

        public static final int support_margin_trade = 0x7f1110fd;

        public static final int support_person = 0x7f1110fe;

        public static final int switch_account_exception = 0x7f1110ff;

        public static final int switch_to_pro_notify = 0x7f111100;

        public static final int tab_clean_all = 0x7f111101;

        public static final int tab_to_expire = 0x7f111102;

        public static final int tag_deal_days = 0x7f111103;

        public static final int tag_level_hot = 0x7f111104;

        public static final int tag_level_remove = 0x7f111105;

        public static final int tag_new_user = 0x7f111106;

        public static final int tag_vouchers = 0x7f111107;

        public static final int taker_fee = 0x7f111108;

        public static final int tc_balance_lack = 0x7f111109;

        public static final int tc_buy_coin = 0x7f11110a;

        public static final int tc_pingduo = 0x7f11110b;

        public static final int tc_vip_black = 0x7f11110c;

        public static final int tc_vip_diamond = 0x7f11110d;

        public static final int tc_vip_gold = 0x7f11110e;

        public static final int tc_vip_spec = 0x7f11110f;

        public static final int tel_des = 0x7f111110;

        public static final int terminate_after_adl = 0x7f111111;

        public static final int terminate_confirm = 0x7f111112;

        public static final int terminate_hedge = 0x7f111113;

        public static final int test_speed = 0x7f111114;

        public static final int the_follow_trade = 0x7f111115;

        public static final int the_following_criteria = 0x7f111116;

        public static final int the_highest_referral_commission = 0x7f111117;

        public static final int the_home_page = 0x7f111118;

        public static final int the_name = 0x7f111119;

        public static final int the_target_profit_cannot_be_0 = 0x7f11111a;

        public static final int the_trader_has_not_enough_assets = 0x7f11111b;

        public static final int this_week_the_redemption = 0x7f11111c;

        public static final int ticket = 0x7f11111d;

        public static final int time_text = 0x7f11111e;

        public static final int times_sort = 0x7f11111f;

        public static final int tip_about_earnings_maturity = 0x7f111120;

        public static final int tip_about_price_protect = 0x7f111121;

        public static final int tip_about_reverse = 0x7f111122;

        public static final int tip_about_reverse_red = 0x7f111123;

        public static final int tip_activit_order_confirm = 0x7f111124;

        public static final int tip_batch_most_ten = 0x7f111125;

        public static final int tip_bbo_pecent_warn = 0x7f111126;

        public static final int tip_bcard_dialog_desc = 0x7f111127;

        public static final int tip_bind_email_unbind_phone = 0x7f111128;

        public static final int tip_bind_google_unbind_phone = 0x7f111129;

        public static final int tip_boxcore_getmore = 0x7f11112a;

        public static final int tip_click_ok_will_up = 0x7f11112b;

        public static final int tip_contact_im_dialog = 0x7f11112e;

        public static final int tip_context_mark_price = 0x7f11112f;

        public static final int tip_copy_download = 0x7f111130;

        public static final int tip_detail_red_bottom = 0x7f111131;

        public static final int tip_dialog_notification_open = 0x7f111132;

        public static final int tip_dialog_notification_open_1 = 0x7f111133;

        public static final int tip_dialog_notification_open_2 = 0x7f111134;

        public static final int tip_dialog_notification_open_3 = 0x7f111135;

        public static final int tip_divide_instructions = 0x7f111136;

        public static final int tip_err_reverse_dialog = 0x7f111137;

        public static final int tip_experience_cant_trans = 0x7f111138;

        public static final int tip_follow_order_setting = 0x7f111139;

        public static final int tip_follow_order_setting_top = 0x7f11113a;

        public static final int tip_for_safe_to_set_pwd = 0x7f11113b;

        public static final int tip_guide_contract_trade_1 = 0x7f11113c;

        public static final int tip_guide_contract_trade_2 = 0x7f11113d;

        public static final int tip_guide_contract_trade_3 = 0x7f11113e;

        public static final int tip_guide_contract_trade_4 = 0x7f11113f;

        public static final int tip_guide_contract_trade_5 = 0x7f111140;

        public static final int tip_guide_contract_trade_6 = 0x7f111141;

        public static final int tip_guide_margin_trade_1 = 0x7f111142;

        public static final int tip_guide_margin_trade_3 = 0x7f111143;

        public static final int tip_guide_margin_trade_5 = 0x7f111144;

        public static final int tip_guide_margin_trade_6 = 0x7f111145;

        public static final int tip_guide_spot_trade_1 = 0x7f111146;

        public static final int tip_guide_spot_trade_2 = 0x7f111147;

        public static final int tip_guide_spot_trade_3 = 0x7f111148;

        public static final int tip_guide_spot_trade_4 = 0x7f111149;

        public static final int tip_invite_commission_back = 0x7f11114a;

        public static final int tip_invited_vaid_help = 0x7f11114b;

        public static final int tip_limit_stop_profit = 0x7f11114c;

        public static final int tip_margin_transf_out = 0x7f11114d;

        public static final int tip_need_buy_coin_toopen = 0x7f11114e;

        public static final int tip_need_sell_coin_toopen = 0x7f11114f;

        public static final int tip_no_experience = 0x7f111151;

        public static final int tip_no_reward = 0x7f111152;

        public static final int tip_no_search_result = 0x7f111153;

        public static final int tip_no_withdraw_coin = 0x7f111154;

        public static final int tip_not_supported_for_subaccount = 0x7f111155;

        public static final int tip_other_bind_online = 0x7f111156;

        public static final int tip_please_select = 0x7f11115a;

        public static final int tip_prudoct_get_activation = 0x7f11115b;

        public static final int tip_pwd_for_security = 0x7f11115c;

        public static final int tip_recharge_memo = 0x7f11115d;

        public static final int tip_safety_low_please_binding = 0x7f11115e;

        public static final int tip_send_red_bottom = 0x7f11115f;

        public static final int tip_send_red_transf = 0x7f111160;

        public static final int tip_set_notify_language = 0x7f111161;

        public static final int tip_stop_grid_sell_model = 0x7f111162;

        public static final int tip_stop_grid_up_model = 0x7f111163;

        public static final int tip_stop_limit_ = 0x7f111164;

        public static final int tip_stop_limit_bbo = 0x7f111165;

        public static final int tip_user_banner_next_day = 0x7f111168;

        public static final int tip_v3_api_v5_api = 0x7f111169;

        public static final int tip_withdraw_dialog_account = 0x7f11116a;

        public static final int tip_withdraw_guide_5 = 0x7f11116b;

        public static final int title_about_bbo = 0x7f11116c;

        public static final int title_about_bbo_info = 0x7f11116d;

        public static final int title_activity_center = 0x7f11116e;

        public static final int title_bind_email = 0x7f11116f;

        public static final int title_bind_google = 0x7f111170;

        public static final int title_cash_back_record = 0x7f111171;

        public static final int title_choose_withdraw_coin = 0x7f111172;

        public static final int title_chose_trade_pair = 0x7f111173;

        public static final int title_close_bbo_positions = 0x7f111174;

        public static final int title_close_limit_positions = 0x7f111175;

        public static final int title_commission_rate = 0x7f111176;

        public static final int title_commission_record = 0x7f111177;

        public static final int title_contract = 0x7f111178;

        public static final int title_create_contract_coin_grid = 0x7f111179;

        public static final int title_help = 0x7f11117a;

        public static final int title_lending_record = 0x7f11117b;

        public static final int title_my_wallet = 0x7f11117c;

        public static final int title_mybill = 0x7f11117d;

        public static final int title_official_verifi_channel = 0x7f11117e;

        public static final int title_open_nofity_dialog = 0x7f11117f;

        public static final int title_pay_confirm_ = 0x7f111180;

        public static final int title_product_current = 0x7f111181;

        public static final int title_product_time = 0x7f111182;

        public static final int title_received_red = 0x7f111183;

        public static final int title_red_record = 0x7f111184;

        public static final int title_reward_center = 0x7f111185;

        public static final int title_safety_tips = 0x7f111186;

        public static final int title_save_money_details = 0x7f111187;

        public static final int title_send_red = 0x7f111188;

        public static final int title_take_notice = 0x7f111189;

        public static final int title_third_account = 0x7f11118a;

        public static final int title_trade_market_contract = 0x7f11118b;

        public static final int title_trade_market_margin = 0x7f11118c;

        public static final int title_trade_market_spot = 0x7f11118d;

        public static final int title_trade_password_period = 0x7f11118e;

        public static final int title_trusted_device = 0x7f11118f;

        public static final int title_u_standard_perpetuity = 0x7f111190;

        public static final int to_be_confirmed = 0x7f111191;

        public static final int toast_amount_null = 0x7f111193;

        public static final int toast_amount_than_avail_margin = 0x7f111194;

        public static final int toast_amount_than_available_close = 0x7f111195;

        public static final int toast_balance_no = 0x7f111196;

        public static final int toast_bind_suc = 0x7f111197;

        public static final int toast_blocked_content = 0x7f111198;

        public static final int toast_blocked_title = 0x7f111199;

        public static final int toast_blocked_two_hour = 0x7f11119a;

        public static final int toast_callback_rate_value_range = 0x7f11119b;

        public static final int toast_cant_reverse_open = 0x7f11119c;

        public static final int toast_cbb_maximum = 0x7f11119d;

        public static final int toast_cbb_minimum = 0x7f11119e;

        public static final int toast_close_not_sport_stop_limit = 0x7f11119f;

        public static final int toast_desc_cannt_null = 0x7f1111a0;

        public static final int toast_double_back = 0x7f1111a1;

        public static final int toast_error_counts = 0x7f1111a2;

        public static final int toast_error_not_int = 0x7f1111a3;

        public static final int toast_google_code_error = 0x7f1111a4;

        public static final int toast_login_success = 0x7f1111a5;

        public static final int toast_network_err = 0x7f1111a6;

        public static final int toast_network_nor = 0x7f1111a7;

        public static final int toast_network_yellow = 0x7f1111a8;

        public static final int toast_noleader_cant_change = 0x7f1111a9;

        public static final int toast_not_support_google = 0x7f1111aa;

        public static final int toast_num_limit_err = 0x7f1111ab;

        public static final int toast_num_multiple = 0x7f1111ac;

        public static final int toast_opens_a = 0x7f1111ad;

        public static final int toast_phone_no_null = 0x7f1111ae;

        public static final int toast_please_choise_coin = 0x7f1111af;

        public static final int toast_please_input_stoplimit = 0x7f1111b0;

        public static final int toast_please_input_stoploss = 0x7f1111b1;

        public static final int toast_please_input_stopprofit = 0x7f1111b2;

        public static final int toast_please_put_coin = 0x7f1111b3;

        public static final int toast_please_put_red_num = 0x7f1111b4;

        public static final int toast_price_null = 0x7f1111b5;

        public static final int toast_regist_suc = 0x7f1111b6;

        public static final int toast_select_rate = 0x7f1111b7;

        public static final int toast_server_busy = 0x7f1111b8;

        public static final int toast_trans_success = 0x7f1111b9;

        public static final int today_commission = 0x7f1111ba;

        public static final int today_trade_usdt = 0x7f1111bb;

        public static final int today_trader_user = 0x7f1111bc;

        public static final int today_withdraw = 0x7f1111bd;

        public static final int token_bill = 0x7f1111be;

        public static final int token_intro = 0x7f1111bf;

        public static final int token_trade_amount_condition1_to_next_vip_level = 0x7f1111c0;

        public static final int token_trade_amount_condition2_to_next_vip_level = 0x7f1111c1;

        public static final int token_trade_amount_condition3_to_next_vip_level = 0x7f1111c2;

        public static final int token_trade_amount_condition4_to_next_vip_level = 0x7f1111c3;

        public static final int token_trade_guide = 0x7f1111c4;

        public static final int token_trade_guide_content_step_1 = 0x7f1111c5;

        public static final int token_trade_guide_content_step_2 = 0x7f1111c6;

        public static final int token_trade_guide_content_step_3 = 0x7f1111c7;

        public static final int token_trade_guide_content_step_4 = 0x7f1111c8;

        public static final int token_trade_guide_title_step_1 = 0x7f1111c9;

        public static final int token_trade_guide_title_step_2 = 0x7f1111ca;

        public static final int token_trade_guide_title_step_3 = 0x7f1111cb;

        public static final int token_trade_guide_title_step_4 = 0x7f1111cc;

        public static final int token_trading = 0x7f1111cd;

        public static final int tools = 0x7f1111cf;

        public static final int top_gainers = 0x7f1111d0;

        public static final int top_margin_title = 0x7f1111d1;

        public static final int top_margin_title_txt = 0x7f1111d2;

        public static final int top_tab_name_coin = 0x7f1111d3;

        public static final int total_asset_current = 0x7f1111d4;

        public static final int total_follow_amount = 0x7f1111d5;

        public static final int total_follow_amount_usdt = 0x7f1111d6;

        public static final int total_follow_profit = 0x7f1111d7;

        public static final int total_income_documentary = 0x7f1111d8;

        public static final int total_invest_valuation = 0x7f1111d9;

        public static final int total_profit_format = 0x7f1111da;

        public static final int total_profit_last_7_days = 0x7f1111db;

        public static final int total_profit_usdt = 0x7f1111dc;

        public static final int total_rank_list = 0x7f1111dd;

        public static final int trace_strategy_help1 = 0x7f1111de;

        public static final int trace_strategy_help2 = 0x7f1111df;

        public static final int trade_amount_in_last_30_day = 0x7f1111e0;

        public static final int trade_amount_in_last_7_day = 0x7f1111e1;

        public static final int trade_bond_agreement_content = 0x7f1111e2;

        public static final int trade_bond_agreement_title = 0x7f1111e3;

        public static final int trade_bond_not_us = 0x7f1111e4;

        public static final int trade_bond_notice = 0x7f1111e5;

        public static final int trade_bottom_index_mh_close_text = 0x7f1111e6;

        public static final int trade_bottom_index_mh_open_text = 0x7f1111e7;

        public static final int trade_capital_password_is_empty = 0x7f1111e8;

        public static final int trade_coin_text = 0x7f1111e9;

        public static final int trade_contract = 0x7f1111ea;

        public static final int trade_count = 0x7f1111eb;

        public static final int trade_deep_setting_dots_title = 0x7f1111ec;

        public static final int trade_deep_setting_type_title = 0x7f1111ed;

        public static final int trade_detail_info = 0x7f1111ee;

        public static final int trade_fee = 0x7f1111ef;

        public static final int trade_grid_text = 0x7f1111f0;

        public static final int trade_guide_finish = 0x7f1111f1;

        public static final int trade_guide_jump = 0x7f1111f2;

        public static final int trade_guide_next_step = 0x7f1111f3;

        public static final int trade_guide_pre_step = 0x7f1111f4;

        public static final int trade_item_funds = 0x7f1111f5;

        public static final int trade_margin = 0x7f1111f6;

        public static final int trade_margin_borrow_coin_text = 0x7f1111f7;

        public static final int trade_margin_land_text = 0x7f1111f8;

        public static final int trade_margin_lend_coin_text = 0x7f1111f9;

        public static final int trade_margin_text = 0x7f1111fa;

        public static final int trade_margin_title = 0x7f1111fb;

        public static final int trade_margin_title_cross = 0x7f1111fc;

        public static final int trade_margin_title_nor = 0x7f1111fd;

        public static final int trade_now = 0x7f1111fe;

        public static final int trade_password_error_hint = 0x7f1111ff;

        public static final int trade_password_for_account_safty = 0x7f111200;

        public static final int trade_setting_collector_no = 0x7f111201;

        public static final int trade_setting_collector_yes = 0x7f111202;

        public static final int trade_setting_deposit_text = 0x7f111203;

        public static final int trade_setting_dots_item_text = 0x7f111204;

        public static final int trade_setting_handicap_horizon_text = 0x7f111205;

        public static final int trade_setting_handicap_vertical_text = 0x7f111206;

        public static final int trade_trans_explan_margin_rate = 0x7f111207;

        public static final int trade_verify_3h = 0x7f111208;

        public static final int trade_verify_3hour_info = 0x7f111209;

        public static final int trade_verify_every = 0x7f11120a;

        public static final int trade_verify_every_info = 0x7f11120b;

        public static final int trade_verify_login = 0x7f11120c;

        public static final int trade_verify_title = 0x7f11120d;

        public static final int trader_commission_usdt = 0x7f11120e;

        public static final int trader_has_been_canceled = 0x7f11120f;

        public static final int trader_has_been_canceled_title = 0x7f111210;

        public static final int trader_list = 0x7f111211;

        public static final int trader_login_notify = 0x7f111212;

        public static final int trader_record = 0x7f111213;

        public static final int trader_total_share_profit = 0x7f111214;

        public static final int trans_24h_quota = 0x7f111215;

        public static final int trans_all_withdraw_tv = 0x7f111216;

        public static final int trans_amount_hint = 0x7f111217;

        public static final int trans_btn_login = 0x7f111218;

        public static final int trans_buy_btn = 0x7f111219;

        public static final int trans_coin_price_last = 0x7f11121a;

        public static final int trans_current_pending = 0x7f11121b;

        public static final int trans_digit_option_content = 0x7f11121c;

        public static final int trans_lands_usable_by = 0x7f11121d;

        public static final int trans_lands_usable_sell = 0x7f11121e;

        public static final int trans_list_amount = 0x7f11121f;

        public static final int trans_newest_price_cny = 0x7f111220;

        public static final int trans_nor_pending = 0x7f111221;

        public static final int trans_pending_null = 0x7f111222;

        public static final int trans_percent_100 = 0x7f111223;

        public static final int trans_percent_25 = 0x7f111224;

        public static final int trans_percent_50 = 0x7f111225;

        public static final int trans_percent_75 = 0x7f111226;

        public static final int trans_price_hint = 0x7f111227;

        public static final int trans_price_valuation_coin = 0x7f111228;

        public static final int trans_quota = 0x7f111229;

        public static final int trans_sell_btn = 0x7f11122a;

        public static final int trans_set_title = 0x7f11122b;

        public static final int trans_sum = 0x7f11122c;

        public static final int trans_tab_buy = 0x7f11122d;

        public static final int trans_tab_delegation = 0x7f11122e;

        public static final int trans_tab_sell = 0x7f11122f;

        public static final int trans_tab_transaction = 0x7f111230;

        public static final int trans_title = 0x7f111231;
    }
}
