/*
 * Declares the app's main activity, taking all its behavior from BaseActivity.
 */
package com.galsarex.skos;

import unnamed.BaseActivity;

public final class MainActivity extends BaseActivity {
}
