/*
 * Declares an activity that inherits all its behaviour from the Umeng WBShareCallBackActivity and
 * adds no members of its own.
 */
package com.telvivo.mzgs;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
