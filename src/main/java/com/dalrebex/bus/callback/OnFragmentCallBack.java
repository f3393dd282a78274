/*
 * Gives empty defaults for onClick and for an extra onItemClick, so a subclass overrides only the
 * events it needs.
 */
package com.dalrebex.bus.callback;

import android.support.v4.app.Fragment;

import com.dalrebex.bus.bean.FragmentMessage;

public abstract class OnFragmentCallBack implements BaseFragmentCallBack
{

    @Override
    public void onClick(Fragment baseFragment, int what, FragmentMessage msg)
    {

    }

    public void onItemClick(Fragment baseFragment, int position, FragmentMessage msg)
    {
    }

}
