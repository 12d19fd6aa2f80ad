// Stand-in for the Facebook SDK (a sign-in and social service is not rebuilt): a game request's
// title and message.
package com.facebook.share.model;

public class GameRequestContent
{
    private final String mTitle;
    private final String mMessage;

    private GameRequestContent(Builder builder)
    {
        mTitle = builder.mTitle;
        mMessage = builder.mMessage;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getMessage()
    {
        return mMessage;
    }

    public static class Builder
    {
        private String mTitle = null;
        private String mMessage = null;

        public Builder setTitle(String title)
        {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message)
        {
            mMessage = message;
            return this;
        }

        public GameRequestContent build()
        {
            return new GameRequestContent(this);
        }
    }
}
