/*
 * Shop management screen. onCreateView wires the fields and photo slots and calls getDetail; the
 * disFind reply fills usrBean, the texts and path. Tapping OK runs CheckSend, which uploads
 * pending local photos one at a time, each upload reply triggering the next, and then sends
 * modify; a successful modify reloads the shop through getDetail. path and hashMap together decide
 * whether each photo is loaded, uploaded or still local.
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
import com.dalrebex.bus.bean.UsrBean;
import com.dalrebex.bus.util.ImageLoadUitl;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 门店管理: loads the shop with disFind, lets the owner edit name, phone, address, business hours
 * and up to five photos, and saves them with modify. The photo slots work as in ZzsdFragment.
 */
public class MdManageFragment extends BaseCutPictureFragmentNew implements
		View.OnClickListener {
	/**
	 * Maps each entry of path to its server URL. An entry with no mapping has not been uploaded
	 * yet; a loaded photo maps to itself.
	 */
	HashMap<String, String> hashMap = new HashMap<String, String>();
	TextView t_ok;
	EditText edit_name, edit_phone, edit_address, edit_time;
	ImageView img1, img2, img3, img4, img5;
	/**
	 * Photo sources in slot order, with loaded server URLs ahead of local file paths; getBitmap
	 * never grows it past five.
	 */
	ArrayList<String> path = new ArrayList<String>();
	/**
	 * Null until the first disFind reply, which is why OK does nothing before then.
	 */
	UsrBean usrBean;

	/**
	 * All photo paths relative to HttpURL.rootPath, in slot order.
	 */
	public JSONArray getAllSend() {
		// Entries without a URL are skipped, which is why CheckSend calls this only once nothing
		// is pending. Example: a URL made of rootPath followed by a.jpg is sent as a.jpg.
		JSONArray jsonArray = new JSONArray();
		for (String source : path) {
			if (hashMap.get(source) != null) {
				jsonArray.put(hashMap.get(source).replace(HttpURL.rootPath, ""));
			}
		}
		return jsonArray;
	}

	/**
	 * Local paths that still have no server URL, in slot order, turned into Files for CheckSend.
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
	 * The photos picked on this device; the loaded ones (mapped to themselves) are left out, so
	 * the picker only preselects files it knows.
	 */
	public ArrayList<String> getLocalPicks() {
		ArrayList<String> list = new ArrayList<String>();
		for (String source : path) {
			if (!source.equals(hashMap.get(source))) {
				list.add(source);
			}
		}
		return list;
	}

	/**
	 * As ZzsdFragment.showPics: one slot per image plus one empty slot for adding, at least two
	 * and at most five.
	 */
	public void showPics(ArrayList<String> arr) {
		ImageView[] imgs = new ImageView[] { img1, img2, img3, img4, img5 };
		// Worked values: 0 images show 2 slots, 3 show 4, and 4 or 5 show 5, so an empty slot is
		// there to tap whenever fewer than five are held.
		int show = Math.min(Math.max(arr.size() + 1, 2), 5);
		for (int i = 0; i < imgs.length; i++) {
			if (arr.size() < 5) {
				imgs[i].setImageBitmap(null);
			}
			imgs[i].setVisibility(i < show ? View.VISIBLE : View.GONE);
		}
		// Only the held images are bound; the slot after them stays blank and acts as the add
		// button.
		for (int i = 0; i < arr.size() && i < imgs.length; i++) {
			ImageLoadUitl.bind(imgs[i], arr.get(i), R.drawable.lusuo);
		}
	}

	/**
	 * Uploads at most one pending file per call; the photo_upload branch of onSuccess calls this
	 * again, and modify is sent once every photo has a server URL.
	 */
	private void CheckSend() {
		final ArrayList<File> nosend = getAllNoSend();
		if (nosend.size() > 0) {
			// Only the first pending file goes up, and the next one waits for this upload's reply,
			// so uploads never overlap.
			uploadPicture(nosend.get(0).getAbsolutePath());
		} else {
			send(getAllSend());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before super.onCreateView, which reads the layout id.
		setLayoutId(R.layout.layout_mdmanage);
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		setImmerseLayout(true);
		initProgressView(getActivity(), rootView, inflater, R.id.container);
		initMiddleTitle("门店管理");
		initBack(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		edit_name = (EditText) rootView.findViewById(R.id.edit_name);
		edit_phone = (EditText) rootView.findViewById(R.id.edit_phone);
		edit_address = (EditText) rootView.findViewById(R.id.edit_address);
		edit_time = (EditText) rootView.findViewById(R.id.edit_time);
		t_ok = (TextView) rootView.findViewById(R.id.t_ok);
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
		// Shows two empty slots until the shop loads; the disFind reply then replaces path.
		showPics(path);
		getDetail();
		return rootView;
	}

	/**
	 * A slot that holds an image offers to delete it, and later images move up one slot. An empty
	 * slot opens the picker with the photos picked so far.
	 */
	private void onSlotClick(final int index) {
		// Slots fill from the front, so an index below the size means the slot shows an image.
		if (path.size() > index) {
			showActionSheet(new String[] { "删除" },
					new ActionSheet.MenuItemClickListener() {
						@Override
						public void onItemClick(int itemPosition) {
							// The hashMap entry stays, so picking the same file again reuses the
							// earlier URL and skips a new upload.
							path.remove(index);
							showPics(path);
						}
					});
		} else {
			startGetBitmap(getLocalPicks());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img1:
			onSlotClick(0);
			break;
		case R.id.img2:
			onSlotClick(1);
			break;
		case R.id.img3:
			onSlotClick(2);
			break;
		case R.id.img4:
			onSlotClick(3);
			break;
		case R.id.img5:
			onSlotClick(4);
			break;
		case R.id.t_ok:
			// Only the name is checked; phone, address and hours may go out empty.
			if (StringUtil.isStringEmpty(edit_name.getText().toString())) {
				ToastUtil.showToastCenter(getActivity(), "店铺名称不能为空！");
			} else if (usrBean != null) {
				// Nothing to save until the shop has loaded (its dsp_id is needed).
				CheckSend();
			}
			break;
		}
	}

	private void getDetail() {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.disFind);
		// The shop is looked up by the signed-in user's id.
		mtParams.addData("dsp_customer_id", UserCenter.getUserId());
		httpReq(true, mtParams);
	}

	private void send(JSONArray array) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.modify);
		// usrBean is non-null here, because onClick reaches CheckSend only after disFind has
		// loaded it.
		mtParams.addData("dsp_id", usrBean.getDsp_id());
		mtParams.addData("dsp_name", edit_name.getText().toString());
		mtParams.addData("dsp_phone", edit_phone.getText().toString());
		mtParams.addData("dsp_address", edit_address.getText().toString());
		mtParams.addData("dsp_busi_time", edit_time.getText().toString());
		// A JSON array of paths relative to rootPath, built by getAllSend.
		mtParams.addData("dsp_photo", array);
		httpReq(true, mtParams);
	}

	@Override
	public void onSuccess(final MeiTuanRequestParams mtParams, ResultBody resultBody) {
		super.onSuccess(mtParams, resultBody);
		if (HttpURL.BIZ.photo_upload.equals(mtParams.getBiz())) {
			JSONArray arr = resultBody.getData().optJSONArray("image_items");
			// As in ZzsdFragment, the last URL is kept for this path.
			final String url = arr.optString(arr.length() - 1);
			runUi(new Runnable() {
				@Override
				public void run() {
					// getMsg serves as the path key here, so mapping it marks that photo as
					// uploaded before CheckSend looks for the next pending file.
					hashMap.put(mtParams.getMsg(), url);
					CheckSend();
				}
			});
		} else if (HttpURL.BIZ.modify.equals(mtParams.getBiz())) {
			runUi(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToastCenter(getActivity(), "修改成功");
					// The reload puts the saved server URLs into path, so every slot then counts
					// as uploaded.
					getDetail();
				}
			});
		} else if (HttpURL.BIZ.disFind.equals(mtParams.getBiz())) {
			// Parsed as LoginFragment does: the first entry of items is the shop.
			final UsrBean bean = ParseUtil.getIns().parseFromJson(
					resultBody.getData().optJSONArray("items").optJSONObject(0)
							.toString(), UsrBean.class);
			runUi(new Runnable() {
				@Override
				public void run() {
					usrBean = bean;
					// Loaded photos are absolute URLs and map to themselves, so they count as
					// uploaded. A reload replaces whatever the slots held.
					hashMap.clear();
					path = new ArrayList<String>();
					for (String u : bean.getDsp_photo_items()) {
						path.add(u);
						hashMap.put(u, u);
					}
					edit_name.setText(bean.getDsp_name());
					edit_phone.setText(bean.getDsp_phone());
					edit_address.setText(bean.getDsp_address());
					edit_time.setText(bean.getDsp_busi_time());
					showPics(path);
				}
			});
		}
	}

	/**
	 * The picker returns the whole new selection of local photos; the loaded photos keep their
	 * slots in front and the total stays at five.
	 */
	@Override
	public void getBitmap(List<String> bitmaps) {
		ArrayList<String> list = new ArrayList<String>();
		for (String source : path) {
			// Self-mapped entries are the loaded photos; local picks are dropped here, since the
			// picker's list already holds the ones still selected.
			if (source.equals(hashMap.get(source))) {
				list.add(source);
			}
		}
		for (String source : bitmaps) {
			// Picks past the fifth slot are ignored. Example: with 3 loaded photos and 4 picks,
			// only the first 2 picks are kept.
			if (list.size() < 5) {
				list.add(source);
			}
		}
		path = list;
		showPics(path);
	}

}
