package com.valrador.camera3d;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 * (Temporary stand-in for the first commit's VRGuideActivity, which compiles only once VR home and
 * the Thrift client are in; restore the first commit's file when issue 4 is merged.)
 */
public class VRGuideActivity extends Activity {
}
