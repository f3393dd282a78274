/*
 * Pages between two fragment tabs, ManageFragment and SaleManageFragment, under a tab indicator,
 * and swaps the title-bar action as the page changes. The action on the first tab starts
 * ZzsdActivity for a result. A result code of 123 coming back makes the first tab refresh through
 * the static manageFragment field, which the adapter keeps pointing at the fragment actually
 * shown.
 */
package com.dalrebex.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.fragment.ManageFragment;
import com.dalrebex.bus.fragment.SaleManageFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class XmglActivity extends BaseActivity {

	/**
	 * Tab titles. Their count sets the page count and is the bound for the modulo in getItem and
	 * getPageTitle.
	 */
	private static final String[] CONTENT = new String[] { "展示商品", "在售商品" };
	LinearLayout indicator_layout;
	static ManageFragment manageFragment;
	SaleManageFragment saleManageFragment;
	ArrayList<Fragment> arrayList = new ArrayList<Fragment>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any result with code 123 triggers the refresh, whichever
		// activity sent it.
		if (resultCode==123) {
			manageFragment.ref();
		}
	}


	public void onCreate(Bundle savedInstanceState) {
		setLayoutId(R.layout.simple_tabs);
		super.onCreate(savedInstanceState);
		setImmerseLayout(true);
		initMiddleTitle("項目管理");
		initBack(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		saleManageFragment = new SaleManageFragment();
		manageFragment = new ManageFragment();
		// Insertion order is tab order. Index 0 must be manageFragment, the tab that
		// onActivityResult refreshes and that owns the add action.
		arrayList.add(manageFragment);
		arrayList.add(saleManageFragment);
		FragmentPagerAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator_layout = (LinearLayout) findViewById(R.id.indicator_layout);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// A limit of 3 exceeds the two pages, so both pages keep their views while off screen.
		pager.setOffscreenPageLimit(3);
		indicator.setViewPager(pager);

		initRightTitle("增加");
		initRightImg(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivityForResult(new Intent(XmglActivity.this, ZzsdActivity.class), 111);
			}
		}, 0);

		// The "add" action is only offered on the first tab
		indicator.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position 1 clears the label and installs a click listener that does nothing.
				// Every other position restores the label and the ZzsdActivity launcher set in
				// onCreate.
				if (position==1) {
					initRightTitle("");
					initRightImg(new OnClickListener() {
						@Override
						public void onClick(View arg0) {

						}
					}, 0);
				}else {
					initRightTitle("增加");
					initRightImg(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							startActivityForResult(new Intent(XmglActivity.this, ZzsdActivity.class), 111);
						}
					}, 0);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}

		});
	}

	/**
	 * Serves the pages from arrayList in insertion order, with titles taken from CONTENT at the
	 * same index.
	 */
	class GoogleMusicAdapter extends FragmentPagerAdapter {
		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getCount limits position to 0 or 1, so the modulo leaves it unchanged. For example,
			// position 1 gives 1 % 2 = 1, the SaleManageFragment.
			return arrayList.get(position % CONTENT.length);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A restored activity shows the fragments the manager restored, not those in arrayList,
			// so the first tab's shown fragment is the one onActivityResult refreshes.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				manageFragment = (ManageFragment) item;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

}
