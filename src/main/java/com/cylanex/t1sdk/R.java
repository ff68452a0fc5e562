package com.cylanex.t1sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int anim_alpha_scale = 2130771980;
        public static int anim_big_fade_scale_from_out = 2130771981;
        public static int anim_fade_in_scale = 2130771982;
        public static int anim_fade_out_scale = 2130771983;
        public static int anim_fade_slide_in = 2130771984;
        public static int anim_move_down = 2130771985;
        public static int anim_move_in_drawer = 2130771986;
        public static int anim_move_in_fragment = 2130771987;
        public static int anim_move_left = 2130771988;
        public static int anim_move_out_drawer = 2130771989;
        public static int anim_move_out_fragment = 2130771990;
        public static int anim_move_right = 2130771991;
        public static int anim_move_up = 2130771992;
        public static int anim_push_down_in = 2130771993;
        public static int anim_push_down_out = 2130771994;
        public static int anim_push_up_in = 2130771995;
        public static int anim_push_up_out = 2130771996;
        public static int anim_rotate_left = 2130771997;
        public static int anim_rotate_right = 2130771998;
        public static int anim_slide_in_left = 2130771999;
        public static int anim_slide_in_right = 2130772000;
        public static int anim_slide_out_left = 2130772001;
        public static int anim_slide_out_right = 2130772002;
        public static int cycle_7 = 2130772021;
        public static int default_dialog_in = 2130772022;
        public static int default_dialog_out = 2130772023;
        public static int enter_from_left = 2130772028;
        public static int enter_from_right = 2130772029;
        public static int exit_to_left = 2130772030;
        public static int exit_to_right = 2130772031;
        public static int fade_gone = 2130772032;
        public static int fade_show = 2130772033;
        public static int fadein = 2130772034;
        public static int fadeout = 2130772035;
        public static int grid_layout_animation_from_bottom = 2130772037;
        public static int item_animation_fall_down = 2130772038;
        public static int item_animation_from_bottom = 2130772039;
        public static int layout_animation_fall_down = 2130772040;
        public static int move_down = 2130772041;
        public static int move_up = 2130772042;
        public static int rotate_repeate = 2130772050;
        public static int scale_up_fast = 2130772051;
        public static int shake_anim = 2130772052;
        public static int shake_anim2 = 2130772053;

        private anim() {
        }
    }

    public static final class attr {
        public static int FirstBackground = 2130903040;
        public static int FirstIcon = 2130903041;
        public static int FirstText = 2130903042;
        public static int FourthBackground = 2130903043;
        public static int FourthIcon = 2130903044;
        public static int FourthText = 2130903045;
        public static int IsThreeButton = 2130903046;
        public static int LeftTitle = 2130903047;
        public static int ReprintingItemBackground = 2130903048;
        public static int ReprintingItemIcon = 2130903049;
        public static int ReprintingItemIconTint = 2130903050;
        public static int ReprintingItemText = 2130903051;
        public static int RightTitle = 2130903052;
        public static int SecondBackground = 2130903053;
        public static int SecondIcon = 2130903054;
        public static int SecondText = 2130903055;
        public static int ThirdBackground = 2130903056;
        public static int ThirdIcon = 2130903057;
        public static int ThirdText = 2130903058;
        public static int backgroundStoreReportItemView = 2130903139;
        public static int contentText = 2130903298;
        public static int contentTextColor = 2130903299;
        public static int displayDescription = 2130903349;
        public static int displayMonthNames = 2130903350;
        public static int failureIcon = 2130903421;
        public static int failureMessage = 2130903424;
        public static int fontStyleApp = 2130903461;
        public static int iconAnimation = 2130903492;
        public static int iconStoreMainItemView = 2130903498;
        public static int iconStoreReportItemView = 2130903499;
        public static int isEditable = 2130903514;
        public static int llBackground = 2130903636;
        public static int llNTitle = 2130903637;
        public static int llNValue = 2130903638;
        public static int mask = 2130903659;
        public static int maxYear = 2130903697;
        public static int minYear = 2130903707;
        public static int numberPickerTheme = 2130903748;
        public static int placeholder = 2130903783;
        public static int selectedBackground = 2130903852;
        public static int selectedDay = 2130903853;
        public static int selectedMonth = 2130903854;
        public static int selectedYear = 2130903855;
        public static int successIcon = 2130903913;
        public static int successMessage = 2130903914;
        public static int title = 2130904006;
        public static int titleStoreMainItemView = 2130904016;
        public static int titleStoreReportItemView = 2130904017;
        public static int titleText = 2130904018;
        public static int titleTextColor = 2130904020;
        public static int value = 2130904053;
        public static int yearRange = 2130904076;

        private attr() {
        }
    }

    public static final class color {
        public static int background = 2131034141;
        public static int backgroundColor = 2131034142;
        public static int backgroundEditTextDialogEditCardList = 2131034143;
        public static int balanceBackground = 2131034148;
        public static int baseDialogCancelColor = 2131034149;
        public static int baseDialogConfirmColor = 2131034150;
        public static int baseDialogTitleColor = 2131034151;
        public static int billBackground = 2131034152;
        public static int black = 2131034153;
        public static int black2 = 2131034154;
        public static int blueTransparent = 2131034155;
        public static int chargeBackground = 2131034172;
        public static int colorAccent = 2131034174;
        public static int colorSepratorDialog = 2131034175;
        public static int darkerBackground = 2131034176;
        public static int defaultTextColor = 2131034177;
        public static int dialogMessageColor = 2131034216;
        public static int failureColor = 2131034223;
        public static int gnt_ad_green = 2131034226;
        public static int gnt_black = 2131034227;
        public static int gnt_blue = 2131034228;
        public static int gnt_gray = 2131034229;
        public static int gnt_green = 2131034230;
        public static int gnt_outline = 2131034231;
        public static int gnt_red = 2131034232;
        public static int gnt_test_background_color = 2131034233;
        public static int gnt_test_background_color_2 = 2131034234;
        public static int gnt_white = 2131034235;
        public static int green = 2131034236;
        public static int hintTextColor = 2131034239;
        public static int indigo = 2131034240;
        public static int indigo2 = 2131034241;
        public static int mainBlueColor = 2131034242;
        public static int mainGreenColor = 2131034243;
        public static int mainOperationTextColor = 2131034244;
        public static int mainOrangeColor = 2131034245;
        public static int mainPurpleColor = 2131034246;
        public static int mainRedColor = 2131034247;
        public static int materialClock = 2131034248;
        public static int orangeColor = 2131034336;
        public static int pageTitleBackgroundColor = 2131034337;
        public static int pageTitleTextColor = 2131034338;
        public static int popup_back = 2131034339;
        public static int profileTextTintColor = 2131034348;
        public static int purchaseBackground = 2131034349;
        public static int purple100 = 2131034350;
        public static int purple200 = 2131034351;
        public static int purple300 = 2131034352;
        public static int purple400 = 2131034353;
        public static int purple500 = 2131034354;
        public static int purple600 = 2131034355;
        public static int purple700 = 2131034356;
        public static int purple800 = 2131034357;
        public static int purple900 = 2131034358;
        public static int purpleA100 = 2131034359;
        public static int purpleA200 = 2131034360;
        public static int purpleA400 = 2131034361;
        public static int purpleA700 = 2131034362;
        public static int purple_200 = 2131034363;
        public static int purple_500 = 2131034364;
        public static int purple_700 = 2131034365;
        public static int red = 2131034367;
        public static int red100 = 2131034368;
        public static int red200 = 2131034369;
        public static int red300 = 2131034370;
        public static int red400 = 2131034371;
        public static int red500 = 2131034372;
        public static int red600 = 2131034373;
        public static int red700 = 2131034374;
        public static int red800 = 2131034375;
        public static int redA100 = 2131034376;
        public static int redA200 = 2131034377;
        public static int redA400 = 2131034378;
        public static int redA700 = 2131034379;
        public static int rvConfirmBack = 2131034382;
        public static int settingIconTint = 2131034387;
        public static int smartCardBackgroundColor = 2131034388;
        public static int spinnerIconColor = 2131034389;
        public static int spinnerItemBackground = 2131034390;
        public static int successTextColor = 2131034391;
        public static int teal_200 = 2131034398;
        public static int teal_700 = 2131034399;
        public static int textColorError = 2131034402;
        public static int textColorInputAmount = 2131034403;
        public static int textColorPrimary = 2131034404;
        public static int textColorPrimaryGold = 2131034405;
        public static int textColorSecondary = 2131034406;
        public static int textColorSecondaryGold = 2131034407;
        public static int textColorSecondaryWhite = 2131034408;
        public static int textColorSpinnerItem = 2131034409;
        public static int textColorSubToolbarTitle = 2131034410;
        public static int textColorTitle = 2131034411;
        public static int text_color = 2131034412;
        public static int toolbarBackground = 2131034413;
        public static int unSelectedTextColor = 2131034416;
        public static int unSelectedTextTwoButtonConclusionReportView = 2131034417;
        public static int white = 2131034418;

        private color() {
        }
    }

    public static final class dimen {
        public static int bottomBarHeight = 2131099732;
        public static int buttonCornerRadius = 2131099733;
        public static int defaultButtonHeight = 2131099746;
        public static int defaultHorizontalSpace = 2131099747;
        public static int defaultInputHeight = 2131099748;
        public static int fab_margin = 2131099799;
        public static int horizontalPadding = 2131099810;
        public static int main_button_text_size = 2131099814;
        public static int resultRadius = 2131100060;
        public static int widget_margin = 2131100081;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_admin_connection_setting = 2131165285;
        public static int bg_admin_first_connection_item = 2131165286;
        public static int bg_amount_input_view = 2131165287;
        public static int bg_back_config_result = 2131165288;
        public static int bg_bank_configuration_store_main_fragment = 2131165289;
        public static int bg_base_dialog = 2131165290;
        public static int bg_button_indigo = 2131165291;
        public static int bg_button_indigo2 = 2131165292;
        public static int bg_button_view = 2131165293;
        public static int bg_cancel_perisan_clock_bottom_sheet = 2131165294;
        public static int bg_card_pin_button = 2131165295;
        public static int bg_card_pin_cancel_button = 2131165296;
        public static int bg_card_pin_clear_button = 2131165297;
        public static int bg_card_pin_confirm_button = 2131165298;
        public static int bg_change_pass_store_main_fragment = 2131165299;
        public static int bg_charge_green = 2131165300;
        public static int bg_circle_white = 2131165301;
        public static int bg_clock_bottom_sheet = 2131165302;
        public static int bg_confirm_persian_clock_bottom_sheet = 2131165303;
        public static int bg_content_item_admin_connection_setting = 2131165304;
        public static int bg_dialog_card_reader = 2131165305;
        public static int bg_fragment_card_reader = 2131165306;
        public static int bg_input_view = 2131165307;
        public static int bg_main = 2131165308;
        public static int bg_pay_off_with_center_store_main_fragment = 2131165309;
        public static int bg_pos_main = 2131165310;
        public static int bg_print_title_item = 2131165311;
        public static int bg_rectangle_white = 2131165312;
        public static int bg_report_store_main_fragment = 2131165313;
        public static int bg_reprinting_first_item = 2131165314;
        public static int bg_reprinting_fourth_item = 2131165315;
        public static int bg_reprinting_second_item = 2131165316;
        public static int bg_reprinting_third_item = 2131165317;
        public static int bg_result_content = 2131165318;
        public static int bg_result_error_content = 2131165319;
        public static int bg_result_error_title = 2131165320;
        public static int bg_result_success_title = 2131165321;
        public static int bg_second_print_dialog_content = 2131165322;
        public static int bg_second_print_store_main_fragment = 2131165323;
        public static int bg_selected_item_conclusion_report = 2131165324;
        public static int bg_setting_button_main = 2131165325;
        public static int bg_spinner = 2131165326;
        public static int bg_spinner_item = 2131165327;
        public static int bg_three_button_selected_item = 2131165328;
        public static int bg_three_button_un_selected_item = 2131165329;
        public static int bg_time_report = 2131165330;
        public static int bg_transaction_type_view = 2131165331;
        public static int bg_tv_enter_pass = 2131165332;
        public static int bg_two_button_conclusion_report_view = 2131165333;
        public static int bg_view_store_item_main = 2131165334;
        public static int ic_balance_white = 2131165348;
        public static int ic_barcode_scan = 2131165349;
        public static int ic_baseline_arrow_back_ios_24 = 2131165350;
        public static int ic_baseline_backspace_24 = 2131165351;
        public static int ic_baseline_check_circle_24 = 2131165352;
        public static int ic_baseline_close_24 = 2131165353;
        public static int ic_bill_white = 2131165354;
        public static int ic_card_hand = 2131165361;
        public static int ic_card_reader_fragment_swipe = 2131165362;
        public static int ic_charge_white = 2131165363;
        public static int ic_config_setting_terminal = 2131165365;
        public static int ic_descrip_transaction_setting_terminal = 2131165366;
        public static int ic_edit = 2131165367;
        public static int ic_cylanex_logo_white = 2131165368;
        public static int ic_error = 2131165369;
        public static int ic_error_result = 2131165370;
        public static int ic_fund_report_setting_terminal = 2131165371;
        public static int ic_launcher_background = 2131165373;
        public static int ic_launcher_foreground = 2131165374;
        public static int ic_lock_outline = 2131165375;
        public static int ic_pay_off = 2131165380;
        public static int ic_print = 2131165381;
        public static int ic_print_again_setting_terminal = 2131165382;
        public static int ic_purchase_white = 2131165383;
        public static int ic_reset_password = 2131165384;
        public static int ic_result_close = 2131165385;
        public static int ic_result_print = 2131165386;
        public static int ic_settings = 2131165387;
        public static int ic_smart_card = 2131165388;
        public static int ic_store_change_pass = 2131165389;
        public static int ic_store_report = 2131165390;
        public static int ic_swipe_card_reader_zeplin = 2131165391;
        public static int ic_tick_green1 = 2131165392;
        public static int ic_tick_green2 = 2131165393;
        public static int ic_warning_red = 2131165394;
        public static int icon_smart_card = 2131165395;
        public static int img_beh_pardakht = 2131165396;
        public static int img_beh_pardakht_footer = 2131165397;
        public static int img_fanava = 2131165398;
        public static int img_pardakht_novin = 2131165399;
        public static int img_parsian = 2131165400;
        public static int img_print_logo2 = 2131165401;
        public static int img_sadad = 2131165402;
        public static int img_shaparak = 2131165403;
        public static int img_title_print = 2131165404;
        public static int touchable_background = 2131165445;

        private drawable() {
        }
    }

    public static final class font {
        public static int iran_yekan = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static int actionReportToReportItem = 2131296314;
        public static int action_cardPinFragment_to_transactionFragment = 2131296322;
        public static int action_cardPinFragment_to_transactionFragmentWithOutAR = 2131296323;
        public static int action_cardPinFragment_to_transactionFragmentWithOutAR_and_Result = 2131296324;
        public static int action_cardReaderFragment_to_cardPinFragment = 2131296325;
        public static int action_cash_report_first_to_cash_report_item = 2131296326;
        public static int action_cash_report_item_fragment_to_counter_bottom_sheet = 2131296327;
        public static int action_column_to_counter_bottom_sheet = 2131296328;
        public static int action_custom_service_to_result_page = 2131296331;
        public static int action_mainFragment_to_cardReaderFragment = 2131296334;
        public static int action_mainFragment_to_customServiceFragment = 2131296335;
        public static int action_mainFragment_to_customService_from_web_fragment = 2131296336;
        public static int action_pin_fragment_to_main_fragment = 2131296342;
        public static int action_reprinting_report_to_counter_bottom_sheet = 2131296343;
        public static int action_transactionFragment_to_resultFragment = 2131296345;
        public static int action_transactionFragment_without_AR_to_resultFragment = 2131296346;
        public static int adminConnectionSettingFragment = 2131296350;
        public static int adminSettingFirstFragment = 2131296351;
        public static int adminSettingResetPassFragment = 2131296352;
        public static int adviceWithCenterFragment = 2131296353;
        public static int appCompatImageView = 2131296360;
        public static int appCompatImageViewConfigResult = 2131296361;
        public static int btn0 = 2131296381;
        public static int btn1 = 2131296382;
        public static int btn2 = 2131296383;
        public static int btn3 = 2131296384;
        public static int btn4 = 2131296385;
        public static int btn5 = 2131296386;
        public static int btn6 = 2131296387;
        public static int btn7 = 2131296388;
        public static int btn8 = 2131296389;
        public static int btn9 = 2131296390;
        public static int btnAmountSearchMode = 2131296391;
        public static int btnBackCardReaderDialog = 2131296392;
        public static int btnBackConfigResult = 2131296393;
        public static int btnBackPaperEmptyDialog = 2131296394;
        public static int btnBankConfigAdminFirstFragment = 2131296395;
        public static int btnBankConfigStoreMainFragment = 2131296396;
        public static int btnBillCashFirstFragment = 2131296397;
        public static int btnBillSecondPrintFragment = 2131296398;
        public static int btnCancel = 2131296399;
        public static int btnCancelNumberItemBottomSheet = 2131296400;
        public static int btnCancelPersianClockBottomSheet = 2131296401;
        public static int btnCardNumberSearchMode = 2131296402;
        public static int btnChangePassStoreMainFragment = 2131296403;
        public static int btnChargeCashFirstFragment = 2131296404;
        public static int btnChargeSecondPrintFragment = 2131296405;
        public static int btnCheckPaperEmptyDialog = 2131296406;
        public static int btnClear = 2131296407;
        public static int btnCloseAdminConnectionSettingFragment = 2131296408;
        public static int btnCloseAdviceWithCenterFragment = 2131296409;
        public static int btnCloseCashReportItemFragment = 2131296410;
        public static int btnCloseColumnReportItemFragment = 2131296411;
        public static int btnCloseConfigReportFragment = 2131296412;
        public static int btnCloseHardwareReportFragment = 2131296413;
        public static int btnCloseReprintingReportFragment = 2131296414;
        public static int btnCloseResultFragment = 2131296415;
        public static int btnConfirm = 2131296416;
        public static int btnConfirmAdviceWithCenter = 2131296417;
        public static int btnConfirmChooseModeFragment = 2131296418;
        public static int btnConfirmNumberItemBottomSheet = 2131296419;
        public static int btnConfirmPersianClockBottomSheet = 2131296420;
        public static int btnConfirmResetPassFragment = 2131296421;
        public static int btnConfirmStoreChangePassFragment = 2131296422;
        public static int btnDirectChargeSecondPrintFragment = 2131296423;
        public static int btnEnterPinSmartCardFragment = 2131296424;
        public static int btnLeftTwoButtonConclusionReportView = 2131296425;
        public static int btnPayOffStoreMainFragment = 2131296426;
        public static int btnPrintAllCashReportItemFragment = 2131296427;
        public static int btnPrintAllColumnReportItemFragment = 2131296428;
        public static int btnPrintAllReprintingReportFragment = 2131296429;
        public static int btnPrintReceiptAdminConnectionSettingFragment = 2131296430;
        public static int btnPrintReceiptConfigReportFragment = 2131296431;
        public static int btnPrintReceiptHardwareReportFragment = 2131296432;
        public static int btnPrintReceiptResultFragment = 2131296433;
        public static int btnPurchaseCashFirstFragment = 2131296434;
        public static int btnPurchaseSecondPrintFragment = 2131296435;
        public static int btnReferenceSearchMode = 2131296436;
        public static int btnReportsStoreMainFragment = 2131296437;
        public static int btnRightTwoButtonConclusionReportView = 2131296438;
        public static int btnSecondPrintStoreMainFragment = 2131296439;
        public static int btn_cancel = 2131296440;
        public static int btn_delete = 2131296441;
        public static int btn_enter = 2131296442;
        public static int cardPinFragment = 2131296445;
        public static int cardReaderFragment = 2131296446;
        public static int cashReportFirstFragment = 2131296447;
        public static int cashReportItemFragment = 2131296448;
        public static int columnsReportFragment = 2131296471;
        public static int configReportFragment = 2131296472;
        public static int container = 2131296474;
        public static int containerAmountInput = 2131296475;
        public static int containerInput = 2131296476;
        public static int customServiceFragment = 2131296485;
        public static int customServiceFromWebFragment = 2131296486;
        public static int datePicker = 2131296488;
        public static int dateText = 2131296489;
        public static int dayNumberPicker = 2131296491;
        public static int descriptionTextView = 2131296497;
        public static int dialogAlertMessage = 2131296503;
        public static int dialogBaseButtonLine = 2131296504;
        public static int dialogBaseCancel = 2131296505;
        public static int dialogBaseConfirm = 2131296506;
        public static int dialogBaseContent = 2131296507;
        public static int dialogBaseContentLine = 2131296508;
        public static int dialogBaseRoot = 2131296509;
        public static int dialogBaseTitle = 2131296510;
        public static int dialogBaseTitleLine = 2131296511;
        public static int drawCartContainer = 2131296525;
        public static int edtContentEditableTextField = 2131296532;
        public static int edtEnterPassSmartCardPinFragment = 2131296533;
        public static int endIconAmountInput = 2131296536;
        public static int enterCardToPinCard = 2131296540;
        public static int etAmountInput = 2131296541;
        public static int etFromTimeReportDialog = 2131296542;
        public static int etInput = 2131296543;
        public static int etNumberItemBottomSheetView = 2131296544;
        public static int etSearchReportFragment = 2131296545;
        public static int etTimeClockBottomSheetView = 2131296546;
        public static int etToTimeReportDialog = 2131296547;
        public static int fabReport = 2131296551;
        public static int flavourName = 2131296564;
        public static int guideline4 = 2131296579;
        public static int guideline5 = 2131296580;
        public static int handleResponseTimeFragment = 2131296581;
        public static int homeNavigation = 2131296588;
        public static int imgCheckCard = 2131296596;
        public static int imgCheckCardReaderDialog = 2131296597;
        public static int imgCheckPaperEmptyDialog = 2131296598;
        public static int imgEditEditableTextField = 2131296599;
        public static int imgLogoPrinterFooter = 2131296600;
        public static int ivAdapterSetting = 2131296607;
        public static int ivAdminConnectionFirstAdminSettingFragment = 2131296608;
        public static int ivButtonView = 2131296609;
        public static int ivCloseCardReaderDialog = 2131296610;
        public static int ivConfigResult = 2131296611;
        public static int ivGoStoreReportItemView = 2131296612;
        public static int ivInputIcon1 = 2131296613;
        public static int ivInputIcon2 = 2131296614;
        public static int ivLastIconGoStoreReportItemView = 2131296615;
        public static int ivMainButtonIcon = 2131296616;
        public static int ivPSPLogo = 2131296617;
        public static int ivReprintingTopItemView = 2131296618;
        public static int ivResetStorePassFirstAdminSettingFragment = 2131296619;
        public static int ivShaparakLogo = 2131296620;
        public static int ivStatusHardwareReportFragment = 2131296621;
        public static int ivStatusResultFragment = 2131296622;
        public static int ivT1AdapterMain = 2131296623;
        public static int ivTitleMainFragment = 2131296624;
        public static int ivTransactionSaman = 2131296625;
        public static int ivTransactionShaparak = 2131296626;
        public static int ivTypeResultFragment = 2131296627;
        public static int ivViewStoreMain = 2131296628;
        public static int linePrintFooter = 2131296638;
        public static int llAdminConnectionFirstAdminSettingFragment = 2131296642;
        public static int llAmountResultFragment = 2131296643;
        public static int llAmountVPrintAll = 2131296644;
        public static int llButtonsContentCardPinFragment = 2131296645;
        public static int llCardAIndexSmartCardPinFragment = 2131296646;
        public static int llCardAPinSmartCardPinFragment = 2131296647;
        public static int llCardCIndexSmartCardPinFragment = 2131296648;
        public static int llCardCPinSmartCardPinFragment = 2131296649;
        public static int llCardConfigReportFragment = 2131296650;
        public static int llCashReportStoreMainSettingFragment = 2131296651;
        public static int llColumnReportStoreMainSettingFragment = 2131296652;
        public static int llConfigSettingTerminalStoreMainSettingFragment = 2131296653;
        public static int llConfirmNewPassResetPassFragment = 2131296654;
        public static int llConfirmNewPassStoreChangePassFragment = 2131296655;
        public static int llContainerCardReaderFragment = 2131296656;
        public static int llContentAdminConnectionSettingFragment = 2131296657;
        public static int llContentAdviceWithCenterFragment = 2131296658;
        public static int llContentCashFirstFragment = 2131296659;
        public static int llContentCashReportItemFragment = 2131296660;
        public static int llContentColumnReportItemFragment = 2131296661;
        public static int llContentConfigReportFragment = 2131296662;
        public static int llContentHardwareReportFragment = 2131296663;
        public static int llContentPrintCashReportItemFragment = 2131296664;
        public static int llContentPrintColumnReportItemFragment = 2131296665;
        public static int llContentReportFragment = 2131296666;
        public static int llContentReprintingReportFragment = 2131296667;
        public static int llContentResultFragment = 2131296668;
        public static int llContentSecondPrintFragment = 2131296669;
        public static int llDescTransactionStoreMainSettingFragment = 2131296670;
        public static int llEnterNewPassResetPassFragment = 2131296671;
        public static int llEnterNewPassStoreChangePassFragment = 2131296672;
        public static int llEnterPassChooseModeFragment = 2131296673;
        public static int llFirstButtonReprintingTopFourButtonView = 2131296674;
        public static int llFourthButtonReprintingReportFragment = 2131296675;
        public static int llFourthButtonReprintingTopFourButtonView = 2131296676;
        public static int llFromDateReportFragment = 2131296677;
        public static int llFromTimePersianClockBottomSheet = 2131296678;
        public static int llIconReprintingTopItemView = 2131296679;
        public static int llInputCardPinFragment = 2131296680;
        public static int llLoadingAdviceWithCenterFragment = 2131296681;
        public static int llLoadingCardPinFragment = 2131296682;
        public static int llLoadingCardReaderFragment2 = 2131296683;
        public static int llLoadingCardReportFragment = 2131296684;
        public static int llLoadingCashReportItemFragment = 2131296685;
        public static int llLoadingColumnsReportFragment = 2131296686;
        public static int llLoadingConfigAdminFirstFragment = 2131296687;
        public static int llLoadingConfigReportFragment = 2131296688;
        public static int llLoadingConfigStoreMainFragment = 2131296689;
        public static int llLoadingReprintingReportFragment = 2131296690;
        public static int llNumberItemBottomSheet = 2131296691;
        public static int llPrintAdminConnectionFirstAdminSettingFragment = 2131296692;
        public static int llPrintAgainStoreMainSettingFragment = 2131296693;
        public static int llPrintAllItems = 2131296694;
        public static int llPrintConfigReportFragment = 2131296695;
        public static int llPrintT1Fragment = 2131296696;
        public static int llResetStorePassFirstAdminSettingFragment = 2131296697;
        public static int llRootViewStoreMain = 2131296698;
        public static int llRvCashReportItemFragment = 2131296699;
        public static int llRvColumnReportItemFragment = 2131296700;
        public static int llRvReprintingReportFragment = 2131296701;
        public static int llSecondButtonReprintingTopFourButtonView = 2131296702;
        public static int llThirdButtonReprintingTopFourButtonView = 2131296703;
        public static int llTitleAdminConnectionFirstAdminSettingFragment = 2131296704;
        public static int llTitleCashReportItemFragment = 2131296705;
        public static int llTitleColumnReportItemFragment = 2131296706;
        public static int llTitleConfigReportFragment = 2131296707;
        public static int llTitlePrintConfigReportFragment = 2131296708;
        public static int llTitleT1Fragment = 2131296709;
        public static int llToDateReportFragment = 2131296710;
        public static int llToTimePersianClockBottomSheet = 2131296711;
        public static int llTypeHardwareReportFragment = 2131296712;
        public static int llTypeResultFragment = 2131296713;
        public static int logoContainer = 2131296714;
        public static int mainButtonNumBack = 2131296716;
        public static int mainFragment = 2131296717;
        public static int mobileNumber = 2131296741;
        public static int mobileNumberTitle = 2131296742;
        public static int monthNumberPicker = 2131296743;
        public static int navHostT1 = 2131296775;
        public static int negative_button = 2131296783;
        public static int numberItemBottomSheet = 2131296791;
        public static int persianTimeBottomSheet = 2131296807;
        public static int pinCardToMainFragment = 2131296809;
        public static int pinFlavourName = 2131296810;
        public static int positive_button = 2131296813;
        public static int printHeader = 2131296815;
        public static int progressContainer = 2131296816;
        public static int progressIndicator = 2131296817;
        public static int rbDisableSecondPrintEnabledDialog = 2131296822;
        public static int rbEnabledSecondPrintEnabledDialog = 2131296823;
        public static int reportsFragment = 2131296827;
        public static int reportsItemFragment = 2131296828;
        public static int reprintingReportFragment = 2131296829;
        public static int resultFragment = 2131296831;
        public static int resultPageAdminConnectionSettingFragment = 2131296832;
        public static int rootAdapterHandleResponse = 2131296849;
        public static int rootAdapterMainCardView = 2131296850;
        public static int rootAdapterReport = 2131296851;
        public static int rootAdapterSetting = 2131296852;
        public static int rootAdapterSettingCardView = 2131296853;
        public static int rootBalanceFragment = 2131296854;
        public static int rootButtonView = 2131296855;
        public static int rootCardEnterPin = 2131296856;
        public static int rootCardReader = 2131296857;
        public static int rootEditableTextField = 2131296858;
        public static int rootMainButton = 2131296859;
        public static int rootMainFragment = 2131296860;
        public static int rootReportsFragment = 2131296861;
        public static int rootReportsItem = 2131296862;
        public static int rootReprintingTopItemView = 2131296863;
        public static int rootT1AdapterMain = 2131296864;
        public static int rootTransactionTypeView = 2131296865;
        public static int rootViewResultFragment = 2131296866;
        public static int rvAdminConnectionFirstAdminSettingFragment = 2131296869;
        public static int rvCashReportItemFragment = 2131296870;
        public static int rvColumnReportItemFragment = 2131296871;
        public static int rvConfigReportFragment = 2131296872;
        public static int rvHandleResponse = 2131296873;
        public static int rvHardwareReportFragment = 2131296874;
        public static int rvPrintConfigReportFragment = 2131296875;
        public static int rvReportFragment = 2131296876;
        public static int rvReprintingReportFragment = 2131296877;
        public static int rvResultFragment = 2131296878;
        public static int rvT1Fragment = 2131296879;
        public static int sadadSmartCardFragment = 2131296880;
        public static int sadadSmartCardPinFragment = 2131296881;
        public static int secondPrintFragment = 2131296902;
        public static int sepSpinner = 2131296906;
        public static int settingsChooseModeFragment = 2131296907;
        public static int smartCardContainer = 2131296915;
        public static int smartCardEnterCardFragment = 2131296916;
        public static int smartCardEnterPinFragment = 2131296917;
        public static int spTransactionType = 2131296923;
        public static int storeChangePassFragment = 2131296942;
        public static int storeMainFragment = 2131296943;
        public static int storeReportMainFragment = 2131296944;
        public static int t1_graph = 2131296948;
        public static int textView = 2131296974;
        public static int textView2 = 2131296975;
        public static int today_button = 2131296989;
        public static int trackingCode = 2131296994;
        public static int transactionFragment = 2131296995;
        public static int transactionFragmentWithoutAR = 2131296996;
        public static int transactionFragmentWithoutARAndResult = 2131296997;
        public static int transactionSerialNumber = 2131296998;
        public static int tv1 = 2131297009;
        public static int tv1AdviceWithCenterFragment = 2131297010;
        public static int tv1ViewFavoriteThreeButton = 2131297011;
        public static int tv2 = 2131297012;
        public static int tv2AdviceWithCenterFragment = 2131297013;
        public static int tv2ViewFavoriteThreeButton = 2131297014;
        public static int tv3ViewFavoriteThreeButton = 2131297015;
        public static int tvAdminConnectionFirstAdminSettingFragment = 2131297016;
        public static int tvAdviceRCTitle = 2131297017;
        public static int tvAdviceRc = 2131297018;
        public static int tvAdviceResponseToShow = 2131297019;
        public static int tvAmountCardPinFragment = 2131297020;
        public static int tvAmountNumber = 2131297021;
        public static int tvAmountResultFragment = 2131297022;
        public static int tvAmountTitle = 2131297023;
        public static int tvAmountTitleCardPinFragment = 2131297024;
        public static int tvAmountTitleResultFragment = 2131297025;
        public static int tvAmountTransactionTypeView = 2131297026;
        public static int tvBankNamePrintVPrintAll = 2131297027;
        public static int tvButtonView = 2131297028;
        public static int tvCardError = 2131297029;
        public static int tvCardPin = 2131297030;
        public static int tvCardPinGuide = 2131297031;
        public static int tvCenterCashReportThreeItemMAdapter = 2131297032;
        public static int tvChargeNumber = 2131297033;
        public static int tvChargeSerial = 2131297034;
        public static int tvChargeSerialTitle = 2131297035;
        public static int tvClockTitleReportPrintColumnsHeader = 2131297036;
        public static int tvCommandCode = 2131297037;
        public static int tvCommandCodeTitle = 2131297038;
        public static int tvConfigResult = 2131297039;
        public static int tvCustomerSignature = 2131297040;
        public static int tvDash = 2131297041;
        public static int tvDateAndTimeVPrintAll = 2131297042;
        public static int tvDialogNewConfiguration = 2131297043;
        public static int tvEmptyAdviceWithCenterFragment = 2131297044;
        public static int tvEndTimeAdviceToShow = 2131297045;
        public static int tvEndTimeResponseToShow = 2131297046;
        public static int tvEndTimeReverseToShow = 2131297047;
        public static int tvEndTimeTransactionToShow = 2131297048;
        public static int tvCylanexName = 2131297049;
        public static int tvErrorCashFirstFragment = 2131297050;
        public static int tvErrorSecondPrintFragment = 2131297051;
        public static int tvErrorVShaparakPrint2 = 2131297052;
        public static int tvFormTimeReportDialog = 2131297053;
        public static int tvFormTimeSecondPrintEnabledDialog = 2131297054;
        public static int tvFromDateReportFragment = 2131297055;
        public static int tvICCardIcon = 2131297056;
        public static int tvICCardTitle = 2131297057;
        public static int tvICCardTitle2 = 2131297058;
        public static int tvInputError = 2131297059;
        public static int tvInputErrorAmountInput = 2131297060;
        public static int tvIsoRC = 2131297061;
        public static int tvIsoRCTitle = 2131297062;
        public static int tvItemsNumberItemBottomSheet = 2131297063;
        public static int tvMainButtonNum = 2131297064;
        public static int tvMainButtonTitle = 2131297065;
        public static int tvMobileNumber = 2131297066;
        public static int tvMobileNumberAdviceWithCenterFragment = 2131297067;
        public static int tvPSPTell = 2131297068;
        public static int tvPSPTitle = 2131297069;
        public static int tvPanPrintVPrintAll = 2131297070;
        public static int tvPinTitle = 2131297071;
        public static int tvPriceSymbolAmountInput = 2131297072;
        public static int tvPrintAmount = 2131297073;
        public static int tvPrintAmountTitle = 2131297074;
        public static int tvPrintAmountTitleVPrintAll = 2131297075;
        public static int tvPrintAmountVPrintAll = 2131297076;
        public static int tvPrintCode = 2131297077;
        public static int tvPrintColumnAmount = 2131297078;
        public static int tvPrintColumnDate = 2131297079;
        public static int tvPrintColumnHeader = 2131297080;
        public static int tvPrintColumnHeaderDate = 2131297081;
        public static int tvPrintColumnHeaderFromDate = 2131297082;
        public static int tvPrintColumnHeaderFromDateTitle = 2131297083;
        public static int tvPrintColumnHeaderMerchantName = 2131297084;
        public static int tvPrintColumnHeaderPhone = 2131297085;
        public static int tvPrintColumnHeaderPosId = 2131297086;
        public static int tvPrintColumnHeaderPosIdTitle = 2131297087;
        public static int tvPrintColumnHeaderTime = 2131297088;
        public static int tvPrintColumnHeaderToDate = 2131297089;
        public static int tvPrintColumnHeaderToDateTitle = 2131297090;
        public static int tvPrintColumnHeaderType = 2131297091;
        public static int tvPrintColumnRef = 2131297092;
        public static int tvPrintColumnTime = 2131297093;
        public static int tvPrintDate = 2131297094;
        public static int tvPrintFooterCount = 2131297095;
        public static int tvPrintFooterCountAll = 2131297096;
        public static int tvPrintFooterCountAllTitle = 2131297097;
        public static int tvPrintFooterCountTitle = 2131297098;
        public static int tvPrintFooterSum = 2131297099;
        public static int tvPrintFooterSumTitle = 2131297100;
        public static int tvPrintMerchant = 2131297101;
        public static int tvPrintPan = 2131297102;
        public static int tvPrintPanTitle = 2131297103;
        public static int tvPrintPhone = 2131297104;
        public static int tvPrintPostalCode = 2131297105;
        public static int tvPrintReference = 2131297106;
        public static int tvPrintReferenceTitle = 2131297107;
        public static int tvPrintSerial = 2131297108;
        public static int tvPrintStatus = 2131297109;
        public static int tvPrintTerminal = 2131297110;
        public static int tvPrintType = 2131297111;
        public static int tvPurchaseAmount = 2131297112;
        public static int tvPurchaseAmountTitle = 2131297113;
        public static int tvPurchaseDate = 2131297114;
        public static int tvPurchaseMerchant = 2131297115;
        public static int tvPurchasePan = 2131297116;
        public static int tvPurchasePanTitle = 2131297117;
        public static int tvPurchaseReference = 2131297118;
        public static int tvPurchaseReferenceTitle = 2131297119;
        public static int tvPurchaseSerial = 2131297120;
        public static int tvPurchaseStatus = 2131297121;
        public static int tvReferenceNumber = 2131297122;
        public static int tvReferenceNumberTitle = 2131297123;
        public static int tvResetStorePassFirstAdminSettingFragment = 2131297124;
        public static int tvReverseRC = 2131297125;
        public static int tvReverseRCTitle = 2131297126;
        public static int tvReverseResponseToShow = 2131297127;
        public static int tvSepTypeHardwareReportFragment = 2131297128;
        public static int tvStartTimeAdviceToShow = 2131297129;
        public static int tvStartTimeResponseToShow = 2131297130;
        public static int tvStartTimeReverseToShow = 2131297131;
        public static int tvStartTimeTransactionToShow = 2131297132;
        public static int tvStartTimer = 2131297133;
        public static int tvStatusHardwareReportFragment = 2131297134;
        public static int tvStatusResultFragment = 2131297135;
        public static int tvStoreReportItemView = 2131297136;
        public static int tvT1TitleAdapterMain = 2131297137;
        public static int tvTitleAdapterSetting = 2131297138;
        public static int tvTitleAmountInput = 2131297139;
        public static int tvTitleCardReaderDialog = 2131297140;
        public static int tvTitleCardReaderFragment = 2131297141;
        public static int tvTitleCashReportItemFragment = 2131297142;
        public static int tvTitleCashReportThreeItemMAdapter = 2131297143;
        public static int tvTitleCashReportTwoItemMAdapter = 2131297144;
        public static int tvTitleCenterCashItemMAdapter = 2131297145;
        public static int tvTitleChargeNumber = 2131297146;
        public static int tvTitleColumnReportItemFragment = 2131297147;
        public static int tvTitleConfigReportFragment = 2131297148;
        public static int tvTitleDate = 2131297149;
        public static int tvTitleDateAndTimeVPrintAll = 2131297150;
        public static int tvTitleEditableTextField = 2131297151;
        public static int tvTitleFromDateReportFragment = 2131297152;
        public static int tvTitleMAdapterContentConfigReportAdapter = 2131297153;
        public static int tvTitleMAdapterTitleConfigReportAdapter = 2131297154;
        public static int tvTitleMainFragment = 2131297155;
        public static int tvTitleMobileNumber = 2131297156;
        public static int tvTitleMobileNumberAdviceWithCenterFragment = 2131297157;
        public static int tvTitleNumberItemBottomSheet = 2131297158;
        public static int tvTitlePaperEmptyDialog = 2131297159;
        public static int tvTitlePersianClockBottomSheet = 2131297160;
        public static int tvTitlePrintPhone = 2131297161;
        public static int tvTitleReportSearchMode = 2131297162;
        public static int tvTitleReprintingTopItemView = 2131297163;
        public static int tvTitleResponseToShow = 2131297164;
        public static int tvTitleResultAdapter = 2131297165;
        public static int tvTitleToDateReportFragment = 2131297166;
        public static int tvTitleTransactionTypeView = 2131297167;
        public static int tvTitleTypeHardwareReportFragment = 2131297168;
        public static int tvTitleViewStoreMain = 2131297169;
        public static int tvToDateReportFragment = 2131297170;
        public static int tvToTimeReportDialog = 2131297171;
        public static int tvToTimeSecondPrintEnabledDialog = 2131297172;
        public static int tvTrackingNumberTitleVPrintAll = 2131297173;
        public static int tvTrackingNumberVPrintAll = 2131297174;
        public static int tvTrackingTitleReportPrintColumnsHeader = 2131297175;
        public static int tvTransactionAmount = 2131297176;
        public static int tvTransactionAmountAdviceWithCenterFragment = 2131297177;
        public static int tvTransactionAmountTitle = 2131297178;
        public static int tvTransactionAmountTitleAdviceWithCenterFragment = 2131297179;
        public static int tvTransactionPan = 2131297180;
        public static int tvTransactionPanAdviceWithCenterFragment = 2131297181;
        public static int tvTransactionPrint = 2131297182;
        public static int tvTransactionResponseToShow = 2131297183;
        public static int tvTransactionStatus = 2131297184;
        public static int tvTransactionStatusVPrintAll = 2131297185;
        public static int tvTransactionTerminal = 2131297186;
        public static int tvTransactionTerminalAdviceWithCenterFragment = 2131297187;
        public static int tvType = 2131297188;
        public static int tvTypeAdviceWithCenterFragment = 2131297189;
        public static int tvTypeHardwareReportFragment = 2131297190;
        public static int tvTypeResultFragment = 2131297191;
        public static int tvValueCashReportThreeItemMAdapter = 2131297192;
        public static int tvValueCashReportTwoItemMAdapter = 2131297193;
        public static int tvValueMAdapterContentConfigReportAdapter = 2131297194;
        public static int tvValueResultAdapter = 2131297195;
        public static int tvValueTypeTransactionTypeView = 2131297196;
        public static int tvWageCardPinFragment = 2131297197;
        public static int tvWaitingMsg = 2131297198;
        public static int txtFieldServerIPAdminConnectionSettingFragment = 2131297199;
        public static int txtFieldServerPortAdminConnectionSettingFragment = 2131297200;
        public static int vSep1 = 2131297206;
        public static int vSep2 = 2131297207;
        public static int vSep5 = 2131297208;
        public static int vSepClockBottomSheetView = 2131297209;
        public static int vSepDate = 2131297210;
        public static int vSepHandleResponseAdapter = 2131297211;
        public static int vSepNumberItemBottomSheet = 2131297212;
        public static int vSepNumberItemBottomSheetView = 2131297213;
        public static int vSepPersianClockBottomSheet = 2131297214;
        public static int vSepPrinterFooter = 2131297215;
        public static int vSepReportPrintColumnsHeader = 2131297216;
        public static int vSepTimeReportDialog = 2131297217;
        public static int vSepTimeSecondPrintEnabledDialog = 2131297218;
        public static int vSepTransactionTypeView = 2131297219;
        public static int vSepVPrintAll = 2131297220;
        public static int vThreeButtonChooseModeFragment = 2131297221;
        public static int vTitleClockBottomSheetView = 2131297222;
        public static int vTitleNumberItemBottomSheetView = 2131297223;
        public static int vToolbarAdminConnectionSettingFragment = 2131297224;
        public static int vToolbarAdminResetPassFragment = 2131297225;
        public static int vToolbarAdminSettingFirstFragment = 2131297226;
        public static int vToolbarAdviceWithCenterFragment = 2131297227;
        public static int vToolbarCardPinFragment = 2131297228;
        public static int vToolbarCardReaderFragment = 2131297229;
        public static int vToolbarCashFirstFragment = 2131297230;
        public static int vToolbarCashReportItemFragment = 2131297231;
        public static int vToolbarChooseModeFragment = 2131297232;
        public static int vToolbarColumnReportItemFragment = 2131297233;
        public static int vToolbarConfigReportFragment = 2131297234;
        public static int vToolbarConfigResultView = 2131297235;
        public static int vToolbarHardwareReportFragment = 2131297236;
        public static int vToolbarReportFragment = 2131297237;
        public static int vToolbarReportStoreSettingFragment = 2131297238;
        public static int vToolbarReprintingReportFragment = 2131297239;
        public static int vToolbarSecondPrintFragment = 2131297240;
        public static int vToolbarStoreMainSettingFragment = 2131297241;
        public static int vToolbarStoreStoreChangePassFragment = 2131297242;
        public static int vTopSpace = 2131297243;
        public static int vTwoButtonAdminConnectionSettingFragment = 2131297244;
        public static int vgAmount = 2131297245;
        public static int vgAmountAdviceWithCenterFragment = 2131297246;
        public static int vgBalanceContent = 2131297247;
        public static int vgContent = 2131297248;
        public static int vgContentResultFragment = 2131297249;
        public static int vgPrintColumnAllItems = 2131297250;
        public static int vgPrintColumnHeaderAllItems = 2131297251;
        public static int vgPrintFooterAllItems = 2131297252;
        public static int vgPrintPage1 = 2131297253;
        public static int vgPrintPage2 = 2131297254;
        public static int vgPurchaseAmount = 2131297255;
        public static int vgPurchasePage1 = 2131297256;
        public static int vgReportCounter = 2131297257;
        public static int vgResultLoading1 = 2131297258;
        public static int vgResultLoading2 = 2131297259;
        public static int viewAmountCardReaderFragment = 2131297260;
        public static int yearNumberPicker = 2131297274;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_t1_main = 2131492892;
        public static int activity_test = 2131492893;
        public static int activity_test_java = 2131492894;
        public static int adapter_handle_response = 2131492895;
        public static int adapter_reports = 2131492896;
        public static int adapter_setting = 2131492897;
        public static int adapter_t1_main = 2131492898;
        public static int adapter_t1_result = 2131492899;
        public static int bottom_sheet_number_item = 2131492901;
        public static int bottom_sheet_persian_clock = 2131492902;
        public static int dialog__t1_base = 2131492920;
        public static int dialog_alert = 2131492921;
        public static int dialog_card_reader = 2131492922;
        public static int dialog_new_configuration = 2131492923;
        public static int dialog_paper_empty = 2131492924;
        public static int dialog_picker = 2131492925;
        public static int dialog_report_search_mode = 2131492926;
        public static int dialog_second_print_enabled = 2131492927;
        public static int dialog_time_report = 2131492928;
        public static int fragment_admin_connection_setting = 2131492930;
        public static int fragment_admin_reset_pass = 2131492931;
        public static int fragment_advice_with_center = 2131492932;
        public static int fragment_card_pin = 2131492933;
        public static int fragment_card_pin_before_niko_land = 2131492934;
        public static int fragment_card_reader = 2131492935;
        public static int fragment_cash_first = 2131492936;
        public static int fragment_cash_report_item = 2131492937;
        public static int fragment_choose_mode = 2131492938;
        public static int fragment_columns_report = 2131492939;
        public static int fragment_config_report = 2131492940;
        public static int fragment_custom_service = 2131492941;
        public static int fragment_first_admin_setting = 2131492942;
        public static int fragment_handle_response = 2131492943;
        public static int fragment_hardware_report = 2131492944;
        public static int fragment_report_store_setting = 2131492945;
        public static int fragment_reports = 2131492946;
        public static int fragment_reports_item = 2131492947;
        public static int fragment_reprinting_report = 2131492948;
        public static int fragment_sadad_smart_card = 2131492949;
        public static int fragment_sadad_smart_card_pin = 2131492950;
        public static int fragment_second_print = 2131492951;
        public static int fragment_smart_card_enter_card = 2131492952;
        public static int fragment_smart_card_enter_pin = 2131492953;
        public static int fragment_store_change_pass = 2131492954;
        public static int fragment_store_main = 2131492955;
        public static int fragment_t1_main = 2131492956;
        public static int fragment_t1_result = 2131492957;
        public static int fragment_transaction = 2131492958;
        public static int layout_report_print_column = 2131492961;
        public static int layout_report_print_column_header = 2131492962;
        public static int layout_report_print_footer = 2131492963;
        public static int loading_layout = 2131492964;
        public static int m_adapter_card_pin_landscape_full_size_image = 2131492965;
        public static int m_adapter_card_pin_landscape_image = 2131492966;
        public static int m_adapter_card_pin_landscape_number = 2131492967;
        public static int m_adapter_cash_report_center_item = 2131492968;
        public static int m_adapter_cash_report_sep_item = 2131492969;
        public static int m_adapter_cash_report_three_item = 2131492970;
        public static int m_adapter_cash_report_two_item = 2131492971;
        public static int m_adapter_config_report_content = 2131492972;
        public static int m_adapter_config_report_title = 2131492973;
        public static int random_keyboard = 2131493023;
        public static int sl_persian_date_picker = 2131493030;
        public static int v_custom_pin_pad_keyboard = 2131493047;
        public static int v_editabel_text_filed = 2131493048;
        public static int v_print_all_item = 2131493049;
        public static int v_shaparak_print1 = 2131493050;
        public static int v_shaparak_print2 = 2131493051;
        public static int v_shaparak_print3 = 2131493052;
        public static int view_amount_text = 2131493053;
        public static int view_button = 2131493054;
        public static int view_clock_bottom_sheet = 2131493055;
        public static int view_config_result = 2131493056;
        public static int view_input = 2131493057;
        public static int view_main_button = 2131493058;
        public static int view_number_item_bottom_sheet = 2131493059;
        public static int view_reprinting_top_four_button = 2131493060;
        public static int view_reprinting_top_item = 2131493061;
        public static int view_result_button = 2131493062;
        public static int view_spinner_dropdown_item = 2131493063;
        public static int view_spinner_item = 2131493064;
        public static int view_store_main = 2131493065;
        public static int view_store_report_item = 2131493066;
        public static int view_three_button_favorite_page = 2131493067;
        public static int view_toolbar = 2131493068;
        public static int view_transaction_type = 2131493069;
        public static int view_two_button_conclusion_report = 2131493070;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int t1_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static int BillPayment = 2131755008;
        public static int ConfirmNewPass = 2131755009;
        public static int _100000Rial = 2131755010;
        public static int _10000Rial = 2131755011;
        public static int _200000Rial = 2131755012;
        public static int _20000Rial = 2131755013;
        public static int _500000Rial = 2131755014;
        public static int _50000Rial = 2131755015;
        public static int active = 2131755043;
        public static int add_widget = 2131755044;
        public static int advice = 2131755045;
        public static int allTransaction = 2131755047;
        public static int app_name = 2131755049;
        public static int back = 2131755051;
        public static int balance = 2131755052;
        public static int barcodeScan = 2131755053;
        public static int bill = 2131755054;
        public static int billNumber = 2131755055;
        public static int buyCharge = 2131755058;
        public static int buyChargeOperatorDesc = 2131755059;
        public static int buyChargeOperatorDescIFTransfer = 2131755060;
        public static int buyCustomerReceipt = 2131755061;
        public static int buySellerReceipt = 2131755062;
        public static int buyStoreReceipt = 2131755063;
        public static int buyTopUpCharge = 2131755064;
        public static int cancel = 2131755072;
        public static int charge = 2131755102;
        public static int chargePass = 2131755103;
        public static int chargeType = 2131755104;
        public static int charge_serial = 2131755105;
        public static int checkAgain = 2131755106;
        public static int chooseNumberItem = 2131755108;
        public static int choosePrice = 2131755109;
        public static int chooseTime = 2131755110;
        public static int color_of_hour_dots = 2131755112;
        public static int commandCode = 2131755114;
        public static int commandCodeValue = 2131755115;
        public static int configReport = 2131755116;
        public static int configuration = 2131755117;
        public static int configure = 2131755118;
        public static int confirm = 2131755119;
        public static int confirmYourNewPass = 2131755120;
        public static int customerReceipt = 2131755121;
        public static int date = 2131755122;
        public static int dateAndTime = 2131755123;
        public static int deActive = 2131755124;
        public static int doing_transaction = 2131755125;
        public static int cylanexTitleText = 2131755126;
        public static int enterCardAIndex = 2131755127;
        public static int enterCardAPin = 2131755128;
        public static int enterCardCIndex = 2131755129;
        public static int enterCardCPin = 2131755130;
        public static int enterPass = 2131755131;
        public static int enterYourNewPass = 2131755132;
        public static int enterYourPass = 2131755133;
        public static int enterYourPhoneNumber = 2131755134;
        public static int enter_the_price = 2131755135;
        public static int enter_your_pin = 2131755136;
        public static int enteredNumber = 2131755137;
        public static int failure = 2131755142;
        public static int failureBalance = 2131755143;
        public static int failureBill = 2131755144;
        public static int failureCharge = 2131755145;
        public static int failurePackage = 2131755146;
        public static int failurePayment = 2131755147;
        public static int failurePinCharge = 2131755148;
        public static int failurePurchase = 2131755149;
        public static int failureTopCharge = 2131755150;
        public static int failureTransaction = 2131755151;
        public static int firstConnection = 2131755152;
        public static int fromDate = 2131755153;
        public static int getAmout = 2131755154;
        public static int incorrectPass = 2131755160;
        public static int lastPass = 2131755162;
        public static int mobile = 2131755187;
        public static int mobileNumber = 2131755188;
        public static int navigateToFirstPage = 2131755226;
        public static int newPass = 2131755227;
        public static int package2 = 2131755228;
        public static int parsian_E_Commerce = 2131755229;
        public static int payment = 2131755235;
        public static int paymentNumber = 2131755236;
        public static int persian_test = 2131755237;
        public static int pinCharge = 2131755238;
        public static int pin_enter_warning = 2131755239;
        public static int pin_enter_warning2 = 2131755240;
        public static int pleaseSwipeCard = 2131755241;
        public static int ponyWithCenter = 2131755242;
        public static int price = 2131755243;
        public static int print = 2131755244;
        public static int printAll = 2131755245;
        public static int printReceipt = 2131755246;
        public static int printSecondReceipt = 2131755247;
        public static int purchase = 2131755249;
        public static int referenceAndTrackingCode = 2131755251;
        public static int referenceNumber = 2131755252;
        public static int reports = 2131755253;
        public static int resetStorePass = 2131755254;
        public static int rial = 2131755255;
        public static int sample_Number = 2131755257;
        public static int secondConnection = 2131755260;
        public static int sellerReceipt = 2131755261;
        public static int setting = 2131755262;
        public static int shutdown = 2131755263;
        public static int storeName = 2131755273;
        public static int successBalance = 2131755274;
        public static int successBill = 2131755275;
        public static int successCharge = 2131755276;
        public static int successPackage = 2131755277;
        public static int successPayment = 2131755278;
        public static int successPinUpCharge = 2131755279;
        public static int successPurchase = 2131755280;
        public static int successTopUpCharge = 2131755281;
        public static int successTransaction = 2131755282;
        public static int swipe_your_card = 2131755284;
        public static int termianl_Number = 2131755286;
        public static int terminal = 2131755287;
        public static int terminalNumber = 2131755288;
        public static int theSeller = 2131755289;
        public static int time = 2131755290;
        public static int timeInteval = 2131755291;
        public static int title_activity_main = 2131755293;
        public static int toDate = 2131755294;
        public static int topUp = 2131755296;
        public static int total = 2131755297;
        public static int trackingCode = 2131755298;
        public static int transactionSerial = 2131755299;
        public static int transactions = 2131755300;
        public static int turnOff = 2131755301;
        public static int until = 2131755302;
        public static int wage = 2131755303;
        public static int wageOfBalance = 2131755304;

        private string() {
        }
    }

    public static final class style {
        public static int BaseDialogStyle = 2131820775;
        public static int FontStyle_English = 2131820784;
        public static int FontStyle_Farsi = 2131820785;
        public static int Theme_PosTest_English = 2131821030;
        public static int Theme_PosTest_Farsi = 2131821031;
        public static int Theme_T1SDK = 2131821035;
        public static int cardPinLandScapeButtonStyle = 2131821297;

        private style() {
        }
    }

    public static final class styleable {
        public static int ConfigResultView_failureIcon;
        public static int ConfigResultView_failureMessage = 1;
        public static int ConfigResultView_iconAnimation = 2;
        public static int ConfigResultView_successIcon = 3;
        public static int ConfigResultView_successMessage = 4;
        public static int EditableTextField_contentText;
        public static int EditableTextField_contentTextColor = 1;
        public static int EditableTextField_isEditable = 2;
        public static int EditableTextField_llBackground = 3;
        public static int EditableTextField_titleText = 4;
        public static int EditableTextField_titleTextColor = 5;
        public static int LayoutClockBottomSheet_title;
        public static int LayoutClockBottomSheet_value = 1;
        public static int LayoutNumberItemBottomSheet_llNTitle;
        public static int LayoutNumberItemBottomSheet_llNValue = 1;
        public static int MaskedEditText_mask;
        public static int MaskedEditText_placeholder = 1;
        public static int PersianDatePicker_displayDescription;
        public static int PersianDatePicker_displayMonthNames = 1;
        public static int PersianDatePicker_maxYear = 2;
        public static int PersianDatePicker_minYear = 3;
        public static int PersianDatePicker_selectedDay = 4;
        public static int PersianDatePicker_selectedMonth = 5;
        public static int PersianDatePicker_selectedYear = 6;
        public static int PersianDatePicker_yearRange = 7;
        public static int ReprintingTopFourButtons_FirstBackground;
        public static int ReprintingTopFourButtons_FirstIcon = 1;
        public static int ReprintingTopFourButtons_FirstText = 2;
        public static int ReprintingTopFourButtons_FourthBackground = 3;
        public static int ReprintingTopFourButtons_FourthIcon = 4;
        public static int ReprintingTopFourButtons_FourthText = 5;
        public static int ReprintingTopFourButtons_IsThreeButton = 6;
        public static int ReprintingTopFourButtons_SecondBackground = 7;
        public static int ReprintingTopFourButtons_SecondIcon = 8;
        public static int ReprintingTopFourButtons_SecondText = 9;
        public static int ReprintingTopFourButtons_ThirdBackground = 10;
        public static int ReprintingTopFourButtons_ThirdIcon = 11;
        public static int ReprintingTopFourButtons_ThirdText = 12;
        public static int ReprintingTopItem_ReprintingItemBackground;
        public static int ReprintingTopItem_ReprintingItemIcon = 1;
        public static int ReprintingTopItem_ReprintingItemIconTint = 2;
        public static int ReprintingTopItem_ReprintingItemText = 3;
        public static int StoreMainItemView_backgroundStoreReportItemView;
        public static int StoreMainItemView_iconStoreMainItemView = 1;
        public static int StoreMainItemView_titleStoreMainItemView = 2;
        public static int StoreReportItemView_iconStoreReportItemView;
        public static int StoreReportItemView_titleStoreReportItemView = 1;
        public static int TwoButtonConclusionReportView_LeftTitle;
        public static int TwoButtonConclusionReportView_RightTitle = 1;
        public static int TwoButtonConclusionReportView_selectedBackground = 2;

        public static int[] ConfigResultView = {
            com.cylanex.t1sdk.R.attr.failureIcon,
            com.cylanex.t1sdk.R.attr.failureMessage,
            com.cylanex.t1sdk.R.attr.iconAnimation,
            com.cylanex.t1sdk.R.attr.successIcon,
            com.cylanex.t1sdk.R.attr.successMessage
        };

        public static int[] CustomPinPadKeyboard = {
        };

        public static int[] EditableTextField = {
            com.cylanex.t1sdk.R.attr.contentText,
            com.cylanex.t1sdk.R.attr.contentTextColor,
            com.cylanex.t1sdk.R.attr.isEditable,
            com.cylanex.t1sdk.R.attr.llBackground,
            com.cylanex.t1sdk.R.attr.titleText,
            com.cylanex.t1sdk.R.attr.titleTextColor
        };

        public static int[] LayoutClockBottomSheet = {
            com.cylanex.t1sdk.R.attr.title,
            com.cylanex.t1sdk.R.attr.value
        };

        public static int[] LayoutNumberItemBottomSheet = {
            com.cylanex.t1sdk.R.attr.llNTitle,
            com.cylanex.t1sdk.R.attr.llNValue
        };

        public static int[] MaskedEditText = {
            com.cylanex.t1sdk.R.attr.mask,
            com.cylanex.t1sdk.R.attr.placeholder
        };

        public static int[] PersianDatePicker = {
            com.cylanex.t1sdk.R.attr.displayDescription,
            com.cylanex.t1sdk.R.attr.displayMonthNames,
            com.cylanex.t1sdk.R.attr.maxYear,
            com.cylanex.t1sdk.R.attr.minYear,
            com.cylanex.t1sdk.R.attr.selectedDay,
            com.cylanex.t1sdk.R.attr.selectedMonth,
            com.cylanex.t1sdk.R.attr.selectedYear,
            com.cylanex.t1sdk.R.attr.yearRange
        };

        public static int[] ReprintingTopFourButtons = {
            com.cylanex.t1sdk.R.attr.FirstBackground,
            com.cylanex.t1sdk.R.attr.FirstIcon,
            com.cylanex.t1sdk.R.attr.FirstText,
            com.cylanex.t1sdk.R.attr.FourthBackground,
            com.cylanex.t1sdk.R.attr.FourthIcon,
            com.cylanex.t1sdk.R.attr.FourthText,
            com.cylanex.t1sdk.R.attr.IsThreeButton,
            com.cylanex.t1sdk.R.attr.SecondBackground,
            com.cylanex.t1sdk.R.attr.SecondIcon,
            com.cylanex.t1sdk.R.attr.SecondText,
            com.cylanex.t1sdk.R.attr.ThirdBackground,
            com.cylanex.t1sdk.R.attr.ThirdIcon,
            com.cylanex.t1sdk.R.attr.ThirdText
        };

        public static int[] ReprintingTopItem = {
            com.cylanex.t1sdk.R.attr.ReprintingItemBackground,
            com.cylanex.t1sdk.R.attr.ReprintingItemIcon,
            com.cylanex.t1sdk.R.attr.ReprintingItemIconTint,
            com.cylanex.t1sdk.R.attr.ReprintingItemText
        };

        public static int[] StoreMainItemView = {
            com.cylanex.t1sdk.R.attr.backgroundStoreReportItemView,
            com.cylanex.t1sdk.R.attr.iconStoreMainItemView,
            com.cylanex.t1sdk.R.attr.titleStoreMainItemView
        };

        public static int[] StoreReportItemView = {
            com.cylanex.t1sdk.R.attr.iconStoreReportItemView,
            com.cylanex.t1sdk.R.attr.titleStoreReportItemView
        };

        public static int[] TwoButtonConclusionReportView = {
            com.cylanex.t1sdk.R.attr.LeftTitle,
            com.cylanex.t1sdk.R.attr.RightTitle,
            com.cylanex.t1sdk.R.attr.selectedBackground
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
