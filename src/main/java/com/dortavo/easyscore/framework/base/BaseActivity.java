/*
 * Empty FragmentActivity subclass that screens can extend as a common base.
 */
package com.dortavo.easyscore.framework.base;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
