package com.welribex.justice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int contents_text = 0x7f060000;
		public static final int encode_view = 0x7f060001;
		public static final int gray = 0x7f06000b;
		public static final int green = 0x7f06000d;
		public static final int lightgreen = 0x7f06000c;
		public static final int possible_result_points = 0x7f060002;
		public static final int result_minor_text = 0x7f060003;
		public static final int result_points = 0x7f060004;
		public static final int result_text = 0x7f060005;
		public static final int result_view = 0x7f060006;
		public static final int scan_nav = 0x7f06000f;
		public static final int status_text = 0x7f060007;
		public static final int transparent = 0x7f060008;
		public static final int viewfinder_laser = 0x7f060009;
		public static final int viewfinder_mask = 0x7f06000a;
		public static final int white = 0x7f06000e;
	}

	public static final class drawable {
		public static final int back = 0x7f020000;
		public static final int frame_loading = 0x7f020001;
		public static final int icon = 0x7f020002;
		public static final int loading_01 = 0x7f020003;
		public static final int loading_02 = 0x7f020004;
		public static final int loading_03 = 0x7f020005;
		public static final int loading_04 = 0x7f020006;
		public static final int loading_05 = 0x7f020007;
		public static final int loading_06 = 0x7f020008;
		public static final int loading_07 = 0x7f020009;
		public static final int loading_08 = 0x7f02000a;
		public static final int loading_09 = 0x7f02000b;
		public static final int loading_10 = 0x7f02000c;
		public static final int loading_11 = 0x7f02000d;
		public static final int loading_12 = 0x7f02000e;
		public static final int loading_360 = 0x7f02000f;
		public static final int rotate_loading_360 = 0x7f020010;
		public static final int zx_code_line = 0x7f020011;
	}

	public static final class id {
		public static final int RelativeLayout1 = 0x7f07000b;
		public static final int RelativeLayout2 = 0x7f07000c;
		public static final int btn_back = 0x7f070007;
		public static final int btn_torch = 0x7f070008;
		public static final int decode = 0x7f070000;
		public static final int decode_failed = 0x7f070001;
		public static final int decode_succeeded = 0x7f070002;
		public static final int launch_product_query = 0x7f070003;
		public static final int preview_view = 0x7f070009;
		public static final int quit = 0x7f070004;
		public static final int restart_preview = 0x7f070005;
		public static final int return_scan_result = 0x7f070006;
		public static final int textView1 = 0x7f07000e;
		public static final int viewfinder_view = 0x7f07000a;
		public static final int webView = 0x7f07000f;
		public static final int wxback = 0x7f07000d;
	}

	public static final class layout {
		public static final int capture = 0x7f030000;
		public static final int dialog_progress = 0x7f030001;
		public static final int loading_dialog_progress = 0x7f030002;
		public static final int weixin = 0x7f030003;
	}

	public static final class raw {
		public static final int baidu_beep = 0x7f050000;
		public static final int beep = 0x7f050001;
		public static final int weixin_beep = 0x7f050002;
	}

	public static final class string {
		public static final int activity_name = 0x7f080002;
		public static final int app_name = 0x7f080000;
		public static final int btn_back = 0x7f080005;
		public static final int flashlight_off = 0x7f080004;
		public static final int flashlight_on = 0x7f080003;
		public static final int launcher_name = 0x7f080001;
		public static final int url_server = 0x7f080006;
	}

	public static final class xml {
		public static final int config = 0x7f040000;
	}
}
