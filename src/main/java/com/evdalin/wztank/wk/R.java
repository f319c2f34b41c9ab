package com.evdalin.wztank.wk;

public final class R {
    public static final class attr {
        public static final int childSize=0x7f010000;
        public static final int fromDegrees=0x7f010001;
        public static final int toDegrees=0x7f010002;
        public static final int leftHolderWidth=0x7f010003;
    }
    public static final class color {
        public static final int bg_status_color=0x7f060000;
        public static final int bg_title_bar=0x7f060001;
        public static final int blue=0x7f060002;
        public static final int colorAccent=0x7f060003;
        public static final int colorPrimary=0x7f060004;
        public static final int colorPrimaryDark=0x7f060005;
        public static final int grey=0x7f060006;
        public static final int init_bg_color=0x7f060007;
        public static final int init_text_color=0x7f060008;
        public static final int light_grey_bg=0x7f060009;
        public static final int navpage=0x7f06000a;
        public static final int orange=0x7f06000b;
        public static final int tab_item_nor_color=0x7f06000c;
        public static final int tab_item_select=0x7f06000d;
        public static final int text_color=0x7f06000e;
        public static final int tab_text_color=0x7f06000f;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int fab_margin=0x7f070002;
        public static final int menuSize=0x7f070005;
        public static final int menuToDegrees=0x7f070006;
        public static final int menuFromDegrees=0x7f070004;
        public static final int menuChildSize=0x7f070003;
        public static final int nav_header_height=0x7f070007;
        public static final int nav_header_vertical_spacing=0x7f070008;
        public static final int suspend_content_height=0x7f070009;
        public static final int suspend_content_wight=0x7f07000a;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int close=0x7f020001;
        public static final int composer_button=0x7f020002;
        public static final int composer_button_normal=0x7f020003;
        public static final int composer_button_pressed=0x7f020004;
        public static final int composer_icn_plus=0x7f020005;
        public static final int composer_icn_plus_normal=0x7f020006;
        public static final int composer_icn_plus_pressed=0x7f020007;
        public static final int dialog_close=0x7f020008;
        public static final int ic_icon=0x7f020009;
        public static final int ic_point1=0x7f02000a;
        public static final int ic_point2=0x7f02000b;
        public static final int ic_point3=0x7f02000c;
        public static final int ic_point4=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int icon_pro=0x7f02000f;
        public static final int init_traverse_logo=0x7f020010;
        public static final int init_vertical_logo=0x7f020011;
        public static final int load_failure=0x7f020012;
        public static final int normal_holo_style_btn_bg=0x7f020013;
        public static final int point_round=0x7f020014;
        public static final int progress_bg=0x7f020015;
        public static final int rk=0x7f020016;
        public static final int rk_ban=0x7f020017;
        public static final int rk_ban_right=0x7f020018;
        public static final int rkbottom=0x7f020019;
        public static final int rktop=0x7f02001a;
        public static final int rotate_progress=0x7f02001b;
        public static final int sdk_back=0x7f02001c;
        public static final int sdk_back_bg_pressed=0x7f020029;
        public static final int sdk_back_bg_selector=0x7f02001d;
        public static final int sdk_close_normal=0x7f02001e;
        public static final int sdk_close_pressed=0x7f02001f;
        public static final int sdk_web_title_bg=0x7f020020;
        public static final int shape_bg=0x7f020021;
        public static final int shape_floating_side=0x7f020022;
        public static final int shape_green_line=0x7f020023;
        public static final int web_custom_bg=0x7f020024;
        public static final int web_dialog_bg=0x7f020025;
        public static final int web_title_bg=0x7f020026;
        public static final int web_view_bg=0x7f020027;
        public static final int white_small_radio_shape=0x7f020028;
    }
    public static final class id {
        public static final int arc_menu_2=0x7f08001d;
        public static final int back=0x7f080007;
        public static final int blockviwe=0x7f08001b;
        public static final int btn_close=0x7f08001c;
        public static final int btn_open_content=0x7f08001e;
        public static final int content=0x7f08001f;
        public static final int control_hint=0x7f080011;
        public static final int control_layout=0x7f080010;
        public static final int dialog_bg=0x7f080000;
        public static final int dialog_web=0x7f080001;
        public static final int error_layout=0x7f08000b;
        public static final int go_back_game=0x7f080009;
        public static final int imageView1=0x7f080012;
        public static final int imageView3=0x7f08000c;
        public static final int item_layout=0x7f08000f;
        public static final int iv_close=0x7f080015;
        public static final int iv_init=0x7f080003;
        public static final int iv_point=0x7f080005;
        public static final int layout_title=0x7f080006;
        public static final int ll_sure=0x7f080018;
        public static final int progressBar=0x7f080021;
        public static final int progress_bg=0x7f080020;
        public static final int title=0x7f080008;
        public static final int tv_cancel=0x7f080019;
        public static final int tv_commit=0x7f08001a;
        public static final int tv_dialog_title=0x7f080016;
        public static final int tv_init_text=0x7f080002;
        public static final int tv_msg=0x7f080017;
        public static final int tv_other_title=0x7f08000d;
        public static final int tv_pro_msg=0x7f080022;
        public static final int tv_pub_time=0x7f08000e;
        public static final int tv_subtitle=0x7f080014;
        public static final int tv_title=0x7f080013;
        public static final int tv_version=0x7f080004;
        public static final int webView=0x7f08000a;
    }
    public static final class layout {
        public static final int activity_dialog_web=0x7f030000;
        public static final int activity_init=0x7f030001;
        public static final int activity_web=0x7f030002;
        public static final int arc_menu=0x7f030003;
        public static final int custom_notify=0x7f030004;
        public static final int dialog_progress_hint=0x7f030005;
        public static final int dialog_webview=0x7f030006;
        public static final int float_popup_view=0x7f030007;
        public static final int floatwindow=0x7f030008;
        public static final int pro_dialog_view=0x7f030009;
        public static final int ray_menu=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int app_tip=0x7f040001;
        public static final int back=0x7f040002;
        public static final int errcode_cancel=0x7f040003;
        public static final int errcode_deny=0x7f040004;
        public static final int errcode_success=0x7f040005;
        public static final int errcode_unknown=0x7f040006;
        public static final int generic_error=0x7f040007;
        public static final int generic_server_down=0x7f040008;
        public static final int getting_prepayid=0x7f040009;
        public static final int go_back_game=0x7f04000a;
        public static final int hello_world=0x7f04000b;
        public static final int inited=0x7f04000c;
        public static final int no_inited=0x7f04000d;
        public static final int no_internet=0x7f04000e;
        public static final int pay_result_callback_msg=0x7f04000f;
        public static final int sdk_default_content_description=0x7f040010;
        public static final int title_activity_dialog_web=0x7f040011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppAlertDialog=0x7f050001;
        /** Application theme.
         */
        public static final int AppTheme=0x7f050002;
        /** 自定义样式
         */
        public static final int BaseAlertDialog=0x7f050003;
        public static final int NavPage=0x7f050004;
        public static final int dialog_activity=0x7f050005;
        public static final int dialog_tran=0x7f050006;
        public static final int dialog_untran=0x7f050007;
        public static final int web_activity=0x7f050008;
    }
    public static final class styleable {
        /** 
         Attributes that can be used with a ArcLayout.
         <p>Includes the following attributes:</p>
         <table>
   <colgroup align="left" />
   <colgroup align="left" />
   <tr><th>Attribute</th><th>Description</th></tr>
   <tr><td><code>{@link #ArcLayout_childSize com.evdalin.wztank.wk:childSize}</code></td><td></td></tr>
   <tr><td><code>{@link #ArcLayout_fromDegrees com.evdalin.wztank.wk:fromDegrees}</code></td><td></td></tr>
   <tr><td><code>{@link #ArcLayout_toDegrees com.evdalin.wztank.wk:toDegrees}</code></td><td></td></tr>
   </table>
   @see #ArcLayout_childSize
   @see #ArcLayout_fromDegrees
   @see #ArcLayout_toDegrees
         */
        public static final int[] ArcLayout={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.evdalin.wztank.wk.R.attr#childSize}
          attribute's value can be found in the {@link #ArcLayout} array.
         */
        public static final int ArcLayout_childSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.evdalin.wztank.wk.R.attr#fromDegrees}
          attribute's value can be found in the {@link #ArcLayout} array.
         */
        public static final int ArcLayout_fromDegrees = 1;
        /**
          <p>This symbol is the offset where the {@link com.evdalin.wztank.wk.R.attr#toDegrees}
          attribute's value can be found in the {@link #ArcLayout} array.
         */
        public static final int ArcLayout_toDegrees = 2;
        /** 
         Attributes that can be used with a ArcMenu.
         <p>Includes the following attributes:</p>
         <table>
   <colgroup align="left" />
   <colgroup align="left" />
   <tr><th>Attribute</th><th>Description</th></tr>
   <tr><td><code>{@link #ArcMenu_childSize com.evdalin.wztank.wk:childSize}</code></td><td></td></tr>
   <tr><td><code>{@link #ArcMenu_fromDegrees com.evdalin.wztank.wk:fromDegrees}</code></td><td></td></tr>
   <tr><td><code>{@link #ArcMenu_toDegrees com.evdalin.wztank.wk:toDegrees}</code></td><td></td></tr>
   </table>
   @see #ArcMenu_childSize
   @see #ArcMenu_fromDegrees
   @see #ArcMenu_toDegrees
         */
        public static final int[] ArcMenu={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.evdalin.wztank.wk.R.attr#childSize}
          attribute's value can be found in the {@link #ArcMenu} array.
         */
        public static final int ArcMenu_childSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.evdalin.wztank.wk.R.attr#fromDegrees}
          attribute's value can be found in the {@link #ArcMenu} array.
         */
        public static final int ArcMenu_fromDegrees = 1;
        /**
          <p>This symbol is the offset where the {@link com.evdalin.wztank.wk.R.attr#toDegrees}
          attribute's value can be found in the {@link #ArcMenu} array.
         */
        public static final int ArcMenu_toDegrees = 2;
        /** 
         Attributes that can be used with a RayLayout.
         <p>Includes the following attributes:</p>
         <table>
   <colgroup align="left" />
   <colgroup align="left" />
   <tr><th>Attribute</th><th>Description</th></tr>
   <tr><td><code>{@link #RayLayout_leftHolderWidth com.evdalin.wztank.wk:leftHolderWidth}</code></td><td></td></tr>
   </table>
   @see #RayLayout_leftHolderWidth
         */
        public static final int[] RayLayout={
            0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.evdalin.wztank.wk.R.attr#leftHolderWidth}
          attribute's value can be found in the {@link #RayLayout} array.
         */
        public static final int RayLayout_leftHolderWidth = 0;
    };
}
