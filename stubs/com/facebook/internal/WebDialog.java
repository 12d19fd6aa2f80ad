// Stand-in for the Facebook SDK (a sign-in and social service is not rebuilt): a plain dialog
// titled with its action, which hands its parameters to the listener when it closes.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;

public class WebDialog extends Dialog
{
    public interface OnCompleteListener
    {
        void onComplete(Bundle values, FacebookException error);
    }

    private WebDialog(Context context)
    {
        super(context);
    }

    public static class Builder
    {
        private final Context mContext;
        private final String mAction;
        private final Bundle mParams;
        private OnCompleteListener mListener = null;

        public Builder(Context context, String action, Bundle params)
        {
            mContext = context;
            mAction = action;
            mParams = params;
        }

        public Builder setOnCompleteListener(OnCompleteListener listener)
        {
            mListener = listener;
            return this;
        }

        public WebDialog build()
        {
            WebDialog dialog = new WebDialog(mContext);
            dialog.setTitle(mAction);
            if (mListener != null)
                dialog.setOnDismissListener(d -> mListener.onComplete(mParams, null));
            return dialog;
        }
    }
}
