package com.lanveria.muti.commonplugin;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f0d0016;
	}
	
	public static final class drawable {
		public static final int ic_launcher = 0x7f020177;
		
	}
	public static final class raw {
		public static final int commonplugin = 0x7f050000;
	}
}
