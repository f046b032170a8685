package com.zenbevio.secure.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
