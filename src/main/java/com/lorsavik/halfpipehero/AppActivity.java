/*
 * Creates the game's screen in order: the engine's onCreate, then the ad-unit layout, then
 * AdController.Init, which so runs against a laid-out activity.
 */
package com.lorsavik.halfpipehero;

import android.os.Bundle;

import com.lorsavik.adservice.AdController;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine's activity with the native-ad unit in its layout, starting the
 * ad bridge.
 */
public class AppActivity extends Cocos2dxActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdController.Init();
    }
}
