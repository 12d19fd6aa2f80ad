// Stand-in for the Facebook SDK (a sign-in and social service is not rebuilt): a plain dialog with
// the request's title and message; Send answers the registered callback's onSuccess, Cancel its
// onCancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog
{
    public static class Result
    {
    }

    private final Activity mActivity;
    private FacebookCallback<Result> mCallback = null;

    public GameRequestDialog(Activity activity)
    {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback)
    {
        // The manager is ignored; in the SDK the answer reaches the callback through it, while
        // here the dialog's buttons call it directly.
        mCallback = callback;
    }

    public void show(GameRequestContent content)
    {
        new AlertDialog.Builder(mActivity).setTitle(content.getTitle()).setMessage(content.getMessage())
                .setPositiveButton("Send", (dialog, which) -> mCallback.onSuccess(new Result()))
                .setNegativeButton("Cancel", (dialog, which) -> mCallback.onCancel())
                .show();
    }
}
