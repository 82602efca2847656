/*
 * An Activity subclass that adds no members of its own.
 */
package com.calvario.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
