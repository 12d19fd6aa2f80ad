// Stand-in for the cocos2d-x engine's helper (the engine is not rebuilt): it gives the running
// activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper
{
    public static Activity getActivity()
    {
        return (Activity) Cocos2dxActivity.getContext();
    }
}
