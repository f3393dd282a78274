/*
 * Sends POST requests through xUtils and routes their outcomes to the request hooks declared in
 * BaseFragment, passing along each request's MeiTuanRequestParams. httpReq can show the progress
 * overlay first, and the finish callback hides it. A response with code 0 goes to onSuccess; any
 * other code goes to onFailed, plus a toast of the server message. The latest request handle is
 * kept so onDestroy can cancel it.
 */
package com.dalrebex.bus;

import com.c.util.ToastUtil;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseHttpFragment extends BaseFragment
{

    /**
     * Holds only the most recent request's handle. Each httpReq call overwrites it, so onDestroy
     * cancels only that one.
     */
    Callback.Cancelable cancelable;

    public synchronized <T> Callback.Cancelable httpReq(boolean showDialog,
                                               final MeiTuanRequestParams mtparams)
    {
        if (showDialog)
        {
            // Has an effect only after initProgressView; otherwise showProgress does nothing.
            showProgress(getActivity(), mtparams.getProgressContent());
        }
        RequestParams requestParams = mtparams.getRequestParams();
        cancelable = x.http().post(requestParams,
                new Callback.CommonCallback<ResultBody>()
                {

                    @Override
                    public void onCancelled(Callback.CancelledException cancelledException)
                    {
                        LogUtil.i("onCancelled");
                       BaseHttpFragment.this.onCancelled(mtparams, cancelledException);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback)
                    {
                        LogUtil.i("onError:" + isOnCallback + "-"
                                + throwable.getLocalizedMessage());
                        // The network error toast shows only when isOnCallback is false. The
                        // subclass hook runs in both cases.
                        if (!isOnCallback)
                        {
                            ToastUtil.showToastCenter(getActivity(), "网络错误");
                        }
                       BaseHttpFragment.this.onError(mtparams, throwable, isOnCallback);
                    }

                    @Override
                    public void onFinished()
                    {
                        LogUtil.i("onFinished");
                        // Hides the overlay even when showDialog was false; removeProgress returns
                        // early if it is not visible.
                        removeProgress();
                       BaseHttpFragment.this.onFinished(mtparams);

                    }

                    @Override
                    public void onSuccess(final ResultBody resultBody)
                    {

                        LogUtil.e("[" + mtparams.getBiz() + "]="
                                + resultBody.getResult());

                        // Code 0 means success. For example, a code of 1 goes to onFailed and
                        // toasts resultBody.getMessage().
                        if (resultBody.getCode() == 0)
                        {
                            // The subclass hook is handed to x.task() rather than called inline in
                            // this callback.
                            x.task().run(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    BaseHttpFragment.this.onSuccess(mtparams, resultBody);
                                }
                            });

                        } else
                        {
                            x.task().run(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    BaseHttpFragment.this.onFailed(mtparams, resultBody);
                                }
                            });

                            ToastUtil.showToastCenter(getActivity(),
                                    resultBody.getMessage());

                        }

                    }
                });


        return cancelable;

    }

    /**
     * Empty defaults, so subclasses override only the outcomes they need.
     */
    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody)
    {

    }

    @Override
    public void onFailed(MeiTuanRequestParams mtParams, ResultBody resultBody)
    {

    }

    @Override
    public void onCancelled(MeiTuanRequestParams mtParams,
                            Callback.CancelledException cancelledException)
    {

    }

    @Override
    public void onError(MeiTuanRequestParams mtParams, Throwable throwable,
                        boolean isOnCallback)
    {
    }

    @Override
    public void onFinished(MeiTuanRequestParams mtParams)
    {

    }

    @Override
    public void onDestroy()
    {
        // super.onDestroy unregisters the broadcast receiver before the pending request is
        // cancelled.
        super.onDestroy();
        if (cancelable != null)
        {
            cancelable.cancel();
        }
    }
}
