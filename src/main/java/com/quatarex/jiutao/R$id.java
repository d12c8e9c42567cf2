package com.quatarex.jiutao;

/**
 * Each constant packs three fields into one int: package byte, type byte, then a 16-bit entry
 * index. Here every field has package 0x7F and type 0x05, so all values fall between 2131034112
 * (0x7F050000) and 2131034574 (0x7F0501CE). The values are compile-time constants, so javac copies
 * them into every class that reads them. Changing a value here has no effect on classes already
 * compiled against the old one; they keep the old number until they are rebuilt. Two fields with
 * the same value could not be told apart by any lookup keyed on the id.
 */
public final class R$id
{
  /**
   * Worked example: 2131034329 is 0x7F0500D9, meaning package 0x7F, type 0x05, entry 0xD9 (217).
   * The fields are listed by name, not by value, so neighbouring lines do not hold neighbouring
   * numbers.
   */
  public static final int ItemButton = 2131034329;
  /**
   * ItemText (…331) sorts before ItemTitle (…330) by name but comes after it by value. Never infer
   * one id from another by offset.
   */
  public static final int ItemText = 2131034331;
  public static final int ItemTitle = 2131034330;
  public static final int QQ_edit = 2131034403;
  public static final int aboutlayout = 2131034507;
  /**
   * The action_bar group spans entries 0x2D to 0x35 (2131034157 to 2131034165) in an order
   * unrelated to the names. Code must name each field rather than iterate over a numeric range.
   */
  public static final int action_bar = 2131034159;
  public static final int action_bar_activity_content = 2131034133;
  public static final int action_bar_container = 2131034158;
  public static final int action_bar_overlay_layout = 2131034162;
  public static final int action_bar_root = 2131034157;
  public static final int action_bar_subtitle = 2131034166;
  public static final int action_bar_title = 2131034165;
  public static final int action_context_bar = 2131034160;
  public static final int action_menu_divider = 2131034134;
  public static final int action_menu_presenter = 2131034135;
  public static final int action_mode_close_button = 2131034167;
  /**
   * action_settings (entry 0x1CE, 2131034574) is the highest value in this class. Any new id
   * should not reuse a number already taken here.
   */
  public static final int action_settings = 2131034574;
  public static final int actionbarLayout = 2131034510;
  public static final int activity_chooser_view_content = 2131034168;
  public static final int activity_selectimg_send = 2131034195;
  public static final int addPhotoIV = 2131034459;
  public static final int add_amplitude = 2131034223;
  public static final int address = 2131034218;
  public static final int address_edit = 2131034405;
  public static final int addresslayout = 2131034476;
  public static final int addresstext = 2131034477;
  public static final int all_list = 2131034559;
  public static final int all_sorts = 2131034258;
  /**
   * always, never, ifRoom, withText and collapseActionView are entries 0x0B to 0x0D and 0x09 to
   * 0x0A. Their numbers interleave with the display-option ids rather than forming one block.
   */
  public static final int always = 2131034123;
  public static final int atDescTextView = 2131034522;
  public static final int atLayout = 2131034517;
  public static final int atTextView = 2131034521;
  public static final int back = 2131034413;
  public static final int backImageView = 2131034525;
  public static final int beginning = 2131034129;
  public static final int bevel = 2131034149;
  public static final int bidding_add_amplitude = 2131034469;
  public static final int bidding_layout = 2131034221;
  public static final int bidding_price = 2131034468;
  public static final int biddingbtn = 2131034411;
  public static final int bottom = 2131034202;
  public static final int bottom_layout = 2131034415;
  public static final int btn_call_dailog = 2131034200;
  public static final int btn_cancel = 2131034203;
  public static final int btn_qq_copy = 2131034198;
  public static final int btn_weixin_copy = 2131034199;
  public static final int business_layout = 2131034266;
  public static final int but_layout = 2131034233;
  public static final int butt = 2131034146;
  public static final int button1 = 2131034194;
  public static final int buy_set = 2131034267;
  public static final int camera = 2131034408;
  public static final int cancel = 2131034414;
  public static final int catalog = 2131034246;
  public static final int checkBox1 = 2131034489;
  public static final int checkbox = 2131034176;
  public static final int checkedImageView = 2131034530;
  public static final int choose_back = 2131034430;
  public static final int choosedbt = 2131034435;
  public static final int city = 2131034265;
  public static final int citylayout = 2131034264;
  public static final int clap_price = 2131034222;
  public static final int closeImageView = 2131034514;
  public static final int collapseActionView = 2131034125;
  public static final int comment = 2131034247;
  public static final int contacts_image = 2131034352;
  public static final int contacts_layout = 2131034351;
  public static final int contacts_text = 2131034353;
  public static final int content = 2131034347;
  public static final int country_lvcountry = 2131034244;
  public static final int default_activity_button = 2131034171;
  public static final int delete_lose_layout = 2131034241;
  public static final int detail = 2131034204;
  public static final int detail_city = 2131034228;
  public static final int detail_comment = 2131034235;
  public static final int detail_distance = 2131034229;
  public static final int detail_edit_gone = 2131034238;
  public static final int detail_editcomment = 2131034239;
  public static final int detail_layout = 2131034227;
  public static final int detail_listview = 2131034232;
  public static final int detail_newprice = 2131034211;
  public static final int detail_oldprice = 2131034214;
  public static final int detail_oldpricelayout = 2131034213;
  public static final int detail_praise = 2131034234;
  public static final int detail_time = 2131034230;
  public static final int detail_title = 2131034209;
  public static final int detail_viewed = 2131034215;
  public static final int dialog = 2131034126;
  public static final int dialog_edit = 2131034483;
  public static final int dialog_title = 2131034406;
  public static final int disableHome = 2131034120;
  public static final int distance = 2131034323;
  public static final int divider = 2131034515;
  public static final int dropdown = 2131034127;
  public static final int edit_layout = 2131034237;
  public static final int edit_query = 2131034179;
  public static final int edit_search_list_item_text = 2131034253;
  public static final int editdialog_title = 2131034482;
  public static final int email_edit = 2131034402;
  public static final int empty_layout = 2131034256;
  public static final int end = 2131034131;
  public static final int exit_button = 2131034509;
  public static final int expand_activities_button = 2131034169;
  public static final int expanded_menu = 2131034175;
  public static final int expried_text = 2131034387;
  public static final int file = 2131034427;
  public static final int fileGridView = 2131034425;
  public static final int file_back = 2131034428;
  public static final int file_image = 2131034429;
  public static final int filenum = 2131034431;
  public static final int fill = 2131034143;
  public static final int filter = 2131034491;
  public static final int filter_edit = 2131034243;
  public static final int find_image = 2131034358;
  public static final int find_layout = 2131034357;
  public static final int find_list_item_layout = 2131034270;
  public static final int find_text = 2131034359;
  public static final int food_image = 2131034390;
  public static final int gallery01 = 2131034423;
  public static final int gallery_back = 2131034420;
  public static final int gallery_del = 2131034421;
  public static final int getMessage_comment = 2131034368;
  public static final int getMessage_header_image = 2131034367;
  public static final int getMessage_layout = 2131034366;
  public static final int get_appdata = 2131034292;
  public static final int get_img = 2131034288;
  public static final int get_music = 2131034289;
  public static final int get_text = 2131034287;
  public static final int get_video = 2131034290;
  public static final int get_webpage = 2131034291;
  public static final int gridView = 2131034527;
  public static final int gridview = 2131034193;
  public static final int hScrollView = 2131034519;
  public static final int head_image = 2131034321;
  public static final int header = 2131034376;
  public static final int headerTitle = 2131034424;
  public static final int header_image = 2131034216;
  public static final int header_logo = 2131034378;
  public static final int header_logo1 = 2131034379;
  public static final int header_picture = 2131034377;
  public static final int headtext = 2131034399;
  public static final int headview = 2131034412;
  public static final int helplayout = 2131034252;
  public static final int home = 2131034132;
  public static final int homeAsUp = 2131034117;
  public static final int home_browse = 2131034385;
  public static final int home_city = 2131034322;
  public static final int home_collection = 2131034383;
  public static final int home_comment = 2131034384;
  public static final int home_commentlayout = 2131034282;
  public static final int home_delete = 2131034388;
  public static final int home_header_image = 2131034300;
  public static final int home_list_item_layout = 2131034269;
  public static final int home_listview = 2131034251;
  public static final int home_oldprice = 2131034306;
  public static final int home_pay_type = 2131034304;
  public static final int home_praiselayout = 2131034324;
  public static final int home_price = 2131034305;
  public static final int home_release_content = 2131034303;
  public static final int home_release_time = 2131034302;
  public static final int home_share_layout = 2131034284;
  public static final int home_timeover = 2131034386;
  public static final int home_username = 2131034301;
  public static final int homecity_textview = 2131034295;
  public static final int icon = 2131034173;
  public static final int id_tv_loadingmsg = 2131034374;
  public static final int ifRoom = 2131034122;
  public static final int image = 2131034170;
  /**
   * image0 (entry 0x1CC, 2131034564) sits far from image1 to image9, so a loop over "image0 + n"
   * would not reach image1.
   */
  public static final int image0 = 2131034564;
  public static final int image1 = 2131034309;
  public static final int image2 = 2131034310;
  /**
   * The image run has gaps. image3 is …311 and image4 is …313 because layout2 takes …312. The same
   * happens at …316, where layout3 sits between image6 and image7.
   */
  public static final int image3 = 2131034311;
  public static final int image4 = 2131034313;
  public static final int image5 = 2131034314;
  public static final int image6 = 2131034315;
  public static final int image7 = 2131034317;
  public static final int image8 = 2131034318;
  public static final int image9 = 2131034319;
  public static final int imageRemoveBtn = 2131034524;
  public static final int imageView = 2131034523;
  public static final int imageView1 = 2131034488;
  public static final int image_logo = 2131034293;
  public static final int image_view = 2131034432;
  public static final int imagesLinearLayout = 2131034520;
  public static final int img_view = 2131034242;
  public static final int include = 2131034205;
  public static final int invisible = 2131034139;
  public static final int item_grida_image = 2131034336;
  public static final int item_popupwindows_Photo = 2131034334;
  public static final int item_popupwindows_camera = 2131034333;
  public static final int item_popupwindows_cancel = 2131034335;
  public static final int layout = 2131034257;
  /**
   * layout1, layout2 and layout3 (…308, …312, …316) are interleaved with the image ids, four
   * apart.
   */
  public static final int layout1 = 2131034308;
  public static final int layout2 = 2131034312;
  public static final int layout3 = 2131034316;
  public static final int layout_contact = 2131034236;
  public static final int layout_list = 2131034231;
  public static final int layout_send = 2131034240;
  public static final int left = 2131034144;
  public static final int list = 2131034447;
  /**
   * listMode and tabMode are entries 1 and 2 (2131034113, 2131034114). tabMode is placed here, out
   * of alphabetical order, but its value still matches its position by number.
   */
  public static final int listMode = 2131034113;
  public static final int tabMode = 2131034114;
  public static final int listView = 2131034286;
  public static final int list_item = 2131034172;
  public static final int listview = 2131034363;
  public static final int ll_popup = 2131034332;
  public static final int loadingImageView = 2131034373;
  public static final int login_qq = 2131034341;
  public static final int login_wechat = 2131034344;
  public static final int login_weibo = 2131034338;
  public static final int logoImageView = 2131034528;
  public static final int mainRelLayout = 2131034511;
  public static final int main_address = 2131034294;
  public static final int main_comment_num = 2131034327;
  public static final int main_praise_img = 2131034325;
  public static final int main_praise_num = 2131034326;
  public static final int main_radio = 2131034151;
  public static final int main_search = 2131034296;
  public static final int main_sha = 2131034285;
  public static final int me_layout = 2131034372;
  public static final int message_editcomment = 2131034364;
  public static final int message_image = 2131034349;
  public static final int message_layout = 2131034348;
  public static final int message_text = 2131034350;
  public static final int middle = 2131034130;
  public static final int miter = 2131034150;
  public static final int myGrid = 2131034418;
  public static final int myText = 2131034419;
  public static final int name = 2131034248;
  public static final int nameTextView = 2131034529;
  public static final int never = 2131034121;
  public static final int new_oldlayout = 2131034260;
  public static final int news_image = 2131034355;
  public static final int news_layout = 2131034354;
  public static final int news_text = 2131034356;
  public static final int next = 2131034561;
  public static final int nickname_edit = 2131034400;
  public static final int noScrollgridview = 2131034196;
  public static final int no_picture_confirm = 2131034426;
  public static final int none = 2131034128;
  /**
   * normal holds entry 0 (2131034112 = 0x7F050000), the lowest value in this class.
   */
  public static final int normal = 2131034112;
  public static final int now_price = 2131034210;
  public static final int offer_name = 2131034226;
  public static final int offer_num = 2131034225;
  public static final int offer_person_num = 2131034224;
  public static final int okImageView = 2131034526;
  public static final int ok_button = 2131034417;
  public static final int online_layout = 2131034381;
  public static final int otherbtn = 2131034410;
  public static final int otherlayout = 2131034409;
  public static final int oval = 2131034140;
  public static final int pager = 2131034298;
  public static final int parent = 2131034328;
  public static final int periodlayout = 2131034474;
  public static final int periodtext = 2131034475;
  public static final int person_back = 2131034392;
  public static final int person_centerframelayout = 2131034375;
  public static final int person_edit = 2131034395;
  public static final int person_setting = 2131034394;
  public static final int person_title = 2131034393;
  public static final int personinfo = 2131034506;
  public static final int phonelayout = 2131034478;
  public static final int phonenumber_edit = 2131034404;
  public static final int phonetext = 2131034479;
  public static final int photo = 2131034407;
  public static final int photoid = 2131034192;
  public static final int photos = 2131034307;
  public static final int pop_layout = 2131034197;
  public static final int preview = 2131034416;
  public static final int price_check = 2131034446;
  public static final int price_item = 2131034445;
  public static final int price_layout = 2131034464;
  public static final int price_set = 2131034263;
  public static final int pricelayout = 2131034262;
  public static final int progress_circular = 2131034136;
  public static final int progress_horizontal = 2131034137;
  public static final int progressbar = 2131034250;
  public static final int pull_to_load_image = 2131034453;
  public static final int pull_to_load_progress = 2131034452;
  public static final int pull_to_load_text = 2131034454;
  public static final int pull_to_refresh_header = 2131034451;
  public static final int pull_to_refresh_image = 2131034456;
  public static final int pull_to_refresh_progress = 2131034455;
  public static final int pull_to_refresh_text = 2131034457;
  public static final int pull_to_refresh_updated_at = 2131034458;
  public static final int qqlayout = 2131034480;
  public static final int qqtext = 2131034342;
  public static final int radio = 2131034178;
  /**
   * radio_button0 to radio_button4 happen to be consecutive (…152 to …156). Nothing in this class
   * guarantees that stays true, so index arithmetic on them is fragile.
   */
  public static final int radio_button0 = 2131034152;
  public static final int radio_button1 = 2131034153;
  public static final int radio_button2 = 2131034154;
  public static final int radio_button3 = 2131034155;
  public static final int radio_button4 = 2131034156;
  public static final int rect = 2131034141;
  public static final int red_point = 2131034389;
  public static final int release_content = 2131034220;
  public static final int release_edit_newprice = 2131034466;
  public static final int release_edit_oldprice = 2131034467;
  public static final int release_layout = 2131034299;
  public static final int release_sure = 2131034481;
  public static final int release_time = 2131034219;
  public static final int releasecontent = 2131034461;
  public static final int releasetitle = 2131034460;
  public static final int right = 2131034145;
  public static final int rlayout = 2131034345;
  public static final int rlayout_center = 2131034337;
  public static final int rlayout_left = 2131034340;
  public static final int rlayout_right = 2131034343;
  public static final int round = 2131034147;
  public static final int scrollview = 2131034206;
  public static final int search_badge = 2131034181;
  public static final int search_bar = 2131034180;
  public static final int search_button = 2131034182;
  public static final int search_cancel = 2131034255;
  public static final int search_close_btn = 2131034187;
  public static final int search_edit = 2131034254;
  public static final int search_edit_frame = 2131034183;
  public static final int search_go_btn = 2131034189;
  public static final int search_layout = 2131034490;
  public static final int search_list_address = 2131034503;
  public static final int search_list_comment = 2131034499;
  public static final int search_list_commentNum = 2131034500;
  public static final int search_list_commentlayout = 2131034498;
  public static final int search_list_image = 2131034493;
  public static final int search_list_item_layout = 2131034492;
  public static final int search_list_newprice = 2131034501;
  public static final int search_list_oldprice = 2131034502;
  public static final int search_list_praise = 2131034496;
  public static final int search_list_praiseNum = 2131034497;
  public static final int search_list_praiselayout = 2131034495;
  public static final int search_list_time = 2131034505;
  public static final int search_list_time_layout = 2131034504;
  public static final int search_list_title = 2131034494;
  public static final int search_mag_icon = 2131034184;
  public static final int search_plate = 2131034185;
  public static final int search_src_text = 2131034186;
  public static final int search_voice_btn = 2131034190;
  public static final int selfset_end = 2131034450;
  public static final int selfset_item = 2131034448;
  public static final int selfset_start = 2131034449;
  public static final int seller_address = 2131034276;
  public static final int seller_city = 2131034278;
  public static final int seller_comment_num = 2131034283;
  public static final int seller_head_image = 2131034277;
  public static final int seller_header_image = 2131034271;
  public static final int seller_main_praise_img = 2131034280;
  public static final int seller_main_praise_num = 2131034281;
  public static final int seller_phone = 2131034275;
  public static final int seller_praiselayout = 2131034279;
  public static final int seller_release_content = 2131034274;
  public static final int seller_release_time = 2131034273;
  public static final int seller_username = 2131034272;
  public static final int sendMessage_comment = 2131034371;
  public static final int sendMessage_header_image = 2131034370;
  public static final int sendMessage_layout = 2131034369;
  public static final int send_button = 2131034422;
  public static final int setting_image = 2131034361;
  public static final int setting_layout = 2131034360;
  public static final int setting_text = 2131034362;
  public static final int sex_edit = 2131034401;
  public static final int sharelayout = 2131034508;
  public static final int shortcut = 2131034177;
  public static final int showCustom = 2131034119;
  public static final int showHome = 2131034116;
  public static final int showTitle = 2131034118;
  public static final int show_time = 2131034365;
  public static final int showallphoto_back = 2131034437;
  public static final int showallphoto_bottom_layout = 2131034440;
  public static final int showallphoto_cancel = 2131034439;
  public static final int showallphoto_headtitle = 2131034438;
  public static final int showallphoto_headview = 2131034436;
  public static final int showallphoto_myGrid = 2131034443;
  public static final int showallphoto_ok_button = 2131034442;
  public static final int showallphoto_preview = 2131034441;
  public static final int showallphoto_progressbar = 2131034444;
  public static final int sidrbar = 2131034245;
  public static final int sign = 2131034380;
  public static final int sms = 2131034201;
  public static final int sold_layout = 2131034531;
  public static final int sold_list_image = 2131034532;
  public static final int sold_list_loseimage = 2131034382;
  public static final int sold_list_praiseNum = 2131034537;
  public static final int sold_list_praiselayout = 2131034535;
  public static final int sold_list_price = 2131034534;
  public static final int sold_list_success = 2131034536;
  public static final int sold_list_time = 2131034538;
  public static final int sold_list_title = 2131034533;
  public static final int sort_beauty_layout = 2131034553;
  public static final int sort_bicycle_layout = 2131034544;
  public static final int sort_book_layout = 2131034550;
  public static final int sort_clothing_layout = 2131034555;
  public static final int sort_computer_layout = 2131034546;
  public static final int sort_digital_cp_layout = 2131034548;
  public static final int sort_digital_pj_layout = 2131034547;
  public static final int sort_food_layout = 2131034557;
  public static final int sort_furniture_layout = 2131034551;
  public static final int sort_hot_bicycle_layout = 2131034543;
  public static final int sort_hot_book_layout = 2131034542;
  public static final int sort_hot_clothing_layout = 2131034541;
  public static final int sort_hot_computer_layout = 2131034540;
  public static final int sort_liftservice_layout = 2131034556;
  public static final int sort_light_layout = 2131034549;
  public static final int sort_list_item_text = 2131034487;
  public static final int sort_list_layout = 2131034486;
  public static final int sort_listview = 2131034560;
  public static final int sort_other_layout = 2131034558;
  public static final int sort_pet_layout = 2131034552;
  public static final int sort_phone_layout = 2131034545;
  public static final int sort_search_layout = 2131034539;
  public static final int sort_shose_layout = 2131034554;
  public static final int sortlayout = 2131034470;
  public static final int sortlist = 2131034485;
  public static final int sorttext = 2131034471;
  public static final int split_action_bar = 2131034161;
  public static final int square = 2131034148;
  public static final int start_bidding = 2131034212;
  public static final int status_image = 2131034320;
  public static final int stroke = 2131034142;
  public static final int submit_area = 2131034188;
  public static final int sure = 2131034484;
  public static final int tablayout = 2131034396;
  public static final int tabs = 2131034297;
  public static final int textCounterTextView = 2131034518;
  public static final int textEditText = 2131034516;
  public static final int texttnb = 2131034397;
  public static final int texttnb1 = 2131034398;
  public static final int title = 2131034174;
  public static final int titleEditText = 2131034513;
  public static final int titleLayout = 2131034512;
  public static final int title_layout = 2131034268;
  public static final int title_title = 2131034391;
  public static final int toggle = 2131034433;
  public static final int toggle_button = 2131034434;
  public static final int top_action_bar = 2131034163;
  public static final int transferpricelayout = 2131034465;
  public static final int tv_progress = 2131034249;
  public static final int type_set = 2131034259;
  public static final int up = 2131034164;
  public static final int update_content = 2131034563;
  public static final int update_title = 2131034562;
  public static final int useLogo = 2131034115;
  public static final int use_set = 2131034261;
  public static final int uselayout = 2131034472;
  public static final int username = 2131034217;
  public static final int usetext = 2131034473;
  public static final int viewflow = 2131034207;
  public static final int viewflowindic = 2131034208;
  public static final int viewpager = 2131034346;
  public static final int visible = 2131034138;
  public static final int waylayout = 2131034462;
  public static final int waytext = 2131034463;
  public static final int webview = 2131034191;
  public static final int weibo_text = 2131034339;
  public static final int withText = 2131034124;
  public static final int xlistview_footer_content = 2131034565;
  public static final int xlistview_footer_hint_textview = 2131034567;
  public static final int xlistview_footer_progressbar = 2131034566;
  /**
   * xlistview_header_arrow (…572) has a higher value than xlistview_header_content (…568) even
   * though it sorts first by name.
   */
  public static final int xlistview_header_arrow = 2131034572;
  public static final int xlistview_header_content = 2131034568;
  public static final int xlistview_header_hint_textview = 2131034570;
  public static final int xlistview_header_progressbar = 2131034573;
  public static final int xlistview_header_text = 2131034569;
  public static final int xlistview_header_time = 2131034571;
}
