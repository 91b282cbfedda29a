package com.example.downloadmanager_lib;

public final class R {
	private R() {}
	
	public static final class string {
		private string() {}
		
		public static final int notification_imageview_dec = 2131755630;
	}
	
	public static final class drawable {
		private drawable() {}

		public static final int notification_pause = 2131231652;
		public static final int ic_launcher = 2131231326;
		public static final int notification_download = 2131231650;
		public static final int background_activated = 2131230835;
		public static final int logo = 2131231556;
	}
	
	public static final class layout {
		private layout() {}

		public static final int notification_progress = 2131493461;
		public static final int notification_complete = 2131493458;
	}
	
	public final static class color {
		private color() {}
		
		public final static int more_trans_dark = 2131099795;
		public final static int light = 2131099772;
		public final static int black = 2131099685;
		public final static int white = 2131099899;
	}
	
	public final static class id {
		private id() {}
		
		public static final int notification_logo = 2131298228;
		public static final int notification_titile = 2131298232;
		public static final int notification_downloadsize = 2131298227;
		public static final int notification_progress = 2131298231;
		public static final int notification_download_btn = 2131298226;
	}
}
