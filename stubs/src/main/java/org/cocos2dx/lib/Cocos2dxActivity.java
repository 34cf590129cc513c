/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt here): an Activity whose
 * layout holds the game view. It loads no native library and renders nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    private GLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    public void setEnableVirtualButton(boolean value) {
        // The engine's navigation-bar option; naomic hides the system bars itself.
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;

        FrameLayout frameLayout = new FrameLayout(this);
        mGLSurfaceView = new GLSurfaceView(this);
        frameLayout.addView(mGLSurfaceView);
        setContentView(frameLayout);
    }
}
