/*
 * Collects a product's name, original price, discounted price, description and up to five photos,
 * then either creates a new display item or modifies an existing one. The path list holds the
 * photo sources in slot order, and hashMap records the server URL for each source that has been
 * uploaded. Submitting calls CheckSend, which uploads one unsent photo per round trip; each
 * photo_upload success calls CheckSend again until none remain, and then send posts the create or
 * modify request. When Sid_id is set before the view is created, the screen runs in edit mode and
 * fills itself from the detail request.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.util.StringUtil;
import com.c.util.ToastUtil;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.ImageLoadUitl;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ZzsdFragment extends BaseCutPictureFragmentNew implements
		View.OnClickListener {
	/**
	 * Maps a photo source in path to its server URL; a source with no entry still has to be
	 * uploaded. Photos loaded from the detail response map to themselves, so they count as already
	 * uploaded.
	 */
	HashMap<String, String> hashMap = new HashMap<String, String>();
	TextView t_ok;
	EditText edit_name, edit_price, edit_price2, edit_content;
	ImageView img1, img2, img3, img4, img5;
	/**
	 * Empty means create mode and non-empty means edit mode; onCreateView reads it once, so it
	 * must be set before the view is created.
	 */
	String Sid_id;
	/**
	 * Photo sources in slot order; index 0 is shown in img1, index 4 in img5.
	 */
	ArrayList<String> path = new ArrayList<String>();

	public String getSid_id() {
		return Sid_id;
	}

	public void setSid_id(String sid_id) {
		Sid_id = sid_id;
	}

	/**
	 * Walks path in order and keeps only the uploaded entries, removing every occurrence of
	 * HttpURL.rootPath, so a URL made of rootPath followed by a relative part is sent as just the
	 * relative part.
	 */
	public JSONArray getAllSend() {
		JSONArray jsonArray = new JSONArray();
		for (String source : path) {
			if (hashMap.get(source) != null) {
				jsonArray.put(hashMap.get(source).replace(HttpURL.rootPath, ""));
			}
		}
		return jsonArray;
	}

	/**
	 * Returns the sources in path that have no uploaded URL yet, in slot order; CheckSend only
	 * ever uses the first one.
	 */
	public ArrayList<File> getAllNoSend() {
		ArrayList<File> list = new ArrayList<File>();
		for (String source : path) {
			if (hashMap.get(source) == null) {
				list.add(new File(source));
			}
		}
		return list;
	}

	/**
	 * Shows one empty slot after the last photo so the user can add another, but never fewer than
	 * two slots. For example, with size 2 slots 1–3 are visible, and with size 0 slots 1–2 are
	 * visible. A list longer than five keeps the previous visibility, and only its first five
	 * entries are bound.
	 */
	public void showPics(ArrayList<String> arr) {
		// At size 5 the bitmaps are not cleared first, because every slot is rebound by the loop
		// below.
		if (arr.size() == 5) {
			// 显示全部
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.VISIBLE);
			img5.setVisibility(View.VISIBLE);
		} else if (arr.size() == 4) {
			img1.setImageBitmap(null);
			img2.setImageBitmap(null);
			img3.setImageBitmap(null);
			img4.setImageBitmap(null);
			img5.setImageBitmap(null);
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.VISIBLE);
			img5.setVisibility(View.VISIBLE);
		} else if (arr.size() == 3) {
			img1.setImageBitmap(null);
			img2.setImageBitmap(null);
			img3.setImageBitmap(null);
			img4.setImageBitmap(null);
			img5.setImageBitmap(null);
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.VISIBLE);
			img5.setVisibility(View.GONE);
		} else if (arr.size() == 2) {
			img1.setImageBitmap(null);
			img2.setImageBitmap(null);
			img3.setImageBitmap(null);
			img4.setImageBitmap(null);
			img5.setImageBitmap(null);
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.GONE);
			img5.setVisibility(View.GONE);
		} else if (arr.size() == 1) {
			img1.setImageBitmap(null);
			img2.setImageBitmap(null);
			img3.setImageBitmap(null);
			img4.setImageBitmap(null);
			img5.setImageBitmap(null);
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.GONE);
			img4.setVisibility(View.GONE);
			img5.setVisibility(View.GONE);
		} else if (arr.size() == 0) {
			img1.setImageBitmap(null);
			img2.setImageBitmap(null);
			img3.setImageBitmap(null);
			img4.setImageBitmap(null);
			img5.setImageBitmap(null);
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.GONE);
			img4.setVisibility(View.GONE);
			img5.setVisibility(View.GONE);
		}
		// Binds each source to its slot, with R.drawable.lusuo as the placeholder; entries past
		// index 4 are skipped.
		for (int i = 0; i < arr.size(); i++) {
			String picPath = arr.get(i);
			if (i == 0) {
				ImageLoadUitl.bind(img1, picPath, R.drawable.lusuo);
			} else if (i == 1) {
				ImageLoadUitl.bind(img2, picPath, R.drawable.lusuo);
			} else if (i == 2) {
				ImageLoadUitl.bind(img3, picPath, R.drawable.lusuo);
			} else if (i == 3) {
				ImageLoadUitl.bind(img4, picPath, R.drawable.lusuo);
			} else if (i == 4) {
				ImageLoadUitl.bind(img5, picPath, R.drawable.lusuo);
			}
		}
	}

	/**
	 * Starts an upload for the first unsent photo only; the upload's success callback calls this
	 * method again, so photos go up one at a time and the form is posted only after all of them
	 * have a URL.
	 */
	private void CheckSend() {
		final ArrayList<File> nosend = getAllNoSend();
		if (nosend.size() > 0) {
			uploadPicture(nosend.get(0).getAbsolutePath());
		} else {
			send(getAllSend());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout id is set before super.onCreateView is called.
		setLayoutId(R.layout.layout_zzsd);
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		setImmerseLayout(true);
		initProgressView(getActivity(), rootView, inflater, R.id.container);
		t_ok = (TextView) rootView.findViewById(R.id.t_ok);
		// The same Sid_id test decides, further down, whether the detail request is made.
		if (StringUtil.isStringEmpty(Sid_id)) {
			initMiddleTitle("添加展示商品");
			t_ok.setText("提交审核");
		} else {
			initMiddleTitle("修改展示商品");
			t_ok.setText("修改");
		}
		initBack(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		edit_name = (EditText) rootView.findViewById(R.id.edit_name);
		edit_price = (EditText) rootView.findViewById(R.id.edit_price);
		edit_price2 = (EditText) rootView.findViewById(R.id.edit_price2);
		edit_content = (EditText) rootView.findViewById(R.id.edit_content);
		t_ok.setOnClickListener(this);
		img1 = (ImageView) rootView.findViewById(R.id.img1);
		img2 = (ImageView) rootView.findViewById(R.id.img2);
		img3 = (ImageView) rootView.findViewById(R.id.img3);
		img4 = (ImageView) rootView.findViewById(R.id.img4);
		img5 = (ImageView) rootView.findViewById(R.id.img5);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);
		img5.setOnClickListener(this);
		// Draws the initial slots from whatever is in path, which is two empty slots if no photos
		// have been chosen yet.
		showPics(path);
		if (!StringUtil.isStringEmpty(Sid_id)) {
			getDetail(Sid_id);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// A tap on a filled slot (index below path.size()) offers deletion of that index. A tap on
		// an empty slot opens the picker with the current list, and getBitmap later receives the
		// result.
		switch (v.getId()) {
		case R.id.img1:
			if (path.size() >= 1) {
				showActionSheet(new String[] { "删除" },
						new ActionSheet.MenuItemClickListener() {
							@Override
							public void onItemClick(int itemPosition) {
								// Removing shifts later photos left, and showPics redraws them.
								path.remove(0);
								showPics(path);
							}
						});
			} else {
				startGetBitmap(path);
			}
			break;
		case R.id.img2:
			if (path.size() >= 2) {
				showActionSheet(new String[] { "删除" },
						new ActionSheet.MenuItemClickListener() {
							@Override
							public void onItemClick(int itemPosition) {
								path.remove(1);
								showPics(path);
							}
						});
			} else {
				startGetBitmap(path);
			}
			break;
		case R.id.img3:
			if (path.size() >= 3) {
				showActionSheet(new String[] { "删除" },
						new ActionSheet.MenuItemClickListener() {
							@Override
							public void onItemClick(int itemPosition) {
								path.remove(2);
								showPics(path);
							}
						});
			} else {
				startGetBitmap(path);
			}
			break;
		case R.id.img4:
			if (path.size() >= 4) {
				showActionSheet(new String[] { "删除" },
						new ActionSheet.MenuItemClickListener() {
							@Override
							public void onItemClick(int itemPosition) {
								path.remove(3);
								showPics(path);
							}
						});
			} else {
				startGetBitmap(path);
			}
			break;
		case R.id.img5:
			if (path.size() >= 5) {
				showActionSheet(new String[] { "删除" },
						new ActionSheet.MenuItemClickListener() {
							@Override
							public void onItemClick(int itemPosition) {
								path.remove(4);
								showPics(path);
							}
						});
			} else {
				startGetBitmap(path);
			}
			break;
		case R.id.t_ok:
			// Fields are checked in the order name, description, original price, discounted price,
			// and only the first empty one is reported.
			if (StringUtil.isStringEmpty(edit_name.getText().toString())) {
				ToastUtil.showToastCenter(getActivity(), "商品名称不能为空");
			} else if (StringUtil.isStringEmpty(edit_content.getText()
					.toString())) {
				ToastUtil.showToastCenter(getActivity(), "商品描述不能为空");
			} else if (StringUtil.isStringEmpty(edit_price.getText().toString())) {
				ToastUtil.showToastCenter(getActivity(), "原价不能为空");
			} else if (StringUtil.isStringEmpty(edit_price2.getText()
					.toString())) {
				ToastUtil.showToastCenter(getActivity(), "优惠价不能为空");
			} else {
				// 检测上传图片
				CheckSend();
			}
			break;
		}
	}

	public void ref() {

	}

	/**
	 * Both branches send the same form fields and photo array. Create adds the shop id from
	 * UserCenter; modify adds Sid_id and an empty sid_stt. The tip fields and the type id go out
	 * as empty strings.
	 */
	private void send(JSONArray array) {
		MeiTuanRequestParams mtParams = null;
		if (StringUtil.isStringEmpty(Sid_id)) {
			mtParams = new MeiTuanRequestParams(HttpURL.BIZ.shopitemdisplaycreate);
			mtParams.addData("sid_shop_id", UserCenter.getDspId());
			mtParams.addData("sid_type_id", "");
			mtParams.addData("sid_name", edit_name.getText().toString());
			mtParams.addData("sid_desc", edit_content.getText().toString());
			mtParams.addData("sid_source_price", edit_price.getText().toString());
			mtParams.addData("sid_target_price",edit_price2.getText().toString());
			mtParams.addData("sid_warm_tip", "");
			mtParams.addData("sid_use_tip", "");
			mtParams.addData("sid_limit_tip", "");
			mtParams.addData("sid_photo", array);
			httpReq(true, mtParams);
		} else {
			mtParams = new MeiTuanRequestParams(
					HttpURL.BIZ.shopitemdisplaymodify);
			mtParams.addData("sid_stt", "");
			// 展示id
			mtParams.addData("sid_id", Sid_id);
			// 类型id
			mtParams.addData("sid_type_id", "");
			// 展示商品名称
			mtParams.addData("sid_name", edit_name.getText().toString());
			// 展示描述
			mtParams.addData("sid_desc", edit_content.getText().toString());
			// 展示源价格
			mtParams.addData("sid_source_price", edit_price.getText().toString());
			// 展示优惠价
			mtParams.addData("sid_target_price", edit_price2.getText().toString());
			// 暖心提示
			mtParams.addData("sid_warm_tip", "");
			// 使用提示
			mtParams.addData("sid_use_tip", "");
			// 限制说明
			mtParams.addData("sid_limit_tip", "");
			// 图片地址集合
			mtParams.addData("sid_photo", array);
			httpReq(true, mtParams);
		}
	}

	/**
	 * The response is handled in onSuccess, where it fills the form and the photo list.
	 */
	private void getDetail(String sid_id) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.shopitemdisplaydetail);
		mtParams.addData("sid_id", sid_id);
		httpReq(true, mtParams);
	}

	@Override
	public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
		super.onSuccess(mtParams, resultBody);
		// Each returned URL is stored under the request's msg value, so if image_items holds
		// several entries the last one wins. The follow-up CheckSend runs on the UI thread.
		if (HttpURL.BIZ.photo_upload.equals(mtParams.getBiz())) {
			JSONArray arr = resultBody.getData().optJSONArray("image_items");
			for (int i = 0; i < arr.length(); i++) {
				String url = arr.optString(i);
				hashMap.put(mtParams.getMsg(), url);
			}
			runUi(new Runnable() {
				@Override
				public void run() {
					CheckSend();
				}
			});
		} else if (HttpURL.BIZ.shopitemdisplaymodify.equals(mtParams.getBiz())) {
			runUi(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToastCenter(getActivity(), "修改成功！");
				}
			});
			// Result code 123 goes back to the calling activity. Here it is set outside runUi,
			// while the create branch sets it inside runUi.
			getActivity().setResult(123);
			getActivity().finish();
		} else if (HttpURL.BIZ.shopitemdisplaycreate.equals(mtParams.getBiz())) {
			runUi(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToastCenter(getActivity(), "添加成功！");
					getActivity().setResult(123);
					getActivity().finish();
				}
			});
		} else if (HttpURL.BIZ.shopitemdisplaydetail.equals(mtParams.getBiz())) {
			final String sid_id = resultBody.getData().optString("sid_id");
			final String sid_name = resultBody.getData().optString("sid_name");
			final String sid_photo = resultBody.getData().optString("sid_photo");
			final String sid_desc = resultBody.getData().optString("sid_desc");
			final String sid_source_price = resultBody.getData().optString("sid_source_price");
			final String sid_target_price = resultBody.getData().optString("sid_target_price");
			final String sid_limit_tip = resultBody.getData().optString("sid_limit_tip");
			final String sid_warm_tip = resultBody.getData().optString("sid_warm_tip");
			final String sid_use_tip = resultBody.getData().optString("sid_use_tip");
			final String sid_stt = resultBody.getData().optString("sid_stt");
			final String sid_modify_time = resultBody.getData().optString(
					"sid_modify_time");
			final String sid_create_time = resultBody.getData().optString(
					"sid_create_time");
			// Each returned photo is appended to path and mapped to itself in hashMap, so
			// getAllNoSend skips it and getAllSend sends it back with rootPath removed.
			JSONArray sid_photo_items = resultBody.getData().optJSONArray(
					"sid_photo_items");
			for (int i = 0; i < sid_photo_items.length(); i++) {
				String u = sid_photo_items.optString(i);
				path.add(u);
				hashMap.put(u, u);
			}

			// The form fields and images are UI widgets, so they are updated through runUi.
			runUi(new Runnable() {
				@Override
				public void run() {
					edit_name.setText(sid_name);
					edit_price.setText(sid_source_price);
					edit_price2.setText(sid_target_price);
					edit_content.setText(sid_desc);
					showPics(path);
				}
			});
		}
	}

	/**
	 * Replaces path with the list from the picker; the cast requires that list to be an ArrayList.
	 * hashMap is not cleared, so sources that are still present keep their uploaded URLs.
	 */
	@Override
	public void getBitmap(List<String> bitmaps) {
		path = (ArrayList<String>) bitmaps;
		showPics(path);
	}

}
