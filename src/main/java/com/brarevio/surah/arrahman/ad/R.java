package com.brarevio.surah.arrahman.ad;

public final class R {
    public static final class array {
    public static final int AppsURL=0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int Black=0x7f040002;
        public static final int Grey=0x7f040005;
        public static final int Olive=0x7f040004;
        public static final int Red=0x7f040009;
        public static final int black=0x7f040003;
        public static final int blue=0x7f04000a;
        public static final int blue2=0x7f040010;
        public static final int blue25=0x7f040011;
        public static final int darkGrey=0x7f040008;
        public static final int galleryFocused=0x7f040006;
        public static final int grey05=0x7f04000d;
        public static final int mediumGrey=0x7f040007;
        public static final int orange4=0x7f04000e;
        public static final int orange5=0x7f04000f;
        public static final int titletextcolor=0x7f040001;
        public static final int white=0x7f040000;
        public static final int yellow1=0x7f04000b;
        public static final int yellow2=0x7f04000c;
    }
    public static final class drawable {
        public static final int al_rehman=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bismillah=0x7f020002;
        public static final int bismillah2=0x7f020003;
        public static final int bismillah_audio=0x7f020004;
        public static final int bookmarkicon=0x7f020005;
        public static final int bookmarks1=0x7f020006;
        public static final int btn_bookmarks=0x7f020007;
        public static final int btn_bookmarks_click=0x7f020008;
        public static final int btn_bookmarks_selector=0x7f020009;
        public static final int btn_info=0x7f02000a;
        public static final int btn_info_click=0x7f02000b;
        public static final int btn_info_selector=0x7f02000c;
        public static final int btn_play=0x7f02000d;
        public static final int btn_play_click=0x7f02000e;
        public static final int btn_play_selector=0x7f02000f;
        public static final int btn_setting_selector=0x7f020010;
        public static final int btn_settings=0x7f020011;
        public static final int btn_settings_click=0x7f020012;
        public static final int btn_text_selector=0x7f020013;
        public static final int custom_button=0x7f020014;
        public static final int delete=0x7f020015;
        public static final int divider_horizontal_bright=0x7f020016;
        public static final int drop_down=0x7f020017;
        public static final int exiticon=0x7f020018;
        public static final int gotoicon=0x7f020019;
        public static final int greenbarover=0x7f02001a;
        public static final int icon=0x7f02001b;
        public static final int icon_exit=0x7f02001c;
        public static final int icon_reciter=0x7f02001d;
        public static final int icon_reciter1=0x7f02001e;
        public static final int index_ayah_normal=0x7f02001f;
        public static final int indexproxy=0x7f020020;
        public static final int language_selector=0x7f020021;
        public static final int line=0x7f020022;
        public static final int listselector=0x7f020023;
        public static final int moreapps=0x7f020024;
        public static final int moreoption=0x7f020025;
        public static final int moreoptions=0x7f020026;
        public static final int number_icon=0x7f020027;
        public static final int optionplaypauseticon=0x7f020028;
        public static final int pause=0x7f020029;
        public static final int play=0x7f02002a;
        public static final int playpause=0x7f02002b;
        public static final int playpause_icon=0x7f02002c;
        public static final int playpause_icon1=0x7f02002d;
        public static final int playpauseicon=0x7f02002e;
        public static final int push_icon=0x7f02002f;
        public static final int qariselector=0x7f020030;
        public static final int repeat_off=0x7f020031;
        public static final int repeat_on=0x7f020032;
        public static final int splash=0x7f020033;
        public static final int stop=0x7f020034;
        public static final int stopicon=0x7f020035;
        public static final int surabg=0x7f020036;
        public static final int surah_rehmen=0x7f020037;
        public static final int surah_yaseen_dark=0x7f020038;
        public static final int surahno_text_color=0x7f020039;
        public static final int text_chang=0x7f02003a;
        public static final int text_chang_selector=0x7f02003b;
        public static final int title_bar=0x7f02003c;
        public static final int translation_1=0x7f02003d;
        public static final int translation_2=0x7f02003e;
        public static final int translation_3=0x7f02003f;
        public static final int yaseen=0x7f020040;
        public static final int z1=0x7f020041;
        public static final int z2=0x7f020042;
        public static final int brarevio=0x7f020043;
    }
    public static final class id {
        public static final int ArbSizeSeekBar=0x7f070011;
        public static final int AyahSeekBar=0x7f070022;
        public static final int Bookmarks=0x7f070031;
        public static final int BtCancel=0x7f070015;
        public static final int ButtonCancel=0x7f07000e;
        public static final int ButtonGoto=0x7f070023;
        public static final int ButtonOk=0x7f07000d;
        public static final int EditText01=0x7f07000b;
        public static final int LinearLayout01=0x7f07000c;
        public static final int LinearLayout02=0x7f070041;
        public static final int LinearLayoutAyah=0x7f07000f;
        public static final int ListTranslations=0x7f070013;
        public static final int RelativeLayout2=0x7f070037;
        public static final int RelativeLayout_3=0x7f070035;
        public static final int SurahTextList=0x7f07003b;
        public static final int TableLayout01=0x7f070016;
        public static final int TableLayout02=0x7f07001b;
        public static final int TableRow01=0x7f070017;
        public static final int TableRow02=0x7f07003f;
        public static final int TableRow03=0x7f07001c;
        public static final int TableRowSurah=0x7f07001f;
        public static final int TextView01=0x7f070006;
        public static final int TransSizeSeekBar=0x7f070025;
        public static final int about=0x7f070032;
        public static final int about_ImageView01=0x7f070001;
        public static final int about_TextView03=0x7f070007;
        public static final int adView=0x7f070029;
        public static final int bookmarktext=0x7f070018;
        public static final int btnPlayPass=0x7f070038;
        public static final int btn_bookmarks=0x7f07002a;
        public static final int btn_info=0x7f07002c;
        public static final int btn_play=0x7f070028;
        public static final int btn_setting=0x7f07002b;
        public static final int buttonRestore=0x7f07003e;
        public static final int chckdtext=0x7f070042;
        public static final int deleteicon=0x7f070019;
        public static final int description=0x7f070040;
        public static final int exit=0x7f070033;
        public static final int gotosurahayah=0x7f07002d;
        public static final int icon=0x7f07001d;
        public static final int imageView=0x7f070008;
        public static final int imageView1=0x7f070027;
        public static final int imgBismillah=0x7f070044;
        public static final int imgRecitorMenu=0x7f070039;
        public static final int linearLayout1=0x7f070000;
        public static final int listBookmarkList=0x7f070014;
        public static final int listMenu=0x7f07003d;
        public static final int option_playpause=0x7f07002f;
        public static final int option_stop=0x7f070030;
        public static final int password_view=0x7f070005;
        public static final int relativeLayout_4=0x7f070036;
        public static final int scrollView1=0x7f070004;
        public static final int settings=0x7f07002e;
        public static final int tableLayout1=0x7f07001e;
        public static final int text=0x7f07001a;
        public static final int textBookmark=0x7f07000a;
        public static final int textSetting=0x7f07003c;
        public static final int textView=0x7f070009;
        public static final int text_selector=0x7f07003a;
        public static final int texttranslation=0x7f070046;
        public static final int texttranslation_eng=0x7f070047;
        public static final int txtArbSize=0x7f070010;
        public static final int txtArbView=0x7f070012;
        public static final int txtAyah=0x7f070021;
        public static final int txtSurahName=0x7f070020;
        public static final int txtTransSize=0x7f070024;
        public static final int txtTransView=0x7f070026;
        public static final int txt_rate=0x7f070002;
        public static final int txt_registerformoreapps=0x7f070003;
        public static final int txtarabicinsurahlist=0x7f070045;
        public static final int txtparahno=0x7f070034;
        public static final int uiBackground2=0x7f070043;
    }
    public static final class layout {
        public static final int about_activity=0x7f030000;
        public static final int airpush_notify=0x7f030001;
        public static final int bookmark=0x7f030002;
        public static final int custom_arb_size_dialog=0x7f030003;
        public static final int custom_dialog=0x7f030004;
        public static final int custom_dialog_all_bookmarks=0x7f030005;
        public static final int custom_dialog_all_bookmarks_content=0x7f030006;
        public static final int custom_dialog_content=0x7f030007;
        public static final int custom_goto_dialog=0x7f030008;
        public static final int custom_trans_size_dialog=0x7f030009;
        public static final int menu=0x7f03000a;
        public static final int menuqurandisplay=0x7f03000b;
        public static final int menuquranindex=0x7f03000c;
        public static final int parahlistitem=0x7f03000d;
        public static final int quran=0x7f03000e;
        public static final int settings=0x7f03000f;
        public static final int settings_content=0x7f030010;
        public static final int splash=0x7f030011;
        public static final int surahcontent=0x7f030012;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int markeat=0x7f050006;
        public static final int menu_about=0x7f050004;
        public static final int menu_bookmark=0x7f050003;
        public static final int menu_exit=0x7f050005;
        public static final int menu_setting=0x7f050002;
    }
    public static final class styleable {
        public static final int GalleryTheme_android_galleryItemBackground = 0;
        public static final int[] GalleryTheme = {
            0x0101004c
    };
    }
}
