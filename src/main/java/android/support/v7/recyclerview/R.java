package android.support.v7.recyclerview;

public final class R {
	public static final class attr {
		public static final int coordinatorLayoutStyle = 2130903148;
		public static final int fastScrollEnabled = 2130903183;
		public static final int fastScrollHorizontalThumbDrawable = 2130903184;
		public static final int fastScrollHorizontalTrackDrawable = 2130903185;
		public static final int fastScrollVerticalThumbDrawable = 2130903186;
		public static final int fastScrollVerticalTrackDrawable = 2130903187;
		public static final int font = 2130903188;
		public static final int fontProviderAuthority = 2130903191;
		public static final int fontProviderCerts = 2130903192;
		public static final int fontProviderFetchStrategy = 2130903193;
		public static final int fontProviderFetchTimeout = 2130903194;
		public static final int fontProviderPackage = 2130903195;
		public static final int fontProviderQuery = 2130903196;
		public static final int fontStyle = 2130903197;
		public static final int fontWeight = 2130903198;
		public static final int keylines = 2130903224;
		public static final int layoutManager = 2130903226;
		public static final int layout_anchor = 2130903227;
		public static final int layout_anchorGravity = 2130903228;
		public static final int layout_behavior = 2130903229;
		public static final int layout_dodgeInsetEdges = 2130903232;
		public static final int layout_insetEdge = 2130903233;
		public static final int layout_keyline = 2130903234;
		public static final int reverseLayout = 2130903285;
		public static final int spanCount = 2130903300;
		public static final int stackFromEnd = 2130903306;
		public static final int statusBarBackground = 2130903310;
	}
	
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2130968576;
	}

	public static final class color {
		public static final int notification_action_color_filter = 2131034188;
		public static final int notification_icon_bg_color = 2131034189;
		public static final int ripple_material_light = 2131034200;
		public static final int secondary_text_default_material_light = 2131034203;
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131099725;
		public static final int compat_button_inset_vertical_material = 2131099726;
		public static final int compat_button_padding_horizontal_material = 2131099727;
		public static final int compat_button_padding_vertical_material = 2131099728;
		public static final int compat_control_corner_material = 2131099729;
		public static final int fastscroll_default_thickness = 2131099770;
		public static final int fastscroll_margin = 2131099771;
		public static final int fastscroll_minimum_range = 2131099772;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099780;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131099781;
		public static final int item_touch_helper_swipe_escape_velocity = 2131099782;
		public static final int notification_action_icon_size = 2131099783;
		public static final int notification_action_text_size = 2131099784;
		public static final int notification_big_circle_margin = 2131099785;
		public static final int notification_content_margin_start = 2131099786;
		public static final int notification_large_icon_height = 2131099787;
		public static final int notification_large_icon_width = 2131099788;
		public static final int notification_main_column_padding_top = 2131099789;
		public static final int notification_media_narrow_margin = 2131099790;
		public static final int notification_right_icon_size = 2131099791;
		public static final int notification_right_side_padding_top = 2131099792;
		public static final int notification_small_icon_background_padding = 2131099793;
		public static final int notification_small_icon_size_as_large = 2131099794;
		public static final int notification_subtext_size = 2131099795;
		public static final int notification_top_pad = 2131099796;
		public static final int notification_top_pad_large_text = 2131099797;
	}

	public static final class drawable {
		public static final int notification_action_background = 2131165300;
		public static final int notification_bg = 2131165301;
		public static final int notification_bg_low = 2131165302;
		public static final int notification_bg_low_normal = 2131165303;
		public static final int notification_bg_low_pressed = 2131165304;
		public static final int notification_bg_normal = 2131165305;
		public static final int notification_bg_normal_pressed = 2131165306;
		public static final int notification_icon_background = 2131165307;
		public static final int notification_template_icon_bg = 2131165308;
		public static final int notification_template_icon_low_bg = 2131165309;
		public static final int notification_tile_bg = 2131165310;
		public static final int notify_panel_notification_icon_bg = 2131165311;
	}

	public static final class id {
		public static final int action_container = 2131230735;
		public static final int action_divider = 2131230737;
		public static final int action_image = 2131230738;
		public static final int action_text = 2131230745;
		public static final int actions = 2131230746;
		public static final int async = 2131230755;
		public static final int blocking = 2131230758;
		public static final int bottom = 2131230759;
		public static final int chronometer = 2131230770;
		public static final int end = 2131230788;
		public static final int forever = 2131230799;
		public static final int icon = 2131230805;
		public static final int icon_group = 2131230806;
		public static final int info = 2131230818;
		public static final int italic = 2131230819;
		public static final int item_touch_helper_previous_elevation = 2131230820;
		public static final int left = 2131230831;
		public static final int line1 = 2131230832;
		public static final int line3 = 2131230833;
		public static final int none = 2131230847;
		public static final int normal = 2131230848;
		public static final int notification_background = 2131230849;
		public static final int notification_main_column = 2131230850;
		public static final int notification_main_column_container = 2131230851;
		public static final int right = 2131230859;
		public static final int right_icon = 2131230860;
		public static final int right_side = 2131230861;
		public static final int start = 2131230896;
		public static final int tag_transition_group = 2131230901;
		public static final int text = 2131230902;
		public static final int text2 = 2131230903;
		public static final int time = 2131230909;
		public static final int title = 2131230910;
		public static final int top = 2131230914;
	}

	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 2131296266;
	}

	public static final class layout {
		public static final int notification_action = 2131361839;
		public static final int notification_action_tombstone = 2131361840;
		public static final int notification_template_custom_big = 2131361847;
		public static final int notification_template_icon_group = 2131361848;
		public static final int notification_template_part_chronometer = 2131361852;
		public static final int notification_template_part_time = 2131361853;
	}

	public static final class string {
		public static final int status_bar_notification_info_overflow = 2131558453;
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131624173;
		public static final int TextAppearance_Compat_Notification_Info = 2131624174;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131624176;
		public static final int TextAppearance_Compat_Notification_Time = 2131624179;
		public static final int TextAppearance_Compat_Notification_Title = 2131624181;
		public static final int Widget_Compat_NotificationActionContainer = 2131624300;
		public static final int Widget_Compat_NotificationActionText = 2131624301;
		public static final int Widget_Support_CoordinatorLayout = 2131624313;
	}

	public static final class styleable {
		public static final int[] CoordinatorLayout = { 2130903224, 2130903310 };
		public static final int CoordinatorLayout_keylines = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;
		public static final int[] CoordinatorLayout_Layout = { 16842931, 2130903227, 2130903228,
				2130903229, 2130903232, 2130903233, 2130903234 };
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		public static final int[] FontFamily = { 2130903191, 2130903192, 2130903193, 2130903194,
				2130903195, 2130903196 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130903188,
				2130903197, 2130903198 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int[] RecyclerView = { 16842948, 16842993, 2130903183, 2130903184,
				2130903185, 2130903186, 2130903187, 2130903226, 2130903285, 2130903300,
				2130903306 };
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_fastScrollEnabled = 2;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		public static final int RecyclerView_layoutManager = 7;
		public static final int RecyclerView_reverseLayout = 8;
		public static final int RecyclerView_spanCount = 9;
		public static final int RecyclerView_stackFromEnd = 10;
	}
}
