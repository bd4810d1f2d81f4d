package com.android.hisunweibo;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        /** <p>Must be a boolean value, either &quot;<code>true</code>&quot; or &quot;<code>false</code>&quot;.
 */
        public static final int checked=0x7f010000;
    }
    public static final class color {
        public static final int help_col=0x7f050001;
        public static final int list_item_focus=0x7f050000;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int about_copyright=0x7f020001;
        public static final int about_version=0x7f020002;
        public static final int authbg_h=0x7f020003;
        public static final int authbg_v=0x7f020004;
        public static final int background_file=0x7f020005;
        public static final int background_main=0x7f020006;
        public static final int background_noline_original=0x7f020007;
        public static final int background_original=0x7f020008;
        public static final int background_person_info_original=0x7f020009;
        public static final int background_record=0x7f02000a;
        public static final int background_search=0x7f02000b;
        public static final int backhelp1=0x7f02000c;
        public static final int backhelp2=0x7f02000d;
        public static final int bg_btn=0x7f02000e;
        public static final int bg_btn_nor=0x7f02000f;
        public static final int bg_btn_sel=0x7f020010;
        public static final int bg_delwords=0x7f020011;
        public static final int bg_delwords_nor=0x7f020012;
        public static final int bg_delwords_sel=0x7f020013;
        public static final int blogvoice=0x7f020014;
        public static final int bottom_bar=0x7f020015;
        public static final int btn_cancel_selector=0x7f020016;
        public static final int btn_comment_sametime=0x7f020017;
        public static final int btn_comment_sametime_select=0x7f020018;
        public static final int btn_comment_sametime_unselect=0x7f020019;
        public static final int btn_face_keyboard=0x7f02001a;
        public static final int btn_getlocation=0x7f02001b;
        public static final int btn_guanzhu=0x7f02001c;
        public static final int btn_help=0x7f02001d;
        public static final int btn_insert_at=0x7f02001e;
        public static final int btn_insert_face=0x7f02001f;
        public static final int btn_insert_location=0x7f020020;
        public static final int btn_insert_pic=0x7f020021;
        public static final int btn_insert_save=0x7f020022;
        public static final int btn_insert_talk=0x7f020023;
        public static final int btn_listplay=0x7f020024;
        public static final int btn_local=0x7f020025;
        public static final int btn_local_nor=0x7f020026;
        public static final int btn_local_sel=0x7f020027;
        public static final int btn_login=0x7f020028;
        public static final int btn_login_nor=0x7f020029;
        public static final int btn_login_sel=0x7f02002a;
        public static final int btn_login_une=0x7f02002b;
        public static final int btn_person_info_modify=0x7f02002c;
        public static final int btn_phone=0x7f02002d;
        public static final int btn_phone_nor=0x7f02002e;
        public static final int btn_phone_sel=0x7f02002f;
        public static final int btn_record_play=0x7f020030;
        public static final int btn_record_play_pd=0x7f020031;
        public static final int btn_record_play_pn=0x7f020032;
        public static final int btn_record_play_sd=0x7f020033;
        public static final int btn_record_play_sn=0x7f020034;
        public static final int btn_record_play_un=0x7f020035;
        public static final int btn_record_reset=0x7f020036;
        public static final int btn_record_reset_d=0x7f020037;
        public static final int btn_record_reset_n=0x7f020038;
        public static final int btn_record_reset_un=0x7f020039;
        public static final int btn_record_start=0x7f02003a;
        public static final int btn_record_start_sd=0x7f02003b;
        public static final int btn_record_start_sn=0x7f02003c;
        public static final int btn_record_start_td=0x7f02003d;
        public static final int btn_record_start_tn=0x7f02003e;
        public static final int btn_record_start_un=0x7f02003f;
        public static final int btn_start_selector=0x7f020040;
        public static final int btnbg_about=0x7f020041;
        public static final int btnbg_draft=0x7f020042;
        public static final int btnbg_help=0x7f020043;
        public static final int btnbg_persioninfo=0x7f020044;
        public static final int btnbg_record=0x7f020045;
        public static final int btnbg_star=0x7f020046;
        public static final int btndraft_del=0x7f020047;
        public static final int btndraft_edit_hn=0x7f020048;
        public static final int btndraft_edit_vn=0x7f020049;
        public static final int btndraft_play_pd=0x7f02004a;
        public static final int btndraft_play_pn=0x7f02004b;
        public static final int btndraft_play_sd=0x7f02004c;
        public static final int btndraft_play_sn=0x7f02004d;
        public static final int btndraft_preview=0x7f02004e;
        public static final int camera=0x7f02004f;
        public static final int camera_icon=0x7f020050;
        public static final int dia_bg=0x7f020051;
        public static final int dialog_btn=0x7f020052;
        public static final int draft_edit=0x7f020053;
        public static final int draft_item_del_sd=0x7f020054;
        public static final int draft_item_del_sn=0x7f020055;
        public static final int draft_play=0x7f020056;
        public static final int draft_preview_d=0x7f020057;
        public static final int draft_preview_n=0x7f020058;
        public static final int face=0x7f020059;
        public static final int face01=0x7f02005a;
        public static final int face02=0x7f02005b;
        public static final int face03=0x7f02005c;
        public static final int face04=0x7f02005d;
        public static final int face05=0x7f02005e;
        public static final int face06=0x7f02005f;
        public static final int face07=0x7f020060;
        public static final int face08=0x7f020061;
        public static final int face09=0x7f020062;
        public static final int face10=0x7f020063;
        public static final int face11=0x7f020064;
        public static final int face12=0x7f020065;
        public static final int face13=0x7f020066;
        public static final int face14=0x7f020067;
        public static final int face15=0x7f020068;
        public static final int face16=0x7f020069;
        public static final int face17=0x7f02006a;
        public static final int face18=0x7f02006b;
        public static final int face19=0x7f02006c;
        public static final int face20=0x7f02006d;
        public static final int face21=0x7f02006e;
        public static final int face22=0x7f02006f;
        public static final int face23=0x7f020070;
        public static final int face24=0x7f020071;
        public static final int face25=0x7f020072;
        public static final int face26=0x7f020073;
        public static final int face27=0x7f020074;
        public static final int face28=0x7f020075;
        public static final int face29=0x7f020076;
        public static final int face30=0x7f020077;
        public static final int face31=0x7f020078;
        public static final int face32=0x7f020079;
        public static final int face_icon=0x7f02007a;
        public static final int guannor=0x7f02007b;
        public static final int guansel=0x7f02007c;
        public static final int help_btn1_2x=0x7f02007d;
        public static final int help_btn2_2x=0x7f02007e;
        public static final int home_btn_bg=0x7f02007f;
        public static final int home_btn_bg_d=0x7f020080;
        public static final int home_btn_bg_n=0x7f020081;
        public static final int home_btn_bg_s=0x7f020082;
        public static final int icon=0x7f020083;
        public static final int icon_4_n=0x7f020084;
        public static final int icon_delwords=0x7f020085;
        public static final int info_icon=0x7f020086;
        public static final int input_original=0x7f020087;
        public static final int j_icon=0x7f020088;
        public static final int keyboard_icon=0x7f020089;
        public static final int list_selector=0x7f02008a;
        public static final int local2=0x7f02008b;
        public static final int localsel2=0x7f02008c;
        public static final int location=0x7f02008d;
        public static final int location2=0x7f02008e;
        public static final int location_sn=0x7f02008f;
        public static final int location_sp=0x7f020090;
        public static final int login_background=0x7f020091;
        public static final int logo=0x7f020092;
        public static final int logo_s=0x7f020093;
        public static final int nickedit_bg=0x7f020094;
        public static final int persionedit_bg=0x7f020095;
        public static final int personabout1_2x=0x7f020096;
        public static final int personabout2_2x=0x7f020097;
        public static final int personhelp1_2x=0x7f020098;
        public static final int personhelp2_2x=0x7f020099;
        public static final int photo=0x7f02009a;
        public static final int picture=0x7f02009b;
        public static final int point_n=0x7f02009c;
        public static final int point_radiobutton_bg=0x7f02009d;
        public static final int point_s=0x7f02009e;
        public static final int position_icon=0x7f02009f;
        public static final int radio_draft_d=0x7f0200a0;
        public static final int radio_draft_n=0x7f0200a1;
        public static final int radio_persioninfo_d=0x7f0200a2;
        public static final int radio_persioninfo_n=0x7f0200a3;
        public static final int radio_record_d=0x7f0200a4;
        public static final int radio_record_n=0x7f0200a5;
        public static final int radio_star_d=0x7f0200a6;
        public static final int radio_star_n=0x7f0200a7;
        public static final int record_line=0x7f0200a8;
        public static final int record_mic=0x7f0200a9;
        public static final int record_original=0x7f0200aa;
        public static final int reglabel_bg=0x7f0200ab;
        public static final int s_checkname=0x7f0200ac;
        public static final int search=0x7f0200ad;
        public static final int starface=0x7f0200ae;
        public static final int stargridplay=0x7f0200af;
        public static final int starlistsepeatorbg=0x7f0200b0;
        public static final int thumb=0x7f0200b1;
        public static final int title_back=0x7f0200b2;
        public static final int title_back_normal=0x7f0200b3;
        public static final int title_back_selected=0x7f0200b4;
        public static final int title_button=0x7f0200b5;
        public static final int title_button_group_left_normal=0x7f0200b6;
        public static final int title_button_group_left_selected=0x7f0200b7;
        public static final int title_button_group_middle_normal=0x7f0200b8;
        public static final int title_button_group_middle_selected=0x7f0200b9;
        public static final int title_button_group_right_normal=0x7f0200ba;
        public static final int title_button_group_right_selected=0x7f0200bb;
        public static final int title_button_normal=0x7f0200bc;
        public static final int title_button_selected=0x7f0200bd;
        public static final int title_home_normal=0x7f0200be;
        public static final int title_home_selected=0x7f0200bf;
        public static final int title_new_normal=0x7f0200c0;
        public static final int title_new_selected=0x7f0200c1;
        public static final int title_regist_normal=0x7f0200c2;
        public static final int title_regist_sel=0x7f0200c3;
        public static final int title_reload_normal=0x7f0200c4;
        public static final int title_reload_selected=0x7f0200c5;
        public static final int titlebar_bg=0x7f0200c6;
        public static final int titlebar_lightgray_bg=0x7f0200c7;
        public static final int u1_original=0x7f0200c8;
        public static final int u2_original=0x7f0200c9;
        public static final int u4_original=0x7f0200ca;
        public static final int version_info=0x7f0200cb;
        public static final int voice=0x7f0200cc;
        public static final int voice01=0x7f0200cd;
        public static final int voice02=0x7f0200ce;
        public static final int voice03=0x7f0200cf;
        public static final int voice04=0x7f0200d0;
        public static final int voice05=0x7f0200d1;
        public static final int x=0x7f0200d2;
    }
    public static final class id {
        public static final int BtnPhotoalbum=0x7f09004a;
        public static final int Btn_listplay=0x7f090081;
        public static final int Btncancel=0x7f09004c;
        public static final int Btntakephoto=0x7f09004b;
        public static final int EditBtn=0x7f090045;
        public static final int LinearLy_persioninfo=0x7f09004d;
        public static final int ProfileImage_imageBtn=0x7f090052;
        public static final int RLayout_ProImage=0x7f090042;
        public static final int RLayout_nick=0x7f090046;
        public static final int RLayout_operation=0x7f090049;
        public static final int Rlayout1_login=0x7f090017;
        public static final int Rlayout1_reg=0x7f090060;
        public static final int Rlayout2_login=0x7f09001a;
        public static final int Rlayout2_reg=0x7f090063;
        public static final int Rlayout3_login=0x7f09001d;
        public static final int Rlayout3_reg=0x7f090065;
        public static final int Rlayout4_login=0x7f09001f;
        public static final int Rlayout4_reg=0x7f09006a;
        public static final int Rlayout5_reg=0x7f09006d;
        public static final int Rlayout6_reg=0x7f090070;
        public static final int Rlayout_auth=0x7f090072;
        public static final int ScreenName_tv=0x7f090051;
        public static final int UpLoadLabel_tv=0x7f090044;
        public static final int UploadImg_iv=0x7f090043;
        public static final int UserID_tv=0x7f090050;
        public static final int btnCommit_reg=0x7f090071;
        public static final int btnLogin_login=0x7f090020;
        public static final int btnToNull=0x7f09008c;
        public static final int btn_StarGridPlay=0x7f09007a;
        public static final int btn_about=0x7f090057;
        public static final int btn_camera=0x7f09003e;
        public static final int btn_cancel=0x7f090007;
        public static final int btn_clear=0x7f090058;
        public static final int btn_draft=0x7f090030;
        public static final int btn_draftitemEdit=0x7f09000b;
        public static final int btn_guanzhu=0x7f090000;
        public static final int btn_help=0x7f090013;
        public static final int btn_itemdel=0x7f090010;
        public static final int btn_itemplay=0x7f09000a;
        public static final int btn_itempreview=0x7f09000f;
        public static final int btn_j=0x7f090040;
        public static final int btn_ok=0x7f090005;
        public static final int btn_persioninfo=0x7f090031;
        public static final int btn_position=0x7f09003d;
        public static final int btn_record=0x7f09002f;
        public static final int btn_record_callrecord=0x7f090023;
        public static final int btn_record_localrecord=0x7f090024;
        public static final int btn_record_play=0x7f09005d;
        public static final int btn_record_record=0x7f09005c;
        public static final int btn_record_reset=0x7f09005e;
        public static final int btn_star=0x7f09002e;
        public static final int btn_start=0x7f090006;
        public static final int btn_title_left=0x7f090086;
        public static final int btn_title_right=0x7f090088;
        public static final int btnauth_auth=0x7f090078;
        public static final int btnback_reg=0x7f090061;
        public static final int btnregister_login=0x7f090016;
        public static final int btns_bottom=0x7f09003c;
        public static final int cancel=0x7f090003;
        public static final int check_layout=0x7f09005b;
        public static final int check_name_reg=0x7f090068;
        public static final int clv=0x7f09002b;
        public static final int edit_Repassword_reg=0x7f09006f;
        public static final int edit_account=0x7f090069;
        public static final int edit_account_auth=0x7f090075;
        public static final int edit_account_login=0x7f090019;
        public static final int edit_account_reg=0x7f090067;
        public static final int edit_password_auth=0x7f090077;
        public static final int edit_password_login=0x7f09001c;
        public static final int edit_password_reg=0x7f09006c;
        public static final int et_mblog=0x7f090037;
        public static final int face_keyboard=0x7f09003f;
        public static final int favourites_count_tv=0x7f090056;
        public static final int followers_count_tv=0x7f090055;
        public static final int frame_GridStar=0x7f090033;
        public static final int frame_ListStar=0x7f09002a;
        public static final int frame_PersionInfo=0x7f090036;
        public static final int frame_RecordMain=0x7f090035;
        public static final int frame_draft=0x7f090034;
        public static final int frame_starMore=0x7f090029;
        public static final int friends_count_tv=0x7f090053;
        public static final int gridView=0x7f090011;
        public static final int group_blogmenu=0x7f09008d;
        public static final int have_image=0x7f090039;
        public static final int have_record=0x7f090038;
        public static final int hv=0x7f090012;
        public static final int image_person_info_photo=0x7f09004e;
        public static final int image_star_pic=0x7f090079;
        public static final int image_test=0x7f090041;
        public static final int imgview_starlist=0x7f09007f;
        public static final int iv_location=0x7f09003a;
        public static final int layout1_main=0x7f090021;
        public static final int layout_listitem=0x7f09007e;
        public static final int linear_person_info_info=0x7f09004f;
        public static final int list_draft=0x7f090008;
        public static final int list_star=0x7f090083;
        public static final int menu_cancel=0x7f090090;
        public static final int menu_no_save=0x7f09008f;
        public static final int menu_save=0x7f09008e;
        public static final int mgroup=0x7f090015;
        public static final int mscroll=0x7f090014;
        public static final int mseekbar=0x7f090028;
        public static final int mytab_frame_content=0x7f090032;
        public static final int mytabhost=0x7f09002c;
        public static final int nickname_edit=0x7f090048;
        public static final int nickname_tv=0x7f090047;
        public static final int no_save=0x7f090002;
        public static final int note=0x7f090059;
        public static final int play_seekbar=0x7f090009;
        public static final int radiogroup=0x7f09002d;
        public static final int record_create_time=0x7f09000c;
        public static final int record_info=0x7f09000d;
        public static final int record_size=0x7f090025;
        public static final int record_time=0x7f09000e;
        public static final int sAccount_auth=0x7f090074;
        public static final int sAccount_login=0x7f090018;
        public static final int sAccount_reg=0x7f090066;
        public static final int sPassWord_auth=0x7f090076;
        public static final int sPassWord_login=0x7f09001b;
        public static final int sPassWord_reg=0x7f09006b;
        public static final int sRePassWord_reg=0x7f09006e;
        public static final int save=0x7f090001;
        public static final int scroll_layout=0x7f09005a;
        public static final int seekbar=0x7f09005f;
        public static final int slable1_reg=0x7f090062;
        public static final int slable_login=0x7f09001e;
        public static final int slable_reg=0x7f090064;
        public static final int stargridview=0x7f09007d;
        public static final int starlistSeparator=0x7f090082;
        public static final int starsGridView=0x7f09007c;
        public static final int statuses_count_tv=0x7f090054;
        public static final int table=0x7f090073;
        public static final int text_info=0x7f090004;
        public static final int text_limit=0x7f09003b;
        public static final int text_record_sel=0x7f090022;
        public static final int text_star_name=0x7f09007b;
        public static final int text_title=0x7f090087;
        public static final int time_all=0x7f090027;
        public static final int time_now=0x7f090026;
        public static final int title_bar=0x7f090084;
        public static final int title_bar_default=0x7f090085;
        public static final int title_bar_search=0x7f090089;
        public static final int title_search=0x7f09008b;
        public static final int title_search_back=0x7f09008a;
        public static final int tv_liststarname=0x7f090080;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int blog_dialog=0x7f030001;
        public static final int dialog=0x7f030002;
        public static final int dialog2=0x7f030003;
        public static final int draft_list=0x7f030004;
        public static final int draft_listitem_view=0x7f030005;
        public static final int emotion_main=0x7f030006;
        public static final int help=0x7f030007;
        public static final int horizontal_scroll_layout=0x7f030008;
        public static final int login=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int main_record=0x7f03000b;
        public static final int media_seekbar=0x7f03000c;
        public static final int more_star=0x7f03000d;
        public static final int mytab=0x7f03000e;
        public static final int newblog=0x7f03000f;
        public static final int person_edit=0x7f030010;
        public static final int person_info=0x7f030011;
        public static final int photomenu=0x7f030012;
        public static final int record=0x7f030013;
        public static final int registerview=0x7f030014;
        public static final int sinaauth=0x7f030015;
        public static final int star_item=0x7f030016;
        public static final int star_layout=0x7f030017;
        public static final int star_listitemview=0x7f030018;
        public static final int star_listsepeatoritem=0x7f030019;
        public static final int star_listview=0x7f03001a;
        public static final int titlebar=0x7f03001b;
    }
    public static final class menu {
        public static final int menu_blog=0x7f080000;
    }
    public static final class raw {
        public static final int ai=0x7f040000;
        public static final int gl=0x7f040001;
        public static final int pi=0x7f040002;
        public static final int smile=0x7f040003;
        public static final int ymy=0x7f040004;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int btn_play=0x7f07000a;
        public static final int btn_reset=0x7f07000b;
        public static final int btn_start=0x7f070009;
        public static final int hello=0x7f070000;
        public static final int labelregister=0x7f070004;
        public static final int listen_star_first_notice=0x7f070010;
        public static final int listen_star_first_title=0x7f07000e;
        public static final int mainlabel=0x7f070002;
        public static final int networkerror=0x7f07000c;
        public static final int pwd_null=0x7f070012;
        public static final int registertitle=0x7f07000f;
        public static final int say_something=0x7f070003;
        public static final int sdcardnotexists=0x7f07000d;
        public static final int size=0x7f070007;
        public static final int size_num=0x7f070008;
        public static final int time=0x7f070005;
        public static final int time_limit=0x7f070006;
        public static final int user_null=0x7f070011;
    }
    public static final class style {
        public static final int dialog=0x7f060000;
        public static final int main_tab_bottom=0x7f060001;
    }
    public static final class styleable {
        /** Attributes that can be used with a Button.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Button_checked com.android.hisunweibo:checked}</code></td><td></td></tr>
           </table>
           @see #Button_checked
         */
        public static final int[] Button={
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.android.hisunweibo.R.attr#checked}
          attribute's value can be found in the {@link #Button} array.


          <p>Must be a boolean value, either &quot;<code>true</code>&quot; or &quot;<code>false</code>&quot;.
          <p>This may also be a reference to a resource (in the form
          &quot;<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>&quot;) or
          theme attribute (in the form
          &quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;)
          containing a value of this type.

          @attr name com.android.hisunweibo:checked
        */
        public static final int Button_checked = 0;
    };
}
