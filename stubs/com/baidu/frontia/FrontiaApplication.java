package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for Baidu Frontia's application base class: a plain Application.
 */
public class FrontiaApplication extends Application {
}
