/*
 * Collects the backend's base addresses and the dotted API method names the app sends, as string
 * constants in one place. The outer class holds two base addresses. The nested BIZ class holds one
 * field per remote operation, each shaped as com.api.v1 followed by an area such as distributor,
 * consumer, customer, store or alipay, and then an action. None of the fields are final, so any
 * code can reassign them at run time and every later reader sees the new value. Field names do not
 * always match the action in the value, so pick an operation by its string, not its name.
 */
package com.dalrebex.bus;

/**
 * root ends in "/api" with no trailing slash, while rootPath is the bare host with a trailing
 * slash, so the two cannot be swapped when a full address is built.
 */
public class HttpURL {
	//设置根路径
	public static String root = "https://admin.shopserver.example/api";
	public static String rootPath = "https://admin.shopserver.example/";
	/**
	 * Each BIZ field is a method identifier, not an address: it carries no host and stays the same
	 * whatever root holds.
	 */
	public static class BIZ{
		//版本更新
		public static String version ="com.api.v1.app.ver.find";
		public static String shopTypeAll = "com.api.v1.distributor.shopTypeAll";
		/**
		 * modify, update and groom_find have generic names. By value, modify edits the distributor
		 * shop, update edits a distributor store order, and groom_find reads a distributor store
		 * order detail.
		 */
		public static String  modify = "com.api.v1.distributor.shop.modify";
		public static String  shopitemdisplayremove = "com.api.v1.distributor.shopitemdisplay.remove";
		public static String  shopitemdisplaymodify = "com.api.v1.distributor.shopitemdisplay.modify";
		public static String shopitemdisplaydetail = "com.api.v1.distributor.shopitemdisplay.detail";
		public static String feedbackcreate = "com.api.v1.distributor.feedback.create";
		public static String feedbackfind = "com.api.v1.distributor.feedback.find";
		public static String register = "com.api.v1.distributor.register";	
		public static String password_login = "com.api.v1.distributor.login";
		public static String findCashflow = "com.api.v1.distributor.fundsaccount.findCashflow";
		public static String distributor_message_find = "com.api.v1.distributor.message.find";
		public static String session_control_create = "com.api.v1.consumer.session.control.create";
		public static String session_control_remove = "com.api.v1.consumer.session.control.remove";
		public static String CODE_LOGIN = "com.api.v1.customer.code.login";
		public static String itemphoto_find = "com.api.v1.item.photo.find";
	
		public static String province_city_find = "com.api.v1.province.city.find";
		public static String district_area_find = "com.api.v1.district.area.find";
		public static String replycomment ="com.api.v1.distributor.shopitemcomment.replycomment";
		public static String disFind = "com.api.v1.distributor.shop.disFind";
		/**
		 * new_password holds the distributor findMobile method and new_password3 the distributor
		 * newpass.modify method.
		 */
		public static String new_password = "com.api.v1.distributor.findMobile";
		public static String new_password3 = "com.api.v1.distributor.newpass.modify";
		public static String shopitemdisplaycreate = "com.api.v1.distributor.shopitemdisplay.create";
		public static String message_find = "com.api.v1.consumer.message.find";
		
	    public static String findYesterday = "com.api.v1.distributor.fundsaccount.findYesterday";
	
		public static String update = "com.api.v1.distributor.store.order.modify";
		public static String findDayAll = "com.api.v1.distributor.statistics.findDayAll";
	
		public static String findDay = "com.api.v1.distributor.statistics.findDay";
		public static String statistics_find = "com.api.v1.distributor.statistics.findAll";
		
		public static String findBankCard = "com.api.v1.distributor.bankcard.find";
		public static String GET_SMS_CODE ="com.api.v1.customer.get.sms.code";
		public static String INDEX_FIND = "com.api.v1.distributor.ad.find"; 
		
		
		public static String TYPE_FIND = "com.api.v1.item.type.find";
		public static String item_find = "com.api.v1.shop.item.find";
		public static String photo_upload = "com.api.v1.upload.photo.upload";
		public static String shop_type_find = "com.api.v1.shop.type.find";
		public static String home_find = "com.api.v1.home.find";
		static public String shop_remove =
				"com.api.v1.consumer.favorite.shop.remove";
		static public String item_remove =
				"com.api.v1.consumer.favorite.item.remove";
		/**
		 * shop_find and shop_find2 are both distributor methods but differ: the first finds shop
		 * item displays, the second finds shop items.
		 */
		static public String shop_find =
				"com.api.v1.distributor.shopitemdisplay.find";
		static public String shop_find2 =
				"com.api.v1.distributor.shopitem.find";
		static public String shop_detail =
				"com.api.v1.distributor.shop.detail";
		static public String item_comment_find =
				"com.api.v1.shop.item.comment.find";
		static public String consumer_shop_comment_find =
				"com.api.v1.consumer.comment.find";
		static public String cart_remove =
				"com.api.v1.store.cart.item.remove";
		static public String display_find =
				"com.api.v1.item.display.find";
		static public String shop_comment_find =
				"com.api.v1.distributor.shopitemcomment.find";
	
	
		static public String order_remove =
				"com.api.v1.store.order.remove";
		/**
		 * order_detail is store.order.detail without the distributor segment that groom_find
		 * carries, so the two name different remote methods.
		 */
		static public String order_detail =
				"com.api.v1.store.order.detail";
		static public String order_find =
				"com.api.v1.distributor.store.order.find";
		static public String shop_create =
				"com.api.v1.consumer.favorite.shop.create";
		static public String item_create =
				"com.api.v1.consumer.favorite.item.create";
		/**
		 * shop_item_detail and shop_item_detail2 differ only by the display segment, naming the
		 * plain item detail and the item display detail.
		 */
		static public String shop_item_detail =
				"com.api.v1.shop.item.detail"; 
		static public String shop_item_detail2 =
				"com.api.v1.shop.item.display.detail"; 
		static public String fundsaccount_find =
				"com.api.v1.distributor.fundsaccount.find"; 
		static public String favorite_shop_find =
				"com.api.v1.consumer.favorite.shop.find";
		static public String favorite_item_find =
				"com.api.v1.consumer.favorite.item.find";
		static public String groom_find =
				"com.api.v1.distributor.store.order.detail";
		static public String photo_find =
				"com.api.v1.shop.photo.find";
	
		static public String customer_detail =
				"com.api.v1.customer.detail";
		static public String store_cart_create =
				"com.api.v1.store.cart.create";
		/**
		 * store_order_create sits under the alipay area, unlike the other store.order entries,
		 * while alipay_create is a separate alipay method.
		 */
		static public String store_order_create =
				"com.api.v1.alipay.store.order.create";
		static public String alipay_create =
				"com.api.v1.alipay.create";
		static public String cart_find =
				"com.api.v1.store.cart.find";
	
		static public String close =
				"com.api.v1.store.order.close";
		static public String draw_back =
				"com.api.v1.store.draw.back";
	
	
	
	}
}
