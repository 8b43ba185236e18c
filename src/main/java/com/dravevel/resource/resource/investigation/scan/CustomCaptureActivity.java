package com.dravevel.resource.resource.investigation.scan;

import com.journeyapps.barcodescanner.CaptureActivity;

/** The QR scanner screen: zxing-android-embedded's capture activity. */
public class CustomCaptureActivity extends CaptureActivity {
}
