package com.evnenex.so114;

import android.app.Activity;

/** Map screen opened from InboxActivity; it shows nothing yet. */
public class ItemizedOverlayDemo extends Activity {
}
