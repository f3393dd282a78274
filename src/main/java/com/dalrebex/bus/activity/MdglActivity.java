/*
 * Shows an MdManageFragment in the container and passes every activity result this activity
 * receives on to that fragment, after the base class has handled it.
 */
package com.dalrebex.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.MdManageFragment;

public class MdglActivity extends BaseActivity {

  private MdManageFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setLayoutId(R.layout.base_comment_layout);
    super.onCreate(savedInstanceState);
    showSettingFragment();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // fragment is null until showSettingFragment creates one, and stays null in an instance where
    // the tag lookup found a restored fragment, so results are then not forwarded.
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  public void showSettingFragment() {
    // Creation is skipped when a fragment with this tag already exists in the manager.
    if (getSupportFragmentManager().findFragmentByTag(MdManageFragment.class.getName()) == null) {
      fragment = new MdManageFragment();
      fragment.setFragmentCallBack(new OnFragmentCallBack() {
        @Override
        public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
          super.onClick(fragment, viewId, message);
        }
      });
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.container, fragment, MdManageFragment.class.getName())
          .commitAllowingStateLoss();
    }
  }
}
