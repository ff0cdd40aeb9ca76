package com.quavovex.www.quavovex_res_library;

public final class R {

  public static final class string {

    public static final int lab_hide_usdt=0x7f110a57;

    public static final int lab_hide_value=0x7f110a58;

    public static final int lab_hide_value_already=0x7f110a59;

    public static final int lab_high_yield=0x7f110a5a;

    public static final int lab_hint_postion_to_nor=0x7f110a5b;

    public static final int lab_hint_sp_tragger=0x7f110a5c;

    public static final int lab_history_profit=0x7f110a5d;

    public static final int lab_hold_financial=0x7f110a5e;

    public static final int lab_holding_bix_user=0x7f110a5f;

    public static final int lab_hot_func=0x7f110a60;

    public static final int lab_ignor_go_safesetting=0x7f110a61;

    public static final int lab_immediate_financial=0x7f110a62;

    public static final int lab_immediately_to_receive=0x7f110a63;

    public static final int lab_in_account=0x7f110a64;

    public static final int lab_in_the_processing=0x7f110a65;

    public static final int lab_income_way=0x7f110a66;

    public static final int lab_interest_cycle=0x7f110a67;

    public static final int lab_invite_vaid_all=0x7f110a68;

    public static final int lab_invited_account_time=0x7f110a69;

    public static final int lab_item_about_begin=0x7f110a6a;

    public static final int lab_item_dont_ended=0x7f110a6b;

    public static final int lab_leads_to_guidance=0x7f110a6c;

    public static final int lab_least_input=0x7f110a6d;

    public static final int lab_least_input2=0x7f110a6e;

    public static final int lab_level_of_details=0x7f110a6f;

    public static final int lab_limit_activities=0x7f110a70;

    public static final int lab_login_pwd=0x7f110a71;

    public static final int lab_maintain=0x7f110a72;

    public static final int lab_make_sure_order=0x7f110a73;

    public static final int lab_margin_balance=0x7f110a74;

    public static final int lab_mark_price=0x7f110a75;

    public static final int lab_matching_assets=0x7f110a76;

    public static final int lab_maturity_date=0x7f110a77;

    public static final int lab_max_amount_subscription=0x7f110a78;

    public static final int lab_mention_currency=0x7f110a79;

    public static final int lab_merge_position=0x7f110a7a;

    public static final int lab_min_input_assets=0x7f110a7b;

    public static final int lab_minimum_recharge_limit=0x7f110a7c;

    public static final int lab_minimum_subscription_amount=0x7f110a7d;

    public static final int lab_model_sell=0x7f110a7e;

    public static final int lab_model_up=0x7f110a7f;

    public static final int lab_money_management_amount=0x7f110a80;

    public static final int lab_more_way=0x7f110a81;

    public static final int lab_msg_no_follow=0x7f110a82;

    public static final int lab_my_back_rate=0x7f110a83;

    public static final int lab_my_money_card=0x7f110a84;

    public static final int lab_my_open=0x7f110a85;

    public static final int lab_my_price_alert=0x7f110a86;

    public static final int lab_my_save_money=0x7f110a87;

    public static final int lab_net_worth=0x7f110a88;

    public static final int lab_new_user=0x7f110a89;

    public static final int lab_new_welfare=0x7f110a8a;

    public static final int lab_nick_name=0x7f110a8b;

    public static final int lab_no_follows=0x7f110a8c;

    public static final int lab_no_limit=0x7f110a8d;

    public static final int lab_no_product=0x7f110a8e;

    public static final int lab_no_search_results=0x7f110a8f;

    public static final int lab_nofity_language=0x7f110a90;

    public static final int lab_num_type=0x7f110a91;

    public static final int lab_number_of_position=0x7f110a92;

    public static final int lab_only_in=0x7f110a93;

    public static final int lab_open_custom=0x7f110a94;

    public static final int lab_open_more=0x7f110a95;

    public static final int lab_open_to_rob=0x7f110a96;

    public static final int lab_open_trading=0x7f110a97;

    public static final int lab_order_book=0x7f110a98;

    public static final int lab_order_num=0x7f110a99;

    public static final int lab_order_side=0x7f110a9a;

    public static final int lab_other_way_login=0x7f110a9b;

    public static final int lab_pay_auto=0x7f110a9c;

    public static final int lab_pb_current_total_assets=0x7f110a9d;

    public static final int lab_pb_time_total_assets=0x7f110a9e;

    public static final int lab_pend_rate=0x7f110a9f;

    public static final int lab_pend_type=0x7f110aa0;

    public static final int lab_phone_verification=0x7f110aa1;

    public static final int lab_plan_breath_way=0x7f110aa2;

    public static final int lab_portfolio=0x7f110aa3;

    public static final int lab_position_id=0x7f110aa4;

    public static final int lab_position_mode=0x7f110aa5;

    public static final int lab_posters_=0x7f110aa6;

    public static final int lab_prepaid_phone_network=0x7f110aa7;

    public static final int lab_price_protect=0x7f110aa8;

    public static final int lab_product_details=0x7f110aa9;

    public static final int lab_product_introduction=0x7f110aaa;

    public static final int lab_product_introduction_tip=0x7f110aab;

    public static final int lab_product_list=0x7f110aac;

    public static final int lab_profit_rule=0x7f110aad;

    public static final int lab_purchase=0x7f110aae;

    public static final int lab_purchase_records=0x7f110aaf;

    public static final int lab_purchase_time=0x7f110ab0;

    public static final int lab_reback_rate=0x7f110ab1;

    public static final int lab_receive_address=0x7f110ab2;

    public static final int lab_receive_number=0x7f110ab3;

    public static final int lab_received_all=0x7f110ab4;

    public static final int lab_receiving_account=0x7f110ab5;

    public static final int lab_recently_used=0x7f110ab6;

    public static final int lab_recharge_buy_coin=0x7f110ab7;

    public static final int lab_recharge_guide_1=0x7f110ab8;

    public static final int lab_recharge_guide_2=0x7f110ab9;

    public static final int lab_recharge_tip_2=0x7f110aba;

    public static final int lab_recharge_tip_3=0x7f110abb;

    public static final int lab_recharge_tip_4=0x7f110abc;

    public static final int lab_recharge_tip_5=0x7f110abd;

    public static final int lab_recharge_transfer=0x7f110abe;

    public static final int lab_recharge_withdraw=0x7f110abf;

    public static final int lab_red_already_into_wallet=0x7f110ac0;

    public static final int lab_red_num=0x7f110ac1;

    public static final int lab_redemptive_capital=0x7f110ac2;

    public static final int lab_refer_rate=0x7f110ac3;

    public static final int lab_reverse_open=0x7f110ac4;

    public static final int lab_reward_amount=0x7f110ac5;

    public static final int lab_risk_mid=0x7f110ac6;

    public static final int lab_round_down_eight=0x7f110ac7;

    public static final int lab_running_for_days=0x7f110ac8;

    public static final int lab_save_coin_cycle=0x7f110ac9;

    public static final int lab_save_coin_time=0x7f110aca;

    public static final int lab_save_money_amount=0x7f110acb;

    public static final int lab_save_money_record=0x7f110acc;

    public static final int lab_search_history=0x7f110acd;

    public static final int lab_security_better_to_setpwd=0x7f110ace;

    public static final int lab_security_closed=0x7f110acf;

    public static final int lab_security_leve_low=0x7f110ad0;

    public static final int lab_security_leve_low_to_setpwd=0x7f110ad1;

    public static final int lab_select_the_billing=0x7f110ad2;

    public static final int lab_select_transfer_network=0x7f110ad3;

    public static final int lab_select_transfer_network_please=0x7f110ad4;

    public static final int lab_sell_num=0x7f110ad5;

    public static final int lab_sell_the_forehead=0x7f110ad6;

    public static final int lab_send_all=0x7f110ad7;

    public static final int lab_send_red=0x7f110ad8;

    public static final int lab_service_life=0x7f110ad9;

    public static final int lab_set_alert=0x7f110ada;

    public static final int lab_set_default_link=0x7f110adb;

    public static final int lab_set_stop_loss_opt=0x7f110adc;

    public static final int lab_set_stop_prifit_opt=0x7f110add;

    public static final int lab_seven_day_annualized_return=0x7f110ade;

    public static final int lab_share_app=0x7f110adf;

    public static final int lab_single_pend=0x7f110ae0;

    public static final int lab_skip_boot=0x7f110ae1;

    public static final int lab_spot_fee_reward=0x7f110ae2;

    public static final int lab_spot_trade=0x7f110ae3;

    public static final int lab_start_guide=0x7f110ae4;

    public static final int lab_start_time_of_interest=0x7f110ae5;

    public static final int lab_stop_follow=0x7f110ae6;

    public static final int lab_stop_profit_rate=0x7f110ae7;

    public static final int lab_stop_profit_setting=0x7f110ae8;

    public static final int lab_stop_unprofit_rate=0x7f110ae9;

    public static final int lab_stop_unprofit_setting=0x7f110aea;

    public static final int lab_strategy_position_closing=0x7f110aeb;

    public static final int lab_strategy_position_closing_tip=0x7f110aec;

    public static final int lab_subscription_amount=0x7f110aed;

    public static final int lab_subscription_amount_bcard=0x7f110aee;

    public static final int lab_successful_applications=0x7f110aef;

    public static final int lab_super_big_red=0x7f110af0;

    public static final int lab_support_free_login=0x7f110af1;

    public static final int lab_switch_incoming_account=0x7f110af2;

    public static final int lab_the_breath_day=0x7f110af3;

    public static final int lab_the_end_time=0x7f110af4;

    public static final int lab_the_latest_online=0x7f110af5;

    public static final int lab_the_product_type=0x7f110af6;

    public static final int lab_the_rewards_record=0x7f110af7;

    public static final int lab_the_start_time=0x7f110af8;

    public static final int lab_time_financial_apply=0x7f110af9;

    public static final int lab_time_limit=0x7f110afa;

    public static final int lab_time_to_screen=0x7f110afb;

    public static final int lab_tip_choose_recharge_chain=0x7f110afc;

    public static final int lab_tip_choose_withdraw_chain=0x7f110afd;

    public static final int lab_tip_recharge_guide_3=0x7f110afe;

    public static final int lab_tip_recharge_min=0x7f110aff;

    public static final int lab_tip_recharge_one=0x7f110b00;

    public static final int lab_title_chose_market=0x7f110b01;

    public static final int lab_title_chose_pend_status=0x7f110b02;

    public static final int lab_title_chose_pend_type=0x7f110b03;

    public static final int lab_toast_has_pend_cont_flash=0x7f110b04;

    public static final int lab_token_account_usable=0x7f110b05;

    public static final int lab_top_up=0x7f110b06;

    public static final int lab_total_balance=0x7f110b07;

    public static final int lab_total_borrowed=0x7f110b08;

    public static final int lab_total_follow_amount=0x7f110b09;

    public static final int lab_total_quota_surplus=0x7f110b0a;

    public static final int lab_trade_id=0x7f110b0b;

    public static final int lab_trade_pair_screening=0x7f110b0c;

    public static final int lab_trade_using=0x7f110b0d;

    public static final int lab_trigger_rate=0x7f110b0e;

    public static final int lab_ucontract_experience=0x7f110b0f;

    public static final int lab_up_coin_twitter=0x7f110b10;

    public static final int lab_ureverse_tip=0x7f110b11;

    public static final int lab_use_coupons=0x7f110b12;

    public static final int lab_use_rule=0x7f110b13;

    public static final int lab_valid_time=0x7f110b14;

    public static final int lab_valid_until=0x7f110b15;

    public static final int lab_vip_grades_interests=0x7f110b16;

    public static final int lab_voucher=0x7f110b17;

    public static final int lab_wallet_mantenance=0x7f110b18;

    public static final int lab_wan=0x7f110b19;

    public static final int lab_watch_it_again=0x7f110b1a;

    public static final int lab_wealth_managed=0x7f110b1b;

    public static final int lab_wealth_management_products=0x7f110b1c;

    public static final int lab_whats_split=0x7f110b1d;

    public static final int lab_withdraw_net=0x7f110b1e;

    public static final int lab_withdrawal=0x7f110b1f;

    public static final int lab_without_assets=0x7f110b20;

    public static final int land_state=0x7f110b21;

    public static final int lands_usable_buy=0x7f110b22;

    public static final int lands_usable_sell=0x7f110b23;

    public static final int landscape_12huor=0x7f110b24;

    public static final int landscape_15min=0x7f110b25;

    public static final int landscape_1huor=0x7f110b26;

    public static final int landscape_1min=0x7f110b27;

    public static final int landscape_2huor=0x7f110b28;

    public static final int landscape_30min=0x7f110b29;

    public static final int landscape_4huor=0x7f110b2a;

    public static final int landscape_5min=0x7f110b2b;

    public static final int landscape_6huor=0x7f110b2c;

    public static final int landscape_D=0x7f110b2d;

    public static final int landscape_W=0x7f110b2e;

    public static final int landscape_amplitude=0x7f110b2f;

    public static final int landscape_change=0x7f110b30;

    public static final int landscape_close=0x7f110b31;

    public static final int landscape_high=0x7f110b32;

    public static final int landscape_index=0x7f110b33;

    public static final int landscape_index_set=0x7f110b34;

    public static final int landscape_low=0x7f110b35;

    public static final int landscape_ma=0x7f110b36;

    public static final int landscape_navigation_15minute=0x7f110b37;

    public static final int landscape_navigation_MA=0x7f110b38;

    public static final int landscape_navigation_MACD=0x7f110b39;

    public static final int landscape_navigation_hour=0x7f110b3a;

    public static final int landscape_navigation_minute=0x7f110b3b;

    public static final int landscape_navigation_quit=0x7f110b3c;

    public static final int landscape_navigation_set=0x7f110b3d;

    public static final int landscape_navigation_time=0x7f110b3e;

    public static final int landscape_open=0x7f110b3f;

    public static final int landscape_vol=0x7f110b40;

    public static final int language_china=0x7f110b41;

    public static final int language_english=0x7f110b42;

    public static final int language_indonesia=0x7f110b43;

    public static final int language_japanese=0x7f110b44;

    public static final int language_korean=0x7f110b45;

    public static final int language_portuguese=0x7f110b46;

    public static final int language_russian=0x7f110b47;

    public static final int language_spanish=0x7f110b48;

    public static final int language_vietnam=0x7f110b49;

    public static final int last_10_reward_history=0x7f110b4a;

    public static final int last_days_30=0x7f110b4b;

    public static final int last_days_7=0x7f110b4c;

    public static final int last_finish_date=0x7f110b4d;

    public static final int last_n_days=0x7f110b4e;

    public static final int lastest_price_offset=0x7f110b4f;

    public static final int later_update=0x7f110b50;

    public static final int latest_1_month=0x7f110b51;

    public static final int latest_1_years=0x7f110b52;

    public static final int latest_30_days=0x7f110b53;

    public static final int latest_6_month=0x7f110b54;

    public static final int latest_7_days=0x7f110b55;

    public static final int latest_half_years=0x7f110b56;

    public static final int latest_net_worth=0x7f110b57;

    public static final int latest_three_month=0x7f110b58;

    public static final int latest_two_safety_verify=0x7f110b59;

    public static final int learn_acc_system=0x7f110b5a;

    public static final int learn_quavovex_account_system=0x7f110b5b;

    public static final int lend_header_left_name=0x7f110b5c;

    public static final int lend_insurance_query=0x7f110b5d;

    public static final int lend_menu_hide_pair=0x7f110b5e;

    public static final int lend_rate_description=0x7f110b5f;

    public static final int lend_suc=0x7f110b60;

    public static final int lended=0x7f110b61;

    public static final int leverage_cannot_be_0=0x7f110b62;

    public static final int leverage_trading_notice_content_1=0x7f110b63;

    public static final int leverage_trading_notice_content_2=0x7f110b64;

    public static final int leverage_trading_notice_content_3=0x7f110b65;

    public static final int leverage_trading_notice_content_title_1=0x7f110b66;

    public static final int leverage_trading_notice_content_title_2=0x7f110b67;

    public static final int leverage_trading_notice_content_title_3=0x7f110b68;

    public static final int leverage_trading_notice_subtitle=0x7f110b69;

    public static final int leverage_trading_notice_subtitle_2=0x7f110b6a;

    public static final int light_mode=0x7f110b75;

    public static final int limit_strategy_help1=0x7f110b77;

    public static final int limit_strategy_help2=0x7f110b78;

    public static final int liquidation_calculator=0x7f110b79;

    public static final int lite_mode_guide=0x7f110b7e;

    public static final int load_protocol_content1=0x7f110b9e;

    public static final int load_protocol_content10=0x7f110b9f;

    public static final int load_protocol_content2=0x7f110ba0;

    public static final int load_protocol_content3=0x7f110ba1;

    public static final int load_protocol_content4=0x7f110ba2;

    public static final int load_protocol_content5=0x7f110ba3;

    public static final int load_protocol_content6=0x7f110ba4;

    public static final int load_protocol_content7=0x7f110ba5;

    public static final int load_protocol_content8=0x7f110ba6;

    public static final int load_protocol_content9=0x7f110ba7;

    public static final int load_protocol_title=0x7f110ba8;

    public static final int loading=0x7f110ba9;

    public static final int loading_failed=0x7f110bab;

    public static final int loan_balance=0x7f110bac;

    public static final int loan_child_index=0x7f110bad;

    public static final int loan_content_title=0x7f110bae;

    public static final int loan_day_rate=0x7f110baf;

    public static final int loan_depth_amount=0x7f110bb0;

    public static final int loan_depth_number=0x7f110bb1;

    public static final int loan_do_more_text=0x7f110bb2;

    public static final int loan_freeze=0x7f110bb3;

    public static final int loan_go_trade_tv=0x7f110bb4;

    public static final int loan_header_close=0x7f110bb5;

    public static final int loan_header_day_rate=0x7f110bb6;

    public static final int loan_history_item_amount=0x7f110bb7;

    public static final int loan_history_item_number=0x7f110bb8;

    public static final int loan_history_item_type=0x7f110bb9;

    public static final int loan_input_hint=0x7f110bba;

    public static final int loan_input_large=0x7f110bbb;

    public static final int loan_input_small=0x7f110bbc;

    public static final int loan_interest=0x7f110bbd;

    public static final int loan_item_amount=0x7f110bbe;

    public static final int loan_item_order_num=0x7f110bbf;

    public static final int loan_item_refund_number=0x7f110bc0;

    public static final int loan_item_refund_time=0x7f110bc1;

    public static final int loan_item_title_loanable_amount=0x7f110bc2;

    public static final int loan_left_name=0x7f110bc3;

    public static final int loan_list_title=0x7f110bc4;

    public static final int loan_loan=0x7f110bc5;

    public static final int loan_loan_order_name=0x7f110bc6;

    public static final int loan_loan_suc=0x7f110bc7;

    public static final int loan_loaned=0x7f110bc8;

    public static final int loan_order_imprest=0x7f110bc9;

    public static final int loan_refund_cancel_suc=0x7f110bca;

    public static final int loan_refund_item_btn=0x7f110bcb;

    public static final int loan_refund_item_rate_day=0x7f110bcc;

    public static final int loan_refund_item_refund=0x7f110bcd;

    public static final int loan_refund_item_refund_name=0x7f110bce;

    public static final int loan_refund_item_refund_time=0x7f110bcf;

    public static final int loan_refund_pop_refund_btn=0x7f110bd0;

    public static final int loan_refund_pop_title=0x7f110bd1;

    public static final int loan_refund_suc=0x7f110bd2;

    public static final int loan_right_name=0x7f110bd3;

    public static final int loan_tab_history=0x7f110bd4;

    public static final int loan_tab_refund=0x7f110bd5;

    public static final int loan_tab_unsettled=0x7f110bd6;

    public static final int loan_token_index=0x7f110bd7;

    public static final int loan_token_index_explain=0x7f110bd8;

    public static final int loan_token_index_explain_content=0x7f110bd9;

    public static final int loan_transfer=0x7f110bda;

    public static final int loanv_do_short_text=0x7f110bdb;

    public static final int lock_account_tv=0x7f110bdc;

    public static final int lock_bix_for_higher_rebate=0x7f110bdd;

    public static final int lock_error_hint=0x7f110bde;

    public static final int lock_hint_1=0x7f110bdf;

    public static final int lock_hint_2=0x7f110be0;

    public static final int lock_hint_deffrent=0x7f110be1;

    public static final int lock_hint_redraw=0x7f110be2;

    public static final int lock_hint_redraw_lost=0x7f110be3;

    public static final int lock_hint_try_count=0x7f110be4;

    public static final int lock_num=0x7f110be5;

    public static final int lock_record=0x7f110be6;

    public static final int lock_reward_project=0x7f110be7;

    public static final int lock_rule_des=0x7f110be8;

    public static final int lock_set_no_pwd=0x7f110be9;

    public static final int lock_set_suc=0x7f110bea;

    public static final int lock_suc=0x7f110beb;

    public static final int lock_title=0x7f110bec;

    public static final int lock_title_pwd=0x7f110bed;

    public static final int lock_toast=0x7f110bee;

    public static final int locked=0x7f110bef;

    public static final int locked_amount=0x7f110bf0;

    public static final int login_acount=0x7f110bf1;

    public static final int login_authorization=0x7f110bf2;

    public static final int login_quavovex_soon=0x7f110bf3;

    public static final int login_btn=0x7f110bf4;

    public static final int login_by_scan_qrcode=0x7f110bf5;

    public static final int login_device_details=0x7f110bf6;

    public static final int login_email=0x7f110bf7;

    public static final int login_forget=0x7f110bf8;

    public static final int login_input_hint=0x7f110bf9;

    public static final int login_input_pwd_hint=0x7f110bfa;

    public static final int login_lab_email_phone=0x7f110bfb;

    public static final int login_offical=0x7f110bfc;

    public static final int login_offical_email=0x7f110bfd;

    public static final int login_progress_hint_1=0x7f110bfe;

    public static final int login_progress_hint_2=0x7f110bff;

    public static final int login_psd=0x7f110c00;

    public static final int login_pwd=0x7f110c01;

    public static final int login_pwd_code_error=0x7f110c02;

    public static final int login_pwd_rule=0x7f110c03;

    public static final int login_regex_email_hint_1=0x7f110c04;

    public static final int login_regex_email_hint_2=0x7f110c05;

    public static final int login_regex_pwd_hint_1=0x7f110c06;

    public static final int login_regex_pwd_hint_2=0x7f110c07;

    public static final int login_register=0x7f110c08;

    public static final int login_verify_code_error=0x7f110c09;

    public static final int login_verify_code_send_success=0x7f110c0a;

    public static final int login_verify_content_subtitle_email=0x7f110c0b;

    public static final int login_verify_content_subtitle_google=0x7f110c0c;

    public static final int login_verify_content_subtitle_sms=0x7f110c0d;

    public static final int login_verify_detail=0x7f110c0e;

    public static final int login_verify_google_tab=0x7f110c0f;

    public static final int login_verify_hint=0x7f110c10;

    public static final int login_verify_hint_1=0x7f110c11;

    public static final int login_verify_msg_tab=0x7f110c12;

    public static final int login_verify_ok=0x7f110c13;

    public static final int login_verify_resend=0x7f110c14;

    public static final int login_verify_send_hint=0x7f110c15;

    public static final int login_verify_title=0x7f110c16;

    public static final int long_click_distinguish_qr_code=0x7f110c17;

    public static final int long_not_get_email_check_rubbish_please=0x7f110c18;

    public static final int long_not_get_email_contact_us=0x7f110c19;

    public static final int losers=0x7f110c1a;

    public static final int lost_security_verification_item=0x7f110c1b;

    public static final int low=0x7f110c1c;

    public static final int ltc_name=0x7f110c1d;

    public static final int luck_btn=0x7f110c1e;

    public static final int luck_play=0x7f110c1f;

    public static final int m_cp_difficult_txt=0x7f110c20;

    public static final int mail_des_left=0x7f110c21;

    public static final int mail_des_right=0x7f110c22;

    public static final int mail_result_left=0x7f110c23;

    public static final int mail_result_right=0x7f110c24;

    public static final int main_coin=0x7f110c25;

    public static final int main_indicator=0x7f110c26;

    public static final int main_nav_account=0x7f110c27;

    public static final int main_nav_bot=0x7f110c28;

    public static final int main_nav_contract=0x7f110c29;

    public static final int main_nav_funds=0x7f110c2a;

    public static final int main_nav_home=0x7f110c2b;

    public static final int main_nav_margin=0x7f110c2c;

    public static final int main_nav_market=0x7f110c2d;

    public static final int main_nav_trade=0x7f110c2e;

    public static final int main_nav_transaction=0x7f110c2f;

    public static final int maker_fee=0x7f110c30;

    public static final int maker_min_price_dialog_msg=0x7f110c31;

    public static final int maker_min_price_dialog_title=0x7f110c32;

    public static final int manage_classify=0x7f110c33;

    public static final int manage_classify_notify=0x7f110c34;

    public static final int manage_service=0x7f110c35;

    public static final int manage_trader_order=0x7f110c36;

    public static final int management_assets=0x7f110c37;

    public static final int management_fee_of_financial_products=0x7f110c38;

    public static final int management_name=0x7f110c39;

    public static final int manager_alert_titles=0x7f110c3a;
  }
}
