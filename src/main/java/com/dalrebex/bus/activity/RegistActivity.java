/*
 * Drives registration through three fragments sharing one container. SelecttypeFragment is shown
 * first; its item click hands the chosen TypeBean, read from the message's obj1, to
 * showRegistFragment, which stacks a RregistFragment. That fragment's click passes a TypeBean from
 * its own message to showRegistFragment2, which stacks RegistFragment2, and a click there finishes
 * the activity. The two later screens sit on the back stack, so back steps from each to the one
 * before.
 */
package com.dalrebex.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.TypeBean;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.RegistFragment2;
import com.dalrebex.bus.fragment.RregistFragment;
import com.dalrebex.bus.fragment.SelecttypeFragment;

public class RegistActivity extends BaseActivity{
    /**
     * Holds a result code value; inside onActivityResult the parameter of the same name shadows
     * this field.
     */
    public static int resultCode=12321;

    SelecttypeFragment selecttypeFragment;
    public void showSelectFragment() {
        if (getSupportFragmentManager().findFragmentByTag(SelecttypeFragment.class.getName()) == null) {
            selecttypeFragment = new SelecttypeFragment();
            selecttypeFragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);

                }

                @Override
                public void onItemClick(Fragment fragment, int position, FragmentMessage message) {
                    super.onItemClick(fragment, position, message);
                    // The cast expects obj1 to hold a TypeBean; any other type throws
                    // ClassCastException, while null passes through to showRegistFragment.
                    TypeBean bean= (TypeBean) message.getObj1();

                    showRegistFragment(bean);
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.container, selecttypeFragment, SelecttypeFragment.class.getName()).commitAllowingStateLoss();
        }
    }
    public RregistFragment registFragment;
    public RegistFragment2 registFragment2;
    public void showRegistFragment2(TypeBean typeBean) {
        if (getSupportFragmentManager().findFragmentByTag(RegistFragment2.class.getName()) == null) {
            registFragment2 = new RegistFragment2();
            registFragment2.setTypeBean(typeBean);
            registFragment2.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                    // Finishing here closes the whole flow, including the fragments below on the
                    // back stack, without setting a result.
                    finish();
                }
            });
            // Added above RregistFragment, so back returns to it rather than leaving the activity.
            getSupportFragmentManager().beginTransaction().add(R.id.container, registFragment2, RegistFragment2.class.getName()).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only registFragment2 gets results, and only once showRegistFragment2 created it in this
        // instance.
        if (registFragment2!=null){
            registFragment2.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showRegistFragment(TypeBean typeBean) {
        if (getSupportFragmentManager().findFragmentByTag(RregistFragment.class.getName()) == null) {
            registFragment = new RregistFragment();
            registFragment.setTypeBean(typeBean);
            registFragment.setFragmentCallBack(new OnFragmentCallBack() {
                @Override
                public void onClick(Fragment fragment, int viewId, FragmentMessage message) {
                    super.onClick(fragment, viewId, message);
                    // The TypeBean forwarded is the one in this click's message, not necessarily
                    // the typeBean this fragment was built with.
                    TypeBean t= (TypeBean) message.getObj1();
                    showRegistFragment2(t);
                }
            });
            getSupportFragmentManager().beginTransaction().add(R.id.container, registFragment, RregistFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate so it is in place when the base onCreate
        // runs.
        setLayoutId(R.layout.base_comment_layout);
        super.onCreate(savedInstanceState);
        showSelectFragment();
    }

}
