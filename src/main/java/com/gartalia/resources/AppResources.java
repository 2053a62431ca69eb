/*
 * Integer resource identifiers, grouped by kind: strings, drawables, a layout, styles and views.
 * Other classes pass them to Android lookups such as Context.getString. Constants given a value in
 * their declaration are constant variables, so classes that use them hold a copy of the number.
 * Fields assigned in a static block are read at run time instead. Each number must match the
 * resource table the app is built with.
 */
package com.gartalia.resources;

public final class AppResources
{

	/**
	 * String ids passed to Context.getString by the update classes.
	 */
	public static final class StringIds
	{
		public static final int app_name;
		public static final int cancel;
		public static final int download_success_click_install;
		public static final int is_lattest_ver;
		public static final int no_found_new_ver;
		public static final int no_found_sdcard;
		public static final int ok;
		public static final int update;
		public static final int update_download_filesize;
		public static final int update_downloading;
		public static final int update_failed;
		public static final int update_fetching_msg;
		public static final int update_info;
		/**
		 * UpdateHandler formats this string with MessageFormat and the download progress, so its
		 * text needs a {0} placeholder.
		 */
		public static final int update_loading;
		public static final int update_show_msg_f;
		public static final int update_tip_titile;

		/**
		 * These ids are assigned here rather than inline, so they are not constant variables and
		 * cannot be used as switch case labels.
		 */
		static
		{
			app_name = 2131165200;
			cancel = 2131165225;
			download_success_click_install = 2131165242;
			is_lattest_ver = 2131165263;
			no_found_new_ver = 2131165340;
			no_found_sdcard = 2131165341;
			ok = 2131165344;
			update = 2131165509;
			update_download_filesize = 2131165510;
			update_downloading = 2131165511;
			update_failed = 2131165512;
			update_fetching_msg = 2131165513;
			update_info = 2131165514;
			update_loading = 2131165515;
			update_show_msg_f = 2131165516;
			update_tip_titile = 2131165517;
		}
	}

	/**
	 * Drawable ids; only ic_launcher is set in the static block.
	 */
	public static final class DrawableIds
	{

		public static final int tips_bg = 2130838130;
		public static final int spinner_76_outer_holo = 2130838112;
		public static final int progress_large_holo = 2130838072;
		public static final int spinner_76_inner_holo = 2130838111;
		public static final int ic_launcher;
		public static final int bottom_white_popups_bg = 2130837526;
		public static final int top_white_popups_bg = 2130838134;
		public static final int middle_white_popups_bg = 2130837968;

		static
		{
			ic_launcher = 2130837676;
		}
	}

	public static final class LayoutIds
	{
		public static final int more_update_info;

		static
		{
			more_update_info = 2130903168;
		}
	}

	/**
	 * Style ids for themes, dialogs, a progress bar and a button.
	 */
	public static final class StyleIds
	{

		public static final int AppTheme = 2131230727;
		public static final int AppBaseTheme = 2131230720;
		public static final int AlertDialog;
		public static final int ProgressDialogDark;
		public static final int ProgressBar_head_Lib = 2131230738;
		public static final int MyApp_BorderlessButton_Lib = 2131230732;
		public static final int CustomProgressDialogStyle_Lib = 2131230730;
		public static final int AlertDialogWhiteStyleLib = 2131230722;

		static
		{
			AlertDialog = 2131230721;
			ProgressDialogDark = 2131230739;
		}

	}

	/**
	 * View ids inside the more_update_info layout, judging by their place next to it.
	 */
	public static final class ViewIds
	{
		public static final int tvFileSize;
		public static final int tvInfo;

		static
		{
			tvFileSize = 2131493247;
			tvInfo = 2131493248;
		}
	}

}
