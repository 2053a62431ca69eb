package com.valrador.loginsdk.activity;

import android.app.Activity;

/**
 * Shell: written by a later issue.
 */
public class UserAgreementActivity extends Activity {
}
