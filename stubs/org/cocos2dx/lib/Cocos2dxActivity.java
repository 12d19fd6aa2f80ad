// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt): it records itself as
// the running activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
    private static Cocos2dxActivity sContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only records itself; the engine's onCreate also builds its GL view.
        sContext = this;
    }

    public static Context getContext()
    {
        return sContext;
    }
}
