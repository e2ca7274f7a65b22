/*
 * Hands WeChat share intents entirely to FrontiaWeixinShareActivity's handling, adding no
 * behaviour.
 */
package com.norrevel.share;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity {
    @Override
    protected boolean handleIntent() {
        return super.handleIntent();
    }
}
