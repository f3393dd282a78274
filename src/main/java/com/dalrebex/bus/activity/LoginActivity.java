/*
 * Hosts the login flow: LoginFragment fills the container on create, and its click callback picks
 * the next step by view id. The loginin id sets resultCode as the activity result and finishes;
 * the foget id stacks a FindPassFragment over the login screen. Other view ids do nothing.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.FindPassFragment;
import com.dalrebex.bus.fragment.LoginFragment;

public class LoginActivity extends BaseActivity{

    private LoginFragment loginFragment;
    /**
     * Public and static so a caller that started this activity for a result can compare the code
     * it receives with this value.
     */
    public static int resultCode=12321;
    public FindPassFragment findPassFragment;

    public void showFindPassFragment() {
        if (getSupportFragmentManager().findFragmentByTag(FindPassFragment.class.getName()) == null) {
            findPassFragment = new FindPassFragment();
            findPassFragment.settitle("找回密码");
            findPassFragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                }
            });
            // add with addToBackStack(null) keeps the login fragment underneath, so back returns
            // to the login screen.
            getSupportFragmentManager().beginTransaction().add(R.id.container, findPassFragment, FindPassFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showLogInFragment();
    }
    public void showLogInFragment() {
        if (getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()) == null) {
            loginFragment = new LoginFragment();
            loginFragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                    // Example: a viewId equal to R.id.foget fails this test and opens password
                    // recovery; an id matching neither constant is ignored.
                    if(R.id.loginin==viewId) {
                        setResult(resultCode);
                        finish();
                    }else if(R.id.foget==viewId){
                        showFindPassFragment();
                    }
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.container, loginFragment, LoginFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
