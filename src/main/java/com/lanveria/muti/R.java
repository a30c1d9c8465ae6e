package com.lanveria.muti;

public final class R {
	public static final class color {
		public static final int gc_black = 0x7f0b0042;
		public static final int gc_gray = 0x7f0b0043;
		public static final int gc_green = 0x7f0b0044;
		public static final int gc_light_green = 0x7f0b0045;
		public static final int gc_white = 0x7f0b0046;
	}
	public static final class string {
		public static final int app_name = 0x7f0d0016;
		public static final int gc_recharge_type_alipay = 0x7f0d0099;
		public static final int gc_recharge_type_card = 0x7f0d009a;
		public static final int gc_recharge_type_card_free = 0x7f0d009b;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f020177;
		public static final int gc_anim_title = 0x7f0200fc;//动画title
		public static final int gc_arrow_big = 0x7f0200fd;//大箭头
		public static final int gc_arrow_little = 0x7f0200fe;//小箭头
		public static final int gc_arrow_text = 0x7f0200ff;//箭头	
		public static final int gc_center_about = 0x7f020100;//个人中心-关于
		public static final int gc_center_edit = 0x7f020101;//个人中心-编辑
		public static final int gc_center_gameshare = 0x7f020102;//个人中心-游戏分享
		public static final int gc_center_help = 0x7f020103;//个人中心-帮助中心图标
		public static final int gc_center_look = 0x7f020104;
		public static final int gc_center_online_service = 0x7f020105;
		public static final int gc_center_recharge = 0x7f020106;//个人中心-充值
		public static final int gc_center_safely = 0x7f020107;//个人中心-账号安全
		public static final int gc_center_save = 0x7f020108;//个人中心-存取
		public static final int gc_center_transaction_details = 0x7f020109;//个人中心-交易详情
		public static final int gc_contract_press = 0x7f02010a;
		public static final int gc_default_icon = 0x7f02010b;//默认图标
		public static final int gc_drag_hide = 0x7f02010c;//隐藏
		public static final int gc_edit_del = 0x7f02010d;//编辑删除
		public static final int gc_exit_share = 0x7f02010e;//分享退出	
		public static final int gc_game_service_tel = 0x7f02010f;//游戏服务热线
		public static final int gc_gamehall = 0x7f020110;//大厅游戏
		public static final int gc_icon_extend = 0x7f020111;
		public static final int gc_icon_shrink = 0x7f020112;//扩展图标的收缩后的图标
		public static final int gc_member_green = 0x7f020113;//会员
		public static final int gc_member_yellow = 0x7f020114;//会员
		public static final int gc_more_game = 0x7f020115;//更多游戏
		public static final int gc_notification_icon = 0x7f020116;
		public static final int gc_online_service_logo = 0x7f020117;
		public static final int gc_piccode = 0x7f020118;//图片验证码
		public static final int gc_piccode_refresh = 0x7f020119;//刷新验证码
		public static final int gc_recharge_sale = 0x7f02011a;//充值促销
		public static final int gc_recommend_flow_two = 0x7f02011b;
		public static final int gc_recommend_hall = 0x7f02011c;//推荐大厅
		public static final int gc_share_qq = 0x7f02011d;
		public static final int gc_share_sina = 0x7f02011e;
		public static final int gc_share_sms = 0x7f02011f;//分享短信按钮默认图标
		public static final int gc_share_weixin_timeline = 0x7f020120;
		public static final int gc_share_weixinfriend = 0x7f020121;
		public static final int gc_sound_off = 0x7f020122;//关闭
		public static final int gc_sound_on = 0x7f020123;//开启
		public static final int gc_start_cmcc = 0x7f020124;
		public static final int gc_start_game = 0x7f020125;//开始游戏图标
		public static final int gc_start_login = 0x7f020126;//登录游戏图标
		public static final int gc_start_logo = 0x7f020127;//启动页logo
		public static final int gc_step_focused = 0x7f020128;//步骤焦点	
		public static final int gc_step_unfocus = 0x7f020129;//步骤未获得焦点	
		public static final int gc_title_arrow = 0x7f02012a;//标题上的箭头	
		public static final int gc_title_exit = 0x7f02012b;//退出图标	
		public static final int gc_title_logo = 0x7f02012c;//标题上的logo	
		public static final int gc_user_center = 0x7f02012d;//用户中心图标
		public static final int gc_window = 0x7f02012e;
	}
	public static final class style {
		public static final int Theme_billing_dialog = 0x7f07000c;
	}
}
